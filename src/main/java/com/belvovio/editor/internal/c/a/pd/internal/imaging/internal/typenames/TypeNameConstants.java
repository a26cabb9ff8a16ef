package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.typenames;

/**
 * Helper class for type names.
 */
public final class TypeNameConstants {

    /**
     * Null type string constant
     */
    public static final String NULL_TYPE = "nulltype";
    /**
     * String type string constant
     */
    public static final String STRING_TYPE = "stringtype";
    /**
     * Array type string constant
     */
    public static final String ARRAY_TYPE = "arraytype";
    /**
     * Boolean type string constant
     */
    public static final String BOOLEAN_TYPE = "booleantype";
    /**
     * Dict type string constant
     */
    public static final String DICT_TYPE = "dicttype";
    /**
     * File type string constant
     */
    public static final String FILE_TYPE = "filetype";
    /**
     * Font type string constant
     */
    public static final String FONT_TYPE = "fonttype";
    /**
     * Mark type string constant
     */
    public static final String MARK_TYPE = "marktype";
    /**
     * Name type string constant
     */
    public static final String NAME_TYPE = "nametype";
    /**
     * Operator type string constant
     */
    public static final String OPERATOR_TYPE = "operatortype";
    /**
     * Save type string constant
     */
    public static final String SAVE_TYPE = "savetype";
    /**
     * Integer type string constant
     */
    public static final String INTEGER_TYPE = "integertype";
    /**
     * Real type string constant
     */
    public static final String REAL_TYPE = "realtype";

    /**
     * Constants only, so no instances. INTEGER_TYPE, REAL_TYPE and NULL_TYPE have no entry in
     * TypeNames.typeNameMap. TypeNames.getTypeName returns them from its null and numeric class
     * checks.
     */
    private TypeNameConstants() {
    }
}
