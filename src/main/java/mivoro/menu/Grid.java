/*
 * Lays GridItems out in rows and columns inside the control rectangle and scrolls them one whole
 * row at a time. The cell size comes from the thumbnail of the first item added. On the first
 * full-mode paint, calcLayout fixes the column and row counts, and the code sets up the visible
 * row window and, if needed, a scroll bar. keyPressed moves m_iFocusIndex with wrap-around and
 * slides that row window, so at least one full-mode paint must happen before any key press. In
 * mini mode only the centred title is drawn.
 */
package mivoro.menu;

import mivoro.utils.EIFont;
import mivoro.utils.Rect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Grid control (CTRL_TYPE_GRID, which MyCommand checks) that lays GridItems out in rows of m_iColAvail and
 * scrolls by whole rows.
 */
public class Grid extends Control{
	Vector m_vGridItems=null;
	/**
	 * Index into m_vGridItems of the highlighted item; MyCommand reads it to choose the item whose
	 * action runs.
	 */
	int m_iFocusIndex=0;
	int m_iGridItemHeight=0;
	int m_iGridItemWidth=0;
	int m_iRowAvail=0; //No. Of Rows that fit in the grid area
	int m_iColAvail=0; //No. Of Columns that fit in the grid area
	/**
	 * First and last visible rows, both inclusive, counted over all items in row-major order.
	 */
	int m_iStartRow=0;
	int m_iEndRow=0;
	int m_iTotalRows=0;  //Total No. of rows needed for all the GridItems
	/**
	 * Once set, the layout is never recomputed, so items added after the first full paint do not
	 * change the row counts or the scroll bar.
	 */
	boolean bLayoutDone=false;
	String m_sTitleText=null;
	ScrollBar m_pScrollBar=null;
	int iXmargin=0;
	Rect m_rContentArea=null;
	/**
	 * Creates an empty grid for the given screen.
	 */
	public Grid(Screen screen,EIFont font,String sTitle,int iDisplayMode,boolean bFocusNeeded,boolean bVisible)
	{		
		m_pScreen=screen;
		this.font=font;
		m_iTypeOfCtrl=Const.CTRL_TYPE_GRID;
		if(sTitle!=null)
		{
			m_sTitleText=sTitle;			
		}
		this.m_bVisible=bVisible;
		this.m_bFocusNeeded=bFocusNeeded;
		this.m_iDisplayMode=iDisplayMode;
		m_vGridItems=new Vector(3,1);
		m_rContentArea=new Rect();
	}
	/**
	 * Add a new GridItem to this grid.
	 * @param gGridItem
	 */
	public void addItem(GridItem gGridItem)
	{
		m_vGridItems.addElement(gGridItem);
		// Cell size always follows the first item, whichever item was just added; each cell is the
		// thumbnail plus one text line and one pixel.
		gGridItem = (GridItem)m_vGridItems.firstElement();
		m_iGridItemWidth = gGridItem.m_pimgThumbImage.getWidth();
		m_iGridItemHeight = (gGridItem.m_pimgThumbImage.getHeight()+font.getHeight()+1);
	}
	/**
	 * Paint the GridItems
	 * @param gGraph
	 * @param iDisplayMode Whether this control is a label or an actual grid 
	 * @param bFocused
	 */
	public void paint(Graphics gGraph,int iDisplayMode,boolean bFocused)
	{
		if(iDisplayMode==Const.DISPLAYMODE_FULL)
		{
			if(!bLayoutDone)
			{
				calcLayout();
				bLayoutDone=true;		
				m_iStartRow=0;
				// End row is the last row holding items when they all fit, else the last visible
				// row; e.g. 7 items in 3 columns need 3 rows, so 4 available rows give end row 2
				// and 2 available rows give end row 1.
				m_iEndRow=(m_iRowAvail>=((m_vGridItems.size()+m_iColAvail-1)/m_iColAvail))?(((m_vGridItems.size()+m_iColAvail-1)/m_iColAvail)-1):m_iRowAvail-1;
				if(m_vGridItems.size()%m_iColAvail==0)
					m_iTotalRows=m_vGridItems.size()/m_iColAvail;
				else
					m_iTotalRows=m_vGridItems.size()/m_iColAvail+1;
										
				m_rContentArea.setRect(m_rControlRect.getX(),m_rControlRect.getY(),m_rControlRect.getDx(),m_rControlRect.getDy());
				// A scroll bar is needed only when there are more items than visible cells; it
				// takes WIDTH_SCROLLBAR from the right of the content area.
				if(m_vGridItems.size()>(m_iColAvail*m_iRowAvail))
				{
					m_bScrollNeeded=true;
					Rect scrollRect=new Rect(m_rControlRect.getX()+m_rControlRect.getDx()-Const.WIDTH_SCROLLBAR,m_rControlRect.getY(),Const.WIDTH_SCROLLBAR,m_rControlRect.getDy());
					// Thumb size is the share of rows on screen, e.g. 2 of 3 rows gives 66.
					int thumbPercent=(m_iRowAvail*100)/m_iTotalRows;
					m_pScrollBar=new ScrollBar(scrollRect,0,thumbPercent);
					m_rContentArea.setRect(m_rContentArea.getX(),m_rContentArea.getY(),m_rContentArea.getDx()-Const.WIDTH_SCROLLBAR,m_rContentArea.getDy());
				}
			}
						
			if(m_bVisible)
			{
				/*
				 * Margins that center the visible GridItems inside the content area
				 */
				int row=0;
				int col=0;
				// Leftover space is split evenly on both sides; e.g. width 200 with 3 columns of
				// 40 and two 10 px gaps leaves 60, so the margin is 30. Rows use 20 px gaps.
				int iSemiXMargin = ((m_rContentArea.getDx()-((m_iColAvail*m_iGridItemWidth)+((m_iColAvail-1)*10)))/2);
				int iSemiYMargin = ((m_rContentArea.getDy()-((m_iRowAvail*m_iGridItemHeight)+((m_iRowAvail-1)*20)))/2);
				
				for(row=m_iStartRow;row<=m_iEndRow;row++)
				{
					// The second condition stops the last, partly filled row at the final item.
					for(col=0;(col<m_iColAvail)&&((row*m_iColAvail)+col<m_vGridItems.size());col++)
					{
						GridItem gridItem=(GridItem)m_vGridItems.elementAt((row*m_iColAvail)+col);
						// Positions are recomputed on every paint, and the y offset counts from
						// the first visible row, so scrolling just shifts which rows land on
						// screen.
						gridItem.setRect(m_rContentArea.getX()+iSemiXMargin+(col*(m_iGridItemWidth+10)),m_rContentArea.getY()+iSemiYMargin+((row-m_iStartRow)*(m_iGridItemHeight+20)),m_iGridItemWidth,m_iGridItemHeight+10);
						if(m_iFocusIndex==(row*m_iColAvail)+col)
						{
							System.out.println("painted selected");
							gridItem.paint(font,gGraph,true);
						}
						else
						{
							System.out.println("painted non selected");
							gridItem.paint(font,gGraph,false);
						}
					}
				}
				if(m_bScrollNeeded)
				{
					// Position runs 0 to 100 over the rows hidden below the window, e.g. start row
					// 1 with 3 total and 2 visible gives 100.
					m_pScrollBar.setPos((m_iStartRow*100)/(m_iTotalRows-m_iRowAvail));
					m_pScrollBar.paint(gGraph);
				}
			}
		}
		else if(iDisplayMode==Const.DISPLAYMODE_MINI)
		{
			if(bFocused)
			{
				gGraph.setColor(Const.COLOR_MENU_SELECTEDTEXT_BG.getColorRed(),Const.COLOR_MENU_SELECTEDTEXT_BG.getColorGreen(),Const.COLOR_MENU_SELECTEDTEXT_BG.getColorBlue());
				// When focused, a second copy of the title drawn one pixel to the right thickens
				// the text.
				font.setColor("red");
				font.drawString(m_sTitleText,m_rControlRect.getX()+((m_rControlRect.getDx()-font.stringWidth(m_sTitleText))/2),m_rControlRect.getY()+((m_rControlRect.getDy()-font.getHeight())/2),gGraph);		
				font.drawString(m_sTitleText,m_rControlRect.getX()+((m_rControlRect.getDx()-font.stringWidth(m_sTitleText))/2)+1,m_rControlRect.getY()+((m_rControlRect.getDy()-font.getHeight())/2),gGraph);		
			}
			else
			{
				font.setColor("maroon");
				font.drawString(m_sTitleText,m_rControlRect.getX()+((m_rControlRect.getDx()-font.stringWidth(m_sTitleText))/2),m_rControlRect.getY()+((m_rControlRect.getDy()-font.getHeight())/2),gGraph);		
			
			}	
		}
	}
	public void update()
	{
		
	}
	/**
	 * Works out how many columns and rows of GridItems fit
	 * inside the control area.
	 */
	public void calcLayout()
	{
		int count=1;
		// Adds columns while the next one, plus a 10 px gap and half a cell of slack, stays under
		// the width; e.g. cell 40 in width 200 stops at count 4 (210), giving 3 columns.
		while(((count*m_iGridItemWidth)+((count-1)*10)+(m_iGridItemWidth/2))<m_rControlRect.getDx())
		{
			count++;
		}
		m_iColAvail=count-1;
		count=1;
		
		// Rows are 20 px apart, as paint lays them out.
		while(((count*m_iGridItemHeight)+((count-1)*20)+(m_iGridItemHeight/2))<m_rControlRect.getDy())
		{
			count++;
		}
		m_iRowAvail=count-1;
	}
	public void keyPressed(int iKeyCode,Screen screen)
	{
		// The row window is adjusted from the old focus index before the focus moves.
		if((iKeyCode==Const.key_LEFT)||(iKeyCode==Const.key_UP))
		{
			if(m_vGridItems.size()>(m_iColAvail*m_iRowAvail))
			{
				// Focus is on the first cell of the window: scroll up a row, or from the top jump
				// to the window ending at the last row; e.g. 7 items, 3 columns, 2 rows gives
				// start row 1.
				if(m_iFocusIndex==m_iStartRow*m_iColAvail)
				{
					if(m_iStartRow>0)
					{
						m_iStartRow--;
					}
					else
					{
						if(m_vGridItems.size()%m_iColAvail==0)
							m_iStartRow=(m_vGridItems.size()/m_iColAvail)-m_iRowAvail;
						else
							m_iStartRow=(m_vGridItems.size()/m_iColAvail)-m_iRowAvail+1;
					}
					m_iEndRow=m_iStartRow+m_iRowAvail-1;
				}
			}
			if(m_iFocusIndex>0)
			{
				m_iFocusIndex--;
			}
			else
			{
				// From the first item, focus wraps to the last item.
				m_iFocusIndex=m_vGridItems.size()-1;
			}
		}
		else if((iKeyCode==Const.key_DOWN)||(iKeyCode==Const.key_RIGHT))
		{
			if(m_vGridItems.size()>(m_iColAvail*m_iRowAvail))
			{
				// From the last item, focus wraps to 0, so the window returns to the top.
				if(m_iFocusIndex==m_vGridItems.size()-1)
				{
					m_iStartRow=0;
				}
				else
				if(m_iFocusIndex==(((m_iEndRow+1)*m_iColAvail)-1))
				{
					m_iStartRow++;
				}
				m_iEndRow=m_iStartRow+m_iRowAvail-1;
			}
			if(m_iFocusIndex<m_vGridItems.size()-1)
			{
				m_iFocusIndex++;
			}
			else
			{
				m_iFocusIndex=0;
			}
		}
	}
	public void keyReleased(int iKeyCode,Screen screen)
	{
		
	}
}
