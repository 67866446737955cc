/*
 * Starts a build made for 176x220 on a 170x185 phone and checks that the Splash, a menu Screen and
 * the game each paint the unsupported message instead of going on.
 */
package mivoro.menu;

import static org.junit.Assert.*;

import mivoro.eitetris.EITetrisGameCanvas;

import org.junit.Test;

public class OutOfRangeTest {

	static final int MESSAGE_BACKGROUND = 0xF06495;

	@Test
	public void aPhoneOutsideTheJadsScreenSizeShowsTheUnsupportedMessage() throws Exception {
		// the JAD targets 176x220, which takes heights from 190
		Phone.start("src/test/resources/small.jad", 170, 185);
		Phone.waitFor(() -> Phone.current() instanceof Splash);
		Splash splash = (Splash) Phone.current();
		assertTrue(splash.m_bAlert);
		assertEquals(MESSAGE_BACKGROUND, Phone.pixel(splash, 2, 2));
		// After 2.5 s the Splash is still current, so it has not moved on to the main menu.
		Thread.sleep(2500);
		assertSame("the splash does not go on", splash, Phone.current());

		Screen menu = Phone.open("/m_main.txt");
		assertTrue(menu.m_bAlert);
		assertEquals(MESSAGE_BACKGROUND, Phone.pixel(menu, 2, 2));

		// The game is started directly, since the menu cannot be used past its message.
		Phone.midlet.start(0);
		Phone.waitFor(() -> Phone.current() instanceof EITetrisGameCanvas);
		// Lets the game's queued events run before its canvas is painted.
		Phone.sync();
		assertEquals(MESSAGE_BACKGROUND, Phone.pixel((EITetrisGameCanvas) Phone.current(), 2, 2));
	}
}
