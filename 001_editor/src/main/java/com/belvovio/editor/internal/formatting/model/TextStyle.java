/*
 * Wraps one run's style dictionary around a single StyleSheetBlock. The block's change events are
 * re-raised as this run's own, so font edits inside the block notify anyone listening to the run.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.common.graphics.imaging.internal.delegates.OwnedEventHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;

public class TextStyle extends DictionaryObject {

    private final StyleSheetBlock styleSheet;

    /**
     * The StyleSheet entry of data is parsed into the block before the listener is hooked, because
     * hookListener reads the styleSheet field.
     */
    public TextStyle(Dictionary<String, Object> data) {
        super(data);
        styleSheet = new StyleSheetBlock(getValue(Dictionary.class, "StyleSheet"));

        hookListener();
    }

    /**
     * Uses StyleSheetBlock(false), so the nested FontProperties is filled with defaults. Nothing
     * is written under StyleSheet at this point.
     */
    public TextStyle() {
        styleSheet = new StyleSheetBlock(false);
        hookListener();
    }

    public final StyleSheetBlock getStyleSheet() {
        return styleSheet;
    }

    /**
     * Serializes only the StyleSheet entry, which is taken from the live block.
     */
    @Override
    public Dictionary<String, Object> getDict() {
        Dictionary<String, Object> dict = new Dictionary();
        dict.addItem("StyleSheet", styleSheet.getDict());

        return dict;
    }

    private void hookListener() {
        styleSheet.listeners.add(new OwnedEventHandler<TextStyle, EventArgs2>(this) {
            @Override
            protected void invoke(TextStyle owner, Object sender, EventArgs2 e) {
                TextStyle.this.onChanged();
            }
        });
    }
}
