/*
 * Copies the width and height of an integer size into a new float size; the source must not be
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class SizeConverter {

    private SizeConverter() {
    }

    public static SizeF2 toSize(Size2 source) {
        return new SizeF2(source.getWidth(), source.getHeight());
    }
}
