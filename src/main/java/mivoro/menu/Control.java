/*
 * Serves as the abstract base for menu controls. It holds the bounding rectangle, id, resource
 * file name, type code, display mode, visibility and the focus and scroll flags, all through plain
 * getters and setters. Subclasses must provide update, key handling and painting. The touch-key
 * rectangles and images, and the font, are left null here for subclasses to fill in.
 */
package mivoro.menu;

import mivoro.utils.EIFont;
import mivoro.utils.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Control
{
	public String m_sControlId = null;
	public String m_sResFile = null;
	public Rect m_rControlRect = null;
	public Screen  m_pScreen = null;
	public boolean m_bFocusNeeded = true;
	public boolean m_bVisible = true;
	public boolean m_bScrollNeeded = false;
	public int m_iTypeOfCtrl = Const.CTRL_TYPE_NULL;
	public int m_iDisplayMode = Const.DISPLAYMODE_MINI;
	Rect m_rTouchUpKey = null;
	Rect m_rTouchDownKey = null;
	Image m_pimgTouchUpKey = null;
	Image m_pimgTouchDownKey = null;
	Rect m_rTouchLeftKey = null;
	Rect m_rTouchRightKey = null;
	Image m_pimgTouchLeftKey = null;
	Image m_pimgTouchRightKey = null;
        EIFont font = null;

	/**
	 * Allocates the bounding rectangle at construction, so getRect never returns null unless the
	 * public field is later cleared.
	 */
	public Control()
	{
		m_rControlRect = new Rect();
	}

	public void setDisplayMode( int iDisplayMode )
	{
		this.m_iDisplayMode = iDisplayMode;
	}

	public int getDisplayMode( )
	{
		return this.m_iDisplayMode ;
	}

	public void setControlId( String sControlId )
	{
		this.m_sControlId = sControlId;
	}

	public String getControlId( )
	{
		return this.m_sControlId;
	}

	public void setResFile( String sResFile )
	{
		this.m_sResFile = sResFile;
	}

	public String getResFile()
	{
		return this.m_sResFile;
	}

	/**
	 * Recreates the rectangle if the public field was set to null. This keeps setRect working even
	 * after m_rControlRect has been cleared from outside.
	 */
	public void  setRect( int iX, int iY, int iDx, int iDy )
	{
		if( this.m_rControlRect == null )
		{
			this.m_rControlRect = new Rect();
		}
		this.m_rControlRect.setRect( iX, iY, iDx, iDy );
		
	}

	/**
	 * Returns the live Rect instead of a copy, so changes a caller makes to it move or resize this
	 * control.
	 */
	public Rect getRect( )
	{
		return  this.m_rControlRect ;
	}

	public void setTypeOfCtrl( int iTypeOfCtrl )
	{
		this.m_iTypeOfCtrl = iTypeOfCtrl;
	}

	public int getTypeOfCtrl( )
	{
		return this.m_iTypeOfCtrl ;
	}

	public void setVisible( boolean bVisible )
	{
		this.m_bVisible = bVisible;
	}

	public boolean getVisible( )
	{
		return this.m_bVisible;
	}
	
	/**  This method is used to set whether scrolling is needed or not.
	 * 
	 * @param bValue
	 */
	public void setScrollingNeeded( boolean bValue )
	{
		m_bScrollNeeded = bValue;
	}
	
	/** This method returns whether the control needed scrolling or not.
	 */
	public boolean getScrollingNeeded()
	{
		return m_bScrollNeeded;
	}
	
	/** Sets whether the control needs focus. */
	public void setNeedsFocus ( boolean bValue )
	{
		m_bFocusNeeded =  bValue;
	}
	
	public boolean needsFocus ( )
	{
		return m_bFocusNeeded;
	}
	
	
    /**
     * Stores the owning Screen in m_pScreen. The key handlers instead receive a Screen as a
     * parameter, so the two can differ.
     */
    public void updateScreenObject(Screen s)
    {
    	m_pScreen=s;
    }
	
    public abstract void update();
    public abstract void keyPressed(int keyCode,Screen pScreen);
	public abstract void keyReleased(int keyCode,Screen pScreen);
    /**
     * Subclasses draw at vertical position y, and focused tells them whether to draw the focused
     * state.
     */
    public abstract void paint(Graphics gc,int y,boolean focused);
	
}
