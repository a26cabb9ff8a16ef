package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.forms.AcroForm;
import com.belvovio.editor.internal.c.a.pd.internal.graphics2.GraphicsStateManager;
import com.belvovio.editor.internal.c.a.pd.internal.security3.StandardSecurityHandler;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;
import java.util.HashMap;
import java.util.Map;

/**
 * Class representing information for PdfWriter.
 */
public class PdfWriteContext {
    /**
     * Document.
     */
    private final PdfDocument document;
    /**
     * Object numbers.
     */
    private final Map<Integer, Integer> objectNumbers = new HashMap<Integer, Integer>();
    /**
     * Object write helper.
     */
    private final GraphicsStateManager helper;
    /**
     * Last allocated object number.
     */
    private int lastObjectNumber;
    /**
     * Options.
     */
    private final DocumentSaveSettings options;
    private ObjectWriterState state;

    /**
     * Initializes a new instance of the {@link PdfWriteContext} class.
     *
     * @param document The document.
     * @param options  The options.
     */
    public PdfWriteContext(PdfDocument document, DocumentSaveSettings options) {
        // Delegates with a page count of zero, so no object numbers are reserved and the first
        // nextObjectNumber call returns 1.
        this(document, options, 0);
    }

    /**
     * Initializes a new instance of the {@link PdfWriteContext} class.
     *
     * @param document  The document.
     * @param options   The options.
     * @param pageCount Page count.
     */
    public PdfWriteContext(PdfDocument document, DocumentSaveSettings options, int pageCount) {
        this.document = document;
        // The helper receives this context before options and state are assigned, so it must not
        // read them while it is being constructed.
        this.helper = new GraphicsStateManager(this);
        this.options = options;
        this.state = new ObjectWriterState();
        // Reserves the first object numbers for pages, keyed by zero-based page index. For
        // example, pageCount 3 maps 0→1, 1→2 and 2→3, and the next allocation returns 4. A
        // negative count reserves nothing.
        for (int i = 0; i < pageCount; i++) {
            Integer newObjectNumber = nextObjectNumber();
            objectNumbers.put(i, newObjectNumber);
        }
    }

    /**
     * Gets the object numbers.
     *
     * @return The object numbers.
     */
    Map<Integer, Integer> getObjectNumbers() {
        // Returns the live map rather than a copy, so callers' changes affect this context.
        return objectNumbers;
    }

    /**
     * Gets the next object number.
     *
     * @return Next object number.
     */
    public int nextObjectNumber() {
        // Pre-increment, so numbering starts at 1 and every call yields a new number. Numbers are
        // never reset or reused.
        return ++this.lastObjectNumber;
    }

    /**
     * Gets the options.
     *
     * @return The options.
     */
    public DocumentSaveSettings getOptions() {
        return options;
    }

    /**
     * Gets the version.
     *
     * @return Pdf version.
     */
    public PdfVersion getVersion() {
        return document.getVersion();
    }

    /**
     * Gets the page tree.
     *
     * @return The page tree.
     */
    public PageTree getPageTree() {
        return document.getPageTree();
    }

    /**
     * Gets the outlines.
     *
     * @return The outlines.
     */
    public OutlineTree getOutlines() {
        return document.getOutlines();
    }

    /**
     * Gets the fonts.
     *
     * @return The fonts.
     */
    public TextSettings getFonts() {
        return document.getFonts();
    }

    /**
     * Gets the annotations.
     *
     * @return The annotations.
     */
    public AnnotationCollection2 getAnnotations() {
        return document.getAnnotations();
    }

    /**
     * Gets the acro forms.
     *
     * @return The acro forms.
     */
    public AcroForm getColorSpaces() {
        return document.getAcroForm();
    }

    /**
     * Gets the images.
     *
     * @return The images.
     */
    public StandardSecurityHandler getImages() {
        // Returns the document's security handler.
        return document.getSecurityHandler();
    }

    /**
     * Gets the object write helper class.
     *
     * @return The object write helper.
     */
    public GraphicsStateManager getHelper() {
        return helper;
    }

    /**
     * Gets a value indicating whether the optimization is enabled.
     *
     * @return <c>true</c> if the optimization is enabled; otherwise, <c>false</c>.
     */
    public boolean isOptimized() {
        // Reads the options on every call, so it follows any later change to the options object.
        return options.isOptimized();
    }

    public PdfDocument getDocument() {
        return document;
    }

    public ObjectWriterState getState() {
        return state;
    }

}
