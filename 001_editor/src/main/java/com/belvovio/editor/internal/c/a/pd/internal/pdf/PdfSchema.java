package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfkeys.PdfKeys;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.typedvalues.XmpTextValue;
import com.belvovio.editor.internal.c.a.pd.internal.valuetypes.XmpStringValue;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpSchema;

/**
 * XMP schema with prefix "pdf". Text properties go through setProperty below; the typed setters
 * store value objects directly.
 */
public final class PdfSchema extends XmpSchema {

    public PdfSchema() {

        super("pdf", "http://ns.adobe.com/pdf/1.3/");
    }

    /**
	 * Sets property with specified name and text value.
	 * 
	 * @param key
	 *            The property name.
	 * @param value
	 *            The property text value.
	 */
    @Override
    public void setProperty(String key, String value) {

        // A null and an empty key are both rejected with ArgumentNullException.
        if (StringUtils.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Pdf property could not be null");
        }

        // The normalized name is used only to match TRAPPED. The property is still stored under
        // the key exactly as the caller gave it.
        String propertyName = StringUtils.normalize(key);
        if (PdfKeys.TRAPPED.equals(propertyName)) {

            // Trapped text is stored as a real-number property instead of plain text.
            this.setRealProperty(key, value);
        } else {

            super.setProperty(key, value);
        }
    }

    /**
     * Sets the keywords.
     * 
     * @param value
     *            The keywords.
     */
    public void parseXmlValue(String value) {

        this.setProperty(PdfKeys.KEYWORDS, new XmpTextValue(value));
    }
    
    /**
     * Sets the PDF version.
     * 
     * @param value
     *            The PDF version.
     */
    public void setPdfVersion(String value) {

        this.setProperty(PdfKeys.PDF_VERSION, new XmpTextValue(value));
    }

    /**
     * Sets the PDF producer.
     * 
     * @param value
     *            The PDF producer.
     */
    public void setProducer(String value) {

        this.setProperty(PdfKeys.PRODUCER, new XmpStringValue(value));
    }

    /**
     * Sets the value that indicates whether this PDF document was trapped.
     * 
     * @param value
     *            <c>true</c> if this PDF document was trapped; otherwise, <c>false</c>.
     */
    public void setTrapped(boolean value) {

        String key = PdfKeys.TRAPPED;
        // This passes a typed value, so it uses the typed overload and bypasses the text override
        // above.
        this.setProperty(key, new BooleanValue(value));
    } 
}
