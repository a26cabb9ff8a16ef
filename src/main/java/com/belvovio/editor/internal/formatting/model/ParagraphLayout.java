/*
 * Pairs a paragraph style sheet with axis adjustments, stored under ParagraphSheet and
 * Adjustments. The dictionary constructor wraps the existing entries. The no-arg constructor
 * builds defaults and writes their dictionaries back. Each child gets its own handler that calls
 * this object's onChanged, so an edit in either one propagates upward.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;

public final class ParagraphLayout extends DictionaryObject {

    private StyleSheetHolder paragraphSheet;
    private AxisSettings adjustments;

    public ParagraphLayout(Dictionary<String, Object> dict) {
        // Entries are read directly with dict.get_Item and cast, and attachListener runs only
        // after both fields are assigned.
        super(dict);
        //noinspection unchecked
        this.paragraphSheet = new StyleSheetHolder((Dictionary<String, Object>) dict.get_Item("ParagraphSheet"));
        //noinspection unchecked
        this.adjustments = new AxisSettings((Dictionary<String, Object>) dict.get_Item("Adjustments"));
        attachListener();
    }

    public ParagraphLayout() {
        // Passing true makes the ParagraphProperties inside this sheet skip initDefaults, so its
        // inherited defaults stay unset.
        this.paragraphSheet = new StyleSheetHolder(true);
        this.adjustments = new AxisSettings();

        this.setValue("ParagraphSheet", this.paragraphSheet.getDict());
        this.setValue("Adjustments", this.adjustments.getDict());
        attachListener();
    }

    public final StyleSheetHolder getParagraphSheet() {
        return this.paragraphSheet;
    }

    public final AxisSettings getAdjustments() {
        return this.adjustments;
    }

    private void attachListener() {
        // Two separate anonymous handlers are created, and both ignore the sender and args.
        this.paragraphSheet.listeners.add(new EventHandler2<EventArgs2>() {
            @Override
            public void invoke(Object sender, EventArgs2 args) {
                onChanged();
            }
        });
        this.adjustments.listeners.add(new EventHandler2<EventArgs2>() {
            @Override
            public void invoke(Object sender, EventArgs2 args) {
                onChanged();
            }
        });

    }
}
