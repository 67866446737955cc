/*
 * Opens the main menu's items and other page Screens on one 240x320 phone and checks them through
 * fields and painted pixels. It covers the About us and Disclaimer texts built from JAD
 * properties, Back and Home with the menu's return to list mode, and text pages with an image
 * beside or above. It also covers the wallpaper grid's focus and row scrolling and the viewer's
 * cycling. Each test starts from the main menu through Phone.home.
 */
package mivoro.menu;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuPagesTest {

	/**
	 * Indexes of the main menu's items, in list order.
	 */
	static final int PLAY = 0, WALLPAPERS = 1, ABOUT_US = 2, DISCLAIMER = 3;

	/**
	 * Colours as 24-bit RGB, the form that Phone.pixel returns.
	 */
	static final int PAGE_BACKGROUND = 0x1EFFC8, WHITE = 0xFFFFFF;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startToMenu();
	}

	@Before
	public void backToTheMainMenu() throws Exception {
		Phone.home();
	}

	/** Moves the main menu's focus to the item and opens it with FIRE. */
	static Screen openItem(int iItem, String sFileName) throws Exception {
		// The main menu keeps its focus between visits, so the loop may start on any item; DOWN
		// wraps, so it reaches the item.
		Screen menu = Phone.screen();
		while (menu.m_iFocusIndex != iItem)
			Phone.key(Const.key_DOWN);
		Phone.key(Const.key_FIRE);
		return Phone.shown(sFileName);
	}

	static String text(Screen page) throws Exception {
		// Paints the page once before its lines are read from m_vFinalString.
		Phone.pixel(page, 0, 0);
		Vector vLines = ((Static) page.m_pControls.elementAt(0)).m_vFinalString;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < vLines.size(); i++)
			sb.append(vLines.elementAt(i));
		return sb.toString();
	}

	@Test
	public void aboutUsShowsTheJadsNameVendorVersionWebsiteAndEmail() throws Exception {
		String sText = text(openItem(ABOUT_US, "/s_aboutus.txt"));
		String[] keys = { "MIDlet-Name", "MIDlet-Vendor", "MIDlet-Version", "Website", "Email" };
		for (int i = 0; i < keys.length; i++)
			assertTrue(keys[i], sText.indexOf(Phone.midlet.getAppProperty(keys[i])) >= 0);
	}

	@Test
	public void disclaimerAppendsTheJadsDisclaimerAndScrollsWithDownAndUp() throws Exception {
		Screen page = openItem(DISCLAIMER, "/s_disclaimer.txt");
		assertTrue(text(page).endsWith(Phone.midlet.getAppProperty("Disclaimer")));
		Static text = (Static) page.m_pControls.elementAt(0);
		assertTrue(text.m_bScrollNeeded);
		Phone.key(Const.key_DOWN);
		Phone.key(Const.key_DOWN);
		assertEquals(2, Phone.field(text, "m_iStartLine"));
		Phone.key(Const.key_UP);
		assertEquals(1, Phone.field(text, "m_iStartLine"));
	}

	@Test
	public void backRestoresTheMenuListAndHomeReturnsToTheMainMenu() throws Exception {
		openItem(ABOUT_US, "/s_aboutus.txt");
		// RSK goes back one Screen; the main menu is alone on the stack again and in list mode.
		Phone.key(Const.key_RSK);
		Screen menu = Phone.shown("/m_main.txt");
		assertEquals(Const.DISPLAYMODE_MINI, menu.m_iDisplayMode);
		assertEquals(1, Phone.midlet.screens.size());
		// Focus stayed on ABOUT_US, so one DOWN reaches DISCLAIMER.
		Phone.key(Const.key_DOWN);
		assertEquals(DISCLAIMER, menu.m_iFocusIndex);

		openItem(DISCLAIMER, "/s_disclaimer.txt");
		// LSK on a text page goes home to the same menu object rather than a new one.
		Phone.key(Const.key_LSK);
		assertSame(menu, Phone.shown("/m_main.txt"));
		assertEquals(Const.DISPLAYMODE_MINI, menu.m_iDisplayMode);
		assertEquals(1, Phone.midlet.screens.size());
	}

	@Test
	public void aTextPageWithItsImageBesideTheTextDrawsTheTextAndCharactersPastTheFont() throws Exception {
		// the text begins with "It\u2019s": the quote is past the font's 224 characters
		Screen page = Phone.open("/s_left.txt");
		// the first line starts 1 px right of the 40 px image, at the top of the content area
		assertNotEquals(PAGE_BACKGROUND, Phone.pixel(page, 42, 36));
	}

	@Test
	public void aTextPageWithItsImageAboveTheTextShowsTheTextBelowItAndScrollsItWithinTheArea() throws Exception {
		Screen page = Phone.open("/s_above.txt");
		// between the touch keys the text area runs from y 50 to 279; the 53 px image is drawn from
		// y 56, and the first line 4 lines of 14 px further down
		assertEquals(WHITE, Phone.pixel(page, 3, 118));
		// Four downs scroll the area by four lines.
		for (int i = 0; i < 4; i++)
			Phone.key(Const.key_DOWN);
		// the image has scrolled off: the lines start at y 56 and stop above the down key's row
		assertEquals(WHITE, Phone.pixel(page, 3, 60));
		assertEquals(PAGE_BACKGROUND, Phone.pixel(page, 3, 290));
	}

	@Test
	public void wallpaperGridMovesItsFocusScrollsByRowsAndOpensTheFocusedWallpaper() throws Exception {
		Screen page = openItem(WALLPAPERS, "/g_wallpapers.txt");
		Grid grid = (Grid) page.m_pControls.elementAt(0);
		// The grid shows 4 columns and 2 rows of its 9 wallpapers. Every arrow key moves the focus
		// by one item, wrapping between 0 and 8.
		assertEquals(4, grid.m_iColAvail);
		assertEquals(2, grid.m_iRowAvail);
		// Left from 0 wraps to 8, whose row 2 needs the window to start at row 1.
		Phone.key(Const.key_LEFT);
		assertEquals(8, grid.m_iFocusIndex);
		assertEquals("the last page shows", 1, grid.m_iStartRow);
		Phone.key(Const.key_DOWN);
		assertEquals(0, grid.m_iFocusIndex);
		assertEquals(0, grid.m_iStartRow);
		// Seven rights reach item 7, still in rows 0 and 1; the eighth reaches 8 and scrolls a row
		// down.
		for (int i = 0; i < 7; i++)
			Phone.key(Const.key_RIGHT);
		assertEquals(0, grid.m_iStartRow);
		Phone.key(Const.key_RIGHT);
		assertEquals(8, grid.m_iFocusIndex);
		assertEquals("a row down", 1, grid.m_iStartRow);
		// Four ups go from 8 to 4, still in row 1; the next up reaches 3 in row 0 and scrolls a
		// row up.
		Phone.key(Const.key_UP);
		Phone.key(Const.key_UP);
		Phone.key(Const.key_UP);
		Phone.key(Const.key_UP);
		assertEquals(4, grid.m_iFocusIndex);
		assertEquals(1, grid.m_iStartRow);
		Phone.key(Const.key_UP);
		assertEquals("a row up", 0, grid.m_iStartRow);

		// LSK opens the focused wallpaper, 3; its index is kept in the MIDlet's m_iFocusIndex for
		// the viewer to start on.
		Phone.key(Const.key_LSK);
		Screen viewer = Phone.shown("/w_wallpapers.txt");
		assertEquals(3, Phone.midlet.m_iFocusIndex);
		assertEquals(0xC8C832, Phone.pixel(viewer, 120, 160));
	}

	@Test
	public void wallpaperViewerCyclesBothWaysAndBackReturnsToTheGrid() throws Exception {
		Screen grid = openItem(WALLPAPERS, "/g_wallpapers.txt");
		// A new grid's focus is 0, so the viewer starts on the first wallpaper.
		Phone.key(Const.key_FIRE);
		Screen viewer = Phone.shown("/w_wallpapers.txt");
		assertEquals(0xC83232, Phone.pixel(viewer, 120, 160));
		// Left from the first wraps to the last; two rights then reach the second, and LSK steps
		// on to the third.
		Phone.key(Const.key_LEFT);
		assertEquals("wraps to the last", 0x329664, Phone.pixel(viewer, 120, 160));
		Phone.key(Const.key_RIGHT);
		Phone.key(Const.key_RIGHT);
		assertEquals(0x32C832, Phone.pixel(viewer, 120, 160));
		Phone.key(Const.key_LSK);
		assertEquals("Next shows the next one", 0x3232C8, Phone.pixel(viewer, 120, 160));
		Phone.key(Const.key_RSK);
		assertSame(grid, Phone.shown("/g_wallpapers.txt"));
		// Back leaves the grid in full mode, since showTopScreen returns only /m_ Screens to list
		// mode.
		assertEquals(Const.DISPLAYMODE_FULL, grid.m_iDisplayMode);
	}

	@Test
	public void aWallpaperThatDoesNotLoadLeavesTheViewerEmptyAndBackStillWorks() throws Exception {
		// The viewer of a wallpaper that fails to load paints just the page background.
		Screen viewer = Phone.open("/w_missing.txt");
		assertEquals(PAGE_BACKGROUND, Phone.pixel(viewer, 120, 160));
		Phone.key(Const.key_RSK);
		Phone.shown("/m_main.txt");
	}
}
