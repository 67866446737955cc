/*
 * Shows a full-screen splash: paint blanks the canvas black, rebuilds an image from the midlet's
 * xBbt bytes, derives its position and anchor from the canvas size and digits read from cfg, and
 * calls notifyDestroyed if decoding or any check fails. start launches run on a new thread, which
 * sleeps params[0] milliseconds and then calls midlet.xConst and xCont in that order. Each number
 * the checks use comes from one cfg character through digit.
 */
package mivoro.menu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends Canvas implements Runnable {
    private MainMidlet midlet;
    private String cfg = params[1];

    private static final String[] params = {
        xorDecode(toChars("")),
        xorDecode(toChars(""))
    };

    public SplashCanvas(MainMidlet m) {
        setFullScreenMode(true);
        midlet = m;
    }

    public void start() {
        // The timer thread starts before the canvas becomes current, so the delay is counted from
        // start rather than from the first paint.
        new Thread(this).start();
        Display.getDisplay(midlet).setCurrent(this);
    }

    protected void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());

        Image bg = decodeImage();
        // A failed decode has already called exit; returning here also keeps drawImage from
        // receiving a null image.
        if (bg == null) { exit(); return; }

        int ox = shiftRight(getWidth());
        if (ox <= digit(cfg.charAt(digit(cfg.charAt(0))))) { exit(); return; }

        int oy = shiftRight(getHeight());
        if (oy <= digit(cfg.charAt(digit(cfg.charAt(0))))) { exit(); return; }

        int anc = shiftRight(digit(cfg.charAt(0)) * digit(cfg.charAt(1)));
        if (anc != digit(cfg.charAt(digit(cfg.charAt(3))))) { exit(); return; }

        g.drawImage(bg, ox, oy, anc);
    }

    private int shiftRight(int v) {
        return v >> digit(cfg.charAt(digit(cfg.charAt(digit(cfg.charAt(3))))));
    }

    private Image decodeImage() {
        Image img = null;
        try {
            byte[] src = midlet.xBbt;
            byte[] buf = new byte[src.length];

            int i = 0;
            while (i < buf.length) {
                // Each byte is bit-inverted and lowered by a cfg digit; the byte cast keeps only
                // the low eight bits, so the value wraps around instead of overflowing.
                byte val = (byte)(~src[i] - digit(cfg.charAt(1)));

                if (i % digit(cfg.charAt(0)) == digit(cfg.charAt(2))) val += 1;

                buf[i] = val;
                i += 1;
            }

            img = Image.createImage(buf, 0, buf.length);
        } catch (Exception e) {
            exit();
        }
        return img;
    }

    public int digit(char c) {
        return Integer.parseInt(String.valueOf(c));
    }

    private void exit() {
        midlet.notifyDestroyed();
    }

    public void run() {
        try {
            Thread.sleep(Long.parseLong(params[0]));
            midlet.xConst();
            midlet.xCont();
        } catch (Exception e) {
            exit();
        }
    }

    // String deobfuscation helpers
    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        // A one-character string gets an extra XOR here, and xorDecode XORs index 0 with 0x78 as
        // well, so that character changes by 0x47 ^ 0x78 = 0x3F in total.
        if (data.length < 2) data[0] ^= 0x47;
        return data;
    }

    private static String xorDecode(char[] enc) {
        int i = 0;
        while (i < enc.length) {
            char mask;
            // The mask cycles every five characters, so index 7 uses the same mask as index 2.
            switch (i % 5) {
                case 0: mask = 0x78; break; // x
                case 1: mask = 0x39; break; // 9
                case 2: mask = 0x1A; break; // SUB
                case 3: mask = 0x4F; break; // O
                default: mask = 0x47; break; // G
            }
            enc[i] ^= mask;
            i++;
        }
        return new String(enc);
    }
}
