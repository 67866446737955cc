package mivoro.menu;

import mivoro.utils.EIFont;
import mivoro.utils.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The GridItem is a component of the grid 
 * This class essentially holds the thumbnail image of the actual
 * image, the text name and the action id for that particular item.
 */
class GridItem{
	/*
	 * String to be displayed below the image
	 */
	String m_sThumbName=null;
	/*
	 * The thumbnail image to be displayed.
	 */
	Image m_pimgThumbImage=null;
	/*
	 * The area occupied by the GridItem.
	 */
	Rect m_rItemRect=null;
	/*
	 * Whether this particular GridItem is selected or not
	 */
	boolean m_bSelected=false;
	/*
	 * Whether this particular GridItem is visible or not
	 */
	boolean m_bVisible=true;
	
	/**
	 * Action id that MyCommand passes to gotoNextScreen when OK is pressed on this item.
	 */
	String m_sAction=null;
	/**
	 * Constructor
	 * @param sThumbName
	 * @param pimgThumbImage
	 * @param rItemRect
	 * @param bVisible
	 */
	public GridItem(
			String sThumbName,String sImageName,String sAction,Image pimgThumbImage,Rect rItemRect,boolean bVisible)
	{
		if(sAction!=null)
		{
			m_sAction=sAction;
		}
		if(sThumbName!=null)
		{
			m_sThumbName=sThumbName;
		}
		// A supplied image takes precedence over sImageName. If loading the named image fails, the
		// exception is swallowed and the image stays null.
		if(pimgThumbImage!=null)
		{
			m_pimgThumbImage=pimgThumbImage;
		}
		else
		if(sImageName!=null)
		{
			try{
				m_pimgThumbImage=Image.createImage(sImageName);
			}
			catch(Exception e)
			{
				
			}
		}
		if(rItemRect!=null)
		{
			m_rItemRect=rItemRect;
		}
		m_bVisible=bVisible;
	}
	public void setVisible(boolean bVisible)
	{
		this.m_bVisible=bVisible;
	}
	/**
	 * Grid calls this on every paint; an existing Rect is reused rather than replaced.
	 */
	public void setRect(int x,int y,int Dx,int Dy)
	{
		if(m_rItemRect==null)
		{			
			m_rItemRect=new Rect(x,y,Dx,Dy);
		}
		else
		{
			m_rItemRect.setRect(x,y,Dx,Dy);
		}
	}
	public Rect getRect()
	{
		return m_rItemRect;
	}
	/**
	 * The bSelected argument decides the highlight; the m_bSelected field is not read here.
	 */
	public void paint(EIFont font,Graphics gGraph,boolean bSelected)
	{
		if(m_bVisible)
		{
			if(bSelected)
			{
				gGraph.drawImage(m_pimgThumbImage,m_rItemRect.getX(),m_rItemRect.getY(),0);
				font.setColor("yellow");
				// The name is centred on the item width, 2 px below the image.
				font.drawString(m_sThumbName,m_rItemRect.getX()+((m_rItemRect.getDx()-font.stringWidth(m_sThumbName))/2),m_rItemRect.getY()+2+m_pimgThumbImage.getHeight(),gGraph);
				gGraph.setColor(Const.COLOR_GRID_GRIDITEMBG_SELECTED1.getColorRed(),Const.COLOR_GRID_GRIDITEMBG_SELECTED1.getColorGreen(),Const.COLOR_GRID_GRIDITEMBG_SELECTED1.getColorBlue());
				// Two outlines are drawn, the second 1 px larger on every side, covering
				// image+2+font+2 in height.
				gGraph.drawRect(m_rItemRect.getX(),m_rItemRect.getY(),m_rItemRect.getDx(),m_pimgThumbImage.getHeight()+2+font.getHeight()+2);
				gGraph.setColor(Const.COLOR_GRID_GRIDITEMBG_SELECTED2.getColorRed(),Const.COLOR_GRID_GRIDITEMBG_SELECTED2.getColorGreen(),Const.COLOR_GRID_GRIDITEMBG_SELECTED2.getColorBlue());
				gGraph.drawRect(m_rItemRect.getX()-1,m_rItemRect.getY()-1,m_rItemRect.getDx()+2,m_pimgThumbImage.getHeight()+2+font.getHeight()+2+2);
			}
			else
			{
				gGraph.drawImage(m_pimgThumbImage,m_rItemRect.getX(),m_rItemRect.getY(),0);
				font.setColor("white");
				font.drawString(m_sThumbName,m_rItemRect.getX()+((m_rItemRect.getDx()-font.stringWidth(m_sThumbName))/2),m_rItemRect.getY()+2+m_pimgThumbImage.getHeight(),gGraph);
			}
		}
	}
}
