/*
 * Drives the menu, text pages, wallpapers and game by pointer taps on one 240x320 phone, each test
 * starting at the main menu. Taps hit the centres of controls' rects or the soft keys at fixed
 * points near the bottom corners.
 */
package mivoro.menu;

import static org.junit.Assert.*;

import mivoro.eitetris.Block;
import mivoro.eitetris.EITetrisGameCanvas;
import mivoro.utils.Rect;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TouchTest {

	static final int LEFT_SOFT_KEY_X = 10, RIGHT_SOFT_KEY_X = 230, SOFT_KEY_Y = 310;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startToMenu();
	}

	@Before
	public void backToTheMainMenu() throws Exception {
		Phone.home();
	}

	static void tapIn(Rect r) throws Exception {
		// Taps the middle of the rect: x plus half its width, y plus half its height.
		Phone.tap(r.getX() + r.getDx() / 2, r.getY() + r.getDy() / 2);
	}

	/** Taps the main menu's item and waits for the Screen it opens. */
	static Screen tapItem(int iItem, String sFileName) throws Exception {
		tapIn(((Control) Phone.screen().m_pControls.elementAt(iItem)).getRect());
		return Phone.shown(sFileName);
	}

	@Test
	public void tapsOnAMenuItemTheListsKeysAndTheSoftKeysAct() throws Exception {
		tapItem(MenuPagesTest.ABOUT_US, "/s_aboutus.txt");
		// The right soft key acts as Back, and the main menu comes back in list mode.
		Phone.tap(RIGHT_SOFT_KEY_X, SOFT_KEY_Y);
		assertEquals(Const.DISPLAYMODE_MINI, Phone.shown("/m_main.txt").m_iDisplayMode);

		Screen list = Phone.open("/m_long.txt");
		// The down key moves the focus from 0 to 1; two taps on the up key go to 0 and then wrap
		// to 8.
		tapIn(list.m_rTouchDownKey);
		assertEquals(1, list.m_iFocusIndex);
		tapIn(list.m_rTouchUpKey);
		tapIn(list.m_rTouchUpKey);
		assertEquals(8, list.m_iFocusIndex);
		// The left soft key opens the focused item, a new m_long.txt Screen.
		Phone.tap(LEFT_SOFT_KEY_X, SOFT_KEY_Y);
		assertNotSame(list, Phone.shown("/m_long.txt"));
	}

	@Test
	public void tapsOnTheTextPagesKeysAndTheWallpaperKeysAct() throws Exception {
		Screen page = tapItem(MenuPagesTest.DISCLAIMER, "/s_disclaimer.txt");
		Control text = (Control) page.m_pControls.elementAt(0);
		tapIn(text.m_rTouchDownKey);
		tapIn(text.m_rTouchDownKey);
		tapIn(text.m_rTouchUpKey);
		assertEquals(1, Phone.field(text, "m_iStartLine"));
		Phone.tap(RIGHT_SOFT_KEY_X, SOFT_KEY_Y);

		Phone.shown("/m_main.txt");
		Screen grid = tapItem(MenuPagesTest.WALLPAPERS, "/g_wallpapers.txt");
		// The left soft key opens the grid's focused wallpaper, the first on a new grid.
		Phone.tap(LEFT_SOFT_KEY_X, SOFT_KEY_Y);
		Screen viewer = Phone.shown("/w_wallpapers.txt");
		Control wallpaper = (Control) viewer.m_pControls.elementAt(0);
		// Right steps to the second wallpaper; two lefts go back to the first and then wrap to the
		// last.
		tapIn(wallpaper.m_rTouchRightKey);
		assertEquals(0x32C832, Phone.pixel(viewer, 120, 160));
		tapIn(wallpaper.m_rTouchLeftKey);
		tapIn(wallpaper.m_rTouchLeftKey);
		assertEquals(0x329664, Phone.pixel(viewer, 120, 160));
		Phone.tap(RIGHT_SOFT_KEY_X, SOFT_KEY_Y);
		assertSame(grid, Phone.shown("/g_wallpapers.txt"));
		// A second Back leaves the grid for the main menu.
		Phone.tap(RIGHT_SOFT_KEY_X, SOFT_KEY_Y);
		Phone.shown("/m_main.txt");
	}

	@Test
	public void tapsOnTheGamesButtonsAndSoftKeysAct() throws Exception {
		tapIn(((Control) Phone.screen().m_pControls.elementAt(MenuPagesTest.PLAY)).getRect());
		Phone.waitFor(() -> Phone.current() instanceof EITetrisGameCanvas);
		EITetrisGameCanvas game = (EITetrisGameCanvas) Phone.current();
		Phone.tap(LEFT_SOFT_KEY_X, SOFT_KEY_Y);
		assertTrue(game.m_bPaused);

		// Replaces the spawned block with an L at the same place, so the moves and rotation below
		// are known; the game is paused, so no tick moves it.
		Block b = new Block(game, Block.BLOCK_TYPE_L);
		Block spawned = (Block) Phone.field(game, "newBlock");
		b.setOffset(spawned.m_iXMargin, spawned.m_iYMargin);
		b.doPosIncrement(spawned.colIndex * 20, 0);
		Phone.setField(game, "newBlock", b);
		int iCol = b.colIndex;
		tapIn((Rect) Phone.field(game, "m_rLeft"));
		assertEquals(iCol - 1, b.colIndex);
		tapIn((Rect) Phone.field(game, "m_rRight"));
		assertEquals(iCol, b.colIndex);
		tapIn((Rect) Phone.field(game, "m_rRotate"));
		assertEquals(1, Phone.field(b, "currentDirection"));
		// Down drops the block to 10 px above its column's maxY, as the DOWN key does.
		tapIn((Rect) Phone.field(game, "m_rDown"));
		assertEquals(((int[]) Phone.field(game, "maxY"))[iCol] - 10, b.getY());

		Phone.tap(RIGHT_SOFT_KEY_X, SOFT_KEY_Y);
		Phone.shown("/m_main.txt");
	}
}
