/*
 * Stores an RGB colour as three separate channels, each kept within 0 to 255 by its setter; an
 * out-of-range value is rejected, the old value is kept and the setter returns false.
 */
package mivoro.utils;

public class Color {
	private int iRed = 0;
	private int iGreen = 0;
	private int iBlue = 0;

	public Color() {
		iRed = 0;
		iGreen = 0;
		iBlue = 0;
	}

	public Color(int red, int green, int blue) {
		// An out-of-range argument leaves that channel at its initial 0.
		setColorRed(red);
		setColorGreen(green);
		setColorBlue(blue);
	}

	public Color(Color ccolor) {
		iRed = ccolor.getColorRed();
		iGreen = ccolor.getColorGreen();
		iBlue = ccolor.getColorBlue();
	}

	public boolean setColor(int red, int green, int blue) {
		// All three setters run even if one fails, so the valid channels still change; the result
		// is true only when all three were in range.
		boolean rbool = setColorRed(red);
		boolean gbool = setColorGreen(green);
		boolean bbool = setColorBlue(blue);
		if (rbool && gbool && bbool)
			return true;
		else
			return false;
	}

	public void setColor(Color _color) {
		iRed = _color.getColorRed();
		iGreen = _color.getColorGreen();
		iBlue = _color.getColorBlue();
	}

	public Color getColor() {
		// Returns this object itself, so changes made through the result change this colour.
		return this;
	}

	public boolean setColorRed(int r) {
		boolean value = true;

		if (r >= 0 && r <= 255)
			iRed = r;
		else
			value = false;

		return value;
	}

	public int getColorRed() {
		return iRed;
	}

	public boolean setColorGreen(int g) {
		boolean value = true;

		if (g >= 0 && g <= 255)
			iGreen = g;
		else
			value = false;

		return value;
	}

	public int getColorGreen() {
		return iGreen;
	}

	public boolean setColorBlue(int b) {
		boolean value = true;

		if (b >= 0 && b <= 255)
			iBlue = b;
		else
			value = false;

		return value;
	}

	public int getColorBlue() {
		return iBlue;
	}
}
