/*
 * Runs a falling-pipe block game on a full-screen MIDP canvas. A java.util.Timer task ticks every
 * DEFAULT_TIME ms and calls update, which asks for a repaint, and paint both draws the screen and
 * advances the game by one step. Each step moves the falling block down by m_iUnit pixels until it
 * reaches the landing height kept per column in maxY; the block is then stored in the blocks grid
 * and checkLink runs a breadth-first search over blocks whose facing sides are open. A chain that
 * reaches the last column through an inlet and column 0 through an outlet moves m_iState through
 * blast, points and removal frames, after which removeBlock drops the columns and the grid is
 * searched again. Keys and touch buttons move or rotate the falling block, pause by cancelling the
 * timer, or leave through endGame and the midlet's start(1), and run must be called once after
 * construction to start the timer.
 */
package mivoro.eitetris;

import mivoro.menu.MainMidlet;
import mivoro.utils.Const;
import mivoro.utils.EIFont;
import mivoro.utils.FileIO;
import mivoro.utils.Rect;

import java.io.OutputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implements Runnable so that run can start the game timer; the game loop itself runs inside
 * paint.
 */
public class EITetrisGameCanvas extends Canvas implements Runnable {

	/**
	 * The block currently falling; validateBlock replaces it after each landing and endGame sets
	 * it to null.
	 */
	private Block newBlock = null;
	/**
	 * Landed blocks indexed [row][column], with row 0 at the top of the well and null marking an
	 * empty cell. removeBlock shifts entries down a column and paint draws every non-null entry.
	 */
	private Block[][] blocks = null;
	private boolean gameOver = false;
	private boolean gamePaused = false;
	private boolean gameRestart = false;
	private boolean forceRedraw = true;
	private int score = 0;
	private Image m_pimgBg = null;
	/**
	 * Resource path of the background image, replaced through setBg.
	 */
	private String m_sBgImage = "/wall1.png";
	private int level = 0;
	private int width, height;
	/**
	 * Grid size in cells, set by the constructor and read by isInBounds; being static, the values
	 * of the most recently constructed canvas apply.
	 */
	static int CellWidth, CellHeight;
	static final byte MAX_LEVELS = 10;
	static final int FOOD_COLOUR = 0xFF00;
	static final int TEXT_COLOUR = 0xFF0000;
	static final int ERASE_COLOUR = 0xFFFFFF;
	static final int DRAW_COLOUR = 0;
	/**
	 * The constructor replaces this with the pixel width of a sample block, so every cell is as
	 * wide as one block image.
	 */
	public static int CELL_SIZE=20 ;
	private int noOfBlockInRow = 0;
	private int noOfRows = 0;
	
	/**
	 * Queue of blocks found by checkLink but not yet expanded.
	 */
	private Vector m_vDiscoveredBlocks = null;
	/**
	 * Blocks already expanded by checkLink. Afterwards it holds the whole chain only when the
	 * chain reaches both sides; otherwise it is emptied. The blast, points and removal states all
	 * read it.
	 */
	private Vector m_vExploredBlocks = null;
	private Vector blockToErase = null;
	private boolean m_bInletInChain = false;
	private boolean m_bOutletInChain = false;
	private boolean m_bExplorationComplete = false;
	/**
	 * Pixels left over after fitting whole cells, half placed on each side of the play area. With
	 * width 250, 10-pixel borders and 20-pixel cells there are 11 columns and a margin of 10, so
	 * the left border starts at x 5.
	 */
	private int m_iXMargin = 0;
	private int m_iYMargin = 0;
	private int m_iScore = 0;
	/**
	 * Game phase: 0 while a block falls, otherwise advanced by one per paint. checkLink sets it to
	 * 1 to start a blast, and paint sets it to 101 when the top middle cell is taken at landing.
	 */
	private int m_iState = 0;
	/**
	 * Counters for validateBlock: blocks and type C blocks handed out in the current group,
	 * checked against the group size and C quota that setLevel chooses.
	 */
	private int m_iBlockCount = 0;
	private int m_iWorstBlockCount = 0;
	private int m_iMaxWorstBlockCount = 1;
	private int m_iMaxBlockCount = 5;
	private Image m_pimgLeftBorder = null;
	private Image m_pimgRightBorder = null;
	private Image m_pimgHeaderBg = null;
	private Image m_pimgSoftKeyBg = null;
	private Image m_pimgHeaderBg1 = null;
	private Image m_pimgSoftKeyBg1 = null;
	private Image m_pimgTime = null;
	private Image m_pimgScore = null;
	private Image m_pimgBgTrans = null;
	private Image m_pimgBgTrans1 = null;
	private Image m_pimgTime1 = null;
	String s1 = null;
	EIFont m_pHeaderFont = null;
	EIFont m_pContentFont = null;
	MainMidlet m_pMidlet = null;
	FileIO f = null;
	Connection c = null;
	OutputStream os = null;
	/**
	 * Elapsed milliseconds reported by the timer task, drawn as whole seconds.
	 */
	int time = 0;
	Image m_pimgGameOver = null;
	/**
	 * Pixels the falling block moves per tick. The constructor sets it to a quarter of CELL_SIZE
	 * and paint raises it to 7 or 10 as the score grows; being static, the raised value stays
	 * until the next constructor runs.
	 */
	public static int DEFAULT_DISTANCE = 5;
	/**
	 * Timer period in milliseconds, also the amount MyTimerTask adds to its elapsed time on each
	 * tick.
	 */
	public static final int DEFAULT_TIME = 50;
	/**
	 * Distance for the next falling step; key_DOWN enlarges it once and paint sets it back to
	 * DEFAULT_DISTANCE right after the move.
	 */
	int m_iUnit = DEFAULT_DISTANCE;
	/**
	 * Per column, the y a falling block must reach to land there. It starts at the bottom row's y,
	 * decreases by one cell height for each block that lands, and increases by one cell height for
	 * each block removeBlock takes out.
	 */
	int[] maxY = null;
	Timer m_pTimer = null;
	MyTimerTask m_pTimerTask = null;
	private Image m_pimgRotateButton = null;
	private Image m_pimgLeftButton = null;
	private Image m_pimgRightButton = null;
	private Image m_pimgDownButton = null;
	private Rect m_rRotate = null;
	private Rect m_rLeft = null;
	private Rect m_rRight = null;
	private Rect m_rDown = null;
	int iXButtonMargin = 0;
	/**
	 * Height of the tallest touch button; stays 0 when there is no button row.
	 */
	private int iMaxHeight = 0;
	/**
	 * Set only when the canvas has pointer events and is at least 220 by 220; the button images
	 * and rects exist only then.
	 */
	public boolean m_bTouchDevice = false;
	public boolean m_bPaused = false;
	private Rect m_rLeftSoftKey = null;
	private Rect m_rRightSoftKey = null;
	/**
	 * Bit set of touch buttons held down: 8 left, 4 rotate, 2 right, 1 down.
	 */
	int m_iPressState = 0;
	/**
	 * Set when the canvas size falls outside the window allowed for the ScreenWidth by
	 * ScreenHeight properties; paint then shows only a message.
	 */
	private boolean m_bAlert = false;
	/**
	 * Set by update when it asks for a repaint and cleared at the end of paint, so timer ticks
	 * that come while a repaint is pending do not request more.
	 */
	private boolean m_bPaintingOn = false;

	public EITetrisGameCanvas(MainMidlet pMidlet) {
		
		m_pMidlet = pMidlet;
		this.setFullScreenMode(true);
		
    	// When the application property Debug is "1", a log file on the root reported by
    	// fileconn.dir.memorycard is opened for debug output; any failure leaves os null.
    	if("1".equals(m_pMidlet.getAppProperty("Debug")))
			try {
				
				String path = System.getProperty("fileconn.dir.memorycard");
				path =path+ "ei_bk_2011_log.txt";
				
				c = Connector.open(path, Connector.READ_WRITE);
				FileConnection fc = (FileConnection) c;
				if (!fc.exists())
					fc.create();
				os = fc.openOutputStream();
				
			} catch (Exception e) 
			{	
				
			}
			
    	debug("in gamecanvas const start "+ "debug activated");
    	
		// The header font is big either way; the content font is medium on canvases at least 220
		// high and small below that.
		if(this.getHeight() >= 220)
		{
			m_pHeaderFont = new EIFont(EIFont.EIFONT_BIG);
			m_pContentFont = new EIFont(EIFont.EIFONT_MED);
		}
		else if(this.getHeight() < 220)
		{
			m_pHeaderFont = new EIFont(EIFont.EIFONT_BIG);
			m_pContentFont = new EIFont(EIFont.EIFONT_SMALL);
		}

		m_iScore = 0;
		width = getWidth();
		height = getHeight();

		try {

			// Any image that fails to load ends this block early, leaving the later images and the
			// touch layout null.
			m_pimgBg = Image.createImage(m_sBgImage);
			m_pimgLeftBorder = Image.createImage("/leftborder.png");

			m_pimgRightBorder = Image.createImage("/rightborder.png");
			m_pimgHeaderBg1 = Image.createImage("/header_bg.png");

			m_pimgSoftKeyBg1 = Image.createImage("/softkey_bg.png");
			m_pimgBgTrans1 = Image
					.createImage("/play_transparent_bg.png");
			m_pimgTime = Image.createImage("/time.png");
			m_pimgScore = Image.createImage("/score.png");
			m_pimgTime1 = Image.createImage("/newtime.png");

			if (hasPointerEvents() && this.getWidth() >= 220
					&& this.getHeight() >= 220) {
				m_bTouchDevice = true;
				m_pimgLeftButton = Image.createImage("/leftkey0.png");
				m_pimgRotateButton = Image.createImage("/rotatekey0.png");
				m_pimgRightButton = Image.createImage("/rightkey0.png");
				m_pimgDownButton = Image.createImage("/downkey0.png");

				// tallest of the four touch buttons
				if (m_pimgRotateButton.getHeight() > iMaxHeight) {
					iMaxHeight = m_pimgRotateButton.getHeight();
				}
				if (m_pimgLeftButton.getHeight() > iMaxHeight) {
					iMaxHeight = m_pimgLeftButton.getHeight();
				}
				if (m_pimgRightButton.getHeight() > iMaxHeight) {
					iMaxHeight = m_pimgRightButton.getHeight();
				}
				if (m_pimgDownButton.getHeight() > iMaxHeight) {
					iMaxHeight = m_pimgDownButton.getHeight();
				}

				// Free width after the four buttons, split into five equal gaps before, between
				// and after them. With width 240 and four 50-pixel buttons, 40 is left, the gaps
				// are 8, and the buttons start at x 8, 66, 124 and 182.
				iXButtonMargin = width - m_pimgRotateButton.getWidth()
						- m_pimgLeftButton.getWidth()
						- m_pimgRightButton.getWidth()
						- m_pimgDownButton.getWidth();

				iXButtonMargin = iXButtonMargin / 5;
				
				// Each button's top sits above the soft key bar by the tallest button's height, so
				// all four share one row.
				m_rLeft = new Rect(1 * iXButtonMargin, height
						- m_pimgSoftKeyBg1.getHeight() - iMaxHeight,
						m_pimgLeftButton.getWidth(),
						m_pimgLeftButton.getHeight());
				m_rRotate = new Rect(2 * iXButtonMargin + m_rLeft.getDx(),
						height - m_pimgSoftKeyBg1.getHeight() - iMaxHeight,
						m_pimgRotateButton.getWidth(),
						m_pimgRotateButton.getHeight());
				m_rRight = new Rect(3 * iXButtonMargin + m_rLeft.getDx()
						+ m_rRotate.getDx(), height
						- m_pimgSoftKeyBg1.getHeight() - iMaxHeight,
						m_pimgRightButton.getWidth(),
						m_pimgRightButton.getHeight());
				m_rDown = new Rect(4 * iXButtonMargin + m_rLeft.getDx()
						+ m_rRotate.getDx() + m_rRight.getDx(), height
						- m_pimgSoftKeyBg1.getHeight() - iMaxHeight,
						m_pimgDownButton.getWidth(),
						m_pimgDownButton.getHeight());

			}
		} catch (Exception e) {

		}

		
		// A sample L block is built here only to read the cell size in pixels.
		Block b = new Block(this,Block.BLOCK_TYPE_L);
		CELL_SIZE = b.getWidth();
		// A quarter of a cell per tick: with 20-pixel cells the block falls 5 pixels every 50 ms.
		DEFAULT_DISTANCE = CELL_SIZE/4;  
		// Whole cells that fit between the two borders; the remainder becomes m_iXMargin.
		CellWidth = (width - m_pimgLeftBorder.getWidth() - m_pimgRightBorder
				.getWidth())
				/ CELL_SIZE;
		// On touch devices the button row is also taken out of the height available for rows.
		if (m_bTouchDevice) {
			
			CellHeight = (height - m_rRotate.getDy() - m_pimgHeaderBg1
					.getHeight() - m_pimgSoftKeyBg1.getHeight())
					/ CELL_SIZE;
		} else {
			
			CellHeight = (height - m_pimgHeaderBg1.getHeight() - m_pimgSoftKeyBg1
					.getHeight())
					/ CELL_SIZE;
		}

		noOfBlockInRow = CellWidth;
		noOfRows = CellHeight;
		blocks = new Block[noOfRows][noOfBlockInRow];
		maxY = new int[noOfBlockInRow];
		m_iXMargin = width
				- m_pimgLeftBorder.getWidth()
				- m_pimgRightBorder.getWidth()
				- (CELL_SIZE * noOfBlockInRow);
		// iMaxHeight is 0 without touch buttons, so only the header and soft key bar are
		// subtracted then.
		m_iYMargin = (height - iMaxHeight)
				- m_pimgHeaderBg1.getHeight()
				- m_pimgSoftKeyBg1.getHeight()
				- (CELL_SIZE * noOfRows);

		try {
			// Cropped from the top left of the transparent backdrop to exactly the play area size.
			m_pimgBgTrans = Image.createImage(m_pimgBgTrans1, 0, 0,
					CELL_SIZE
							* noOfBlockInRow, CELL_SIZE * noOfRows,
					Sprite.TRANS_NONE);
			// Header and soft key images wider than the canvas are cropped around their centre; a
			// 260-wide header on a 240-wide canvas is cut from x 10.
			if (m_pimgHeaderBg1.getWidth() > width) {
				m_pimgHeaderBg = Image.createImage(m_pimgHeaderBg1,
						(m_pimgHeaderBg1.getWidth() - width) / 2, 0,
						width, m_pimgHeaderBg1.getHeight(),
						Sprite.TRANS_NONE);
			} else {
				m_pimgHeaderBg = m_pimgHeaderBg1;
			}

			if (m_pimgSoftKeyBg1.getWidth() > width) {
				m_pimgSoftKeyBg = Image.createImage(m_pimgSoftKeyBg1,
						(m_pimgSoftKeyBg1.getWidth() - width) / 2, 0,
						width, m_pimgSoftKeyBg1.getHeight(),
						Sprite.TRANS_NONE);
			} else {
				m_pimgSoftKeyBg = m_pimgSoftKeyBg1;
			}

			// Touch areas for the soft keys: the left and right halves of the soft key bar.
			m_rLeftSoftKey = new Rect(0, height
					- m_pimgSoftKeyBg1.getHeight(), width / 2,
					m_pimgSoftKeyBg1.getHeight());
			m_rRightSoftKey = new Rect(width / 2 + 1, height
					- m_pimgSoftKeyBg1.getHeight(), width / 2 - 1,
					m_pimgSoftKeyBg1.getHeight());
		} catch (Exception e) {

		}

		System.out.println("eeeeeeeeeeee  " + blocks.length + " rows "
				+ noOfRows + " " + noOfBlockInRow + " width " + width
				+ " height " + height);
		// Must run before the loop below, which reads newBlock's height.
		validateBlock();
		// Every column starts with the landing y of the bottom row.
		for (int i = 0; i < maxY.length; i++) {
			maxY[i] = m_iYMargin / 2 + m_pimgHeaderBg.getHeight()
					+ newBlock.getHeight()
					* (noOfRows - 1);
		}
		
		try
		{
			int iWidth = getWidth(); 
			int iHeight = getHeight();
			
			// ScreenWidth and ScreenHeight name the resolution the build targets, and the real
			// canvas size must fall in a window under it or m_bAlert is set. For 240 by 320, a 240
			// by 300 canvas passes while a rotated 320 by 240 fails. A pair matching no case
			// leaves m_bAlert false, and a missing property makes parseInt throw, which is caught
			// with the same result.
			String widthValue = m_pMidlet.getAppProperty("ScreenWidth");
	    	String heightValue = m_pMidlet.getAppProperty("ScreenHeight");
	    	// These locals hide the width and height fields inside this try block.
	    	int width = Integer.parseInt(widthValue);
	    	int height = Integer.parseInt(heightValue);
	    	                       		    	
	    	if(width == 128 && height == 160)
	    	{
	    		{    			
	    				
    			if ( (iWidth>=118 && iWidth<=128 && iHeight>=128 && iHeight<=160) ) 
	    		{	
	    			m_bAlert = false;    			
	    		}
	    		else
	    		{
	    			m_bAlert = true;
	    		}
    			
    			repaint();
    		}
	    	}
	    	else if(width == 176 && height == 220)
	    	{
	    		{
	    			
	    			if ( (iWidth>=160 && iWidth<=176 && iHeight>=190 && iHeight<=220) ) 
	        		{
	        			m_bAlert = false;
	        		}
	        		else 
	        		{
	        			m_bAlert = true;
	        		}
	    			
	    			repaint();
				}
	    	}
	    	else if(width == 240 && height == 320)
	    	{
	    		{
	    			if ( (iWidth>=220 && iWidth<=240 && iHeight>=220 && iHeight<=320) ) 
	    			{
		    			m_bAlert = false;
	    			}
	        		else
	        		{
	        			m_bAlert = true;
	        		}
	    			repaint();
				}
	    	}
	    	else if(width == 320 && height == 240)
	    	{
	    		{    			
	    			
	    			if ( (iWidth>=220 && iWidth<=320 && iHeight>=220 && iHeight<=240) ) 
	        		{
	        			m_bAlert = false;
	        		}
	        		else
	        		{
	        			m_bAlert = true;
	        		}
	    			repaint();
    			}
	    	}
	    	else if(width == 352 && height == 480)
	    	{
	    		{
	    			
	    			if ( (iWidth>=320 && iWidth<=352 && iHeight>=416 && iHeight<=480) ) 
	        		{
	        			m_bAlert = false;
	        		}
	        		else
	        		{
	        			m_bAlert = true;
	        		}
	    			
	    			repaint();
    			}
	    	}
	    	else if(width == 360 && height == 640)
	    	{
	    		{
	    			
	    			if ( (iWidth>=340 && iWidth<=360 && iHeight>=620 && iHeight<=640) ) 
	        		{
	        			m_bAlert = false;
	        		}
	    			else
	        		{
	        			m_bAlert = true;
	        		}
	    			
	    			repaint();
    			}
	    	}
	    	else if(width == 640 && height == 480)
	    	{
	    		{
	    			
	    			if ( (iWidth>=620 && iWidth<=640 && iHeight>=460 && iHeight<=480) ) 
	        		{
	        			m_bAlert = false;
	        		}
	        		else 
	        		{
	        			m_bAlert = true;
	        		}
	    			
	    			repaint();
    			}
	    	}	    	
			    	    	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		debug("in gamecanvas const start "+ "debug activated");
	}

	/**
	 * Holds a grid position; the constructor takes the row first, then the column.
	 */
	public class BlockInfo {
		public int colIndex = 0;
		public int rowIndex = 0;

		public BlockInfo(int y, int x) {
			rowIndex = y;
			colIndex = x;
		}
	}

	/**
	 * Uses a fresh Random on each call, folds a negative draw to positive and reduces it modulo
	 * Block.MAX_TYPE_OF_BLOCKS to get a block type.
	 */
	public int createNewBlock() {
		Random rand = new Random();
		int n = rand.nextInt();
		if (n < 0) {
			n = n * -1;
		}
		n = n % Block.MAX_TYPE_OF_BLOCKS;
		return n;
	}

	/**
	 * Picks the next type so each group of m_iMaxBlockCount blocks holds exactly
	 * m_iMaxWorstBlockCount of type C: a C drawn over quota becomes I, and a non-C becomes C when
	 * the slots left equal the C blocks still owed. At level 0 (5 and 1), if four draws are not C,
	 * the count is 4 and one C is owed, so the fifth is forced to C.
	 */
	public void validateBlock() {
		debug("in validateblock start");
		int n = 0;
		boolean accept = false;
		// A finished group resets both counters before the next draw.
		if (m_iBlockCount >= m_iMaxBlockCount) {
			m_iBlockCount = 0;
			m_iWorstBlockCount = 0;
		}

		// Every branch accepts, so the loop body runs once.
		while (!accept) {
			n = createNewBlock();
			if (n == Block.BLOCK_TYPE_C) {
				if (m_iWorstBlockCount < m_iMaxWorstBlockCount) {
					m_iBlockCount = m_iBlockCount + 1;
					m_iWorstBlockCount = m_iWorstBlockCount + 1;
					accept = true;
				} else {
					n = Block.BLOCK_TYPE_I;
					m_iBlockCount = m_iBlockCount + 1;

					accept = true;
				}
			} else {
				if ((m_iMaxBlockCount - m_iBlockCount) == (m_iMaxWorstBlockCount - m_iWorstBlockCount)) {
					n = Block.BLOCK_TYPE_C;
					m_iBlockCount = m_iBlockCount + 1;
					m_iWorstBlockCount = m_iWorstBlockCount + 1;
					accept = true;
				} else {
					m_iBlockCount = m_iBlockCount + 1;
					accept = true;
				}
			}
		}
		// The new block is placed at the top left of the play area, then shifted right by half the
		// columns in cells.
		newBlock = new Block(this,n);
		newBlock.setOffset(m_iXMargin/2+m_pimgLeftBorder.getWidth(),
				m_iYMargin/2+m_pimgHeaderBg.getHeight());
		newBlock.doPosIncrement(((noOfBlockInRow / 2) * CELL_SIZE), 0);
		debug("in validate block end");
	}

	/**
	 * Sets the group size and C quota for validateBlock: level 1 gives 3 and 1, level 2 gives 5
	 * and 2, level 3 gives 2 and 1. Levels outside 0 to 3 keep the current values.
	 */
	public void setLevel(int level) {

		this.level = level;
		switch (this.level) {
		case 0:

			m_iMaxWorstBlockCount = 1;
			m_iMaxBlockCount = 5;
			break;
		case 1:
			m_iMaxWorstBlockCount = 1;
			m_iMaxBlockCount = 3;
			break;
		case 2:
			m_iMaxWorstBlockCount = 2;
			m_iMaxBlockCount = 5;
			break;
		case 3:
			m_iMaxWorstBlockCount = 1;
			m_iMaxBlockCount = 2;
			break;
		}

	}

	public int getLevel() {

		return level;
	}

	public int getScore() {
		return m_iScore;
	}

	/**
	 * A failed load keeps the previous image, since m_pimgBg is assigned only after createImage
	 * returns.
	 */
	public void setBg(String sBgImage) {
		m_sBgImage = sBgImage;
		try {
			m_pimgBg = Image.createImage(m_sBgImage);
		} catch (Exception e) {

		}
	}

	/**
	 * A cell is inside when 0 <= x < CellWidth and 0 <= y < CellHeight.
	 */
	static boolean isInBounds(int x, int y) {
		if (x < 0 || x >= CellWidth) {
			return false;
		}
		if (y < 0 || y >= CellHeight) {
			return false;
		}
		return true;
	}

	/**
	 * Stops the timer and drops the large references, and must run only after run has created the
	 * timer. Both callers go straight to m_pMidlet.start(1) afterwards.
	 */
	public void endGame() {
		
		m_pTimer.cancel();
		m_pTimer=null;
		m_pTimerTask=null;
		newBlock = null;
		blocks = null;
		
		m_pimgBg = null;
		m_sBgImage = null;
		m_vDiscoveredBlocks = null;
		m_vExploredBlocks = null;
		blockToErase = null;
		m_pimgLeftBorder = null;
		m_pimgRightBorder = null;
		m_pimgHeaderBg = null;
		m_pimgSoftKeyBg = null;
		m_pimgHeaderBg1 = null;
		m_pimgSoftKeyBg1 = null;
		m_pimgScore = null;
		m_pimgBgTrans = null;
		m_pimgBgTrans1 = null;
		m_pimgTime1 = null;
		s1 = null;
		m_pHeaderFont = null;
		m_pContentFont = null;
		f = null;
		try {
			// With Debug on, the log is closed so that its last lines are kept.
			if (os != null) {
				os.close();
			}
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
		}
		c = null;
		os = null;
		m_pimgGameOver = null;
		maxY = null;
		m_pimgRotateButton = null;
		m_pimgLeftButton = null;
		m_pimgRightButton = null;
		m_pimgDownButton = null;
		m_rRotate = null;
		m_rLeft = null;
		m_rRight = null;
		m_rDown = null;
		m_rLeftSoftKey = null;
		m_rRightSoftKey = null;
	}

	/**
	 * Handles the soft keys, arrows and number keys 8, 4 and 6; any exception is printed and the
	 * key is ignored.
	 */
	public void keyPressed(int keyCode) {

		try
		{
			System.out.println("kep presseed");
			if (keyCode == Const.key_RSK) {
				endGame();
				
				m_pMidlet.start(1);
			} else if (keyCode == Const.key_LSK) {

				// A cancelled Timer cannot be rescheduled, so resume builds a new timer and task.
				// The new task counts from zero, so the time shown starts again.
				if (!m_bPaused) {
					m_bPaused = true;
					repaint();
					m_pTimer.cancel();
				} else {
					m_bPaused = false;
					m_pTimerTask = new MyTimerTask(this, this);
					m_pTimer = new Timer();
					m_pTimer.schedule(m_pTimerTask, 1, DEFAULT_TIME);
				}
			}
			else if(keyCode==Const.key_UP)
			{
				
				
			}
			else if (keyCode == Const.key_DOWN){
				// Pulls the block to 10 pixels above its landing y in one step. With maxY 300 and
				// y 100 the next step is 190 pixels, to y 290, after which it falls 5 pixels at a
				// time and lands; within 10 pixels nothing changes.
				if(newBlock.getY()< maxY[newBlock.colIndex]-10)
				     m_iUnit = maxY[newBlock.colIndex]-newBlock.getY()-10;
				 
				 repaint();
			} else if (keyCode == Const.key_LEFT) {

				// A move needs a row below, a column inside the grid, and both the target cell and
				// the one under it empty; the column index and pixel position are updated
				// together.
				if ((newBlock.rowIndex + 1) < blocks.length
						&& (newBlock.colIndex - 1) >= 0
						&& blocks[newBlock.rowIndex][newBlock.colIndex - 1] == null
						&& blocks[newBlock.rowIndex + 1][newBlock.colIndex - 1] == null) {

					newBlock.colIndex--;
					newBlock.doPosIncrement(-1 * newBlock.getWidth(), 0);
				}
			} else if (keyCode == Const.key_RIGHT) {
				if ((newBlock.rowIndex + 1) < blocks.length
						&& (newBlock.colIndex + 1) < noOfBlockInRow
						&& blocks[newBlock.rowIndex][newBlock.colIndex + 1] == null
						&& blocks[newBlock.rowIndex + 1][newBlock.colIndex + 1] == null) {

					newBlock.colIndex++;
					newBlock.doPosIncrement(newBlock.getWidth(), 0);
				}
			} else if (keyCode == Const.key_FIRE) {
				newBlock.rotateClockWise();
			} else {
				switch (keyCode) {
				case KEY_NUM8:
					newBlock.rotateClockWise();
					break;
				// Like the arrow keys, '4' and '6' check the current row and the row below.
				case KEY_NUM4:

					if ((newBlock.rowIndex + 1) < blocks.length
							&& (newBlock.colIndex - 1) >= 0
							&& blocks[newBlock.rowIndex][newBlock.colIndex - 1] == null
							&& blocks[newBlock.rowIndex + 1][newBlock.colIndex - 1] == null) {

						newBlock.colIndex--;
						newBlock.doPosIncrement(-1 * newBlock.getWidth(), 0);
					}

					break;
				case KEY_NUM6:
					if ((newBlock.rowIndex + 1) < blocks.length
							&& (newBlock.colIndex + 1) < noOfBlockInRow
							&& blocks[newBlock.rowIndex][newBlock.colIndex + 1] == null
							&& blocks[newBlock.rowIndex + 1][newBlock.colIndex + 1] == null) {

						newBlock.colIndex++;
						newBlock.doPosIncrement(newBlock.getWidth(), 0);
					}
					break;
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Maps the soft key halves to the soft keys and the four buttons to arrow and fire presses,
	 * swapping each button to its pressed image first. On devices without touch buttons their
	 * rects are null, and locatedInRect returns false for them.
	 */
	public void pointerPressed(int x, int y) {
		try 
		{

			if (locatedInRect(x, y, m_rLeftSoftKey)) {
				keyPressed(Const.key_LSK);
			} else if (locatedInRect(x, y, m_rRightSoftKey)) {
				keyPressed(Const.key_RSK);
			} else if (locatedInRect(x, y, m_rLeft)) {
				m_iPressState = m_iPressState | 0x8;
				try {
					m_pimgLeftButton = Image.createImage("/leftkey1.png");
				} catch (Exception e) {
				}
				keyPressed(Const.key_LEFT);

			} else if (locatedInRect(x, y, m_rRotate)) {
				m_iPressState = m_iPressState | 0x4;
				try {
					m_pimgRotateButton = Image.createImage("/rotatekey1.png");
				} catch (Exception e) {
				}
				keyPressed(Const.key_FIRE);

			} else if (locatedInRect(x, y, m_rRight)) {
				m_iPressState = m_iPressState | 0x2;
				try {
					m_pimgRightButton = Image.createImage("/rightkey1.png");
				} catch (Exception e) {
				}
				keyPressed(Const.key_RIGHT);

			} else if (locatedInRect(x, y, m_rDown)) {
				m_iPressState = m_iPressState | 0x1;
				try {
					m_pimgDownButton = Image.createImage("/downkey1.png");
				} catch (Exception e) {
				}
				keyPressed(Const.key_DOWN);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Release over a button restores its unpressed image and clears all four press bits, keeping
	 * only bit 16.
	 */
	public void pointerReleased(int x, int y) {
		try 
		{
			if (locatedInRect(x, y, m_rLeft)) {
				m_iPressState = m_iPressState & 0x10;
				try {
					m_pimgLeftButton = Image.createImage("/leftkey0.png");
				} catch (Exception e) {
				}

			} else if (locatedInRect(x, y, m_rRotate)) {
				m_iPressState = m_iPressState & 0x10;
				try {
					m_pimgRotateButton = Image.createImage("/rotatekey0.png");
				} catch (Exception e) {
				}

			} else if (locatedInRect(x, y, m_rRight)) {
				m_iPressState = m_iPressState & 0x10;
				try {
					m_pimgRightButton = Image.createImage("/rightkey0.png");
				} catch (Exception e) {
				}

			} else if (locatedInRect(x, y, m_rDown)) {
				m_iPressState = m_iPressState & 0x10;
				try {
					m_pimgDownButton = Image.createImage("/downkey0.png");
				} catch (Exception e) {
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

		/**
		 * On an empty m_vExploredBlocks the index stays -1, elementAt throws, the exception is
		 * printed and null is returned.
		 */
		public Block removeLeast() {
			
			Block tempBlock=null;
			try
			{
				int temp=-1;
			
				for (int i = 0; i < m_vExploredBlocks.size(); i++) {
					tempBlock = (Block)m_vExploredBlocks.elementAt(i);
					if(tempBlock.rowIndex>temp)
						temp=i;
				}
				tempBlock = (Block)m_vExploredBlocks.elementAt(temp);
				m_vExploredBlocks.removeElementAt(temp);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return tempBlock;
		}
	/**
	 * Breadth-first search from parent: each block is taken from the front of the discovered
	 * queue, exploreBlocks queues its linked neighbours, and the block then joins the explored
	 * list.
	 */
	public void checkLink(Block parent) {

		debug("in checklink start");
		try
		{
	        m_bInletInChain = false;
	        m_bOutletInChain = false;
	        m_bExplorationComplete = true;
	        m_vDiscoveredBlocks = new Vector(10, 1);
	        m_vExploredBlocks = new Vector(10, 1);
	        m_vDiscoveredBlocks.addElement(parent);// start the search from the given block
	        Block discoveredBlock = null;
	        System.out.println("checking links ");
	        while (!m_vDiscoveredBlocks.isEmpty()) 
	        {
	             discoveredBlock = (Block) m_vDiscoveredBlocks.elementAt(0);
	             m_vDiscoveredBlocks.removeElementAt(0);
	             exploreBlocks(discoveredBlock);//find neighbours of current block
	             m_vExploredBlocks.addElement(discoveredBlock);

	        }
	       
	        // explored vector contain all connected node starting from parameter passed in method
	        System.out.println("before removing "+m_vExploredBlocks.size());
	        // A chain touching either side gets its images changed and is marked part of a link.
	        // drawBlastBlock leaves only the blasting blocks out when it repaints the grid.
	        if (m_bInletInChain) 
	        {
	            // Removing and reinserting at the same index keeps the order while each block gets
	            // its new image and is stored back in its grid cell.
	            for (int i = 0; i < m_vExploredBlocks.size(); i++) 
	            {
	                Block tem = (Block) m_vExploredBlocks.elementAt(i);
	                m_vExploredBlocks.removeElementAt(i);
	                tem.changeImage();
	                tem.setPartOfLink(true);
	                blocks[tem.rowIndex][tem.colIndex] = tem;
	                m_vExploredBlocks.insertElementAt(tem, i);
	            }
	        }
	        if (m_bOutletInChain) 
	        {
	            for (int i = 0; i < m_vExploredBlocks.size(); i++) 
	            {
	                Block tem = (Block) m_vExploredBlocks.elementAt(i);
	                m_vExploredBlocks.removeElementAt(i);
	                tem.changeImage();
	                tem.setPartOfLink(true);
	                blocks[tem.rowIndex][tem.colIndex] = tem;
	                m_vExploredBlocks.insertElementAt(tem, i);
	            }
	        }
	        // Only a chain reaching both sides is kept for the blast; otherwise the explored list
	        // is emptied, so the next checkLink starts clean.
	        if (m_bInletInChain && m_bOutletInChain) 
	        {
	            m_iState = 1; // for blast
	        } 
	        else 
	        {
	            m_vExploredBlocks.removeAllElements();
	        }
		}
		catch (Exception e) {
			e.printStackTrace();
			
		}
		debug("in checklink end");
	}
	/**
	 * Takes out every block of the blasted chain, emptying the list, and drops the blocks above
	 * each one by one cell. If a column holds blocks in rows 5, 6 and 7 and row 6 goes, the row 5
	 * block moves to row 6 and 20 pixels lower with 20-pixel cells.
	 */
	public void removeBlock()
	{
		try
		{
			Block b=null;
			while(!m_vExploredBlocks.isEmpty())
			{
				b =(Block)m_vExploredBlocks.elementAt(0);
				m_vExploredBlocks.removeElementAt(0);
				blocks[b.rowIndex][b.colIndex] = null;
				// Walks upward from the cleared row, moving each block's pixels down one cell
				// height and its grid slot down one row. The top cell is then empty.
				for (int j = b.rowIndex; j > 0; j--) 
	            {
	               
	               if(blocks[j-1][b.colIndex]!=null)
	                blocks[j - 1][b.colIndex].doPosIncrement(0,b.getHeight());
	               blocks[j][b.colIndex]=blocks[j-1][b.colIndex];
	                
	            }
				blocks[0][b.colIndex] = null;
				// The landing y moves down one cell because the column is one block shorter.
				maxY[b.colIndex] = maxY[b.colIndex]+b.getHeight();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * A neighbour joins the chain only if it exists, both facing sides are open, and it is not
	 * already queued or explored; that last test stops the search from revisiting blocks.
	 */
	public void exploreBlocks(Block block) {
		
		try
		{        
	
	        if ((block.rowIndex + 1) < noOfRows
	                && blocks[block.rowIndex + 1][block.colIndex] != null
	                && (block.isOpenFace(Block.FACE_BOTTOM))
	                && (blocks[block.rowIndex + 1][block.colIndex].isOpenFace(Block.FACE_TOP))
	                && !m_vDiscoveredBlocks.contains(blocks[block.rowIndex + 1][block.colIndex])
	                && !m_vExploredBlocks.contains(blocks[block.rowIndex + 1][block.colIndex])) {
	
	            m_bExplorationComplete = false;
	
	            m_vDiscoveredBlocks.addElement(blocks[block.rowIndex + 1][block.colIndex]);
	        }
	
	        if ((block.rowIndex - 1) >= 0
	                && blocks[block.rowIndex - 1][block.colIndex] != null
	                && (block.isOpenFace(Block.FACE_TOP))
	                && (blocks[block.rowIndex - 1][block.colIndex].isOpenFace(Block.FACE_BOTTOM))
	                && !m_vDiscoveredBlocks.contains(blocks[block.rowIndex - 1][block.colIndex])
	                && !m_vExploredBlocks.contains(blocks[block.rowIndex - 1][block.colIndex])) {
	
	            m_bExplorationComplete = false;
	
	            m_vDiscoveredBlocks.addElement(blocks[block.rowIndex - 1][block.colIndex]);
	        }
	
	        if ((block.colIndex + 1) < noOfBlockInRow
	                && blocks[block.rowIndex][block.colIndex + 1] != null
	                && (block.isOpenFace(Block.FACE_RIGHT))
	                && (blocks[block.rowIndex][block.colIndex + 1].isOpenFace(Block.FACE_LEFT))
	                && !m_vDiscoveredBlocks.contains(blocks[block.rowIndex][block.colIndex + 1])
	                && !m_vExploredBlocks.contains(blocks[block.rowIndex][block.colIndex + 1])) {
	
	            m_bExplorationComplete = false;
	
	            m_vDiscoveredBlocks.addElement(blocks[block.rowIndex][block.colIndex + 1]);
	        }
	        if ((block.colIndex - 1) >= 0
	                && blocks[block.rowIndex][block.colIndex - 1] != null
	                && (block.isOpenFace(Block.FACE_LEFT))
	                && (blocks[block.rowIndex][block.colIndex - 1].isOpenFace(Block.FACE_RIGHT))
	                && !m_vDiscoveredBlocks.contains(blocks[block.rowIndex][block.colIndex - 1])
	                && !m_vExploredBlocks.contains(blocks[block.rowIndex][block.colIndex - 1])) {
	
	            m_bExplorationComplete = false;
	
	            m_vDiscoveredBlocks.addElement(blocks[block.rowIndex][block.colIndex - 1]);
	
	        }
	
	        // Inlet and outlet are set only by blocks in the last column and column 0
	        // respectively, and once set they stay set for this search.
	        if (!m_bInletInChain) {
	            if (block.isConnectedToInlet()) {
	                if (block.colIndex == noOfBlockInRow - 1) {
	                    m_bInletInChain = true;
	                }
	            }
	        }
	        if (!m_bOutletInChain) {
	            if (block.isConnectedToOutlet()) {
	                if (block.colIndex == 0) {
	                    m_bOutletInChain = true;
	                }
	            }
	        }
		}
	    catch (Exception e) {
	    	e.printStackTrace();
	    }
	}

	/**
	 * Called on the timer thread with the elapsed milliseconds.
	 */
	public void update(final int iTime) 
	{
		debug("in gamecanvas update start");
		try
		{
			time=iTime;
			
			if(!m_bPaintingOn)
			{
				m_bPaintingOn=true;
				repaint();				
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		debug("in gamecanvas update end");
		
	}

	/**
	 * Draws the screen and advances the game one step per call, so game speed follows the rate of
	 * repaints.
	 */
	public void paint(Graphics g) {

		debug("in gamecanvas paint start");
		
		try {
			
			if(m_bAlert==true)
			{
				// Narrow canvases get the message on three lines, wider ones on two; each line is
				// centred in the clip.
				if(this.getWidth() < 290)
	    		{
					System.out.println("start blank screen");
	    			String Message1 = new String("This mode/resolution is");
	    			String Message2 = new String("not supported. Reset");
	    			String Message3 = new String("to orignal mode");
        			g.setColor(240, 100, 149);
	    			g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(),g.getClipHeight());
	    			EIFont f = this.m_pMidlet.contentFont;
    				if (f == null) {
    					f = new EIFont(EIFont.EIFONT_SMALL);
    				}
    				f.drawString(Message1, g.getClipX() + (g.getClipWidth() - (f.stringWidth(Message1))) / 2, g.getClipY()+(g.getClipHeight()-f.getHeight())/2, g);
	    			f.drawString(Message2, g.getClipX() + (g.getClipWidth() - (f.stringWidth(Message2))) / 2, g.getClipY()+(g.getClipHeight()-f.getHeight())/2+f.getHeight()+1, g);
					f.drawString(Message3, g.getClipX() + (g.getClipWidth() - (f.stringWidth(Message3))) / 2, g.getClipY()+(g.getClipHeight()-f.getHeight())/2+2*f.getHeight()+1, g);
	    		}
	    		else
	    		{
	    			String Message1 = new String("This mode/resolution is not supported.");
	    			String Message2 = new String("Reset to orignal mode.");
        			g.setColor(240, 100, 149);
	    			g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(),g.getClipHeight());
	    			EIFont f = this.m_pMidlet.softFont;
    				if (f == null) {
    					f = new EIFont(EIFont.EIFONT_MED);
    				}
    				f.drawString(Message1, g.getClipX() + (g.getClipWidth() - (f.stringWidth(Message1))) / 2, g.getClipY()+(g.getClipHeight()-f.getHeight())/2, g);
					f.drawString(Message2, g.getClipX() + (g.getClipWidth() - (f.stringWidth(Message2))) / 2, g.getClipY()+(g.getClipHeight()-f.getHeight())/2+f.getHeight()+1, g);
	    		}
			}
			else 
			{
				if (m_pimgBg != null) {
	
					// The background is centred; without it the screen is filled white.
					g.drawImage(m_pimgBg, (width - m_pimgBg.getWidth()) / 2,
							(height - m_pimgBg.getHeight()) / 2, 0);
				} else {
					g.setColor(0xffffff);
					g.fillRect(0, 0, width, height);
				}
				
				if (m_pimgHeaderBg != null) {
	
					g.drawImage(m_pimgHeaderBg,
									(width - m_pimgHeaderBg.getWidth()) / 2, 0, 0);
				}
	
				if (m_pimgSoftKeyBg != null) {
	
					g.drawImage(m_pimgSoftKeyBg,
									(width - m_pimgSoftKeyBg.getWidth()) / 2,
									this.getHeight() - m_pimgSoftKeyBg.getHeight(), 0);
				}
	    		
	
				// Back is drawn at the right edge and Pause or Resume at the left, both centred
				// vertically in the soft key bar.
				m_pContentFont.setColor("white");
				String s = "Back";
				m_pContentFont.drawString(s, width - m_pContentFont.stringWidth(s),
						(height - m_pimgSoftKeyBg.getHeight() + (m_pimgSoftKeyBg
								.getHeight() - m_pContentFont.getHeight()) / 2), g);
	
	
				
				if(m_bPaused)
					s="Resume";
				else
					s="Pause";
				m_pContentFont.drawString(s, 0,
						(height - m_pimgSoftKeyBg.getHeight() + (m_pimgSoftKeyBg
								.getHeight() - m_pContentFont.getHeight()) / 2), g);
	
				// Border tiles are drawn once per row, each stepped down by its own image height.
				for (int i = 0; i < noOfRows; i++) {
					g.drawImage(m_pimgLeftBorder, m_iXMargin/2, m_iYMargin/2
							+ m_pimgHeaderBg.getHeight() + i
							* m_pimgLeftBorder.getHeight(), 0);
				}
	
				for (int i = 0; i < noOfRows; i++) {
					g.drawImage(m_pimgRightBorder, width
							- m_iXMargin/2 - m_pimgRightBorder.getWidth(), m_iYMargin/2
							+ m_pimgHeaderBg.getHeight() + i
							* m_pimgRightBorder.getHeight(), 0);
				}
	
				if (m_pimgBgTrans != null) {
	
					g.drawImage(m_pimgBgTrans,
									(width - m_pimgBgTrans.getWidth()) / 2,
									((height - iMaxHeight) - m_pimgBgTrans.getHeight()) / 2, 0);
				}
	
				// Seconds are time / 1000; with 50 ms ticks the timer adds 1000 every 20 ticks.
				if (m_pimgTime != null) {
					
					g.drawImage(m_pimgTime, 0,
									0, 0);
					
					s = Integer.toString(time/1000);
					if (m_pContentFont != null) {
						m_pContentFont.setColor("white");
						m_pContentFont.drawString(s, 40, (m_pimgHeaderBg
								.getHeight() - m_pContentFont.getHeight()) / 2-4, g);
	
					}
				} else if (m_pContentFont != null) {
	
					s = "Time "+(time/1000);
					m_pContentFont.setColor("white");
					m_pContentFont.drawString(s, m_pimgTime1.getWidth()+10, (m_pimgHeaderBg
							.getHeight() - m_pContentFont.getHeight()) / 2-4, g);
	
				}
	
				if (m_pimgScore != null) {
	                
					g.drawImage(m_pimgScore,
									width
											- m_pimgScore.getWidth(), 0, 0);
					
					if (m_pContentFont != null) {
	
						s = Integer.toString(m_iScore);
						m_pContentFont.setColor("white");
						m_pContentFont.drawString(s, width
								- 40 - m_pContentFont.stringWidth(s), (m_pimgHeaderBg
								.getHeight() - m_pContentFont.getHeight()) / 2-4, g);
	
					}
				} else if (m_pContentFont != null) {
					s = "Score " + m_iScore;
					m_pContentFont.setColor("yellow");
					m_pContentFont.drawString(s, (width
							- m_pContentFont.stringWidth(s))-1, (m_pimgHeaderBg
							.getHeight() - this.m_pContentFont.getHeight()) / 2-4, g);
					m_pContentFont.drawString(s, (width
							- m_pContentFont.stringWidth(s)), (m_pimgHeaderBg
							.getHeight() - this.m_pContentFont.getHeight()) / 2, g);
				}
	
				// Each button is centred vertically within a row as tall as the tallest button.
				if (m_bTouchDevice) {
	
					g.drawImage(m_pimgLeftButton, m_rLeft.getX(), m_rLeft
							.getY()+(iMaxHeight-m_pimgLeftButton.getHeight())/2, 0);
					g.drawImage(m_pimgRotateButton, m_rRotate.getX(), m_rRotate
							.getY()+(iMaxHeight-m_pimgRotateButton.getHeight())/2, 0);
					g.drawImage(m_pimgRightButton, m_rRight.getX(), m_rRight
							.getY()+(iMaxHeight-m_pimgRightButton.getHeight())/2, 0);
					g.drawImage(m_pimgDownButton, m_rDown.getX(), m_rDown
							.getY()+(iMaxHeight-m_pimgDownButton.getHeight())/2, 0);
				}
	
				if (m_iState == 0) 
				{
					// Moves only while the step stays above the landing y; at y 295 with maxY 300
					// and a step of 5 it lands instead.
					if (newBlock.getY() + m_iUnit < maxY[newBlock.colIndex]) 
					{
						newBlock.doPosIncrement(0, m_iUnit);
						newBlock.paint(g,os);
						m_iUnit = DEFAULT_DISTANCE;
					} 
					else 
					{
						// Game over is decided by the top cell of the middle column, whatever
						// column the block reached.
						if (blocks[0][noOfBlockInRow / 2] != null) {
							newBlock.paint(g,os);
							// column is full up to the top: start the game-over animation
							m_iState = 101;
						} 
						else 
						{
							// Snaps the block onto its landing y, raises that column's landing y
							// by one block height, stores it, then tests its chain before the next
							// block is made.
							newBlock.doPosIncrement(0, maxY[newBlock.colIndex]
									- newBlock.getY());
							maxY[newBlock.colIndex] = maxY[newBlock.colIndex]
									- newBlock.getHeight();
							blocks[newBlock.rowIndex][newBlock.colIndex] = newBlock;
						
							checkLink(newBlock);

							{
							newBlock = null;
							validateBlock();
							}
						}
					}
	
					// All landed blocks are painted after the falling one.
					for (int i = 0; i < blocks.length; i++) {
						for (int j = 0; j < blocks[i].length; j++) {
							if (blocks[i][j] != null) {
								blocks[i][j].paint(g,os);
							}
						}
					}
				}
				// states 1..15 blast, 16..25 points, 101..129 game over
				else {
					try {
						// The overlay moves with iy = 4 * (m_iState - 5): state 1 draws it 16
						// pixels below each block, state 5 on it, and state 15 40 pixels above.
						if (m_iState <= 5) {
							
							drawBlastBlock(
									"/blast_1.png", g, 4 * (m_iState - 5));
							
							m_iState = m_iState + 1;
						} else if (m_iState <= 10 && m_iState > 5) {
							drawBlastBlock(
									"/blast_2.png", g, 4 * (m_iState - 5));
							m_iState = m_iState + 1;
						} else if (m_iState <= 15 && m_iState > 10) {
							drawBlastBlock(
									"/blast_3.png", g, 4 * (m_iState - 5));
							m_iState = m_iState + 1;
						} 
						else if(m_iState <= 25 && m_iState > 15)
						{
							// Ten points per block, so a chain of 6 shows 60.
							drawPoints(m_vExploredBlocks.size()*10,g);
							m_iState = m_iState + 1;
						}
						else if (m_iState <= 100 || m_iState > 130) 
						{
							
							m_iScore = m_iScore + m_vExploredBlocks.size()*10;
							if(m_iScore > 2500 && m_iScore < 5500)
							{
								DEFAULT_DISTANCE = 7;
							}
							else if(m_iScore >= 5500)
							{
								DEFAULT_DISTANCE = 10;
							}
							removeBlock();
							
                               // After the shift, every remaining block is checked again so link
                               // marking matches the new grid. The first chain that now reaches both
                               // sides stops the check and blasts next.
							m_iState = 0;
                               for (int i = 0; i < noOfRows && m_iState == 0; i++) 
                               {
                                    for (int j = 0; j < noOfBlockInRow && m_iState == 0; j++) 
                                    {
                                        if (blocks[i][j] != null) 
                                        {
                                        	checkLink(blocks[i][j]);
                                        }
                                    }
                               }
							
						}
						else
						{
							// Cycles three images by m_iState % 3, so state 101 shows
							// gameover2.png. Frames run from 101 to 129, and at 130 the game ends
							// and control returns through start(1).
							m_pimgGameOver=Image.createImage("/gameover"+(m_iState % 3)+".png");
							g.drawImage(m_pimgGameOver, (width - m_pimgGameOver.getWidth()) / 2
									,(height - m_pimgGameOver.getHeight()) / 2
									, 0);
							m_iState = m_iState + 1;
							if(m_iState == 130)
							{
								endGame();
								m_pMidlet.start(1);
								return;
								
							}
						}
					} catch (Exception ex) {
	
					}
				}
			}
		} catch (Exception e) 
		{
			System.out.println("exception caught " + e.getMessage());
		}
		m_bPaintingOn=false;
		debug("in gamecanvas paint end");
	}
	/**
	 * If the image cannot be loaded, the overlays are skipped, but the grid blocks that are not
	 * blasting are still painted.
	 */
	public void drawBlastBlock( String sImgName ,Graphics g,int iy)
	{
		
		try
		{
			Image blockImage = null;
			try
			{
				blockImage = Image.createImage(sImgName);
			} 
			catch (Exception e) 
			{

			}

			// Overlays are drawn at each chain block's position, raised by iy pixels.
			for (int i = 0; i < m_vExploredBlocks.size()&&blockImage!=null; i++) 
            {
                Block b = (Block) m_vExploredBlocks.elementAt(i);

                int x1 = b.getX();
                int y1 = b.getY();
                g.drawImage(blockImage, x1, y1-iy, 0);

            }
			
			
            for (int i = 0; i < blocks.length; i++) 
            {
                for (int j = 0; j < blocks[i].length; j++) 
                {
                    if (blocks[i][j] != null) 
                    {
                        // Chain blocks are left out so only their overlay shows at those cells.
                        if (!m_vExploredBlocks.contains(blocks[i][j])) 
                        {
                            blocks[i][j].paint(g,os);
                        }
                    }
                }
            }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	
	}
	/**
	 * Draws each decimal digit of iPoints as its own image, 20 pixels apart from the clip centre
	 * leftward, so 60 puts 0 at the centre and 6 20 pixels left of it. The y rises one pixel per
	 * state: 33 below the centre at state 16, 24 below at state 25. Zero points draws nothing.
	 */
	public void drawPoints(int iPoints,Graphics g) {
		
		try
		{
			Image pimg = null;

			int iDigit = 0;
			int k = 0;
			// draw the digits from least to most significant, right to left
			while (true) 
			{
				if (iPoints != 0) 
				{

					iDigit = iPoints % 10;
					iPoints = iPoints / 10;
					try
					{
						pimg = Image.createImage("/" + iDigit+ ".png");

					} catch (Exception e) 
					{

					}
					// If the first digit image fails to load, pimg is null and drawImage throws,
					// ending the drawing; a later failure reuses the previous digit's image.
					g.drawImage(pimg,
									g.getClipWidth()/2
											- k*20,
									g.getClipHeight()/2
											-(m_iState-50)-1, 0);
					k++;
				} 
				else {
					break;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the game: ticks begin 1 ms from now and repeat every DEFAULT_TIME ms, and update(0)
	 * asks for the first frame at once.
	 */
	public void run() {

		debug("in gamecanvas run start");
		try {
			
			
			m_pTimer = new Timer();
			m_pTimerTask = new MyTimerTask(this, this);
			m_pTimer.schedule(m_pTimerTask, 1, DEFAULT_TIME);
			update(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		debug("in gamecanvas run end");
	}

	/**
	 * Edges count as inside, so a rect at x 8 with width 50 accepts x from 8 to 58. A null rect
	 * throws inside the try, the trace is printed, and false is returned.
	 */
	public boolean locatedInRect(int x, int y, Rect r) {

		boolean bResult = false;

		try {

			if (x >= r.getX() && x <= r.getX() + r.getDx()
					&& y >= r.getY() && y <= r.getY() + r.getDy()) {
				bResult = true;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return bResult;

	}

	/**
	 * Applies the constructor's resolution windows to the new size and only updates m_bAlert; the
	 * grid and layout keep the sizes the constructor computed.
	 */
	public void sizeChanged(int iWidth, int iHeight) {
		
		try
		{
			System.out.println("size changed game "+iWidth+" "+iHeight);
			String widthValue = m_pMidlet.getAppProperty("ScreenWidth");
	    	String heightValue = m_pMidlet.getAppProperty("ScreenHeight");
	    	int width = Integer.parseInt(widthValue);
	    	int height = Integer.parseInt(heightValue);
	    	System.out.println("system para game "+width+" "+height);
	    	
	    	if(width == 128 && height == 160)
	    	{
	    		
	    			if ( (iWidth>=118 && iWidth<=128 && iHeight>=128 && iHeight<=160) ) 
	        		{
	        			m_bAlert = false;
	        		}
	    			else 
	        		{
	        			m_bAlert = true;
	        		}
	    	}
	    	else if(width == 176 && height == 220)
	    	{
	    		
	    			
	    			if ( (iWidth>=160 && iWidth<=176 && iHeight>=190 && iHeight<=220) ) 
	        		{
	        			m_bAlert = false;
	        		}
	        		else 
	        		{
	        			m_bAlert = true;
	        		}
	    	}
	    	else if(width == 240 && height == 320)
	    	{
	    		
	    			
	    			if ( (iWidth>=220 && iWidth<=240 && iHeight>=220 && iHeight<=320) ) 
					{
		    			m_bAlert = false;
	    			}
					else 
	        		{
	        			m_bAlert = true;
	        		}
	    	}
	    	else if(width == 320 && height == 240)
	    	{
	    		
	    			
	    			if ( (iWidth>=220 && iWidth<=320 && iHeight>=220 && iHeight<=240) ) 
	    			{
		    			m_bAlert = false;
	    			}
	        		else
	        		{
	        			m_bAlert = true;
	        		}
	    	}
	    	else if(width == 352 && height == 480)
	    	{
	    		
	    			
	    			if ( (iWidth>=320 && iWidth<=352 && iHeight>=416 && iHeight<=480) ) 
	        		{
	        			m_bAlert = false;
	        		}
	        		else 
	        		{
	        			m_bAlert = true;
	        		}
	    	}
	    	else if(width == 360 && height == 640)
	    	{
	    		
	    			
	    			if ( (iWidth>=340 && iWidth<=360 && iHeight>=620 && iHeight<=640) ) 
	        		{
	        			m_bAlert = false;
	        		}
	    			else 
	        		{
	        			m_bAlert = true;
	        		}
	    	}
	    	else if(width == 640 && height == 480)
	    	{
	    	
	    			
	    			if ( (iWidth>=620 && iWidth<=640 && iHeight>=460 && iHeight<=480) ) 
	        		{
	        			m_bAlert = false;
	        		}
	        		else 
	        		{
	        			m_bAlert = true;
	        		}
	    	}		
		
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Appends a line to the log when Debug is "1", reading the property on every call; if the log
	 * was not opened, the write throws and the exception is printed.
	 */
	public void debug(String sInfo)
	{
		try
		{
			if("1".equals(m_pMidlet.getAppProperty("Debug")))
			{
				sInfo=sInfo+"\n";
				os.write(sInfo.getBytes());
			}
		}
	
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Adds m_iDuration to its own running total on each tick and passes that total, in
	 * milliseconds, to the canvas's update.
	 */
	static class MyTimerTask extends TimerTask {
		EITetrisGameCanvas m_pGame = null;
		int m_iTime = 0;
		int m_iDuration = DEFAULT_TIME;

		public MyTimerTask(EITetrisGameCanvas pGame1,
				EITetrisGameCanvas pGame) {
			this.m_pGame = pGame;
			m_iDuration = DEFAULT_TIME;
		}

		/**
		 * Rebinds the task to another canvas and resets the step to DEFAULT_TIME; the running
		 * total is kept.
		 */
		public void update(EITetrisGameCanvas pGame) {
			this.m_pGame = pGame;
			m_iDuration = DEFAULT_TIME;
		}

		public void run() {
			m_iTime = m_iTime + m_iDuration;
			m_pGame.update(m_iTime);
		}
	}
	
}
