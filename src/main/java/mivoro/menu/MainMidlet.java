package mivoro.menu;

import mivoro.eitetris.EITetrisGameCanvas;
import mivoro.utils.EIFont;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The application: shows the Splash, then builds the menu Screens from their docfiles. The last
 * element of screens is the Screen on display.
 */
public class MainMidlet extends MIDlet
{
	public EIFont headerFont = null;
	public EIFont contentFont = null;
	public EIFont softFont = null;

	/** The Screens opened so far; the first is the main menu, the last the one shown. */
	public Vector screens = null;

	/** Focus of the grid item chosen last, which the wallpaper Screen starts on. */
	public int m_iFocusIndex = 0;

	/** Encoded logo that SplashCanvas reads. */
	public byte[] xBbt;

	Splash m_pSplash = null;

	protected void startApp()
	{
		// startApp runs again after a pause, when the Splash is already made.
		if(m_pSplash == null)
		{
			xConst();
			xCont();
		}
	}

	protected void pauseApp()
	{
	}

	public void destroyApp(boolean bUnconditional)
	{
		notifyDestroyed();
	}

	/** Creates the fonts, the list of Screens and the Splash. */
	void xConst()
	{
		headerFont = new EIFont(EIFont.EIFONT_BIG);
		softFont = new EIFont(EIFont.EIFONT_MED);
		contentFont = new EIFont(EIFont.EIFONT_SMALL);
		screens = new Vector(3, 1);
		m_pSplash = new Splash(this);
	}

	/** Shows the Splash. */
	void xCont()
	{
		Display.getDisplay(this).setCurrent(m_pSplash);
	}

	/**
	 * Splash calls this on every tick after its second image. The first call stops the splash
	 * timer and opens the main menu; later calls find the timer gone and do nothing.
	 */
	void splashOver()
	{
		if(m_pSplash.m_pTimer != null)
		{
			m_pSplash.m_pTimer.cancel();
			m_pSplash.m_pTimer = null;
			gotoNextScreen("/m_main.txt");
		}
	}

	/** Opens the Screen of the given docfile on top of the others, or the game for "game". */
	void gotoNextScreen(String sFileName)
	{
		if(sFileName.compareTo("game") == 0)
		{
			start(0);
			return;
		}
		Screen pScreen = new Screen(this, sFileName);
		screens.addElement(pScreen);
		Display.getDisplay(this).setCurrent(pScreen);
	}

	/** Drops the top Screen and shows the one below it. */
	void gotoPrevScreen()
	{
		screens.removeElementAt(screens.size() - 1);
		showTopScreen();
	}

	/** Drops every Screen above the main menu and shows it. */
	void gotoHomeScreen()
	{
		screens.setSize(1);
		showTopScreen();
	}

	/**
	 * Shows the top Screen again. A menu Screen went to mode 2 when one of its items was opened,
	 * so it goes back to list mode; s_, g_ and w_ Screens stay in mode 2.
	 */
	private void showTopScreen()
	{
		Screen pScreen = (Screen)screens.lastElement();
		if(pScreen.m_sFileName.startsWith("/m_"))
			pScreen.setMiniDisplayMode();
		Display.getDisplay(this).setCurrent(pScreen);
	}

	/**
	 * 0 starts a new game. 1, which the game calls when it ends, shows the top Screen again in
	 * list mode.
	 */
	public void start(int iMode)
	{
		if(iMode == 0)
		{
			EITetrisGameCanvas pGame = new EITetrisGameCanvas(this);
			Display.getDisplay(this).setCurrent(pGame);
			// run() schedules the game's own Timer.
			pGame.run();
		}
		else
			showTopScreen();
	}
}
