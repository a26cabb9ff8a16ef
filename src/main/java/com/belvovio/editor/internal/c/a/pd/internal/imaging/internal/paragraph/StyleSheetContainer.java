/*
 * Wraps one CharacterStyle stored under "StyleSheetData" and passes its change events on through
 * onChange. toDictionary returns a new dictionary holding only that entry, built from the live
 * style.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class StyleSheetContainer extends PropertyContainer {
    private CharacterStyle styleSheet;

    public StyleSheetContainer(Dictionary2<String, Object> baseDictionary) {
        super(baseDictionary);
        setStyleSheet(new CharacterStyle(getProperty(Dictionary2.class, "StyleSheetData")));
        registerListener();
    }

    public StyleSheetContainer(boolean isDefaultStyleSheet) {
        // Assigns the field directly rather than through setStyleSheet, so no "StyleSheetData"
        // property is written here; only toDictionary reflects this style.
        styleSheet = new CharacterStyle(isDefaultStyleSheet);
        registerListener();

    }

    public final CharacterStyle getStyleSheet() {
        return this.styleSheet;
    }

    /**
     * Every assignment through this setter also stores the style's dictionary, keeping the
     * property in step with the field.
     */
    private void setStyleSheet(CharacterStyle value) {
        this.styleSheet = value;
        setProperty("StyleSheetData", styleSheet.toDictionary());
    }

    @Override
    public Dictionary2<String, Object> toDictionary() {
        // Built on each call, so later changes to the style appear in the next result.
        Dictionary2<String, Object> dict = new Dictionary2<>();
        dict.addItem("StyleSheetData", styleSheet.toDictionary());
        return dict;
    }

    private void registerListener() {
        // Uses the styleSheet field, which both constructors assign before calling this.
        styleSheet.listeners.add(new ChangeHandler<StyleSheetContainer, ChangeEvent>(this) {
            @Override
            protected void handle(StyleSheetContainer owner, Object sender, ChangeEvent args) {
                onChange(sender, args);
            }
        });
    }
}
