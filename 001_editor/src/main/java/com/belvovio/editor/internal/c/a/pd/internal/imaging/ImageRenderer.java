/*
 * Turns a rendered page into encoded image bytes. renderImage picks a path from the options'
 * nesting level. Levels 0, 2 and 3 draw the page into a raster image at 96 DPI with format codes
 * 4, 6 and 8. Level 1 does the same with format 5 at the DPI taken from the options. Level 4
 * renders the page to SVG markup and returns the markup of its svg element as UTF-8 bytes. The
 * raster paths size the image from the page, draw into it with a GraphicsRenderer through a
 * DrawingContext, and save it into a memory stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.convert.RdfDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.html2.HtmlWriterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.render3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.svg4.SvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.foundation.rendering.Page2;

public class ImageRenderer
{
    /**
     * Renders page as image and returns binary representation of image
     *
     * @param page the page to render
     * @param options options that select the image format
     * @return the image bytes
     */
    public static byte[] renderImage(Page2 page, HtmlWriterOptions options)
    {
        // Any level outside 0 to 4 throws InvalidOperationException2, so a new level needs its own
        // case here.
        switch (options.getNestingLevel())
        {
            case 0:
                return renderImageAtDefaultDpi(page, 4);
            case 1:
                return renderImageAtResolution(page, 5, options.getResolutionDpi());
            case 2:
                return renderImageAtDefaultDpi(page, 6);
            case 3:
                return renderImageAtDefaultDpi(page, 8);
            case 4:
                return encodeImage(page, Rectangle2.Helper.getBounds());
            default:
                throw new InvalidOperationException2("Unsupported image format");
        }

    }

    /**
     * Maps formats 0, 1 and 2 to themselves, 3 to 4 and 4 to 5; every other value throws
     * InvalidOperationException2.
     */
    public static int toCodecType(int format)
    {
        switch (format)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                throw new InvalidOperationException2("Unsupported image format");
        }
    }

    public static byte[] encodeImage(Page2 page, Rectangle2 pageRealBounds)
    {
        // Renders just this one page, using the bounds of the rectangle passed in.
        String svgString = SvgRenderer.renderToStringWithOptions(new Page2[] {page}, false, pageRealBounds.getBounds(), false);
        return convertSvgToPng(svgString);
    }

    public static byte[] convertSvgToPng(String svg)
    {
        // Strips a DOCTYPE declaration that names a .dtd, so loadXml never receives that
        // declaration.
        RegexUtil dtdRegex = new RegexUtil("<!DOCTYPE[\\s\\S]+\\.dtd[\\S\\S]+>");
        svg = dtdRegex.replace(svg, "");

        XmlDocument xmlDoc = new XmlDocument();
        xmlDoc.loadXml(svg);

        // An unprefixed name in XPath matches only elements without a namespace, so the prefix ns
        // is bound to the SVG namespace to let ns:svg match a root element declared in that
        // namespace.
        RdfDocument namespaceResolver = new RdfDocument(xmlDoc.getNameTable());
        namespaceResolver.addNamespace("ns", "http://www.w3.org/2000/svg");

        // If the markup has no svg root in that namespace, selectSingleNode finds nothing and
        // getOuterXml is called on null. The bytes returned are SVG text in UTF-8, not raster
        // data.
        String svgText = xmlDoc.selectSingleNode("ns:svg", namespaceResolver).getOuterXml();
        byte[] returnValue = TextEncoding.getUtf8().getBytes(svgText);
        return returnValue;
    }

    private static byte[] renderImageAtDefaultDpi(Page2 page, int format)
    {
        return renderImageAtResolution(page, format, 96f);
    }

    private static byte[] renderImageAtResolution(Page2 page, int format, float resolution)
    {
        // The page size is scaled by resolution over 96 and rounded up: a page 100 wide at 144 DPI
        // gives ceil(150) = 150 pixels, and a width of 100.5 at 96 DPI gives 101.
        int imageWidth = (int) Math.ceil(page.getWidth() * resolution / 96f);
        int imageHeight = (int) Math.ceil(page.getHeight() * resolution / 96f);

        RasterImage2 image = new RasterImage2(imageWidth, imageHeight, resolution, resolution);
        byte[] result;
        try
        {
            DrawingContext context = new DrawingContext(image);
            try
            {
                // The context state is popped and then pushed again, so drawing starts on a
                // freshly pushed state.
                context.popState();
                context.pushState();

                new GraphicsRenderer().renderPage(page, context.getContext());

                MemoryStream2 stream = new MemoryStream2();
                // The format code chosen in renderImage is passed to saveAs unchanged.
                image.saveAs(stream, format);
                byte[] bytes = stream.toByteArray();
                stream.close();
                result = bytes;
            }
            finally
            {
                // The context is disposed before the image it draws on, and both disposals run
                // even when rendering or saving throws; in that case the exception propagates and
                // no bytes are returned.
                if (context != null)
                {
                    context.dispose();
                }
            }
        }
        finally
        {
            if (image != null)
            {
                image.dispose();
            }
        }
        return result;
    }
}
