package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * This is the enumerated type of specifying the elements of subject name.
 */

public final class SubjectNameElements extends EnumBase {
    /**
     * Common Name
     */
    public static final int CN = 0;
    /**
     * Organization name
     */
    public static final int O = 1;
    /**
     * Locality
     */
    public static final int L = 2;
    /**
     * Organization unit name
     */
    public static final int OU = 3;
    /**
     * State name
     */
    public static final int S = 4;
    /**
     * Country code
     */
    public static final int C = 5;
    /**
     * Email address
     */
    public static final int E = 6;
    static {
            // Registered names must equal the field names exactly, with values 0 through 6 in
            // declaration order.
            EnumBase.register(new EnumBase.EnumRegistration(SubjectNameElements.class, Integer.class) {
            {addValue("CN",  0L);
addValue("O",  1L);
addValue("L",  2L);
addValue("OU",  3L);
addValue("S",  4L);
addValue("C",  5L);
addValue("E",  6L);
            }});
    }

    private SubjectNameElements(){}

}
