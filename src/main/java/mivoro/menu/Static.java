package mivoro.menu;

import mivoro.utils.EIFont;
import mivoro.utils.Rect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements the Static Class Which implements the Interface Control
 *
 */
public class Static extends Control {

    /**
     * Vertical alignment. paint draws nothing in any horizontal layout unless this is 0 (top
     * aligned).
     */
    private int m_iVerAlign = Const.ALIGN_TOP;

    /**
     * Horizontal layout: 0 puts the image left of the text, 1 puts the text below the image or
     * over a background, and 2 puts the image right of the text. Only layout 1 counts image lines
     * and can turn on scrolling.
     */
    private int m_iHorAlign = Const.ALIGN_LEFT;

    /**
     * Number of line slots the static image covers in layout 1, so that text lines are counted
     * after it.
     */
    int m_iImageLines = 0;

    int flag = 0;

    ScrollBar m_pScrollBar = null;

    /**
     * Vector to hold the normal strings
     */
    Vector m_vFinalString = null;

    Vector m_vFinalRect = null;

    /**
     * Rectangle which represents the image location
     */
    Rect m_rStaticImage = null;

    /**
     * Image to display in the background
     */
    private Image m_pimgStaticImage = null;

    /**
     * Array holding the normal strings
     */
    private String[] m_sSplit = null;

    /**
     * String whose width is measured by TextRect
     */
    private String m_sFileContener = null;

    /**
     * number of lines that can be displayed
     */
    private int m_iDisplayableLines = 0;

    /**
     * total number of lines to be printed
     */
    private int m_iTotalLines = 0;

    /**
     * An Integer specifying the Starting Index where the string has to start printing
     */
    private int m_iStartLine = 0;

    /**
     * An Integer specifying the position where the string has to be printed
     */
    private int m_iTextStartLine = 0;

    /**
     * String to hold the title text
     */
    private String m_sTitleText;

    /**
     * String to hold the title text
     */
    private String TitleText;

    /**
     * String to hold the text Buffer
     */
    private String textBuffer;

    /**
     * Rect which represents the control
     */
    public Rect m_irect;// iRect of the given text

    /**
     * Represents a scroll bar
     */
    public ScrollBar m_pscroll;

    /**
     * Represents a Screen Calss
     */
    public Screen screen;

    /**
     * 1 draws m_sTitleText as a centred title. 2 wraps textBuffer into lines. It is fixed at
     * construction.
     */
    private int m_iDisplayMode;

    int iScrollWid = 6;
    /**
     * Only TextRect reads this.
     */
    Rect m_rTextArea = null;
    int m_iTextheight = 0;
    int m_iTextwidth = 0;
    /**
     * This is set only after a mode 2 layout, so a title control rebuilds its content area on
     * every paint.
     */
    boolean m_bCalcDone = false;
    /**
     * wrap may replace this with a copy cropped to the content height.
     */
    Image m_pimgTextBgImage = null;
    /**
     * Horizontal space left around the background image. paint shifts the text by half of it.
     */
    int iXmargin = 0;
    int iYmargin = 0;
    /**
     * Area the text is laid out in. It starts as the whole control and shrinks when a scroll bar
     * and touch keys are added.
     */
    Rect m_rContentArea = null;

    /**
     * Constructor
     *
     * @param screen
     * @param font, the font which is passed to control
     * @param string, string which is set to control
     * @param imgStaticImage, image to be displayed
     * @param imgTextBgImage, image drawn behind the text
     * @param iHorAlign, determines the alignment of the image and text 0 = TEXT AND IMAGE BESIDE EACH OTHER 1 = TEXT
     * ATOP IMAGE IN THE BG 2 = TEXT AND IMAGE BESIDE EACH OTHER BUT IMG AFTER TEXT
     * @param iVerAlign, determines the alignment of the image 0 = TOP ALIGNED
     * @param iDisplayMode, 1 = title, 2 = multi line text box
     * @param bFocusNeeded
     * @param bVisible
     */
    public Static(Screen screen, EIFont font, String string, Image imgStaticImage, Image imgTextBgImage, int iHorAlign,
            int iVerAlign, int iDisplayMode, boolean bFocusNeeded, boolean bVisible) {
        m_pScreen = screen;
        this.font = font;
        m_iVerAlign = iVerAlign;
        m_iHorAlign = iHorAlign;
        // These grow one element at a time. wrap empties and refills m_vFinalString on every call.
        m_vFinalString = new Vector(1, 1);
        m_vFinalRect = new Vector(1, 1);
        m_pimgStaticImage = imgStaticImage;
        m_pimgTextBgImage = imgTextBgImage;
        m_rStaticImage = new Rect();
        m_bFocusNeeded = bFocusNeeded;
        m_bVisible = bVisible;
        m_bCalcDone = false;
        m_iDisplayMode = iDisplayMode;
        m_iTypeOfCtrl = Const.CTRL_TYPE_STATIC;
        // Only one of textBuffer and m_sTitleText is set, so the other stays null for the life of
        // the control.
        if (iDisplayMode != Const.DISPLAYMODE_MINI) {
            textBuffer = string;
        } else {
            m_sTitleText = string;
        }
    }

    /**
     * Wraps the text buffer into lines fitting the content area
     */
    public void wrap() {

        TextWrapping wrapper = null;
        // The wrap width is the content width minus 1 px and a 5 px margin, less the image width
        // when image and text share a row.
        if (m_iHorAlign == Const.ALIGN_CENTRE)
        {
            // estimate the number of lines we need
            System.out.println("82");

            if (m_pimgStaticImage != null) {
                wrapper = new TextWrapping(font, textBuffer, m_rContentArea.getDx() - 1
                        - 5);
                // paint starts half a line down and puts the text one line below the image, so one
                // line fewer than fits below that half line is shown.
                m_iDisplayableLines = (m_rContentArea.getDy() - font.getHeight() / 2) / (font.getHeight() + 1) - 1;
            } else {
                // The margin is the content width the background does not cover, plus twice the
                // left strip width. Text wraps in what remains.
                iXmargin = m_rContentArea.getDx() - m_pimgTextBgImage.getWidth()
                        + Const.WIDTH_LEFTSTRIP_STATICTEXT_BG + Const.WIDTH_LEFTSTRIP_STATICTEXT_BG;
                iYmargin = Const.HEIGHT_STATIC_DEFAULT_MARGIN;
                // A background taller than the content height minus the 16 px margin is cropped
                // from its top-left corner to fit.
                if (m_pimgTextBgImage.getHeight() > (m_rContentArea.getDy() - iYmargin)) {
                    m_pimgTextBgImage = Image.createImage(m_pimgTextBgImage, 0, 0, m_pimgTextBgImage.getWidth(),
                            m_rContentArea.getDy() - iYmargin, 0);
                    // This gives one line fewer than fits, because each line is the font height
                    // plus a 1 px gap. For example, 120 px with a 12 px font gives (120 - 13) / 13
                    // = 8 lines.
                    m_iDisplayableLines = (m_rContentArea.getDy() - iYmargin - (font.getHeight() + 1))
                            / (font.getHeight() + 1);
                } else {
                    m_iDisplayableLines = (m_pimgTextBgImage.getHeight() - (font.getHeight() + 1))
                            / (font.getHeight() + 1);
                    // The margin becomes all the vertical space the background leaves free.
                    iYmargin = (m_rContentArea.getDy() - m_pimgTextBgImage.getHeight());
                }
                wrapper = new TextWrapping(font, textBuffer, m_rContentArea.getDx() - iXmargin
                        - 5);
            }
        } else {
            if (m_pimgStaticImage != null) {
                System.out.println("86");
                // For example, a 176 px area with a 40 px image leaves 176 - 40 - 6 = 130 px per
                // line.
                wrapper = new TextWrapping(font, textBuffer, m_rContentArea.getDx() - m_pimgStaticImage.getWidth()
                        - 1 - 5);
            } else {
                wrapper = new TextWrapping(font, textBuffer, m_rContentArea.getDx() - 1
                        - 5);
            }
        }

        // This is cleared first because CalcLayout may wrap twice, and the lines would otherwise
        // be appended again.
        m_vFinalString.removeAllElements();

        while (wrapper.hasMoreElements()) {
            m_vFinalString.addElement(wrapper.nextElement());
        }

        if (m_iHorAlign == Const.ALIGN_CENTRE) {
            m_iStartLine = 0;
            if (m_pimgStaticImage != null) {
                // The image height in lines minus two, then rounded up once if it falls short. For
                // example, 100 px at 13 px per line gives 100 / 13 - 2 = 5, and 5 * 13 = 65 < 100
                // raises it to 6.
                m_iImageLines = (m_pimgStaticImage.getHeight() / (font.getHeight() + 1)) - 1 - 1;
                if (m_iImageLines * (font.getHeight() + 1) < m_pimgStaticImage.getHeight()) {
                    m_iImageLines++;
                }
                m_iTextStartLine = m_iImageLines;
                // Scrolling counts image lines and text lines together.
                m_iTotalLines = m_iImageLines + m_vFinalString.size();
            } else {
                m_iImageLines = 0;
                m_iTextStartLine = 0;
                m_iTotalLines = m_vFinalString.size();
            }
        } else {
            // Layouts 0 and 2 do not scroll: they show the lines that fit, or all of them.
            m_iDisplayableLines = Math.min(m_rContentArea.getDy() / (font.getHeight() + 1), m_vFinalString.size());
        }
    }

    /**
     * This function builds the data structures and sets the various
     * measures so that the function Paint would not have to do any computations Just do printing
     */
    public void CalcLayout() {
        m_rContentArea = new Rect(m_rControlRect.getX(), m_rControlRect.getY(), m_rControlRect.getDx(), m_rControlRect
                .getDy());
        int iTouchUpKeyHt = 0;
        int iTouchDownKeyHt = 0;
        // Title mode only sets the content area. Wrapping and scrolling apply to mode 2.
        if (m_iDisplayMode == Const.DISPLAYMODE_FULL) {
            // The first wrap uses the full control width to find out whether scrolling is needed.
            wrap();
            // Scrolling is considered only in layout 1, when the total lines exceed the
            // displayable lines. The line height factor on both sides cancels out.
            int i = m_iTotalLines * (font.getHeight() + 1);
            System.out.println("static " + i + " " + m_rControlRect.getDy() + " content " + m_rContentArea.getDy());
            // now if number of lines required is more than number of lines displayable then scroll bar REQD
            if (m_iHorAlign == Const.ALIGN_CENTRE
                    && (m_iTotalLines * (font.getHeight() + 1)) > (m_iDisplayableLines * (font.getHeight() + 1))) {
                m_bScrollNeeded = true;
                // The scroll bar is a 9 px strip on the right edge over the full control height.
                // The content area gives up the same 9 px.
                Rect r = new Rect(m_rControlRect.getX() + m_rControlRect.getDx() - Const.WIDTH_SCROLLBAR,
                        m_rControlRect.getY(), Const.WIDTH_SCROLLBAR, m_rControlRect.getDy());
                if (m_pScreen.m_bTouchDevice) {
                    try {
                        if (m_pimgTouchUpKey == null) {
                            m_pimgTouchUpKey = Image.createImage("/touch_upkey0.png");
                        }
                        if (m_pimgTouchDownKey == null) {
                            m_pimgTouchDownKey = Image.createImage("/touch_downkey0.png");
                        }
                    } catch (Exception e) {
                    }
                    // Key heights are at least 20 px, even when an image is smaller or failed to
                    // load.
                    iTouchUpKeyHt = max(m_pimgTouchUpKey != null ? m_pimgTouchUpKey.getHeight() : 0, Const.HEIGHT_TOUCH_UPKEY);
                    iTouchDownKeyHt = max(m_pimgTouchDownKey != null ? m_pimgTouchDownKey.getHeight() : 0, Const.HEIGHT_TOUCH_DOWNKEY);
                    m_rContentArea.setRect(m_rControlRect.getX(), m_rControlRect.getY(), m_rControlRect.getDx()
                            - Const.WIDTH_SCROLLBAR, m_rControlRect.getDy());
                    // Key images are centred in the width left of the scroll bar. The up key sits
                    // at the top and the down key at the bottom.
                    m_rTouchUpKey = new Rect(m_rControlRect.getX()
                            + (m_rControlRect.getDx() - m_pimgTouchUpKey.getWidth() - Const.WIDTH_SCROLLBAR) / 2,
                            m_rControlRect.getY(), m_pimgTouchUpKey.getWidth(), iTouchUpKeyHt);
                    m_rTouchDownKey = new Rect(m_rControlRect.getX()
                            + (m_rControlRect.getDx() - m_pimgTouchDownKey.getWidth() - Const.WIDTH_SCROLLBAR)
                            / 2, m_rControlRect.getY() + m_rControlRect.getDy() - iTouchDownKeyHt, m_pimgTouchDownKey
                            .getWidth(), iTouchDownKeyHt);
                    // The text goes between the two keys.
                    m_rContentArea.setRect(m_rControlRect.getX(),
                            m_rTouchUpKey.getY() + m_rTouchUpKey.getDy(), m_rControlRect.getDx()
                            - Const.WIDTH_SCROLLBAR, m_rControlRect.getDy() - m_rTouchUpKey.getDy()
                            - m_rTouchDownKey.getDy());
                } else {
                    m_rContentArea.setRect(m_rControlRect.getX(), m_rControlRect.getY(), m_rControlRect.getDx()
                            - Const.WIDTH_SCROLLBAR, m_rControlRect.getDy());
                }
                // Wrap again against the narrower area, since this can change the line count.
                wrap();
                // The thumb size is the visible share in percent. For example, 8 of 20 lines gives
                // 40.
                m_pscroll = new ScrollBar(r, 0, (m_iDisplayableLines * 100) / m_iTotalLines);
            }
            m_bCalcDone = true;
        }
    }

    /**
     * Paints control on the screen
     *
     * @param gGraph, the Graphics object on which the control has to be painted iDisplayMode == 1, single line static
     * control iDisplayMode == 2, multi line static control
     */
    public void paint(Graphics gGraph, int iDisplayMode, boolean bFocused) {

        // Layout is computed on the first paint, because it reads m_rControlRect.
        if (m_bCalcDone == false) {
            CalcLayout();
        }

        // This parameter, not m_iDisplayMode, chooses between title and text drawing.
        if (iDisplayMode == Const.DISPLAYMODE_MINI) {
            if (bFocused) {
                gGraph.setColor(Const.COLOR_MENU_SELECTEDTEXT_BG.getColorRed(),
                        Const.COLOR_MENU_SELECTEDTEXT_BG.getColorGreen(), Const.COLOR_MENU_SELECTEDTEXT_BG
                        .getColorBlue());
                font.setColor("red");
                // The title is centred on both axes. For example, 60 px of text in a 176 px area
                // starts 58 px in.
                font.drawString(
                        m_sTitleText,
                        m_rContentArea.getX()
                        + ((m_rContentArea.getDx() - font.stringWidth(m_sTitleText)) / 2),
                        m_rContentArea.getY()
                        + ((m_rContentArea.getDy() - font.getHeight()) / 2), gGraph);
                // The title is drawn again 1 px to the right to thicken it when focused.
                font.drawString(m_sTitleText, m_rContentArea.getX()
                        + ((m_rContentArea.getDx() - font.stringWidth(m_sTitleText)) / 2) + 1,
                        m_rContentArea.getY() + ((m_rContentArea.getDy() - font.getHeight()) / 2), gGraph);
            } else {
                gGraph.setColor(Const.COLOR_MENU_UNSELECTEDTEXT_BG.getColorRed(),
                        Const.COLOR_MENU_UNSELECTEDTEXT_BG.getColorGreen(), Const.COLOR_MENU_UNSELECTEDTEXT_BG
                        .getColorBlue());
                font.setColor("maroon");
                font.drawString(
                        m_sTitleText,
                        m_rContentArea.getX()
                        + ((m_rContentArea.getDx() - font.stringWidth(m_sTitleText)) / 2),
                        m_rContentArea.getY()
                        + ((m_rContentArea.getDy() - font.getHeight()) / 2), gGraph);
            }
        } else if (iDisplayMode == Const.DISPLAYMODE_FULL) {
            if ((m_bScrollNeeded) && (m_pScreen.m_bTouchDevice)) {
                gGraph.drawImage(m_pimgTouchUpKey, m_rTouchUpKey.getX(), m_rTouchUpKey.getY(), 0);
                gGraph
                        .drawImage(m_pimgTouchDownKey, m_rTouchDownKey.getX(), m_rTouchDownKey.getY(),
                        0);
            }
            // calclayout will have optimized the data structure for display including creation of final array of
            // strings to print
            // plus m_iDisplayableLines has of the number of strings that can be printed
            // m_iStartLine contains starting string to be displayed.
            switch (m_iHorAlign) {
                case Const.ALIGN_LEFT:
                    System.out.println("145");
                    if (m_iVerAlign == Const.ALIGN_TOP) {
                        // Text starts 1 px right of the image, or 1 px from the left edge when
                        // there is no image.
                        int startX = m_rContentArea.getX()
                                + (m_pimgStaticImage != null ? m_pimgStaticImage.getWidth() : 0)
                                + 1;
                        int startY = m_rContentArea.getY();
                        int i = 0;
                        // Draws m_iDisplayableLines lines from m_iStartLine. The loop does not
                        // check the vector size, so that range must lie within m_vFinalString.
                        for (i = m_iStartLine; (i - m_iStartLine) < m_iDisplayableLines; i++) {
                            font.drawString((String) m_vFinalString.elementAt(i), startX, startY, gGraph);
                            startY += (font.getHeight() + 1);
                        }
                        startY = m_rContentArea.getY();
                        if (m_pimgStaticImage != null) {
                            gGraph.drawImage(m_pimgStaticImage, m_rContentArea.getX(), startY, 0);
                        }
                    }
                    break;
                case Const.ALIGN_CENTRE:
                    if (m_iVerAlign == Const.ALIGN_TOP) {
                        // first print the image from the top and then start printing the text
                        int startX = m_rContentArea.getX() + 1;
                        int startY = m_rContentArea.getY() + (font.getHeight() / 2);
                        if (m_pimgStaticImage != null) {
                            // Part of the image is still visible while the height scrolled off is
                            // less than the image height.
                            if (m_pimgStaticImage.getHeight() > m_iStartLine * (font.getHeight() + 1)) {
                                // whatever has been totally displayed should not be printed.
                                Image temp = Image.createImage(m_pimgStaticImage, 0, m_iStartLine
                                        * (font.getHeight() + 1), m_pimgStaticImage.getWidth(), m_pimgStaticImage
                                        .getHeight()
                                        - (m_iStartLine * (font.getHeight() + 1)), 0);
                                // The top m_iStartLine lines of the image are cut off, and the
                                // rest is drawn centred horizontally.
                                gGraph.drawImage(temp, m_rContentArea.getX()
                                        + (m_rContentArea.getDx() - m_pimgStaticImage.getWidth()) / 2, startY,
                                        0);
                                // Remaining image height in whole lines. Text starts one line
                                // below it. For example, a 100 px image with 13 px lines at start
                                // line 2 gives (100 - 26) / 13 = 5, so the text starts 6 lines
                                // down.
                                int tem = m_pimgStaticImage.getHeight() - m_iStartLine * (font.getHeight() + 1);
                                tem /= font.getHeight() + 1;
                                m_iTextStartLine = tem;
                                startY += ((tem + 1) * (font.getHeight() + 1));
                                int i = 0;
                                // The vector index is i - m_iTextStartLine, so the text starts at
                                // its first line while the image is on screen. The loop stops at
                                // the end of the vector.
                                for (i = m_iTextStartLine; ((i < (m_iTextStartLine + m_iDisplayableLines - tem)) && (i
                                        - m_iTextStartLine < m_vFinalString.size())); i++) {
                                    font.setColor("white");
                                    font.drawString(((String) m_vFinalString.elementAt(i - m_iTextStartLine)),
                                            startX, startY, gGraph);
                                    startY += (font.getHeight() + 1);
                                    System.out.println("i " + i + " m_iStartLine " + m_iStartLine
                                            + "m_iDisplayableLines  " + m_iDisplayableLines);
                                }
                            } else {
                                // Once the image has scrolled off, the text index is the start
                                // line less the image's whole lines.
                                int tem = m_pimgStaticImage.getHeight() / (font.getHeight() + 1);
                                m_iTextStartLine = m_iStartLine - tem;
                                int i = 0;
                                for (i = m_iTextStartLine; ((i < (m_iTextStartLine + m_iDisplayableLines)) && (i < m_vFinalString
                                        .size())); i++) {
                                    font.setColor("white");
                                    font.drawString(((String) m_vFinalString.elementAt(i)), startX, startY, gGraph);
                                    startY += (font.getHeight() + 1);
                                    System.out.println("i " + i + " m_iStartLine " + m_iStartLine
                                            + "m_iDisplayableLines  " + m_iDisplayableLines);
                                }
                            }
                        } else {
                            // The background is centred in the content area. Text is shifted by
                            // half of each margin plus 5 px.
                            gGraph.drawImage(m_pimgTextBgImage, m_rContentArea.getX()
                                    + (m_rContentArea.getDx() - m_pimgTextBgImage.getWidth()) / 2, m_rContentArea.getY()
                                    + (m_rContentArea.getDy() - m_pimgTextBgImage.getHeight()) / 2, 0);
                            int i = 0;
                            for (i = m_iStartLine; ((i < (m_iStartLine + m_iDisplayableLines)) && (i < m_vFinalString
                                    .size())); i++) {
                                font.setColor("white");
                                font.drawString((String) m_vFinalString.elementAt(i), startX + iXmargin / 2, startY
                                        + iYmargin / 2 + 5, gGraph);
                                startY += (font.getHeight() + 1);
                                System.out.println("i " + i + " m_iStartLine " + m_iStartLine
                                        + "m_iDisplayableLines  " + m_iDisplayableLines);
                            }
                        }
                    }
                    break;
                case Const.ALIGN_RIGHT:
                    System.out.println("161");
                    if (m_iVerAlign == Const.ALIGN_TOP) {
                        // first print the text from the top and then start printing the image
                        int startX = m_rContentArea.getX();
                        int startY = m_rContentArea.getY();
                        int i = 0;
                        for (i = m_iStartLine; (i - m_iStartLine) < m_iDisplayableLines; i++) {
                            font.drawString((String) m_vFinalString.elementAt(i), startX, startY, gGraph);
                            startY += (font.getHeight() + 1);
                        }
                        startX += m_rContentArea.getDx();
                        startY = m_rControlRect.getY();
                        if (m_pimgStaticImage != null) {
                            gGraph.drawImage(m_pimgStaticImage, startX - m_pimgStaticImage.getWidth(), startY,
                                    0);
                        }
                    }
                    break;

            }
            if (m_bScrollNeeded) {
                // Position in percent. For example, start line 3 of 20 with 8 shown gives 300 / 13
                // = 23. At the last start line, 13, it reaches 100.
                m_pscroll.setPos(((m_iStartLine * 100) / (m_iTotalLines - m_iDisplayableLines + 1)));
                m_pscroll.paint(gGraph);
            }

        }
    }

    /**
     * Updates the control on the screen
     */
    public void update() {
    }// end function Update()

    /**
     * Calculates the Image Rectangle co-ordinates
     *
     * @return input array for the image to be centered
     */
    public int[] ImagRect() {
        // Returns x, y and the offsets that centre the image inside m_irect.
        int[] coords = { m_irect.getX(), m_irect.getY(), (m_irect.getDx() - m_pimgStaticImage.getWidth()) / 2,
                (m_irect.getDy() - m_pimgStaticImage.getHeight()) / 2 };
        return coords;
    }

    /**
     * Calculates the Text Rectangle co-ordinates
     *
     * @return input array for the text to be centered
     */
    public int[] TextRect() {
        m_iTextheight = font.getHeight();
        System.out.println("h" + m_iTextheight);
        // Measures m_sFileContener. Returns x, y and the offsets that centre it inside
        // m_rTextArea.
        m_iTextwidth = font.stringWidth(m_sFileContener);

        int r[] = { m_rTextArea.getX(), m_rTextArea.getY(), (m_rTextArea.getDx() - m_iTextwidth) / 2,
                (m_rTextArea.getDy() - m_iTextheight) / 2 };
        return r;
    }

    public void keyPressed(int iKeyCode, Screen screen) {
        m_pScreen = screen;
        // Only mode 2 with scrolling moves the start line. Touch devices also show the pressed key
        // image.
        if (iKeyCode == Const.key_UP) {
            if (m_iDisplayMode == Const.DISPLAYMODE_FULL) {
                if (m_bScrollNeeded) {
                    if (m_iStartLine > 0) {
                        m_iStartLine--;
                    }
                }
                if ((m_bScrollNeeded) && (m_pScreen.m_bTouchDevice)) {
                    try {
                        // A failed load leaves the previous image in place.
                        m_pimgTouchUpKey = Image.createImage("/touch_upkey1.png");
                    } catch (Exception e) {
                    }
                }
            }
        } else if (iKeyCode == Const.key_DOWN) {
            if (m_iDisplayMode == Const.DISPLAYMODE_FULL) {
                if (m_bScrollNeeded) {
                    // The start line can reach total - displayable + 1, the same denominator paint
                    // uses, so the bar can reach 100 percent.
                    if (m_iStartLine < (m_iTotalLines - m_iDisplayableLines + 1)) {
                        m_iStartLine++;
                    }
                }
                if ((m_bScrollNeeded) && (m_pScreen.m_bTouchDevice)) {
                    try {
                        m_pimgTouchDownKey = Image.createImage("/touch_downkey1.png");
                    } catch (Exception e) {
                    }
                }
            }
        }
    }// end function KeyPressed()

    public void keyReleased(int iKeyCode, Screen screen) {
        m_pScreen = screen;
        // Puts back the released key image. A failed load leaves the pressed image showing.
        if (iKeyCode == Const.key_UP) {
            if ((m_bScrollNeeded) && (m_pScreen.m_bTouchDevice)) {
                try {
                    m_pimgTouchUpKey = Image.createImage("/touch_upkey0.png");
                } catch (Exception e) {
                }
            }
        } else if (iKeyCode == Const.key_DOWN) {
            if ((m_bScrollNeeded) && (m_pScreen.m_bTouchDevice)) {
                try {
                    m_pimgTouchDownKey = Image.createImage("/touch_downkey0.png");
                } catch (Exception e) {
                }
            }
        }
    }

    int max(int iNum1, int iNum2) {
        if (iNum1 > iNum2) {
            return iNum1;
        }
        return iNum2;
    }
}// end class Static
