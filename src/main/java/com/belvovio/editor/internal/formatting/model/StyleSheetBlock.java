/*
 * Wraps one FontProperties object under StyleSheetData and relays its change events through a
 * ChangeHandler registered on it.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ChangeNotifier.ChangeHandler;

public class StyleSheetBlock extends DictionaryObject {

    private FontProperties styleSheetData;

    /**
     * Goes through setStyleSheetData, so the parsed FontProperties dictionary is written back
     * under StyleSheetData before listeners are attached.
     */
    public StyleSheetBlock(Dictionary<String, Object> data) {
        super(data);
        setStyleSheetData(new FontProperties(getValue(Dictionary.class, "StyleSheetData")));

        hookListener();
    }

    /**
     * Passing true leaves the FontProperties without defaults. This constructor stores nothing
     * under StyleSheetData, although getDict still emits that entry.
     */
    public StyleSheetBlock(boolean forPlainText) {
        styleSheetData = new FontProperties(forPlainText);

        hookListener();
    }

    public final FontProperties getStyleSheetData() {
        return styleSheetData;
    }

    private void setStyleSheetData(FontProperties value) {
        styleSheetData = value;
        setValue("StyleSheetData", value.getDict());
    }

    /**
     * Emits only the StyleSheetData entry, built from the live FontProperties.
     */
    @Override
    public Dictionary<String, Object> getDict() {
        Dictionary<String, Object> dict = new Dictionary();
        dict.addItem("StyleSheetData", styleSheetData.getDict());

        return dict;
    }

    private void hookListener() {
        styleSheetData.listeners.add(new ChangeHandler(this));
    }
}
