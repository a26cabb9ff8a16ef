/*
 * Pairs a default style-sheet index with a ParagraphSettings object kept under "Properties", built
 * either from a dictionary or fresh with an initialize flag passed through to ParagraphSettings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public final class ParagraphSheetData extends PropertyContainer {
    private final ParagraphSettings properties;

    public ParagraphSheetData(Dictionary2<String, Object> dictionary) {
        super(dictionary);

        Dictionary2 props = getProperty(Dictionary2.class, "Properties");
        // An empty "Properties" dictionary, size 0, is not parsed; it falls back to
        // ParagraphSettings(false) instead.
        if (props.size() > 0) {
            this.properties = new ParagraphSettings(props);
        } else {
            this.properties = new ParagraphSettings(false);
        }
    }

    public ParagraphSheetData(boolean initialize) {
        // New sheets start with DefaultStyleSheet 0.
        setDefaultStyleSheet(0);
        this.properties = new ParagraphSettings(initialize);
        setProperty("Properties", this.properties.toDictionary());
    }

    public final int getDefaultStyleSheet() {
        return getProperty(Integer.class, "DefaultStyleSheet").intValue();
    }

    public final void setDefaultStyleSheet(int value) {
        setProperty("DefaultStyleSheet", value);
    }

    public final ParagraphSettings getProperties() {
        return this.properties;
    }
}
