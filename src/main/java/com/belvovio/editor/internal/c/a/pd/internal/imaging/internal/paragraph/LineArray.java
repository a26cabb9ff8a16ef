package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

/**
 * The "Lines" dictionary of a LineData entry. Its entries are kept as read and written back
 * unchanged; a new one starts empty.
 */
public class LineArray extends PropertyContainer {
    public LineArray(Dictionary2<String, Object> dictionary) {
        super(dictionary);
    }

    public LineArray() {
    }
}
