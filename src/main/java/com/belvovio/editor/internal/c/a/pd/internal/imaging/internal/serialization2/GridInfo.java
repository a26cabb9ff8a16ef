/*
 * Holds a resource grid as a property container built either from an existing dictionary or from
 * resource text. The text is encoded as Windows-1251, parsed into a dictionary, and its entries
 * are copied in, while the text itself is kept for serialize to return.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.PdfObjectParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class GridInfo extends PropertyContainer {
    /**
     * When true, serialize writes the original text, so changes made through setProperty never
     * reach the output.
     */
    private final boolean fromText;
    private String text;

    public GridInfo(Dictionary2<String, Object> dict) {
        super(dict);
        fromText = false;
    }

    public GridInfo(String content) {
        fromText = true;
        text = content;
        ByteReader reader = new ByteReader(TextEncoding.getEncoding("Windows-1251").getBytes(text));
        PdfObjectParser parser = new PdfObjectParser(reader);
        // The cast assumes that the outer object of the parsed text is a dictionary.
        Dictionary2<String, Object> resourceDict = (Dictionary2<String, Object>) parser.parseObject();
        Iterator<KeyValuePair<String, Object>> enumerator = resourceDict.iterator();
        try {
            // Each top-level key of the parsed dictionary is stored through setProperty, which
            // adds or replaces the entry and raises one change notification per key.
            while (enumerator.hasNext()) {
                KeyValuePair<String, Object> entry = enumerator.next();
                this.setProperty(entry.getKey(), entry.getValue());
            }
        } finally {
            // The iterator is disposed even when setProperty throws, as long as it supports
            // disposal.
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }

    @Override
    public byte[] serialize(int indent) {
        if (this.fromText) {
            return TextEncoding.getEncoding("Windows-1251").getBytes(this.text);
        }
        return super.serialize(indent);
    }
}
