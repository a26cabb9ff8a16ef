package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.Device.UserStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.html.io.InputStreamCollectionProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.output.MemoryStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import java.util.Collection;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.loading.TemplateLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Static entry points for converting EPUB documents.
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(mapped = true, matchKind = "origin", note = "", arityPattern = "", memberName = "", truncatedSignature = "", signature = "T:Aspose.Html.Converters.Converter")
public class Converter2 {

    @ApiField
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter2 epubConverter;

    @ApiField
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;

    @ApiField
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MHTMLConverter mhtmlConverter;

    @ApiField
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;

    @ApiField
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter;

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final MarkdownConverter markdownConverter;

    static {
        // Assigned once, when the class is initialized, before any static method here can run.
        templateConverter = new TemplateConverter2();
        // The field is final, so the static initializer is the only place it can be assigned; it
        // cannot be swapped later.
        markdownConverter = new MarkdownConverter();
    }

    /**
     * Provider variant: output goes to streams created by the caller's provider, not to one fixed
     * destination. The input stream is wrapped as a source for this call only.
     */
    @PreservedMember
    public static void convertEpubToProvider(InputStream stream, PdfSaveOptions options, ICreateStreamProvider provider) {
        StreamBasedSource source = new StreamBasedSource(stream);
        // The try starts right after the source is built, so the finally always disposes of it,
        // even when the conversion throws.
        try {
            // The result of convertEpub is handed straight to runConversion, so the conversion
            // finishes inside this call, before the source is disposed of.
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            // Disposal happens on both the normal and the exceptional path, so a failed conversion
            // does not keep the source alive.
            if (source != null)
                source.dispose();
        }
    }

    /**
     * Path variant: same steps as the provider variant, but the destination is given as a path
     * string.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,PdfSaveOptions,string)")
    public static void convertEpubToPath(InputStream stream, PdfSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(stream);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    /**
     * Stream variant: the whole result is held in memory and copied to the caller's stream only
     * after the conversion completes.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,XpsSaveOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertEpubToStream(InputStream stream, XpsSaveOptions options, OutputStream outputStream) {
        // The buffer holds the entire converted output at once, so memory use grows with the size
        // of the result.
        final MemoryStream2 memoryStream = new MemoryStream2();
        // The conversion runs to the end, including disposal of the source, before any byte
        // reaches outputStream. If it throws, outputStream receives nothing.
        convertEpubToProvider(stream, options, new UserStreamProvider(memoryStream));
        try {
            // A single write of the buffered bytes. The caller's stream is neither flushed nor
            // closed here; the caller still owns it.
            outputStream.write(memoryStream.toArray());
        } catch (IOException e) {
            // Wraps IOException in an unchecked exception, so these methods declare no checked
            // exceptions. The original cause is kept.
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertEpubToProvider(InputStream stream, XpsSaveOptions options, ICreateStreamProvider provider) {
        StreamBasedSource source = new StreamBasedSource(stream);
        try {
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Stream,XpsSaveOptions,string)")
    public static void convertEpubToPath(InputStream stream, XpsSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(stream);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    /**
     * Same buffering as the stream-input variant: the output is written to outputStream only once
     * the conversion has succeeded.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,DocSaveOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertEpubToStream(Url url, Configuration configuration, DocSaveOptions options, OutputStream outputStream) {
        final MemoryStream2 memoryStream = new MemoryStream2();
        // This call resolves to the DocSaveOptions provider overload because of the declared type
        // of options.
        convertEpubToProvider(url, configuration, options, new UserStreamProvider(memoryStream));
        try {
            outputStream.write(memoryStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The source is built from a URL plus a Configuration. Only the source receives the
     * configuration; the options and the provider are passed on unchanged.
     */
    @PreservedMember
    public static void convertEpubToProvider(Url url, Configuration configuration, DocSaveOptions options, ICreateStreamProvider provider) {
        // Disposed of in the finally below, together with everything the source holds, whatever
        // the conversion outcome.
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,DocSaveOptions,string)")
    public static void convertEpubToPath(Url url, Configuration configuration, DocSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    /**
     * Image output goes through the same single in-memory buffer as the other stream variants.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertEpubToStream(Url url, Configuration configuration, ImageSaveOptions options, OutputStream outputStream) {
        final MemoryStream2 memoryStream = new MemoryStream2();
        convertEpubToProvider(url, configuration, options, new UserStreamProvider(memoryStream));
        try {
            outputStream.write(memoryStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertEpubToProvider(Url url, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider provider) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,ImageSaveOptions,string)")
    public static void convertEpubToPath(Url url, Configuration configuration, ImageSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    /**
     * PDF output from a URL with a configuration; the buffering and error handling match the other
     * stream variants.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertEpubToStream(Url url, Configuration configuration, PdfSaveOptions options, OutputStream outputStream) {
        final MemoryStream2 memoryStream = new MemoryStream2();
        convertEpubToProvider(url, configuration, options, new UserStreamProvider(memoryStream));
        try {
            outputStream.write(memoryStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertEpubToProvider(Url url, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider provider) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,PdfSaveOptions,string)")
    public static void convertEpubToPath(Url url, Configuration configuration, PdfSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    /**
     * XPS output from a URL with a configuration; the same buffered copy happens after the
     * conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertEpubToStream(Url url, Configuration configuration, XpsSaveOptions options, OutputStream outputStream) {
        final MemoryStream2 memoryStream = new MemoryStream2();
        convertEpubToProvider(url, configuration, options, new UserStreamProvider(memoryStream));
        try {
            outputStream.write(memoryStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertEpubToProvider(Url url, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider provider) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,Configuration,XpsSaveOptions,string)")
    public static void convertEpubToPath(Url url, Configuration configuration, XpsSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    /**
     * This is the URL-only form with no Configuration. The source is built from the URL alone.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,DocSaveOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,DocSaveOptions,ICreateStreamProvider)")
    public static void convertEpubToStream(Url url, DocSaveOptions options, OutputStream outputStream) {
        final MemoryStream2 memoryStream = new MemoryStream2();
        convertEpubToProvider(url, options, new UserStreamProvider(memoryStream));
        try {
            outputStream.write(memoryStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same steps as the configured URL variant, but the source gets no caller-supplied
     * Configuration.
     */
    @PreservedMember
    public static void convertEpubToProvider(Url url, DocSaveOptions options, ICreateStreamProvider provider) {
        // One-argument constructor: no configuration is supplied by the caller.
        StreamBasedSource source = new StreamBasedSource(url);
        try {
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,DocSaveOptions,string)")
    public static void convertEpubToPath(Url url, DocSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(url);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,ImageSaveOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertEpubToStream(Url url, ImageSaveOptions options, OutputStream outputStream) {
        final MemoryStream2 memoryStream = new MemoryStream2();
        convertEpubToProvider(url, options, new UserStreamProvider(memoryStream));
        try {
            outputStream.write(memoryStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertEpubToProvider(Url url, ImageSaveOptions options, ICreateStreamProvider provider) {
        StreamBasedSource source = new StreamBasedSource(url);
        try {
            runConversion(epubConverter.convertEpub(source, options, provider));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", arityPattern = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertEPUB", truncatedSignature = "", signature = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,ImageSaveOptions,string)")
    public static void convertEpubToPath(Url url, ImageSaveOptions options, String path) {
        StreamBasedSource source = new StreamBasedSource(url);
        try {
            runConversion(epubConverter.convertEpub(source, options, path));
        } finally {
            if (source != null)
                source.dispose();
        }
    }

    /**
     * Scope that sets the 0x80 bit of the configuration's security flags.
     */
    @ApiField
    @DocReference(signature = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {
        /**
         * Passes getter, setter and target straight to RestorableScope, without reading or
         * changing them.
         */
        public ScriptScope(Action<Integer> getter, Action<Integer> setter, Integer target) {
            super(getter, setter, target);
        }

        /**
         * The target is computed once, here: the current security value with bit 0x80 ORed in. For
         * example, 0x05 becomes 0x85, and 0x85 stays 0x85. All other bits are kept, and a value
         * that already has the bit gives a target equal to the current one.
         */
        public ScriptScope(final Configuration configuration) {
            // The getter reads configuration.getSecurity() each time it is invoked, so it sees the
            // live value, not the snapshot used for the target.
            super(new Function0() {

                @Override
                public Object invoke() {
                    // Returns the value boxed as an Object to fit Function0's signature. It
                    // delegates to the typed helper below.
                    return getSecurity();
                }

                public Integer getSecurity() {
                    return configuration.getSecurity();
                }
            }, new Action<Integer>() {

                // The setter writes whatever value it receives back into the same configuration
                // the getter reads from, so the scope acts on one Configuration instance only.
                @Override
                public void invoke(Integer integer) {
                    configuration.setSecurity(integer);
                }
            }, configuration.getSecurity() | 0x80);
        }
    }

    /*
     * Static facade whose shown public methods all convert an EPUB source and delegate to
     * epubConverter. That field has to be non-null before any of them is called, or the call fails
     * with a NullPointerException.
     */
    /**
     * Converts the EPUB document at the given url to PDF and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Url of the document to convert.
     @param options PDF save options.
     @param writeToStream User stream to write PDF into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,PdfSaveOptions,ICreateStreamProvider)",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertUrlToPdf(Url source, PdfSaveOptions options, OutputStream writeToStream)
    {
        // The whole converted output is collected in memory first and copied to the caller's
        // stream in one write, so memory use grows with the size of the result.
        MemoryStream2 buffer = new MemoryStream2();
        // If the conversion throws, the exception propagates from here and nothing at all is
        // written to writeToStream.
        convertUrlToPdfWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            // The caller's stream is neither flushed nor closed; both stay the caller's job, as
            // the method comment says.
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            // IOException is checked, so it is rethrown unchecked with the original as its cause,
            // which keeps the public signature free of a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shared core of the URL-to-PDF overloads: wraps the URL in a StreamBasedSource, hands it with
     * the caller's provider to the EPUB converter and passes the outcome to handleResult.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertUrlToPdfWithProvider(Url source, PdfSaveOptions options, ICreateStreamProvider streamProvider)
    {
        // Created outside the try: if the constructor throws, there is no source yet and nothing
        // to dispose.
        StreamBasedSource internalSource = new StreamBasedSource(source);
		try
        {
            // handleResult runs inside the try, so it sees the result while the source is still
            // undisposed, and the source is still released if handleResult throws.
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
		{
			if(internalSource != null)
			{
				// Runs on success and on every exception from convertEpub or handleResult, so the
				// source never outlives the call.
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given url to PDF and saves it to the given path.
     *
     * @param source Url of the document to convert.
     @param options PDF save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,PdfSaveOptions,string)")
    public static void convertUrlToPdfFile(Url source, PdfSaveOptions options, String targetPath)
    {
        // Saves directly to targetPath through the converter, with no in-memory buffer; the source
        // is disposed the same way as in the stream overloads.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
		{
			handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
		}
		finally
		{
			if(internalSource != null)
			{
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given url to XPS and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Url of the document to convert.
     @param options XPS save options.
     @param writeToStream User stream to write XPS into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,XpsSaveOptions,ICreateStreamProvider)",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertUrlToXps(Url source, XpsSaveOptions options, OutputStream writeToStream)
    {
        // Same buffering as the URL-to-PDF stream overload: the full XPS output is held in memory
        // and written only after the conversion succeeds.
        MemoryStream2 buffer = new MemoryStream2();
        convertUrlToXpsWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            // Wraps the IOException unchecked, with the original as cause, as the PDF overload
            // does.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shared core of the URL-to-XPS overloads; it differs from the PDF one only in the options
     * type, which alone picks the convertEpub overload at compile time.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertUrlToXpsWithProvider(Url source, XpsSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
		{
			handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
		}
		finally
		{
			if(internalSource != null)
			{
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given url to XPS and saves it to the given path.
     *
     * @param source Url of the document to convert.
     @param options XPS save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(Url,XpsSaveOptions,string)")
    public static void convertUrlToXpsFile(Url source, XpsSaveOptions options, String targetPath)
    {
        // File variant for XPS; convertEpub writes to targetPath itself, and the source is
        // released whether or not the conversion succeeds.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
		{
			handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
		}
		finally
		{
			if(internalSource != null)
			{
				internalSource.dispose();
			}
		}
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to DOC and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options DOC save options.
     @param writeToStream User stream to write DOC into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToDoc(String source, Configuration configuration, DocSaveOptions options, OutputStream writeToStream)
    {
        // Path-based overload with a configuration; buffering, the single write and the unchecked
        // wrapping match the URL overloads.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToDocWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * The configuration reaches the conversion only through StreamBasedSource; it is never passed
     * to convertEpub directly.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToDocWithProvider(String source, Configuration configuration, DocSaveOptions options, ICreateStreamProvider streamProvider)
    {
        // Built before the try, so a failure while opening the path leaves nothing to dispose.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to DOC and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options DOC save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,DocSaveOptions,string)")
    public static void convertPathWithConfigurationToDocFile(String source, Configuration configuration, DocSaveOptions options, String targetPath)
    {
        // File variant of the DOC overload with a configuration; no buffer is involved, and the
        // source is disposed in finally.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to images and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options Image save options.
     @param writeToStream User stream to write the images into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToImage(String source, Configuration configuration, ImageSaveOptions options, OutputStream writeToStream)
    {
        // Image output is buffered in memory and copied to writeToStream in one write, as in the
        // other stream overloads; the stream is left open.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToImageWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Core of the image overloads with a configuration; ImageSaveOptions selects the image
     * overload of convertEpub.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToImageWithProvider(String source, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to images and saves them to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options Image save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,ImageSaveOptions,string)")
    public static void convertPathWithConfigurationToImageFile(String source, Configuration configuration, ImageSaveOptions options, String targetPath)
    {
        // File variant for images with a configuration; convertEpub writes to targetPath, and the
        // source is released in finally.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to PDF and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options PDF save options.
     @param writeToStream User stream to write PDF into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToPdf(String source, Configuration configuration, PdfSaveOptions options, OutputStream writeToStream)
    {
        // PDF from a path with a configuration; nothing reaches writeToStream unless the whole
        // conversion has succeeded.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToPdfWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same flow as the URL-to-PDF core, except that the source is built from a path plus a
     * configuration.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToPdfWithProvider(String source, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to PDF and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options PDF save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,PdfSaveOptions,string)")
    public static void convertPathWithConfigurationToPdfFile(String source, Configuration configuration, PdfSaveOptions options, String targetPath)
    {
        // File variant of the PDF overload with a configuration; the result goes through
        // handleResult before the source is disposed.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to XPS and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options XPS save options.
     @param writeToStream User stream to write XPS into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertPathWithConfigurationToXps(String source, Configuration configuration, XpsSaveOptions options, OutputStream writeToStream)
    {
        // XPS from a path with a configuration; output is buffered in memory, then written once,
        // and writeToStream stays open.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathWithConfigurationToXpsWithProvider(source, configuration, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Core of the XPS overloads with a configuration; the source is disposed even if the
     * conversion or handleResult throws.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathWithConfigurationToXpsWithProvider(String source, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path, loaded with the configuration, to XPS and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param configuration Configuration to load the document with.
     @param options XPS save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#4)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,Configuration,XpsSaveOptions,string)")
    public static void convertPathWithConfigurationToXpsFile(String source, Configuration configuration, XpsSaveOptions options, String targetPath)
    {
        // File variant for XPS with a configuration; convertEpub writes to targetPath without an
        // intermediate buffer.
        StreamBasedSource internalSource = new StreamBasedSource(source, configuration);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to DOC and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param options DOC save options.
     @param writeToStream User stream to write DOC into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,DocSaveOptions,ICreateStreamProvider)")
    public static void convertPathToDoc(String source, DocSaveOptions options, OutputStream writeToStream)
    {
        // DOC from a path without a configuration; output is buffered in memory, then written
        // once, and IOException is rethrown unchecked.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathToDocWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Path overload without a configuration: StreamBasedSource is built from the path alone.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathToDocWithProvider(String source, DocSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to DOC and saves it to the target path.
     *
     * @param source Path of the document to convert.
     @param options DOC save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,DocSaveOptions,string)")
    public static void convertPathToDocFile(String source, DocSaveOptions options, String targetPath)
    {
        // File variant of the DOC overload without a configuration; the source is released in
        // finally.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to images and writes the result into the stream.
     * The stream is not closed.
     *
     * @param source Path of the document to convert.
     @param options Image save options.
     @param writeToStream User stream to write the images into.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertPathToImage(String source, ImageSaveOptions options, OutputStream writeToStream)
    {
        // Images from a path without a configuration; the buffered output reaches writeToStream in
        // one write, only after success.
        MemoryStream2 buffer = new MemoryStream2();
        convertPathToImageWithProvider(source, options, new UserStreamProvider(buffer));
        try
        {
            writeToStream.write(buffer.toArray());
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Core of the image overloads without a configuration; ImageSaveOptions selects the image
     * overload of convertEpub.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    public static void convertPathToImageWithProvider(String source, ImageSaveOptions options, ICreateStreamProvider streamProvider)
    {
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, streamProvider));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    /**
     * Converts the EPUB document at the given path to images and saves them to the target path.
     *
     * @param source Path of the document to convert.
     @param options Image save options.
     @param targetPath Output path.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic()
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(matches = true,origin = "none|  matchedAsWithOrder| matchedAsWithoutParams",note = "",relatedMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB(#3)",shortMember = "M:Aspose.Html.Converters.Converter.ConvertEPUB",altMember = "",reference = "M:Aspose.Html.Converters.Converter.ConvertEPUB(string,ImageSaveOptions,string)")
    public static void convertPathToImageFile(String source, ImageSaveOptions options, String targetPath)
    {
        // File variant for images without a configuration; convertEpub writes to targetPath, and
        // the source is disposed whether or not it succeeds.
        StreamBasedSource internalSource = new StreamBasedSource(source);
        try
        {
            handleResult(epubConverter.convertEpub(internalSource, options, targetPath));
        }
        finally
        {
            if(internalSource != null)
            {
                internalSource.dispose();
            }
        }
    }

    // Static entry points that convert EPUB and HTML sources to PDF, XPS, DOC, image,
    // MHTML and Markdown output by routing them to the matching converter.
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

    /*
     * Provides various methods for conversion.
     */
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

    /*
     * Static-only entry point. Every overload wraps its input in an HtmlSource, or in an HTMLDocument
     * for MHTML, and passes it to htmlConverter. The converter's result always goes through
     * handleResult, so a failed conversion is handled in one place for every format. The OutputStream
     * overloads go through the matching ICreateStreamProvider overload and copy the buffered bytes out
     * afterwards.
     */
    /**
     Converts an input document to a different format.
    */
    /**
     Converts a web resource to a .XPS file specified by output path.

     @param url The web resource to be converted.
     @param options Options for saving.
     @param path The path of a .XPS file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(Url,XpsSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(Url url, XpsSaveOptions options, String path) {
        // Built from the Url alone, with no Configuration. Fetching and parsing are left to the
        // converter.
        HtmlSource htmlSource = new HtmlSource(url);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to a DOC file specified by output stream.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param output The results stream to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,DocSaveOptions,ICreateStreamProvider)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, DocSaveOptions options, OutputStream output) {
        // The whole result is buffered in memory first. Nothing reaches output until the
        // conversion has returned, so if it throws, output is left untouched.
        MemoryStream2 ms = new MemoryStream2();
        convertHTML(code, configuration, options, new UserStreamProvider(ms));
        try {
            // Written in a single call, after the conversion has succeeded. The method neither
            // flushes nor closes output, which stays owned by the caller.
            output.write(ms.toArray());
        } catch (IOException e) {
            // Wrapped so that the public signature stays free of checked exceptions. The cause is
            // kept for callers that need the original IOException.
            throw new RuntimeException(e);
        }
    }


    /**
     Converts a HTML code to a DOC file specified by output stream provider.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param streamProvider The output stream provider.
    */
    @PreservedMember
    public static void convertHTML(String code, Configuration configuration, DocSaveOptions options, ICreateStreamProvider streamProvider) {
        // The Configuration travels with the source into the converter. The overloads without a
        // configuration use the single-argument HtmlSource constructor instead.
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, streamProvider));
    }

    /**
     Converts a HTML code to a DOC file specified by output path.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param path The path of a DOC file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,DocSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, DocSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to an image file specified by output stream.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param output The results stream to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,ImageSaveOptions,ICreateStreamProvider)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, ImageSaveOptions options, OutputStream output) {
        // Same buffering as the DOC stream overload: the image bytes are collected in memory and
        // written to output only after the conversion returns.
        MemoryStream2 ms = new MemoryStream2();
        convertHTML(code, configuration, options, new UserStreamProvider(ms));
        try {
            output.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     Converts a HTML code to an image file specified by output stream provider.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param streamProvider The output stream provider.
    */
    @PreservedMember
    public static void convertHTML(String code, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider streamProvider) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, streamProvider));

    }

    /**
     Converts a HTML code to an image file specified by output path.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param path The path of the image file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,ImageSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, ImageSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to a .MHTML file specified by output path.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param path The path of a .MHTML file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,MHTMLSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, MHTMLSaveOptions options, String path) {
        // MHTML is the one format given a ready-built HTMLDocument rather than an HtmlSource, so
        // the document is constructed from code and configuration here, before the converter is
        // called. This overload has no stream variant. The document is not disposed in this
        // method.
        HTMLDocument document = new HTMLDocument(code, configuration);
        handleResult(htmlConverter.convertHtml(document, options, path));
    }


    /**
     Converts a HTML code to a .Markdown file specified by output path.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param path The path of a .Markdown file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,MarkdownSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, MarkdownSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to a .PDF file specified by output stream.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param output The results stream to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,PdfSaveOptions,ICreateStreamProvider)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, PdfSaveOptions options, OutputStream output) {
        // Same buffering as the other stream overloads: the PDF is held in memory in full until
        // conversion ends, then copied to output in one write.
        MemoryStream2 ms = new MemoryStream2();
        convertHTML(code, configuration, options, new UserStreamProvider(ms));
        try {
            output.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     Converts a HTML code to a .PDF file specified by output stream provider.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param streamProvider The output stream provider.
    */
    @PreservedMember
    public static void convertHTML(String code, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider streamProvider) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, streamProvider));
    }

    /**
     Converts a HTML code to a .PDF file specified by output path.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param path The path of a .PDF file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,PdfSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, PdfSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to a .XPS file  specified by output stream.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param output The results stream to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,XpsSaveOptions,ICreateStreamProvider)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, XpsSaveOptions options, OutputStream output) {
        // Same buffering as the other stream overloads: the XPS bytes are held in memory in full,
        // then copied to output in one write.
        MemoryStream2 ms = new MemoryStream2();
        convertHTML(code, configuration, options, new UserStreamProvider(ms));
        try {
            output.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     Converts a HTML code to a .XPS file specified by output stream provider.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param streamProvider The output stream provider.
    */
    @PreservedMember
    public static void convertHTML(String code, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider streamProvider) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, streamProvider));
    }

    /**
     Converts a HTML code to a .XPS file specified by output path.

     @param code The HTML code to be converted.
     @param configuration The configuration object.
     @param options Options for saving.
     @param path The path of a .XPS file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,Configuration,XpsSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, Configuration configuration, XpsSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code, configuration);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to a DOC file  specified by output stream.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param output The results stream to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,DocSaveOptions,ICreateStreamProvider)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, DocSaveOptions options, OutputStream output) {
        // Delegates to the configuration-less provider overload. Apart from that, it behaves like
        // the overload that takes a Configuration: output is written only after a successful
        // conversion and is neither flushed nor closed.
        MemoryStream2 ms = new MemoryStream2();
        convertHTML(code, options, new UserStreamProvider(ms));
        try {
            output.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     Converts a HTML code to a DOC file specified by output stream provider.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param streamProvider The output stream provider.
    */
    @PreservedMember
    public static void convertHTML(String code, DocSaveOptions options, ICreateStreamProvider streamProvider) {
        // No Configuration is passed, so the source is built from code alone.
        HtmlSource htmlSource = new HtmlSource(code);
        handleResult(htmlConverter.convertHtml(htmlSource, options, streamProvider));
    }

    /**
     Converts a HTML code to a DOC file specified by output path.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param path The path of a DOC file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,DocSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, DocSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to an image file specified by output stream.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param output The result stream to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,ImageSaveOptions,ICreateStreamProvider)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, ImageSaveOptions options, OutputStream output) {
        // Buffers the image in memory and copies it to output only after the conversion returns.
        // output stays open.
        MemoryStream2 ms = new MemoryStream2();
        convertHTML(code, options, new UserStreamProvider(ms));
        try {
            output.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     Converts a HTML code to an image file specified by output stream provider.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param streamProvider The output stream provider.
    */
    @PreservedMember
    public static void convertHTML(String code, ImageSaveOptions options, ICreateStreamProvider streamProvider) {
        HtmlSource htmlSource = new HtmlSource(code);
        handleResult(htmlConverter.convertHtml(htmlSource, options, streamProvider));
    }

    /**
     Converts a HTML code to an image file specified by output path.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param path The path of the image file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,ImageSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, ImageSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to a .MHTML file  specified by output path.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param path The path of a .MHTML file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,MHTMLSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, MHTMLSaveOptions options, String path) {
        // As in the overload with a Configuration, MHTML gets an HTMLDocument built here, from
        // code alone, rather than an HtmlSource.
        HTMLDocument htmlDocument = new HTMLDocument(code);
        handleResult(htmlConverter.convertHtml(htmlDocument, options, path));
    }


    /**
     Converts a HTML code to a .Markdown file specified by output path.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param path The path of a .Markdown file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,MarkdownSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, MarkdownSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }


    /**
     Converts a HTML code to a .PDF file specified by output stream.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param output The results stream to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,PdfSaveOptions,ICreateStreamProvider)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, PdfSaveOptions options, OutputStream output) {
        // Buffers the PDF in memory and copies it to output only after the conversion returns.
        // output stays open.
        MemoryStream2 ms = new MemoryStream2();
        convertHTML(code, options, new UserStreamProvider(ms));
        try {
            output.write(ms.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     Converts a HTML code to a .PDF file specified by output stream provider.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param streamProvider The output stream provider.
    */
    @PreservedMember
    public static void convertHTML(String code, PdfSaveOptions options, ICreateStreamProvider streamProvider) {
        HtmlSource htmlSource = new HtmlSource(code);
        handleResult(htmlConverter.convertHtml(htmlSource, options, streamProvider));
    }

    /**
     Converts a HTML code to a .PDF file specified by output path.

     @param code The HTML code to be converted.
     @param options Options for saving.
     @param path The path of a .PDF file to be saved.
    */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, mappingKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberId = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,PdfSaveOptions,string)", arityId = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", aliasId = "", nameId = "M:Aspose.Html.Converters.Converter.ConvertHTML", noteId = "")
    public static void convertHTML(String code, PdfSaveOptions options, String path) {
        HtmlSource htmlSource = new HtmlSource(code);
        handleResult(htmlConverter.convertHtml(htmlSource, options, path));
    }

	/*
	 * Static entry point that wraps HTML markup and hands it to htmlConverter. Each output format has
	 * a pair of overloads: one writes to a caller OutputStream, the other to an ICreateStreamProvider
	 * or a file path. Every conversion result is passed to handleResult before returning.
	 */
	/**
	 * Converts html to XPS document using <see cref="XpsSaveOptions"/>
	 * configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions Saving options.
	 * @param stream      Output stream  to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,XpsSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, XpsSaveOptions saveOptions, OutputStream stream)
	{
		// The whole result is buffered in memory first, so nothing reaches the caller's stream
		// until the conversion has returned. If the conversion throws, the stream is left
		// untouched. The stream is neither flushed nor closed here and stays owned by the caller.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			// The IOException is rethrown unchecked with the original as its cause, so the public
			// signature needs no throws clause.
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to XPS document using <see cref="XpsSaveOptions"/>
	 * configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    Saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider)
	{
		// Markup only: this HtmlSource gets no base url and no Configuration.
		HtmlSource doc = new HtmlSource(html);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#3)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,XpsSaveOptions,string)")
	public static void convertHtml (String html, XpsSaveOptions saveOptions, String file)
	{
		// Same wrapping as the stream provider overload, but the converter writes to the named
		// file.
		HtmlSource doc = new HtmlSource(html);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

	/**
	 * Converts html to DOC document using <see cref="DocSaveOptions"/>
	 * configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions The <see cref="DocSaveOptions"/> for saving options.
	 * @param stream      Output stream to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,DocSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, DocSaveOptions saveOptions,
		OutputStream stream)
	{
		// Same buffering as the XPS stream overload: the DOC output is collected in memory, then
		// written in one call.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to DOC document using <see cref="DocSaveOptions"/>
	 * configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="DocSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, DocSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// The url and config travel with the markup inside the HtmlSource, so the converter
		// receives them together.
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,DocSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, DocSaveOptions saveOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

	/**
	 * Converts html to image using
	 * <see cref="ImageSaveOptions"/> configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions The <see cref="ImageSaveOptions"/> for saving options.
	 * @param stream      Output stream to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,ImageSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, ImageSaveOptions saveOptions,
		OutputStream stream)
	{
		// Buffers the image output in memory and writes it in one call; the stream stays open and
		// owned by the caller.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to image using
	 * <see cref="ImageSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="ImageSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, ImageSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// Whether one image or several are produced, every output stream comes from
		// streamProvider.
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,ImageSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, ImageSaveOptions saveOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,MHTMLSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, MHTMLSaveOptions saveOptions,
		String file)
	{
		// Unlike the other pairs, this builds an HTMLDocument rather than an HtmlSource, which
		// selects the document overload of htmlConverter.convertHtml. MHTML has only file-path
		// overloads here, with no stream variant.
		HTMLDocument doc = new HTMLDocument(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,MarkdownSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, MarkdownSaveOptions saveOptions,
		String file)
	{
		// Markdown also goes through htmlConverter with an HtmlSource; the markdownConverter field
		// is not used on this path.
		HtmlSource source = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(source, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,PdfSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, PdfSaveOptions pdfOptions,
		OutputStream stream)
	{
		// Buffers the PDF output in memory before writing, so the caller's stream receives either
		// the complete result or nothing from a failed conversion.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, pdfOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to PDF document using <see
	 * cref="PdfSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param pdfOptions     The <see cref="PdfSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, PdfSaveOptions pdfOptions,
		ICreateStreamProvider streamProvider)
	{
		// The PDF options are handed to the converter unchanged.
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, pdfOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,PdfSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, PdfSaveOptions pdfOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, pdfOptions, file));
	}

	/**
	 * Converts html to XPS document using <see
	 * cref="XpsSaveOptions"/> configuration.
	 *
	 * @param html        The html to convert.
	 * @param saveOptions The <see cref="XpsSaveOptions"/> for saving options.
	 * @param stream      Output stream  to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,XpsSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String url, Configuration config, XpsSaveOptions saveOptions,
		OutputStream stream)
	{
		// Buffers the XPS output in memory and writes it in one call; the IOException is wrapped
		// as in the other stream overloads.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, url, config, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to XPS document using <see
	 * cref="XpsSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="XpsSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String url, Configuration config, XpsSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#5)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,Configuration,XpsSaveOptions,string)")
	public static void convertHtml (String html, String url, Configuration config, XpsSaveOptions saveOptions,
		String file)
	{
		HtmlSource doc = new HtmlSource(html, url, config);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

	/**
	 * Converts html to DOC document using <see
	 * cref="DocSaveOptions"/> configuration.
	 *
	 * @param url         The html to convert.
	 * @param saveOptions The <see cref="DocSaveOptions"/> for saving options.
	 * @param stream      Output stream to write.
	 */
    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,DocSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String url, String baseUrl, DocSaveOptions saveOptions, OutputStream stream)
	{
		// The first argument is forwarded in the position the other overloads call html, so it is
		// wrapped as markup by HtmlSource(html, baseUrl).
		MemoryStream2 result = new MemoryStream2();
		convertHtml(url, baseUrl, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to DOC document using <see
	 * cref="DocSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="DocSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String baseUrl, DocSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// The two-argument HtmlSource carries a base url but no Configuration.
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,DocSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, DocSaveOptions saveOptions, String file)
	{
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,ImageSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String baseUrl, ImageSaveOptions saveOptions, OutputStream stream)
	{
		// Buffers the image output built from markup and base url before writing to the caller's
		// stream.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, baseUrl, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    @PreservedMember
	/**
	 * Converts html to an image using
	 * <see cref="ImageSaveOptions"/> configuration.
	 *
	 * @param html           The html to convert.
	 * @param saveOptions    The <see cref="ImageSaveOptions"/> for saving options.
	 * @param streamProvider Provider of the output streams.
	 */
	public static void convertHtml (String html, String baseUrl, ImageSaveOptions saveOptions,
		ICreateStreamProvider streamProvider)
	{
		// Same as the Configuration overload for images, with the Configuration left out of
		// HtmlSource.
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, streamProvider));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,ImageSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, ImageSaveOptions saveOptions, String file)
	{
		HtmlSource doc = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,MHTMLSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, MHTMLSaveOptions saveOptions, String file)
	{
		// Same as the five-argument MHTML overload: an HTMLDocument is built and no Configuration
		// is passed.
		HTMLDocument doc = new HTMLDocument(html, baseUrl);
		handleResult(htmlConverter.convertHtml(doc, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,MarkdownSaveOptions,string)")
	public static void convertHtml (String html, String baseUrl, MarkdownSaveOptions saveOptions, String file)
	{
		HtmlSource source = new HtmlSource(html, baseUrl);
		handleResult(htmlConverter.convertHtml(source, saveOptions, file));
	}

    @PreservedMember
	@ApiMember
	@ApiStatic
	@DocReference(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", comment = "",
		overloadKey = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", memberName = "M:Aspose.Html.Converters.Converter.ConvertHTML", tag = "",
		signature = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,PdfSaveOptions,ICreateStreamProvider)")
	public static void convertHtml (String html, String baseUrl, PdfSaveOptions saveOptions, OutputStream stream)
	{
		// Buffers the PDF output in memory, then writes it in one call; this pair has no matching
		// stream provider overload in this file.
		MemoryStream2 result = new MemoryStream2();
		convertHtml(html, baseUrl, saveOptions, new UserStreamProvider(result));
		try
		{
			stream.write(result.toArray());
		}
		catch (IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}

    /*
     * <p>Converts documents of various formats (e.g. HTML, EPUB, etc.) to one of the supported formats.</p>
     */
    /**
     * Converts HTML document to a dedicated format.
     *
     * @param htmlContent The HTML content.
     * @param baseUrl     The base Uri to access HTML internals.
     * @param options     The conversion options for converting to dedicated format which are
     *                    constructed from a generic SaveOptions object.
     * @param provider    Create stream provider to manage output for a dedicated paged format.
     */
    @PreservedMember
    public static void convertHTML(String htmlContent, String baseUrl, PdfSaveOptions options, ICreateStreamProvider provider) {
        // Pairs the content with its base URL, so that relative references are taken against
        // baseUrl rather than any location of their own.
        HtmlSource source = new HtmlSource(htmlContent, baseUrl);
        handleResult(Converter2.htmlConverter.convertHtml(source, options, provider));
    }

    /**
     * Converts HTML document to a dedicated format.
     *
     * @param htmlContent    The HTML content.
     * @param baseUrl        The base Uri to access HTML internals.
     * @param options        The conversion options for converting to dedicated format which are
     *                       constructed from a generic SaveOptions object.
     * @param outputFileName File to create and use, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,PdfSaveOptions,string)")
    public static void convertHTML(String htmlContent, String baseUrl, PdfSaveOptions options, String outputFileName) {
        HtmlSource source = new HtmlSource(htmlContent, baseUrl);
        handleResult(Converter2.htmlConverter.convertHtml(source, options, outputFileName));
    }

    /**
     * Converts HTML document to a dedicated format.
     *
     * @param htmlContent  The HTML content.
     * @param baseUrl      The base Uri to access HTML internals.
     * @param options      The conversion options for converting to dedicated format which are
     *                     constructed from a generic SaveOptions object.
     * @param outputStream Stream to render to, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertHTML(String htmlContent, String baseUrl, XpsSaveOptions options, OutputStream outputStream) {
        // The whole output is rendered into memory before any byte reaches outputStream. Memory
        // therefore grows with the size of the output, and if the conversion throws, outputStream
        // receives nothing.
        MemoryStream2 memStream = new MemoryStream2();
        // Passing a provider object makes this call resolve to the ICreateStreamProvider overload,
        // not back into this method.
        convertHTML(htmlContent, baseUrl, options, new Device.UserStreamProvider(memStream));

        try {
            // The full byte array is written in one call. outputStream is neither flushed nor
            // closed here, so that stays with the caller.
            outputStream.write(memStream.toArray());
        } catch (IOException e) {
            // The IOException is wrapped as unchecked so that the method can declare no checked
            // exception; the original is kept as the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts HTML document to a dedicated format.
     *
     * @param htmlContent The HTML content.
     * @param baseUrl     The base Uri to access HTML internals.
     * @param options     The conversion options for converting to dedicated format which are
     *                    constructed from a generic SaveOptions object.
     * @param provider    Create stream provider to manage output for a dedicated paged format.
     */
    @PreservedMember
    public static void convertHTML(String htmlContent, String baseUrl, XpsSaveOptions options, ICreateStreamProvider provider) {
        HtmlSource source = new HtmlSource(htmlContent, baseUrl);
        handleResult(Converter2.htmlConverter.convertHtml(source, options, provider));
    }

    /**
     * Converts HTML document to a dedicated format.
     *
     * @param htmlContent    The HTML content.
     * @param baseUrl        The base Uri to access HTML internals.
     * @param options        The conversion options for converting to dedicated format which are
     *                       constructed from a generic SaveOptions object.
     * @param outputFileName File to create and use, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertHTML(string,string,XpsSaveOptions,string)")
    public static void convertHTML(String htmlContent, String baseUrl, XpsSaveOptions options, String outputFileName) {
        HtmlSource source = new HtmlSource(htmlContent, baseUrl);
        handleResult(Converter2.htmlConverter.convertHtml(source, options, outputFileName));
    }

    /**
     * Converts MHTML document to a specific document format.
     *
     * @param mhtmlStream  The MHTML content.
     * @param config       The configuration for processing the MHTML document.
     * @param options      The conversion options for converting to a structured document.
     * @param outputStream Stream to render to, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,DocSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, DocSaveOptions options,
                                    OutputStream outputStream
    ) {
        // Buffers the entire result in memory first, as the HTML stream overload does. If the
        // conversion throws, outputStream is left untouched.
        MemoryStream2 memStream = new MemoryStream2();
        // Resolves to the Configuration-taking provider overload, which owns and disposes the
        // source.
        convertMHTML(mhtmlStream, config, options, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toArray());
        } catch (IOException e) {
            // Write failures surface as unchecked exceptions, with the IOException as the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts MHTML document to a specific document format.
     *
     * @param mhtmlStream The MHTML content.
     * @param config      The configuration for processing the MHTML document.
     * @param options     The conversion options for converting to a structured document.
     * @param provider    Create stream provider to manage output for a document.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, DocSaveOptions options, ICreateStreamProvider provider) {
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        // The finally block disposes the source whether the conversion succeeds or throws.
        // Disposal always happens after handleResult has run or failed.
        try {
            // The result goes through handleResult before the source is disposed, so anything it
            // needs from the source is still available at that point.
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, provider));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to XPS document.
     *
     * @param mhtmlStream         The MHTML content.
     * @param options             The conversion options for converting to XPS.
     * @param resourceJavaStreams The resource content stream list.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, XpsSaveOptions options, Collection<InputStream> resourceJavaStreams) throws IOException
    {
        // No Configuration is passed here, unlike the overloads that take one. The Java stream is
        // wrapped with Stream.fromJava before it becomes a source.
        StreamBasedSource source = new StreamBasedSource(Stream.fromJava(mhtmlStream));
        // The provider is built from the caller's collection before conversion starts. The same
        // provider is later given to syncSources, so both steps must use this one instance.
        InputStreamCollectionProvider resourceProvider = new InputStreamCollectionProvider(resourceJavaStreams);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, resourceProvider));
            // Runs only after the conversion and handleResult have both returned normally. If
            // either throws, syncSources is skipped, but source is still disposed by the finally
            // block.
            resourceProvider.syncSources();
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to PDF document.
     *
     * @param mhtmlStream         The MHTML content.
     * @param options             The conversion options for converting to PDF.
     * @param resourceJavaStreams The resource content stream list.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, PdfSaveOptions options, Collection<InputStream> resourceJavaStreams) throws IOException
    {
        StreamBasedSource source = new StreamBasedSource(Stream.fromJava(mhtmlStream));
        InputStreamCollectionProvider resourceProvider = new InputStreamCollectionProvider(resourceJavaStreams);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, resourceProvider));
            // Same rule as the XPS overload: the sources are synced only on success, and source is
            // disposed either way.
            resourceProvider.syncSources();
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to image document.
     *
     * @param mhtmlStream         The MHTML content.
     * @param options             The conversion options for converting to image.
     * @param resourceJavaStreams The resource content stream list.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, ImageSaveOptions options, Collection<InputStream> resourceJavaStreams) throws IOException
    {
        StreamBasedSource source = new StreamBasedSource(Stream.fromJava(mhtmlStream));
        InputStreamCollectionProvider resourceProvider = new InputStreamCollectionProvider(resourceJavaStreams);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, resourceProvider));
            // Same rule as the XPS overload: the sources are synced only on success, and source is
            // disposed either way.
            resourceProvider.syncSources();
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a specific document format.
     *
     * @param mhtmlStream    The MHTML content.
     * @param config         The configuration for processing the MHTML document.
     * @param options        The conversion options for converting to a structured document.
     * @param outputFileName File to create and use, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,DocSaveOptions,string)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, DocSaveOptions options, String outputFileName) {
        // The source carries config, and it is disposed in finally even if the conversion or
        // handleResult throws.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, outputFileName));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a specific document format.
     *
     * @param mhtmlStream  The MHTML content.
     * @param config       The configuration for processing the MHTML document.
     * @param options      The conversion options for converting to a structured document.
     * @param outputStream Stream to render to, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,ImageSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, ImageSaveOptions options,
                                    OutputStream outputStream
    ) {
        // The full image output is collected in memory and then copied out with a single write;
        // outputStream is not closed.
        MemoryStream2 memStream = new MemoryStream2();
        convertMHTML(mhtmlStream, config, options, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts MHTML document to a specific document format.
     *
     * @param mhtmlStream The MHTML content.
     * @param config      The configuration for processing the MHTML document.
     * @param options     The conversion options for converting to a structured document.
     * @param provider    Create stream provider to manage output for a document.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, ImageSaveOptions options, ICreateStreamProvider provider) {
        // Same lifetime rule: the source built from the stream and config is disposed on both the
        // success path and the failure path.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, provider));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a specific document format.
     *
     * @param mhtmlStream    The MHTML content.
     * @param config         The configuration for processing the MHTML document.
     * @param options        The conversion options for converting to a structured document.
     * @param outputFileName File to create and use, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,ImageSaveOptions,string)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, ImageSaveOptions options, String outputFileName) {
        // Same lifetime rule: the source built from the stream and config is disposed on both the
        // success path and the failure path.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, outputFileName));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream  The MHTML content.
     * @param config       The configuration for processing the MHTML document.
     * @param options      The conversion options for converting to dedicated format which are
     *                     constructed from a generic SaveOptions object.
     * @param outputStream Stream to render to, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,PdfSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, PdfSaveOptions options,
                                    OutputStream outputStream
    ) {
        // The PDF output is collected in memory first, so a failed conversion writes nothing to
        // outputStream. The stream is left open.
        MemoryStream2 memStream = new MemoryStream2();
        convertMHTML(mhtmlStream, config, options, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream The MHTML content.
     * @param config      The configuration for processing the MHTML document.
     * @param options     The conversion options for converting to dedicated format which are
     *                    constructed from a generic SaveOptions object.
     * @param provider    Create stream provider to manage output for a dedicated paged format.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, PdfSaveOptions options, ICreateStreamProvider provider) {
        // The source is disposed in finally, after handleResult, whether or not the conversion
        // throws.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, provider));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream    The MHTML content.
     * @param config         The configuration for processing the MHTML document.
     * @param options        The conversion options for converting to dedicated format which are
     *                       constructed from a generic SaveOptions object.
     * @param outputFileName File to create and use, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,PdfSaveOptions,string)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, PdfSaveOptions options, String outputFileName) {
        // The source is disposed in finally, after handleResult, whether or not the conversion
        // throws.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, outputFileName));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream  The MHTML content.
     * @param config       The configuration for processing the MHTML document.
     * @param options      The conversion options for converting to dedicated format which are
     *                     constructed from a generic SaveOptions object.
     * @param outputStream Stream to render to, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,XpsSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, XpsSaveOptions options,
                                    OutputStream outputStream
    ) {
        // The XPS output is collected in memory first, so a failed conversion writes nothing to
        // outputStream. The stream is left open.
        MemoryStream2 memStream = new MemoryStream2();
        convertMHTML(mhtmlStream, config, options, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream The MHTML content.
     * @param config      The configuration for processing the MHTML document.
     * @param options     The conversion options for converting to dedicated format which are
     *                    constructed from a generic SaveOptions object.
     * @param provider    Create stream provider to manage output for a dedicated paged format.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, XpsSaveOptions options, ICreateStreamProvider provider) {
        // The source is disposed in finally, after handleResult, whether or not the conversion
        // throws.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, provider));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream    The MHTML content.
     * @param config         The configuration for processing the MHTML document.
     * @param options        The conversion options for converting to dedicated format which are
     *                       constructed from a generic SaveOptions object.
     * @param outputFileName File to create and use, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,Configuration,XpsSaveOptions,string)")
    public static void convertMHTML(InputStream mhtmlStream, Configuration config, XpsSaveOptions options, String outputFileName) {
        // The source is disposed in finally, after handleResult, whether or not the conversion
        // throws.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream, config);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, outputFileName));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream  The MHTML content.
     * @param options      The conversion options for converting to dedicated format which are
     *                     constructed from a generic SaveOptions object.
     * @param outputStream Stream to render to, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,DocSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,DocSaveOptions,ICreateStreamProvider)")
    public static void convertMHTML(InputStream mhtmlStream, DocSaveOptions options, OutputStream outputStream) {
        // Delegates to the provider overload that takes no Configuration. The output is buffered
        // in memory and then written once.
        MemoryStream2 memStream = new MemoryStream2();
        convertMHTML(mhtmlStream, options, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream The MHTML content.
     * @param options     The conversion options for converting to dedicated format which are
     *                    constructed from a generic SaveOptions object.
     * @param provider    Create stream provider to manage output for a dedicated paged format.
     */
    @PreservedMember
    public static void convertMHTML(InputStream mhtmlStream, DocSaveOptions options, ICreateStreamProvider provider) {
        // The source is built from the stream alone, without a Configuration, and is disposed even
        // when the conversion fails.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, provider));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream    The MHTML content.
     * @param options        The conversion options for converting to dedicated format which are
     *                       constructed from a generic SaveOptions object.
     * @param outputFileName File to create and use, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,DocSaveOptions,string)")
    public static void convertMHTML(InputStream mhtmlStream, DocSaveOptions options, String outputFileName) {
        // The source is built from the stream alone, without a Configuration, and is disposed even
        // when the conversion fails.
        StreamBasedSource source = new StreamBasedSource(mhtmlStream);
        try {
            handleResult(Converter2.mhtmlConverter.convertMhtml(source, options, outputFileName));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML document to a dedicated format.
     *
     * @param mhtmlStream  The MHTML content.
     * @param options      The conversion options for converting to dedicated format which are
     *                     constructed from a generic SaveOptions object.
     * @param outputStream Stream to render to, as output.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(matched = true, matchFlags = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overloadGroup = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", fullSignature = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,ImageSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertMHTML(InputStream mhtmlStream, ImageSaveOptions options,
                                    OutputStream outputStream
    ) {
        // Delegates to an overload taking ImageSaveOptions and a provider. The result is buffered
        // in memory, so outputStream gets nothing if the conversion throws.
        MemoryStream2 memStream = new MemoryStream2();
        convertMHTML(mhtmlStream, options, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /*
     * <p>The converter.</p>
     */
    /**
     * Converts MHTML read from a stream into images, with output streams created by the given
     * provider. The stream-to-stream overloads also route through provider methods like this one.
     */
    @PreservedMember
    public static void convertMhtml(InputStream mhtmlData, ImageSaveOptions options, ICreateStreamProvider device) {
        // Created before the try, so a failing constructor leaves nothing to dispose.
        StreamBasedSource source = new StreamBasedSource(mhtmlData);
        try {
            // Runs inside try so the source is disposed whether the conversion succeeds or throws.
            // Any exception is still propagated to the caller.
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Same as the provider overload, but the output target is passed to the converter as a file
     * name string.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,ImageSaveOptions,string)"
    )
    public static void convertMhtmlToFile(InputStream html, ImageSaveOptions options, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(html);
        try {
            execute (mhtmlConverter.convert(source, options, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Converts MHTML to PDF, buffering the whole result and then copying it to the caller's
     * stream.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,PdfSaveOptions,ICreateStreamProvider)", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,PdfSaveOptions,ICreateStreamProvider)"
    )
    public static void convertMhtmlToPdfStream(InputStream html, PdfSaveOptions options, OutputStream stream) {
        // The whole converted output is held in memory before any byte reaches the caller's
        // stream, so memory use grows with the output size.
        MemoryStream2 buffer = new MemoryStream2();
        // Conversion and disposal of the source happen inside this call. If conversion throws,
        // nothing has been written to the caller's stream yet.
        convertMhtmlToPdf(html, options, new Device.UserStreamProvider(buffer));
        try {
            // All bytes go out in one write. The stream is neither flushed nor closed here, so the
            // caller keeps ownership of it.
            stream.write(buffer.toByteArray());
        } catch (IOException e) {
            // Wraps the IOException as unchecked, so this method declares no checked exceptions.
            // The cause stays attached.
            throw new RuntimeException(e);
        }
    }

    /**
     * Wraps the input stream in a source that is always disposed before returning.
     */
    @PreservedMember
    public static void convertMhtmlToPdf(InputStream mhtmlData, PdfSaveOptions options, ICreateStreamProvider device) {
        StreamBasedSource source = new StreamBasedSource(mhtmlData);
        try {
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * PDF variant that writes to the named output file.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,PdfSaveOptions,string)"
    )
    public static void convertMhtmlToPdfFile(InputStream html, PdfSaveOptions options, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(html);
        try {
            execute (mhtmlConverter.convert(source, options, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * XPS counterpart of the PDF stream overload, with the same buffering and exception wrapping.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,XpsSaveOptions,ICreateStreamProvider)", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,XpsSaveOptions,ICreateStreamProvider)"
    )
    public static void convertMhtmlToXpsStream(InputStream html, XpsSaveOptions options, OutputStream stream) {
        MemoryStream2 buffer = new MemoryStream2();
        convertMhtmlToXps(html, options, new Device.UserStreamProvider(buffer));
        try {
            stream.write(buffer.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same dispose-in-finally pattern as the other provider overloads.
     */
    @PreservedMember
    public static void convertMhtmlToXps(InputStream mhtmlData, XpsSaveOptions options, ICreateStreamProvider device) {
        StreamBasedSource source = new StreamBasedSource(mhtmlData);
        try {
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * XPS variant that writes to the named output file.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Stream,XpsSaveOptions,string)"
    )
    public static void convertMhtmlToXpsFile(InputStream html, XpsSaveOptions options, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(html);
        try {
            execute (mhtmlConverter.convert(source, options, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Loads the document from a URL with the given configuration, converts it to DOC, then copies
     * the buffered result to the stream.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,DocSaveOptions,ICreateStreamProvider)", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,DocSaveOptions,ICreateStreamProvider)"
    )
    public static void convertUrlToDocStream(Url url, Configuration configuration, DocSaveOptions options, OutputStream stream) {
        MemoryStream2 buffer = new MemoryStream2();
        convertUrlToDoc(url, configuration, options, new Device.UserStreamProvider(buffer));
        try {
            stream.write(buffer.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The two-argument source carries the configuration into loading. The overloads without a
     * configuration use the one-argument constructor instead.
     */
    @PreservedMember
    public static void convertUrlToDoc(Url url, Configuration configuration, DocSaveOptions options, ICreateStreamProvider device) {
        // Source construction is outside the try, so only a successfully built source is disposed.
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * DOC file variant for a URL source with configuration.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,DocSaveOptions,string)"
    )
    public static void convertUrlToDocFile(Url sourceUrl, Configuration config, DocSaveOptions saveOptions, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(sourceUrl, config);
        try {
            execute (mhtmlConverter.convert(source, saveOptions, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Image variant for a URL source with configuration. The output is fully buffered before it is
     * written.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)"
    )
    public static void convertUrlToImageStream(Url url, Configuration configuration, ImageSaveOptions options, OutputStream stream) {
        MemoryStream2 buffer = new MemoryStream2();
        convertUrlToImage(url, configuration, options, new Device.UserStreamProvider(buffer));
        try {
            stream.write(buffer.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Provider-based image conversion from a URL. The source is disposed even if conversion fails.
     */
    @PreservedMember
    public static void convertUrlToImage(Url url, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider device) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Image file variant for a URL source with configuration.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,ImageSaveOptions,string)"
    )
    public static void convertUrlToImageFile(Url sourceUrl, Configuration config, ImageSaveOptions saveOptions, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(sourceUrl, config);
        try {
            execute (mhtmlConverter.convert(source, saveOptions, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * PDF variant for a URL source with configuration, buffered and then written in one call.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)"
    )
    public static void convertUrlToPdfStream(Url url, Configuration configuration, PdfSaveOptions options, OutputStream stream) {
        MemoryStream2 buffer = new MemoryStream2();
        convertUrlToPdf(url, configuration, options, new Device.UserStreamProvider(buffer));
        try {
            stream.write(buffer.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Provider-based PDF conversion from a URL with configuration.
     */
    @PreservedMember
    public static void convertUrlToPdf(Url url, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider device) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * PDF file variant for a URL source with configuration.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,PdfSaveOptions,string)"
    )
    public static void convertUrlToPdfFile(Url sourceUrl, Configuration config, PdfSaveOptions saveOptions, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(sourceUrl, config);
        try {
            execute (mhtmlConverter.convert(source, saveOptions, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * XPS variant for a URL source with configuration, buffered and then written in one call.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)"
    )
    public static void convertUrlToXpsStream(Url url, Configuration configuration, XpsSaveOptions options, OutputStream stream) {
        MemoryStream2 buffer = new MemoryStream2();
        convertUrlToXps(url, configuration, options, new Device.UserStreamProvider(buffer));
        try {
            stream.write(buffer.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Provider-based XPS conversion from a URL with configuration.
     */
    @PreservedMember
    public static void convertUrlToXps(Url url, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider device) {
        StreamBasedSource source = new StreamBasedSource(url, configuration);
        try {
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * XPS file variant for a URL source with configuration.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,Configuration,XpsSaveOptions,string)"
    )
    public static void convertUrlToXpsFile(Url sourceUrl, Configuration config, XpsSaveOptions saveOptions, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(sourceUrl, config);
        try {
            execute (mhtmlConverter.convert(source, saveOptions, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * Same as convertUrlToDocStream but without a configuration. The source is built from the URL
     * alone.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,DocSaveOptions,ICreateStreamProvider)", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,DocSaveOptions,ICreateStreamProvider)"
    )
    public static void convertUrlToDocStreamNoConfig(Url url, DocSaveOptions options, OutputStream stream) {
        MemoryStream2 buffer = new MemoryStream2();
        convertUrlToDocWithProvider(url, options, new Device.UserStreamProvider(buffer));
        try {
            stream.write(buffer.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the one-argument source constructor, so no configuration is applied while loading.
     */
    @PreservedMember
    public static void convertUrlToDocWithProvider(Url url, DocSaveOptions options, ICreateStreamProvider device) {
        StreamBasedSource source = new StreamBasedSource(url);
        try {
            execute (mhtmlConverter.convert(source, options, device));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    /**
     * DOC file variant for a URL source without a configuration.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            resolved = true, 
            matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", 
            altName = "", 
            shortForm = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)", 
            baseName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", 
            fallbackId = "", 
            docId = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,DocSaveOptions,string)"
    )
    public static void convertUrlToDocFile2(Url sourceUrl, DocSaveOptions saveOptions, String outputFile) {
        StreamBasedSource source = new StreamBasedSource(sourceUrl);
        try {
            execute (mhtmlConverter.convert(source, saveOptions, outputFile));
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    // Part of the Converter2 class: its static converter fields, a nested ScriptScope over the
    // configuration's security flags, and convertMhtml overloads that convert an MHTML source
    // to an output stream, a stream provider or a file.
    // processResult(...) is declared in another source part of this class.
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,ImageSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(Url url, ImageSaveOptions options, OutputStream stream) {
        // Buffers the whole image output in memory before any byte reaches the caller's stream.
        // Memory use therefore grows with the output size, and if conversion throws, nothing is
        // written to stream.
        MemoryStream ms = new MemoryStream();
        convertMhtml(url, options, new UserStreamProvider(ms));
        try {
            // One write of all buffered bytes. The stream is neither flushed nor closed here, so
            // the caller keeps ownership of it.
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            // IOException is checked, so it is rethrown unchecked with the original as its cause,
            // and the public signature declares no throws clause.
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(Url url, ImageSaveOptions options, ICreateStreamProvider streamProvider) {
        // The source is read from the URL. dispose() runs in finally, after processResult, so the
        // source stays open while the result is handled and is released even when convert or
        // processResult throws.
        StreamBasedSource isource = new StreamBasedSource(url);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,ImageSaveOptions,string)")
    public static void convertMhtml(Url url, ImageSaveOptions options, String outputFileName) {
        // Same flow as the stream-provider form, but the converter writes to outputFileName
        // instead.
        StreamBasedSource isource = new StreamBasedSource(url);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,PdfSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(Url url, PdfSaveOptions options, OutputStream stream) {
        // PDF counterpart of the buffered overload: the full output is held in memory and copied
        // to stream only after conversion returns normally.
        MemoryStream ms = new MemoryStream();
        convertMhtml(url, options, new UserStreamProvider(ms));
        try {
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(Url url, PdfSaveOptions options, ICreateStreamProvider streamProvider) {
        // Converts the URL source to PDF into streams from streamProvider. The source is disposed
        // in finally whether or not conversion succeeds.
        StreamBasedSource isource = new StreamBasedSource(url);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,PdfSaveOptions,string)")
    public static void convertMhtml(Url url, PdfSaveOptions options, String outputFileName) {
        // PDF output to a named file. The disposal order matches the other overloads:
        // processResult first, then dispose.
        StreamBasedSource isource = new StreamBasedSource(url);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,XpsSaveOptions,ICreateStreamProvider)", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(Url url, XpsSaveOptions options, OutputStream stream) {
        // XPS counterpart of the buffered overload. The caller's stream receives nothing if
        // conversion throws.
        MemoryStream ms = new MemoryStream();
        convertMhtml(url, options, new UserStreamProvider(ms));
        try {
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(Url url, XpsSaveOptions options, ICreateStreamProvider streamProvider) {
        // Converts the URL source to XPS through streamProvider, disposing the source in finally.
        StreamBasedSource isource = new StreamBasedSource(url);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(Url,XpsSaveOptions,string)")
    public static void convertMhtml(Url url, XpsSaveOptions options, String outputFileName) {
        // XPS output to a named file from a URL source.
        StreamBasedSource isource = new StreamBasedSource(url);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(String filePath, Configuration configuration, DocSaveOptions options, OutputStream stream) {
        // DOC output from a file path and explicit Configuration, buffered in memory and then
        // written once to stream.
        MemoryStream ms = new MemoryStream();
        convertMhtml(filePath, configuration, options, new UserStreamProvider(ms));
        try {
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(String filePath, Configuration configuration, DocSaveOptions options, ICreateStreamProvider streamProvider) {
        // Both filePath and configuration go to the source. This method does not itself read or
        // change the configuration.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,DocSaveOptions,string)")
    public static void convertMhtml(String filePath, Configuration configuration, DocSaveOptions options, String outputFileName) {
        // DOC output to a named file, using the same configured source as the stream-provider
        // form.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(String filePath, Configuration configuration, ImageSaveOptions options, OutputStream stream) {
        // Image output from a configured file source, buffered and then written once. IOException
        // from the final write is rethrown unchecked.
        MemoryStream ms = new MemoryStream();
        convertMhtml(filePath, configuration, options, new UserStreamProvider(ms));
        try {
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(String filePath, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider streamProvider) {
        // Converts the configured file source to images through streamProvider, disposing the
        // source in finally.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,ImageSaveOptions,string)")
    public static void convertMhtml(String filePath, Configuration configuration, ImageSaveOptions options, String outputFileName) {
        // Image output to a named file from a configured file source.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(String filePath, Configuration configuration, PdfSaveOptions options, OutputStream stream) {
        // PDF output from a configured file source, held fully in memory before the single write
        // to stream.
        MemoryStream ms = new MemoryStream();
        convertMhtml(filePath, configuration, options, new UserStreamProvider(ms));
        try {
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(String filePath, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider streamProvider) {
        // Converts the configured file source to PDF through streamProvider, disposing the source
        // in finally.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,PdfSaveOptions,string)")
    public static void convertMhtml(String filePath, Configuration configuration, PdfSaveOptions options, String outputFileName) {
        // PDF output to a named file from a configured file source.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(String filePath, Configuration configuration, XpsSaveOptions options, OutputStream stream) {
        // XPS output from a configured file source, buffered and then written once. The caller
        // still owns and closes stream.
        MemoryStream ms = new MemoryStream();
        convertMhtml(filePath, configuration, options, new UserStreamProvider(ms));
        try {
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(String filePath, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider streamProvider) {
        // Converts the configured file source to XPS through streamProvider, disposing the source
        // in finally.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#4)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,Configuration,XpsSaveOptions,string)")
    public static void convertMhtml(String filePath, Configuration configuration, XpsSaveOptions options, String outputFileName) {
        // XPS output to a named file from a configured file source.
        StreamBasedSource isource = new StreamBasedSource(filePath, configuration);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,DocSaveOptions,ICreateStreamProvider)")
    public static void convertMhtml(String filePath, DocSaveOptions options, OutputStream stream) {
        // DOC output from a bare file path, buffered in memory. Unlike the four-argument
        // overloads, no Configuration is supplied.
        MemoryStream ms = new MemoryStream();
        convertMhtml(filePath, options, new UserStreamProvider(ms));
        try {
            stream.write(ms.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @PreservedMember
    public static void convertMhtml(String filePath, DocSaveOptions options, ICreateStreamProvider streamProvider) {
        // The source is built from the path alone, with no Configuration argument.
        StreamBasedSource isource = new StreamBasedSource(filePath);
        try {
            processResult(mhtmlConverter.convert(isource, options, streamProvider));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(documented = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", memberWithArity = "M:Aspose.Html.Converters.Converter.ConvertMHTML(#3)",
            memberName = "M:Aspose.Html.Converters.Converter.ConvertMHTML", truncatedMember = "", member = "M:Aspose.Html.Converters.Converter.ConvertMHTML(string,DocSaveOptions,string)")
    public static void convertMhtml(String filePath, DocSaveOptions options, String outputFileName) {
        // DOC output to a named file from a path-only source. The source is released in finally
        // even if conversion fails.
        StreamBasedSource isource = new StreamBasedSource(filePath);
        try {
            processResult(mhtmlConverter.convert(isource, options, outputFileName));
        } finally {
            if (isource != null) {
                isource.dispose();
            }
        }
    }

    // Static entry points that convert MHTML, Markdown and SVG input into files, streams and stream providers.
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

    /*
     * Use the static methods of this class for converting documents from one type into another.
     */
    /**
     * Converts SVG to XPS document. Saves the result into a stream.
     *
     * @param svg			The SVG source markup.
     * @param saveOptions	The saving options.
     * @param stream	The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertStringToXpsStream(final String svg, final XpsSaveOptions saveOptions, OutputStream stream) {
        // The whole XPS result is buffered in memory first and copied to the caller's stream only
        // after the conversion returns. If the conversion throws, nothing reaches stream. Memory
        // use grows with the size of the output.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertStringToXps(svg, saveOptions, new Device.UserStreamProvider(memoryStream));
        // The buffer is copied with a single write. stream is neither flushed nor closed here, so
        // the caller keeps ownership of it and must close it.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // An IOException from the caller's stream is wrapped in an unchecked RuntimeException,
            // so this method declares no checked exceptions. When this happens the conversion has
            // already finished and only the copy failed.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts SVG to XPS document. Saves the result into the stream got by the stream provider.
     *
     * @param svg			The SVG source markup.
     * @param saveOptions			The saving options.
     * @param provider			The stream provider.
     */
    @PreservedMember
    public static void convertStringToXps(String svg, XpsSaveOptions saveOptions, ICreateStreamProvider provider) {
        // Only the markup is given to SVGSource. This overload takes no base URL and no
        // configuration.
        SVGSource svgSource = new SVGSource(svg);
        // The converter writes through the provider, and its result is then passed to writeResult.
        writeResult(svgConverter.convertSVG(svgSource, saveOptions, provider));
    }

    /**
     * Converts SVG to XPS document. Saves the result into an output file.
     *
     * @param svg			The SVG source markup.
     * @param saveOptions	The saving options.
     * @param fileName	The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,XpsSaveOptions,string)")
    public static void convertStringToXpsFile(final String svg, final XpsSaveOptions saveOptions, final String fileName) {
        // Same source as the provider overload; only the destination differs, a file path instead
        // of a stream provider.
        SVGSource svgSource = new SVGSource(svg);
        writeResult(svgConverter.convertSVG(svgSource, saveOptions, fileName));
    }

    /**
     * Converts the string with SVG markup to DOC document. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param docOptions	The saving options.
     * @param stream		The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToDocStream(String html, final String baseUrl, final Configuration configuration, DocSaveOptions docOptions, OutputStream stream) {
        // As with the other stream overloads, the DOC output is held in memory in full before any
        // byte is written to stream. A failed conversion leaves stream untouched.
        MemoryStream2 memoryStream = new MemoryStream2();
        // The call resolves to the five-argument provider overload, so the configuration is
        // carried into the SVGSource.
        convertHtmlToDoc(html, baseUrl, configuration, docOptions, new Device.UserStreamProvider(memoryStream));
        try {
            // One write of the complete buffer; stream stays open afterwards.
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // The checked IOException from the caller's stream becomes an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the string with SVG markup to DOC document. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param docOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToDoc(String html, final String baseUrl, final Configuration configuration, DocSaveOptions docOptions, ICreateStreamProvider provider) {
        // Despite the method name, the input is wrapped as an SVGSource together with the base URL
        // and the configuration, and it goes to the SVG converter.
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, docOptions, provider));
    }

    /**
     * Converts the string with SVG markup to DOC document. Saves the result into an output file.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param docOptions	The saving options.
     * @param fileName		The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,DocSaveOptions,string)")
    public static void convertHtmlToDocFile(String html, final String baseUrl, final Configuration configuration, DocSaveOptions docOptions, final String fileName) {
        // Same three-argument source as the provider overload, written to a file path instead.
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, docOptions, fileName));
    }

    /**
     * Converts the string with SVG markup to a raster image. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param imageOptions	The saving options.
     * @param stream		The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToImageStream(String html, final String baseUrl, final Configuration configuration, final ImageSaveOptions imageOptions, OutputStream stream) {
        // The image bytes are collected in memory first, so stream receives either the full result
        // or nothing from the conversion.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertHtmlToImage(html, baseUrl, configuration, imageOptions, new Device.UserStreamProvider(memoryStream));
        // stream is written once and is neither flushed nor closed here.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // A write failure surfaces as an unchecked RuntimeException wrapping the IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the string with SVG markup to a raster image. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param imageOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToImage(String html, final String baseUrl, final Configuration configuration, final ImageSaveOptions imageOptions, ICreateStreamProvider provider) {
        // The markup, base URL and configuration go into one SVGSource, and the image options
        // choose the output.
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, imageOptions, provider));
    }

    /**
     * Converts the string with SVG markup to a raster image. Saves the result into an output file.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param imageOptions	The saving options.
     * @param fileName		The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,ImageSaveOptions,string)")
    public static void convertHtmlToImageFile(String html, final String baseUrl, final Configuration configuration, final ImageSaveOptions imageOptions, final String fileName) {
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, imageOptions, fileName));
    }

    /**
     * Converts the string with SVG markup to PDF document. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param pdfOptions	The saving options.
     * @param stream		The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToPdfStream(String html, final String baseUrl, final Configuration configuration, final PdfSaveOptions pdfOptions, OutputStream stream) {
        // The PDF output is buffered in memory in full before it is copied, so its size is bounded
        // by available heap.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertHtmlToPdf(html, baseUrl, configuration, pdfOptions, new Device.UserStreamProvider(memoryStream));
        // The copy happens only after convertHtmlToPdf returns normally, and the caller's stream
        // is left open.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // Wrapping keeps the signature free of checked exceptions; the cause is the
            // IOException from stream.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the string with SVG markup to PDF document. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param pdfOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToPdf(String html, final String baseUrl, final Configuration configuration, final PdfSaveOptions pdfOptions, ICreateStreamProvider provider) {
        // The configuration reaches the conversion only through this SVGSource.
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, pdfOptions, provider));
    }

    /**
     * Converts the string with SVG markup to PDF document. Saves the result into an output PDF file.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param pdfOptions	The saving options.
     * @param fileName		The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,PdfSaveOptions,string)")
    public static void convertHtmlToPdfFile(String html, final String baseUrl, final Configuration configuration, final PdfSaveOptions pdfOptions, final String fileName) {
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, pdfOptions, fileName));
    }

    /**
     * Converts the string with SVG markup to XPS document. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param xpsOptions	The saving options.
     * @param stream		The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToXpsStream(String html, final String baseUrl, final Configuration configuration, final XpsSaveOptions xpsOptions, OutputStream stream) {
        // The XPS output is buffered completely in memory, and stream sees no partial output from
        // a failed conversion.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertHtmlToXps(html, baseUrl, configuration, xpsOptions, new Device.UserStreamProvider(memoryStream));
        // A single write of the full buffer; stream is not closed.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // Write errors are rethrown unchecked, wrapping the original IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the string with SVG markup to XPS document. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param xpsOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToXps(String html, final String baseUrl, final Configuration configuration, final XpsSaveOptions xpsOptions, ICreateStreamProvider provider) {
        // Same construction as the other configuration overloads, with XPS options.
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, xpsOptions, provider));
    }

    /**
     * Converts the string with SVG markup to XPS document. Saves the result into an output file.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param configuration	The configuration.
     * @param xpsOptions	The saving options.
     * @param fileName		The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#5)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,Configuration,XpsSaveOptions,string)")
    public static void convertHtmlToXpsFile(String html, final String baseUrl, final Configuration configuration, final XpsSaveOptions xpsOptions, final String fileName) {
        SVGSource svgSource = new SVGSource(html, baseUrl, configuration);
        writeResult(svgConverter.convertSVG(svgSource, xpsOptions, fileName));
    }

    /**
     * Converts SVG to DOC. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param docOptions	The saving options.
     * @param stream	The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,DocSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToDocStream(String html, final String baseUrl, DocSaveOptions docOptions, OutputStream stream) {
        // This overload has no configuration parameter. The delegate builds the source from markup
        // and base URL only, and the output is buffered in memory before the copy.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertHtmlToDoc(html, baseUrl, docOptions, new Device.UserStreamProvider(memoryStream));
        // The copy runs only after the conversion has succeeded; stream stays open for the caller.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // The IOException from the caller's stream is wrapped unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts SVG to DOC. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param docOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToDoc(String html, final String baseUrl, DocSaveOptions docOptions, ICreateStreamProvider provider) {
        // Two-argument SVGSource: markup and base URL only, with no configuration supplied.
        SVGSource svgSource = new SVGSource(html, baseUrl);
        writeResult(svgConverter.convertSVG(svgSource, docOptions, provider));
    }

    /**
     * Converts SVG to DOC. Saves the result into an output DOC file.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param docOptions	The saving options.
     * @param fileName		The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,DocSaveOptions,string)")
    public static void convertHtmlToDocFile(String html, final String baseUrl, DocSaveOptions docOptions, final String fileName) {
        // Same two-argument source as the provider overload, saved to a file path.
        SVGSource svgSource = new SVGSource(html, baseUrl);
        writeResult(svgConverter.convertSVG(svgSource, docOptions, fileName));
    }

    /**
     * Converts SVG to a raster image. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param imageOptions	The saving options.
     * @param stream	The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToImageStream(String html, final String baseUrl, ImageSaveOptions imageOptions, OutputStream stream) {
        // Image output is collected in memory first, so nothing is written to stream if the
        // conversion throws.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertHtmlToImage(html, baseUrl, imageOptions, new Device.UserStreamProvider(memoryStream));
        // One write of the whole image; stream is neither flushed nor closed.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // The IOException is rethrown as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts SVG to a raster image. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param imageOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToImage(String html, final String baseUrl, ImageSaveOptions imageOptions, ICreateStreamProvider provider) {
        // No configuration is supplied here, only the markup and the base URL.
        SVGSource svgSource = new SVGSource(html, baseUrl);
        writeResult(svgConverter.convertSVG(svgSource, imageOptions, provider));
    }

    /**
     * Converts SVG to a raster image. Saves the result into an output image file.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param imageOptions	The saving options.
     * @param fileName		The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,ImageSaveOptions,string)")
    public static void convertHtmlToImageFile(String html, final String baseUrl, ImageSaveOptions imageOptions, final String fileName) {
        SVGSource svgSource = new SVGSource(html, baseUrl);
        writeResult(svgConverter.convertSVG(svgSource, imageOptions, fileName));
    }

    /**
     * Converts SVG to PDF. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param pdfOptions	The saving options.
     * @param stream	The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToPdfStream(String html, final String baseUrl, PdfSaveOptions pdfOptions, OutputStream stream) {
        // The full PDF is held in memory before it is copied to stream.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertHtmlToPdf(html, baseUrl, pdfOptions, new Device.UserStreamProvider(memoryStream));
        // The write happens only after a successful conversion; stream remains open.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // Write failures reach the caller as RuntimeException with the IOException as cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts SVG to PDF. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param pdfOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToPdf(String html, final String baseUrl, PdfSaveOptions pdfOptions, ICreateStreamProvider provider) {
        // The source carries markup and base URL only; the PDF options control the output.
        SVGSource svgSource = new SVGSource(html, baseUrl);
        writeResult(svgConverter.convertSVG(svgSource, pdfOptions, provider));
    }

    /**
     * Converts SVG to PDF. Saves the result into an output PDF file.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param pdfOptions	The saving options.
     * @param fileName		The file path for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,PdfSaveOptions,string)")
    public static void convertHtmlToPdfFile(String html, final String baseUrl, PdfSaveOptions pdfOptions, final String fileName) {
        SVGSource svgSource = new SVGSource(html, baseUrl);
        writeResult(svgConverter.convertSVG(svgSource, pdfOptions, fileName));
    }

    /**
     * Converts SVG to XPS. Saves the result into a stream.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param xpsOptions	The saving options.
     * @param stream	The stream for saving the result of conversion.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(exported = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", overloadId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", groupId = "M:Aspose.Html.Converters.Converter.ConvertSVG", remarks = "", memberId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertHtmlToXpsStream(String html, final String baseUrl, XpsSaveOptions xpsOptions, OutputStream stream) {
        // The XPS output is buffered in memory, so a failed conversion writes nothing to stream.
        MemoryStream2 memoryStream = new MemoryStream2();
        convertHtmlToXps(html, baseUrl, xpsOptions, new Device.UserStreamProvider(memoryStream));
        // A single write of the complete result; the caller closes stream.
        try {
            stream.write(memoryStream.toArray());
        } catch (IOException e) {
            // The IOException is wrapped unchecked, as in every other stream overload.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts SVG to XPS. Saves the result into the stream got by the stream provider.
     *
     * @param html			The string with SVG markup.
     * @param baseUrl		The string with a base URL for relative links.
     * @param xpsOptions	The saving options.
     * @param provider		The stream provider.
     */
    @PreservedMember
    public static void convertHtmlToXps(String html, final String baseUrl, XpsSaveOptions xpsOptions, ICreateStreamProvider provider) {
        // Markup and base URL only; this overload takes no configuration.
        SVGSource svgSource = new SVGSource(html, baseUrl);
        writeResult(svgConverter.convertSVG(svgSource, xpsOptions, provider));
    }

    /*
     * Static entry points for converting SVG sources, HTML templates and HTML documents.
     */
    /**
     * Throws the exception held by the result if the conversion did not succeed.
     */
    @ApiField
    @ApiStatic
    @DocReference(docId = "M:Aspose.Html.Converters.Converter.ThrowExceptionIfError(ConversionResult)")
    private static void throwIfError(ConversionResult2 result) {
        // A failed result is rethrown as the exception it holds, so callers see the converter's
        // own error. If getException() returns null, Java's throw raises NullPointerException
        // instead.
        if (!result.isValid())
            throw result.getException();
    }

    /**
     * Converts the SVG source to XPS and saves it to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertSVG", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,string,XpsSaveOptions,string)")
    public static void convertHtmlToXpsFile(String source, String baseUri, XpsSaveOptions saveOptions, String path) {
        // The SVG source is wrapped together with its base URI so relative references resolve
        // against baseUri. Any failure in convertSVG surfaces through throwIfError rather than as
        // a returned value.
        SVGSource src = new SVGSource(source, baseUri);
        throwIfError(svgConverter.convertSVG(src, saveOptions, path));
    }

    /**
     * Converts the template document with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#3)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(HTMLDocument,TemplateData,TemplateLoadOptions)", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(HTMLDocument,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(HTMLDocument document, TemplateData templateData, TemplateLoadOptions options) {
        // A fresh Configuration is created per call, so setting 0x80 in its security flags never
        // reaches any object the caller holds.
        Configuration configuration = new Configuration();
        // The scope is opened before the TemplateSource is built. The source is therefore
        // constructed while the configuration already carries 0x80.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(document);
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            // The error check must come before the cast. A failed result then throws its own
            // exception instead of a ClassCastException from getResult().
            throwIfError(result);
            // The cast assumes the template converter returns an HTMLDocument. Any other result
            // type raises ClassCastException here.
            return (HTMLDocument) result.getResult();
        } finally {
            // Dispose runs in finally, so the scope closes even when conversion fails or
            // throwIfError throws.
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template document with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(HTMLDocument,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(HTMLDocument document, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        // The flow matches the returning overload, but the output is written to path by the
        // converter and nothing is returned.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(document);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,Configuration,TemplateData,TemplateLoadOptions)", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,Configuration,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(Url url, Configuration configuration, TemplateData templateData, TemplateLoadOptions options) {
        // In this overload the source is built before the scope opens, while the other Url
        // overload builds it inside the try. Moving this line changes which security flags the
        // configuration holds during source construction.
        TemplateSource src = new TemplateSource(url, configuration);
        // The caller's own configuration is the one whose security flags are changed for the
        // duration of this call. Code that reads it concurrently can observe 0x80.
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,Configuration,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(Url url, Configuration configuration, TemplateData templateData, TemplateLoadOptions options, String path) {
        // Here the scope opens first and the source is created inside the try. A failure in the
        // TemplateSource constructor therefore still disposes the scope.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(url, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#3)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,TemplateData,TemplateLoadOptions)", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(Url url, TemplateData templateData, TemplateLoadOptions options) {
        // The overloads without a Configuration parameter create their own. Only the overloads
        // that take one touch an object the caller can see.
        Configuration configuration = new Configuration();
        // The source is built before the scope, as in the other returning overloads that construct
        // the source up front.
        TemplateSource src = new TemplateSource(url, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template at the url with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(Url,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(Url url, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(url, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,Configuration,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, Configuration configuration, TemplateData templateData, TemplateLoadOptions options) {
        // The source string is parsed under the caller's configuration before the 0x80 scope
        // exists.
        TemplateSource src = new TemplateSource(source, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,Configuration,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, Configuration configuration, TemplateData templateData, TemplateLoadOptions options, String path) {
        // The scope wraps the source construction, unlike the returning String overload above.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#3)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, TemplateData templateData, TemplateLoadOptions options) {
        Configuration configuration = new Configuration();
        TemplateSource src = new TemplateSource(source, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,Configuration,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, String baseUri, Configuration configuration, TemplateData templateData, TemplateLoadOptions options) {
        // baseUri is passed with the source so relative links in the template resolve against it.
        // The source is built before the scope.
        TemplateSource src = new TemplateSource(source, baseUri, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#6)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,Configuration,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, String baseUri, Configuration configuration, TemplateData templateData, TemplateLoadOptions options, String path) {
        // The caller's configuration gets 0x80 before the source is built, and keeps it until
        // dispose in finally.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, baseUri, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and returns the resulting document.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#4)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,TemplateData,TemplateLoadOptions)")
    public static HTMLDocument convertTemplate(String source, String baseUri, TemplateData templateData, TemplateLoadOptions options) {
        Configuration configuration = new Configuration();
        // A local Configuration is built first because both the source and the scope need the same
        // instance. Giving them different instances would leave the source's configuration without
        // 0x80.
        TemplateSource src = new TemplateSource(source, baseUri, configuration);
        Disposable scope = new ScriptScope(configuration);
        try {
            ConversionResult result = templateConverter.convertTemplate(src, configuration, templateData, options);
            throwIfError(result);
            return (HTMLDocument) result.getResult();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Converts the template source string with the given base URI and data and saves the result to {@code path}.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", remark = "", countId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(#5)", nameId = "M:Aspose.Html.Converters.Converter.ConvertTemplate", truncatedId = "", docId = "M:Aspose.Html.Converters.Converter.ConvertTemplate(string,string,TemplateData,TemplateLoadOptions,string)")
    public static void convertTemplate(String source, String baseUri, TemplateData templateData, TemplateLoadOptions options, String path) {
        Configuration configuration = new Configuration();
        // The scope and the source share the one local configuration. The scope must be created
        // from that instance, not from a new one.
        Disposable scope = new ScriptScope(configuration);
        try {
            TemplateSource src = new TemplateSource(source, baseUri, configuration);
            throwIfError(templateConverter.convertTemplate(src, configuration, templateData, options, path));
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Saves the document with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(HTMLDocument document, SaveOptions saveOptions, String path) {
        // The document is passed directly to the HTML converter with no source wrapper. No
        // ScriptScope is opened, so 0x80 is not added for any saveHtml overload.
        throwIfError(htmlConverter.convertHtml(document, saveOptions, path));
    }

    /**
     * Saves the HTML at the url with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(Url url, SaveOptions saveOptions, String path) {
        // Without a Configuration argument, HtmlSource decides which configuration is used.
        // Nothing here changes security flags.
        HtmlSource src = new HtmlSource(url);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML at the url with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(Url url, Configuration configuration, SaveOptions saveOptions, String path) {
        // The caller's configuration goes to the source unchanged. Unlike the template overloads,
        // its flags are not modified.
        HtmlSource src = new HtmlSource(url, configuration);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, SaveOptions saveOptions, String path) {
        // The source string is taken as HTML content, not a path or URL. The result is written to
        // path by the converter.
        HtmlSource src = new HtmlSource(source);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, Configuration configuration, SaveOptions saveOptions, String path) {
        HtmlSource src = new HtmlSource(source, configuration);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given base URI and save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, String baseUri, SaveOptions saveOptions, String path) {
        // baseUri is used to resolve relative references inside the source string.
        HtmlSource src = new HtmlSource(source, baseUri);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }

    /**
     * Saves the HTML source string with the given base URI and save options to {@code path}.
     */
    @PreservedMember
    public static void saveHtml(String source, String baseUri, Configuration configuration, SaveOptions saveOptions, String path) {
        // This combines an explicit base URI with the caller's configuration. It is still
        // converted without the 0x80 scope.
        HtmlSource src = new HtmlSource(source, baseUri, configuration);
        throwIfError(htmlConverter.convertHtml(src, saveOptions, path));
    }
}
