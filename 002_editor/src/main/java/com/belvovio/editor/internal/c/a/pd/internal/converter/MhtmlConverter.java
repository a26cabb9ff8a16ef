/*
 * Converts an MHTML source into DOC, image, PDF or XPS output by creating the matching rendering
 * device and passing it to one shared Convert routine. Each format has two entry points: one takes
 * an ICreateStreamProvider, and one takes an output file path, wraps it in a
 * SpecifiedFileStreamProvider and delegates. The MhtmlRenderer and the device are each disposed in
 * finally blocks, the renderer first, whether rendering succeeds or throws.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.doc.DocDevice;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.SpecifiedFileStreamProvider;
import com.belvovio.editor.internal.html.rendering.MhtmlRenderer;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;
import com.belvovio.editor.internal.html.rendering.xps.XpsDevice;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfDevice;

@Constructed
@DocReference(reference = "T:Aspose.Html.Converters.MHTMLConverter")
public final class MhtmlConverter implements MHTMLConverter {

    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.Convert(StreamBasedSource,IDevice)")
    @ApiField
    private ConversionResult2 Convert(StreamBasedSource source, RenderingDevice device) {
        MhtmlRenderer renderer = new MhtmlRenderer(Stream.class);
        try {
            renderer.render(device, source.getSourceStream(), source.getConfiguration());
        } finally {
            if (renderer != null) {
                renderer.dispose();
            }
        }

        return ConversionResult2.empty;
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,DocSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, DocSaveOptions outOptions, ICreateStreamProvider streamProvider) {
        // The device writes through streamProvider; it is disposed after Convert returns or
        // throws, by which point the renderer is already disposed.
        DocDevice docDevice = new DocDevice(outOptions, streamProvider);
        try {
            return Convert(source, docDevice);
        } finally {
            if (docDevice != null) {
                docDevice.dispose();
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,DocSaveOptions,string)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, DocSaveOptions outOptions, String outFile) {
        // Wraps the file path in a provider and delegates to the stream-provider overload, which
        // disposes the device.
        return convertMhtml(source, outOptions, new SpecifiedFileStreamProvider(outFile));
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,ImageSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, ImageSaveOptions outOptions, ICreateStreamProvider streamProvider) {
        // Same pattern as the DOC case: an image device is created, rendered into and disposed in
        // finally.
        ImageDevice imageDevice = new ImageDevice(outOptions, streamProvider);
        try {
            return Convert(source, imageDevice);
        } finally {
            if (imageDevice != null) {
                imageDevice.dispose();
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,ImageSaveOptions,string)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, ImageSaveOptions outOptions, String outFile) {
        // File-path form of the image conversion.
        return convertMhtml(source, outOptions, new SpecifiedFileStreamProvider(outFile));
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,PdfSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, PdfSaveOptions outOptions, ICreateStreamProvider streamProvider) {
        // A PDF device is created from the options and provider, and it is disposed after
        // rendering.
        PdfDevice pdfDevice = new PdfDevice(outOptions, streamProvider);
        try {
            return Convert(source, pdfDevice);
        } finally {
            if (pdfDevice != null) {
                pdfDevice.dispose();
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,PdfSaveOptions,string)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, PdfSaveOptions outOptions, String outFile) {
        // File-path form of the PDF conversion.
        return convertMhtml(source, outOptions, new SpecifiedFileStreamProvider(outFile));
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,XpsSaveOptions,ICreateStreamProvider)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, XpsSaveOptions outOptions, ICreateStreamProvider streamProvider) {
        // An XPS device is created, rendered into and disposed in finally.
        XpsDevice xpsDevice = new XpsDevice(outOptions, streamProvider);
        try {
            return Convert(source, xpsDevice);
        } finally {
            if (xpsDevice != null) {
                xpsDevice.dispose();
            }
        }
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Converters.MHTMLConverter.ConvertMHTML(StreamBasedSource,XpsSaveOptions,string)")
    public final ConversionResult2 convertMhtml(StreamBasedSource source, XpsSaveOptions outOptions, String outFile) {
        // File-path form of the XPS conversion.
        return convertMhtml(source, outOptions, new SpecifiedFileStreamProvider(outFile));
    }
}
