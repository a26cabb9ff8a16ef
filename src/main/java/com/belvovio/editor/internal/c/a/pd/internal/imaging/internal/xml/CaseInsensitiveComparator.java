package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.CharCaseConverter;

import java.util.Comparator;

/**
 * Null sorts before any string. Arguments that are not strings throw ClassCastException.
 */
public class CaseInsensitiveComparator implements Comparator
{

	static final Comparator INSTANCE = new CaseInsensitiveComparator();

	private CaseInsensitiveComparator() {
		super();
	}

	@Override
	public int compare(Object a, Object b) {
        if (a == b) {
			return 0;
		}
		if (a == null) {
			return -1;
		}
		if (b == null) {
			return 1;
		}

        String s1 = (String)a;
        String s2 = (String)b;

        int len1 = s1.length();
        int len2 = s2.length();

        int i = 0;
        for (int k = 0; i < len1 && k < len2; i++, k++) {
            int ch1 = s1.charAt(i);
            int ch2 = s2.charAt(k);

			// Both chars are ASCII here, and lowercase letters are folded to uppercase by flipping
			// bit 5. So 'a' (as 65) sorts before '_' (95).
			if ((ch1 | ch2) <= 127) {
				if (ch1 >= 'a' && ch1 <= 'z') {
					ch1 ^= 32;
				}
				if (ch2 >= 'a' && ch2 <= 'z') {
					ch2 ^= 32;
				}

				if (ch1 != ch2) {
					return ch1 - ch2;
				}
			}
			else if (ch1 != ch2) {
				char ch1u = CharCaseConverter.toUpper((char)ch1);
				char ch2u = CharCaseConverter.toUpper((char)ch2);
				if (ch1u != ch2u) {
					char ch1l = CharCaseConverter.toLower((char)ch1u);
					char ch2l = CharCaseConverter.toLower((char)ch2u);
					
					if (ch1l != ch2l) {
						return ch1l - ch2l;
					}
				}
			}
		}

		// When one string is a prefix of the other, the shorter one sorts first.
		return len1 - len2;
	}
}
