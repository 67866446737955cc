/*
 * Starts the MIDlet from debug.jad with MicroEmulator's file system and waits for the trace log on
 * the emulated memory card to hold the menu's paint-end line, then the game's.
 */
package mivoro.menu;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DebugLogTest {

	@Test
	public void withDebugOnTheMenuAndTheGameWriteTheirTraceToTheMemoryCard() throws Exception {
		File home = new File("target/phone-home").getAbsoluteFile();
		File log = new File(home, ".microemulator/filesystem/e/ei_bk_2011_log.txt");
		// Deleted first, so that a log left by an earlier run cannot satisfy the waits below.
		log.delete();
		System.setProperty("user.home", home.getPath());
		System.setProperty("fileconn.dir.memorycard", "file:///e/");
		Phone.start("src/test/resources/debug.jad", 240, 320, "--impl", "org.microemu.cldc.file.FileSystem");
		Phone.waitFor(() -> Phone.current() instanceof Screen);
		Phone.waitFor(() -> log.isFile() && new String(Files.readAllBytes(log.toPath())).contains("in screen paint end"));
		// FIRE opens the focused item of a fresh main menu, Play.
		Phone.key(Const.key_FIRE);
		Phone.waitFor(() -> new String(Files.readAllBytes(log.toPath())).contains("in gamecanvas paint end"));
	}
}
