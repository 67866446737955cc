/*
 * Builds one full-screen menu page from a text resource whose fields are split on "||". The first
 * five fields form the header section. Then the resource name's prefix chooses what follows:
 * soft-key commands and list items, or a single static-text, grid or wallpaper control with two
 * commands. After parsing, the constructor lays out the header, soft-key and content rectangles
 * and decides whether the list needs a scroll bar and how many rows fit. It also compares the
 * canvas size with the ScreenWidth and ScreenHeight application properties to set an alert flag.
 * paint draws the page or, when that flag is set, a message page. Key and pointer handlers move
 * the focus and the visible row window, run commands through the midlet or pass keys to the
 * focused control.
 */
package mivoro.menu;

import mivoro.utils.Color;
import mivoro.utils.EIFont;
import mivoro.utils.FileIO;
import mivoro.utils.Rect;

import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Passing this canvas where a Runnable is expected only triggers a repaint, because run goes
 * through update to repaint.
 */
public class Screen extends Canvas implements Runnable
{
	/** Reference to the main midlet.Used to access application and system parameters. */
	MainMidlet _midlet;
		
	/** Static Object. */
	public Static Static_Obj;
	/** name of this screens file. */
	String m_sFileName = null;
	/** Holds all the controls on this screen. */
	Vector m_pControls = null;
	/** left softkey command. */
	MyCommand m_pLeftCommand = null;
	/** right softkey command. */
	MyCommand m_pRightCommand = null;
	/**
	 * Holds the path field of each non-command record of a menu file, in file order, so index n
	 * pairs with the control at index n in m_pControls. The two line up only while every such
	 * record has type letter S, G or W, since other letters add a path here but no control.
	 */
	Vector sActionId = null;
	
	/**
	 * The whole canvas, from the origin, sized by getWidth and getHeight at construction time.
	 */
	Rect m_rScreen = null;
	/**
	 * A band across the top of the screen whose height comes from the header background image or a
	 * minimum.
	 */
	Rect m_rHeader = null;
	/**
	 * A strip at the right edge, as tall as the space between the header and the soft keys,
	 * created only when the list needs scrolling.
	 */
	Rect m_rScrollBar = null;
	/**
	 * The space between the header and the soft keys. It is narrowed by the scroll bar and the
	 * touch arrows when scrolling is needed, and widened to the whole screen for a wallpaper
	 * control.
	 */
	Rect m_rContentArea = null;
	/**
	 * A band across the bottom of the screen that is split into left and right halves for the two
	 * commands.
	 */
	Rect m_rSoftKeys = null;
	
	/** index of the selected menuitem. */
	int m_iFocusIndex = 0;
	
	/** type of the selected control. */
	int m_iSelectedControl = -1;
	
	/** whether the screen shows the list of controls/menuitems (1) or a single control filling the content area (2). */
	public int m_iDisplayMode = Const.DISPLAYMODE_MINI;
	
	/** the filename for the background image. */
	String m_sBgImageFile = null;
	/** the background image. */
	Image m_pimgBackGround = null;
	
	/** main page background color. */
	Color m_clrMainPageBg = null;
	
	/** header text. */
	String m_sHeaderText = null;
	/** header image if any. */
	Image m_pimgHeader = null;
	/** header background image. */
	Image m_pimgHeaderBg = null;
	/** soft key background image. */
	Image m_pimgSoftKeyBg = null;
	/** menu item background image. */
	Image m_pimgMenuItemBg = null;
	
	/** header background color. */
	Color m_clrHeaderBg = null;
	/** header text color. */
	Color m_clrHeaderText = null;
	
	/**
	 * Created only when scrolling is needed; paint sets its position from the current window.
	 */
	ScrollBar m_pScrollBar = null;
	/**
	 * Equals the number of controls. Together with the available-line count it sets the scroll
	 * range.
	 */
	int m_iTotalNeededLines = 0;
	/**
	 * The first and last indexes into m_pControls that are drawn in the list. Both ends are
	 * inclusive.
	 */
	int m_iCurrentStartLine = 0;
	int m_iCurrentEndLine = 0;
	/**
	 * The number of rows that fit in the content area. The last row needs no gap after it.
	 */
	int m_iTotalAvailLines = 0;
	int m_iProp = 0;
	boolean m_bScrollNeeded = false;
	/**
	 * The row height: the taller of the menu-item background image and the row-height constant.
	 */
	int m_iMenuItemHeight = 0;
	
	/**
	 * Vertical pixels left over after the available rows and their gaps. paint shifts every row
	 * down by half of it.
	 */
	int iMargin = 0;
	
	/**
	 * These are references to the midlet's font objects, so setColor calls made here also change
	 * the color wherever the midlet draws with them.
	 */
	EIFont headerFont = null;
	EIFont contentFont = null;
	EIFont softFont = null;
	/**
	 * Set when the device reports pointer events and both canvas sides are at least 220 pixels. It
	 * enables the on-screen up and down arrows.
	 */
	boolean m_bTouchDevice = false;
	/**
	 * Hit and draw areas for the arrows. They are built only on touch devices when the list
	 * scrolls and stay null otherwise.
	 */
	Rect m_rTouchUpKey = null;
	Rect m_rTouchDownKey = null;
	/**
	 * Arrow images; the resource ending in 0 is shown normally and the one ending in 1 while
	 * pressed.
	 */
	Image m_pimgTouchUpKey = null;
	Image m_pimgTouchDownKey = null;
	/**
	 * Bit 2 is set when the up arrow is pressed and bit 1 when the down arrow is pressed. Any
	 * release clears every bit.
	 */
	int m_iPressState = 0;
	/**
	 * When true, paint draws only the unsupported-resolution message instead of the page.
	 */
	boolean m_bAlert = false;
	/**
	 * The log file connection and its output stream. They are opened only when the Debug property
	 * is "1", and debug writes to the stream.
	 */
	Connection c = null;
	OutputStream os = null;

	/** The Constructor.
	 * @param midlet reference to the main midlet in order to access the immutable data for the application.
	 * @param filename name of the screen's docfile, which describes the contents of the screen.
	 **/
	public Screen(MainMidlet midlet, String filename)
	{
		// Must be assigned before debug is called, because debug reads the Debug property through
		// the midlet.
		_midlet = midlet;
		
		// Full-screen mode is switched on before any getWidth or getHeight call, so the layout
		// below measures the whole display.
		setFullScreenMode(true);
		
		if("1".equals(_midlet.getAppProperty("Debug")))
		{
			try
			{	
				// This JSR-75 property gives the memory card root as a file URL. If it is absent,
				// the path cannot be opened, the catch below leaves os null, and later debug
				// writes fail inside debug's own catch.
				String galleryPath = System.getProperty("fileconn.dir.memorycard");
				String path = galleryPath+"ei_bk_2011_log.txt";
				c = Connector.open(path,Connector.READ_WRITE);
				FileConnection fc =(FileConnection) c;
				if (!fc.exists()) {
					fc.create();
				}
				os = fc.openOutputStream();
			} catch (Exception e) {
			}
		}
		
		// debug writes to the log only in debug mode.
		debug("in screen const start debug activated");
		try
		{
			// The touch arrows are enabled only when all three conditions hold. If their images
			// fail to load they stay null, while the flag is already true.
			if( (hasPointerEvents()) && (getWidth() >= 220) && (getHeight() >= 220) )
			{
				m_bTouchDevice = true;
				try
				{	
					m_pimgTouchUpKey = Image.createImage("/touch_upkey0.png");
					m_pimgTouchDownKey = Image.createImage("/touch_downkey0.png");
				}
				catch(Exception e)
				{
				}
			}

			//set fonts
			headerFont = midlet.headerFont;
			contentFont = midlet.contentFont;
			softFont = midlet.softFont;

			m_sFileName = filename;
			int iCurrIndex = 0;
			// The resource text is split on "||" into an ordered field list. Field 0 is the header
			// text and fields 1 to 5 form the rest of the header section.
			String fileContent = new FileIO (). ReadFile(filename);
			String [] sSplit =new FileIO (). splitString(fileContent,"||");
			m_sHeaderText = new String(sSplit[iCurrIndex++]);

			// Each of the next four fields is an image resource path, or the text "null" for none.
			// The postfix increment inside createImage's argument runs before the call, so the
			// index still advances when loading throws.
			if(sSplit[iCurrIndex].compareTo("null") != 0)
			{
				try
				{
					m_pimgHeader = Image.createImage(sSplit[iCurrIndex++]);
				}
				catch (Exception e)
				{
				}
			}
			else
				iCurrIndex++;

			if(sSplit[iCurrIndex].compareTo("null") != 0)
			{
				try
				{
					m_pimgHeaderBg = Image.createImage(sSplit[iCurrIndex++]);
				}
				catch (Exception e)
				{
				}
			}
			else
				iCurrIndex++;

			if(sSplit[iCurrIndex].compareTo("null") != 0)
			{
				try
				{
					m_pimgSoftKeyBg = Image.createImage(sSplit[iCurrIndex++]);
				}
				catch (Exception e)
				{
				}
			}
			else
				iCurrIndex++;
				
			if(sSplit[iCurrIndex].compareTo("null") != 0)
			{
				try
				{
					m_pimgMenuItemBg = Image.createImage(sSplit[iCurrIndex++]);
				}
				catch (Exception e)
				{
				}
			}
			else
				iCurrIndex++;

			// Only the name is stored here; paint loads this background image from the resource on
			// every call.
			if(sSplit[iCurrIndex].compareTo("null")!=0)
				m_sBgImageFile = new String(sSplit[iCurrIndex++]);
			else
				iCurrIndex++;

			// The field starts as null, so this always creates the vector that receives menu
			// action paths.
			if(sActionId == null)
			{
				sActionId= new Vector(3, 1);
			}
			
			// In a menu file each record is five fields: an id, then four more. If the id starts
			// with 'C', they are title, path, action type and alignment for a soft-key command.
			// Otherwise they are title, path, focus flag and visible flag for a list item, and the
			// id's first letter picks the control type. For example,
			// "S||Home||/s_a.txt||true||true" adds a Static titled Home and the action path
			// /s_a.txt.
			if(m_sFileName.startsWith("/m_"))
			{
				System.out.println("67");
				for(int i = iCurrIndex ; i < sSplit.length; )
				{
					String sCID = null;
					if(sSplit[i].compareTo("null")!=0)
						sCID = sSplit[i];
					i++;
					if(sCID.charAt(0) == 'C')
					{
						String sTitle = null;
						String sFilePath = null;
						String sAlignType= null;
						String sActionType=null;
						
						if(sSplit[i].compareTo("null")!=0)
							sTitle = sSplit[i];
						i++;
						
						if(sSplit[i].compareTo("null")!=0)
							sFilePath = sSplit[i];
						i++;
						
						if(sSplit[i].compareTo("null")!=0)
							sActionType = sSplit[i];
						i++;
						
						if(sSplit[i].compareTo("null")!=0)
							sAlignType = sSplit[i];
						i++;
						
						//create the command objects
						System.out.println("108");
						// The shared soft font is turned yellow before commands are built from it.
						softFont.setColor("yellow");
						
						// Screens wider than 200 pixels label commands with the soft font, and
						// narrower ones use the content font. Alignment "L" fills the left slot
						// and "R" the right. Any other value creates nothing, and a later record
						// with the same alignment replaces the earlier command.
						if(getWidth() > 200)
						{
							if(sAlignType.compareTo ("L") == 0)
							{
								m_pLeftCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
								System.out.println("sId"+sTitle);
							}
							else if(sAlignType.compareTo ("R") == 0)
							{
								m_pRightCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
								System.out.println("sId"+sTitle);
							}
						}
						else 
						{
							if(sAlignType.compareTo ("L") == 0)
							{
								m_pLeftCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
								System.out.println("sId"+sTitle);
							}
							else if(sAlignType.compareTo ("R") == 0)
							{
								m_pRightCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
								System.out.println("sId"+sTitle);
							}
						}
					}
					else
					{
						String sFilePath = null;
						String sTitle = null;
						String sFocusNeeded = null;
						String sVisible = null;
						//get menuitem info
						if(sSplit[i].compareTo("null")!=0)
							sTitle = sSplit[i];
						i++;
						if(sSplit[i].compareTo("null")!=0)
							sFilePath = sSplit[i];
						i++;

						// The path is recorded before the flags are read, so every list item gets
						// an entry here, even when its path is null.
						sActionId.addElement(sFilePath);

						if(sSplit[i].compareTo("null")!=0)
							sFocusNeeded = sSplit[i];
						i++;
						boolean bFocusNeeded = true;
						// Only the exact text "false" turns focus or visibility off; anything
						// else, including "null", leaves it on.
						if("false".equals(sFocusNeeded))
							bFocusNeeded = false;

						if(sSplit[i].compareTo("null")!=0)
							sVisible = sSplit[i];
						i++;
						boolean bVisible = true;
						if("false".equals(sVisible))
							bVisible = false;

						EIFont f = null;
						// The list font is the content font when both sides are at most 320
						// pixels. Otherwise the soft font is used, so a 240x400 screen gets the
						// soft font.
						if (getWidth() <= 320 && getHeight() <= 320) {
							f = contentFont;
						} else {
							f = softFont;
						}

						if(sCID.charAt(0) == 'S')
						{
							System.out.println("105");
							// Menu-list Statics get no image or text background and a fixed right
							// and top alignment. They also take the current display mode, which is
							// still the list mode here.
							Static s = new Static(this,f,sTitle,null,null,Const.ALIGN_RIGHT,
								Const.ALIGN_TOP,m_iDisplayMode,bFocusNeeded,bVisible);
							System.out.println("sId"+sTitle);
							insertControl(s);
							System.out.println("inside if............................");
						}
						else if (sCID.charAt(0) == 'G')
						{
							System.out.println("106");
							Grid g = new Grid(this,f,sTitle,m_iDisplayMode,bFocusNeeded,bVisible);
							System.out.println("sId"+sTitle);
							insertControl(g);
						}
						else if (sCID.charAt(0) == 'W')
						{
							System.out.println("107");
							WallpaperControl w = new WallpaperControl(this,f,sTitle,m_iDisplayMode,bFocusNeeded,bVisible);
							System.out.println("sId"+sTitle);
							insertControl(w);
						}
					}
				}
			}
			else if(m_sFileName.startsWith("/s_"))
			{
				// The display mode is set before the control is created, so the control receives
				// full mode. The block reads two command records of five fields each (id, title,
				// path, action type, alignment) and ignores the id value. Then come an image, a
				// horizontal alignment, a vertical alignment, a text background image and the
				// text.
				m_iDisplayMode = Const.DISPLAYMODE_FULL;
				int i = iCurrIndex;

				try
				{
					//creating command objects
					//get the commands
					String sCID = null;
					String sTitle = null;
					String sFilePath = null;
					String sActionType=null;
					String sAlignType= null;

					if(sSplit[i].compareTo("null")!=0)
						sCID = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sTitle = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sFilePath = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sActionType = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sAlignType = sSplit[i];
					i++;

					softFont.setColor("yellow");

					if(getWidth() > 200)
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
					}
					else 
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
					}

					if(sSplit[i].compareTo("null")!=0)
						sCID = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sTitle = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sFilePath = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sActionType = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sAlignType = sSplit[i];
					i++;

					if(getWidth() > 200)
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
					}
					else 
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
					}

					Image pimgStaticImage = null;
					if(sSplit[i].compareTo("null")!=0)
						pimgStaticImage = Image.createImage(sSplit[i++]);
					else 
						i++;

					// horizontal alignment: 0 left, 1 centre, 2 right
					int iHorAlign;
					// Any value other than the three words falls back to centre.
					if(sSplit[i].compareTo("left")==0)
						iHorAlign = Const.ALIGN_LEFT;
					else if(sSplit[i].compareTo("centre")==0)
						iHorAlign = Const.ALIGN_CENTRE;
					else if(sSplit[i].compareTo("right")==0)
						iHorAlign = Const.ALIGN_RIGHT;
					else
						iHorAlign = Const.ALIGN_CENTRE;
					i++;

					// vertical alignment: 0 top, 1 bottom
					int iVerAlign;
					// Any value other than "bottom", including "null", gives top alignment.
					if(sSplit[i].compareTo("top")==0)
						iVerAlign = Const.ALIGN_TOP;
					else if(sSplit[i].compareTo("bottom")==0)
						iVerAlign = Const.ALIGN_BOTTOM;
					else
						iVerAlign = Const.ALIGN_TOP;
					i++;

					Image m_pimgTextBgImage = null;
					if(sSplit[i].compareTo("null")!=0)
						try
						{
							m_pimgTextBgImage = Image.createImage(sSplit[i]);
						}
						catch (Exception e)
						{
						}
					// The index advances outside the try, so this field is used up whether or not
					// its image loads.
					i++;

					// The text is the last field read, so the index is not advanced after it. A
					// "null" text leaves an empty string.
					String str=new String();
					if(sSplit[i].compareTo("null")!=0)
						str=sSplit[i];
					// For the about-us resource, the file's text is replaced by a block built from
					// application properties. Each of these properties must be present, because
					// new String on null throws and the outer catch then drops the control.
					if(m_sFileName.compareTo("/s_aboutus.txt")==0)
					{
						if(str==null)
							str= new String();
						String sAppName			= new String(_midlet.getAppProperty("MIDlet-Name"));
						String sDevName	 		= new String(_midlet.getAppProperty("MIDlet-Vendor"));
						String sVersion	 		= new String(_midlet.getAppProperty("MIDlet-Version"));
						String sWebsite	 		= new String(_midlet.getAppProperty("Website"));
						String sEmail			= new String(_midlet.getAppProperty("Email"));
						str ="Application Name : "+sAppName+"\nDeveloper : "+sDevName+"\nApplication Version : "+sVersion+"\n\nFor any queries,\n"+"Website : "+sWebsite+"\nEmail Id : "+sEmail;
					}
					else if(m_sFileName.compareTo("/s_disclaimer.txt")==0)
					{
						if(str==null)
							str= new String();
						String sDisclaimer= new String(_midlet.getAppProperty("Disclaimer"));
						// For the disclaimer resource, the Disclaimer property is appended after
						// the file's own text.
						str=str+sDisclaimer;
					}

					EIFont f = null;
					if (getWidth() <= 320 && getHeight() <= 320) {
						f = contentFont;
					} else {
						f = softFont;
					}

					// The single Static always takes focus and is visible. Its font follows the
					// same 320-pixel rule as the list items.
					Static s = new Static(this,f,str,pimgStaticImage,m_pimgTextBgImage,iHorAlign,
						iVerAlign,m_iDisplayMode,true,true);

					insertControl(s);
				}
				catch(Exception e)
				{

				}
			}
			else if (m_sFileName.startsWith("/g_"))
			{
				// Grid files use the same two command records as the static-text branch; every
				// field after them is one grid item.
				m_iDisplayMode = Const.DISPLAYMODE_FULL;
				int i = iCurrIndex;

				try
				{
					//creating command objects
					//get the commands
					String sCID = null;
					String sTitle = null;
					String sFilePath = null;
					String sActionType=null;
					String sAlignType= null;

					if(sSplit[i].compareTo("null")!=0)
						sCID = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sTitle = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sFilePath = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sActionType = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sAlignType = sSplit[i];
					i++;

					softFont.setColor("yellow");

					if(getWidth() > 200)
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
					}
					else
					{

						// Only in this branch, the content font is also turned yellow on narrow
						// screens before the commands use it.
						contentFont.setColor("yellow");
						
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
					}

					if(sSplit[i].compareTo("null")!=0)
						sCID = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sTitle = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sFilePath = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sActionType = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sAlignType = sSplit[i];
					i++;

					if(getWidth() > 200)
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
					}
					else 
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
					}

					// The grid always uses the soft font and has no title.
					Grid g = new Grid(this,softFont,null,m_iDisplayMode,true,true);

					while(i<sSplit.length)
					{
						// The three arguments are evaluated left to right, so with i at 17 the
						// item reads fields 17, 18 and 19, and the loop's i++ then moves to 20. If
						// the remaining field count is not a multiple of three, the last ++i runs
						// past the array. The outer catch then skips the grid entirely.
						GridItem gi = new GridItem(sSplit[i],sSplit[++i],sSplit[++i],null,null,true);
						g.addItem(gi);
						i++;
					}

					insertControl(g);
				}
				catch(Exception e)
				{}
			}
			else if(m_sFileName.startsWith("/w_"))
			{
				// Wallpaper files have the same two command records, followed by one image path
				// per field.
				m_iDisplayMode = Const.DISPLAYMODE_FULL;
				int i = iCurrIndex;

				try
				{
					//creating command objects
					//get the commands
					String sCID = null;
					String sTitle = null;
					String sFilePath = null;
					String sActionType=null;
					String sAlignType= null;

					if(sSplit[i].compareTo("null")!=0)
						sCID = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sTitle = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sFilePath = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sActionType = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sAlignType = sSplit[i];
					i++;

					softFont.setColor("yellow");

					if(getWidth() > 200)
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
					}
					else
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
					}

					if(sSplit[i].compareTo("null")!=0)
						sCID = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sTitle = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sFilePath = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sActionType = sSplit[i];
					i++;
					if(sSplit[i].compareTo("null")!=0)
						sAlignType = sSplit[i];
					i++;

					if(getWidth() > 200)
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(softFont,sTitle,sFilePath,sActionType,sAlignType);
					}
					else 
					{
						if(sAlignType.compareTo ("L") == 0)
							m_pLeftCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
						else if(sAlignType.compareTo ("R") == 0)
							m_pRightCommand = new MyCommand(contentFont,sTitle,sFilePath,sActionType,sAlignType);
					}

					WallpaperControl w = new WallpaperControl(this,contentFont,null,m_iDisplayMode,true,true);

					while(i<sSplit.length)
					{
						String sImagePath=new String(sSplit[i]);
						w.addItem(sImagePath);
						i++;
					}

					// The wallpaper starts at the index stored in the midlet's m_iFocusIndex,
					// which is not this screen's own focus.
					w.setIndex(_midlet.m_iFocusIndex);
					insertControl(w);
				}
				catch(Exception e)
				{}
			}

			// Layout starts here. On screens wider than 200 pixels each band height is the larger
			// of its background image height and its constant. Narrower screens use 13 as the
			// floor, so a 176-pixel-wide screen with no header image gets a 13-pixel header.
			m_rScreen = new Rect(0,0,getWidth(),getHeight());
			int iHeaderHt = 0;
			int iSoftKeyHt = 0;
			int iTouchUpKeyHt = 0;
			int iTouchDownKeyHt = 0;

			if(getWidth() > 200)
			{
				iHeaderHt = max((m_pimgHeaderBg != null ? m_pimgHeaderBg.getHeight() : 0), Const.HEIGHT_HEADER);
				iSoftKeyHt = max((m_pimgSoftKeyBg != null ? m_pimgSoftKeyBg.getHeight() : 0), Const.HEIGHT_SOFTKEY);
				// Arrow heights are computed only for touch devices; otherwise they stay 0.
				if(m_bTouchDevice)
				{
					iTouchUpKeyHt = max((m_pimgTouchUpKey != null ? m_pimgTouchUpKey.getHeight() : 0), Const.HEIGHT_TOUCH_UPKEY);
					iTouchDownKeyHt = max((m_pimgTouchDownKey != null ? m_pimgTouchDownKey.getHeight() : 0), Const.HEIGHT_TOUCH_DOWNKEY);
				}
			}
			else
			{
				iHeaderHt = max((m_pimgHeaderBg != null ? m_pimgHeaderBg.getHeight() : 0), 13);
				iSoftKeyHt = max((m_pimgSoftKeyBg != null ? m_pimgSoftKeyBg.getHeight() : 0), 13);
				if(m_bTouchDevice)
				{
					iTouchUpKeyHt = max((m_pimgTouchUpKey != null ? m_pimgTouchUpKey.getHeight() : 0), 13);
					iTouchDownKeyHt = max((m_pimgTouchDownKey != null ? m_pimgTouchDownKey.getHeight() : 0), 13);
				}
			}
			m_iMenuItemHeight = max((m_pimgMenuItemBg != null ? m_pimgMenuItemBg.getHeight() : 0), Const.HEIGHT_MENUITEM);
			m_rHeader = new Rect(m_rScreen.getX(),m_rScreen.getY(),m_rScreen.getDx(),iHeaderHt);
			// The soft-key band sits at the bottom: with a 320-pixel screen and a 30-pixel band it
			// starts at y 290.
			m_rSoftKeys = new Rect(m_rScreen.getX(),m_rScreen.getY() + (m_rScreen.getDy()-iSoftKeyHt),m_rScreen.getDx(),iSoftKeyHt);
			// The content area fills the space between the bands: 320 minus a 30-pixel header
			// minus 30 pixels of soft keys leaves 260.
			m_rContentArea = new Rect(m_rScreen.getX(),m_rScreen.getY()+(m_rHeader.getY() + m_rHeader.getDy()),m_rScreen.getDx(),(m_rScreen.getDy() - m_rHeader.getDy() - m_rSoftKeys.getDy()));

			// n rows of height h with gap g need n*(h+g)-g pixels. For example, 7 rows of 40 with
			// 5-pixel gaps need 310, which exceeds 260, so scrolling is set up. Wallpaper screens
			// never scroll here. This also needs m_pControls to exist; with no controls the outer
			// catch ends construction.
			if( ( (((m_iMenuItemHeight + Const.HEIGHT_MENUITEM_INTERSPACE)*m_pControls.size())-Const.HEIGHT_MENUITEM_INTERSPACE) > m_rContentArea.getDy()) && (!m_sFileName.startsWith("/w_")))
			{
				System.out.println("m_pControls"+m_pControls.size());
				System.out.println("24124");
				// The scroll bar takes the full height between the bands, before the content area
				// is reduced for the arrows.
				m_rScrollBar = new Rect(m_rScreen.getX()+m_rScreen.getDx()-Const.WIDTH_SCROLLBAR,m_rHeader.getY() + m_rHeader.getDy(),Const.WIDTH_SCROLLBAR,(m_rScreen.getDy() - m_rHeader.getDy() - m_rSoftKeys.getDy()))	;

				if(m_bTouchDevice)
				{
					// On touch devices the content area loses the up arrow's height at the top and
					// the down arrow's height at the bottom, plus the scroll bar width. The up
					// arrow is centred just above the content, and the down arrow's bottom edge
					// meets the soft-key band. Both arrow images must have loaded for this to
					// work.
					m_rContentArea.setRect(m_rContentArea.getX(),m_rContentArea.getY()+iTouchUpKeyHt,m_rContentArea.getDx()-m_rScrollBar.getDx(),m_rContentArea.getDy()-iTouchUpKeyHt-iTouchDownKeyHt);
					m_rTouchUpKey = new Rect(m_rContentArea.getX()+((m_rContentArea.getDx()-m_pimgTouchUpKey.getWidth())/2),m_rContentArea.getY()-iTouchUpKeyHt,m_pimgTouchUpKey.getWidth(),iTouchUpKeyHt);
					m_rTouchDownKey = new Rect(m_rContentArea.getX()+((m_rContentArea.getDx()-m_pimgTouchDownKey.getWidth())/2),m_rSoftKeys.getY()-m_pimgTouchDownKey.getHeight(),m_pimgTouchDownKey.getWidth(),iTouchDownKeyHt);
				}
				else
					m_rContentArea = new Rect(m_rContentArea.getX(),m_rContentArea.getY(),m_rContentArea.getDx()-m_rScrollBar.getDx(),m_rContentArea.getDy());

				m_iCurrentStartLine = 0;
				m_iTotalNeededLines = m_pControls.size();
				// Full row-plus-gap units give the base count. One more row fits when the final
				// row without its trailing gap still lies strictly inside the area. With h 40, g 5
				// and height 266: 266/45 = 5, and 6*40+5*5 = 265 < 266, so 6 rows fit. With height
				// 265 the test fails and 5 rows fit.
				int tem1 = m_rContentArea.getDy() / (m_iMenuItemHeight + Const.HEIGHT_MENUITEM_INTERSPACE);

				if(((tem1 + 1) * m_iMenuItemHeight + tem1 * Const.HEIGHT_MENUITEM_INTERSPACE) < m_rContentArea.getDy())
					m_iTotalAvailLines = tem1 + 1;
				else
					m_iTotalAvailLines = tem1;
				
				// The margin is the leftover height: 260 - 5*40 - 4*5 = 40, so paint shifts the
				// rows down by 20.
				iMargin = m_rContentArea.getDy() - (m_iTotalAvailLines*m_iMenuItemHeight) - ((m_iTotalAvailLines-1)*Const.HEIGHT_MENUITEM_INTERSPACE);
				m_iCurrentEndLine = m_iCurrentStartLine + m_iTotalAvailLines-1;

				// The thumb size is the visible share of the rows in percent: 5 of 7 rows gives
				// 500/7 = 71.
				m_pScrollBar = new ScrollBar(m_rScrollBar,m_iCurrentStartLine,((m_iTotalAvailLines*100)/m_iTotalNeededLines));
				m_iFocusIndex = 0;

				m_bScrollNeeded = true;
			}
			else 
			{
				m_iCurrentStartLine = 0;
				m_iTotalNeededLines = m_pControls.size();
				int tem1 = m_rContentArea.getDy() / (m_iMenuItemHeight + Const.HEIGHT_MENUITEM_INTERSPACE);

				if(((tem1 + 1) * m_iMenuItemHeight + tem1 * Const.HEIGHT_MENUITEM_INTERSPACE) < m_rContentArea.getDy())
					m_iTotalAvailLines = tem1 + 1;
				else
					m_iTotalAvailLines = tem1;
				
				iMargin = m_rContentArea.getDy() - (m_iTotalAvailLines*m_iMenuItemHeight) - ((m_iTotalAvailLines-1)*Const.HEIGHT_MENUITEM_INTERSPACE);

				// Without scrolling every control is shown, so the window runs from 0 to the last
				// control index. The margin is still computed over the available rows, not over
				// the control count.
				m_iCurrentEndLine = m_iCurrentStartLine + m_iTotalNeededLines-1;

				m_iFocusIndex = 0;

				m_bScrollNeeded = false;
			}

			//set colors
			m_clrHeaderBg = new Color(Const.COLOR_HEADERBG);
			m_clrHeaderText = new Color(Const.COLOR_HEADERTEXT);
			
			int iWidth = getWidth();
			int iHeight = getHeight();
			
			// Both properties must parse as integers. If they do not, the outer catch ends
			// construction and the alert flag stays false.
			String st1 = _midlet.getAppProperty("ScreenWidth");
			
			String st2 = _midlet.getAppProperty("ScreenHeight");

			// converting to int
			int width = Integer.parseInt(st1);
			int height = Integer.parseInt(st2);

			// Each declared resolution accepts a range of canvas sizes just below it. For example,
			// a declared 240x320 accepts widths 220 to 240 and heights 220 to 320, so a 320x240
			// landscape canvas raises the alert. A declared pair not in this list leaves the flag
			// false.
			if ( (width) == 128 && (height) == 160) {
				if ((iWidth >= 118 && iWidth <= 128)
						&& (iHeight >= 128 && iHeight <= 160)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 176 && (height) == 220) {
				if ((iWidth >= 160 && iWidth <= 176)
						&& (iHeight >= 190 && iHeight <= 220)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 240 && (height) == 320) {
				if ((iWidth >= 220 && iWidth <= 240)
						&& (iHeight >= 220 && iHeight <= 320)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 320 && (height) == 240) {
				if ((iWidth >= 220 && iWidth <= 320)
						&& (iHeight >= 220 && iHeight <= 240)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 352 && (height) == 480) {
				if ((iWidth >= 320 && iWidth <= 352)
						&& (iHeight >= 416 && iHeight <= 480)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 360 && (height) == 640) {
				if ((iWidth >= 340 && iWidth <= 360)
						&& (iHeight >= 620 && iHeight <= 640)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 640 && (height) == 480) {
				if ((iWidth >= 620 && iWidth <= 640)
						&& (iHeight >= 460 && iHeight <= 480)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			}
		
		}
		catch(Exception e)
		{
			// Any failure during parsing or layout is only printed. The screen is still built,
			// with whatever fields were set before the failure.
			e.printStackTrace();
		}
		debug("in screen const end");
	}

	/**
	 * Sets the background image file. The image file is loaded at runtime.
	 */
	
	public void setBgImageFile(String fileName)
	{
		// The image is not loaded here; the next paint loads it.
		m_sBgImageFile = fileName;
	}

	/**
	 * The run method required since this class implements the Runnable interface. Calls update().
	 */
	public void run()
	{
		update();
	}

	/**
	 * sets the specified midlet as the screens midlet.
	 * @param midlet the specified midlet.
	 */
	
	public void updateMidlet(MainMidlet midlet)
	{
		// Replaces the midlet used for property lookups, debug output, command actions and
		// navigation.
		_midlet = midlet;
	}

	/**
	 * adds the specified control to the list of controls in this screen.
	 * @param pControl  the control to be added.
	 */
	public void insertControl(Control pControl)
	{
		// Null controls are ignored. The vector is created on first use, and insertion order sets
		// each control's focus index and list row.
		if(pControl != null)
		{
			if(m_pControls == null)
			{
				m_pControls = new Vector(5, 1);
			}
			m_pControls.addElement(pControl);
		}
	}

	/** refreshes the screen by requesting a repaint. */
	public void update()
	{
		// Canvas.repaint only requests painting; paint runs later on the event thread.
		repaint();
	}


	/**
	 * paints the screen.
	 * @param gGraph reference to the graphics object to be used for drawing.
	 */
	public void paint(Graphics gGraph)
	{
		debug("in screen paint start");
		
		// The alert flag comes from the constructor or sizeChanged and replaces the whole page
		// with a message.
		if (!m_bAlert) {
			System.out.println("start paiting");
			// The background image is reloaded from its resource on every paint and centred on the
			// clip size rather than the canvas size.
			if (m_sBgImageFile != null) {
				try {
					m_pimgBackGround = Image.createImage(m_sBgImageFile);
				} catch (Exception e) {
					System.out
							.println("Exception in loading image , class:Screen,method:paint() "
									+ e.getMessage());
				}

				gGraph.drawImage(m_pimgBackGround, (gGraph.getClipWidth() - m_pimgBackGround
						.getWidth()) / 2, (gGraph.getClipHeight() - m_pimgBackGround.getHeight()) / 2, 0);
			} else {
				gGraph.setColor(Const.COLOR_MENU_PAGEBG.getColorRed(), Const.COLOR_MENU_PAGEBG
						.getColorGreen(), Const.COLOR_MENU_PAGEBG.getColorBlue());

				gGraph.fillRect(0, 0, gGraph.getClipWidth(), gGraph.getClipHeight());
			} 

			// Wallpaper screens skip the header, soft-key band and arrows and leave the space to
			// the wallpaper control.
			if(!m_sFileName.startsWith("/w_"))
			{
				//draw header
				if(null != m_pimgHeaderBg)
					gGraph.drawImage(m_pimgHeaderBg,m_rHeader.getX(),m_rHeader.getY(),0);
				else
				{
					gGraph.setColor(Const.COLOR_HEADERBG.getColorRed(),Const.COLOR_HEADERBG.getColorGreen(),Const.COLOR_HEADERBG.getColorBlue());
					gGraph.fillRect(m_rHeader.getX(),m_rHeader.getY(),m_rHeader.getDx(),m_rHeader.getDy());
				}
	
				// A header image, when present, is drawn at the header origin in place of the
				// header text.
				if(null != m_pimgHeader)
					gGraph.drawImage(m_pimgHeader,m_rHeader.getX(),m_rHeader.getY(),0);
				else
				{
					gGraph.setColor(Const.COLOR_HEADERTEXT.getColorRed(),Const.COLOR_HEADERTEXT.getColorGreen(),Const.COLOR_HEADERTEXT.getColorBlue());
	
					if(getWidth() > 200)
					{
						headerFont.setColor("light_pink");
						// The header text is drawn twice, one pixel apart, to thicken it. Wide
						// screens shift the second copy right and narrow screens shift it left. On
						// narrow screens the vertical centring uses the content font's height
						// while the soft font draws the text.
						headerFont.drawString(m_sHeaderText,m_rHeader.getX() + (m_rHeader.getDx() - headerFont.stringWidth(m_sHeaderText))/2,m_rHeader.getY() + (m_rHeader.getDy() - headerFont.getHeight())/2,gGraph);
						headerFont.drawString(m_sHeaderText,m_rHeader.getX() + (m_rHeader.getDx() - headerFont.stringWidth(m_sHeaderText))/2+1,m_rHeader.getY() + (m_rHeader.getDy() - headerFont.getHeight())/2,gGraph);
	
					}
					else 
					{
						softFont.setColor("light_pink");
						softFont.drawString(m_sHeaderText,m_rHeader.getX() + (m_rHeader.getDx() - softFont.stringWidth(m_sHeaderText))/2,m_rHeader.getY() + (m_rHeader.getDy() - contentFont.getHeight())/2,gGraph);
						softFont.drawString(m_sHeaderText,m_rHeader.getX() + (m_rHeader.getDx() - softFont.stringWidth(m_sHeaderText))/2-1,m_rHeader.getY() + (m_rHeader.getDy() - contentFont.getHeight())/2,gGraph);
	
					}
				}
	
				//draw soft keys
				if(null != m_pimgSoftKeyBg)
					gGraph.drawImage(m_pimgSoftKeyBg,m_rSoftKeys.getX(),m_rSoftKeys.getY(),0);
				else
				{
					gGraph.setColor(Const.COLOR_SOFTKEY_UNSELECTEDBG.getColorRed(),Const.COLOR_SOFTKEY_UNSELECTEDBG.getColorGreen(),Const.COLOR_SOFTKEY_UNSELECTEDBG.getColorBlue());
					gGraph.fillRect(m_rSoftKeys.getX(),m_rSoftKeys.getY(),m_rSoftKeys.getDx(),m_rSoftKeys.getDy());
				}
	
				// The arrows are drawn only when the list scrolls, which is also the only case in
				// which their rectangles exist.
				if((m_bTouchDevice) && (m_bScrollNeeded))
				{
					gGraph.drawImage(m_pimgTouchUpKey,m_rTouchUpKey.getX(),m_rTouchUpKey.getY(),0);
					gGraph.drawImage(m_pimgTouchDownKey,m_rTouchDownKey.getX(),m_rTouchDownKey.getY(),0);
				}
			}
			//writing controls
			if(m_iDisplayMode == Const.DISPLAYMODE_MINI)
			{
				if(m_pControls != null)
				{
					// Each visible row's rectangle is rebuilt on every paint as content top +
					// margin/2 + (i-start)*(h+g). With margin 40, h 40, g 5 and start 2, row 4
					// sits 20 + 90 = 110 pixels below the content top. Pointer hits use these
					// rectangles.
					for(int i = m_iCurrentStartLine ; i <= m_iCurrentEndLine; i++)
					{
						if(m_pControls.elementAt(i)!=null)	
						{
							Control pControl = (Control)m_pControls.elementAt(i);
							pControl.setRect(m_rContentArea.getX(),m_rContentArea.getY()+iMargin/2+(m_iMenuItemHeight*(i-m_iCurrentStartLine))+(i-m_iCurrentStartLine)*Const.HEIGHT_MENUITEM_INTERSPACE,m_rContentArea.getDx(),m_iMenuItemHeight);
							if(m_pimgMenuItemBg != null)
							{
								gGraph.drawImage(m_pimgMenuItemBg,pControl.getRect().getX() + ( pControl.getRect().getDx() - m_pimgMenuItemBg.getWidth())/2, pControl.getRect().getY(),0);
							}
							else
							{
								// No color is set for this fill, so it uses whatever color the
								// Graphics object was given last.
								gGraph.fillRect(pControl.getRect().getX(),pControl.getRect().getY(),pControl.getRect().getDx(),pControl.getRect().getDy());
							}
							
							// The control is updated and handed this screen before painting, so it
							// paints with current data and a link back to this screen.
							pControl.update();
							pControl.updateScreenObject(this);
	
							// An invisible control keeps its row and background but paints
							// nothing. Only the row at m_iFocusIndex is painted as focused.
							if(pControl.getVisible())
							{
								if(m_iFocusIndex == i)
								{
									// update focused control.
									pControl.paint(gGraph,m_iDisplayMode,true);
								}
								else
								{
									pControl.paint(gGraph,m_iDisplayMode,false);
								}
							}
	
							if(m_bScrollNeeded)
							{
								//Drawing the ScrollBar
								m_pScrollBar.setPos(m_iCurrentStartLine*100/(m_iTotalNeededLines-m_iTotalAvailLines));
								m_pScrollBar.paint(gGraph);
							}
						}
					}
	
					// The soft-key band is split into halves with a 2-pixel gap: with a width of
					// 240 the left half is 119 wide at x 0, and the right half is 119 wide at x
					// 121.
					Rect r1 = new Rect(m_rSoftKeys.getX(),m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2-1,m_rSoftKeys.getDy());
					Rect r2 = new Rect(m_rSoftKeys.getX()+m_rSoftKeys.getDx()/2+1,m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2-1,m_rSoftKeys.getDy());
	
					// In list mode both commands are used without null checks, so a menu file must
					// define both an L and an R command.
					m_pLeftCommand.setRect(r1) ;
					m_pRightCommand.setRect(r2);
	
					m_pLeftCommand.paint(gGraph,m_iDisplayMode,m_bScrollNeeded);
					m_pRightCommand.paint(gGraph,m_iDisplayMode,m_bScrollNeeded);
				}
			}
			else if(m_iDisplayMode == Const.DISPLAYMODE_FULL)
			{
				// update focused control.
			    Control pControl = (Control)m_pControls.elementAt(m_iFocusIndex);
				// the wallpaper control covers the whole screen
				if (pControl.m_iTypeOfCtrl == Const.CTRL_TYPE_WALLPAPERCONTROL) {
					// For a wallpaper the content area is permanently widened to the whole screen,
					// and the header and scroll bar rectangles are cleared. Later paints keep this
					// layout.
					m_rContentArea.setRect(m_rScreen.getX(), m_rScreen.getX(), m_rScreen.getDx(), m_rScreen.getDy());
					pControl.setRect(m_rContentArea.getX(), m_rContentArea.getX(), m_rContentArea.getDx(), m_rContentArea.getDy());
					m_rScrollBar = null;
					m_rHeader = null;
				} else {
					pControl.setRect(m_rContentArea.getX(), m_rContentArea.getY(), m_rContentArea.getDx(), m_rContentArea.getDy());
				}
	
			    pControl.update();
			    pControl.updateScreenObject(this);
			    pControl.paint(gGraph,m_iDisplayMode,m_bScrollNeeded);
	
	
			   	Rect r1 = new Rect(m_rSoftKeys.getX(),m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2-1,m_rSoftKeys.getDy());
				Rect r2 = new Rect(m_rSoftKeys.getX()+m_rSoftKeys.getDx()/2+1,m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2-1,m_rSoftKeys.getDy());
	
				// The commands are not drawn over a wallpaper, although the soft-key band still
				// responds to taps.
				if((m_pLeftCommand!=null) && (pControl.m_iTypeOfCtrl != Const.CTRL_TYPE_WALLPAPERCONTROL))
				{
					m_pLeftCommand.setRect(r1) ;
					m_pLeftCommand.paint(gGraph,m_iDisplayMode,m_bScrollNeeded);
				}
				if((m_pRightCommand!=null) && (pControl.m_iTypeOfCtrl != Const.CTRL_TYPE_WALLPAPERCONTROL))
				{
					m_pRightCommand.setRect(r2);
					m_pRightCommand.paint(gGraph,m_iDisplayMode,m_bScrollNeeded);
				}
			}
		} else {
			System.out.println("start blank screen");
			
			// Canvases narrower than 290 pixels get the message as three lines in the content
			// font, falling back to a small font. Wider canvases get two lines in the soft font,
			// falling back to a medium font. The first line is centred on the clip, and the
			// following lines are placed one font height plus one pixel below the previous
			// position.
			if(getWidth() < 290)
			{
				String	line1 = new String("This mode/resolution is");
				String	line2 = new String("not supported. Reset");
				String	line3 = new String("to orignal mode");
				gGraph.setColor(240,100,149);
				gGraph.fillRect(gGraph.getClipX(), gGraph.getClipY(), gGraph.getClipWidth(), gGraph.getClipHeight());
				EIFont f = _midlet.contentFont;
				if (f == null) {
					f = new EIFont(EIFont.EIFONT_SMALL);
				}
				f.drawString(line1, gGraph.getClipX()
						+ (gGraph.getClipWidth() - f.stringWidth(line1)) / 2, gGraph.getClipY()
						+ (gGraph.getClipHeight() - f.getHeight()) / 2,gGraph);
				f.drawString(line2, gGraph.getClipX()
						+ (gGraph.getClipWidth() - f.stringWidth(line2)) / 2, gGraph.getClipY()
						+ (gGraph.getClipHeight() - f.getHeight()) / 2 + f.getHeight() + 1,gGraph);
				f.drawString(line3, gGraph.getClipX()
						+ (gGraph.getClipWidth() - f.stringWidth(line3)) / 2, gGraph.getClipY()
						+ (gGraph.getClipHeight() - f.getHeight()) / 2 + 2*f.getHeight() + 1,gGraph);
			}
			else
			{
				String	line1 = new String("This mode/resolution is not supported.");
				String	line2 = new String("Reset to orignal mode.");

				gGraph.setColor(240,100,149);
				gGraph.fillRect(gGraph.getClipX(), gGraph.getClipY(), gGraph.getClipWidth(), gGraph.getClipHeight());
				EIFont f = _midlet.softFont;
				
				if (f == null) {
					f = new EIFont(EIFont.EIFONT_MED);
				}
				f.drawString(line1, gGraph.getClipX()
						+ (gGraph.getClipWidth() - f.stringWidth(line1)) / 2, gGraph.getClipY()
						+ (gGraph.getClipHeight() - f.getHeight()) / 2,gGraph);
				f.drawString(line2, gGraph.getClipX()
						+ (gGraph.getClipWidth() - f.stringWidth(line2)) / 2, gGraph.getClipY()
						+ (gGraph.getClipHeight() - f.getHeight()) / 2 + f.getHeight() + 1,gGraph);
			}
		}
		
		System.out.println("end paiting");
		debug("in screen paint end");
	}

	/** moves the focus one item up, scrolling the visible lines and wrapping around to the last item as needed. */
	public void focusUp()
	{
			// When the list scrolls and focus is on the top visible row, the window moves up one
			// row. If the window is already at the top, it jumps to the last rows. With 7 needed,
			// 5 available and both the window start and the focus at 0, the window becomes 2 to 6
			// and the focus wraps to 6.
			if(m_bScrollNeeded)
			{
			   if(m_iFocusIndex == m_iCurrentStartLine) 
				{
					if(m_iCurrentStartLine > 0)
					{
						m_iCurrentStartLine--;
						m_iCurrentEndLine--;
					}
					else if(m_iCurrentStartLine == 0)
					{
						m_iCurrentStartLine = m_iTotalNeededLines - m_iTotalAvailLines;
						m_iCurrentEndLine = m_iTotalNeededLines - 1;
					}
				}
			}
			// The focus moves up in every case, wrapping from 0 to the last control.
			if(m_iFocusIndex > 0)
			{
				m_iFocusIndex--;
			}
			else if(m_iFocusIndex == 0)
			{
				m_iFocusIndex = m_pControls.size() - 1;
			}
	}

	/** moves the focus one item down, scrolling the visible lines and wrapping around to the first item as needed. */
	public void focusDown()
	{	
		System.out.println("1");
		// This mirrors focusUp. From window 2 to 6 with focus 6, the window resets to 0 to 4 and
		// the focus wraps to 0. From window 0 to 4 with focus 4, both move down by one.
		if(m_bScrollNeeded)
		{
			if(m_iFocusIndex == m_iCurrentEndLine) 
			{
				if(m_iCurrentEndLine < (m_pControls.size()-1))
				{
					m_iCurrentStartLine++;
					m_iCurrentEndLine++;
				}
				else if(m_iCurrentEndLine == m_pControls.size()-1)
				{
					m_iCurrentStartLine = 0;
					m_iCurrentEndLine = m_iTotalAvailLines-1;
				}
			}
		}
		System.out.println("2");
		if(m_iFocusIndex < (m_pControls.size()-1))
		{
		
			m_iFocusIndex++;
		}
		else if(m_iFocusIndex == (m_pControls.size()-1))
		{
			m_iFocusIndex =0;

		}
		System.out.println("3");
				
		System.out.println("4");
	}

	/** switches this screen to the list display mode (1), fitting the focused control into one list line. */
	public void setMiniDisplayMode()
	{		
		// The row height here is the soft font height plus 4, not m_iMenuItemHeight. The next
		// list-mode paint overwrites this rectangle anyway.
		Control c = (Control)m_pControls.elementAt(m_iFocusIndex);
		c.setRect(m_rContentArea.getX(),m_rContentArea.getY()+(softFont.getHeight()+4)*(m_iFocusIndex-m_iCurrentStartLine),m_rContentArea.getDx(),softFont.getHeight()+4);
		m_iDisplayMode = Const.DISPLAYMODE_MINI;
	}

	/** switches this screen to the full display mode (2), giving the focused control the whole content area. */
	public void setFullDisplayMode()
	{
		Control c = (Control)m_pControls.elementAt(m_iFocusIndex);
		// The focused control gets the content area as it currently stands, which for a scrolling
		// list is already narrowed.
		c.setRect(m_rContentArea.getX(),m_rContentArea.getY(),m_rContentArea.getDx(),m_rContentArea.getDy());
		m_iDisplayMode = Const.DISPLAYMODE_FULL;
	}

	/** Handles a key press: moves the menu focus, runs the soft key commands or passes the key on to the shown control.
	 * @param iKeyCode the Canvas int keycode.
	 */
	public void keyPressed(int iKeyCode)
	{	
		System.out.println("key pressed "+iKeyCode);
			// In full mode the soft keys and FIRE run commands, and every other key is passed to
			// the focused control together with this screen.
			if(m_iDisplayMode == Const.DISPLAYMODE_FULL)
			{
				if(iKeyCode == Const.key_LSK)
				{
					if(m_pLeftCommand != null)
					{
						// A soft key runs its command when it has a non-empty action id. With no
						// action id, it runs only for ok, back, exit and home. An empty
						// action id does nothing.
						if(m_pLeftCommand.m_sActionId != null)
						{
							if(m_pLeftCommand.m_sActionId.compareTo("") != 0)
							{
								m_pLeftCommand.doAction(_midlet);
							}
						}
						else
						{
							if( (m_pLeftCommand.m_iActionType == Const.CommandAction_BACK) || (m_pLeftCommand.m_iActionType == Const.CommandAction_OK)
							|| (m_pLeftCommand.m_iActionType == Const.CommandAction_HOME) || (m_pLeftCommand.m_iActionType == Const.CommandAction_EXIT))
							{
							m_pLeftCommand.doAction(_midlet);
							}
						}
					}
				}
				else if(iKeyCode == Const.key_RSK)
				{
					if(m_pRightCommand != null)
					{
						if(m_pRightCommand.m_sActionId != null)
						{
							if(m_pRightCommand.m_sActionId.compareTo("") != 0)
							{
								m_pRightCommand.doAction(_midlet);
							}
						}
						else
						{
							if((m_pRightCommand.m_iActionType == Const.CommandAction_BACK)||(m_pRightCommand.m_iActionType == Const.CommandAction_OK)
							||(m_pRightCommand.m_iActionType == Const.CommandAction_HOME)||(m_pRightCommand.m_iActionType == Const.CommandAction_EXIT))
							{
							m_pRightCommand.doAction(_midlet);
							}
						}
					}
				}
				else if(iKeyCode == Const.key_FIRE)
				{
					// FIRE only runs an ok command. It looks at the right command
					// only when there is no left command.
					if(m_pLeftCommand != null)
					{
						if(m_pLeftCommand.m_iActionType == Const.CommandAction_OK)
						{
							m_pLeftCommand.doAction(_midlet);
						}
					}
					else if(m_pRightCommand != null)
					{
						if(m_pRightCommand.m_iActionType == Const.CommandAction_OK)
						{
							m_pRightCommand.doAction(_midlet);
						}
					}
				}
				else
				{
					// Arrow keys reach the grid, wallpaper or static control through this path,
					// including those sent by pointerPressed.
					Control c = (Control)m_pControls.elementAt(m_iFocusIndex);
					c.keyPressed(iKeyCode,this);
				}
			}
			else if(m_iDisplayMode == Const.DISPLAYMODE_MINI)
			{
				// In list mode up and down move the focus and the window, FIRE opens the focused
				// item, and the soft keys follow the same rules as in full mode.
				if(iKeyCode == Const.key_UP)
				{
					System.out.println("up");
					focusUp();
				}
				else if(iKeyCode == Const.key_DOWN)
				{
					System.out.println("down");
					focusDown();
				}
				else if((iKeyCode == Const.key_LEFT) || (iKeyCode == Const.key_RIGHT))
				{
					// left and right have no effect in the menu list
				}
				else if(iKeyCode == Const.key_FIRE)
				{
					System.out.println("sActionId"+sActionId);
					System.out.println("m_iFocusIndex"+m_iFocusIndex);
					// The focused row's path is looked up by the same index as its control. A
					// non-empty path sets full mode and asks the midlet to go to that screen. The
					// mode stays full until setMiniDisplayMode is called.
					String str = (String)sActionId.elementAt(m_iFocusIndex);
					if(str != null)
					{
						if(str.compareTo("") != 0)
						{
							m_iDisplayMode = Const.DISPLAYMODE_FULL;
							_midlet.gotoNextScreen(str);
						}
					}
					else
					{	
						// A null path only repaints, and an empty path does nothing. In both
						// cases, as after navigating, the return skips the repaint at the end.
						repaint();
					}
					return;
				}
				else if(iKeyCode == Const.key_LSK)
				{
					if(m_pLeftCommand != null)
					{
						if(m_pLeftCommand.m_sActionId != null)
						{
							if(m_pLeftCommand.m_sActionId.compareTo("") != 0)
							{
								m_pLeftCommand.doAction(_midlet);
							}
						}
						else
						{
							if( (m_pLeftCommand.m_iActionType == Const.CommandAction_BACK) || (m_pLeftCommand.m_iActionType == Const.CommandAction_OK)
							|| (m_pLeftCommand.m_iActionType == Const.CommandAction_HOME) || (m_pLeftCommand.m_iActionType == Const.CommandAction_EXIT))
							{
							m_pLeftCommand.doAction(_midlet);
							}
						}
					}
				}
				else if(iKeyCode == Const.key_RSK)
				{
					if(m_pRightCommand != null)
					{
						if(m_pRightCommand.m_sActionId != null)
						{
							if(m_pRightCommand.m_sActionId.compareTo("") != 0)
							{
								m_pRightCommand.doAction(_midlet);
							}
						}
						else
						{
							if((m_pRightCommand.m_iActionType == Const.CommandAction_BACK)||(m_pRightCommand.m_iActionType == Const.CommandAction_OK)
							||(m_pRightCommand.m_iActionType == Const.CommandAction_HOME)||(m_pRightCommand.m_iActionType == Const.CommandAction_EXIT))
							{
							m_pRightCommand.doAction(_midlet);
							}
						}
					}
				}
			}
			// Every other key, including ignored ones, ends with a repaint request.
			repaint();
	}

	/** Repaints the screen when a key is released.
	 * @param iKeyCode the Canvas int keycode. 
	 */
	public void keyReleased(int iKeyCode)
	{
		// Key releases are not passed to any control; they only request a repaint.
		repaint();
	}
	
	/**
	 * Taps are turned into key presses. In list mode the arrows act as up and down keys, the
	 * soft-key halves act as the soft keys, and a tap on a visible row focuses it and sends FIRE.
	 * In full mode the touch areas of the control at index 0 are used instead.
	 */
	public void pointerPressed(int x, int y)
	{
		Rect rLeftSoftKey, rRightSoftKey;
		
		if(m_iDisplayMode == Const.DISPLAYMODE_MINI)
		{
			if(m_bScrollNeeded)
			{
				if(locatedInRect(x,y,m_rTouchUpKey))
				{
					// Marks the up arrow as held and swaps in its pressed image. pointerReleased
					// restores the image.
					m_iPressState |= 0x0002;
					try
					{	
						m_pimgTouchUpKey = Image.createImage("/touch_upkey1.png");
					}
					catch(Exception e)
					{
					}
					keyPressed(Const.key_UP);
				}					
				else if(locatedInRect(x,y,m_rTouchDownKey))
				{
					m_iPressState |= 0x0001;
					try
					{	
						m_pimgTouchDownKey = Image.createImage("/touch_downkey1.png");
					}
					catch(Exception e)
					{
					}
					keyPressed(Const.key_DOWN);
				}
			}						
			//Checking Soft Keys
			rLeftSoftKey = new Rect(m_rSoftKeys.getX(),m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2,m_rSoftKeys.getDy());
			rRightSoftKey = new Rect(m_rSoftKeys.getX()+m_rSoftKeys.getDx()/2,m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2,m_rSoftKeys.getDy());

			if(locatedInRect(x,y,rLeftSoftKey))
			{
				keyPressed(Const.key_LSK);
			}
			else if(locatedInRect(x,y,rRightSoftKey))
			{
				keyPressed(Const.key_RSK);
			}
			else
			{						
				// Hits are tested against the rectangles from the last paint, so a tap always
				// matches the layout that is on screen.
				for(int i=m_iCurrentStartLine; i<=m_iCurrentEndLine;i++)
				{
					if(m_pControls.elementAt(i) != null)	
					{
						Control c = (Control)m_pControls.elementAt(i);
							
						if(locatedInRect(x,y,c.getRect()))
						{
							m_iFocusIndex = i;
							keyPressed(Const.key_FIRE);
						}
					}
				}
			}
		}
		else if(m_iDisplayMode == Const.DISPLAYMODE_FULL)
		{
			// Full-mode taps always look at the first control, which is the only one on
			// single-control screens.
			Control c = (Control)m_pControls.elementAt(0);
			
			if(c.m_bScrollNeeded)
			{
				if(locatedInRect(x,y,c.m_rTouchUpKey))
				{
					m_iPressState |= 0x0002;
					keyPressed(Const.key_UP);
				}					
				else if(locatedInRect(x,y,c.m_rTouchDownKey))
				{
					m_iPressState |= 0x0001;
					keyPressed(Const.key_DOWN);
				}
			}			

			//Checking Soft Keys
			rLeftSoftKey = new Rect(m_rSoftKeys.getX(),m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2,m_rSoftKeys.getDy());
			rRightSoftKey = new Rect(m_rSoftKeys.getX()+m_rSoftKeys.getDx()/2,m_rSoftKeys.getY(),m_rSoftKeys.getDx()/2,m_rSoftKeys.getDy());

			if(locatedInRect(x,y,rLeftSoftKey))
			{
				keyPressed(Const.key_LSK);
			}
			else if(locatedInRect(x,y,rRightSoftKey))
			{
				keyPressed(Const.key_RSK);
			}
			else
			{
				// When the control has left and right touch areas, as the wallpaper does, any tap
				// outside them and the soft keys acts as the left soft key.
				if((c.m_rTouchLeftKey != null) && (c.m_rTouchRightKey != null))
				{
					if(locatedInRect(x,y,c.m_rTouchLeftKey))
					{
						keyPressed(Const.key_LEFT);
					}
					else if(locatedInRect(x,y,c.m_rTouchRightKey))
					{
						keyPressed(Const.key_RIGHT);
					}
					else
					{
						keyPressed(Const.key_LSK);
					}
				}
				else
				{
					// The focus is set and FIRE sent, but in full mode FIRE runs only an ok
					// command.
					for(int i=m_iCurrentStartLine; i<=m_iCurrentEndLine;i++)
					{
						if(m_pControls.elementAt(i) != null)	
						{
							Control ctrl = (Control)m_pControls.elementAt(i);
							if(locatedInRect(x,y,ctrl.getRect()))
							{
								m_iFocusIndex = i;
								keyPressed(Const.key_FIRE);
							}
						}
					}
				}
			}
						
		}
	}
	
	/**
	 * Releases restore the arrow images in list mode. In full mode they forward the released key
	 * to the first control, so a wallpaper receives both a keyPressed on tap and a keyReleased on
	 * release.
	 */
	public void pointerReleased(int x, int y)
	{
		
		if(m_iDisplayMode == Const.DISPLAYMODE_MINI)
		{
			if(m_bScrollNeeded)
			{
				if(locatedInRect(x,y,m_rTouchUpKey))
				{
					// AND with 0 clears every press bit, not just the one for this arrow.
					m_iPressState &= 0x0000;
					try
					{	
						m_pimgTouchUpKey = Image.createImage("/touch_upkey0.png");
					}
					catch(Exception e)
					{
					}
					keyReleased(Const.key_UP);
				}					
				else if(locatedInRect(x,y,m_rTouchDownKey))
				{
					m_iPressState &= 0x0000;
					try
					{	
						m_pimgTouchDownKey = Image.createImage("/touch_downkey0.png");
					}
					catch(Exception e)
					{
					}
					keyReleased(Const.key_DOWN);
				}
			}			
		}
		else if(m_iDisplayMode == Const.DISPLAYMODE_FULL)
		{
			Control c = (Control)m_pControls.elementAt(0);
			if(c.m_iTypeOfCtrl == Const.CTRL_TYPE_WALLPAPERCONTROL)
			{
				// For a wallpaper these checks run without a null test; locatedInRect returns
				// false when a touch area is missing.
				if(locatedInRect(x,y,c.m_rTouchLeftKey))
				{
					m_iPressState &= 0x0000;
					c.keyReleased(Const.key_LEFT,this);
					repaint();
				}
				else if(locatedInRect(x,y,c.m_rTouchRightKey))
				{
					m_iPressState &= 0x0000;
					c.keyReleased(Const.key_RIGHT,this);
					repaint();
				}
			}
			else if(c.m_bScrollNeeded)
			{
				if(locatedInRect(x,y,c.m_rTouchUpKey))
				{
					m_iPressState &= 0x0000;
					c.keyReleased(Const.key_UP,this);
					repaint();
				}					
				else if(locatedInRect(x,y,c.m_rTouchDownKey))
				{
					m_iPressState &= 0x0000;
					c.keyReleased(Const.key_DOWN,this);
					repaint();
				}
			}			
		}
	}
	
	/**
	 * Only the alert flag is recomputed, using the same resolution table as the constructor. The
	 * rectangles keep their constructor sizes, and no repaint is requested here.
	 */
	public void sizeChanged(int iWidth, int iHeight)
	{
		try
		{
			System.out.println("size changed screen "+iWidth + " " + iHeight);
			
			String st1 = _midlet.getAppProperty("ScreenWidth");
			
			String st2 = _midlet.getAppProperty("ScreenHeight");

			// converting to int
			int width = Integer.parseInt(st1);
			int height = Integer.parseInt(st2);

			System.out.println("system para screen "+width + " " + height);
			if ( (width) == 128 && (height) == 160) {
				if ((iWidth >= 118 && iWidth <= 128)
						&& (iHeight >= 128 && iHeight <= 160)) {
					m_bAlert = false;
				} else {
					
					m_bAlert = true;
				}
			} else if ((width) == 176 && (height) == 220) {		
				if ((iWidth >= 160 && iWidth <= 176)
						&& (iHeight >= 190 && iHeight <= 220)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 240 && (height) == 320) {
				if ((iWidth >= 220 && iWidth <= 240)
						&& (iHeight >= 220 && iHeight <= 320)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 320 && (height) == 240) {
				if ((iWidth >= 220 && iWidth <= 320)
						&& (iHeight >= 220 && iHeight <= 240)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 352 && (height) == 480) {
				if ((iWidth >= 320 && iWidth <= 352)
						&& (iHeight >= 416 && iHeight <= 480)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 360 && (height) == 640) {
				if ((iWidth >= 340 && iWidth <= 360)
						&& (iHeight >= 620 && iHeight <= 640)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			} else if ((width) == 640 && (height) == 480) {
				if ((iWidth >= 620 && iWidth <= 640)
						&& (iHeight >= 460 && iHeight <= 480)) {
					m_bAlert = false;
				} else {
					m_bAlert = true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	public boolean locatedInRect(int x,int y,Rect r)
	{
		boolean bResult = false;
		// Edges are inclusive, so a rect at x 0 with width 10 accepts x from 0 to 10. A control
		// without touch keys, such as a scrolling Grid, or a screen too small for them, passes null,
		// which no tap is in.
		if ((r != null) && (x >= r.getX()) && (x <= (r.getX() + r.getDx()))
	    		&& (y >= r.getY()) && (y <= (r.getY() + r.getDy())))
	    	bResult = true;
		return bResult;
		
	} 
	
	/**
	 * Returns the larger value; when the two are equal it returns iNum2, which is the same value.
	 */
	int max(int iNum1 , int iNum2)
	{
		if(iNum1 > iNum2)
			return iNum1;
		return iNum2;
	}
	
	/**
	 * Each message is written as one line, encoded with the platform's default charset. If the log
	 * stream never opened, the write throws and the failure is only printed, so callers are never
	 * interrupted.
	 */
	public void debug(String message)
	{
		try
		{
			if("1".equals(_midlet.getAppProperty("Debug")))
			{
				message += "\n";
				os.write(message.getBytes());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
