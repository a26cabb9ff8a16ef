/*
 * Defines integer codes for COS object kinds. CosName returns NAME and CosNumber returns NUMBER
 * from both getType and getSubtype. A static block registers each code with a display name of type
 * long through EnumBase, so the int constants and the registered names must be kept in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contains cos operand types.
 */
public final class CosType extends EnumBase {
    public static final int NONE = 0;
    public static final int NULL = 1;
    public static final int STRING = 2;
    public static final int NAME = 3;
    public static final int COMMENT = 4;
    public static final int BOOLEAN = 5;
    public static final int ARRAY = 6;
    public static final int DICTIONARY = 7;
    public static final int OBJECT = 8;
    public static final int STREAM = 9;
    public static final int NUMBER = 10;
    public static final int TRAILER = 11;
    public static final int FDF_TRAILER = 12;
    public static final int HEADER = 13;

    static {
        // Each addConstant value must equal the matching int field above, for example "Number"
        // with 10L and NUMBER = 10. A new constant that is not added here is left out of the
        // registration.
        EnumBase.register(new EnumBase.EnumRegistration(CosType.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Null", 1L);
                addConstant("String", 2L);
                addConstant("Name", 3L);
                addConstant("Comment", 4L);
                addConstant("Boolean", 5L);
                addConstant("Array", 6L);
                addConstant("Dictionary", 7L);
                addConstant("Object", 8L);
                addConstant("Stream", 9L);
                addConstant("Number", 10L);
                addConstant("Trailer", 11L);
                addConstant("FdfTrailer", 12L);
                addConstant("Header", 13L);
            }
        });
    }

    /**
     * The private constructor stops instances being made, so the class serves only as a holder of
     * constants.
     */
    private CosType() {
    }
}
