package com.belvovio.editor.internal.lib.media.core.internal.util;

/**
 * The per-state helper a DecoderState creates once as its clock. It holds no state yet: no caller
 * reads anything from it.
 */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    public static ArrayUtil create() {
        return new ArrayUtil();
    }
}
