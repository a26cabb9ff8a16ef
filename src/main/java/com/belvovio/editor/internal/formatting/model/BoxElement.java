/*
 * Pairs a box-bounds list with a nested TransformSettings object stored under Base, and relays the
 * nested object's change events through onChanged. Built from a dictionary, it reads Base back.
 * Built from a rectangle, it creates fresh settings and derives the bounds from the rectangle's
 * width and height, with the origin fixed at zero.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;

public class BoxElement extends DictionaryObject {

    private int kind;
    private DictionaryObject inner;

    /**
     * kind is not assigned here, so it keeps Java's default value of 0.
     */
    public BoxElement(Dictionary<String, Object> data) {
        super(data);
        inner = new TransformSettings(getValue(Dictionary.class, "Base"));

        hookListener();
    }

    /**
     * The Base entry is stored before the bounds. A 200 by 100 rectangle gives BoxBounds [0, 0,
     * 200, 100], while an empty rectangle leaves BoxBounds unset.
     */
    public BoxElement(Rectangle rect) {
        inner = new TransformSettings();
        setValue("Base", inner.getDict());
        if (!rect.isEmpty()) {
            DoubleList dvals = new DoubleList();
            dvals.add(0);
            dvals.add(0);
            dvals.add(rect.getWidth());
            dvals.add(rect.getHeight());
            setBoxBounds(dvals);
        }
        kind = 1;

        hookListener();
    }

    /**
     * 1 when created from a rectangle, otherwise 0.
     */
    public final int getKind() {
        return kind;
    }

    public final DoubleList getBoxBounds() {
        return PdfSerializer.toDoubleCollection(getValue(List.class, "BoxBounds"));
    }

    public final void setBoxBounds(DoubleList value) {
        // The stored list and the new values are both handed to PdfSerializer.copyInto, and its
        // result becomes the BoxBounds entry.
        setValue("BoxBounds", PdfSerializer.copyInto(getValue(List.class, "BoxBounds"), value));
    }

    public final DictionaryObject getInner() {
        return inner;
    }

    /**
     * Uses a plain EventHandler2 that calls onChanged on this element whenever the inner settings
     * change.
     */
    private void hookListener() {
        inner.listeners.add(new EventHandler2() {
            @Override
            public void invoke(Object sender, EventArgs2 e) {
                BoxElement.this.onChanged();
            }
        });
    }
}
