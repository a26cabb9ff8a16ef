/*
 * Holds the per-document state the PDF writer objects share: the save options, the PdfWriter whose
 * parts are exposed through getters, a graphics state tracker, a resource cache and the object id
 * counter. isCompressed reports the PDF/A option, and dispose releases only the document's color
 * space.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.vendor.netport.graphics.internal.document.DocumentProperties;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class DocumentContext implements IDisposable
{
    private final PdfSaveOptions2 settings;

    PdfSaveOptions2 getSettings()
    {
        return this.settings;
    }

    private final PdfWriter document;

    ColorSpace2 getImageCache()
    {
        return this.document.getColorSpace();
    }

    PdfPageTree getPageTree()
    {
        return this.document.getPageTree();
    }

    AnnotationCollection2 getDocumentStructure()
    {
        return this.document.getXref();
    }

    OutlineBuilder getOutlines()
    {
        return this.document.getPageList();
    }

    DocumentProperties getFontCache()
    {
        return this.document.getResources();
    }

    AcroForm getAcroForm()
    {
        return this.document.getRootNode();
    }

    StandardEncryption getIccStore()
    {
        return this.document.getEncryption();
    }

    private final GraphicsStateTracker objectStore;

    GraphicsStateTracker getObjectStore()
    {
        return this.objectStore;
    }

    boolean isCompressed()
    {
        return this.settings.isPdfaEnabled();
    }

    PdfWriter getDocumentInfo()
    {
        return document;
    }

    ResourceCache getResourceCache()
    {
        return this.resourceCache;
    }

    private final ResourceCache resourceCache;

    private int idCounter;

    /**
     * Pre-increments, so the first id handed out is 1 and each call returns a new, larger id.
     */
    int nextId()
    {
        return ++this.idCounter;
    }

    public DocumentContext(PdfWriter document, PdfSaveOptions2 settings)
    {
        this.document = document;
        // The tracker receives this before settings and the resource cache are assigned, so its
        // constructor must not read them.
        this.objectStore = new GraphicsStateTracker(this);
        this.settings = settings;
        this.resourceCache = new ResourceCache();
    }

    @Override
    public final void dispose()
    {
        if (this.getImageCache() != null)
        {
            this.getImageCache().dispose();
        }
    }
}
