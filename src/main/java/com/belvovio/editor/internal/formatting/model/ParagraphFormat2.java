/*
 * Holds paragraph formatting as two nested objects: a StyleSheetHolder under ParagraphSheet and
 * AxisSettings under Adjustments. Changes from either child reach this object through one shared
 * ChangeHandler.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ChangeNotifier.ChangeHandler;

public class ParagraphFormat2 extends DictionaryObject {

    private final AxisSettings adjustments;
    private final StyleSheetHolder paragraphSheet;

    /**
     * The children are read straight from data with get_Item and cast, so a value that is not a
     * dictionary under either key throws a ClassCastException.
     */
    public ParagraphFormat2(Dictionary<String, Object> data) {
        super(data);
        paragraphSheet = new StyleSheetHolder((Dictionary<String, Object>) data.get_Item("ParagraphSheet"));
        adjustments = new AxisSettings((Dictionary<String, Object>) data.get_Item("Adjustments"));

        hookListener();
    }

    /**
     * Both new child dictionaries are stored, so the backing data carries the same two entries
     * that the dictionary constructor reads.
     */
    public ParagraphFormat2() {
        paragraphSheet = new StyleSheetHolder(false);
        adjustments = new AxisSettings();

        setValue("ParagraphSheet", paragraphSheet.getDict());
        setValue("Adjustments", adjustments.getDict());

        hookListener();
    }

    public final AxisSettings getAdjustments() {
        return adjustments;
    }

    public final StyleSheetHolder getParagraphSheet() {
        return paragraphSheet;
    }

    /**
     * A single handler instance is registered on both children.
     */
    private void hookListener() {
        ChangeHandler h = new ChangeHandler(this);
        paragraphSheet.listeners.add(h);
        adjustments.listeners.add(h);
    }
}
