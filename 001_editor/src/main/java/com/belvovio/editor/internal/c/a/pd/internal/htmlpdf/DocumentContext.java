/*
 * Shared state for one PDF generation run: it holds the document, options and renderer and mostly
 * forwards to the document's parts, so objects built with the same context see the same page tree,
 * outlines, destinations, form and encryption. It also hands out object numbers and owns a scratch
 * space and a name-to-radio-group map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.DocumentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.html.rendering.pdf.encryption.StandardSecurityHandler;
import com.belvovio.editor.internal.pdf.forms.AcroForm;
import com.belvovio.editor.internal.pdf.forms.RadioGroup;

public class DocumentContext {
    private final PdfDocument document;
    private final PdfOptions options;
    private final Dictionary2<String, RadioGroup> destinationsByName = new Dictionary2<>();
    private int objectCounter;
    private ScratchSpace scratch;
    private PdfHtmlRenderer pdfContext;

    public DocumentContext(PdfDocument document, PdfOptions options, PdfHtmlRenderer context) {
        this.document = document;
        this.pdfContext = context;
        this.options = options;
        this.scratch = new ScratchSpace();
    }

    /**
     * Pre-increment from zero, so numbers come out as 1, 2, 3 and so on; each call consumes a
     * number, so calling it twice for one object leaves a gap.
     */
    public int nextObjectNumber() {
        return ++objectCounter;
    }

    public PdfOptions getOptions() {
        return this.options;
    }

    public PatternState getCatalogInfo() {
        return document.getPatternState();
    }

    public PageTree getPages() {
        return this.document.getPageTree();
    }

    public DestinationRegistry getDestinations() {
        return document.getDestinations();
    }

    public Outlines getOutlines() {
        return document.getOutlines();
    }

    public DocumentInfo2 getFonts() {
        return document.getInfo();
    }

    public AcroForm getAcroForm() {
        return document.getAcroForm();
    }

    public StandardSecurityHandler getEncryption() {
        return document.getEncryption();
    }

    public PdfHtmlRenderer.PdfGraphicState getDocumentSettings() {
        return pdfContext.getGraphics();
    }

    public boolean isPdfA() {
        return this.options.isPdfA();
    }

    public PdfDocument getDocument() {
        return document;
    }

    public ScratchSpace getScratch() {
        return scratch;
    }

    /**
     * Returns the same map instance every time, so entries added by one caller are seen by all
     * others sharing this context.
     */
    public Dictionary2<String, RadioGroup> getNamedDestinations() {
        return this.destinationsByName;
    }
}
