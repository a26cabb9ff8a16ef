/*
 * Wraps a StyleSheetContainer in a PropertyContainer so that the style sheet is loaded from, and
 * saved as, a dictionary under the StyleSheet key. Each constructor builds the container and then
 * subscribes to its changes, re-raising them through this holder's onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;

public class StyleSheetHolder extends PropertyContainer {

    private final StyleSheetContainer styleSheet;

    public StyleSheetHolder(Dictionary2<String, Object> properties) {
        super(properties);

        // Reads the nested StyleSheet dictionary from the passed properties; the final field keeps
        // this one container for the holder's whole life.
        styleSheet = new StyleSheetContainer(getProperty(Dictionary2.class, "StyleSheet"));
        registerStyleChangeHandler();
    }

    public StyleSheetHolder() {
        styleSheet = new StyleSheetContainer(false);
        registerStyleChangeHandler();
    }

    public final StyleSheetContainer getStyleSheet() {
        return styleSheet;
    }

    @Override
    public Dictionary2<String, Object> toDictionary() {
        // Only the StyleSheet entry is written, so other keys in this holder's own store are left
        // out of the output.
        Dictionary2<String, Object> result = new Dictionary2<String, Object>();
        result.addItem("StyleSheet", styleSheet.toDictionary());
        return result;
    }

    // Forwards style sheet changes as changes of this holder.
    private void registerStyleChangeHandler() {
        styleSheet.listeners.add(new ChangeHandler<StyleSheetHolder, ChangeEvent>(this) {
            @Override
            protected void handle(StyleSheetHolder holder, Object sender, ChangeEvent args) {
                // Passes the original sender and event on unchanged, so the holder's listeners see
                // the style sheet as the sender.
                StyleSheetHolder.this.onChange(sender, args);
            }
        });
    }
}
