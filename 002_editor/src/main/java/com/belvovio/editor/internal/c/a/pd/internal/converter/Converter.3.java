package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.common.RestorableScope;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConverter;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

import java.io.IOException;
import java.io.OutputStream;

@PreservedMember
@ApiMember
@ApiStatic
@DocReference(reference = "origin", signature = "T:Aspose.Html.Converters.Converter", note = "", overload = "", member = "", fullSignature = "", reliable = true)
public class Converter {
    @ApiField
    @DocReference(signature = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends RestorableScope<Integer> {
        public ScriptScope(Action<Integer> getter, Action<Integer> setter, Integer value) {
            super(getter, setter, value);
        }

        public ScriptScope(final Configuration configuration) {
            super(
                    new Function0() {
                        public Integer getValue() {
                            return configuration.getSecurity();
                        }

                        @Override
                        public Object invoke() {
                            return getValue();
                        }
                    },
                    new Action<Integer>() {
                        @Override
                        public void set(Integer value) {
                            configuration.setSecurity(value);
                        }
                    },
                    // adds flag 0x80 to the current security flags
                    Integer.valueOf(configuration.getSecurity() | 0x80)
            );
        }
    }

    @ApiField
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static EpubConverter epubConverter;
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
    private static TemplateConverter templateConverter = new TemplateConverterImpl();
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(signature = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final MarkdownConverter markdownConverter;

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,PdfSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,PdfSaveOptions,ICreateStreamProvider)",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, PdfSaveOptions saveOptions, OutputStream outputStream) {
        // render into memory first, then copy the bytes to the caller's stream
        MemoryStream memStream = new MemoryStream();
        convertSVG(url, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(Url url, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(url);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,PdfSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, PdfSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(url);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,XpsSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,XpsSaveOptions,ICreateStreamProvider)",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, XpsSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(url, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(Url url, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(url);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,XpsSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(Url url, XpsSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(url);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,DocSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, DocSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, DocSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,DocSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, DocSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,ImageSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, ImageSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, ImageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,ImageSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, ImageSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,PdfSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, PdfSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,PdfSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, PdfSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,XpsSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, XpsSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(svg, configuration, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, Configuration configuration, XpsSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,Configuration,XpsSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", reliable = true
    )
    public static void convertSVG(String svg, Configuration configuration, XpsSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(svg, configuration);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,DocSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, DocSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(svg, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, DocSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,DocSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, DocSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,ImageSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, ImageSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(svg, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, ImageSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,ImageSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, ImageSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,PdfSaveOptions,ICreateStreamProvider)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, PdfSaveOptions saveOptions, OutputStream outputStream) {
        MemoryStream memStream = new MemoryStream();
        convertSVG(svg, saveOptions, new Device.UserStreamProvider(memStream));
        try {
            outputStream.write(memStream.toByteArray());
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    @PreservedMember
    public static void convertSVG(String svg, PdfSaveOptions saveOptions, ICreateStreamProvider streamProvider) {
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, streamProvider));
    }

    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(
            signature = "M:Aspose.Html.Converters.Converter.ConvertSVG(string,PdfSaveOptions,string)",
            member = "M:Aspose.Html.Converters.Converter.ConvertSVG",
            note = "", reference = "none|  matchedAsWithOrder| matchedAsWithoutParams",
            fullSignature = "",
            overload = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", reliable = true
    )
    public static void convertSVG(String svg, PdfSaveOptions saveOptions, String outputPath) {
        final SVGSource source = new SVGSource(svg);
        unwrapResult(svgConverter.convertSVG(source, saveOptions, outputPath));
    }

}
