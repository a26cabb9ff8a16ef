/*
 * Combines a paragraph sheet and an axis transform into one paragraph style, keeping each as a
 * child object and as a nested entry under "ParagraphSheet" and "Adjustments". The no-argument
 * constructor builds a sheet with initialize set to true and an AxisTransform seeded with its own
 * defaults, and both constructors finish by attaching listeners that forward child changes to this
 * object's onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public final class ParagraphStyleData extends PropertyContainer {
    private ParagraphSheetData paragraphSheet;
    private AxisTransform adjustments;

    public ParagraphStyleData(Dictionary2<String, Object> dictionary) {
        super(dictionary);
        this.paragraphSheet = new ParagraphSheetData(
                (Dictionary2) dictionary.get_Item("ParagraphSheet"));
        this.adjustments = new AxisTransform((Dictionary2) dictionary.get_Item("Adjustments"));
        registerListeners();
    }

    public ParagraphStyleData() {
        this.paragraphSheet = new ParagraphSheetData(true);
        this.adjustments = new AxisTransform();
        setProperty("ParagraphSheet", this.paragraphSheet.toDictionary());
        setProperty("Adjustments", this.adjustments.toDictionary());
        registerListeners();
    }

    public final ParagraphSheetData getParagraphSheet() {
        return this.paragraphSheet;
    }

    public final AxisTransform getAdjustments() {
        return this.adjustments;
    }

    private void registerListeners() {
        // Each child gets its own DeferredAction, and both pass the sender and event to onChange
        // unchanged.
        this.paragraphSheet.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object o, ChangeEvent c) {
                ParagraphStyleData.this.onChange(o, c);
            }
        });
        this.adjustments.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object o, ChangeEvent c) {
                ParagraphStyleData.this.onChange(o, c);
            }
        });
    }
}
