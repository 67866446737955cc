/*
 * Drives the list Screens by keys on one 240x320 phone for the whole class. It covers focus
 * wrapping, a list longer than the screen scrolling with its focus, and FIRE and LSK opening the
 * focused item. Each test opens a new Screen through Phone.open, so its focus starts at 0.
 */
package mivoro.menu;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuListTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startToMenu();
	}

	@Test
	public void upAndDownMoveTheFocusAndWrapAround() throws Exception {
		// The main menu has four items: three more downs from 1 go to 2, 3 and then wrap to 0, and
		// up from 0 wraps to 3.
		Screen menu = Phone.open("/m_main.txt");
		assertFalse(menu.m_bScrollNeeded);
		Phone.key(Const.key_DOWN);
		assertEquals(1, menu.m_iFocusIndex);
		Phone.key(Const.key_DOWN);
		Phone.key(Const.key_DOWN);
		Phone.key(Const.key_DOWN);
		assertEquals(0, menu.m_iFocusIndex);
		Phone.key(Const.key_UP);
		assertEquals(3, menu.m_iFocusIndex);
	}

	@Test
	public void aLongListScrollsWithTheFocusAndShowsTheScrollBar() throws Exception {
		Screen list = Phone.open("/m_long.txt");
		assertTrue(list.m_bScrollNeeded);
		// The list has 9 items (up from 0 lands on 8), more than the lines that fit.
		int iLines = list.m_iTotalAvailLines;
		assertTrue(iLines < 9);
		// the scroll bar runs down the right edge, beside the list
		int iBarTop = list.m_rScrollBar.getY();
		assertEquals(0x72114B, Phone.pixel(list, 235, iBarTop + list.m_rScrollBar.getDy() - 15));
		for (int i = 0; i < iLines; i++)
			Phone.key(Const.key_DOWN);
		assertEquals(iLines, list.m_iFocusIndex);
		assertEquals(1, list.m_iCurrentStartLine);
		assertEquals(iLines, list.m_iCurrentEndLine);
		for (int i = 0; i < iLines; i++)
			Phone.key(Const.key_UP);
		assertEquals(0, list.m_iFocusIndex);
		assertEquals(0, list.m_iCurrentStartLine);
		// Up from 0 wraps to the last item, 8, and the window jumps to the last page, which starts
		// at 9 - iLines.
		Phone.key(Const.key_UP);
		assertEquals(8, list.m_iFocusIndex);
		assertEquals(9 - iLines, list.m_iCurrentStartLine);
	}

	@Test
	public void fireAndSelectOpenTheFocusedItemsTarget() throws Exception {
		Screen list = Phone.open("/m_long.txt");
		// The first item of m_long.txt opens m_long.txt again, so each opening pushes one more
		// Screen; LSK opens the focused item just as FIRE does.
		int iCount = Phone.midlet.screens.size();
		Phone.key(Const.key_FIRE);
		Phone.waitFor(() -> Phone.current() != list);
		assertEquals(iCount + 1, Phone.midlet.screens.size());
		assertEquals("/m_long.txt", Phone.screen().m_sFileName);
		Screen next = Phone.screen();
		Phone.key(Const.key_LSK);
		Phone.waitFor(() -> Phone.current() != next);
		assertEquals(iCount + 2, Phone.midlet.screens.size());
	}
}
