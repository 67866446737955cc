package mivoro.menu;

import static org.junit.Assert.*;

import org.junit.Test;

public class InRangeTest {

	@Test
	public void a176x220BuildRunsOnAPhoneWith190To220Rows() throws Exception {
		Phone.start("src/test/resources/small.jad", 170, 195);
		assertNull("small.jad has no Debug property", Phone.midlet.getAppProperty("Debug"));
		Phone.waitFor(() -> Phone.current() instanceof Splash);
		assertFalse(((Splash) Phone.current()).m_bAlert);
		Phone.waitFor(() -> Phone.current() instanceof Screen);
		assertFalse(Phone.screen().m_bAlert);

		// a pointer phone this small has no touch scroll keys; a tap on a scrolling list's item opens it
		Screen list = Phone.open("/m_long.txt");
		assertTrue(list.m_bScrollNeeded);
		assertNull(list.m_rTouchUpKey);
		Control second = (Control) list.m_pControls.elementAt(1);
		Phone.tap(second.getRect().getX() + 5, second.getRect().getY() + 5);
		assertEquals(1, list.m_iFocusIndex);
		assertNotSame(list, Phone.shown("/m_long.txt"));
	}
}
