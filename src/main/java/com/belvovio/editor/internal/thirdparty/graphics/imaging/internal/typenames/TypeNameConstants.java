/*
 * Holds the fixed type name strings that ObjectTypeNames.getTypeName returns, shared so that
 * callers can compare results against them.
 */
package com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.typenames;

/**
 * POSTSCRIPT VM object type name constants.
 *
 */
public final class TypeNameConstants {
    /**
     * Returned for a null reference, which is checked before any class test.
     */
    public static final String nullType = "nulltype";
    public static final String stringType = "stringtype";
    public static final String arrayType = "arraytype";
    public static final String packedArrayType = "packedarraytype";
    public static final String booleanType = "booleantype";
    public static final String dictType = "dicttype";
    public static final String fileType = "filetype";
    public static final String fontType = "fonttype";
    public static final String markType = "marktype";
    public static final String nameType = "nametype";
    public static final String operatorType = "operatortype";
    public static final String saveType = "savetype";
    /**
     * integerType and realType come from the class checks in getTypeName, not from the typeNames
     * dictionary.
     */
    public static final String integerType = "integertype";
    public static final String realType = "realtype";

    private TypeNameConstants() {
    }
}
