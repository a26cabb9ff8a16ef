package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.InputStreamCollectionProvider;
import com.belvovio.editor.internal.html.rendering.Device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/**
 * <p>Converts documents of various formats (e.g. HTML, EPUB, etc.) to one of the supported formats.</p>
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(matched = true, matchFlags = "origin", note = "", overloadGroup = "", baseName = "", fullSignature = "", member = "T:Aspose.Html.Converters.Converter")
public class Converter2 {

    /**
     * These converters are static, so all conversions, on any thread, go through the same
     * instances.
     */
    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter epubConverter;

    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;

    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MhtmlConverter mhtmlConverter;

    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;

    /**
     * Created once at class initialization, so every call in the process shares this single
     * instance.
     */
    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new TemplateConverter2();

    /**
     * Being static final, this field is assigned exactly once, during class initialization, and is
     * never reassigned afterwards.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final MarkdownConverter markdownConverter;

    /**
     * A RestorableScope over an Integer setting. The Configuration constructor binds it to the
     * security value of that configuration.
     */
    @ApiField
    @DocReference(member = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {
        /**
         * The caller supplies both accessors and the value directly, so nothing here ties them to
         * a Configuration or to its security setting.
         */
        public ScriptScope(Action<Integer> first, Action<Integer> second, Integer value) {
            super(first, second, value);
        }

        /**
         * cfg is final because both anonymous classes below capture it. This constructor ties the
         * getter, the setter and the target value to that one Configuration.
         */
        public ScriptScope(final Configuration cfg) {
            // The value to apply is computed once, here. Shift binds tighter than |, so this is
            // getSecurity() | 128: it sets bit 7 and keeps every other bit as it is. For example,
            // a security value of 5 becomes 133, and 133 stays 133, so applying it again changes
            // nothing.
            super(
                    new Function0() {
                        // Reads cfg each time it is called rather than once at construction. It
                        // therefore returns whatever security value cfg holds at the moment the
                        // scope calls it, which can differ from the value computed in the third
                        // argument.
                        public Integer getSecurityValue() {
                            return cfg.getSecurity();
                        }

                        @Override
                        public Object invoke() {
                            // Returns the Integer from getSecurityValue as a plain Object, because
                            // that is what Function0.invoke declares.
                            return this.getSecurityValue();
                        }
                    }, new Action<Integer>() {
                @Override
                public void invoke(Integer securityValue) {
                    // Writes to the same cfg the getter reads. The getter and setter must stay
                    // bound to one Configuration, or the scope would read one object and change
                    // another.
                    cfg.setSecurity(securityValue);
                }
            }, cfg.getSecurity() | 1 << 7);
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

}
