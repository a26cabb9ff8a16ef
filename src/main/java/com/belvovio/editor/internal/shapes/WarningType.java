package com.belvovio.editor.internal.shapes;

/**
* Specify the warning type.
*/
public final class WarningType {

    /**
	 * Font substitution.
	 */
    public static final int FONT_SUBSTITUTION = 0;
    /**
	 * Duplicate defined names in a range.
	 */
    public static final int DUPLICATE_DEFINED_NAME = 1;
    /**
	 * Unsupported file format.
	 */
    public static final int UNSUPPORTED_FILE_FORMAT = 2;
    /**
	 * Text of a defined name is invalid according to the Open XML file format
	 * specification.
	 */
    public static final int INVALID_TEXT_OF_DEFINED_NAME = 3;
    /**
	 * Font name couldn't be used because it is invalid according to the Open
	 * XML file format specification or doesn't satisfy XLSX supporting file
	 * format rules.
	 */
    public static final int INVALID_FONT_NAME = 4;
    /**
	 * Invalid auto filter range.
	 */
    public static final int INVALID_AUTO_FILTER_RANGE = 5;
    /**
	 * IO error.
	 */
    public static final int IO = 6;
    /**
	 * Some functionalities can't be supported with current limitations when
	 * saving files to some specified formats.
	 */
    public static final int LIMITATION = 7;
    /**
	 * Provide invalid data.
	 */
    public static final int INVALID_DATA = 8;
    /**
	 * Microsoft Excel reports unknown reason on opening this file. Not allowed 
	 * input syntax.
	 */
    public static final int FORMULA = 9;
    /**
	 * Invalid Operator was found in ConditionalFormatting.
	 */
    public static final int INVALID_OPERATOR = 10;

    /**
     * The private constructor keeps this a holder of int constants. WarningInfo stores the type as
     * a plain int, so callers compare with ==.
     */
    private WarningType() {
    }
}
