/*
 * Stores a text string under "Text" as escaped bytes: setText encodes the string and escapes the
 * bytes, and getText reverses that by casting the stored value to byte[], unescaping and decoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public final class TextData extends PropertyContainer {
    public TextData(Dictionary2<String, Object> dictionary) {
        super(dictionary);
    }

    public TextData() {
        // A new instance starts with "Text" followed by a carriage return.
        setText("Text\r");
    }

    public final String getText() {
        return CadObject.decodeString(
                CadObject.unescapeBytes(
                        TypeHelper.cast(getProperty(Object.class, "Text"),
                                byte[].class)));
    }

    public final void setText(String value) {
        setProperty("Text", CadObject.escapeBytes(CadObject.encodeString(value)));
    }
}
