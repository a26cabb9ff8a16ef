/*
 * Writes a PDF through a fixed lifecycle. The constructor validates options and builds the
 * context, object writer, page resources and catalog. When options request encryption, it also
 * builds a security handler whose encryption dictionary is written at once. Callers then alternate
 * startPage and endPage, with only one page open at a time; each page joins the catalog's page
 * tree when started and is written when ended. finish flushes fonts, writes page resources, font
 * table, catalog, streams and content, and calls initSignature when a soft mask exists; later
 * calls do nothing.
 */
package com.belvovio.editor.internal.cmap;

/**
 * API to create PDF.
 */
public final class DocumentWriter
{
    private ObjectWriter objectWriter;
    /**
     * finish closes the output stream only when this is true; init sets it to false.
     */
    private boolean closeStream;
    private WriterContext context;
    private StreamList streams;
    private FontSource fontSource;
    private ResourceSet<Resource> resources;
    private Catalog catalog;
    private PageResources pageResources;
    private ObjectStream pdfStream;
    private Page currentPage;
    /**
     * Set at the end of finish; a second finish call returns immediately.
     */
    private boolean finished;
    private DocumentSettings settings = new DocumentSettings();
    /**
     * Null when the document format version is 1, in which case finish skips it.
     */
    private FontTable fontTable;
    /**
     * Encryption and security stay null unless options report encryption; writeContent then passes
     * a null encryption.
     */
    private StandardEncryption encryption;
    private SecurityHandler security;
    private ResourceCache resourceCache;
    private Transparency transparency;
    /**
     * Created by initSoftMask for the first page when a signature key is configured; its presence
     * makes finish call initSignature.
     */
    private SoftMask softMask;

    public DocumentWriter(RandomAccessStream stream, WriteOptions options) throws Exception
    {
        init(stream, options, false);
    }

    /**
     * Finishes writing the document.
     */
    public final void finish() throws Exception
    {
        if (finished)
        {
            return;
        }

        // Fonts go first so the font resources they set on the catalog and page resources are
        // present when those objects are written below.
        flushFonts();

        pageResources.write(objectWriter);
        if (fontTable != null)
        {
            fontTable.write(objectWriter);
        }
        catalog.write(objectWriter);
        streams.close(objectWriter);
        writeContent();
        if (softMask != null)
        {
            ObjectHelper.initSignature(pdfStream.getOutputStream(), softMask.getData(),
                context.getOptions().getSignature().getKey(), context.getOptions().getSignature().getHashAlgorithm(),
                context.getOptions().getSignature().getKeyStore());
        }
        if (closeStream)
        {
            // finished is set only after every write and the close succeed, so an exception above
            // leaves it false.
            pdfStream.getOutputStream().close();
        }
        finished = true;
        this.context.getOutput().write(this.fontSource);
    }

    private void flushFonts()
    {
        // Flushing happens only when the context reports font embedding; otherwise this returns
        // with nothing added.
        boolean shouldIncludeFonts = !context.isFontEmbedding();
        if (shouldIncludeFonts)
        {
            return;
        }

        FontFlusher flusher = new FontFlusher(context);

        this.catalog.setFontResources(flusher.flush(this.fontSource));
        flusher.flush(this.pageResources, this.resources);

    }

    private void beginPage(float width, float height) throws Exception
    {
        // Only one page may be open; endPage must clear currentPage first.
        if (this.currentPage != null)
        {
            throw new IllegalStateException("Cannot start a new page while another page is not finished.");
        }

        this.currentPage = new Page(this.context, width, height);

        catalog.getPageTree().addPage(currentPage.getDictionary());
        // The page is added before this call, so the page tree count is exactly 1 while the first
        // page starts, the only time a soft mask is created.
        this.initSoftMask();
        // While the context's max height is still -Float.MAX_VALUE, this page's height is passed
        // to setHeight.
        if (context.getMaxHeight() == -Float.MAX_VALUE)
        {
            context.setHeight(height);
        }
    }

    /**
     * Start new page. Current page must be finished with
     * {@link #endPage} before starting new one.
     *
     * @param size Packed page size; the low 32 bits hold the width as float bits.
     */
    public final void startPage(long size) throws Exception
    {
        // Example: a low half of 0x44190000 gives a width of 612.0, while the high half is decoded
        // by SizeEncoder.highFloat as the height.
        float width = Float.intBitsToFloat((int) size);
        float height = SizeEncoder.highFloat(size);
        this.beginPage(width, height);
    }

    /**
     * Finish writing current page.
     */
    public final void endPage() throws Exception
    {
        if (currentPage == null)
        {
            throw new IllegalStateException("No page to end.");
        }

        // currentPage is cleared only after the page is written, so if writing throws, the page
        // stays open and startPage keeps refusing.
        currentPage.endPage();
        currentPage.write(objectWriter);
        currentPage = null;
    }

    final void addContent(Content content)
    {
        DocumentListUtil.add(this.catalog.getContentList(), content);
    }

    private void initSoftMask() 
    {
        OutputProfile profile = context.getOptions().getSignature();
        // No soft mask is created without a signature profile carrying a key.
        if (profile == null || profile.getKey() == null)
        {
            return;
        }
        // no pages or more than 1 page
        if (catalog.getPageTree().getCount() != 1)
        {
            return;
        }

        this.softMask = new SoftMask(context, profile);
        // The same instance is shared by the page, the page resources and the registry.
        currentPage.setSoftMask(softMask);
        pageResources.setSoftMask(softMask);
        this.catalog.getRegistry().setSoftMask(softMask);

    }

    private void init(RandomAccessStream stream, WriteOptions options, boolean settings) throws Exception
    {
        if (stream == null)
        {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: stream");
        }

        if (options == null)
        {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: options");
        }

        // Options are validated before any writer state is built.
        options.validate();

        this.closeStream = false;
        this.context = new WriterContext(this, options);
        this.streams = new StreamList(this.context);
        this.pdfStream = new StreamObjectStream(stream);
        this.objectWriter = new ObjectWriter(this.pdfStream, this.context.getIdentifiers());
        this.pageResources = new PageResources();
        if (this.context.getDocumentFormat().getVersion() != 1)
        {
            this.fontTable = new FontTable(this.context);
        }
        this.catalog = new Catalog(this.context);
        // Identifiers start as the document format; the non-linearized path in writeContent
        // replaces them with the context identifiers.
        this.pdfStream.setIdentifiers(this.context.getDocumentFormat());
        if (this.context.getOptions().getDisplayDocTitle())
        {
            this.catalog.getViewerPreferences().setDisplayDocTitle(true);
        }

        if (this.context.getOptions().isEncrypted())
        {
            SecurityHandler handler = SecurityHandler.create(
                this.context,
                this.getResourceCache());

            this.security = handler;
            this.encryption = this.security.createEncryption(this.context);
            // The encryption dictionary is written during construction, ahead of any page.
            this.encryption.write(this.objectWriter);
        }
    }

    private void writeContent() throws Exception
    {
        ContentWriter contentWriter = new ContentWriter(
            this.fontTable,
            this.catalog,
            this.encryption,
            this.getResourceCache(),
            this.context.getIdentifiers());

        // The current position is the base offset handed to the xref or content writer.
        int offsetBase = (int)this.pdfStream.getPosition();
        if (this.context.getDocumentFormat().isLinearized())
        {
            LinearizedWriter linearizedWriter = new LinearizedWriter(
                this.context,
                this.context.getIdentifiers(),
                contentWriter);

            linearizedWriter.write(this.objectWriter);
            this.pdfStream.writeXref(offsetBase);
        }
        else
        {
            this.pdfStream.setIdentifiers(this.context.getIdentifiers());
            contentWriter.write(this.pdfStream, offsetBase);
        }
    }

    /**
     * Created once on demand, so the security handler in init and the ContentWriter in
     * writeContent share one cache.
     */
    private ResourceCache getResourceCache()
    {
        if (this.resourceCache != null)
        {
            return this.resourceCache;
        }

        this.resourceCache = new ResourceCache();
        
        return this.resourceCache;
    }

    /**
     * The PDF writer settings.
     * @return The PDF writer settings.
     */
    public final DocumentSettings getSettings()
    {
        return this.settings;
    }

    /** @param value The PDF writer settings. */
    public final void setSettings(DocumentSettings value)
    {
        this.settings = value;
    }

    final SecurityHandler getSecurity()
    {
        return this.security;
    }

    public final WriterContext getContext()
    {
        return this.context;
    }

    public final String getTitle()
    {
        return this.catalog.getTitle();
    }

    public final void setTitle(String value)
    {
        this.catalog.setTitle(value);
    }

    public final void setFontSource(FontSource value)
    {
        this.fontSource = value;
    }

    public final void setResources(ResourceSet<Resource> value)
    {
        this.resources = value;
    }

    final Registry getRegistry()
    {
        return this.catalog.getRegistry();
    }

    public final Page getCurrentPage()
    {
        return this.currentPage;
    }

    final PageResources getPageResources()
    {
        return this.pageResources;
    }

    final ObjectTable getObjectTable()
    {
        return this.catalog.getObjectTable();
    }

    public final PageTree getPageTree()
    {
        return this.catalog.getPageTree();
    }

    final StreamList getStreams()
    {
        return this.streams;
    }

    final Transparency getTransparency()
    {
        return this.transparency;
    }

    final void setTransparency(Transparency value)
    {
        this.transparency = value;
    }

}
