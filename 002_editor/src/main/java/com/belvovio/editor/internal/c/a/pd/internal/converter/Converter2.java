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
}
