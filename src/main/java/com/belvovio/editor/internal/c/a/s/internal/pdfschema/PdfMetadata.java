package com.belvovio.editor.internal.c.a.s.internal.pdfschema;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * PDF XMP metadata schema.
 */
public final class PdfMetadata extends XmpSchema {

    /**
     * Initializes a new PdfMetadata instance.
     */
    public PdfMetadata() {
        super("pdf", "http://ns.adobe.com/pdf/1.3/");
    }

    /**
     * Sets a text property.
     *
     * @param key The key.
     * @param value The value.
     */
    @Override
    public void setTextProperty(String key, String value) {
        // An empty key is rejected the same way as null, with ArgumentNullException.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Pdf property could not be null");
        }

        // Only the comparison is case-insensitive, so "PDF:Trapped" takes the formatted path while
        // still passing the original key; all other keys go to the base schema.
        if (PdfKeys.TRAPPED.equals(StringHelper.toLower(key))) {
            setValueOrTextFormatted(key, value);
        } else {
            super.setTextProperty(key, value);
        }
    }
}
