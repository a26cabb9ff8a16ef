/*
 * Models the XMP "pdf" schema. Typed setters store each property as an XMP value under its
 * PdfPropertyNames key. addValue routes raw string pairs: the Trapped key is converted to a
 * boolean, and every other key goes to the base package unchanged.
 */
package com.belvovio.editor.internal.shaded.ported.metadata.xmp.schemas.pdf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.ported.metadata.internal.pdf.PdfPropertyNames;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPackage;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpBoolean;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpText;
import com.belvovio.editor.internal.c.a.i.xmp.types.derived.XmpAgentName;

/// <summary>
/// Represents pdf Xmp package.
/// </summary>
public final class PdfPackage extends XmpPackage {

    /**
     * Initializes a new instance of the PdfPackage class.
     */
    public PdfPackage() {
        super("pdf", "http://ns.adobe.com/pdf/1.3/");
    }

    /// <inheritdoc/>
    @Override
    public void addValue(String key, String value) {
        // A null or empty key is rejected before normalization, so neither branch below ever sees
        // it.
        if (StringHelper.isNullOrEmpty(key)) {
            throw new ArgumentNullException("key", "Pdf property could not be null");
        }

        // The key is normalized only for this comparison; the original key is what gets passed on.
        // For example, a key that normalizes to the Trapped name has its value parsed as a
        // boolean.
        if (PdfPropertyNames.Trapped.equals(StringHelper.normalize(key))) {
            this.setXmpBoolean(key, value);
        } else {
            super.addValue(key, value);
        }
    }

    /// <summary>
    /// Keywords.
    /// </summary>
    public void setKeywords(String value) {
        this.setXmpTypeValue(PdfPropertyNames.Keywords, new XmpText(value));
    }

    /// <summary>
    /// Pdf Version.
    /// </summary>
    public void setPdfVersion(String value) {
        this.setXmpTypeValue(PdfPropertyNames.PdfVersion, new XmpText(value));
    }

    /// <summary>
    /// Producer.
    /// </summary>
    public void setProducer(String value) {
        // Producer is stored as an agent name rather than plain text, unlike the other string
        // setters here.
        this.setXmpTypeValue(PdfPropertyNames.Producer, new XmpAgentName(value));
    }

    /// <summary>
    /// Trapped.
    /// </summary>
    public void setTrapped(boolean value) {
        this.setXmpTypeValue(PdfPropertyNames.Trapped, new XmpBoolean(value));
    }

}
