/*
 * Defines six long identifiers of metafile comment records. When the class is initialized, it
 * registers a builder that binds each value to an EMR_COMMENT_-prefixed name, with Long as the
 * value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

///Identifiers of enhanced metafile comment records.
public final class EmrComment extends EnumBase {
    /**
     * 0x80000001 is 2147483649, which is above the int maximum of 2147483647, so these fields are
     * long. As an int, the same bits would read as a negative number.
     */
    public static final long WINDOWS_METAFILE = 0x80000001L;
    public static final long BEGINGROUP = 2L;
    public static final long ENDGROUP = 3L;
    public static final long MULTIFORMATS = 0x40000004L;
    public static final long UNICODE_STRING = 0x00000040L;
    public static final long UNICODE_END = 0x00000080L;

    private EmrComment() {
    }

    static {
        register(new EmrCommentType());
    }

    private static final class EmrCommentType extends ConstantEnumBuilder {
        EmrCommentType() {
            super(EmrComment.class, Long.class);
            addConstant("EMR_COMMENT_WINDOWS_METAFILE", 0x80000001L);
            addConstant("EMR_COMMENT_BEGINGROUP", 2L);
            addConstant("EMR_COMMENT_ENDGROUP", 3L);
            addConstant("EMR_COMMENT_MULTIFORMATS", 0x40000004L);
            addConstant("EMR_COMMENT_UNICODE_STRING", 0x40L);
            addConstant("EMR_COMMENT_UNICODE_END", 0x80L);
        }
    }

}
