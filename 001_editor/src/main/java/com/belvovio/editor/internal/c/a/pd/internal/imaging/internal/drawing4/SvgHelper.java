/*
 * Helpers for SVG documents. They render a document to a Page2 of a given size and hand a page to
 * PageRenderUtils for drawing on a raster image. They also read and write the pixel width and
 * height of the first nested svg element. When resizing, they scale the document's matrix by the
 * ratio of new to old size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs.SvgRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;

public final class SvgHelper {
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String PX = "px";

    /**
     * The renderer is disposed even when render throws; an exception propagates and no page is
     * returned.
     */
    public static Page2 renderToSize(SvgNode document, int width, int height) {
        SvgRenderer renderer = new SvgRenderer();

        Page2 page;
        try {
            page = renderer.render(document, new Size2(width, height));
        } finally {
            renderer.dispose();
        }

        return page;
    }

    public static void renderTo(Page2 page, RasterImage4 image, BackgroundPageSettings settings) {
        PageRenderUtils.drawPage(page, image, settings);
    }

    /**
     * Reads the width and height of the first svg element below the root, in whole pixels. A
     * missing element or attribute leaves that value at 0.
     */
    public static Size2 getSvgSize(SvgNode document) {
        float widthPx = 0.0F;
        float heightPx = 0.0F;
        String delim = CultureInfo2.getCurrentCulture().getNumberFormat().getDecimalSeparator();
        SvgElement svgElement = findElement(document.getElement(), "svg");
        if (svgElement != null) {
            AttributeMap attribs = svgElement.getAttributes();
            if (attribs.containsKey("width")) {
                String stringVal = attribs.get("width").toString();
                // Swaps '.' for the current culture's decimal separator so the culture-aware parse
                // accepts it. Only a "px" suffix is removed, so other unit text stays in the
                // string.
                stringVal = StringUtils.replace(stringVal, ".", delim);
                stringVal = StringUtils.replace(stringVal, "px", "");
                float[] parsed = new float[]{0.0F};
                FloatHelper.tryParse(stringVal, 164, CultureInfo2.getCurrentCulture(), parsed);
                widthPx = parsed[0];
            }

            if (attribs.containsKey("height")) {
                String stringVal = attribs.get("height").toString();
                stringVal = StringUtils.replace(stringVal, ".", delim);
                stringVal = StringUtils.replace(stringVal, "px", "");
                float[] parsed = new float[]{0.0F};
                FloatHelper.tryParse(stringVal, 164, CultureInfo2.getCurrentCulture(), parsed);
                heightPx = parsed[0];
            }
        }

        // Rounds half to even: 120.5 becomes 120 and 121.5 becomes 122.
        return new Size2(TypeHelper.toInt(ExtendedMath.roundToEven(widthPx)), TypeHelper.toInt(ExtendedMath.roundToEven(heightPx)));
    }

    /**
     * Writes width and height as "<n>px", replacing existing attributes or adding them. The
     * document matrix is scaled even when no svg element is found.
     */
    public static void setSvgSize(SvgNode document, int widthPx, int heightPx, int oldWidthPx, int oldHeightPx) {
        SvgElement svgElement = findElement(document.getElement(), "svg");
        if (svgElement != null) {
            if (svgElement.getAttributes().containsKey("width")) {
                svgElement.getAttributes().set("width", StringUtils.concat(new String[]{IntUtils.formatInt(widthPx), "px"}));
            } else {
                svgElement.getAttributes().add("width", StringUtils.concat(new String[]{IntUtils.formatInt(widthPx), "px"}));
            }

            if (svgElement.getAttributes().containsKey("height")) {
                svgElement.getAttributes().set("height", StringUtils.concat(new String[]{IntUtils.formatInt(heightPx), "px"}));
            } else {
                svgElement.getAttributes().add("height", StringUtils.concat(new String[]{IntUtils.formatInt(heightPx), "px"}));
            }
        }

        // Float division keeps fractional ratios: resizing from 100 to 150 gives 1.5. An old size
        // of 0 gives Infinity, or NaN when the new size is also 0.
        float scaleW = (float) widthPx * 1.0F / (float) oldWidthPx;
        float scaleH = (float) heightPx * 1.0F / (float) oldHeightPx;
        Matrix2 matrix = document.getStyleAttributes();
        if (matrix == null) {
            matrix = new Matrix2();
        }

        matrix.scale(scaleW, scaleH, 1);
        document.setStyleAttributes(matrix);
    }

    // depth-first search for the first descendant whose name matches elementName
    private static SvgElement findElement(SvgElement e, String elementName) {
        String targetName = StringUtils.normalize(elementName);
        int i = 0;

        for (int len = e.children.size(); i < len; ++i) {
            SvgElement child = TypeHelper.cast(e.children.get(i), SvgElement.class);
            if (child != null) {
                String name = StringUtils.normalize(child.tagName);
                if (StringUtils.isSameName(name, targetName)) {
                    return child;
                }

                if ((child = findElement(child, targetName)) != null) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * A private constructor, so the class cannot be instantiated.
     */
    private SvgHelper() {
    }
}
