package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.InputStreamCollectionProvider;
import com.belvovio.editor.internal.html.rendering.UserStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

// Static entry points that convert MHTML, Markdown and SVG input into files, streams and stream providers.
@DocReference(publicApi = true, matchKind = "origin", tag = "", countedId = "", shortId = "", truncatedId = "", id = "T:Aspose.Html.Converters.Converter")
@PreservedMember
@ApiStatic
@ApiMember
public class Converter2 {

    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter epubConverter;

    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;

    /**
     * Has no initializer in its declaration, unlike templateConverter. Every MHTML entry point
     * below dereferences it, so it must be assigned before the first MHTML call.
     */
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MhtmlConverter mhtmlConverter;

    /**
     * Has no initializer in its declaration. All SVG entry points dereference it, so it must be
     * assigned before the first SVG call.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Converters.Converter._svgConverter")
    @ApiStatic
    private static SvgConverter svgConverter;

    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new TemplateConverterImpl();

    /**
     * Has no initializer in its declaration. Every Markdown entry point dereferences it, so it
     * must be assigned before the first Markdown call.
     */
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter.markdownConverter")
    @FieldMarker
    private static MarkdownConverter markdownConverter;

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,ImageSaveOptions,ICreateStreamProvider)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMHTML", countedId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void writeMhtmlImage(String sourcePath, ImageSaveOptions imageSaveOptions, OutputStream res) {
        // The whole converted output is held in memory before anything reaches the caller's
        // stream, so memory use grows with the output size.
        MemoryStream2 ms = new MemoryStream2();
        // Conversion finishes before res is touched. If it throws, res receives no bytes at all
        // rather than a partial document.
        convertMhtmlImage(sourcePath, imageSaveOptions, new UserStreamProvider(ms));

        try {
            // The buffer goes out in a single write. res is neither flushed nor closed here, so
            // the caller keeps ownership of it.
            res.write(ms.toArray());
        } catch (IOException e) {
            // The IOException is rethrown unchecked, which keeps this public signature free of a
            // throws clause.
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtmlImage(String sourcePath, ImageSaveOptions imageSaveOptions, ICreateStreamProvider res) {
        // The source is built before the try block. If this constructor throws, there is nothing
        // yet to dispose.
        StreamBasedSource mhtmlSource = new StreamBasedSource(sourcePath);

        try {
            handleResult(mhtmlConverter.convert(mhtmlSource, imageSaveOptions, res));
        } finally {
            // The finally block disposes the source whether the conversion returns or throws.
            if (mhtmlSource != null) {
                mhtmlSource.dispose();
            }

        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,ImageSaveOptions,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMHTML", countedId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void convertMhtmlImageToFile(String sourcePath, ImageSaveOptions imageSaveOptions, String res) {
        // Same lifecycle as convertMhtmlImage. Here the output goes to the path in res, not to a
        // stream provider.
        StreamBasedSource mhtmlSource = new StreamBasedSource(sourcePath);

        try {
            handleResult(mhtmlConverter.convert(mhtmlSource, imageSaveOptions, res));
        } finally {
            if (mhtmlSource != null) {
                mhtmlSource.dispose();
            }

        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,PdfSaveOptions,ICreateStreamProvider)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMHTML", countedId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void writeMhtmlPdf(String sourcePath, PdfSaveOptions pdfSaveOptions, OutputStream res) {
        // Same buffering as writeMhtmlImage: res gets one write, and only after conversion has
        // succeeded.
        MemoryStream2 ms = new MemoryStream2();
        convertMhtmlPdf(sourcePath, pdfSaveOptions, new UserStreamProvider(ms));

        try {
            res.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtmlPdf(String sourcePath, PdfSaveOptions pdfSaveOptions, ICreateStreamProvider res) {
        // The source is disposed in the finally block below on both success and failure.
        StreamBasedSource mhtmlSource = new StreamBasedSource(sourcePath);

        try {
            handleResult(mhtmlConverter.convert(mhtmlSource, pdfSaveOptions, res));
        } finally {
            if (mhtmlSource != null) {
                mhtmlSource.dispose();
            }

        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,PdfSaveOptions,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMHTML", countedId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void convertMhtmlPdfToFile(String sourcePath, PdfSaveOptions pdfSaveOptions, String res) {
        // The source is disposed in the finally block below on both success and failure. Output
        // goes to the path in res.
        StreamBasedSource mhtmlSource = new StreamBasedSource(sourcePath);

        try {
            handleResult(mhtmlConverter.convert(mhtmlSource, pdfSaveOptions, res));
        } finally {
            if (mhtmlSource != null) {
                mhtmlSource.dispose();
            }

        }

    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,XpsSaveOptions,ICreateStreamProvider)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMHTML", countedId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void writeMhtmlXps(String sourcePath, XpsSaveOptions xpsSaveOptions, OutputStream res) {
        // Same buffering as writeMhtmlImage: res gets one write, and only after conversion has
        // succeeded.
        MemoryStream2 ms = new MemoryStream2();
        convertMhtmlXps(sourcePath, xpsSaveOptions, new UserStreamProvider(ms));

        try {
            res.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtmlXps(String sourcePath, XpsSaveOptions xpsSaveOptions, ICreateStreamProvider res) {
        // The source is disposed in the finally block below on both success and failure.
        StreamBasedSource mhtmlSource = new StreamBasedSource(sourcePath);

        try {
            handleResult(mhtmlConverter.convert(mhtmlSource, xpsSaveOptions, res));
        } finally {
            if (mhtmlSource != null) {
                mhtmlSource.dispose();
            }

        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,XpsSaveOptions,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMHTML", countedId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void convertMhtmlXpsToFile(String sourcePath, XpsSaveOptions xpsSaveOptions, String res) {
        // The source is disposed in the finally block below on both success and failure. Output
        // goes to the path in res.
        StreamBasedSource mhtmlSource = new StreamBasedSource(sourcePath);

        try {
            handleResult(mhtmlConverter.convert(mhtmlSource, xpsSaveOptions, res));
        } finally {
            if (mhtmlSource != null) {
                mhtmlSource.dispose();
            }

        }

    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(Stream,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#2)", tag = "", publicApi = true, truncatedId = "")
    public static HTMLDocument convertMarkdown(InputStream res, String pathToResources) {
        // The InputStream is wrapped through Stream.fromJava and is not closed here, so the caller
        // still owns res.
        return markdownConverter.convert(Stream.fromJava(res), pathToResources);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(Stream,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#2)", tag = "", publicApi = true, truncatedId = "")
    public static HTMLDocument convertMarkdownStream(Stream res, String pathToResources) {
        // The caller's Stream is passed through unchanged, so no wrapping happens.
        return markdownConverter.convert(res, pathToResources);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(Stream,string,Configuration)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#3)", tag = "", publicApi = true, truncatedId = "")
    public static HTMLDocument convertMarkdownWithConfig(InputStream res, String pathToResources, Configuration configuration) {
        // Same wrapping as convertMarkdown, with the configuration forwarded to the converter.
        return markdownConverter.convert(Stream.fromJava(res), pathToResources, configuration);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(Stream,string,Configuration,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#4)", tag = "", publicApi = true, truncatedId = "")
    public static void saveMarkdownWithConfig(InputStream res, String pathToResources, Configuration configuration, String savingFile) {
        // Writes the result to savingFile and returns nothing, unlike the HTMLDocument-returning
        // overloads. res is not closed here.
        markdownConverter.convert(Stream.fromJava(res), pathToResources, configuration, savingFile);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(Stream,string,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void saveMarkdown(InputStream res, String pathToResources, String savingFile) {
        // Writes the result to savingFile and returns nothing. res is not closed here.
        markdownConverter.convert(Stream.fromJava(res), pathToResources, savingFile);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(Stream,string,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void saveMarkdownStream(Stream res, String pathToResources, String savingFile) {
        markdownConverter.convert(res, pathToResources, savingFile);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#1)", tag = "", publicApi = true, truncatedId = "")
    public static HTMLDocument convertMarkdownFile(String res) {
        // Here res is a file path, not stream content.
        return markdownConverter.convertFromFile(res);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(string,Configuration)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#2)", tag = "", publicApi = true, truncatedId = "")
    public static HTMLDocument convertMarkdownFileWithConfig(String res, Configuration configuration) {
        // Here res is a file path, and the configuration is forwarded to the converter.
        return markdownConverter.convert(res, configuration);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(string,Configuration,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void saveMarkdownFileWithConfig(String res, Configuration configuration, String savingFile) {
        markdownConverter.convert(res, configuration, savingFile);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(string,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown", countedId = "M:Aspose.Html.Converters.Converter.ConvertMarkdown(#2)", tag = "", publicApi = true, truncatedId = "")
    public static void saveMarkdownFile(String res, String savingFile) {
        markdownConverter.convert(res, savingFile);
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,DocSaveOptions,ICreateStreamProvider)", shortId = "M:Aspose.Html.Converters.Converter.ConvertSVG", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,DocSaveOptions,ICreateStreamProvider)", countedId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", tag = "", publicApi = true)
    public static void writeSvgDocument(SVGDocument htmlDocument, DocSaveOptions docSaveOptions, OutputStream res) {
        // Same buffering as writeMhtmlImage: res gets one write, and only after conversion has
        // succeeded.
        MemoryStream2 ms = new MemoryStream2();
        convertSvgDocument(htmlDocument, docSaveOptions, new UserStreamProvider(ms));

        try {
            res.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertSvgDocument(SVGDocument svgSource, DocSaveOptions docSaveOptions, ICreateStreamProvider res) {
        // A fresh SVGSource wraps the document on each call. Unlike the MHTML paths, no dispose
        // call follows here.
        SVGSource source = new SVGSource(svgSource);
        handleResult(svgConverter.convert(source, docSaveOptions, res));
    }

    @PreservedMember
    public static void convertSvgXpsToStreams(SVGDocument svgSource, XpsSaveOptions xpsSaveOptions, Collection<InputStream> res) throws IOException {
        // The provider wraps the caller's collection, and conversion output is produced through
        // it.
        InputStreamCollectionProvider _streamProvider = new InputStreamCollectionProvider(res);
        convertSvgToXpsWithProvider(svgSource, xpsSaveOptions, _streamProvider);
        // This runs only after conversion returns. If conversion throws, syncSources is skipped.
        _streamProvider.syncSources();
    }

    @PreservedMember
    public static void convertSvgPdfToStreams(SVGDocument svgSource, PdfSaveOptions pdfSaveOptions, Collection<InputStream> res) throws IOException {
        InputStreamCollectionProvider _streamProvider = new InputStreamCollectionProvider(res);
        convertSvgToPdfWithProvider(svgSource, pdfSaveOptions, _streamProvider);
        // This runs only after conversion returns. If conversion throws, syncSources is skipped.
        _streamProvider.syncSources();
    }

    @PreservedMember
    public static void convertSvgImageToStreams(SVGDocument svgSource, ImageSaveOptions imageSaveOptions, Collection<InputStream> res) throws IOException {
        InputStreamCollectionProvider _streamProvider = new InputStreamCollectionProvider(res);
        convertSvgImage(svgSource, imageSaveOptions, _streamProvider);
        // This runs only after conversion returns. If conversion throws, syncSources is skipped.
        _streamProvider.syncSources();
    }
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,DocSaveOptions,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertSVG", countedId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void convertSvgDocumentToFile(SVGDocument svgSource, DocSaveOptions docSaveOptions, String res) {
        // The SVGDocument is handed straight to convertSVG without an SVGSource wrapper, unlike
        // the stream-provider overloads.
        handleResult(svgConverter.convertSVG(svgSource, docSaveOptions, res));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,ImageSaveOptions,ICreateStreamProvider)", shortId = "M:Aspose.Html.Converters.Converter.ConvertSVG", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,ImageSaveOptions,ICreateStreamProvider)", countedId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", tag = "", publicApi = true)
    public static void writeSvgImage(SVGDocument svgSource, ImageSaveOptions docSaveOptions, OutputStream res) {
        // Same buffering as writeMhtmlImage: res gets one write, and only after conversion has
        // succeeded.
        MemoryStream2 ms = new MemoryStream2();
        convertSvgImage(svgSource, docSaveOptions, new UserStreamProvider(ms));

        try {
            res.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertSvgImage(SVGDocument svgSource, ImageSaveOptions docSaveOptions, ICreateStreamProvider res) {
        // A fresh SVGSource wraps the document on each call, the same as convertSvgDocument.
        SVGSource source = new SVGSource(svgSource);
        handleResult(svgConverter.convert(source, docSaveOptions, res));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", id = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,ImageSaveOptions,string)", shortId = "M:Aspose.Html.Converters.Converter.ConvertSVG", countedId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", tag = "", publicApi = true, truncatedId = "")
    public static void convertSvgImageToFile(SVGDocument svgSource, ImageSaveOptions docSaveOptions, String res) {
        // The SVGDocument is handed straight to convertSVG without an SVGSource wrapper.
        handleResult(svgConverter.convertSVG(svgSource, docSaveOptions, res));
    }

    // Raises the configuration's security flags by 0x80 while the scope is active.
    @DocReference(id = "T:Aspose.Html.Converters.Converter.ScriptScope")
    @ApiField
    private static class ScriptScope extends RestorableScope<Integer> {

        /**
         * The third argument is computed once, here, as the current security OR 128. That sets one
         * bit and leaves the others alone. For example, 0x03 gives 0x83, and 0x83 stays 0x83
         * because the bit is already set.
         */
        public ScriptScope(final Configuration configuration) {
            super(new Function0() {
                public Integer value() {
                    // This reads the configuration at the moment it is called, not at
                    // construction, so it sees any later change to security.
                    return configuration.getSecurity();
                }

                @Override
                public Object invoke() {
                    // invoke delegates to value, so both entry points return the same current
                    // security.
                    return value();
                }
            }, new Action<Integer>() {
                    @Override
                    public void invoke(Integer value) {
                        // This writes back whatever Integer it receives. Unboxing a null here
                        // would throw.
                        configuration.setSecurity(value);
                    }
                }, Integer.valueOf(configuration.getSecurity() | 128));
        }

        /**
         * Both callbacks are typed Action<Integer> and are forwarded unchanged, along with the
         * given value.
         */
        public ScriptScope(Action<Integer> getter, Action<Integer> setter, Integer value) {
            super(getter, setter, value);
        }
    }
}
