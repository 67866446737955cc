/*
 * Paints a one-line message by filling the whole current clip in the graphics' current colour,
 * then drawing the text with the given font at iYcoord, centred horizontally.
 */
package mivoro.utils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Alert
{
	EIFont m_pFont;
	Canvas m_pCanvas;
	String m_sMsg;
	
	public Alert(Canvas pCanvas, String msg)
	{
		m_pCanvas = null;
		m_sMsg = null;
		m_pFont = null;
		
		// A null argument leaves its field null.
		if(pCanvas != null)
			m_pCanvas = pCanvas;
		if(msg != null)
			m_sMsg = msg;
	}
	
	public void setMessage(String msg)
	{
		m_sMsg = msg;
	}
	
	public void paint(Graphics g, EIFont font, int iYcoord)
	{
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		
		g.fillRect(clipX, clipY, clipWidth, clipHeight);
		
		int width = font.stringWidth(m_sMsg);
		// The centre is measured from clipWidth alone, so the text is centred on the clip only
		// when the clip starts at x 0.
		int startX = (clipWidth - width)/2;
		font.drawString(m_sMsg, startX, iYcoord, g);
		
	}
	
	
}
