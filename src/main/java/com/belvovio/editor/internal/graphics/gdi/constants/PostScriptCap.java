/*
 * Names four line cap values as ints registered through a nested builder that the static block
 * passes to register; NOT_SET is -2 while the caps run 0 to 2.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PostScriptCap extends EnumBase {
    static {
        register(new PostScriptCapConstants());
    }

    /**
     * -2 rather than -1; no constant here uses -1.
     */
    public static final int NOT_SET = -2;

    public static final int FLAT_CAP = 0;

    public static final int ROUND_CAP = 1;

    public static final int SQUARE_CAP = 2;

    private PostScriptCap() {
    }

    private static final class PostScriptCapConstants extends ConstantEnumBuilder {
        PostScriptCapConstants() {
            super(PostScriptCap.class, java.lang.Integer.class);
            addConstant("PostScriptNotSet", NOT_SET);
            addConstant("PostScriptFlatCap", FLAT_CAP);
            addConstant("PostScriptRoundCap", ROUND_CAP);
            addConstant("PostScriptSquareCap", SQUARE_CAP);
        }
    }
}
