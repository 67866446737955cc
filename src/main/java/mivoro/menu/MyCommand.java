/*
 * A soft-key command with a label, an action type, an alignment and an optional action id.
 * doAction first handles back, exit and home through the midlet. It then takes the last entry of
 * midlet.screens as the current screen and handles ok, next and prev according to that screen's
 * display mode and the type of its first control. paint draws the label inside the rectangle given
 * to setRect, so setRect must be called before painting.
 */
package mivoro.menu;

import mivoro.utils.EIFont;
import mivoro.utils.Rect;

import javax.microedition.lcdui.Graphics;

public class MyCommand{
	EIFont font=null;
	String m_sCommandName=null;
	String m_sActionId=null;
	int m_iAlignType=Const.CommandAlign_LEFT;/*
	 					0: Left Alignment , 1:Right Alignment
	 					*/
	int m_iActionType=Const.CommandAction_OK;
	/**
	 * Set only through setRect; it is stored as given, without a copy.
	 */
	Rect m_rControlRect=null;
	public MyCommand(EIFont font,String sName,String sActionId,int iActionType,int iAlignType)
	{
		if(font!=null)
		{
			this.font=font;
		}
		if(sName!=null)
		{
			m_sCommandName=sName;
		}
		if(sActionId!=null)
		{
			m_sActionId=sActionId;
		}
		m_iAlignType=iAlignType;
		m_iActionType=iActionType;
		
	}
	/**
	 * Builds the command from text such as that read from a menu description.
	 */
	public MyCommand(EIFont font,String sName,String sActionId,String sActionType,String sAlignType)
	{
		if(font!=null)
		{
			this.font=font;
		}
		if(sName!=null)
		{
			m_sCommandName=sName;
		}
		if(sActionId!=null)
		{
			m_sActionId=sActionId;
		}
		// Action strings other than the six listed keep the default CommandAction_OK; alignment
		// strings other than "L" and "R" likewise keep CommandAlign_LEFT. Matching is exact and
		// case-sensitive.
		if(sActionType.compareTo("ok")==0)
		{
			m_iActionType=Const.CommandAction_OK;
		}
		else
		if(sActionType.compareTo("back")==0)
		{
			m_iActionType=Const.CommandAction_BACK;
		}
		else
		if(sActionType.compareTo("exit")==0)
		{
			m_iActionType=Const.CommandAction_EXIT;
		}
		else
		if(sActionType.compareTo("next")==0)
		{
			m_iActionType=Const.CommandAction_NEXT;
		}
		else
		if(sActionType.compareTo("prev")==0)
		{
			m_iActionType=Const.CommandAction_PREV;
		}
		else
		if(sActionType.compareTo("home")==0)
		{
			m_iActionType=Const.CommandAction_HOME;
		}
		
		if(sAlignType.compareTo("L")==0)
		{
			m_iAlignType=Const.CommandAlign_LEFT;
		}
		else
		if(sAlignType.compareTo("R")==0)
		{
			m_iAlignType=Const.CommandAlign_RIGHT;
		}
	}
	public void doAction(MainMidlet midlet)
	{			
		switch(m_iActionType)
		{
			case Const.CommandAction_BACK:{
				midlet.gotoPrevScreen();
				break;
			}
			case Const.CommandAction_EXIT:{
				System.out.println("exit123");
				midlet.destroyApp(true);
				break;
			}
			case Const.CommandAction_HOME:{
				midlet.gotoHomeScreen();
				break;
			}
		}	
		
		// The screen is looked up after the navigation switch above has already run.
		Screen screen=(Screen)midlet.screens.elementAt(midlet.screens.size()-1);
		
		// Back, exit and home have no case below, so only ok, next and prev go further.
		if(screen.m_iDisplayMode==Const.DISPLAYMODE_MINI)
		{
			switch(m_iActionType)
			{
				case Const.CommandAction_OK:{
					//action id of the currently focused entry
					midlet.gotoNextScreen((String)screen.sActionId.elementAt(screen.m_iFocusIndex));
					break;
				}
			}
		}
		else if(screen.m_iDisplayMode==Const.DISPLAYMODE_FULL)
		{
			//The type of the first control decides how the command is handled
			Control control=(Control)screen.m_pControls.elementAt(0);
			System.out.println("ctrl is "+control.m_iTypeOfCtrl);
			// Static and wallpaper screens navigate with this command's own action id, while grids
			// use the focused item's action.
			if(control.m_iTypeOfCtrl==Const.CTRL_TYPE_STATIC)
			{
				switch(m_iActionType)
				{
					case Const.CommandAction_OK:{
						midlet.gotoNextScreen(m_sActionId);
						break;
					}
				}
			}
			else 
			if(control.m_iTypeOfCtrl==Const.CTRL_TYPE_GRID)
			{
				// The grid is fetched at the screen's focus index, not at index 0, and its focus
				// index is copied into the midlet before navigating.
				Grid grid=(Grid)screen.m_pControls.elementAt(screen.m_iFocusIndex);
				midlet.m_iFocusIndex=grid.m_iFocusIndex;
				GridItem gridItem=(GridItem)grid.m_vGridItems.elementAt(grid.m_iFocusIndex);
				switch(m_iActionType)
				{
					case Const.CommandAction_OK:{
						//action of the currently focused GridItem
						midlet.gotoNextScreen(gridItem.m_sAction);
						break;
					}
				}
			}
			else if(control.m_iTypeOfCtrl==Const.CTRL_TYPE_WALLPAPERCONTROL)
			{
				WallpaperControl wallpaperControl=(WallpaperControl)screen.m_pControls.elementAt(screen.m_iFocusIndex);
				switch(m_iActionType)
				{
					case Const.CommandAction_OK:{
						midlet.gotoNextScreen(m_sActionId);
						break;
					}
					// Next and prev are sent to the wallpaper as RIGHT and LEFT key presses.
					case Const.CommandAction_NEXT:{
						//Call the methods keyPressed
						wallpaperControl.keyPressed(Const.key_RIGHT,screen);
						break;
					}
					case Const.CommandAction_PREV:{
						//Call the methods keyPressed
						wallpaperControl.keyPressed(Const.key_LEFT,screen);
						break;
					}
				}
				
			}
		}
	}
	public void setRect(Rect r)
	{
		m_rControlRect=r;
	}
	public void paint(Graphics g,int iDisplayMode,boolean bFocused)
	{
		if(bFocused)
			g.setColor(Const.COLOR_SOFTKEY_SELECTEDBG.getColorRed(),Const.COLOR_SOFTKEY_SELECTEDBG.getColorGreen(),Const.COLOR_SOFTKEY_SELECTEDBG.getColorBlue());
		else
			g.setColor(Const.COLOR_SOFTKEY_UNSELECTEDBG.getColorRed(),Const.COLOR_SOFTKEY_UNSELECTEDBG.getColorGreen(),Const.COLOR_SOFTKEY_UNSELECTEDBG.getColorBlue());
		// This text colour replaces the background colour set just above and stays in effect on g.
		if(bFocused)
			g.setColor(Const.COLOR_SOFTKEY_SELECTEDTEXT.getColorRed(),Const.COLOR_SOFTKEY_SELECTEDTEXT.getColorGreen(),Const.COLOR_SOFTKEY_SELECTEDTEXT.getColorBlue());		
		else
			g.setColor(Const.COLOR_SOFTKEY_UNSELECTEDTEXT.getColorRed(),Const.COLOR_SOFTKEY_UNSELECTEDTEXT.getColorGreen(),Const.COLOR_SOFTKEY_UNSELECTEDTEXT.getColorBlue());		
		// Left-aligned labels start 2 px in from the left edge; right-aligned labels end 2 px in
		// from the right edge. Each is drawn twice, one pixel apart, to thicken the text. Any
		// other alignment value draws nothing.
		if(m_iAlignType==Const.CommandAlign_LEFT)
		{
			font.setColor("light_pink");
			font.drawString(m_sCommandName,m_rControlRect.getX()+2,m_rControlRect.getY()+((m_rControlRect.getDy()-font.getHeight())/2),g);
			font.drawString(m_sCommandName,(m_rControlRect.getX()+2)+1,m_rControlRect.getY()+((m_rControlRect.getDy()-font.getHeight())/2),g);
		}
		else
			if(m_iAlignType==Const.CommandAlign_RIGHT)
			{
				font.setColor("light_pink");
				font.drawString(m_sCommandName,(m_rControlRect.getX()+m_rControlRect.getDx()-font.stringWidth(m_sCommandName)-2),m_rControlRect.getY()+((m_rControlRect.getDy()-font.getHeight())/2),g);
				font.drawString(m_sCommandName,(m_rControlRect.getX()+m_rControlRect.getDx()-font.stringWidth(m_sCommandName)-2)+1,m_rControlRect.getY()+((m_rControlRect.getDy()-font.getHeight())/2),g);
			}
	}
}
