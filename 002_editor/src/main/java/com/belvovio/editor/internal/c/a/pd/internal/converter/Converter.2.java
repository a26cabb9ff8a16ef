package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.DocSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.ImageSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.PdfSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.XpsSaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.common.l3l;
import com.belvovio.editor.internal.c.a.pd.internal.converter.l0if;
import com.belvovio.editor.internal.c.a.pd.internal.converter.l0k;
import com.belvovio.editor.internal.c.a.pd.internal.converter.l0l;
import com.belvovio.editor.internal.c.a.pd.internal.converter.l1t;
import com.belvovio.editor.internal.c.a.pd.internal.converter.lc;
import com.belvovio.editor.internal.c.a.pd.internal.converter.lh;
import com.belvovio.editor.internal.c.a.pd.internal.converter.lk;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1f;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1y;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2k;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l7u;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l1j;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Static entry point for SVG conversion. Every output format comes in three forms: an
 * OutputStream, an ICreateStreamProvider and a file path. Each OutputStream overload delegates to
 * the provider overload with the same source and options.
 */
@com.belvovio.editor.internal.c.a.pd.internal.le.lI
@l1k
@l2l
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Converters.Converter")
public class Converter {

    /**
     * Static and shared by every caller of Converter; no method shown here reads it.
     */
    @l1y
    @l2l
    @l7u(lf = "F:Aspose.Html.Converters.Converter._epubConverter")
    private static lh epubConverter;

    @l1y
    @l2l
    @l7u(lf = "F:Aspose.Html.Converters.Converter._htmlConverter")
    private static lk htmlConverter;

    @l1y
    @l2l
    @l7u(lf = "F:Aspose.Html.Converters.Converter._mhtmlConverter")
    private static lc mhtmlConverter;

    /**
     * Every convertSVG overload dereferences this one shared static instance, so it must be
     * assigned before any conversion runs.
     */
    @l1y
    @l2l
    @l7u(lf = "F:Aspose.Html.Converters.Converter._svgConverter")
    private static l0if svgConverter;

    /**
     * The only converter field given an instance at declaration, so it is non-null as soon as the
     * class is initialised.
     */
    @l1y
    @l2l
    @l7u(lf = "F:Aspose.Html.Converters.Converter._templateConverter")
    private static l0l templateConverter = new l1t();

    /**
     * Being final and static, this field is assigned exactly once during class initialisation and
     * cannot be replaced afterwards.
     */
    @l1y
    @l1f
    @l2l
    @l7u(lf = "F:Aspose.Html.Converters.Converter.markdownConverter")
    private static final com.belvovio.editor.internal.c.a.pd.internal.l32f.lf markdownConverter;

    /**
     * Scope value over a configuration's security flags, built on l3l with a getter, a setter and
     * a target value.
     */
    @l1y
    @l7u(lf = "T:Aspose.Html.Converters.Converter.ScriptScope")
    private static class ScriptScope extends l3l<Integer> {

        /**
         * General form: the caller supplies the getter, the setter and the value to hand to l3l.
         */
        public ScriptScope(com.belvovio.editor.internal.c.a.pd.internal.ms.System.lf<Integer> getter,
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.lf<Integer> setter, Integer value) {
            super(getter, setter, value);
        }

        // Scope over the configuration's security flags with the 0x80 flag set.
        public ScriptScope(final Configuration configuration) {
            // The getter reads configuration.getSecurity() on every call rather than a snapshot,
            // so it sees later changes. The target value is the current flags with 0x80 ORed in.
            // For example, 0x05 becomes 0x85, and flags that already include 0x80 stay the same.
            super(new l2k() {

                public Integer getSecurity() {
                    return configuration.getSecurity();
                }

                @Override
                public Object invoke() {
                    // invoke delegates to getSecurity, so both paths return the same live value.
                    return getSecurity();
                }
            }, new com.belvovio.editor.internal.c.a.pd.internal.ms.System.lf<Integer>() {

                @Override
                public void lI(Integer value) {
                    // The setter writes straight back to the same Configuration instance that the
                    // getter reads.
                    configuration.setSecurity(value);
                }
            }, Integer.valueOf(configuration.getSecurity() | 0x80));
        }
    }

    /**
     * Converts the SVG document to PDF and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,PdfSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(SVGDocument document, PdfSaveOptions options, OutputStream outStream) {
        // The whole conversion runs against this intermediate l1j before any byte reaches
        // outStream. If conversion throws, nothing has been written to outStream.
        l1j copy = new l1j();
        // The lf wrapper lets the l1j stand in as the ICreateStreamProvider, so the PDF path
        // shared with the provider overload does all the work.
        convertSVG(document, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            // The result is written to the caller's stream in a single write. The stream is
            // neither flushed nor closed here; the caller keeps ownership of it.
            outStream.write(copy.lj());
        } catch (IOException e) {
            // The IOException from outStream is rethrown unchecked with the original as its cause,
            // so the signature declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document to PDF using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(SVGDocument document, PdfSaveOptions options, ICreateStreamProvider provider) {
        // An SVGDocument source is wrapped in l0k before it is handed to svgConverter.
        l0k source = new l0k(document);
        // The converter's result goes through lI before the method returns, as in every overload
        // here.
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document to PDF and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,PdfSaveOptions,string)")
    public static void convertSVG(SVGDocument document, PdfSaveOptions options, String outFile) {
        // Unlike the provider overload, the SVGDocument is passed to svgConverter unwrapped, so a
        // different svgConverter.lI overload is selected here.
        lI(svgConverter.lI(document, options, outFile));
    }

    /**
     * Converts the SVG document to XPS and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,XpsSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(SVGDocument document, XpsSaveOptions options, OutputStream outStream) {
        // Same pattern as the PDF stream overload: the output is held in the l1j until conversion
        // finishes, and only then copied to outStream.
        l1j copy = new l1j();
        convertSVG(document, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            outStream.write(copy.lj());
        } catch (IOException e) {
            // IOException is wrapped in a RuntimeException with its cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document to XPS using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(SVGDocument document, XpsSaveOptions options, ICreateStreamProvider provider) {
        // Same SVGDocument wrapping as the PDF provider overload; only the options type differs.
        l0k source = new l0k(document);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document to XPS and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(SVGDocument,XpsSaveOptions,string)")
    public static void convertSVG(SVGDocument document, XpsSaveOptions options, String outFile) {
        // The SVGDocument is passed unwrapped, as in the PDF file overload.
        lI(svgConverter.lI(document, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to DOC and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,DocSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,DocSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, DocSaveOptions options, OutputStream outStream) {
        // Output is held in the l1j until conversion returns; outStream is written once and left
        // open.
        l1j copy = new l1j();
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            outStream.write(copy.lj());
        } catch (IOException e) {
            // IOException is rethrown unchecked with its cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to DOC using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, DocSaveOptions options, ICreateStreamProvider provider) {
        // The source is built from both url and configuration, so the settings in the
        // Configuration apply while the URL is loaded.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to DOC and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,DocSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, DocSaveOptions options, String outFile) {
        // The file overloads taking a Url wrap the source in l0k, unlike the SVGDocument file
        // overloads.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to an image and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, ImageSaveOptions options, OutputStream outStream) {
        // Output is held in the l1j until conversion returns; outStream is written once and left
        // open.
        l1j copy = new l1j();
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            outStream.write(copy.lj());
        } catch (IOException e) {
            // IOException is rethrown unchecked with its cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to an image using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, ImageSaveOptions options, ICreateStreamProvider provider) {
        // The source is built from url plus configuration, as in the DOC overload.
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to an image and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,ImageSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, ImageSaveOptions options, String outFile) {
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to PDF and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,PdfSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, PdfSaveOptions options, OutputStream outStream) {
        // Output is held in the l1j until conversion returns; outStream is written once and left
        // open.
        l1j copy = new l1j();
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            outStream.write(copy.lj());
        } catch (IOException e) {
            // IOException is rethrown unchecked with its cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to PDF using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, PdfSaveOptions options, ICreateStreamProvider provider) {
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to PDF and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,PdfSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, PdfSaveOptions options, String outFile) {
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to XPS and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,XpsSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, Configuration configuration, XpsSaveOptions options, OutputStream outStream) {
        // Output is held in the l1j until conversion returns; outStream is written once and left
        // open.
        l1j copy = new l1j();
        convertSVG(url, configuration, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            outStream.write(copy.lj());
        } catch (IOException e) {
            // IOException is rethrown unchecked with its cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to XPS using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, Configuration configuration, XpsSaveOptions options, ICreateStreamProvider provider) {
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to XPS and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#4)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,Configuration,XpsSaveOptions,string)")
    public static void convertSVG(Url url, Configuration configuration, XpsSaveOptions options, String outFile) {
        l0k source = new l0k(url, configuration);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to DOC and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,DocSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,DocSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, DocSaveOptions options, OutputStream outStream) {
        // Same buffering as the overloads above, but the source carries no Configuration.
        l1j copy = new l1j();
        convertSVG(url, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            outStream.write(copy.lj());
        } catch (IOException e) {
            // IOException is rethrown unchecked with its cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to DOC using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, DocSaveOptions options, ICreateStreamProvider provider) {
        // Only the URL is given, so l0k is built with its single-argument constructor and no
        // Configuration.
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to DOC and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,DocSaveOptions,string)")
    public static void convertSVG(Url url, DocSaveOptions options, String outFile) {
        // The single-argument l0k matches the provider overload of this form, so both sinks load
        // the same source.
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, outFile));
    }

    /**
     * Converts the SVG document at the URL to an image and writes the result to the stream.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,ImageSaveOptions,ICreateStreamProvider)", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,ImageSaveOptions,ICreateStreamProvider)")
    public static void convertSVG(Url url, ImageSaveOptions options, OutputStream outStream) {
        // Output is held in the l1j until conversion returns; outStream is written once and left
        // open.
        l1j copy = new l1j();
        convertSVG(url, options, new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.lb.lf(copy));
        try {
            outStream.write(copy.lj());
        } catch (IOException e) {
            // IOException is rethrown unchecked with its cause kept.
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts the SVG document at the URL to an image using the stream provider.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    public static void convertSVG(Url url, ImageSaveOptions options, ICreateStreamProvider provider) {
        // Only the URL is given, so no Configuration reaches l0k.
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, provider));
    }

    /**
     * Converts the SVG document at the URL to an image and saves it to the file.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.le.lI
    @l1k
    @l2l
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Converters.Converter.ConvertSVG(#3)", ld = "M:Aspose.Html.Converters.Converter.ConvertSVG", lu = "", lf = "M:Aspose.Html.Converters.Converter.ConvertSVG(Url,ImageSaveOptions,string)")
    public static void convertSVG(Url url, ImageSaveOptions options, String outFile) {
        l0k source = new l0k(url);
        lI(svgConverter.lI(source, options, outFile));
    }

}
