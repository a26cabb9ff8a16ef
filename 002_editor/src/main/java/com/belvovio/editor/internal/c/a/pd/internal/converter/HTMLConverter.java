package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.doc.DocDevice;
import com.belvovio.editor.internal.c.a.pd.internal.doc.DocRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.SpecifiedFileStreamProvider;
import com.belvovio.editor.internal.html.rendering.HtmlRenderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;
import com.belvovio.editor.internal.html.rendering.xps.XpsDevice;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.HTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfDevice;

/**
 * There are two paths. Doc, image, PDF and XPS options render through a device. HTML, MHTML and
 * Markdown options call HTMLDocument.save directly. Both paths end in disposeDocument, so the
 * source's shouldBeDisposed flag decides whether the document outlives the call. Overloads taking
 * an HTMLDocument first wrap it in a new HTMLSource.
 */
@Constructed
@DocReference(value = "T:Aspose.Html.Converters.HTMLConverter")
public final class HTMLConverter implements IHTMLConverter {
    
    /**
     * Renders HTMLSource to Device, disposes the document if required.
     * Returns ConversionResult2.empty.
     * 
     * @param htmlSource        The HTML source to render.
     * @param renderingDevice   The device for painting.
     * @return ConversionResult2.empty.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.Convert(HTMLSource,IDevice)")
    private ConversionResult2 renderDocument(HTMLSource htmlSource, RenderingDevice renderingDevice) {
        // A new renderer is made for every call, so no renderer state carries over between
        // conversions.
        HtmlRenderer renderer = new HtmlRenderer();
        try {
            // If render throws, the renderer is still disposed but the disposeDocument call below
            // is skipped. A document marked for disposal is then left undisposed.
            renderer.render(renderingDevice, htmlSource.getDocument());
        } finally {
            if (renderer != null)
                renderer.dispose();
        }
        // This runs before the caller's finally disposes the device. The order is renderer, then
        // document, then device.
        disposeDocument(htmlSource);
        return ConversionResult2.empty;
    }
    
    /**
     * Returns ConversionResult2.empty.
     * Converts HTMLDocument with the doc rendering options.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLDocument,DocRenderingOptions,string)")
    public ConversionResult2 convertHtml(final HTMLDocument document, final DocRenderingOptions options, final String outputPath) {
        // The stream provider is made from outputPath on every call and is not disposed here.
        return convertHtml(new HTMLSource(document), options, new SpecifiedFileStreamProvider(outputPath));
    }
    
    /**
     * Returns ConversionResult2.empty.
     * Converts HTMLDocument to Images.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLDocument,ImageSaveOptions,string)")
    public ConversionResult2 convertHtml(final HTMLDocument document, final ImageSaveOptions options, final String outputPath) {
        return convertHtml(new HTMLSource(document), options, new SpecifiedFileStreamProvider(outputPath));
    }
    
    /**
     * Returns ConversionResult2.empty.
     * Saves HTMLDocument to output file, disposes the document if required.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLDocument,MHTMLSaveOptions,string)")
    public ConversionResult2 convertHtml(final HTMLDocument document, final MHTMLSaveOptions options, final String outputPath) {
        // The call is delegated unchanged. Whether the document is disposed depends on the flag of
        // the newly built HTMLSource.
        return convertHtml(new HTMLSource(document), options, outputPath);
    }
    
    /**
     * Returns ConversionResult2.empty.
     * Saves HTMLDocument to output file, disposes the document if required.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLDocument,MarkdownSaveOptions,string)")
    public ConversionResult2 convertHtml(final HTMLDocument document, final MarkdownSaveOptions options, final String outputPath) {
        return convertHtml(new HTMLSource(document), options, outputPath);
    }
    
    /**
     * Saves HTMLDocument to output file, disposes the document if required.
     * Returns ConversionResult2.empty.
     */
    @Override
    public ConversionResult2 convertHtml(final HTMLDocument document, final HTMLSaveOptions options, final String outputPath) {
        // Same as the MHTML and Markdown document overloads, but for HTMLSaveOptions.
        return convertHtml(new HTMLSource(document), options, outputPath);
    }
    
    /**
     * Returns ConversionResult2.empty.
     * Saves HTMLSource to output file, disposes the document if required.
     */
    @Override
    public ConversionResult2 convertHtml(final HTMLSource htmlSource, final HTMLSaveOptions options, final String outputPath) {
        // No renderer or device is involved; the document writes itself to outputPath. If save
        // throws, disposeDocument is not reached.
        htmlSource.getDocument().save(outputPath, options);
        // After this the document may be disposed. A caller that reuses htmlSource must check
        // shouldBeDisposed before touching the document again.
        disposeDocument(htmlSource);
        return ConversionResult2.empty;
    }
    
    /**
     * Converts HTMLDocument to PDF document.
     *
     * @param htmlDocument  The Document to convert. 
     * @param options       The PDF save options.
     * @param outputPath    Path to output file.
     * 
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLDocument,PdfSaveOptions,string)")
    public ConversionResult2 convertHtml(final HTMLDocument htmlDocument, final PdfSaveOptions options, final String outputPath) {
        return convertHtml(new HTMLSource(htmlDocument), options, new SpecifiedFileStreamProvider(outputPath));
    }
    
    /**
     * Converts HTMLDocument to XPS document.
     *
     * @param htmlDocument  The Document to convert. 
     * @param options       The XPS save options.
     * @param outputPath    Path to output file.
     * 
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLDocument,XpsSaveOptions,string)")
    public ConversionResult2 convertHtml(final HTMLDocument htmlDocument, final XpsSaveOptions options, final String outputPath) {
        return convertHtml(new HTMLSource(htmlDocument), options, new SpecifiedFileStreamProvider(outputPath));
    }
    
    /**
     * Converts HTMLSource with the doc rendering options.
     *
     * @param renderingOptions      The doc rendering options.
     * @param outputStreamProvider  The interface for file creating or opening.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,DocRenderingOptions,ICreateStreamProvider)")
    public ConversionResult2 convertHtml(final HTMLSource htmlSource, final DocRenderingOptions renderingOptions, final ICreateStreamProvider outputStreamProvider) {
        // The device is created outside the try. If its constructor throws, nothing is disposed
        // and the document is not touched.
        DocDevice device = new DocDevice(renderingOptions, outputStreamProvider);
        try {
            // The result is computed before the finally, so the device is disposed after the
            // document has possibly been disposed inside renderDocument.
            return renderDocument(htmlSource, device);
        } finally {
            // This runs on success and on failure alike, so the device is released even when
            // rendering throws.
            if (device != null)
                device.dispose();
        }
    }
    
    /**
     * Converts HTMLSource with the doc rendering options.
     *
     * @param renderingOptions  The doc rendering options.
     * @param outputPath        Path to output file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,DocRenderingOptions,string)")
    public ConversionResult2 convertHtml(final HTMLSource htmlSource, final DocRenderingOptions renderingOptions, final String outputPath) {
        // The path is turned into a new SpecifiedFileStreamProvider, and the stream-provider
        // overload does the work.
        return convertHtml(htmlSource, renderingOptions, new SpecifiedFileStreamProvider(outputPath));
    }

    /**
     * Converts HTMLSource to Images.
     *
     * @param source                The HTML source.
     * @param imageSaveOptions      The ImageSaveOptions.
     * @param outputStreamProvider  The ICreateStreamProvider interface, that creates data streams for save paging process.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,ImageSaveOptions,ICreateStreamProvider)")
    public ConversionResult2 convertHtml(final HTMLSource source, final ImageSaveOptions imageSaveOptions, final ICreateStreamProvider outputStreamProvider) {
        // The device lifetime matches the DocRenderingOptions overload. It is created outside the
        // try and disposed last.
        ImageDevice imageDevice = new ImageDevice(imageSaveOptions, outputStreamProvider);
        try {
            return renderDocument(source, imageDevice);
        } finally {
            if (imageDevice != null)
                imageDevice.dispose();
        }
    }

    /**
     * Converts HTMLSource to Images.
     *
     * @param htmlSource        The HTML source.
     * @param imageSaveOptions  The ImageSaveOptions.
     * @param outputPath        Path to output image file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,ImageSaveOptions,string)")
    public ConversionResult2 convertHtml(final HTMLSource htmlSource, final ImageSaveOptions imageSaveOptions, final String outputPath) {
        return convertHtml(htmlSource, imageSaveOptions, new SpecifiedFileStreamProvider(outputPath));
    }
    
    /**
     * Saves HTMLSource to output file.
     * Returns ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,MHTMLSaveOptions,string)")
    public ConversionResult2 convertHtml(HTMLSource htmlSource, MHTMLSaveOptions options, String outputPath) {
        // This is the same save-then-dispose sequence as the HTMLSaveOptions overload. A failed
        // save skips disposal.
        htmlSource.getDocument().save(outputPath, options);
        disposeDocument(htmlSource);
        return ConversionResult2.empty;
    }
    
    /**
     * Saves HTMLSource to output file.
     * Returns ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,MarkdownSaveOptions,string)")
    public ConversionResult2 convertHtml(HTMLSource htmlSource, MarkdownSaveOptions options, String outputPath) {
        // This is the same save-then-dispose sequence as the HTMLSaveOptions overload. A failed
        // save skips disposal.
        htmlSource.getDocument().save(outputPath, options);
        disposeDocument(htmlSource);
        return ConversionResult2.empty;
    }
    
    /**
     * Converts HTMLSource to PDF document.
     *
     * @param htmlSource            The HTML source.
     * @param pdfSaveOptions        The PdfSaveOptions.
     * @param outputStreamProvider  The ICreateStreamProvider interface, that creates data streams for save paging process.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,PdfSaveOptions,ICreateStreamProvider)")
    public ConversionResult2 convertHtml(final HTMLSource htmlSource, final PdfSaveOptions pdfSaveOptions, final ICreateStreamProvider outputStreamProvider) {
        // The device lifetime matches the DocRenderingOptions overload. It is created outside the
        // try and disposed last.
        PdfDevice pdfDevice = new PdfDevice(pdfSaveOptions, outputStreamProvider);
        try {
            return renderDocument(htmlSource, pdfDevice);
        } finally {
            if (pdfDevice != null)
                pdfDevice.dispose();
        }
    }

    /**
     * Converts HTMLSource to PDF document.
     *
     * @param htmlSource        The HTML source.
     * @param pdfSaveOptions    The PdfSaveOptions.
     * @param outputPath        Path to output file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,PdfSaveOptions,string)")
    public ConversionResult2 convertHtml(HTMLSource htmlSource, PdfSaveOptions pdfSaveOptions, String outputPath) {
        return convertHtml(htmlSource, pdfSaveOptions, new SpecifiedFileStreamProvider(outputPath));
    }

    /**
     * Converts HTMLSource to XPS document.
     *
     * @param htmlSource            The HTML source.
     * @param xpsSaveOptions        The XpsSaveOptions.
     * @param outputStreamProvider  The ICreateStreamProvider interface, that creates data streams for save paging process.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,XpsSaveOptions,ICreateStreamProvider)")
    public ConversionResult2 convertHtml(final HTMLSource htmlSource, final XpsSaveOptions xpsSaveOptions, final ICreateStreamProvider outputStreamProvider) {
        // The device lifetime matches the DocRenderingOptions overload. It is created outside the
        // try and disposed last.
        XpsDevice xpsDevice = new XpsDevice(xpsSaveOptions, outputStreamProvider);
        try {
            return renderDocument(htmlSource, xpsDevice);
        } finally {
            if (xpsDevice != null)
                xpsDevice.dispose();
        }
    }

    /**
     * Converts HTMLSource to XPS document.
     *
     * @param htmlSource            The HTML source.
     * @param xpsSaveOptions        The XpsSaveOptions.
     * @param outputPath            Path to output file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.ConvertHTML(HTMLSource,XpsSaveOptions,string)")
    public ConversionResult2 convertHtml(HTMLSource htmlSource, XpsSaveOptions xpsSaveOptions, String outputPath) {
        return convertHtml(htmlSource, xpsSaveOptions, new SpecifiedFileStreamProvider(outputPath));
    }

    /**
     * Disposes the source's document when the source is marked for disposal.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Converters.HTMLConverter.DisposeDocument(HTMLSource)")
    private static void disposeDocument(HTMLSource htmlSource) {
        // The document is fetched before the flag test, so getDocument is called even when nothing
        // gets disposed.
        HTMLDocument doc = htmlSource.getDocument();
        // Only sources flagged for disposal release their document here. Otherwise the caller
        // still owns it and must dispose it.
        if (htmlSource.shouldBeDisposed())
            doc.dispose();
    }

    /**
     * This wraps the document in a new HTMLSource and uses the caller's stream provider directly,
     * so no file provider is created.
     */
    @Override
    public ConversionResult2 convertHtml(HTMLDocument document, PdfSaveOptions options, ICreateStreamProvider outputStreamProvider) {
        return this.convertHtml(new HTMLSource(document), options, outputStreamProvider);
    }
}
