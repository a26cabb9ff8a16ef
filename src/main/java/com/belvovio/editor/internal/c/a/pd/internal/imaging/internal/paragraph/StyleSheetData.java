/*
 * Wraps one StyleSheetContainer under "StyleSheet", built either from the stored dictionary
 * property or fresh with its flag set to true, and forwards that child's change events to this
 * object's onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public final class StyleSheetData extends PropertyContainer {
    private StyleSheetContainer styleSheet;

    public StyleSheetData(Dictionary2<String, Object> dictionary) {
        super(dictionary);
        // The child is read through getProperty after super(dictionary), so it comes from the
        // stored property map.
        this.styleSheet = new StyleSheetContainer(
                getProperty(Dictionary2.class, "StyleSheet"));
        registerListener();
    }

    public StyleSheetData() {
        this.styleSheet = new StyleSheetContainer(true);
        setProperty("StyleSheet", this.styleSheet.toDictionary());
        // The child's dictionary is stored before the listener is attached, and the listener is
        // added only once the field holds the new container.
        registerListener();
    }

    public final StyleSheetContainer getStyleSheet() {
        return this.styleSheet;
    }

    private void setStyleSheet(StyleSheetContainer value) {
        this.styleSheet = value;
    }

    private void registerListener() {
        this.styleSheet.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object o, ChangeEvent c) {
                StyleSheetData.this.onChange(o, c);
            }

        });

    }
}
