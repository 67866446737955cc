package mivoro.menu;

import mivoro.utils.Rect;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Grid calls paint directly with its own Graphics.
 */
public class ScrollBar extends Canvas
{
	Rect m_rControlRect=null;
	
	int m_iThumbPos=0;
	int m_iThumbHeight=0;
	
	private Image m_pimgScrollUpKey=null;
	private Image m_pimgScrollDownKey=null;
	public	Static Static_Obj;

	boolean m_bVisible=true;
	
	public ScrollBar(Rect rControlRect,int iThumbPos
			,int iThumbPercent)
	{
		// The rect is copied, so later changes to the caller's Rect do not move the bar.
		m_rControlRect = new Rect(rControlRect);
		// Holds the percentage only until it is converted to pixels below.
		m_iThumbHeight=iThumbPercent;
		// An out-of-range starting position leaves the thumb at 0.
		if(iThumbPos<=100&&iThumbPos>=0)
			m_iThumbPos=iThumbPos;
		// load images
		try{
			m_pimgScrollUpKey=Image.createImage("/arrow_up.png");
			m_pimgScrollDownKey=Image.createImage("/arrow_down.png");
		}
		catch(Exception e){
			System.out.println("Exception is loading images for scroll control , class:Scroll,method:paint() "+e.getMessage());
		}
		/*
		 *  Calculate the height of the scroll thumb based upon the scroll control height ,
		 *  free scroll control height and the percentage of contents 
		 *  that can fit in the available area
		 */
		m_iThumbHeight=((m_rControlRect.getDy()-m_pimgScrollUpKey.getHeight()-m_pimgScrollDownKey.getHeight())*m_iThumbHeight)/100;
			
	}
	public void setVisible(boolean bVisible)
	{
		this.m_bVisible=bVisible;
	}
	public boolean setPos(int iThumbPos)
	{
		// Out-of-range positions return false and keep the old position.
		boolean bResult=true;
		
		if(iThumbPos<=100&&iThumbPos>=0)
			m_iThumbPos=iThumbPos;
		else
			bResult=false;
		return bResult;
	}
	public void paint(Graphics g)
	{
		if(m_bVisible)
		{
			// The caller's colour is restored at the end.
			int color=g.getColor();
	
			g.setColor(Const.COLOR_SCROLLBAR_BAR.getColorRed(),Const.COLOR_SCROLLBAR_BAR.getColorGreen(),Const.COLOR_SCROLLBAR_BAR.getColorBlue());
			g.fillRect(m_rControlRect.getX(),m_rControlRect.getY(),m_rControlRect.getDx(),m_rControlRect.getDy());
			g.drawImage(m_pimgScrollUpKey,m_rControlRect.getX(),m_rControlRect.getY(),0);							
			g.drawImage(m_pimgScrollDownKey,m_rControlRect.getX(),m_rControlRect.getY()+m_rControlRect.getDy()-m_pimgScrollDownKey.getHeight(),0);
			/*
			 * The scroll thumb between the up,and down arrow buttons.
			 */
			/*
			 *  The up and down arrow image heights are
			 *  deducted so as to ensure that the thumb does nt cross up the up
			 *  and down button image areas
			 */
			int y=m_rControlRect.getY()+m_pimgScrollUpKey.getHeight()+(((m_rControlRect.getDy()-m_pimgScrollUpKey.getHeight()-m_pimgScrollDownKey.getHeight()-m_iThumbHeight)*m_iThumbPos)/100);
				
			g.setColor(Const.COLOR_SCROLLBAR_THUMB.getColorRed(),Const.COLOR_SCROLLBAR_THUMB.getColorGreen(),Const.COLOR_SCROLLBAR_THUMB.getColorBlue());
			g.fillRoundRect(m_rControlRect.getX(),y,m_rControlRect.getDx(),m_iThumbHeight,m_rControlRect.getDx()-4,m_rControlRect.getDx()-4);
			g.setColor(Const.COLOR_SCROLLBAR_THUMB_OUTLINE.getColorRed(),Const.COLOR_SCROLLBAR_THUMB_OUTLINE.getColorGreen(),Const.COLOR_SCROLLBAR_THUMB_OUTLINE.getColorBlue());
			g.drawRoundRect(m_rControlRect.getX()+1,y+1,m_rControlRect.getDx()-2,m_iThumbHeight-2,m_rControlRect.getDx()-4,m_rControlRect.getDx()-4);
			g.drawRoundRect(m_rControlRect.getX()+2,y+2,m_rControlRect.getDx()-4,m_iThumbHeight-4,m_rControlRect.getDx()-4,m_rControlRect.getDx()-4);
			g.setColor(color);
		}
	}
}
