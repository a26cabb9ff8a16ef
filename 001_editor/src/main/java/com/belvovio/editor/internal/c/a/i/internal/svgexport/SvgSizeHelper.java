/*
 * Reads and writes the pixel width and height of the first svg element in an SVG document, and
 * connects documents to rendering. rasterizeSvg lays a document out into a Page2, and rasterizeTo
 * draws that page onto an image through SvgRasterizer. setSvgSize also scales the document
 * transform by the resize ratio. getSvgSize and setSvgSize locate the element with the same
 * case-insensitive depth-first search below the root.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgexport;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.css2.SvgRenderer2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.svg.element.SvgNode;

public final class SvgSizeHelper {
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String PX_UNIT = "px";

    private SvgSizeHelper() {
    }

    /**
     * The renderer is disposed in finally, so it is released whether layout succeeds or throws.
     */
    public static Page2 rasterizeSvg(SvgDocument doc, final int width, final int height) {
        SvgRenderer2 renderer = new SvgRenderer2();
        try {
            return renderer.renderSection(doc, new Extent2D(width, height));
        } finally {
            renderer.dispose();
        }
    }

    public static void rasterizeTo(Page2 page, RasterImage image, SvgRasterizationOptions options) {
        SvgRasterizer.renderPage(page, image, options);
    }

    /**
     * Before parsing with the current culture, each attribute has its dots replaced by that
     * culture's decimal separator and its px suffix removed. For example, width="100.4px" parses
     * to 100.4 and rounds to 100. A missing svg element or attribute leaves that side at 0.
     */
    public static Size getSvgSize(SvgDocument doc) {
        float width = 0;
        float height = 0;
        String separator = CultureInfo2.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator();
        SvgNode svgNode = findSvgNode(doc.getRoot(), "svg");
        if (svgNode != null) {
            Hashtable2 attributes = svgNode.getAttributes();
            if (attributes.containsKey(WIDTH)) {
                String widthVal = StringHelper
                        .replace(StringHelper.replace(attributes.lookup(WIDTH).toString(), ".", separator), PX_UNIT, "");
                // tryParse reports its result through a one-element array that starts at the
                // current value.
                float[] out = new float[]{width};
                SingleHelper.tryParse(widthVal,
                        164,
                        CultureInfo2.getCurrentCulture(),
                        out);
                width = out[0];
            }
            if (attributes.containsKey(HEIGHT)) {
                String heightVal = StringHelper
                        .replace(StringHelper.replace(attributes.lookup(HEIGHT).toString(), ".", separator), PX_UNIT, "");
                float[] out = new float[]{height};
                SingleHelper.tryParse(heightVal,
                        164,
                        CultureInfo2.getCurrentCulture(),
                        out);
                height = out[0];
            }
        }
        return new Size(
                TypeHelper.castToInt(MathUtils.round(width)),
                TypeHelper.castToInt(MathUtils.round(height)));
    }

    /**
     * Searches only node's children, in depth-first pre-order, skipping null children; the node
     * passed in is never matched itself. The name is lowercased once, and the recursion passes the
     * lowered form on.
     */
    private static SvgNode findSvgNode(final SvgNode node, String svg) {
        String lowerName = StringHelper.toLower(svg);
        for (int i = 0, n = node.children.getCount(); i < n; i++) {
            SvgNode chld = node.children.get(i);
            if (chld != null) {
                if (StringHelper.areEqual(StringHelper.toLower(chld.name), lowerName)) {
                    return chld;
                }
                SvgNode svgNode = SvgSizeHelper.findSvgNode(chld, lowerName);
                if (svgNode != null) {
                    return svgNode;
                }
            }
        }
        return null;
    }

    /**
     * Writes both sizes as "<n>px", replacing an existing attribute or adding a new one. It then
     * scales the document transform by the new size over the old, creating an identity transform
     * if none is set; going from 200 to 400 wide gives an X factor of 2. The transform is scaled
     * even when no svg element is found.
     */
    public static void setSvgSize(SvgDocument doc, int width, int height, int oldWidth, int oldHeight) {
        SvgNode svgNode = findSvgNode(doc.getRoot(), "svg");
        if (svgNode != null) {
            if (svgNode.getAttributes().containsKey(WIDTH)) {
                svgNode.getAttributes().set(WIDTH, StringHelper.concat(new String[]{GroupCodes.toString(width),
                                PX_UNIT}
                        )
                );
            } else {
                svgNode.getAttributes()
                        .add(WIDTH, StringHelper.concat(new String[]{GroupCodes.toString(width),
                                        PX_UNIT}
                        )
                        );
            }
            if (svgNode.getAttributes().containsKey(HEIGHT)) {
                svgNode.getAttributes().set(HEIGHT, StringHelper.concat(new String[]{GroupCodes.toString(height),
                                PX_UNIT}
                        )
                );
            } else {
                svgNode.getAttributes()
                        .add(HEIGHT, StringHelper.concat(new String[]{GroupCodes.toString(height),
                                        PX_UNIT}
                        )
                        );
            }
        }

        // scale the document transform by the resize ratio
        float resizeScaleX = width * 1f / oldWidth;
        // Both divisions run in float, so an old size of 0 gives an infinite or NaN factor rather
        // than an exception.
        float resizeScaleY = height * 1f / oldHeight;

        Matrix2 transform = doc.getTransform();
        if (transform == null) {
            transform = new Matrix2();
        }
        transform.scale(resizeScaleX, resizeScaleY, 1);
        doc.setTransform(transform);
    }
}
