/*
 * Draws text using a bitmap font held in one PNG strip, where each glyph for character codes from
 * 32 upward sits side by side at a fixed x offset. The constructor loads the strip through
 * initialize and picks an offset table for the size; each glyph's width is then the gap to the
 * next offset. drawString clips the canvas to one glyph cell at a time and shifts the whole strip
 * so that only that glyph shows. stringWidth measures text with the same widths and the same
 * one-pixel gap.
 */
package mivoro.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EIFont {

	/**
	 * Names the resource folder that initialize loads the strip from, as "/<color>/11px.png";
	 * setColor changes it.
	 */
	private String m_sColor = "white";

	private Image image = null;

	private int[] rgb;

	/**
	 * Left edge of each glyph in the strip image, indexed by character code minus 32.
	 */
	private int[] positionMap;
	/**
	 * Built in the constructor from positionMap; its last two entries stay 0 because the loop only
	 * fills up to positionMap.length - 2.
	 */
	private int[] widthMap;

	/**
	 * Taken from the loaded image's height, not from the EIFONT_*_HEIGHT constants, and used as
	 * the clip height of each glyph cell.
	 */
	public int height;

	/**
	 * Scratch count that drawString and stringWidth overwrite on each call.
	 */
	private int length;

	public static final int EIFONT_SMALL = 0;
	public static final int EIFONT_MED = 1;
	public static final int EIFONT_BIG = 2;

	public static final int EIFONT_SMALL_HEIGHT = 13;
	public static final int EIFONT_MED_HEIGHT = 20;
	public static final int EIFONT_BIG_HEIGHT = 30;

	public int fontType;

	public EIFont(int fontType) {
		this.fontType = fontType;
		
		// initialize reads fontType, so it must be set first; for any other type no stream is
		// opened, the read fails, initialize returns false and no maps are built.
		if (initialize()) {

			// UnSupported CHaracters are represented by ?

			length = 224; // Supports 224 characters

			switch (fontType) {
			case EIFONT_SMALL:
				positionMap = new int[] { 0, 3, 4, 7, 14, 19, 29, 36, 37, 40,
						43, 48, 55, 57, 60, 61, 64, 69, 72, 77, 82, 87, 92, 97,
						102, 107, 112, 113, 115, 121, 128, 134, 138, 147, 153,
						158, 164, 170, 175, 180, 186, 192, 195, 199, 204, 208,
						215, 221, 228, 233, 240, 246, 251, 256, 262, 267, 276,
						281, 286, 291, 294, 297, 300, 307, 313, 315, 320, 325,
						329, 334, 339, 342, 347, 352, 353, 355, 360, 361, 368,
						373, 378, 383, 388, 391, 395, 398, 403, 408, 415, 420,
						425, 429, 433, 434, 438, 445, 445, 451, 451, 453, 459,
						463, 470, 475, 480, 484, 499, 504, 507, 517, 517, 522,
						522, 522, 523, 524, 527, 530, 531, 537, 547, 551, 560,
						564, 567, 576, 576, 580, 585, 585, 586, 591, 596, 601,
						606, 607, 612, 615, 624, 628, 635, 641, 641, 650, 656,
						660, 667, 670, 673, 675, 680, 685, 686, 689, 692, 696,
						703, 712, 721, 730, 734, 740, 746, 752, 758, 764, 770,
						779, 785, 790, 795, 800, 805, 808, 811, 815, 818, 825,
						831, 838, 845, 852, 859, 866, 871, 878, 884, 890, 896,
						902, 907, 912, 917, 922, 927, 932, 937, 942, 947, 956,
						960, 965, 970, 975, 980, 982, 984, 987, 990, 995, 1000,
						1005, 1010, 1015, 1020, 1025, 1032, 1037, 1042, 1047,
						1052, 1057, 1062, 1067 };

				break;
			case EIFONT_MED:
				positionMap = new int[] { 0, 5, 6, 10, 21, 29, 45, 57, 58, 63,
						68, 75, 84, 88, 93, 94, 100, 108, 113, 122, 130, 139,
						147, 155, 163, 172, 180, 181, 185, 194, 204, 213, 220,
						234, 245, 254, 263, 273, 281, 289, 299, 309, 314, 321,
						330, 338, 348, 356, 367, 376, 387, 396, 404, 413, 423,
						434, 450, 461, 468, 476, 481, 486, 491, 502, 512, 516,
						524, 532, 539, 547, 555, 561, 568, 575, 576, 580, 587,
						588, 601, 609, 618, 626, 634, 639, 646, 652, 659, 666,
						676, 685, 693, 700, 707, 708, 715, 725, 736, 746, 750,
						754, 765, 773, 776, 783, 790, 796, 815, 822, 825, 840,
						848, 856, 864, 872, 882, 884, 886, 888, 890, 900, 916,
						923, 936, 943, 947, 961, 970, 976, 976, 987, 988, 995,
						1003, 1011, 1021, 1022, 1030, 1033, 1048, 1055, 1063,
						1063, 1073, 1088, 1098, 1105, 1114, 1120, 1125, 1128,
						1136, 1143, 1144, 1148, 1153, 1160, 1168, 1182, 1198,
						1213, 1219, 1230, 1239, 1250, 1259, 1270, 1280, 1294,
						1302, 1309, 1316, 1323, 1330, 1335, 1343, 1347, 1352,
						1361, 1369, 1378, 1387, 1396, 1405, 1414, 1421, 1432,
						1442, 1448, 1456, 1464, 1473, 1480, 1488, 1496, 1504,
						1512, 1520, 1528, 1536, 1551, 1558, 1566, 1574, 1582,
						1590, 1594, 1595, 1600, 1603, 1612, 1619, 1628, 1637,
						1646, 1655, 1664, 1673, 1683, 1692, 1701, 1710, 1718,
						1726, 1734 };

				break;
			case EIFONT_BIG:
				positionMap = new int[] { 0, 5, 6, 11, 25, 35, 54, 69, 70, 76,
						82, 91, 102, 107, 113, 114, 122, 132, 140, 150, 160,
						171, 181, 191, 201, 211, 221, 223, 228, 240, 252, 264,
						273, 291, 304, 314, 325, 337, 346, 355, 368, 379, 386,
						394, 402, 411, 424, 435, 449, 459, 473, 484, 494, 506,
						518, 527, 542, 555, 566, 576, 582, 589, 595, 608, 620,
						625, 635, 645, 653, 663, 673, 680, 690, 700, 701, 707,
						715, 716, 731, 741, 751, 760, 769, 776, 784, 791, 800,
						809, 824, 831, 842, 850, 859, 860, 869, 882, 893, 904,
						904, 908, 921, 920, 923, 932, 941, 948, 976, 986, 991,
						1010, 1010, 1020, 1030, 1040, 1041, 1042, 1048, 1053,
						1054, 1061, 1085, 1094, 1107, 1115, 1120, 1138, 1149,
						1157, 1157, 1168, 1169, 1178, 1188, 1197, 1208, 1209,
						1218, 1220, 1239, 1247, 1260, 1260, 1273, 1292, 1304,
						1312, 1323, 1331, 1338, 1343, 1353, 1362, 1363, 1368,
						1375, 1383, 1393, 1411, 1430, 1449, 1458, 1471, 1484,
						1497, 1510, 1523, 1536, 1553, 1564, 1573, 1582, 1591,
						1600, 1607, 1614, 1622, 1629, 1643, 1654, 1668, 1682,
						1696, 1710, 1724, 1734, 1749, 1761, 1773, 1785, 1797,
						1808, 1817, 1826, 1835, 1844, 1853, 1862, 1871, 1880,
						1898, 1906, 1916, 1926, 1936, 1946, 1951, 1956, 1961,
						1964, 1974, 1984, 1994, 2004, 2014, 2024, 2034, 2046,
						2056, 2066, 2076, 2086, 2096, 2107, 2116 };

				break;
			default:
				break;

			}

			// Width is the distance to the next offset, so in the small font space is 3 - 0 = 3,
			// '!' is 4 - 3 = 1 and '"' is 7 - 4 = 3.
			widthMap = new int[positionMap.length + 1];
			int iPrev = 0;

			for (int i = 1; i < positionMap.length; i++) {
				widthMap[i - 1] = positionMap[i] - iPrev;
				iPrev = positionMap[i];
			}

		} else
			System.out.println("Could not initialize Custom Font");

	}

	/**
	 * Reloads the strip from the new color folder; the offset and width tables stay as they are,
	 * and if loading fails the old image and height remain.
	 */
	public void setColor(String str) {
		m_sColor = str;
		initialize();

	}

	public boolean initialize() {
		try {
			InputStream in = null;

			switch (fontType) {

			case EIFONT_SMALL:

				in = getClass().getResourceAsStream("/"+m_sColor+"/11px.png");
				break;
			case EIFONT_MED:

				in = getClass().getResourceAsStream("/"+m_sColor+"/18px.png");
				break;
			case EIFONT_BIG:

				in = getClass().getResourceAsStream("/"+m_sColor+"/22px.png");
				break;
			}

			// Copies the whole stream into memory, because Image.createImage here takes a byte
			// array.
			ByteArrayOutputStream bStrm = new ByteArrayOutputStream();

			int ch;
			while ((ch = in.read()) != -1) {

				bStrm.write(ch);

			}
			in.close();

			byte[] imageData = bStrm.toByteArray();

			image = Image.createImage(imageData, 0, imageData.length);

			height = image.getHeight();

			return true;
		} catch (Exception e) {

			e.printStackTrace();
			return false;

		}

	}

	/**
	 * Draws each glyph's image column at the pen position, top-left anchored at y, then moves
	 * right by the glyph width plus one pixel.
	 */
	public void drawString(String str, int x, int y, Graphics graphics) {

		int[] indeces = null;
		length = str.length();
		indeces = new int[length];
		int i = 0;
		int j = 0;

		// Characters below code 32 are dropped and take no space, whereas stringWidth counts them
		// as '?'.
		for (i = 0; i < length; i++) {

			char inputCharacter = str.charAt(i);
			if (isInRange(inputCharacter))

				indeces[j++] = indexOf(inputCharacter);

		}
		length = j;
		int characterPositions[] = new int[length];
		int characterWidths[] = new int[length];
		for (i = 0; i < length; i++) {
			int index = indeces[i];
			// A code past the table's end keeps position and width 0, so it draws nothing but
			// still moves the pen by one pixel.
			if (index > -1) {
				characterPositions[i] = positionMap[index];
				characterWidths[i] = widthMap[index];
			}

		}

		// The caller's clip is saved so that it can be restored after each glyph; clipRect only
		// narrows the clip.
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();

		for (i = 0; i < characterWidths.length; i++) {
			int characterWidth = characterWidths[i];

			graphics.clipRect(x, y, characterWidth, height);

			// Shifting the strip left by the glyph's offset puts that glyph at x; for small '!' at
			// x = 10 the image starts at 7 and the 1-pixel clip at 10 shows strip column 3.
			int imageX = x - characterPositions[i];
			int imageY = y;

			graphics.drawImage(image, imageX, imageY, Graphics.LEFT
					| Graphics.TOP);

			// The extra pixel is the same spacing that stringWidth adds per character.
			x += characterWidth + 1;

			graphics.setClip(clipX, clipY, clipWidth, clipHeight);

		}
	}

	/**
	 * Returns the sum of glyph widths plus one pixel per character, including after the last one.
	 * Codes below 32, and those past the end of the table, are measured as '?'. In the small font,
	 * "!!" gives 1 + 1 + 2 = 4.
	 */
	public int stringWidth(String str) {
		length = str.length();
		int width = 0;
		// The loop runs backward, but the sum does not depend on order.
		for (int i = length - 1; i >= 0; i--) {

			char inputCharacter = str.charAt(i);
			int charactorMapIndex = indexOf(inputCharacter);
			if (charactorMapIndex > -1) {
				width += widthMap[charactorMapIndex];
			} else {
				charactorMapIndex = indexOf('?');
				width += widthMap[charactorMapIndex];
			}

		}

		// Adds the one-pixel gap for every character, trailing one included.
		width = width + length;

		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Maps a character to code minus 32; codes below 32 give a negative value other than -1, which
	 * callers catch by testing for greater than -1.
	 */
	private int indexOf(char inputCharacter) {

		// A result below 0 means the character has no glyph in the table, as for codes past its end.
		return (inputCharacter - 32 < positionMap.length) ? inputCharacter - 32 : -1;

	}

	/**
	 * Only rejects codes below 32; codes past the table's end pass here and are caught by indexOf.
	 */
	private boolean isInRange(char inputCharacter) {
		if (inputCharacter - 32 >= 0)
			return true;
		else
			return false;

	}

}
