/*
 * Parses a descriptor such as U+0041-005A into an inclusive low..high interval and tests character
 * codes against it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class UnicodeRange {

	private int low;
	private int high;

	/**
	 * Only a one-char string is tested; empty or longer strings never match.
	 */
	public boolean contains(String charCode) {
		if (charCode.length() == 1) {
			return contains(charCode.charAt(0));
		} else {
			return false;
		}
	}

	public boolean contains(int charCode) {
		return charCode >= low && charCode <= high;
	}

	public UnicodeRange(String rangeDescriptor) {

		if (StringUtil.startsWith(rangeDescriptor, "U+") && rangeDescriptor.length() > 2) {
			rangeDescriptor = StringUtil.substring(rangeDescriptor, 2);
			int separatorIndex = StringUtil.indexOf(rangeDescriptor, '-');

			String lowStr, hiStr;

			// U+0041-005A gives 0x41..0x5A. U+4?? gives 0x400..0x4FF, because each ? becomes 0 for
			// low and F for high, but only when there is no dash.
			if (separatorIndex != -1) {
				lowStr = StringUtil.substring(rangeDescriptor, 0, separatorIndex);
				hiStr = StringUtil.substring(rangeDescriptor, separatorIndex + 1);
			} else {
				lowStr = rangeDescriptor;
				hiStr = rangeDescriptor;

				if (StringUtil.indexOf(rangeDescriptor, '?') != -1) {
					lowStr = StringUtil.replace(lowStr, '?', '0');
					hiStr = StringUtil.replace(hiStr, '?', 'F');
				}
			}

			try {
				low = Convert2.toInt32(lowStr, 16);
				high = Convert2.toInt32(hiStr, 16);
			} catch (RuntimeException e) {
				// An unparsable descriptor, like one without the U+ prefix, yields -1..-1, which
				// no char value matches.
				low = high = -1;
				e.getMessage();
			}
		} else {
			low = high = -1;
		}

	}

}
