package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.InputStreamCollectionProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.output.MemoryStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

// Static entry points that convert EPUB and HTML sources to PDF, XPS, DOC, image,
// MHTML and Markdown output by routing them to the matching converter.
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(matched = true, matchKind = "origin", note = "", byParamCount = "", byName = "", byTruncatedParams = "", id = "T:Aspose.Html.Converters.Converter")
public class Converter2
{
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter2 epubConverter;
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MHTMLConverter mhtmlConverter;
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;
    /**
     * This is the only converter field given a value at its declaration.
     */
    @ApiField
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new TemplateConverterImpl();
    /**
     * static final with no initializer here, so Java requires it to be assigned exactly once
     * during class initialization.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(id = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final MarkdownConverter markdownConverter;

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertEpub(final String url, final PdfSaveOptions options, final OutputStream target) {
        // The whole result is buffered in memory before any byte reaches target, so output size is
        // bounded by the heap, and target receives nothing if the conversion throws. target is
        // neither flushed nor closed here; that stays with the caller.
        final MemoryStream2 stream = new MemoryStream2();
        convertEpub(url, options, new MemoryStreamProvider(stream));
        try {
            // One write of the complete byte array. An IOException is rethrown as an unchecked
            // RuntimeException so this overload declares no checked exceptions.
            target.write(stream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertEpub(final String s, final PdfSaveOptions pdfSaveOptions, final ICreateStreamProvider provider) {
        // The EPUB location string is wrapped in a source object that must be disposed after use.
        final StreamBasedSource streamBasedSource = new StreamBasedSource(s);
        // The source is disposed in finally, so it is released whether execute returns normally or
        // throws.
        try {
            execute(Converter2.epubConverter.convertEpub(streamBasedSource, pdfSaveOptions, provider));
        } finally {
            if (streamBasedSource != null) {
                streamBasedSource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,PdfSaveOptions,string)")
    public static void convertEpub(final String s, final PdfSaveOptions pdfSaveOptions, final String s2) {
        // Same source lifetime as the provider overload; only the output target differs.
        final StreamBasedSource streamBasedSource = new StreamBasedSource(s);
        try {
            // The output location string goes to the EPUB converter unchanged.
            execute(Converter2.epubConverter.convertEpub(streamBasedSource, pdfSaveOptions, s2));
        } finally {
            if (streamBasedSource != null) {
                streamBasedSource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertEpub(final String url, final XpsSaveOptions options, final OutputStream target) {
        // Same in-memory buffering as the PDF EPUB overload. Nothing is written to target unless
        // the conversion completes.
        final MemoryStream2 stream = new MemoryStream2();
        convertEpub(url, options, new MemoryStreamProvider(stream));
        try {
            target.write(stream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertEpub(final String s, final XpsSaveOptions xpsSaveOptions, final ICreateStreamProvider provider) {
        // The source is created and disposed around a single conversion call, so it never outlives
        // this method.
        final StreamBasedSource streamBasedSource = new StreamBasedSource(s);
        try {
            execute(Converter2.epubConverter.convertEpub(streamBasedSource, xpsSaveOptions, provider));
        } finally {
            if (streamBasedSource != null) {
                streamBasedSource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,XpsSaveOptions,string)")
    public static void convertEpub(final String s, final XpsSaveOptions xpsSaveOptions, final String s2) {
        // XPS counterpart of the string-target EPUB overload, with the same dispose-in-finally
        // rule.
        final StreamBasedSource streamBasedSource = new StreamBasedSource(s);
        try {
            execute(Converter2.epubConverter.convertEpub(streamBasedSource, xpsSaveOptions, s2));
        } finally {
            if (streamBasedSource != null) {
                streamBasedSource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,DocSaveOptions,ICreateStreamProvider)", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,DocSaveOptions,ICreateStreamProvider)")
    public static void convertHtml(final HTMLDocument document, final DocSaveOptions options, final OutputStream target) {
        // The DOC output is fully buffered before being copied to target. Write failures surface
        // as RuntimeException.
        final MemoryStream2 stream = new MemoryStream2();
        convertHtml(document, options, new MemoryStreamProvider(stream));
        try {
            target.write(stream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertHtml(final HTMLDocument htmlDocument, final DocSaveOptions docSaveOptions, final ICreateStreamProvider provider) {
        // The document is wrapped in a source so it goes through the same source-based converter
        // path that convertUrl uses.
        final HtmlSource htmlSource = new HtmlSource(htmlDocument);
        execute(Converter2.htmlConverter.convertHtml(htmlSource, docSaveOptions, provider));
    }

    @PreservedMember
    public static void convertHtml(final HTMLDocument htmlDocument, final ImageSaveOptions imageSaveOptions, final Collection<InputStream> collection) throws IOException {
        // The provider is built over the caller's collection and handed to the provider-based
        // overload for image output.
        final InputStreamCollectionProvider inputStreamCollectionProvider = new InputStreamCollectionProvider(collection);
        convertHtml(htmlDocument, imageSaveOptions, inputStreamCollectionProvider);
        // complete() runs only after the conversion has returned. An exception from the conversion
        // propagates and skips it.
        inputStreamCollectionProvider.complete();
    }

    @PreservedMember
    public static void convertHtml(final HTMLDocument htmlDocument, final PdfSaveOptions pdfSaveOptions, final Collection<InputStream> collection) throws IOException {
        // PDF variant of the collection overload, with the same ordering of conversion then
        // complete().
        final InputStreamCollectionProvider inputStreamCollectionProvider = new InputStreamCollectionProvider(collection);
        convertHtml(htmlDocument, pdfSaveOptions, inputStreamCollectionProvider);
        inputStreamCollectionProvider.complete();
    }

    @PreservedMember
    public static void convertHtml(final HTMLDocument htmlDocument, final XpsSaveOptions xpsSaveOptions, final Collection<InputStream> collection) throws IOException {
        // XPS variant of the collection overload, with the same ordering of conversion then
        // complete().
        final InputStreamCollectionProvider inputStreamCollectionProvider = new InputStreamCollectionProvider(collection);
        convertHtml(htmlDocument, xpsSaveOptions, inputStreamCollectionProvider);
        inputStreamCollectionProvider.complete();
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,DocSaveOptions,string)")
    public static void convertHtml(final HTMLDocument document, final DocSaveOptions options, final String url) {
        // String-target overloads pass the document straight to the converter without wrapping it
        // in a source.
        execute(Converter2.htmlConverter.convertHtml(document, options, url));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,ImageSaveOptions,ICreateStreamProvider)", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertHtml(final HTMLDocument document, final ImageSaveOptions options, final OutputStream target) {
        // Image output is buffered in memory and then copied to target in one write.
        final MemoryStream2 stream = new MemoryStream2();
        convertHtml(document, options, new MemoryStreamProvider(stream));
        try {
            target.write(stream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertHtml(final HTMLDocument htmlDocument, final ImageSaveOptions imageSaveOptions, final ICreateStreamProvider provider) {
        // Same wrapping as the DOC overload; only the save options type differs.
        final HtmlSource htmlSource = new HtmlSource(htmlDocument);
        execute(Converter2.htmlConverter.convertHtml(htmlSource, imageSaveOptions, provider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,ImageSaveOptions,string)")
    public static void convertHtml(final HTMLDocument document, final ImageSaveOptions options, final String url) {
        // The document and output location string go to the converter unchanged.
        execute(Converter2.htmlConverter.convertHtml(document, options, url));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,MHTMLSaveOptions,string)")
    public static void convertHtml(final HTMLDocument document, final MHTMLSaveOptions options, final String url) {
        // MHTML has only a string-target overload here.
        execute(Converter2.htmlConverter.convertHtml(document, options, url));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,MarkdownSaveOptions,string)")
    public static void convertHtml(final HTMLDocument document, final MarkdownSaveOptions options, final String url) {
        // Markdown has only a string-target overload here.
        execute(Converter2.htmlConverter.convertHtml(document, options, url));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,PdfSaveOptions,ICreateStreamProvider)", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertHtml(final HTMLDocument document, final PdfSaveOptions options, final OutputStream target) {
        // PDF output is buffered in memory and then copied to target in one write.
        final MemoryStream2 stream = new MemoryStream2();
        convertHtml(document, options, new MemoryStreamProvider(stream));
        try {
            target.write(stream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertHtml(final HTMLDocument htmlDocument, final PdfSaveOptions pdfSaveOptions, final ICreateStreamProvider provider) {
        // The document is wrapped in a source before the PDF conversion is run.
        final HtmlSource htmlSource = new HtmlSource(htmlDocument);
        execute(Converter2.htmlConverter.convertHtml(htmlSource, pdfSaveOptions, provider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,PdfSaveOptions,string)")
    public static void convertHtml(final HTMLDocument document, final PdfSaveOptions options, final String url) {
        // The document and output location string go to the converter unchanged.
        execute(Converter2.htmlConverter.convertHtml(document, options, url));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,XpsSaveOptions,ICreateStreamProvider)", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertHtml(final HTMLDocument document, final XpsSaveOptions options, final OutputStream target) {
        // XPS output is buffered in memory and then copied to target in one write.
        final MemoryStream2 stream = new MemoryStream2();
        convertHtml(document, options, new MemoryStreamProvider(stream));
        try {
            target.write(stream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertHtml(final HTMLDocument htmlDocument, final XpsSaveOptions xpsSaveOptions, final ICreateStreamProvider provider) {
        // The document is wrapped in a source before the XPS conversion is run.
        final HtmlSource htmlSource = new HtmlSource(htmlDocument);
        execute(Converter2.htmlConverter.convertHtml(htmlSource, xpsSaveOptions, provider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(HTMLDocument,XpsSaveOptions,string)")
    public static void convertHtml(final HTMLDocument document, final XpsSaveOptions options, final String url) {
        // The document and output location string go to the converter unchanged.
        execute(Converter2.htmlConverter.convertHtml(document, options, url));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", byParamCount = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", byName = "M:Aspose.Html.Converters.Converter.ConvertHTML", byTruncatedParams = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,DocSaveOptions,ICreateStreamProvider)", id = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertUrl(final Url url, final Configuration configuration, final DocSaveOptions options, final OutputStream target) {
        // Same buffering as the other OutputStream overloads. The configuration is forwarded to
        // the provider overload without change.
        final MemoryStream2 stream = new MemoryStream2();
        convertUrl(url, configuration, options, new MemoryStreamProvider(stream));
        try {
            target.write(stream.toArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertUrl(final Url url, final Configuration configuration, final DocSaveOptions docSaveOptions, final ICreateStreamProvider provider) {
        // The source is built from a Url and Configuration, so the converter loads the document
        // itself rather than receiving one from the caller.
        final HtmlSource htmlSource = new HtmlSource(url, configuration);
        execute(Converter2.htmlConverter.convertHtml(htmlSource, docSaveOptions, provider));
    }

    // Sets the 0x80 security flag on the configuration for the lifetime of the scope.
    @ApiField
    @DocReference(id = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer>
    {
        /**
         * Pass-through constructor for callers that supply their own getter, setter and value.
         */
        public ScriptScope(final Action<Integer> getter, final Action<Integer> setter, final Integer value) {
            super(getter, setter, value);
        }

        /**
         * The stored value is the current security flags with 0x80 ORed in, so flags already set
         * are kept. For example, 0x05 becomes 0x85, and 0x85 stays 0x85. The value is computed
         * once, when the scope is constructed.
         */
        public ScriptScope(final Configuration configuration) {
            // The getter reads the configuration on each call rather than capturing a value, so it
            // always sees the current security setting.
            super(new Function0() {
                public Integer getValue() {
                    return configuration.getSecurity();
                }

                // invoke delegates to getValue so callers that use either entry point get the same
                // live reading.
                @Override
                public Object invoke() {
                    return getValue();
                }
            }, new Action<Integer>() {
                // The setter writes straight through to the configuration that was captured at
                // construction.
                @Override
                public void invoke(final Integer security) {
                    configuration.setSecurity(security);
                }
            }, 0x80 | configuration.getSecurity());
        }
    }
}
