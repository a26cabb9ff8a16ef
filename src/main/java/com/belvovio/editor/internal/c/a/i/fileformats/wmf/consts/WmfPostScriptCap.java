package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The PostScript cap type is a special form of line cap that represents the end of a PostScript line. These values specify the PostScript cap type.
 */
public final class WmfPostScriptCap extends Enum {

    /**
     * -2 marks that no cap is set. Being negative, it cannot clash with the cap values 0 to 2, and
     * -1 is not used.
     */
    public static final int PostScriptNotSet = -2;
    public static final int PostScriptFlatCap = 0;
    public static final int PostScriptRoundCap = 1;
    public static final int PostScriptSquareCap = 2;

    private static final class PostScriptCapConstants extends SimpleEnum {
        PostScriptCapConstants() {
            super(WmfPostScriptCap.class, Integer.class);

            addConstant("PostScriptNotSet", PostScriptNotSet);
            addConstant("PostScriptFlatCap", PostScriptFlatCap);
            addConstant("PostScriptRoundCap", PostScriptRoundCap);
            addConstant("PostScriptSquareCap", PostScriptSquareCap);
        }
    }

    static {
        Enum.register(new PostScriptCapConstants());
    }

    private WmfPostScriptCap() { }
}
