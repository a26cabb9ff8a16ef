package com.belvovio.editor.internal.layout4;

/**
* Specifies math object type. 
*/
public final class MathObjectType
{
    ///
    ///<summary>
    ///Specifies root oMath element.
    ///</summary>
    ///
    public static final int O_MATH = 0;
    ///
    ///<summary>
    ///Specifies oMathPara element.
    ///</summary>
    ///
    public static final int O_MATH_PARA = 1;
    ///
    ///<summary>
    ///Specifies accent object.
    ///</summary>
    ///
    public static final int ACCENT = 2;
    ///
    ///<summary>
    ///Specifies bar object.
    ///</summary>
    ///
    public static final int BAR = 3;
    ///
    ///<summary>
    ///Specifies border box object.
    ///</summary>
    ///
    public static final int BORDER_BOX = 4;
    ///
    ///<summary>
    ///Specifies box object.
    ///</summary>
    ///
    public static final int BOX = 5;
    ///
    ///<summary>
    ///Specifies delimiter object.
    ///</summary>
    ///
    public static final int DELIMITER = 6;
    ///
    ///<summary>
    ///Specifies degree object.
    ///</summary>
    ///
    public static final int DEGREE = 7;
    ///
    ///<summary>
    ///Specifies argument object.
    ///</summary>
    ///
    public static final int ARGUMENT = 8;
    ///
    ///<summary>
    ///Specifies array object.
    ///</summary>
    ///
    public static final int ARRAY = 9;
    ///
    ///<summary>
    ///Specifies fraction object.
    ///</summary>
    ///
    public static final int FRACTION = 10;
    ///
    ///<summary>
    ///Specifies denominator object.
    ///</summary>
    ///
    public static final int DENOMINATOR = 11;
    ///
    ///<summary>
    ///Specifies numerator object.
    ///</summary>
    ///
    public static final int NUMERATOR = 12;
    ///
    ///<summary>
    ///Specifies function object.
    ///</summary>
    ///
    public static final int FUNCTION = 13;
    ///
    ///<summary>
    ///Specifies function name object.
    ///</summary>
    ///
    public static final int FUNCTION_NAME = 14;
    ///
    ///<summary>
    ///Specifies group character object.
    ///</summary>
    ///
    public static final int GROUP_CHARACTER = 15;
    ///
    ///<summary>
    ///Specifies limit object.
    ///</summary>
    ///
    public static final int LIMIT = 16;
    ///
    ///<summary>
    ///Specifies lower limit object.
    ///</summary>
    ///
    public static final int LOWER_LIMIT = 17;
    ///
    ///<summary>
    ///Specifies upper limit object.
    ///</summary>
    ///
    public static final int UPPER_LIMIT = 18;
    ///
    ///<summary>
    ///Specifies matrix object.
    ///</summary>
    ///
    public static final int MATRIX = 19;
    ///
    ///<summary>
    ///Specifies matrix row object.
    ///</summary>
    ///
    public static final int MATRIX_ROW = 20;
    ///
    ///<summary>
    ///Specifies n-ary object.
    ///</summary>
    ///
    public static final int N_ARY = 21;
    ///
    ///<summary>
    ///Specifies phantom object.
    ///</summary>
    ///
    public static final int PHANTOM = 22;
    ///
    ///<summary>
    ///Specifies radical object.
    ///</summary>
    ///
    public static final int RADICAL = 23;
    ///
    ///<summary>
    ///Specifies subscript part object.
    ///</summary>
    ///
    public static final int SUBSCRIPT_PART = 24;
    ///
    ///<summary>
    ///Specifies superscript part object.
    ///</summary>
    ///
    public static final int SUPERSCRIPT_PART = 25;
    ///
    ///<summary>
    ///Specifies pre-sub-superscript object.
    ///</summary>
    ///
    public static final int PRE_SUB_SUPERSCRIPT = 26;
    ///
    ///<summary>
    ///Specifies subscript object.
    ///</summary>
    ///
    public static final int SUBSCRIPT = 27;
    ///
    ///<summary>
    ///Specifies sub-superscript object.
    ///</summary>
    ///
    public static final int SUB_SUPERSCRIPT = 28;
    ///
    ///<summary>
    ///Specifies superscript object.
    ///</summary>
    ///
    public static final int SUPERCRIPT = 29;
    /**
    * Number of known enum values. 
    */
    public static final int length = 30;

    /**
     * Constants-only holder with no instances.
     */
    private MathObjectType() {}

    /**
    * Gets the enum value name as string.
    * 
    * @param value
    * The enum value 
    * 
    * @return Returns the enum value name.
    */
    public static String getName(int value)
    {
        // Cases cover 0 to 29 with no gaps, matching length of 30. A new constant needs a case
        // here, in toString, fromName and getValues, plus an increase of length.
        switch (value)
        {
            // Multi-word names keep their underscores here. For example, O_MATH_PARA gives
            // "O_MATH_PARA" while toString gives "OMathPara".
            case O_MATH: return "O_MATH";
            case O_MATH_PARA: return "O_MATH_PARA";
            case ACCENT: return "ACCENT";
            case BAR: return "BAR";
            case BORDER_BOX: return "BORDER_BOX";
            case BOX: return "BOX";
            case DELIMITER: return "DELIMITER";
            case DEGREE: return "DEGREE";
            case ARGUMENT: return "ARGUMENT";
            case ARRAY: return "ARRAY";
            case FRACTION: return "FRACTION";
            case DENOMINATOR: return "DENOMINATOR";
            case NUMERATOR: return "NUMERATOR";
            case FUNCTION: return "FUNCTION";
            case FUNCTION_NAME: return "FUNCTION_NAME";
            case GROUP_CHARACTER: return "GROUP_CHARACTER";
            case LIMIT: return "LIMIT";
            case LOWER_LIMIT: return "LOWER_LIMIT";
            case UPPER_LIMIT: return "UPPER_LIMIT";
            case MATRIX: return "MATRIX";
            case MATRIX_ROW: return "MATRIX_ROW";
            case N_ARY: return "N_ARY";
            case PHANTOM: return "PHANTOM";
            case RADICAL: return "RADICAL";
            case SUBSCRIPT_PART: return "SUBSCRIPT_PART";
            case SUPERSCRIPT_PART: return "SUPERSCRIPT_PART";
            case PRE_SUB_SUPERSCRIPT: return "PRE_SUB_SUPERSCRIPT";
            case SUBSCRIPT: return "SUBSCRIPT";
            case SUB_SUPERSCRIPT: return "SUB_SUPERSCRIPT";
            case SUPERCRIPT: return "SUPERCRIPT";
            // An unknown value returns this message rather than throwing.
            default: return "Unknown MathObjectType value.";
        }
    }

    /**
    * Returns a value indicating the value of the instance.
    * 
    * @param value
    * The enum value 
    * 
    * @return Returns the enum value as string.
    */
    public static String toString(int value)
    {
        // Display names drop the underscores and use mixed case. fromName does not accept them, so
        // "NAry" throws while "N_ARY" works.
        switch (value)
        {
            case O_MATH: return "OMath";
            case O_MATH_PARA: return "OMathPara";
            case ACCENT: return "Accent";
            case BAR: return "Bar";
            case BORDER_BOX: return "BorderBox";
            case BOX: return "Box";
            case DELIMITER: return "Delimiter";
            case DEGREE: return "Degree";
            case ARGUMENT: return "Argument";
            case ARRAY: return "Array";
            case FRACTION: return "Fraction";
            case DENOMINATOR: return "Denominator";
            case NUMERATOR: return "Numerator";
            case FUNCTION: return "Function";
            case FUNCTION_NAME: return "FunctionName";
            case GROUP_CHARACTER: return "GroupCharacter";
            case LIMIT: return "Limit";
            case LOWER_LIMIT: return "LowerLimit";
            case UPPER_LIMIT: return "UpperLimit";
            case MATRIX: return "Matrix";
            case MATRIX_ROW: return "MatrixRow";
            case N_ARY: return "NAry";
            case PHANTOM: return "Phantom";
            case RADICAL: return "Radical";
            case SUBSCRIPT_PART: return "SubscriptPart";
            case SUPERSCRIPT_PART: return "SuperscriptPart";
            case PRE_SUB_SUPERSCRIPT: return "PreSubSuperscript";
            case SUBSCRIPT: return "Subscript";
            case SUB_SUPERSCRIPT: return "SubSuperscript";
            case SUPERCRIPT: return "Supercript";
            default: return "Unknown MathObjectType value.";
        }
    }

    /**
    * Gets the enum value from name as string.
    * 
    * @param name
    * The enum value name
    * 
    * @return Returns the enum value.
    */
    public static int fromName(String name)
    {
        // Uses exact, case-sensitive checks in declaration order. At most one can match because
        // all names differ. A null name falls through to the throw.
        if ("O_MATH".equals(name)) return O_MATH;
        if ("O_MATH_PARA".equals(name)) return O_MATH_PARA;
        if ("ACCENT".equals(name)) return ACCENT;
        if ("BAR".equals(name)) return BAR;
        if ("BORDER_BOX".equals(name)) return BORDER_BOX;
        if ("BOX".equals(name)) return BOX;
        if ("DELIMITER".equals(name)) return DELIMITER;
        if ("DEGREE".equals(name)) return DEGREE;
        if ("ARGUMENT".equals(name)) return ARGUMENT;
        if ("ARRAY".equals(name)) return ARRAY;
        if ("FRACTION".equals(name)) return FRACTION;
        if ("DENOMINATOR".equals(name)) return DENOMINATOR;
        if ("NUMERATOR".equals(name)) return NUMERATOR;
        if ("FUNCTION".equals(name)) return FUNCTION;
        if ("FUNCTION_NAME".equals(name)) return FUNCTION_NAME;
        if ("GROUP_CHARACTER".equals(name)) return GROUP_CHARACTER;
        if ("LIMIT".equals(name)) return LIMIT;
        if ("LOWER_LIMIT".equals(name)) return LOWER_LIMIT;
        if ("UPPER_LIMIT".equals(name)) return UPPER_LIMIT;
        if ("MATRIX".equals(name)) return MATRIX;
        if ("MATRIX_ROW".equals(name)) return MATRIX_ROW;
        if ("N_ARY".equals(name)) return N_ARY;
        if ("PHANTOM".equals(name)) return PHANTOM;
        if ("RADICAL".equals(name)) return RADICAL;
        if ("SUBSCRIPT_PART".equals(name)) return SUBSCRIPT_PART;
        if ("SUPERSCRIPT_PART".equals(name)) return SUPERSCRIPT_PART;
        if ("PRE_SUB_SUPERSCRIPT".equals(name)) return PRE_SUB_SUPERSCRIPT;
        if ("SUBSCRIPT".equals(name)) return SUBSCRIPT;
        if ("SUB_SUPERSCRIPT".equals(name)) return SUB_SUPERSCRIPT;
        if ("SUPERCRIPT".equals(name)) return SUPERCRIPT;
        // Unknown names throw, whereas getName and toString return a message string for unknown
        // values.
        throw new IllegalArgumentException("Unknown MathObjectType name.");
    }

    /**
    * Returns the enum values. 
    */
    public static int[] getValues()
    {
        // Returns a new array on each call, so callers may change it freely. The order follows the
        // values, so index i holds value i.
        return new int[]{ O_MATH, O_MATH_PARA, ACCENT, BAR, BORDER_BOX, BOX, DELIMITER, DEGREE, ARGUMENT, ARRAY, FRACTION, DENOMINATOR, NUMERATOR, FUNCTION, FUNCTION_NAME, GROUP_CHARACTER, LIMIT, LOWER_LIMIT, UPPER_LIMIT, MATRIX, MATRIX_ROW, N_ARY, PHANTOM, RADICAL, SUBSCRIPT_PART, SUPERSCRIPT_PART, PRE_SUB_SUPERSCRIPT, SUBSCRIPT, SUB_SUPERSCRIPT, SUPERCRIPT };
    }

}
