package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.io.CosReader;
import com.belvovio.editor.internal.c.a.pd.internal.document.Pages;
import com.belvovio.editor.internal.c.a.pd.internal.xref.Xref;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;
import com.belvovio.editor.internal.c.a.pd.internal.factory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * COS PDF object. Singleton
 *
 */
public final class CosContext implements PdfDocument {

    /**
     * Singleton lock object.
     *
     */
    private static final Object LOCK = new Object();
    /**
     * Cross-reference table.
     */
    private Xref xref;
    /**
     * Document catalog.
     */
    private Catalog catalog;
    /**
     * PDF trailer.
     */
    private Trailer trailer;

    /**
     * Returns singleton instance.
     *
     * @return Instance.
     */
    public static synchronized CosContext getInstance() {
        // The method is synchronized on the class, so only one thread runs this check at a time.
        // The instance is created on the first call, or on the first call after reset.
        if (InstanceHolder.INSTANCE == null) {
            synchronized (LOCK) {
                if (InstanceHolder.INSTANCE == null) {
                    InstanceHolder.INSTANCE = new CosContext();
                }
            }
        }

        return InstanceHolder.INSTANCE;
    }

    /**
     * Resets singleton instance.
     */
    public static synchronized void reset() {
        // The next getInstance call builds a fresh context. References obtained earlier still
        // point to the old one.
        InstanceHolder.INSTANCE = null;
    }

    /**
     * Initializes a new instance of the <see cref="CosContext"/> class.
     */
    public CosContext() {
        // Backs the context with an empty in-memory stream, so the cross-reference table starts
        // with nothing to read.
        this(FontProgramFactory.createReader(new MemoryStream2(), true));
    }

    /**
     * Initializes a new instance of the <see cref="CosContext"/> class.
     *
     * @param reader The reader.
     */
    public CosContext(CosReader reader) {
        // Order matters: the catalog is built from the xref, so the xref must be assigned first.
        this.xref = new Xref(this, reader);
        this.catalog = new DocumentCatalog(this.xref, this);
        this.trailer = FontProgramFactory.createTrailer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PdfDocument getSelf() {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public XrefTable getXref() {
        return xref;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFormat() {
        // The format is always empty for this context.
        return Strings.EMPTY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Pages getPages() {
        return catalog.getPages();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dictionary2 getDictionary() {
        return catalog.getDictionary();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Trailer getTrailer() {
        return trailer;
    }

    /**
     * Container for the singleton instance.
     */
    public static class InstanceHolder {

        /**
         * Instance of the singleton.
         */
        static CosContext INSTANCE;

        static {
            INSTANCE = null;
        }
    }
}
