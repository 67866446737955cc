package mivoro.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the docfiles that ship inside the application and splits them into fields.
 */
public class FileIO {

	/**
	 * Returns the whole text of a resource, for example "/m_main.txt", read as UTF-8. A missing
	 * resource throws, like any other read failure.
	 */
	public String ReadFile(String sFileName) throws Exception {
		InputStream in = getClass().getResourceAsStream(sFileName);
		ByteArrayOutputStream bStrm = new ByteArrayOutputStream();
		int ch;
		while ((ch = in.read()) != -1) {
			bStrm.write(ch);
		}
		in.close();
		return new String(bStrm.toByteArray(), "UTF-8");
	}

	/**
	 * Returns the fields between literal delimiters, since CLDC has no String.split. "a||b||"
	 * gives "a", "b" and "".
	 */
	public String[] splitString(String sText, String sDelimiter) {
		Vector vFields = new Vector(10, 10);
		int iStart = 0;
		int iEnd = sText.indexOf(sDelimiter);
		while (iEnd != -1) {
			vFields.addElement(sText.substring(iStart, iEnd));
			iStart = iEnd + sDelimiter.length();
			iEnd = sText.indexOf(sDelimiter, iStart);
		}
		vFields.addElement(sText.substring(iStart));
		String[] sFields = new String[vFields.size()];
		vFields.copyInto(sFields);
		return sFields;
	}
}
