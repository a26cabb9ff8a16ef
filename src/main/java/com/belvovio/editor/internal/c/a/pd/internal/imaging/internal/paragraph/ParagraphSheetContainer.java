/*
 * Pairs a ParagraphSheetData with an AxisTransform and keeps each as a nested dictionary under
 * "ParagraphSheet" and "Adjustments". The loading constructor wraps the two sub-dictionaries of an
 * existing dictionary. The no-argument constructor creates both children and stores their
 * dictionaries. In both cases, change events from either child are passed on through onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class ParagraphSheetContainer extends PropertyContainer {
    private AxisTransform adjustments;
    private ParagraphSheetData paragraphSheet;

    public ParagraphSheetContainer(Dictionary2<String, Object> baseDictionary) {
        super(baseDictionary);
        // Reads the sub-dictionaries straight from the passed dictionary with casts; an entry of
        // another class fails with ClassCastException.
        setParagraphSheet(new ParagraphSheetData((Dictionary2<String, Object>) baseDictionary.get_Item("ParagraphSheet")));
        setAdjustments(new AxisTransform((Dictionary2<String, Object>) baseDictionary.get_Item("Adjustments")));
        registerListeners();
    }

    public ParagraphSheetContainer() {
        // Both children are created before their dictionaries are stored, and listeners are
        // registered last, once both fields are set.
        setParagraphSheet(new ParagraphSheetData(false));
        setAdjustments(new AxisTransform());
        setProperty("ParagraphSheet", getParagraphSheet().toDictionary());
        setProperty("Adjustments", getAdjustments().toDictionary());
        registerListeners();
    }

    public final AxisTransform getAdjustments() {
        return this.adjustments;
    }

    private void setAdjustments(AxisTransform value) {
        this.adjustments = value;
    }

    public final ParagraphSheetData getParagraphSheet() {
        return this.paragraphSheet;
    }

    private void setParagraphSheet(ParagraphSheetData value) {
        this.paragraphSheet = value;
    }

    /**
     * Each child gets its own listener, and both pass the original sender and event to onChange
     * unchanged.
     */
    private void registerListeners() {
        getParagraphSheet().listeners.add(new DeferredAction() {
            @Override
            public void execute(Object sender, ChangeEvent e) {
                onChange(sender, e);
            }
        });

        getAdjustments().listeners.add(new DeferredAction() {
            @Override
            public void execute(Object sender, ChangeEvent e) {
                onChange(sender, e);
            }
        });
    }
}
