package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * The PostScript clipping type is a special form of clipping that is defined for a PostScript driver and is used in a printer's device mode. These values specify the PostScript clipping type.
 */
public final class WmfPostScriptClipping extends Enum {

    /**
     * Specifies that the current clipping region is saved.
     */
    public static final int CLIP_SAVE = 0;
    /**
     * Specifies that the most recently saved clipping region is selected. The saved region is then deleted from the stack.
     */
    public static final int CLIP_RESTORE = 1;
    /**
     * Specifies that the clipping path should be intersected with the current clipping region.
     */
    public static final int CLIP_INCLUSIVE = 2;

    /**
     * Registered as a simple enum, so 0, 1 and 2 are distinct choices, not bits, and 3 or any
     * other value has no name in this set.
     */
    private static final class PostScriptClippingConstants extends SimpleEnum {
        PostScriptClippingConstants() {
            super(WmfPostScriptClipping.class, Integer.class);

            addConstant("CLIP_SAVE", CLIP_SAVE);
            addConstant("CLIP_RESTORE", CLIP_RESTORE);
            addConstant("CLIP_INCLUSIVE", CLIP_INCLUSIVE);
        }
    }

    static {
        // Runs on class initialization, which reading one of the constants alone does not cause.
        Enum.register(new PostScriptClippingConstants());
    }

    private WmfPostScriptClipping() { }
}
