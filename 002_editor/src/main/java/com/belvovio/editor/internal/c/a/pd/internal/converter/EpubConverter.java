package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.doc.DocDevice;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.SpecifiedFileStreamProvider;
import com.belvovio.editor.internal.html.rendering.EpubRenderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;
import com.belvovio.editor.internal.html.rendering.xps.XpsDevice;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfDevice;

/**
 * Each output format has two overloads. The stream-provider overload builds one device from the
 * options, renders into it and disposes it. The path overload wraps the path in a
 * SpecifiedFileStreamProvider and delegates. Nothing in this class disposes the source, so the
 * caller keeps ownership of it.
 */
@Constructed
@DocReference(value = "T:Aspose.Html.Converters.EpubConverter")
public final class EpubConverter implements IEpubConverter {
    
    /**
     * Renders the StreamBasedSource to the device and disposes the renderer.
     * Returns ConversionResult2.empty.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.Convert(StreamBasedSource,IDevice)")
    private ConversionResult2 renderDocument(StreamBasedSource souce, RenderingDevice device) {
        // A new renderer is made for every call, so no renderer state carries over between
        // conversions.
        EpubRenderer renderer = new EpubRenderer();
        try {
            // If render throws, the finally still disposes the renderer. The exception then
            // reaches the caller, whose own finally disposes the device.
            renderer.render(device, souce.getSourceStream(), souce.getConfiguration());
        } finally {
            // The renderer is always released here, before control returns to the caller that
            // disposes the device. The renderer therefore goes first, then the device it painted
            // on.
            if (renderer != null)
                renderer.dispose();
        }
        // Every call returns the same shared ConversionResult2.empty. No per-call result is built,
        // so it carries nothing about the output written.
        return ConversionResult2.empty;
    }

    /**
     * Converts StreamBasedSource to different Save Formats.
     *
     * @param source                The EPUB Source.
     * @param saveOptions           The DocSaveOptions.
     * @param outputStreamProvider  The ICreateStreamProvider interface, that creates data streams for save paging process.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,DocSaveOptions,ICreateStreamProvider)")
    public ConversionResult2 convertEpub(StreamBasedSource source, DocSaveOptions saveOptions, ICreateStreamProvider outputStreamProvider) {
        // The device is created outside the try. If its constructor throws, there is nothing to
        // dispose and rendering never starts.
        DocDevice device = new DocDevice(saveOptions, outputStreamProvider);
        try {
            // The result is computed before the finally runs, so the device is disposed after
            // rendering and before the caller gets the result.
            return renderDocument(source, device);
        } finally {
            // This runs on success and on failure alike, so the device is released even when
            // rendering throws.
            if (device != null)
                device.dispose();
        }
    }
    
    /**
     * Converts StreamBasedSource to different Save Formats.
     *
     * @param source        The EPUB Source.
     * @param saveOptions   The DocSaveOptions.
     * @param outputPath    The path to output file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,DocSaveOptions,string)")
    public ConversionResult2 convertEpub(StreamBasedSource source, DocSaveOptions saveOptions, String outputPath) {
        // A new provider is made from outputPath on every call and is not disposed here.
        return convertEpub(source, saveOptions, new SpecifiedFileStreamProvider(outputPath));
    }

    /**
     * Serializes StreamBasedSource to Images.
     *
     * @param source                The EPUB Source.
     * @param imageSaveOptions      The ImageSaveOptions.
     * @param outputStreamProvider  The ICreateStreamProvider interface, that creates data streams for save paging process.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,ImageSaveOptions,ICreateStreamProvider)")
    public ConversionResult2 convertEpub(StreamBasedSource source, ImageSaveOptions imageSaveOptions, ICreateStreamProvider outputStreamProvider) {
        // The device lifetime matches the DocSaveOptions overload. It is created outside the try
        // and disposed after the renderer.
        ImageDevice device = new ImageDevice(imageSaveOptions, outputStreamProvider);
        try {
            return renderDocument(source, device);
        } finally {
            if (device != null)
                device.dispose();
        }
    }

    /**
     * Serializes StreamBasedSource to Images.
     *
     * @param source        The EPUB Source.
     * @param imageOptions  The ImageSaveOptions.
     * @param outputPath    The path to output file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,ImageSaveOptions,string)")
    public ConversionResult2 convertEpub(StreamBasedSource source, ImageSaveOptions imageOptions, String outputPath) {
        return convertEpub(source, imageOptions, new SpecifiedFileStreamProvider(outputPath));
    }

    /**
     * Serializes StreamBasedSource to PDF document.
     *
     * @param source                The EPUB Source.
     * @param pdfSaveOptions        The PdfSaveOptions.
     * @param outputStreamProvider  The ICreateStreamProvider interface, that creates data streams for save paging process.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,PdfSaveOptions,ICreateStreamProvider)")
    public ConversionResult2 convertEpub(StreamBasedSource source, PdfSaveOptions pdfSaveOptions, ICreateStreamProvider outputStreamProvider) {
        // The device lifetime matches the DocSaveOptions overload. It is created outside the try
        // and disposed after the renderer.
        PdfDevice device = new PdfDevice(pdfSaveOptions, outputStreamProvider);
        try {
            return renderDocument(source, device);
        } finally {
            if (device != null)
                device.dispose();
        }
    }

    /**
     * Serializes StreamBasedSource to PDF document.
     *
     * @param source            The Epub Source.
     * @param pdfSaveOptions    The PdfSaveOptions.
     * @param outputPath        The path to output file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,PdfSaveOptions,string)")
    public ConversionResult2 convertEpub(StreamBasedSource source, PdfSaveOptions pdfSaveOptions, String outputPath) {
        return convertEpub(source, pdfSaveOptions, new SpecifiedFileStreamProvider(outputPath));
    }

    /**
     * Serializes StreamBasedSource to XPS document.
     *
     * @param source                The EPUB Source.
     * @param xpsSaveOptions        The XpsSaveOptions.
     * @param outputStreamProvider  The ICreateStreamProvider interface, that creates data streams for save paging process.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,XpsSaveOptions,ICreateStreamProvider)")
    public ConversionResult2 convertEpub(StreamBasedSource source, XpsSaveOptions xpsSaveOptions, ICreateStreamProvider outputStreamProvider) {
        // The device lifetime matches the DocSaveOptions overload. It is created outside the try
        // and disposed after the renderer.
        XpsDevice device = new XpsDevice(xpsSaveOptions, outputStreamProvider);
        try {
            return renderDocument(source, device);
        } finally {
            if (device != null)
                device.dispose();
        }
    }

    /**
     * Serializes StreamBasedSource to XPS document.
     *
     * @param source            The EPUB Source.
     * @param xpsSaveOptions    The XpsSaveOptions.
     * @param outputPath        The path to output file.
     * @return ConversionResult2.empty.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Converters.EpubConverter.ConvertEPUB(StreamBasedSource,XpsSaveOptions,string)")
    public ConversionResult2 convertEpub(StreamBasedSource source, XpsSaveOptions xpsSaveOptions, String outputPath) {
        return convertEpub(source, xpsSaveOptions, new SpecifiedFileStreamProvider(outputPath));
    }
}
