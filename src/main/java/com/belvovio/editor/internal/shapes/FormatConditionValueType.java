package com.belvovio.editor.internal.shapes;

/**
 * Kinds of value that set the lower or upper end of a conditional formatting rule, numbered 0 to
 * 7. AUTOMATIC_MAX and AUTOMATIC_MIN serve rules without that bound, unlike MAX and MIN, which
 * take the extreme value found in the range.
 */
public final class FormatConditionValueType {

    /** 
     The lower or upper end of a conditional formatting rule is based on a formula.
	*/
    public static final int FORMULA = 0;

    /** 
     The lower or upper end of a conditional formatting rule is automatically set to the highest value in the range where the conditional formatting is applied.
	*/
    public static final int MAX = 1;

    /** 
     The lower or upper end of a conditional formatting rule is automatically set to the lowest value in the range where the conditional formatting is applied.
	*/
    public static final int MIN = 2;

    /** 
     The lower or upper end of a conditional formatting rule is based on a number specified by the user.
	*/
    public static final int NUMBER = 3;

    /** 
     The lower or upper end of a conditional formatting rule is based on a percentage specified by the user.
	*/
    public static final int PERCENT = 4;

    /** 
     The lower or upper end of a conditional formatting rule is based on a percentile specified by the user.
	*/
    public static final int PERCENTILE = 5;

    /** 
     Automatic maximum value. Used for conditional formatting that does not have an upper bound.
	*/
    public static final int AUTOMATIC_MAX = 6;

    /** 
     Automatic minimum value. Used for conditional formatting that does not have a lower bound.
	*/
    public static final int AUTOMATIC_MIN = 7;

    private FormatConditionValueType() {}
}
