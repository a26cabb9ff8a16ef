/*
 * Decides whether a character falls in an excluded set or an included set. Each set is a list of
 * exact codes plus UnicodeRange intervals, and the class also carries a font size. Exclusion and
 * inclusion are checked independently, and neither overrides the other here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class UnicodeRangeSet {

    private int[] excludedCodes;
    private int[] includedCodes;

    private UnicodeRange[] excludedRanges;
    private UnicodeRange[] includedRanges;
    private float fontSize;
	public float getFontSize() {
		return fontSize;
	}

	public UnicodeRangeSet(int[] excludedCodes, int[] includedCodes, UnicodeRange[] excludedRanges,
			UnicodeRange[] includedRanges, float fontSize) {
		super();
		this.excludedCodes = excludedCodes;
		this.includedCodes = includedCodes;
		this.excludedRanges = excludedRanges;
		this.includedRanges = includedRanges;
		this.fontSize = fontSize;
		// Null code arrays are skipped, and only the arrays that are present get sorted. The range
		// arrays are iterated without a null check, so they must be non-null.
		if(excludedCodes != null) {
			Array2.sort(Array2.wrap(this.excludedCodes));
		}
		if(includedCodes != null) {
			Array2.sort(Array2.wrap(this.includedCodes));
		}
	}

	/** The integer code is passed separately, since it might not fit into a char. */
    public boolean isExcluded(int longCharCode, String stringCharCode) {
        // Checks the exact code list with the int code, then passes the string's first char to the
        // char overload. An empty string is checked only against the code list.
        return ((excludedCodes != null && Array2.indexOf(Array2.wrap(excludedCodes), Integer.valueOf(longCharCode)) >= 0) ||
                ((stringCharCode.length() >= 1) && (isExcluded(longCharCode, stringCharCode.charAt(0)))));
    }
    
    public boolean isExcluded(int longCharCode, char charCode) {
        if (excludedCodes != null && Array2.indexOf(Array2.wrap(excludedCodes), Integer.valueOf(longCharCode)) >= 0)
            return true;

        // Ranges are tested against the char, not the int code, so a code that does not fit in a
        // char can match only through the exact code list.
        for (int r = 0; r < excludedRanges.length; r++) {
            if (excludedRanges[r].contains(charCode)) {
				return true;
			}
		}
        return false;
    }

    public boolean isIncluded(int longCharCode, String stringCharCode) {
        return ((includedCodes != null && Array2.indexOf(Array2.wrap(includedCodes), Integer.valueOf(longCharCode)) >= 0) ||
                ((stringCharCode.length() >= 1) && (isIncluded(longCharCode, stringCharCode.charAt(0)))));
    }
    
    public boolean isIncluded(int longCharCode, char charCode) {
        if (includedCodes != null && Array2.indexOf(Array2.wrap(includedCodes), Integer.valueOf(longCharCode)) >= 0) {
			return true;
		}

        for (int r = 0; r < includedRanges.length; r++) {
            if (includedRanges[r].contains(charCode)) {
				return true;
			}
		}
        return false;
    }
}
