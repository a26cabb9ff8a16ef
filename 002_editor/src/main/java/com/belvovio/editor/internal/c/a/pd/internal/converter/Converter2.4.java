package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Setter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.Device;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides various methods for conversion.
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(
        mapped = true,
        matchState = "origin",
        remark = "",
        arityId = "",
        nameId = "",
        truncatedId = "",
        id = "T:Aspose.Html.Converters.Converter"
)
public class Converter2 {

    /**
     * Created once, when the class is loaded, and shared by every caller.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            id = "F:Aspose.Html.Converters.Converter._templateConverter"
    )
    private static TemplateConverter templateConverter = new TemplateConverter2();

    @ApiField
    @ApiStatic
    @DocReference(
            id = "F:Aspose.Html.Converters.Converter._svgConverter"
    )
    private static SvgConverter svgConverter;

    @ApiField
    @ApiStatic
    @DocReference(
            id = "F:Aspose.Html.Converters.Converter._htmlConverter"
    )
    private static HtmlConverter htmlConverter;

    @ApiField
    @ApiStatic
    @DocReference(
            id = "F:Aspose.Html.Converters.Converter._epubConverter"
    )
    private static EpubConverter2 epubConverter;

    @ApiField
    @ApiStatic
    @DocReference(
            id = "F:Aspose.Html.Converters.Converter._mhtmlConverter"
    )
    private static MHTMLConverter mhtmlConverter;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(
            id = "F:Aspose.Html.Converters.Converter.markdownConverter"
    )
    private static MarkdownConverter markdownConverter;

    @ApiField
    @DocReference(
            id = "T:Aspose.Html.Converters.Converter.ScriptScope"
    )
    private static class ScriptScope extends RestorableScope<Integer> {
        /**
         * Leaves the getter, setter and value exactly as given. Nothing is read from a
         * Configuration.
         */
        public ScriptScope(Setter<Integer> getter, Setter<Integer> setter, Integer value) {
            super(getter, setter, value);
        }

        /**
         * Builds a scope over the security value of conf. The value passed to RestorableScope is
         * the current security value with bit 0x80 also set and every other bit kept. For example,
         * a current value of 0x05 gives 0x85. A value that already has 0x80 set is passed on
         * unchanged, so building this scope twice in a row yields the same value.
         */
        public ScriptScope(Configuration conf) {
            // Both the getter and the setter go through conf at each call rather than through a
            // copy, so they always see the security value conf holds at that moment. Only the
            // third argument is fixed, and it is computed once, at construction.
            super(
                    new Function0() {
                        public Integer getValue() {
                            return conf.getSecurity();
                        }

                        @Override
                        public Object invoke() {
                            // Defers to getValue so both entry points read the same live value
                            // from conf. The Object result is the boxed Integer.
                            return getValue();
                        }
                    },
                    new Setter<Integer>() {
                        @Override
                        public void setValue(Integer obj) {
                            // Writes straight into conf, the same object the getter reads, so the
                            // next getter call reports whatever was set here.
                            conf.setSecurity(obj);
                        }
                    },
                    conf.getSecurity() | 0x80
            );
        }
    }

    /**
     * Saves HTML document into DOC file using specified path via DocSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for DOC.
     * @param destinationDoc The destination DOC file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,DocSaveOptions,string)"
    )
    public static void convertToFile(Url sourceUrl, Configuration configuration, DocSaveOptions options, String destinationDoc) {
        // A fresh HtmlSource is built for each call, so nothing from the URL or configuration
        // carries over between calls. All overloads share the one static htmlConverter.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, destinationDoc));
    }

    /**
     * Saves HTML document into image using stream provider via ImageSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for image.
     * @param streamProvider The <see cref="IStreamProvider"/> which provide the Stream to save.
     */
    @PreservedMember
    public static void convertWithStreamProvider(Url sourceUrl, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider streamProvider) {
        // The source is built from both the URL and the configuration, and the converter writes
        // through streamProvider.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, streamProvider));
    }

    /**
     * Saves HTML document into the stream per the ImageSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for the stream.
     * @param outputStream The stream to save.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)"
    )
    public static void convertToStream(Url sourceUrl, Configuration configuration, ImageSaveOptions options, OutputStream outputStream) {
        // The whole converted output is collected in memory before anything reaches outputStream.
        // Peak memory therefore grows with the size of the image, and if the conversion throws,
        // outputStream receives nothing at all.
        MemoryStream2 ms = new MemoryStream2();
        // The static type of options selects the ImageSaveOptions overload of
        // convertWithStreamProvider. The configuration is passed through unchanged.
        convertWithStreamProvider(sourceUrl, configuration, options, new Device.UserStreamProvider(ms));
        try {
            // All bytes are copied in a single write. outputStream is neither flushed nor closed
            // here, so the caller keeps ownership of it.
            outputStream.write(ms.toArray());
        } catch (IOException e) {
            // The checked IOException is wrapped so the method can keep a signature without
            // throws. The original exception is kept as the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves HTML document into image file using specified path via ImageSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for image.
     * @param destinationImage The destination image path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,ImageSaveOptions,string)"
    )
    public static void convertToFile(Url sourceUrl, Configuration configuration, ImageSaveOptions options, String destinationImage) {
        // The image is written to the path in destinationImage. The source is built per call from
        // the URL and configuration.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, destinationImage));
    }

    /**
     * Saves HTML document into an MHT file using specified path via MHTMLSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for MHTML.
     * @param destinationMHT The destination MHTML file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,MHTMLSaveOptions,string)"
    )
    public static void convertToFile(Url sourceUrl, Configuration configuration, MHTMLSaveOptions options, String destinationMHT) {
        // Unlike most overloads, this one builds an HTMLDocument rather than an HtmlSource from
        // the URL and configuration, and hands that to convertHtml.
        HTMLDocument source = new HTMLDocument(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, destinationMHT));
    }

    /**
     * Saves HTML document into Markdown file using specified path via MarkdownSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for Markdown.
     * @param destinationMarkdown The destination Markdown file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,MarkdownSaveOptions,string)"
    )
    public static void convertToFile(Url sourceUrl, Configuration configuration, MarkdownSaveOptions options,
            String destinationMarkdown) {
        // Builds an HtmlSource, not an HTMLDocument, even though the Markdown output is file based
        // like MHTML.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, destinationMarkdown));
    }

    /**
     * Saves HTML document into the stream per the PdfSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for the stream.
     * @param outputStream The stream to save PDF.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)"
    )
    public static void convertToStream(Url sourceUrl, Configuration configuration, PdfSaveOptions options, OutputStream outputStream) {
        // Buffers the full PDF in memory and copies it to outputStream only after the conversion
        // returns. A failed conversion leaves outputStream untouched.
        MemoryStream2 ms = new MemoryStream2();
        // Because options is typed as PdfSaveOptions, this resolves to the PDF overload that takes
        // a stream provider.
        convertWithStreamProvider(sourceUrl, configuration, options, new Device.UserStreamProvider(ms));
        try {
            // One write of the complete buffer. Flushing and closing outputStream stay with the
            // caller.
            outputStream.write(ms.toArray());
        } catch (IOException e) {
            // Wrapped as an unchecked exception with the IOException as its cause, so callers need
            // no throws clause.
            throw new RuntimeException(e);
        }
    }


    /**
     * Saves HTML document into PDF using stream provider via PdfSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for PDF.
     * @param streamProvider The <see cref="IStreamProvider"/> which provide the Stream to save.
     */
    @PreservedMember
    public static void convertWithStreamProvider(Url sourceUrl, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider streamProvider) {
        // Builds a new HtmlSource from the URL and configuration for this PDF conversion only.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, streamProvider));
    }


    /**
     * Saves HTML document into PDF file using specified path via PdfSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for PDF.
     * @param destinationPDF The destination PDF file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,PdfSaveOptions,string)"
    )
    public static void convertToFile(Url sourceUrl, Configuration configuration, PdfSaveOptions options, String destinationPDF) {
        // Per-call HtmlSource from the URL and configuration, with the PDF written to
        // destinationPDF.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, destinationPDF));
    }

    /**
     * Saves HTML document into the stream per the XpsSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for the stream.
     * @param outputStream The stream to save XPS.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)"
    )
    public static void convertToStream(Url sourceUrl, Configuration configuration, XpsSaveOptions options, OutputStream outputStream) {
        // Same buffering as the PDF and image variants. The entire XPS output is held in memory
        // until conversion finishes.
        MemoryStream2 ms = new MemoryStream2();
        // The XpsSaveOptions type of options picks the XPS stream-provider overload.
        convertWithStreamProvider(sourceUrl, configuration, options, new Device.UserStreamProvider(ms));
        try {
            // outputStream receives the bytes in a single write and is left open.
            outputStream.write(ms.toArray());
        } catch (IOException e) {
            // Any IOException from outputStream surfaces as a RuntimeException carrying the
            // original as its cause.
            throw new RuntimeException(e);
        }
    }


    /**
     * Saves HTML document into XPS using stream provider via XpsSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for XPS.
     * @param streamProvider The <see cref="IStreamProvider"/> which provide the Stream to save.
     */
    @PreservedMember
    public static void convertWithStreamProvider(Url sourceUrl, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider streamProvider) {
        // Same pattern as the PDF and image stream-provider overloads, with XpsSaveOptions
        // selecting the XPS path.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, streamProvider));
    }


    /**
     * Saves HTML document into XPS file using specified path via XpsSaveOptions.
     *
     * @param sourceUrl The source URL.
     * @param configuration The configuration of the source URL.
     * @param options The save options for XPS.
     * @param destinationXPS The destination XPS file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,XpsSaveOptions,string)"
    )
    public static void convertToFile(Url sourceUrl, Configuration configuration, XpsSaveOptions options, String destinationXPS) {
        // Per-call HtmlSource from the URL and configuration, with the XPS written to
        // destinationXPS.
        HtmlSource source = new HtmlSource(sourceUrl, configuration);
        writeResult(htmlConverter.convertHtml(source, options, destinationXPS));
    }


    /**
     * Saves HTML document into DOC file using specified path via DocSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for DOC.
     * @param destinationDoc The destination DOC file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,DocSaveOptions,string)"
    )
    public static void convertToFile(Url url, DocSaveOptions options, String destinationDoc) {
        // No configuration is given, so HtmlSource is built from the URL alone.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, destinationDoc));
    }

    /**
     * Saves HTML document into DOC using stream provider via DocSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for DOC.
     * @param streamProvider The <see cref="IStreamProvider"/> which provide the Stream to save.
     */
    @PreservedMember
    public static void convertWithStreamProvider(Url url, DocSaveOptions options, ICreateStreamProvider streamProvider) {
        // Built from the URL alone. The DOC output goes to whatever stream streamProvider
        // supplies.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, streamProvider));
    }


    /**
     * Saves HTML document into the stream per the DocSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for the stream.
     * @param outputStream The stream to save.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,DocSaveOptions,ICreateStreamProvider)",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,DocSaveOptions,ICreateStreamProvider)"
    )
    public static void convertToStream(Url url, DocSaveOptions options, OutputStream outputStream) {
        // Collects the DOC output in memory first. Nothing is written to outputStream unless the
        // conversion returns normally.
        MemoryStream2 ms = new MemoryStream2();
        // Uses the overload without a configuration, so the HtmlSource is built from the URL
        // alone.
        convertWithStreamProvider(url, options, new Device.UserStreamProvider(ms));
        try {
            // A single write of the whole buffer. The stream is not flushed or closed here.
            outputStream.write(ms.toArray());
        } catch (IOException e) {
            // Rethrown unchecked, with the IOException kept as the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves HTML document into image file using specified path via ImageSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for image.
     * @param destinationImage The destination image path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,ImageSaveOptions,string)"
    )
    public static void convertToFile(Url url, ImageSaveOptions options, String destinationImage) {
        // Built from the URL alone, with the image written to destinationImage.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, destinationImage));
    }

    /**
     * Saves HTML document into image using stream provider via ImageSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for image.
     * @param streamProvider The <see cref="IStreamProvider"/> which provide the Stream to save.
     */
    @PreservedMember
    public static void convertWithStreamProvider(Url url, ImageSaveOptions options, ICreateStreamProvider streamProvider) {
        // Built from the URL alone. The image goes through streamProvider.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, streamProvider));
    }

    /**
     * Saves HTML document into the stream per the ImageSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for the stream.
     * @param outputStream The stream to save.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,ImageSaveOptions,ICreateStreamProvider)",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,ImageSaveOptions,ICreateStreamProvider)"
    )
    public static void convertToStream(Url url, ImageSaveOptions options, OutputStream outputStream) {
        // The full image output is held in memory before the copy.
        MemoryStream2 ms = new MemoryStream2();
        // Resolves to the ImageSaveOptions stream-provider overload that takes no configuration.
        convertWithStreamProvider(url, options, new Device.UserStreamProvider(ms));
        try {
            // outputStream stays open after this write, and the caller owns it.
            outputStream.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Saves HTML document into an MHT file using specified path via MHTMLSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for MHTML.
     * @param destinationMHT The destination MHTML file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,MHTMLSaveOptions,string)"
    )
    public static void convertToFile(Url url, MHTMLSaveOptions options, String destinationMHT) {
        // Like the MHTML overload that takes a configuration, this builds an HTMLDocument rather
        // than an HtmlSource, here from the URL alone.
        HTMLDocument source = new HTMLDocument(url);
        writeResult(htmlConverter.convertHtml(source, options, destinationMHT));
    }

    /**
     * Saves HTML document into Markdown file using specified path via MarkdownSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for Markdown.
     * @param destinationMarkdown The destination Markdown file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,MarkdownSaveOptions,string)"
    )
    public static void convertToFile(Url url, MarkdownSaveOptions options, String destinationMarkdown) {
        // Uses an HtmlSource from the URL alone, unlike the MHTML overload, which builds an
        // HTMLDocument.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, destinationMarkdown));
    }

    /**
     * Saves HTML document into the stream per the PdfSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for the stream.
     * @param outputStream The stream to save PDF.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,PdfSaveOptions,ICreateStreamProvider)",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,PdfSaveOptions,ICreateStreamProvider)"
    )
    public static void convertToStream(Url url, PdfSaveOptions options, OutputStream outputStream) {
        // Output is buffered completely before being copied, so a failed conversion writes nothing
        // to outputStream.
        MemoryStream2 ms = new MemoryStream2();
        // The PdfSaveOptions type of options selects the PDF overload without a configuration.
        convertWithStreamProvider(url, options, new Device.UserStreamProvider(ms));
        try {
            // Copies everything in one write and leaves outputStream open.
            outputStream.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves HTML document into PDF using stream provider via PdfSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for PDF.
     * @param streamProvider The <see cref="IStreamProvider"/> which provide the Stream to save.
     */
    @PreservedMember
    public static void convertWithStreamProvider(Url url, PdfSaveOptions options, ICreateStreamProvider streamProvider) {

        // Built from the URL alone. The PDF goes through streamProvider.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, streamProvider));
    }


    /**
     * Saves HTML document into PDF file using specified path via PdfSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for PDF.
     * @param destinationPDF The destination PDF file path.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,PdfSaveOptions,string)"
    )
    public static void convertToFile(Url url, PdfSaveOptions options, String destinationPDF) {
        // Built from the URL alone, with the PDF written to destinationPDF.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, destinationPDF));
    }

    /**
     * Saves HTML document into the stream per the XpsSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for the stream.
     * @param outputStream The stream to save XPS.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            mapped = true,
            matchState = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            remark = "",
            arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)",
            nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML",
            truncatedId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,XpsSaveOptions,ICreateStreamProvider)",
            id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,XpsSaveOptions,ICreateStreamProvider)"
    )
    public static void convertToStream(Url url, XpsSaveOptions options, OutputStream outputStream) {
        // The whole XPS result is kept in memory until conversion finishes.
        MemoryStream2 ms = new MemoryStream2();
        // Static overload resolution on XpsSaveOptions picks the XPS stream-provider overload
        // without a configuration.
        convertWithStreamProvider(url, options, new Device.UserStreamProvider(ms));
        try {
            // A single write of the complete buffer. outputStream is neither flushed nor closed.
            outputStream.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves HTML document into XPS using stream provider via XpsSaveOptions.
     *
     * @param url The source URL.
     * @param options The save options for XPS.
     * @param streamProvider The <see cref="IStreamProvider"/> which provide the Stream to save.
     */
    @PreservedMember
    public static void convertWithStreamProvider(Url url, XpsSaveOptions options, ICreateStreamProvider streamProvider) {
        // Built from the URL alone. The XPS output goes through streamProvider.
        HtmlSource source = new HtmlSource(url);
        writeResult(htmlConverter.convertHtml(source, options, streamProvider));
    }

}
