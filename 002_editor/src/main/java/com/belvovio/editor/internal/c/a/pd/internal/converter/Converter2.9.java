package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.UserStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.IOException;
import java.io.OutputStream;

// Part of the Converter2 class: its static converter fields, a nested ScriptScope over the
// configuration's security flags, and convertMhtml overloads that convert an MHTML source
// to an output stream, a stream provider or a file.
// processResult(...) is declared in another source part of this class.
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(documented = true, matchKind = "origin", alias = "", memberWithArity = "", memberName = "", truncatedMember = "", member = "T:Aspose.Html.Converters.Converter")
public class Converter2 {
    /**
     * Static, so one instance is shared by all calls in the process.
     */
    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter epubConverter;
    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;
    /**
     * Every convertMhtml overload dispatches through this single field. A NullPointerException
     * from it is raised inside each try block, so the finally block still disposes the source.
     */
    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MhtmlConverter mhtmlConverter;
    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;
    /**
     * The only converter field here that gets a value at its declaration.
     */
    @ApiField
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new DefaultTemplateConverter();
    /**
     * Static final with no initializer, so Java requires exactly one assignment during class
     * initialization, before any method can read it.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(member = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final MarkdownConverter markdownConverter;

    // Scope over the configuration's security flags, started with flag 0x80 added.
    @ApiField
    @DocReference(member = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {

        /**
         * Passes the getter, setter and starting value through unchanged. Unlike the Configuration
         * constructor, nothing is ORed into the value.
         */
        public ScriptScope(Action1<Integer> getter, Action1<Integer> setter, Integer value) {
            super(getter, setter, value);
        }

        /**
         * Builds the scope from live accessors on one configuration. The getter reads
         * getSecurity() each time it is invoked, and the setter writes through setSecurity(). The
         * starting value is the security read once, here, with bit 0x80 ORed in. OR keeps every
         * bit already set, so 0x01 becomes 0x81, and a value that already has 0x80 stays the same.
         */
        public ScriptScope(final Configuration configuration) {
            super(new Function0() {
                // A named helper, so that invoke() can return the boxed Integer as the Object that
                // Function0 yields.
                public Integer getSecurityValue() {
                    return configuration.getSecurity();
                }

                @Override
                public Object invoke() {
                    return getSecurityValue();
                }
            }, new Action1<Integer>() {
                @Override
                public void invoke(Integer value) {
                    // Writes straight into the configuration object captured above, so every other
                    // holder of that same Configuration sees the change.
                    configuration.setSecurity(value);
                }
            }, configuration.getSecurity() | 0x80);
        }

    }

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
}
