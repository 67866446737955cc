package mivoro.menu;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the real MIDlet in MicroEmulator's Headless phone, one per JVM, and drives it. */
public class Phone {

	public static final String JAD = "src/main/jad/EITetris.jad";

	public static MainMidlet midlet;

	/** Starts the MIDlet on a w x h phone and waits until it shows its first Displayable. */
	public static MainMidlet start(String sJad, int w, int h, String... extra) throws Exception {
		String[] base = { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "" + w, "" + h,
				"--propertiesjad", sJad };
		String[] args = new String[base.length + extra.length + 1];
		System.arraycopy(base, 0, args, 0, base.length);
		System.arraycopy(extra, 0, args, base.length, extra.length);
		args[args.length - 1] = "mivoro.menu.MainMidlet";
		Thread t = new Thread(() -> Headless.main(args));
		t.setDaemon(true);
		t.start();
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof MainMidlet && current() != null);
		midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
		return midlet;
	}

	/** Starts the MIDlet on a 240x320 phone with the project's JAD and waits for the main menu. */
	public static MainMidlet startToMenu() throws Exception {
		start(JAD, 240, 320);
		waitFor(() -> current() instanceof Screen);
		return midlet;
	}

	public static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current() {
		try {
			return display().getCurrent();
		} catch (Exception e) {
			return null;
		}
	}

	public static Screen screen() {
		return (Screen) current();
	}

	public static void key(int iKey) throws Exception {
		display().keyPressed(iKey);
		display().keyReleased(iKey);
		sync();
	}

	public static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		sync();
	}

	/**
	 * Waits until the phone has handled the events queued so far, then those that handling
	 * queued in turn, such as a repaint.
	 */
	public static void sync() throws Exception {
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(done::countDown);
			if (!done.await(10, TimeUnit.SECONDS))
				throw new AssertionError("the phone did not handle its events");
		}
	}

	/** Paints the canvas into a new image, as the phone would, and returns the pixel at x, y. */
	public static int pixel(Canvas c, int x, int y) throws Exception {
		Image img = Image.createImage(c.getWidth(), c.getHeight());
		c.getClass().getMethod("paint", Graphics.class).invoke(c, img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** Waits until the Screen of the given docfile is shown and painted. */
	public static Screen shown(String sFileName) throws Exception {
		waitFor(() -> current() instanceof Screen && sFileName.equals(screen().m_sFileName));
		sync();
		return screen();
	}

	/** Opens the Screen of the given docfile the way a menu item does and waits until it is shown. */
	public static Screen open(String sFileName) throws Exception {
		midlet.gotoNextScreen(sFileName);
		return shown(sFileName);
	}

	/** Goes back to the main menu the way Home does. */
	public static Screen home() throws Exception {
		midlet.gotoHomeScreen();
		return shown("/m_main.txt");
	}

	/** Reads a field that the class keeps to itself. */
	public static Object field(Object o, String sName) throws Exception {
		return declared(o, sName).get(o);
	}

	public static void setField(Object o, String sName, Object value) throws Exception {
		declared(o, sName).set(o, value);
	}

	private static Field declared(Object o, String sName) throws Exception {
		Field f = o.getClass().getDeclaredField(sName);
		f.setAccessible(true);
		return f;
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}
}
