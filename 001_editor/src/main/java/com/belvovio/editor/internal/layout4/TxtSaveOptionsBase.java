package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.nio.charset.Charset;

/**
 * Base class for all TXT save options.
 */
public abstract class TxtSaveOptionsBase extends SaveOptions {
    /**
     * Constructor of {@link TxtSaveOptionsBase}.
     */
    protected TxtSaveOptionsBase() {
    }

    /**
     * Encoding is kept only as a CodePage. getEncoding converts it on each call.
     */
    final CodePage getCodePage() {
        return codePage; }

    /**
     * Gets or sets the encoding used when writing out a plain text document.
     */
    public Charset getEncoding() {

        return CodePage.toCharset(codePage); }

    private void setCodePage(CodePage value) {
        // If CodePage.fromCharset yields null for a charset, setEncoding throws here and the
        // previous code page stays.
        if (value == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: value");
        codePage = value;
    }

    public void setEncoding(Charset value) {
        setCodePage(CodePage.fromCharset(value));
    }

    /**
     * Used until setEncoding is called.
     */
    private CodePage codePage = CodePage.getDefault();

    /**
     * Gets or sets a string that will be used in any paragraph break in the saved document.
     */

    public String getParagraphBreak() {
        return paragraphBreak;
    }

    public void setParagraphBreak(String value) {
        // Null throws, and the old break stays.
        MapUtil.checkNotNull(value, "ParagraphBreak");
        paragraphBreak = value;
    }

    /**
     * Paragraphs end with CR LF unless changed.
     */
    private String paragraphBreak = ControlChar.CR_LF;

    /**
     * Gets/sets a value determining whether page breaks should be preserved.
     *
     */

    public boolean getForcePageBreaks() {
        return forcePageBreaks;
    }

    public void setForcePageBreaks(boolean value) {
        forcePageBreaks = value;
    }

    private boolean forcePageBreaks;

    /**
     * Specifies how document headers and footers will be exported.
     * Default value is {@link TxtExportHeadersFootersMode#PRIMARY_ONLY}.
     */

    public int getExportHeadersFootersMode() {
        return exportHeadersFootersMode;
    }

    public void setExportHeadersFootersMode(int value) {
        // Any int is stored without a range check.
        exportHeadersFootersMode = value;
    }

    /**
     * Set explicitly because the int default 0 would be TxtExportHeadersFootersMode.NONE.
     */
    private int exportHeadersFootersMode = TxtExportHeadersFootersMode.PRIMARY_ONLY;
}
