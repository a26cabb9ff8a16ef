package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Use the static methods of this class for converting documents from one type into another.
 */
@PreservedMember
@ApiMember
@ApiStatic
@DocReference(exported = true, matchMode = "origin", alias = "", overloadId = "", groupId = "", remarks = "", memberId = "T:Aspose.Html.Converters.Converter")
public class Converter2 {
    /**
     * **For internal use.** The converter of EPUB documents.
     */
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter2 epubConverter;

    /**
     * **For internal use.** The converter of HTML documents.
     */
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static HtmlConverter htmlConverter;

    /**
     * **For internal use.** The converter of MHTML documents.
     */
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static MHTMLConverter mhtmlConverter;

    /**
     * **For internal use.** The converter of SVG documents.
     */
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static SvgConverter svgConverter;

    /**
     * **For internal use.** The converter of templates.
     */
    @ApiField
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static TemplateConverter templateConverter = new TemplateConverter2();

    /**
     * **For internal use.** The converter of Markdown documents.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(memberId = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static MarkdownConverter markdownConverter;

    /**
     * ScriptScope pairs a getter and a setter for one Integer setting with a value handed to the
     * RestorableScope base. The Configuration constructor binds both to the security flags of the
     * single configuration it is given, so the getter and setter never touch any other object.
     */
    @ApiField
    @DocReference(memberId = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {
        /**
         * General form: the caller supplies how the Integer is read, how it is written and the
         * value to pass on. Nothing is checked here; all three go to the base constructor
         * unchanged.
         */
        public ScriptScope(Colors<Integer> getter, Colors<Integer> setter, Integer value) {
            super(getter, setter, value);
        }

        /**
         * The configuration must not be null. Its security flags are read while the arguments to
         * the base constructor are built, so a null fails with NullPointerException before the
         * scope exists. The value passed on is computed once, here. For example, flags 0x05 give
         * 0x05 | 0x80 = 0x85. Flags that already hold that bit, such as 0x81, give 0x81 unchanged,
         * because OR only sets the bit and never clears any other.
         */
        public ScriptScope(Configuration configuration) {
            // The getter calls getSecurity() each time it is used rather than keeping a copy, so
            // it reports the configuration's value at the moment of the call and not the value
            // seen at construction.
            super(new Function0() {
                public Integer getValue() {
                    return configuration.getSecurity();
                }

                // invoke returns the same boxed Integer as getValue. Callers that go through the
                // untyped Function0 interface receive it as an Object.
                @Override
                public Object invoke() {
                    return getValue();
                }
            }, new Colors<Integer>() {
                // The setter writes straight back to the same configuration the getter reads from,
                // so a value set here is what the getter returns next.
                @Override
                public void setValue(Integer integer) {
                    configuration.setSecurity(integer);
                }
            }, Integer.valueOf(configuration.getSecurity() | 0x80)); // current security flags plus flag 0x80
        }
    }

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
}
