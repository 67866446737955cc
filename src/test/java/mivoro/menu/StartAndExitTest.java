/*
 * Runs in name order on one phone. The first test starts the MIDlet and follows the Splash from
 * state 1 to state 2 and on to the main menu. The second exits through the right soft key.
 */
package mivoro.menu;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndExitTest {

	@Test
	public void a_startShowsBothSplashScreensInOrderThenTheMainMenuOnce() throws Exception {
		Phone.start(Phone.JAD, 240, 320);
		Phone.waitFor(() -> Phone.current() instanceof Splash && ((Splash) Phone.current()).m_iState == 1);
		Splash splash = (Splash) Phone.current();
		Phone.waitFor(() -> splash.m_iState == 2);
		assertSame(splash, Phone.current());
		Phone.waitFor(() -> Phone.current() instanceof Screen);
		assertEquals("/m_main.txt", Phone.screen().m_sFileName);
		// The main menu has four items.
		assertEquals(4, Phone.screen().m_pControls.size());
		// the splash timer would have ticked again by now
		Thread.sleep(3500);
		// One Screen only: the first splashOver call stopped the timer, so later ticks opened no
		// second menu.
		assertEquals(1, Phone.midlet.screens.size());
	}

	@Test
	public void b_rightSoftKeyExitEndsTheMidlet() throws Exception {
		// Only a press is sent, and the test waits for the emulator's current MIDlet to change.
		Phone.display().keyPressed(Const.key_RSK);
		// MicroEmulator's own launcher takes over once the MIDlet is destroyed
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
	}
}
