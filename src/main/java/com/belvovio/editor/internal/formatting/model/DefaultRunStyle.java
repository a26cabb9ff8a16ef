/*
 * Holds the default run style around one StyleSheetBlock and relays the block's changes to this
 * object through a ChangeHandler.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ChangeNotifier.ChangeHandler;

/**
 * Represents default style of run
 */
public final class DefaultRunStyle extends DictionaryObject {

    private final StyleSheetBlock styleSheet;

    public DefaultRunStyle(Dictionary<String, Object> data) {
        super(data);
        styleSheet = new StyleSheetBlock(getValue(Dictionary.class, "StyleSheet"));

        hookListener();
    }

    /**
     * StyleSheetBlock(true) skips the FontProperties defaults, unlike TextStyle's no-argument
     * constructor. The block's dictionary is then stored under StyleSheet.
     */
    public DefaultRunStyle() {
        this.styleSheet = new StyleSheetBlock(true);
        setValue("StyleSheet", styleSheet.getDict());

        hookListener();
    }

    public StyleSheetBlock getStyleSheet() {
        return styleSheet;
    }

    private void hookListener() {
        styleSheet.listeners.add(new ChangeHandler(this));
    }
}
