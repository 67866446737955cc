/*
 * A control that cycles through a list of image paths: in mini mode it paints its title centred in
 * its rectangle, and in full mode it paints the image at the focus index centred in the content
 * area, plus left and right arrow images on touch devices. calcLayout loads the focused image and
 * derives every rectangle from m_rControlRect, so that rectangle must be set before a full-mode
 * paint. Left and right presses move the focus with wrap-around and relayout, and presses and
 * releases swap the touch arrows between their pressed and released image files.
 */
package mivoro.menu;

import mivoro.utils.Const;
import mivoro.utils.EIFont;
import mivoro.utils.Rect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WallpaperControl extends Control {

	Image m_pimgImage;
	Image m_pimgTempImage;
	Vector m_vImageName = null;
	int m_iStartPixel = 0;
	int m_iEndPixel = 0;
	int m_iPixelsAvail = 0;
	int m_iTotalPixels = 0;
	int m_iFocusIndex = 0;
	ScrollBar m_pScrollBar = null;
	String m_sTitleText = null;
	boolean bLayout = false;
	Rect m_rContentArea = null;
	int m_iKeyLeftState = 0;
	int m_iKeyRightState = 0;
	
	public WallpaperControl(Screen screen, EIFont pFont,String sTitle,int iDisplayMode, boolean bFocusNeeded, boolean bVisible)
	{
		m_pimgImage = null;
		m_pimgTempImage = null;
		m_sTitleText = null;
		m_iStartPixel = 0;
		m_iEndPixel = 0;
		m_iPixelsAvail = 0;
		m_iTotalPixels = 0;
		m_iFocusIndex = 0;
		bLayout = false;
		m_pScrollBar = null;
		m_rContentArea = null;
		
		m_pScreen = screen;
		font = pFont;
		m_iTypeOfCtrl = Const.CTRL_TYPE_WALLPAPERCONTROL;
		m_bFocusNeeded = bFocusNeeded;
		m_bVisible = bVisible;
		m_iDisplayMode = iDisplayMode;
		m_sTitleText = sTitle;
		// The field initializer has just set this to null, so each instance gets a new vector with
		// room for three paths that grows one slot at a time.
		if(m_vImageName == null)
		{
			m_vImageName = new Vector(3, 1);
		}
		// The try covers only the arrow images: a failed load is ignored and leaves that image
		// null.
		try {
		if(m_pScreen.m_bTouchDevice)
		{
			if(m_pimgTouchLeftKey == null)
			{
				m_pimgTouchLeftKey = Image.createImage("/touch_leftkey0.png");
			}

			if(m_pimgTouchRightKey == null)
			{
				m_pimgTouchRightKey = Image.createImage("/touch_rightkey0.png");
			}
		}
		}
		catch (Exception ex) {

		}
	}

	public void addItem(String sWallpaperPath)
	{
		m_vImageName.addElement(sWallpaperPath);
	}

	public boolean calcLayout() 
	{
		m_bScrollNeeded = false;
		m_pimgImage = null;
		m_iStartPixel = 0;
		m_iTotalPixels = 0;
		m_iPixelsAvail = 0;
		m_iEndPixel = 0;
		m_pScrollBar = null;
		m_rContentArea = null;
		m_pimgTempImage = null;
		bLayout = false;
		boolean bResult = true;
		try {
			if(m_vImageName != null)
			{
				// With an empty list or a focus index outside it, elementAt throws, the catch
				// returns false and bLayout stays false.
				String sGraphicPath = (String) m_vImageName.elementAt(m_iFocusIndex);
				m_pimgImage = Image.createImage(sGraphicPath);
				m_iTotalPixels = m_pimgImage.getHeight();
				m_iPixelsAvail = m_rControlRect.getDy();
				m_pimgTempImage = m_pimgImage;
				m_rContentArea =  new Rect(
						m_rControlRect.getX(),
						m_rControlRect.getY(),
						m_rControlRect.getDx(),
						m_rControlRect.getDy());
				if (m_pScreen.m_bTouchDevice) {
					// Each arrow sits at one side edge, centred vertically: a control at y 20 that
					// is 100 pixels high with a 30-pixel arrow puts the arrow at y 20 + 35 = 55.
					m_rTouchLeftKey = new Rect( 
							m_rControlRect.getX(),
							m_rControlRect.getY() + (m_rControlRect.getDy() - m_pimgTouchLeftKey.getHeight()) / 2,
							m_pimgTouchLeftKey.getWidth(),
							m_pimgTouchLeftKey.getHeight());
					m_rTouchRightKey = new Rect( 
							m_rControlRect.getX() + m_rControlRect.getDx() - m_pimgTouchRightKey.getWidth(),
							m_rControlRect.getY() + (m_rControlRect.getDy() - m_pimgTouchRightKey.getHeight()) / 2,
							m_pimgTouchRightKey.getWidth(),
							m_pimgTouchRightKey.getHeight());
				}
			}
			// bLayout becomes true only after every step above succeeded, so paint retries
			// calcLayout on each full-mode paint until one does.
			bLayout = true;
		} catch (Exception ex) {
			bResult = false;
		}
		return bResult;
	}

	public void update()
	{
	}

	public void setIndex(int index)
	{
		m_iFocusIndex = index;
	}

	public int getCurrentIndex()
	{
		return m_iFocusIndex;
	}

	public String getCurrentIndexName()
	{
		return (String)m_vImageName.elementAt(m_iFocusIndex);
	}

	public void paint(Graphics gGraph, int iDisplayMode, boolean bFocused) 
	{
		if (m_bVisible) 
		{
			switch (iDisplayMode) 
			{
			case Const.DISPLAYMODE_MINI://Display Title
				if (bFocused)
				{
					font.setColor(Const.FONTCOLOR_RED);
					font.drawString(m_sTitleText,
							m_rControlRect.getX() + ((m_rControlRect.getDx() - font.stringWidth(m_sTitleText))/2),
							m_rControlRect.getY() + ((m_rControlRect.getDy() - font.getHeight())/2),
							gGraph);
					// The second pass, one pixel to the right, thickens the focused title.
					font.drawString(m_sTitleText,
							m_rControlRect.getX() + ((m_rControlRect.getDx() - font.stringWidth(m_sTitleText))/2) + 1,
							m_rControlRect.getY() + ((m_rControlRect.getDy() - font.getHeight())/2),
							gGraph);
				}
				else
				{
					font.setColor(Const.FONTCOLOR_MAROON);
					font.drawString(m_sTitleText,
							m_rControlRect.getX() + ((m_rControlRect.getDx() - font.stringWidth(m_sTitleText))/2),
							m_rControlRect.getY() + ((m_rControlRect.getDy() - font.getHeight())/2),
							gGraph);
				}
				break;
				
			case Const.DISPLAYMODE_FULL://Display Image
				// Nothing is drawn while the image cannot be laid out.
				if (bLayout == false && calcLayout() == false) 
				{
					break;
				} 

				// Centring gives a negative offset when the image is larger than the area: a
				// 300-pixel-wide image in a 240-pixel area starts 30 pixels left of it.
				gGraph.drawImage(m_pimgTempImage, m_rContentArea.getX() + ((m_rContentArea.getDx() - m_pimgTempImage.getWidth())/2), m_rContentArea.getY() + ((m_rContentArea.getDy() - m_pimgTempImage.getHeight())/2), 0);
				if (m_pScreen.m_bTouchDevice) 
				{
					gGraph.drawImage(m_pimgTouchLeftKey, m_rTouchLeftKey.getX(),
							m_rTouchLeftKey.getY(), 0);
					gGraph.drawImage(m_pimgTouchRightKey, m_rTouchRightKey.getX(),
							m_rTouchRightKey.getY(), 0);
				}
				break;
			
			default:
				break;
			}
		}
	}

	public void keyPressed(int iKeyCode, Screen pScreen)
	{
		// The key codes are non-final statics, not compile-time constants, so they cannot be case
		// labels and are compared with if instead.
		if (iKeyCode == Const.key_LEFT)
		{
			// Left from the first image wraps to the last; with an empty list that gives -1 and
			// the following calcLayout returns false.
			if (m_iFocusIndex > 0)
				--m_iFocusIndex;
			else
				m_iFocusIndex = m_vImageName.size() - 1;
			
			try {
				if(m_pScreen.m_bTouchDevice)
				{
					m_pimgTouchLeftKey = Image.createImage("/touch_leftkey1.png");
				}
			}
			catch (Exception ex) {
			}
			// Relayout reloads the image at the new focus index from its resource path.
			calcLayout();
		}
		else if (iKeyCode == Const.key_RIGHT)
		{
			if (m_iFocusIndex < m_vImageName.size() - 1)
				++m_iFocusIndex;
			else
				m_iFocusIndex = 0;
			
			try {
				if(m_pScreen.m_bTouchDevice)
				{
					m_pimgTouchRightKey = Image.createImage("/touch_rightkey1.png");
				}
			}
			catch (Exception ex) {
			}
			calcLayout();
		}
	}
	
	public void keyReleased(int iKeyCode, Screen pScreen)
	{
		if (iKeyCode == Const.key_LEFT)
		{
			try {
				if(m_pScreen.m_bTouchDevice)
				{
					m_pimgTouchLeftKey = Image.createImage("/touch_leftkey0.png");
				}
			}
			catch (Exception ex) {
			}
			// Release also relayouts, which reloads the current image and recomputes the arrow
			// rectangles from the swapped arrow image.
			calcLayout();
		}
		else if (iKeyCode == Const.key_RIGHT)
		{
			try {
				if(m_pScreen.m_bTouchDevice)
				{
					m_pimgTouchRightKey = Image.createImage("/touch_rightkey0.png");
				}
			}
			catch (Exception ex) {
			}
			calcLayout();
		}
	}
}
