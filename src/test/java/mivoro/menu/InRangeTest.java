package mivoro.menu;

import static org.junit.Assert.*;

import org.junit.Test;

public class InRangeTest {

	@Test
	public void a176x220BuildRunsOnAPhoneWith190To220Rows() throws Exception {
		Phone.start("src/test/resources/small.jad", 170, 195);
		Phone.waitFor(() -> Phone.current() instanceof Splash);
		assertFalse(((Splash) Phone.current()).m_bAlert);
		Phone.waitFor(() -> Phone.current() instanceof Screen);
		assertFalse(Phone.screen().m_bAlert);
	}
}
