package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.cache.ShapeKey;
import com.belvovio.editor.internal.pdf.content2.ContentStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.PdfStandardSecurity;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.editor.internal.c.a.s.internal.widgets.AcroForm;
import com.belvovio.editor.internal.c.a.s.internal.tagging.StructTree;

/**
 * Has information about PDF export context (derived from PdfDocumentWriter)
 */
public class PdfWriterContext {

    /**
     * Most getters below pass through to this context under a different name. For example,
     * getGraphicsState returns getStructure().
     */
    private final PdfDocumentWriter context;
    private final ContentStreamWriter dataWriter;
    private final PdfSaveOptions2 options;
    private int objectCounter;
    private CompoundArrayValidator resources;

    public PdfWriterContext(PdfDocumentWriter context, PdfSaveOptions2 options) {
        this.context = context;
        // The data writer is built before options and resources are assigned. getOptions() returns
        // null if it is called from inside the ContentStreamWriter constructor.
        this.dataWriter = new ContentStreamWriter(this);
        this.options = options;
        this.resources = new CompoundArrayValidator();
    }

    /**
     * Generates next unique object number
     *
     * @return Object number
     */
    public final int nextObjectNumber() {
        // Pre-increment, so numbers start at 1 and rise by one per call. There is no
        // synchronization.
        return ++objectCounter;
    }

    /**
     * Pdf saving options
     *
     * @return Pdf saving options
     */
    public final PdfSaveOptions2 getOptions() {
        return options;
    }

    /**
     * Page graphics state
     *
     * @return State object
     */
    public final PageResources getGraphicsState() {
        return context.getStructure();
    }

    /**
     * Text state
     *
     * @return Object
     */
    public final PdfPages getTextState() {
        return context.getPages();
    }

    /**
     * Object state
     *
     * @return Object
     */
    public final PdfDestinationRegistry getPageInfo() {
        return context.getObjects();
    }

    /**
     * Font state
     *
     * @return Object
     */
    public final PdfOutlines getFontState() {
        return context.getPageSettings();
    }

    /**
     * Stream factory
     *
     * @return Object
     */
    public final DocumentProperties getStreamWriter() {
        return context.getInfo();
    }

    /**
     * Resource writer
     *
     * @return Instance of writer
     */
    public final AcroForm getResourceWriter() {
        return context.getCatalog();
    }

    /**
     * Encoder
     *
     * @return Instance of coder
     */
    public final PdfStandardSecurity getCodec() {
        return context.getEncryption();
    }

    /**
     * Gets the data writer.
     */
    public final ContentStreamWriter getDataWriter() {
        return dataWriter;
    }

    /**
     * Flag to indicate whether stream compression is enabled
     *
     * @return The flag
     */
    public final boolean isCompressed() {
        return options.isCompressed();
    }

    /**
     * Flag to indicate if the document is made compliant to PDF/A
     *
     * @return The flag
     */
    public final boolean isPdfACompliant() {
        return options.isPdfACompliant();
    }

    /**
     * The context
     *
     * @return Instance of export context
     */
    public final PdfDocumentWriter getContext() {
        return context;
    }

    /**
     * Image Writer
     *
     * @return Instance of writer
     */
    public final StructTree getImageWriter() {
        return context.getResources();
    }

    public final CompoundArrayValidator getResources() {
        return resources;
    }

    /**
     * Tries to get PDF image from context cache
     *
     * @param key Key bytes
     * @param img Result image
     * @return Is success
     */
    public final boolean tryGetRasterImage(byte[] key, RasterBitmap[] img) {
        // The out slot is cleared first, so every false return leaves img[0] null.
        img[0] = null;
        if (getOptions().getFontCache() == null) {
            return false;
        }

        ShapeKey cacheKey = ShapeKey.create(key);
        ShapeEntry[] entry = new ShapeEntry[]{null};
        boolean result = getOptions().getFontCache().tryGetValue(cacheKey, (ShapeEntry[]) entry);

        // An entry that is no longer alive counts as a miss.
        if (!result || !entry[0].isAlive()) {
            return false;
        }

        // Returns true only when the converted cache target is non-null.
        img[0] = TypeHelper.asType(entry[0].getTarget(), RasterBitmap.class);
        return img[0] != null;

    }
}
