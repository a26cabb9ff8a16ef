package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.PdfSerializer;

public class TransformSettings extends DictionaryObject {

    /**
     * Only the no-argument constructor sets this to 1. An instance built from a dictionary keeps
     * the int default of 0, and nothing here changes it later.
     */
    private int currentIndex;

    public TransformSettings(Dictionary<String, Object> dict) {
        super(dict);
    }

    /**
     * Defaults: point 0 is (1.0, 0.0), point 1 is (0.0, 1.0) and point 2 is (0.0, 0.0).
     */
    public TransformSettings() {

        this.currentIndex = 1;

        DoubleList transformPoint0 = new DoubleList();
        transformPoint0.add(1.0);
        transformPoint0.add(0.0);
        setTransformPoint0(transformPoint0);

        DoubleList transformPoint1 = new DoubleList();
        transformPoint1.add(0.0);
        transformPoint1.add(1.0);
        setTransformPoint1(transformPoint1);

        DoubleList transformPoint2 = new DoubleList();
        transformPoint2.add(0.0);
        transformPoint2.add(0.0);
        setTransformPoint2(transformPoint2);
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final DoubleList getTransformPoint0() {
        return PdfSerializer.toDoubleCollection(this.getValue(List.class, "TransformPoint0"));
    }

    /**
     * All three setters follow the same pattern. The stored list goes to copyDoubles with the new
     * values, and the result is written back under the same key.
     */
    public final void setTransformPoint0(DoubleList transformPoint0) {
        this.setValue("TransformPoint0", PdfSerializer.copyInto(this.getValue(List.class, "TransformPoint0"), transformPoint0));
    }

    public final DoubleList getTransformPoint1() {
        return PdfSerializer.toDoubleCollection(this.getValue(List.class, "TransformPoint1"));
    }

    public final void setTransformPoint1(DoubleList transformPoint1) {
        this.setValue("TransformPoint1", PdfSerializer.copyInto(this.getValue(List.class, "TransformPoint1"), transformPoint1));
    }

    public final DoubleList getTransformPoint2() {
        return PdfSerializer.toDoubleCollection(this.getValue(List.class, "TransformPoint2"));
    }

    public final void setTransformPoint2(DoubleList transformPoint2) {
        this.setValue("TransformPoint2", PdfSerializer.copyInto(this.getValue(List.class, "TransformPoint2"), transformPoint2));
    }
}
