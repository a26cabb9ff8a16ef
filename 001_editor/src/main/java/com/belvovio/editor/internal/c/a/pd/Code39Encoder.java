/*
 * Turns a string into the bar and space widths of a Code 39 style barcode. The constructor fills a
 * character-to-pattern table once. encode then wraps the text in asterisk start/stop characters
 * and records two scale-derived widths, the text and the point length in a BarcodeBuffer. After
 * that it appends nine element widths per character, with a narrow gap between characters.
 */
package com.belvovio.editor.internal.c.a.pd;

class Code39Encoder {
	/**
	 * Lookup table from character to its nine element widths, coded as 1 for narrow and 2 for
	 * wide. It holds digits, upper-case letters, seven symbols and the asterisk used as
	 * start/stop, so any other character, lower case included, has no entry.
	 */
	private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Character, byte[]> patterns = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<Character, byte[]>();
	/**
	 * Delimiter placed at both ends of every encoded string unless already there; it also has its
	 * own pattern in the table.
	 */
	static final String START_STOP = "*";

	Code39Encoder() {
		fillTable();
	}

	private void fillTable() {
		patterns.addItem('0', new byte[] { 1, 1, 1, 2, 2, 1, 2, 1, 1 });

		patterns.addItem('1', new byte[] { 2, 1, 1, 2, 1, 1, 1, 1, 2 });
		patterns.addItem('2', new byte[] { 1, 1, 2, 2, 1, 1, 1, 1, 2 });
		patterns.addItem('3', new byte[] { 2, 1, 2, 2, 1, 1, 1, 1, 1 });
		patterns.addItem('4', new byte[] { 1, 1, 1, 2, 2, 1, 1, 1, 2 });
		patterns.addItem('5', new byte[] { 2, 1, 1, 2, 2, 1, 1, 1, 1 });
		patterns.addItem('6', new byte[] { 1, 1, 2, 2, 2, 1, 1, 1, 1 });
		patterns.addItem('7', new byte[] { 1, 1, 1, 2, 1, 1, 2, 1, 2 });
		patterns.addItem('8', new byte[] { 2, 1, 1, 2, 1, 1, 2, 1, 1 });
		patterns.addItem('9', new byte[] { 1, 1, 2, 2, 1, 1, 2, 1, 1 });

		patterns.addItem('A', new byte[] { 2, 1, 1, 1, 1, 2, 1, 1, 2 });
		patterns.addItem('B', new byte[] { 1, 1, 2, 1, 1, 2, 1, 1, 2 });
		patterns.addItem('C', new byte[] { 2, 1, 2, 1, 1, 2, 1, 1, 1 });
		patterns.addItem('D', new byte[] { 1, 1, 1, 1, 2, 2, 1, 1, 2 });

		patterns.addItem('E', new byte[] { 2, 1, 1, 1, 2, 2, 1, 1, 1 });
		patterns.addItem('F', new byte[] { 1, 1, 2, 1, 2, 2, 1, 1, 1 });

		patterns.addItem('G', new byte[] { 1, 1, 1, 1, 1, 2, 2, 1, 2 });
		patterns.addItem('H', new byte[] { 2, 1, 1, 1, 1, 2, 2, 1, 1 });

		patterns.addItem('I', new byte[] { 1, 1, 2, 1, 1, 2, 2, 1, 1 });
		patterns.addItem('J', new byte[] { 1, 1, 1, 1, 2, 2, 2, 1, 1 });

		patterns.addItem('K', new byte[] { 2, 1, 1, 1, 1, 1, 1, 2, 2 });
		patterns.addItem('L', new byte[] { 1, 1, 2, 1, 1, 1, 1, 2, 2 });
		patterns.addItem('M', new byte[] { 2, 1, 2, 1, 1, 1, 1, 2, 1 });
		patterns.addItem('N', new byte[] { 1, 1, 1, 1, 2, 1, 1, 2, 2 });
		patterns.addItem('O', new byte[] { 2, 1, 1, 1, 2, 1, 1, 2, 1 });
		patterns.addItem('P', new byte[] { 1, 1, 2, 1, 2, 1, 1, 2, 1 });
		patterns.addItem('Q', new byte[] { 1, 1, 1, 1, 1, 1, 2, 2, 2 });
		patterns.addItem('R', new byte[] { 2, 1, 1, 1, 1, 1, 2, 2, 1 });
		patterns.addItem('S', new byte[] { 1, 1, 2, 1, 1, 1, 2, 2, 1 });
		patterns.addItem('T', new byte[] { 1, 1, 1, 1, 2, 1, 2, 2, 1 });

		patterns.addItem('U', new byte[] { 2, 2, 1, 1, 1, 1, 1, 1, 2 });
		patterns.addItem('V', new byte[] { 1, 2, 2, 1, 1, 1, 1, 1, 2 });
		patterns.addItem('W', new byte[] { 2, 2, 2, 1, 1, 1, 1, 1, 1 });
		patterns.addItem('X', new byte[] { 1, 2, 1, 1, 2, 1, 1, 1, 2 });
		patterns.addItem('Y', new byte[] { 2, 2, 1, 1, 2, 1, 1, 1, 1 });
		patterns.addItem('Z', new byte[] { 1, 2, 2, 1, 2, 1, 1, 1, 1 });
		patterns.addItem('-', new byte[] { 1, 2, 1, 1, 1, 1, 2, 1, 2 });
		patterns.addItem('.', new byte[] { 2, 2, 1, 1, 1, 1, 2, 1, 1 });
		patterns.addItem(' ', new byte[] { 1, 2, 2, 1, 1, 1, 2, 1, 1 });
		patterns.addItem('$', new byte[] { 1, 2, 1, 2, 1, 2, 1, 1, 1 });
		patterns.addItem('/', new byte[] { 1, 2, 1, 2, 1, 1, 1, 2, 1 });
		patterns.addItem('+', new byte[] { 1, 2, 1, 1, 1, 2, 1, 2, 1 });
		patterns.addItem('%', new byte[] { 1, 1, 1, 2, 1, 2, 1, 2, 1 });

		patterns.addItem('*', new byte[] { 1, 2, 1, 1, 2, 1, 2, 1, 1 });
	}

	/**
	 * scale is the width given to wide elements, in units of the narrow width, and points is
	 * passed to the buffer unchanged. A text like "AB" is encoded as "*AB*".
	 */
	final BarcodeBuffer encode(String text, double scale, int points) {
		// Each end is checked separately, so "*AB" gains only the trailing asterisk, and a text
		// that already begins and ends with one is left alone.
		if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.startsWith(text, START_STOP)) {
			text = com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.concat(new String[] { START_STOP, text });
		}
		if (!com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.endsWith(text, START_STOP)) {
			text = com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.concat(new String[] { text, START_STOP });
		}
		// Capacity matches the elements added below: nine per character plus one gap between
		// neighbours, e.g. "*AB*" gives 4 * 9 + 3 = 39 = 4 * 10 - 1.
		BarcodeBuffer buffer = new BarcodeBuffer((text.length()) * 10 - 1);
		buffer.addWidth(com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.scaleLow(scale, 2.2));
		buffer.addWidth(com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.scaleHigh(scale, 3.0));
		buffer.addText(text);
		buffer.addLength(points);
		// each character is nine elements (1 = narrow, otherwise wide), separated by a narrow gap
		for (int i = 0; i < text.length(); i++) {
			byte[] number = patterns.get_Item((char) text.charAt(i));
			double[] barcodes = new double[9];
			for (int j = 0; j < number.length; j++) {
				// The mask reads the byte as unsigned and only a 1 stays narrow, so with scale 3.0
				// the pattern for '0' becomes 1, 1, 1, 3, 3, 1, 3, 1, 1.
				barcodes[j] = ((number[j] & 255) == 1) ? 1.0 : scale;
			}
			buffer.addBars(barcodes);
			// No gap follows the last character, which keeps the element count equal to the
			// capacity computed above.
			if (i < text.length() - 1) {
				buffer.addSpace(1.0);
			}
		}
		return buffer;
	}
}
