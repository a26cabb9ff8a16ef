package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * A record that sets the translation of the drawing, given as the size of its offset.
 */
public class TranslationRecord extends ImageRecord {
    private Size2 bounds = new Size2();

    public Size2 getBounds() {
        return bounds;
    }

    public void setBounds(Size2 value) {
        bounds = value;
    }
}
