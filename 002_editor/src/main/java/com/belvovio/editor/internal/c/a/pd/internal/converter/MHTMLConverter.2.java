/*
 * Declares how a StreamBasedSource is converted into four output kinds, chosen by the type of the
 * save-options argument: DocSaveOptions, ImageSaveOptions, PdfSaveOptions or XpsSaveOptions. Each
 * kind comes as a pair of overloads that differ only in where output goes: an
 * ICreateStreamProvider that supplies the output streams, or a single output path. Every overload
 * returns a ConversionResult2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;

/**
 * Java picks an overload at compile time from the static types of the arguments. A bare null for
 * the options or for the third argument matches several overloads and will not compile without a
 * cast.
 */
@DocReference(value = "T:Aspose.Html.Converters.IMHTMLConverter")
public interface MHTMLConverter {
    
    /**
     * Stream-provider form: output is written to streams obtained from outputStreamProvider, not
     * to a named file.
     */
    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,DocSaveOptions,ICreateStreamProvider)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final DocSaveOptions saveOptions, final ICreateStreamProvider outputStreamProvider);

    /**
     * Path form of the DocSaveOptions conversion, with output going to outputPath.
     */
    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,DocSaveOptions,string)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final DocSaveOptions saveOptions, final String outputPath);

    /**
     * Same shape as the DocSaveOptions pair, selected by an ImageSaveOptions argument.
     */
    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,ImageSaveOptions,ICreateStreamProvider)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final ImageSaveOptions imageSaveOptions, final ICreateStreamProvider outputStreamProvider);

    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,ImageSaveOptions,string)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final ImageSaveOptions imageSaveOptions, final String outputPath);

    /**
     * PDF pair: stream-provider form first, then the path form below.
     */
    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,PdfSaveOptions,ICreateStreamProvider)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final PdfSaveOptions pdfSaveOptions, final ICreateStreamProvider outputStreamProvider);

    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,PdfSaveOptions,string)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final PdfSaveOptions pdfSaveOptions, final String outputPath);

    /**
     * XPS pair, which completes the four option types with the same two output forms.
     */
    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,XpsSaveOptions,ICreateStreamProvider)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final XpsSaveOptions xpsSaveOptions, final ICreateStreamProvider outputStreamProvider);

    @DocReference(value = "M:Aspose.Html.Converters.IMHTMLConverter.ConvertMHTML(StreamBasedSource,XpsSaveOptions,string)")
    ConversionResult2 convertMhtml(final StreamBasedSource source, final XpsSaveOptions xpsSaveOptions, final String outputPath);
}
