package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.Device.UserStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MHTMLSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.MarkdownSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Static-only entry point. Every overload wraps its input in an HtmlSource, or in an HTMLDocument
 * for MHTML, and passes it to htmlConverter. The converter's result always goes through
 * handleResult, so a failed conversion is handled in one place for every format. The OutputStream
 * overloads go through the matching ICreateStreamProvider overload and copy the buffered bytes out
 * afterwards.
 */
@PreservedMember
/**
 Converts an input document to a different format.
*/
@ApiMember
@ApiStatic
@DocReference(mapped = true, mappingKind = "origin", memberId = "T:Aspose.Html.Converters.Converter", arityId = "", aliasId = "", nameId = "", noteId = "")
public class Converter2 {
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter epubConverter;
    /**
     * Every convertHTML overload dereferences this field without a check, so it has to be assigned
     * before the first conversion. Among these fields, only templateConverter gets a value at its
     * declaration.
     */
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MhtmlConverter mhtmlConverter;
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new DefaultTemplateConverter();
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static MarkdownConverter markdownConverter;

    /**
     * Pairs a getter and a setter over one int with a value to apply, so that RestorableScope can
     * put the earlier value back when the scope ends.
     */
    @ApiField
    @DocReference(memberId = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {
        /**
         * Takes the getter, setter and value directly, for callers that manage some other int than
         * a Configuration's security flags.
         */
        public ScriptScope(Action<Integer> getter, Action<Integer> setter, Integer value) {
            super(getter, setter, value);
        }

        // Scope over the configuration's security flags, with the 0x80 flag added.
        public ScriptScope(Configuration configuration) {
            // The getter reads configuration.getSecurity() at each call. The value to apply is
            // computed once, here in the constructor. Flags changed on the configuration after
            // construction are therefore not carried into that value. OR-ing keeps every other bit
            // as it is, and if 0x80 is already set, the value equals the current flags.
            super(new Function0() {
                public Integer getValue() {
                    return configuration.getSecurity();
                }

                // Delegates to getValue so that both entry points read the same live value and box
                // it the same way.
                @Override
                public Object invoke() {
                    return getValue();
                }
            }, new Action<Integer>() {
                @Override
                public void invoke(Integer value) {
                    // Writes the whole int back. This replaces any flags set on the configuration
                    // between the read and the write, not just the 0x80 bit.
                    configuration.setSecurity(value);
                }
            }, Integer.valueOf(configuration.getSecurity() | 0x80));
        }
    }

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
}
