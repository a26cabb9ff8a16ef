package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.PercentageReturn;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.PropertyAccessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>The converter.</p>
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(
        resolved = true, 
        matchKind = "origin", 
        altName = "", 
        shortForm = "", 
        baseName = "", 
        fallbackId = "", 
        docId = "T:Aspose.Html.Converters.Converter"
)
public class Converter2 {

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

    @ApiField
    @DocReference(
            docId = "T:Aspose.Html.Converters.Converter.ScriptScope"
    )
    private static class ScriptScope  extends PercentageReturn<Integer> {

        /**
         * Passes the getter, setter and state value unchanged to PercentageReturn.
         */
        public ScriptScope(PropertyAccessor<Integer> base, PropertyAccessor<Integer> callback, Integer stateKey) {
            super(base, callback, stateKey);
        }

        /**
         * Builds the state from a live getter and setter on the given configuration. The third
         * value is fixed once, here: the current security with bit 7 (value 128) set. For example,
         * a security of 5 gives 133, and 130 stays 130 because that bit is already on.
         */
        public ScriptScope(Configuration configuration) {
            super(new Function0() {
                // Reads the configuration on every call, so later changes to security are seen
                // here. The third constructor argument, taken at construction time, does not see
                // them.
                public Integer getSecurity() {
                    return configuration.getSecurity();
                }
                @Override
                public Object invoke() {
                    return getSecurity();
                }
            }, new PropertyAccessor<Integer>() {
                @Override
                public void set(Integer secuirty) {
                    configuration.setSecurity(secuirty);
                }
            }, Integer.valueOf(configuration.getSecurity() | (1 << 7)));
        }
    }

    /**
     * Static, so it is shared by all callers of this class.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            docId = "F:Aspose.Html.Converters.Converter._epubConverter"
    )
    private static EpubConverter2 epubConverter;
    @ApiField
    @ApiStatic
    @DocReference(
            docId = "F:Aspose.Html.Converters.Converter._htmlConverter"
    )
    private static HtmlConverter htmlConverter;
    /**
     * Every conversion method in this class goes through this converter, whatever the source or
     * target format.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            docId = "F:Aspose.Html.Converters.Converter._mhtmlConverter"
    )
    private static MHTMLConverter mhtmlConverter;
    @ApiField
    @ApiStatic
    @DocReference(
            docId = "F:Aspose.Html.Converters.Converter._svgConverter"
    )
    private static SvgConverter svgConverter;
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(
            docId = "F:Aspose.Html.Converters.Converter.markdownConverter"
    )
    private static MarkdownConverter markdownConverter;
    /**
     * The only converter field given a value at its declaration. Its declared type is
     * TemplateConverter, while the instance assigned is TemplateConverter2.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            docId = "F:Aspose.Html.Converters.Converter._templateConverter"
    )
    private static TemplateConverter templateConverter = new TemplateConverter2();

}
