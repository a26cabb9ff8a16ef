package com.belvovio.editor.internal.c.a.pd.internal.boxenumhelpers;

import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;

/**
 * Builds the enum helpers of the rendering engine's HTML module, which registers them with
 * EnumHelper when it loads. BoxTypeHelper is the helper of this package.
 */
public final class Colors {
    private Colors() {
    }

    public static EnumHelperBase[] create() {
        return new EnumHelperBase[] { new BoxTypeHelper() };
    }
}
