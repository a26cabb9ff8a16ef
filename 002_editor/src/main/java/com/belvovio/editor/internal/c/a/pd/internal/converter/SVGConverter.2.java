package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.SvgRenderer;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;
import com.belvovio.editor.internal.html.rendering.xps.XpsDevice;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.SpecifiedFileStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.doc.DocDevice;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfDevice;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * SVG converter.
 */
@Constructed
@DocReference(name = "T:Aspose.Html.Converters.SVGConverter")
public final class SVGConverter implements OutputStreamContext {

    @ApiField

    /**
     * Converts SVG document with given Rendering device.
     *
     * @param source SVG source.
     * @param device Rendering device.
     * @return Conversion result.
     */
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.Convert(SVGSource,IDevice)")
    private ConversionResult2 convert(SVGSource source, RenderingDevice device) {
        // The renderer is disposed even when rendering throws.
        SvgRenderer renderer2 = new SvgRenderer();
        try {
            renderer2.render(device, source.getDocumentSvg());
        } finally {
            if (renderer2 != null) {
                renderer2.dispose();
            }
        }

        // The document is disposed only when the source owns it, as the URL, file and string
        // constructors mark it. Otherwise the caller stays responsible for closing it.
        if (source.isShouldBeDisposed()) {
            source.getDocumentSvg().dispose();
        }
        // Output goes through the device's stream provider, so the result carries no data and is
        // always the shared empty instance.
        return ConversionResult2.empty;
    }

    /**
     * Converts SVG document to file.
     *
     * @param svgDocument SVG document.
     * @param options     Options.
     * @param filePath    File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGDocument,DocSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGDocument svgDocument, DocSaveOptions options, String filePath) {
        // Wraps the caller's document in a new source and writes to the given path through a file
        // stream provider. The image, PDF and XPS overloads below follow the same pattern.
        return convertSVG(new SVGSource(svgDocument), options, new SpecifiedFileStreamProvider(filePath));
    }

    /**
     * Converts SVG document to file.
     *
     * @param svgDocument SVG document.
     * @param options     Options.
     * @param filePath    File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGDocument,ImageSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGDocument svgDocument, ImageSaveOptions options, String filePath) {
        return convertSVG(new SVGSource(svgDocument), options, new SpecifiedFileStreamProvider(filePath));
    }

    /**
     * Converts SVG document to file.
     *
     * @param svgDocument SVG document.
     * @param options     Options.
     * @param filePath    File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGDocument,PdfSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGDocument svgDocument, PdfSaveOptions options, String filePath) {
        return convertSVG(new SVGSource(svgDocument), options, new SpecifiedFileStreamProvider(filePath));
    }

    /**
     * Converts SVG document to file.
     *
     * @param svgDocument SVG document.
     * @param options     Options.
     * @param filePath    File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGDocument,XpsSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGDocument svgDocument, XpsSaveOptions options, String filePath) {
        return convertSVG(new SVGSource(svgDocument), options, new SpecifiedFileStreamProvider(filePath));
    }

    /**
     * Converts SVG document.
     *
     * @param source         SVG source.
     * @param options        Options.
     * @param streamProvider Stream provider.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,DocSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertSVG(SVGSource source, DocSaveOptions options, ICreateStreamProvider streamProvider) {
        // The device is released in finally, after convert has already disposed an owned source
        // document. The document is therefore closed before the device that rendered it.
        DocDevice device = new DocDevice(options, streamProvider);
        try {
            return convert(source, device);
        } finally {
            if (device != null) {
                device.dispose();
            }
        }
    }

    /**
     * Converts SVG document to the file.
     *
     * @param source   SVG source.
     * @param options  Options.
     * @param filePath File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,DocSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGSource source, DocSaveOptions options, String filePath) {
        // Path overloads only turn the target into a stream provider. All rendering goes through
        // the provider overload.
        return convertSVG(source, options, new SpecifiedFileStreamProvider(filePath));
    }

    /**
     * Converts SVG document to image.
     *
     * @param source         SVG source.
     * @param options        Options.
     * @param streamProvider Stream provider.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,ImageSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertSVG(SVGSource source, ImageSaveOptions options, ICreateStreamProvider streamProvider) {
        // Same device lifecycle as the document variant: released after convert returns or throws.
        ImageDevice device = new ImageDevice(options, streamProvider);
        try {
            return convert(source, device);
        } finally {
            if (device != null) {
                device.dispose();
            }
        }
    }

    /**
     * Converts SVG document to the file.
     *
     * @param source   SVG source.
     * @param options  Options.
     * @param filePath File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,ImageSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGSource source, ImageSaveOptions options, String filePath) {
        return convertSVG(source, options, new SpecifiedFileStreamProvider(filePath));
    }

    /**
     * Converts SVG document to PDF document.
     *
     * @param source         SVG source.
     * @param options        Options.
     * @param streamProvider Storage.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,PdfSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertSVG(SVGSource source, PdfSaveOptions options, ICreateStreamProvider streamProvider) {
        // Same device lifecycle as the document variant: released after convert returns or throws.
        PdfDevice device = new PdfDevice(options, streamProvider);
        try {
            return convert(source, device);
        } finally {
            if (device != null) {
                device.dispose();
            }
        }
    }

    /**
     * Converts SVG document to the file.
     *
     * @param source   SVG source.
     * @param options  Options.
     * @param filePath File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,PdfSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGSource source, PdfSaveOptions options, String filePath) {
        return convertSVG(source, options, new SpecifiedFileStreamProvider(filePath));
    }

    /**
     * Converts SVG document to XPS document.
     *
     * @param source         SVG source.
     * @param options        Options.
     * @param streamProvider Storage.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,XpsSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertSVG(SVGSource source, XpsSaveOptions options, ICreateStreamProvider streamProvider) {
        // Same device lifecycle as the document variant: released after convert returns or throws.
        XpsDevice device = new XpsDevice(options, streamProvider);
        try {
            return convert(source, device);
        } finally {
            if (device != null) {
                device.dispose();
            }
        }
    }

    /**
     * Converts SVG document to the file.
     *
     * @param source   SVG source.
     * @param options  Options.
     * @param filePath File path.
     * @return Conversion result.
     */
    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Converters.SVGConverter.ConvertSVG(SVGSource,XpsSaveOptions,string)")
    public final ConversionResult2 convertSVG(SVGSource source, XpsSaveOptions options, String filePath) {
        return convertSVG(source, options, new SpecifiedFileStreamProvider(filePath));
    }
}
