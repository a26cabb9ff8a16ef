/*
 * Holds a PDF dictionary built either from a ready map of properties or from raw dictionary text.
 * Raw text is encoded as Windows-1251, parsed by ObjectParser, and its entries are copied in with
 * setValue, while the text itself is kept. toBytes then writes that saved text instead of
 * serializing the entries again.
 */
package com.belvovio.editor.internal.pdf.serialization;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ObjectParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class PdfRawObject extends DictionaryObject {
    /**
     * Set once by the constructor and true only on the raw-text path; it decides which form
     * toBytes writes.
     */
    private final boolean isRaw;
    private String rawText;

    public PdfRawObject(Dictionary<String, Object> properties) {
        super(properties);
        isRaw = false;
    }

    public PdfRawObject(String rawText) {
        isRaw = true;
        this.rawText = rawText;

        byte[] buf = TextEncodings.getEncoding("Windows-1251").encode(this.rawText);
        final ByteReader reader = new ByteReader(buf);

        ObjectParser parser = new ObjectParser(reader);
        // The parse result must be a Dictionary, or this cast throws ClassCastException.
        Dictionary<String, Object> temp = (Dictionary<String, Object>) parser.parse();

        Iterator<KeyValuePair<String, Object>> i = temp.iterator();
        try {
            while (i.hasNext()) {
                KeyValuePair<String, Object> keyValuePair = i.next();
                setValue(keyValuePair.getKey(), keyValuePair.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(i, IDisposable.class)) {
                ((IDisposable) i).dispose();
            }
        }
    }

    @Override
    public byte[] toBytes(int identationLevel) {
        // Entries changed after construction have no effect on this output, because only the saved
        // text is encoded.
        if (isRaw) {
            return TextEncodings.getEncoding("Windows-1251").encode(this.rawText);
        } else {
            return super.toBytes(identationLevel);
        }
    }
}
