/*
 * Names the stages of a parse as int constants and registers their names with the enum base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ParseStages extends EnumBase {
    public static final int NONE = 0x0000;
    /**
     * SIGNATURE through END_CODESTREAM are distinct single bits (1, 2, 4, 8, 16), so they can be
     * tested with a mask; NONE is 0, and STATE_UNKNOWN is Integer.MAX_VALUE, whose low 31 bits are
     * all set, so it overlaps every stage bit.
     */
    public static final int SIGNATURE = 0x0001;
    public static final int FILE_TYPE = 0x0002;
    public static final int HEADER = 0x0004;
    public static final int CODESTREAM = 0x0008;
    public static final int END_CODESTREAM = 0x0010;
    public static final int STATE_UNKNOWN = 0x7fffffff;

    static {
        register(new ParseStageNames());
    }

    private ParseStages() {
    }

    private static final class ParseStageNames extends ConstantEnumBuilder {
        ParseStageNames() {
            super(ParseStages.class, Integer.class);

            addConstant("None", 0x0000L);
            addConstant("Signature", 0x0001L);
            addConstant("FileType", 0x0002L);
            addConstant("Header", 0x0004L);
            addConstant("Codestream", 0x0008L);
            addConstant("EndCodestream", 0x0010L);
            addConstant("StateUnknown", (long) 0x7fffffff);
        }
    }
}
