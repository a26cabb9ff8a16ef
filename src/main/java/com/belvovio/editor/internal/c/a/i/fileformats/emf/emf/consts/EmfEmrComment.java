/*
 * Declares comment identifiers as long constants and registers their names and values through
 * Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfEmrComment extends Enum {
    /**
     * Typed long because 2147483649 is two more than Integer.MAX_VALUE (2147483647) and would not
     * fit in an int.
     */
    public static final long EMR_COMMENT_WINDOWS_METAFILE = 2147483649L;
    public static final long EMR_COMMENT_BEGINGROUP = 2L;
    public static final long EMR_COMMENT_ENDGROUP = 3L;
    /**
     * Identifier for EMR_COMMENT_MULTIFORMATS
     */
    public static final long EMR_COMMENT_MULTIFORMATS = 1073741828L;
    public static final long EMR_COMMENT_UNICODE_STRING = 64L;
    public static final long EMR_COMMENT_UNICODE_END = 128L;

    static {
        Enum.register(new ConstantRegistration());
    }

    private EmfEmrComment() {
    }

    private static final class ConstantRegistration extends SimpleEnum {
        ConstantRegistration() {
            // Long.class is needed here, unlike the int-based classes, because the largest value
            // exceeds the int range.
            super(EmfEmrComment.class, Long.class);

            addConstant("EMR_COMMENT_WINDOWS_METAFILE", 2147483649L);
            addConstant("EMR_COMMENT_BEGINGROUP", 2L);
            addConstant("EMR_COMMENT_ENDGROUP", 3L);
            addConstant("EMR_COMMENT_MULTIFORMATS", 1073741828L);
            addConstant("EMR_COMMENT_UNICODE_STRING", 64L);
            addConstant("EMR_COMMENT_UNICODE_END", 128L);
        }
    }
}
