package mivoro.menu;

import mivoro.utils.EIFont;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * implements a TextWrapping class
 */

public class TextWrapping implements Enumeration {

    /** Font of the text */
    private EIFont font;

    /** Text to be wrapped */
    private String text;

    /** Desired width of lines of text */
    private int width;

    /** Current position in the text */
    private int position;

    /** Length of procesed text */
    private int length;

    /** Position of the last processing substring*/
    private int start = 0;

    /**
     * Creates new instance of <code>TextWrapping</code> wrapped text
     *
     * @param font font of the text
     * @param text text to be wrapped
     * @param width desired width of lines
     */
    public TextWrapping(EIFont font, String text, int width) {
        this.font = font;
        this.text = text;
        System.out.println(text);
        this.width = width;
        // text must be non-null. Its length is fixed here, so later changes to the string are not
        // seen.
        this.length = text.length();
    }

    /**
     * Checks if this enumeration has more elements
     *
     * @return <code>true</code> if there are more elements and
     *         <code>false</code> otherwise
     * @see java.util.Enumeration#hasMoreElements()
     */
    public boolean hasMoreElements() {
        // Empty text yields no lines.
        return position < length;
    }

    /**
     * Returns next element from this enumeration
     *
     * @return next element from this enumeration
     *
     * @exception NoSuchElementException if currently there are no more
     *                                   elements in this enumeration
     * @see java.util.Enumeration#nextElement()
     */
    public Object nextElement() throws NoSuchElementException {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        try {
            int end = next();
            // The line runs to the new position, so it keeps its trailing space or newline.
            String temp = text.substring(start, end);
            start = end;
            System.out.println("temp........." + temp);
            return (temp);
        } catch (IndexOutOfBoundsException e) {
            // Any failure reaches the caller as NoSuchElementException.
            throw new NoSuchElementException(e.getMessage());
        } catch (Exception e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }

    /**
     * Extracts next element (substring of the text)
     *
     * @return end position of the extracted substring
     */
    private int next() {
        // The scan measures text from position up to, but not including, i.
        int i = position; // Points to the next character from text
        int lastBreak = -1; // Points to the last character where it was possible
        // to break the text (a space or a newline).
        while ((i < length) && (font.stringWidth(text.substring(position, i)) <= width)) {

            // A newline ends the line at once. A space is only remembered as a possible break.
            if (text.charAt(i) == ' ') {
                lastBreak = i;
            } else if (text.charAt(i) == '\n') {
                lastBreak = i;
                System.out.println("lastBreak79................" + lastBreak);
                break;
            }
            i++;
        }

        // For example, with 10 px characters and width 50, "hello world" gives "hello " and then
        // "world".
        if (i == length) // Is the end of the text reached?
        {
            position = i;
        } else if (lastBreak == position) // Is next word wider than current
        // desired widht of the lines?
        {
            // A break character at the start of the line ends the line one past where the scan
            // stopped.
            position = i + 1;
        } else if (lastBreak < position) {
            // No break was found, so the word is cut where the width ran out.
            position = i;
        } else {
            position = lastBreak + 1; // We break the text after the last break character
        }

        return position;
    }
}
