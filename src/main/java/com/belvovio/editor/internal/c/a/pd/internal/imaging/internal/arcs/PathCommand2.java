package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntFloatDictionary;

/**
 * One command of an SVG path: its command code (0 moveto ... 18 relative arc, as the renderer
 * switches on them), the arguments as read, and the absolute coordinates the renderer computes
 * for it (read back by a following smooth curve). Both lists are keyed by their index.
 */
class PathCommand2 {
    int type;
    final IntFloatDictionary values;
    final IntFloatDictionary points = new IntFloatDictionary();

    PathCommand2(int type, IntFloatDictionary values) {
        this.type = type;
        this.values = values;
    }
}
