/*
 * Turns a page tree of canvases, paths, segments, text and bitmaps into one SVG document string,
 * optionally mirroring the Y axis first with FlipYTransformer. buildSvgDocument walks the page's
 * top-level canvases through renderShapeGroup. That method recurses through renderElement,
 * textElement and renderImage, each of which returns markup text that is appended to a body
 * buffer. While this runs, clip paths, gradients, patterns and masks are appended to the shared
 * defs string, and font faces are collected in a FontFaceWriter. For that reason the header,
 * styles and defs are assembled only after the body is complete. When a SaveOptions is supplied,
 * images, pattern textures and fonts may be handed to it as separate resources instead of being
 * embedded inline.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.embedding.ResourceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.Viewport;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg2.FontFaceWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg2.SvgStyleWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg2.SvgWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManagedThread;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Renders a page to SVG.
 */
public class SvgRenderer {
    /**
     * Opening of an image reference attribute that carries its bytes inline; callers follow it
     * with the format name, ";base64,", the encoded data and the closing quote.
     */
    private static final String XLINK_HREF_PREFIX = " xlink:href=\"data:image/";

    /**
     * Optional saver for the finished document and for images and fonts; when it is null, every
     * image and pattern texture is embedded inline and no font faces are written.
     */
    private SaveOptions resourceSaver = null;
    private static final boolean debugMode = false;

    /**
     * Numbers the resource names handed to the saver. It is pre-incremented, so the first image or
     * pattern of an instance is named "svg_img1.png" and the next "svg_img2.png". Bitmaps and
     * texture brushes share it.
     */
    private int imageCounter = 0;

    /**
     * Per-thread counter used for the id of the root svg element; buildSvgDocument increments it
     * before writing the id and sets it back to zero when it finishes.
     */
    @ThreadStatic
    private static final ThreadLocal<Integer> bodyIdCounter = new ThreadLocal<Integer>() {
        // Starting value of the counter for every thread.
        protected Integer defaultValue() {
            return 0;
        }

        @Override
        protected Integer initialValue() {
            return defaultValue();
        }
    };

    /**
     * Number of the last clipPath written into defs. renderClipPath increments it, and callers
     * read it straight afterwards to build the url(#n) reference, so no other clip path may be
     * rendered between those two steps.
     */
    private int clipPathCounter = 0;
    /**
     * Definitions collected while the body is rendered. The gradient, pattern and mask writers
     * also derive their element ids from its current length. buildSvgDocument empties it in its
     * finally block.
     */
    private String defs = StringUtils.EMPTY;

    /**
     * Gets the body identifier counter.
     *
     * @return The counter value for the current thread.
     */
    public static int getBodyIdCounter() {
        return bodyIdCounter.get();
    }

    /**
     * Sets the body identifier counter.
     *
     * @param value Body id counter
     */
    public static void setBodyIdCounter(int value) {
        bodyIdCounter.set(value);
    }

    /**
     * Renders the page with a fresh instance tied to the given saver. It then passes the UTF-8
     * bytes of the SVG text to the saver with the extension "svg" and returns whatever string the
     * saver returns; with a null saver the SVG text itself is returned.
     */
    public static String renderSvgWithResources(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2 page, boolean flipY, SaveOptions resourceSaver, boolean textAsPaths) {
        SvgRenderer typeObject = new SvgRenderer();
        typeObject.resourceSaver = resourceSaver;
        String svg = typeObject.buildSvgDocument(page, flipY, textAsPaths); // It may move images from main document to separate resources
        if (resourceSaver != null) {
            return resourceSaver.saveDocument(TextEncoding.getUtf8().encode(svg), "svg");
        } else {
            return svg;
        }
    }

    /**
     * Renders SVG from the specified page.
     *
     * @param page   The source page.
     * @param flipY  Reverse simulated Y axis.
     * @param asPath Render text as path, otherwise as SVG/XML &lt;text&gt; element.
     * @return The SVG text.
     */
    public static String renderSvg(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2 page, boolean flipY, boolean asPath) {
        // A new instance per call keeps defs, the clip path counter and the image counter from
        // leaking between documents; no saver is set, so all images are inlined.
        return new SvgRenderer().buildSvgDocument(page, flipY, asPath);
    }

    /**
     * Affects only the calling thread's counter, because the counter is thread-local.
     */
    public static void resetBodyIdCounter() {
        setBodyIdCounter(0);
    }

    /**
     * Builds the whole document in this order: header, root element, optional style block,
     * optional defs, then the buffered body. The body is rendered into its own writer before
     * anything after the root tag is written, because rendering is what fills defs and
     * embeddedFonts; writing defs first would leave them empty. flipY changes the page tree in
     * place, so flipping the same page twice multiplies the mirror in again.
     */
    private String buildSvgDocument(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2 page, boolean flipY, boolean textAsPaths) {
        CultureInfo currentCulture = null;
        try {
            // The thread's culture is saved here and the invariant culture is set for the whole
            // rendering; the finally block restores the saved culture, including when rendering
            // throws.
            currentCulture = ManagedThread.getCurrent().getCurrentCulture();
            ManagedThread.getCurrent().setCurrentCulture(CultureInfo.getInvariantCulture());
            if (flipY) {
                page.accept(new FlipYTransformer());
            }

            // Document width and height come from getRoundedX and getRoundedY, and their ratio to
            // getX and getY becomes a scale for the first canvas. For example, with getRoundedX
            // 595 and getX 595.3, scaleX is about 0.9995.
            float width = page.getRoundedX();
            float height = page.getRoundedY();
            float scaleX = page.getRoundedX() / page.getX();
            float scaleY = page.getRoundedY() / page.getY();

            TextBuilder svg = new TextBuilder();
            svg.append("<?xml version=\"1.0\" standalone=\"no\"?>\n");
            svg.append("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n");
            svg.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\"");
            svg.append(" id=\"body_");
            // The counter is incremented before use, so after a reset the root gets id "body_1"; a
            // caller can set the counter beforehand to choose a different number.
            setBodyIdCounter(getBodyIdCounter() + 1);
            svg.append(getBodyIdCounter()).append("\"");
            svg.appendFormat(" width=\"{0}\"", width);
            svg.appendFormat(" height=\"{0}\"", height);
            svg.append(">\n");

            SvgWriter body = new SvgWriter();
            int level = 0;
            FontFaceWriter embeddedFonts = new FontFaceWriter();

            int n = page.getChildCount();
            boolean isFirstCanvas = true;
            // Only CanvasElement children of the page are rendered, and empty canvases are skipped
            // before they can take the first-canvas scale.
            for (int i = 0; i < n; i++) {
                if (page.getChild(i) instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement) {
                    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement canvas = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement) page.getChild(i);

                    if (canvas.getChildCount() != 0) {
                        Matrix2 scaleMatrix = null;
                        // Only the first non-empty canvas gets the page scale. A missing transform
                        // is replaced by a new Matrix2 on the canvas itself, so the page tree is
                        // changed. The scale is applied to its copy(), which is then passed in
                        // place of the canvas's own transform. Later canvases pass null and keep
                        // their own transforms.
                        if (isFirstCanvas) {
                            if (canvas.getTransform() == null) {
                                canvas.setTransform(new Matrix2());
                            }
                            scaleMatrix = canvas.getTransform().copy();
                            scaleMatrix.scale(scaleX, scaleY, 1);
                            isFirstCanvas = false;
                        }

                        String shape = renderShapeGroup(page, canvas, level, textAsPaths, embeddedFonts, scaleMatrix);
                        body.write(shape);
                    }
                }
            }

            // Style and defs must come before the body in the output, but they are complete only
            // at this point, which is why the body was buffered.
            String svgContent = body.getText();

            // Font faces gathered while rendering text are written as one style block, which is
            // left out when none were collected.
            String stylesContent = embeddedFonts.getContent();
            if (!StringUtils.isNullOrEmpty(stylesContent)) {
                svg.append("<style>");
                svg.append(stylesContent);
                svg.append("</style>");
            }

            if (!StringUtils.isNullOrEmpty(defs)) {
                svg.append("\n<defs>\n");
                svg.append(defs);
                svg.append("</defs>\n");
            }

            svg.append(svgContent);
            svg.append("\n</svg>");
            return svg.toString();
        } finally {
            // Clearing defs and the clip counter keeps a reused instance from carrying definitions
            // into the next document; the body id counter goes back to zero for this thread.
            defs = StringUtils.EMPTY;
            clipPathCounter = 0;
            if (currentCulture != null) {
                ManagedThread.getCurrent().setCurrentCulture(currentCulture);
            }
            setBodyIdCounter(0);
        }
    }

    /**
     * Returns four spaces per level, so level 2 gives eight spaces; zero or negative levels give
     * an empty string.
     */
    private static String indent(int level) {
        String BLOCK = "    ";
        String i = StringUtils.EMPTY;

        for (int n = 0; n < level; ++n) {
            i = StringUtils.concat(i, BLOCK);
        }

        return i;
    }

    /**
     * Crops by drawing. The new bitmap has the rectangle's size converted to int, and the source
     * is drawn shifted by minus the rectangle's origin. For a rectangle at (10, 20) sized 100 by
     * 50, source pixel (10, 20) lands at (0, 0) of a 100 by 50 bitmap, and everything outside is
     * cut off.
     */
    static Bitmap transformBitmap(Bitmap originalBitmap, RectangleF targetRectangle) {
        Bitmap newBitmap = new Bitmap(IntMath.floatToInt(targetRectangle.getWidth()), IntMath.floatToInt(targetRectangle.getHeight()));
        GraphicsContext gc = GraphicsContext.forBitmap(newBitmap);
        gc.drawImage(originalBitmap, -targetRectangle.getX(), -targetRectangle.getY());
        return newBitmap;
    }

    /**
     * Writes one image element placed at the element matrix's X and Y and sized by its clip size.
     * The pixel data is turned into PNG bytes, optionally cropped, and then either inlined as
     * base64 or handed to the saver.
     */
    private String renderImage(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape element, int level) {
        Image2 image = Image2.load(new MemoryStream(element.getPixelData()));
        Bitmap pngImage = null;
        try {
            // WMF and EMF images are drawn into a new Bitmap of the same width and height. Any
            // other format is cast directly, so it must be a Bitmap for the cast to succeed.
            if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2.getWmf().equals(image.getImageType()) || com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2.getEmf().equals(image.getImageType())) {
                pngImage = new Bitmap(image, image.getWidth(), image.getHeight());
            } else {
                pngImage = (Bitmap) image;
            }

            TextBuilder builder = new TextBuilder(StringUtils.format("\n{0}<image ", indent(level)));
            float width = element.getClip().getWidth();
            float height = element.getClip().getHeight();
            builder.append(StringUtils.format(" x=\"{0:G}\" y=\"{1:G}\"", element.getMatrix().getX(), element.getMatrix().getY()));

            // Crop the image when clip insets are set.
            MarginInsets clipInsets = element.getPalette();
            byte[] pngBytes = null;
            // With non-zero insets, the image's layout rectangle is shrunk by the insets, and
            // setTo writes cropRectangle's result back into clipRectangle. The cropped region is
            // then re-encoded as PNG, and the temporary bitmap is disposed even if saving fails.
            if (clipInsets != null && !clipInsets.isZero()) {
                RectangleF clipRectangle = image.getLayout(new int[]{2});
                clipInsets.cropRectangle(clipRectangle).setTo(clipRectangle);
                Bitmap tmp = transformBitmap(pngImage, clipRectangle);
                try {
                    MemoryStream ms = new MemoryStream();
                    tmp.save(ms, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2.getPng());
                    pngBytes = ms.toArray();
                } finally {
                    tmp.dispose();
                }
            } else {
                // Without cropping, PNG input is reused byte for byte and other types are
                // re-encoded to PNG.
                if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2.getPng().equals(image.getImageType())) {
                    pngBytes = element.getPixelData();
                } else {
                    MemoryStream ms = new MemoryStream();
                    pngImage.save(ms, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2.getPng());
                    pngBytes = ms.toArray();
                }
            }

            // One-element array used as an out flag. It starts true, and the saver may set it
            // false to say the bytes were stored elsewhere; in that case the returned name becomes
            // the link target instead of inline data.
            boolean[] resourceStored = new boolean[]{true};
            if (resourceSaver != null) {
                String resourceName = resourceSaver.saveResource(pngBytes, 1, StringUtils.concat(new String[]{"svg_img", IntUtils.formatInt(++imageCounter), ".png"}), resourceStored); // It may move images from main document to separate resources
                if (resourceStored[0]) {
                    builder.append(XLINK_HREF_PREFIX);
                    builder.append("png");
                    builder.append(";base64,");
                    builder.append(StringUtils.concat(new String[]{java.util.Base64.getEncoder().encodeToString(pngBytes), "\""}));
                } else {
                    builder.append(" xlink:href=").append("\"").append(resourceName).append("\"");
                }
            } else {
                builder.append(XLINK_HREF_PREFIX);
                builder.append("png");
                builder.append(";base64,");
                builder.append(StringUtils.concat(new String[]{java.util.Base64.getEncoder().encodeToString(pngBytes), "\""}));
            }

            builder.append(StringUtils.format(" width=\"{0:G}\" height=\"{1:G}\"", width, height));
            builder.append("/>");

            return builder.toString();
        } finally {
            // Disposes whichever bitmap was used; when the source was cast rather than rasterized,
            // that is the loaded image itself.
            if (pngImage != null) {
                pngImage.dispose();
            }
        }
    }

    /**
     * Appends a clipPath definition whose id is the new counter value. Its content is the clip
     * shape rendered with isClip set and asPath false, so it has path geometry and clip-rule but
     * no stroke or fill attributes. It is indented two levels below the caller.
     */
    private void renderClipPath(int level, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2 page, PathShape clip) {
        clipPathCounter++;
        defs = StringUtils.concat(defs, StringUtils.format("{0}<clipPath  id=\"{1}\">\n", indent(level + 1), clipPathCounter));
        defs = StringUtils.concat(defs, renderElement(page, clip, false, level + 2, true, null));
        defs = StringUtils.concat(defs, StringUtils.format("{0}</clipPath>\n", indent(level + 1)));
    }

    /**
     * Writes one g element for a canvas and recurses into its children. A non-null transformMatrix
     * replaces the canvas transform, which is how buildSvgDocument applies the page scale; nested
     * canvases pass null. The canvas clip is written to defs before the group tag opens and is
     * referenced by the counter value it leaves behind.
     */
    private String renderShapeGroup(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2 page, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement element, int level, boolean asPath, FontFaceWriter embeddedFonts, Matrix2 transformMatrix) {
        // Skip empty groups
        if (element.getChildCount() == 0) {
            return StringUtils.EMPTY;
        }

        if (element.getClip() != null) {
            renderClipPath(level, page, element.getClip());
        }

        SvgWriter writer = new SvgWriter();
        writer.newLine().indent(level).beginGroup();
        if (transformMatrix != null) {
            writer.writeTransform(transformMatrix);
        } else {
            if (element.getTransform() != null) {
                writer.writeTransform(element.getTransform());
            }
        }

        if (element.getClip() != null) {
            writer.write(StringUtils.format(" clip-path=\"url(#{0})\" ", clipPathCounter));
        }

        writer.closeStartTag();

        int n = element.getChildCount();

        // Each type is tested with its own if rather than an else chain. Bézier segments and
        // polylines become standalone black strokes, while paths go through renderElement with
        // stroke and fill.
        for (int i = 0; i < n; i++) {
            Shape2 shape = element.getChild(i);
            if (shape instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3) {
                writer.write(renderLineSegment(i, (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3) shape, level + 1));
            }

            if (shape instanceof PathShape) {
                writer.write(renderElement(page, (PathShape) shape, true, level + 1, false, embeddedFonts));
            }

            if (shape instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment) {
                writer.write(polylineElement((PolyLineSegment) shape, level + 1));
            }

            if (shape instanceof StyledText) {
                StyledText styledText = (StyledText) shape;
                // When text is drawn as paths, PathShape.fromText builds glyph outlines, and each
                // PathShape child is moved into place by translating its transform; children of
                // other types are not written.
                if (asPath) {
                    PathShape path = PathShape.fromText(styledText.getText(), styledText.getFont(), styledText.getStartCap(), styledText.getEndCap());
                    int l = path.getChildCount();
                    for (int k = 0; k < l; k++) {
                        Shape2 currentShape = path.getChild(k);
                        if (TypeHelper.isOfType(currentShape, PathShape.class)) {
                            PathShape currentPathShape = (PathShape) currentShape;

                            // PathShape structure contains a custom transform to place the glyphs in text
                            currentPathShape.getTransform().translate(styledText.getOrigin().getX(), (styledText.getOrigin().getY() + styledText.getFont().getAscender()) - currentPathShape.getTransform().getOffsetY(), 1);
                            // The X translation is the origin X, and the Y translation is the
                            // origin Y plus the font ascender minus the glyph transform's current
                            // offset Y. For origin (50, 100), ascender 12 and offset Y 3, the
                            // translation is (50, 109). The glyph transform is changed in place
                            // before rendering.
                            writer.write(renderElement(page, currentPathShape, true, level + 1, false, embeddedFonts));
                        }
                    }
                } else {
                    writer.write(textElement((StyledText) shape, level + 1, resourceSaver, embeddedFonts));
                }
            }

            if (shape instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement) {
                // Nested groups pass null so they keep their own transform; the text mode and the
                // shared font collector are passed down.
                String group = renderShapeGroup(page, (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement) element.getChild(i), level + 1, asPath, embeddedFonts, null);
                writer.write(group);
            }

            if (shape instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape) {
                writer.write(renderImage((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape) shape, level + 1));
            }
        }

        writer.newLine().indent(level).closeElement();

        return writer.getText();
    }

    /**
     * Draws a standalone cubic Bézier as its own path element with a fixed black stroke of width 1
     * and no fill attributes; the segment index sets curveTo's last argument through
     * lineSegmentData.
     */
    private static String renderLineSegment(int segment, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3 lineSegment, int level) {
        TextBuilder name = new TextBuilder(StringUtils.format("\n{0}<path d=\"", indent(level)));
        name.append(StringUtils.concat(new String[]{lineSegmentData(segment, lineSegment), "\""}));
        name.append(" stroke=\"black\" stroke-width=\"1\"");
        name.append(" />\n");
        return name.toString();
    }

    /**
     * Visitor that rewrites positions and transforms in place, mirroring content about the page
     * height. The core matrix (1, 0, 0, -1, 0, h) maps y to h minus y, so with h = 842, y = 100
     * becomes 742. The other visit methods read baseHeight, so they flip correctly only after
     * visitAlt has run for the page.
     */
    static class FlipYTransformer extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.ElementVisitor {
        private float baseHeight;

        @Override
        public void visitAlt(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2 element) {
            baseHeight = element.getY();
        }

        @Override
        public void visit(StyledText element) {
            // Text without a style matrix has its origin mirrored directly. Text with one keeps
            // its origin, and its matrix is multiplied by a plain Y negation with order argument 0
            // and by the mirror about baseHeight with order argument 1.
            Matrix2 modifiedTransform = element.getStyle();
            if (modifiedTransform == null) {
                PointF originPoint = new PointF(element.getOrigin().getX(), baseHeight - element.getOrigin().getY());
                element.copyOriginTo(originPoint);
            } else {
                modifiedTransform.multiply(new Matrix2(1, 0, 0, -1, 0, 0), 0);
                modifiedTransform.multiply(new Matrix2(1, 0, 0, -1, 0, baseHeight), 1);
            }
        }

        @Override
        public void visit(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape element) {
            // A negative clip height marks an image that only needs its Y direction reversed. The
            // negation goes onto the parent canvas transform, creating one if missing, and nothing
            // happens when the parent is not a canvas.
            if (element.getClip().getHeight() < 0) {
                // Simple image just gets transform with negative Y scale.
                CanvasElement parentCanvas = TypeHelper.tryCast(element.getParent(), CanvasElement.class);
                if (parentCanvas != null) {
                    if (parentCanvas.getTransform() == null) {
                        parentCanvas.setTransform(new Matrix2());
                    }
                    parentCanvas.getTransform().multiply(new Matrix2(1, 0, 0, -1, 0, 0));
                }
            }
        }

        @Override
        public void visit(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape element) {
            // A missing path transform is replaced by an explicit identity matrix so that the
            // mirror can always be multiplied in.
            if (element.getTransform() == null) {
                element.setTransform(new Matrix2(1, 0, 0, 1, 0, 0));
            }
            element.getTransform().multiply(new Matrix2(1, 0, 0, -1, 0, baseHeight), 1);
        }

        @Override
        public void visit(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement element) {
            Matrix2 transform = element.getTransform();
            // A transformed canvas holding exactly one bitmap gets its transform combined with a
            // matrix that divides by the clip size and flips within the unit square, and then with
            // the page mirror. For a 200 by 100 clip, the first matrix sends (200, 100) to (1, 0)
            // and (0, 0) to (0, 1). Canvases with no transform or other content are left
            // unchanged.
            if (transform != null && element.getChildCount() == 1 && element.getChild(0) instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape) {
                SizeF clipSize = ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BitmapShape) element.getChild(0)).getClip();
                transform.multiply(new Matrix2(1f / clipSize.getWidth(), 0, 0, -1f / clipSize.getHeight(), 0, 1), 0);
                transform.multiply(new Matrix2(1, 0, 0, -1, 0, baseHeight), 1);
            }
        }
    }

    /**
     * Returns y unchanged; the Y coordinates of text origins and polyline points pass through it.
     */
    private static float identity(float y) {
        return y;
    }

    /**
     * Writes one cubic Bézier from the segment's start point, two control points and end point.
     * Index 0 passes false as curveTo's last argument, and every later index passes true.
     */
    private static String lineSegmentData(int segment, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3 lineSegment) {
        SvgWriter writer = new SvgWriter();
        BezierSegment2 points = lineSegment.getPoints();
        writer.curveTo(points.getStartPoint(), points.getControl1(), points.getControl2(), points.getEndPoint(), segment != 0);
        return writer.getText();
    }

    /**
     * Emits the six matrix values in the SVG order a b c d e f, taken as M11 M12 M21 M22 OffsetX
     * OffsetY, with a space on each side. A matrix scaling by 2 with offset (10, 20) gives
     * matrix(2 0 0 2 10 20). Null gives an empty string, so callers can append unconditionally.
     */
    private static String transformAttribute(Matrix2 transform) {
        if (transform == null) {
            return StringUtils.EMPTY;
        }

        return StringUtils.format(" transform=\"matrix({0:G} {1:G} {2:G} {3:G} {4:G} {5:G})\" ", transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), transform.getOffsetX(), transform.getOffsetY());
    }

    /**
     * Builds the d attribute by joining path commands for the shape's direct children. A
     * PathFigure adds its Bézier and polyline segments numbered from 0 within the figure, so each
     * figure restarts the index, followed by z when it is closed. Direct segments use their index
     * in the shape. Children of other types add nothing.
     */
    private static String pathData(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape element) {
        TextBuilder data = new TextBuilder(StringUtils.EMPTY);

        data.append(" d=\"");

        int n = element.getChildCount();
        for (int i = 0; i < n; i++) {
            Shape2 current = element.getChild(i);
            // new path starts
            if (TypeHelper.isOfType(current, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure.class)) {
                PathFigure figure = (PathFigure) current;
                int m = figure.getChildCount();
                for (int k = 0; k < m; k++) {
                    if (TypeHelper.isOfType(figure.getChild(k), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3.class)) {
                        data.append(lineSegmentData(k, (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3) figure.getChild(k)));
                    }

                    if (TypeHelper.isOfType(figure.getChild(k), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment.class)) {
                        data.append(polylinePoints(k, (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment) figure.getChild(k)));
                    }
                }

                if (figure.isClosed()) {
                    data.append("z"); // SVG closed path
                }
            } else {
                if (TypeHelper.isOfType(current, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3.class)) {
                    data.append(lineSegmentData(i, (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3) current));
                }

                if (TypeHelper.isOfType(current, PolyLineSegment.class)) {
                    data.append(polylinePoints(i, (PolyLineSegment) current));
                }
            }
        }

        data.append("\"");

        return data.toString();
    }

    /**
     * Returns true as soon as one child is a path, canvas, bitmap or text. Figures and segments
     * alone do not count, since pathData already turns them into geometry.
     */
    private static boolean hasComplexChildren(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape element) {
        int n = element.getChildCount();
        for (int i = 0; i < n; i++) {
            Shape2 child = (Shape2) element.getChild(i);
            if (child instanceof PathShape || child instanceof CanvasElement || child instanceof BitmapShape || child instanceof StyledText) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts the brush to SolidBrush2 without checking. The fill holds only the red, green and blue
     * channels, each passed through formatIntHex2Upper; alpha is handled separately by
     * fillAttribute. Fill modes other than 0 and 1 add no fill-rule.
     */
    private static String solidFillAttribute(PathShape pathShape) {
        TextBuilder fill = new TextBuilder(StringUtils.EMPTY);
        DrawingColor color = ((SolidBrush2) pathShape.getBrush()).getColor();
        fill.append(StringUtils.format(" fill=\"#{0}{1}{2}\"", NumberFormatUtil.formatIntHex2Upper(color.getRed()), NumberFormatUtil.formatIntHex2Upper(color.getGreen()), NumberFormatUtil.formatIntHex2Upper(color.getBlue())));
        switch (pathShape.getFillMode()) {
            case 0:
                fill.append(" fill-rule=\"evenodd\""); // even-odd filling
                break;
            case 1:
                fill.append(" fill-rule=\"nonzero\""); // non-zero-winding filling
                break;
            default:
                break;
        }
        return fill.toString();
    }

    /**
     * Appends a linearGradient definition to defs and returns a fill that references it; a brush
     * of any other type yields an empty string. The id is one more than the length of defs before
     * the append, so it changes as defs grows.
     */
    private String linearGradientFill(PathShape element) {
        TextBuilder linearGradient = new TextBuilder(StringUtils.EMPTY);

        LinearGradientBrush2 brush = TypeHelper.tryCast(element.getBrush(), LinearGradientBrush2.class);
        if (brush == null) {
            return StringUtils.EMPTY;
        }

        String gradientUID = IntUtils.formatInt(defs.length() + 1);

        String lineGradient = StringUtils.concat(new String[]{indent(1), "<linearGradient"});

        if (brush.getTransformMatrix() != null) {
            lineGradient = StringUtils.concat(lineGradient, transformAttribute(brush.getTransformMatrix()));
        }

        // The start and end points are used when both are non-empty; otherwise the coordinates
        // come from the brush transform's X1, Y1, C and E values.
        if (!brush.getStartPoint().isEmpty() && !brush.getEndPoint().isEmpty()) {
            lineGradient = StringUtils.concat(lineGradient, StringUtils.format(" id=\"{0}\" x1=\"{1:G}\" y1=\"{2:G}\" x2=\"{3:G}\" y2=\"{4:G}\">", gradientUID, brush.getStartPoint().getX(), brush.getStartPoint().getY(), brush.getEndPoint().getX(), brush.getEndPoint().getY()));
        } else {
            lineGradient = StringUtils.concat(lineGradient, StringUtils.format(" id=\"{0}\" x1=\"{1:G}\" y1=\"{2:G}\" x2=\"{3:G}\" y2=\"{4:G}\">", gradientUID, brush.getTransform().getX1(), brush.getTransform().getY1(), brush.getTransform().getC(), brush.getTransform().getE()));
        }

        // Only two stops are written, at 0% and 100%, from the start and end colors; colorHex
        // leaves out alpha.
        lineGradient = StringUtils.concat(lineGradient, StringUtils.format("\n{0}<stop stop-color=\"{1}\" offset=\"0%\"/>", indent(2), colorHex(brush.getStartColor())));
        lineGradient = StringUtils.concat(lineGradient, StringUtils.format("\n{0}<stop stop-color=\"{1}\" offset=\"100%\"/>", indent(2), colorHex(brush.getEndColor())));

        lineGradient = StringUtils.concat(lineGradient, StringUtils.format("\n{0}</linearGradient>", indent(1)));

        defs = StringUtils.concat(defs, StringUtils.concat(new String[]{lineGradient, "\n"}));

        linearGradient.append(StringUtils.format(" fill=\"url(#{0})\"", gradientUID));

        return linearGradient.toString();
    }

    /**
     * Defines a pattern tile in user space, sized to the dimensions that ImageFormats.readInfo
     * reads from the texture bytes, with one image of that size at (0, 0). Returns a fill
     * referencing the pattern, or an empty string for other brush types. The image bytes go to the
     * saver or are inlined the same way as in renderImage.
     */
    private String patternFill(PathShape element) {
        TextBuilder patternFill = new TextBuilder(StringUtils.EMPTY);

        TextureBrush2 brush = TypeHelper.tryCast(element.getBrush(), TextureBrush2.class);
        if (brush == null) {
            return StringUtils.EMPTY;
        }

        Viewport logicalBounds = ImageFormats.readInfo(brush.getImageBytes());
        RectangleF clipRect = new RectangleF(0, 0, logicalBounds.getWidth(), logicalBounds.getHeight());

        String patternID = IntUtils.formatInt(defs.length() + 1);

        TextBuilder patternDef = new TextBuilder();
        patternDef.append(indent(1)).append("<pattern");

        // The brush matrix is written directly as patternTransform rather than through
        // transformAttribute, because the attribute name differs.
        if (brush.getTransformMatrix() != null) {
            Matrix2 patternTransform = brush.getTransformMatrix();
            patternDef.appendFormat(" patternTransform=\"matrix({0:G} {1:G} {2:G} {3:G} {4:G} {5:G})\" ", patternTransform.getM11(), patternTransform.getM12(), patternTransform.getM21(), patternTransform.getM22(), patternTransform.getOffsetX(), patternTransform.getOffsetY());
        }

        patternDef.appendFormat(" id=\"{0}\" x=\"0\" y=\"0\" width=\"{1:G}\" height=\"{2:G}\" patternUnits=\"userSpaceOnUse\">", patternID, clipRect.getWidth(), clipRect.getHeight());
        patternDef.appendFormat("\n{0}<image ", indent(2));

        patternDef.append(" x=\"0\" y=\"0\"");

        patternDef.append(StringUtils.format(" width=\"{0:G}\" height=\"{1:G}\"", clipRect.getWidth(), clipRect.getHeight()));

        boolean[] resourceStored = new boolean[]{true};
        if (resourceSaver != null) {
            String resourceName = resourceSaver.saveResource(brush.getImageBytes(), 1, StringUtils.concat(new String[]{"svg_img", IntUtils.formatInt(++imageCounter), ".png"}), resourceStored); // It may move images from main document to separate resources
            if (resourceStored[0]) {
                patternDef.append(XLINK_HREF_PREFIX);
                patternDef.append("png");
                patternDef.append(";base64,");
                patternDef.append(StringUtils.concat(new String[]{java.util.Base64.getEncoder().encodeToString(brush.getImageBytes()), "\""}));
            } else {
                patternDef.append(" xlink:href=").append("\"").append(resourceName).append("\"");
            }
        } else {
            patternDef.append(XLINK_HREF_PREFIX);
            patternDef.append("png");
            patternDef.append(";base64,");
            patternDef.append(StringUtils.concat(new String[]{java.util.Base64.getEncoder().encodeToString(brush.getImageBytes()), "\""}));
        }

        patternDef.append("/>");
        patternDef.appendFormat("\n{0}</pattern>", indent(1)).append("\n");

        defs = StringUtils.concat(defs, patternDef.toString());

        patternFill.appendFormat(" fill=\"url(#{0})\"", patternID);
        return patternFill.toString();
    }

    /**
     * Converts a path gradient brush into a radialGradient plus a mask that limits the fill to the
     * brush path. Both go into defs, and the returned attributes reference both. Other brush types
     * yield an empty string.
     */
    private String radialGradientFill(PathShape element) {
        TextBuilder gradientFill = new TextBuilder(StringUtils.EMPTY);

        PathGradientBrush2 brush = TypeHelper.tryCast(element.getBrush(), PathGradientBrush2.class);
        if (brush == null) {
            return StringUtils.EMPTY;
        }

        PointF pointF = new PointF(0, 0);
        PointF clipP2 = new PointF(0, 0);
        PointF[] clipp1 = new PointF[]{pointF};
        PointF[] clipp2 = new PointF[]{clipP2};
        // onBoundsChanged writes two points into the one-element arrays, which are then copied
        // back into pointF and clipP2; the centre, focus and radius below are measured against
        // them.
        brush.getPath().onBoundsChanged(clipp1, clipp2, new Matrix2());
        clipp1[0].copyTo(pointF);
        clipp2[0].copyTo(clipP2);
        String idFRadialGradient = IntUtils.formatInt(defs.length() + 1);

        // The radius is the X distance from the centre to clipP2 as a percentage of the distance
        // between the two points. Centre and focus are divided by clipP2's coordinates, with 0
        // used when that coordinate is not positive. For points (0, 0) and (100, 100) and centre
        // (50, 50), the distance is about 141.42, r is about 35.36%, and cx and cy are both 50%.
        float sqrWidth = ExtendedMath.hypot(clipP2.getX() - pointF.getX(), clipP2.getY() - pointF.getY());
        float rz = ((clipP2.getX() - brush.getCenterPoint().getX()) / sqrWidth) * 100;
        float cx = clipP2.getX() > 0 ? brush.getCenterPoint().getX() / clipP2.getX() : 0;
        float cy = clipP2.getY() > 0 ? brush.getCenterPoint().getY() / clipP2.getY() : 0;
        float fcx = clipP2.getX() > 0 ? brush.getFocusPoint().getX() / clipP2.getX() : 0;
        float fcy = clipP2.getY() > 0 ? brush.getFocusPoint().getY() / clipP2.getY() : 0;
        cx = cx * 100;
        cy = cy * 100;
        fcx = fcx * 100;
        fcy = fcy * 100;
        String radialGradient = StringUtils.format("{0}<radialGradient cx=\"{1}%\" cy=\"{2}%\" r=\"{3:G}%\"", indent(1), cx, cy, rz);

        // Focus coordinates are written only when non-zero, so a zero ratio falls back to SVG's
        // default of placing the focus at the centre.
        if (fcx != 0) {
            radialGradient = StringUtils.concat(radialGradient, StringUtils.format(" fx=\"{0}%\"", fcx));
        }

        if (fcy != 0) {
            radialGradient = StringUtils.concat(radialGradient, StringUtils.format(" fy=\"{0}%\"", fcy));
        }

        radialGradient = StringUtils.concat(radialGradient, StringUtils.format(" gradientUnits=\"objectBoundingBox\""));
        radialGradient = StringUtils.concat(radialGradient, StringUtils.format(" id=\"{0}\"", idFRadialGradient));
        radialGradient = StringUtils.concat(radialGradient, ">");

        // Each written stop takes its offset from stop i but its color from the mirrored stop at
        // index length minus 1 minus i. With three stops, the first written stop uses the offset
        // of stop 0 and the color of stop 2. A null array writes no stops.
        GradientStop[] gradientStops = brush.getGradientStops();
        if (gradientStops != null) {
            for (int i = 0; i < gradientStops.length; i++) {
                GradientStop stop = gradientStops[gradientStops.length - i - 1];
                GradientStop tempStop = gradientStops[i];
                int opacity = stop.getColor().getAlpha() > 0 ? 256 / stop.getColor().getAlpha() : 0;
                radialGradient = StringUtils.concat(radialGradient, StringUtils.format("\n{0}<stop offset=\"{1:G}%\" stop-color=\"{2}\" stop-opacity=\"{3}\"/>", indent(2), tempStop.getPosition() * 100, colorHex(stop.getColor()), opacity));
            }
        }

        radialGradient = StringUtils.concat(radialGradient, StringUtils.format("\n{0}</radialGradient>", indent(1)));

        defs = StringUtils.concat(defs, StringUtils.concat(new String[]{radialGradient, "\n"}));

        // Mask
        String idMask = IntUtils.formatInt(defs.length() + 1);
        // The mask id is derived after the gradient was appended to defs, so it differs from the
        // gradient id. The mask is the brush path, under the brush matrix, filled white.
        String mask = StringUtils.concat(StringUtils.format("<mask id=\"{0}\">", idMask), StringUtils.format("\n<path {0} {1} fill=\"white\"/>", transformAttribute(brush.getTransformMatrix()), pathData(brush.getPath())));
        mask = StringUtils.concat(mask, "\n</mask>");
        defs = StringUtils.concat(defs, StringUtils.concat(new String[]{mask, "\n"}));

        gradientFill.append(StringUtils.format(" mask=\"url(#{0})\" fill=\"url(#{1})\" ", idMask, idFRadialGradient));

        return gradientFill.toString();
    }

    /**
     * Picks the fill by brush type (solid, linear gradient, texture, path gradient) and reports a
     * 0 to 1 fill opacity through opacity[0]. The opacity starts at 1, and only the solid branch
     * changes it, by dividing alpha by 255, so 128 gives about 0.502. A null or unrecognised brush
     * gives fill="none". The gradient and pattern branches add entries to defs.
     */
    private String fillAttribute(PathShape pathShape, float[] opacity) {
        TextBuilder fill = new TextBuilder(StringUtils.EMPTY);
        opacity[0] = 1;
        String noneFillValue = " fill=\"none\"";
        if (pathShape.getBrush() == null) {
            fill.append(noneFillValue);
        } else {
            if (TypeHelper.isOfType(pathShape.getBrush(), SolidBrush2.class)) {
                int alpha = ((SolidBrush2) pathShape.getBrush()).getColor().getAlpha();
                if (alpha != 1) {
                    opacity[0] = alpha / 255f;
                }
                fill.append(solidFillAttribute(pathShape));
            } else {
                if (TypeHelper.isOfType(pathShape.getBrush(), LinearGradientBrush2.class)) {
                    fill.append(linearGradientFill(pathShape));
                } else {
                    if (TypeHelper.isOfType(pathShape.getBrush(), TextureBrush2.class)) {
                        fill.append(patternFill(pathShape));
                    } else {
                        if (TypeHelper.isOfType(pathShape.getBrush(), PathGradientBrush2.class)) {
                            fill.append(radialGradientFill(pathShape));
                        } else {
                            fill.append(noneFillValue);
                        }
                    }
                }
            }
        }

        return fill.toString();
    }

    /**
     * Writes stroke color, width, cap and dash attributes, and reports the stroke opacity through
     * opacity[0], which starts at 1. The pen brush is cast to SolidBrush2 without a check. A
     * missing pen, pen brush or color yields stroke="none".
     */
    private static String strokeAttribute(PathShape pathShape, float[] opacity) {
        TextBuilder stroke = new TextBuilder(StringUtils.EMPTY);
        opacity[0] = 1;
        Pen2 pathPen = pathShape.getPen();
        if (pathPen != null && pathPen.getBrush() != null && ((SolidBrush2) pathPen.getBrush()).getColor() != null) {
            DrawingColor strokeColor = ((SolidBrush2) pathPen.getBrush()).getColor();
            stroke.append(StringUtils.concat(new String[]{" stroke=\"#", NumberFormatUtil.formatIntHex2Upper(strokeColor.getRed()), NumberFormatUtil.formatIntHex2Upper(strokeColor.getGreen()), NumberFormatUtil.formatIntHex2Upper(strokeColor.getBlue()), "\""}));
            float penWidth = pathPen.getWidth();
            // penWidth is in points, scaling may be set in the canvas matrices.
            if (pathPen.getCompoundOffset() > 0) {
                // With a positive compound offset, the width becomes that offset divided by the
                // pointsToPixels value of the accumulated scale; a scale factor of zero keeps the
                // pen width.
                float scaleFactor = SvgRenderer.scaleFactor(collectTransform(pathShape)); // For now calculate only scale factor
                // without rotation
                if (scaleFactor > 0) {
                    float pixelsPerIn = (float) UnitConverter.pointsToPixels(scaleFactor);
                    penWidth = pathPen.getCompoundOffset() / pixelsPerIn;
                }
            }

            stroke.append(StringUtils.format(" stroke-width=\"{0}\"", penWidth));

            if (strokeColor.getAlpha() != 1) {
                opacity[0] = strokeColor.getAlpha() / 255f;
            }

            // Only the start cap is read: 1 maps to square, 2 to round, and any other value leaves
            // SVG's default butt cap.
            switch (pathPen.getStartCap()) {
                case 1:
                    stroke.append(" stroke-linecap=\"square\"");
                    break;
                case 2:
                    stroke.append(" stroke-linecap=\"round\"");
                    break;
                default:
                    break;
            }

            // Dash lengths are multiplied by the pen's own width, not the adjusted penWidth, and
            // joined by commas, so dashes {3, 1} with width 2 give "6,2". An empty array writes
            // nothing.
            float[] dashPattern = pathPen.getDashArray();
            if (dashPattern.length > 0) {
                stroke.append(" stroke-dasharray=\"");
                float p = pathPen.getWidth();
                for (int i = 0; i < dashPattern.length; i++) {
                    if (i > 0) {
                        stroke.append(",");
                    }

                    stroke.append(NumberConverter.formatFloat(dashPattern[i] * p));
                }

                stroke.append("\"");
            }
        } else {
            stroke.append(" stroke=\"none\"");
        }

        return stroke.toString();
    }

    /**
     * Combines the element transform with every ancestor canvas transform. They are pushed from
     * the element outward, so popping yields the outermost canvas first, and each is multiplied
     * into the result with order argument 0. Ancestors that are not canvases, or that have no
     * transform, are skipped.
     */
    private static Matrix2 collectTransform(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape element) {
        CssNodeStack<Matrix2> toRevese = new CssNodeStack<>();
        if (element.getTransform() != null) {
            toRevese.push(element.getTransform());
        }

        Shape2 parent = element.getParent();
        while (parent != null) {
            CanvasElement parentCanvas = TypeHelper.tryCast(parent, CanvasElement.class);
            if (parentCanvas != null && parentCanvas.getTransform() != null) {
                toRevese.push(parentCanvas.getTransform());
            }
            parent = parent.getParent();
        }
        Matrix2 result = new Matrix2();
        while (toRevese.size() > 0) {
            result.multiply(toRevese.pop(), 0);
        }
        return result;
    }

    /**
     * Measures scale as the length of the point (1, 0) after the transform is applied; a plain
     * scale by 2 gives (2, 0) and therefore a factor of 2.
     */
    private static float scaleFactor(Matrix2 result) {
        PointF point = new PointF(1, 0);
        point = result.transform(point);
        return (float) ExtendedMath.sqrt(point.getX() * point.getX() + point.getY() * point.getY());
    }

    /**
     * Equal opacities that are not 1 merge into one opacity attribute; otherwise each value that
     * is not 1 gets its own attribute. Stroke 0.5 and fill 0.5 give opacity="0.5", stroke 1 and
     * fill 0.5 give only fill-opacity="0.5", and both at 1 give nothing.
     */
    private static String opacityAttribute(float strokeOpacity, float fillOpacity) {
        TextBuilder opacity = new TextBuilder(StringUtils.EMPTY);

        if (strokeOpacity == fillOpacity && fillOpacity != 1) {
            opacity.append(StringUtils.format(" opacity=\"{0:G}\"", fillOpacity));
        } else {
            if (strokeOpacity != 1) {
                opacity.append(StringUtils.format(" stroke-opacity=\"{0:G}\"", strokeOpacity));
            }

            if (fillOpacity != 1) {
                opacity.append(StringUtils.format(" fill-opacity=\"{0:G}\"", fillOpacity));
            }
        }

        return opacity.toString();
    }

    /**
     * Writes a path element for a PathShape and, when the shape has nested content, a g wrapper
     * holding that content. Setting asPath false leaves out stroke, fill and opacity, which clip
     * path content relies on; isClip adds clip-rule and turns off the wrapper. The shape's own
     * clip is written to defs and referenced by the counter value.
     */
    private String renderElement(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2 page, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape pathShape, boolean asPath, int level, boolean isClip, FontFaceWriter embeddedFonts) {
        boolean drawComplexContent = !isClip && hasComplexChildren(pathShape);

        TextBuilder data = new TextBuilder(StringUtils.EMPTY);

        // Enclosing group <g> tag (for complex paths)
        if (drawComplexContent) {
            // The post-increment writes the group at the caller's level and indents the path and
            // children one level deeper; the closing tag later uses level - 1 to return to the
            // group's indentation. The transform goes on the group so it also covers the children,
            // and is then left off the path.
            data.append(StringUtils.format("\n{0}<g", indent(level++)));
            if (pathShape.getTransform() != null) {
                data.append(transformAttribute(pathShape.getTransform()));
            }

            data.append(" >");
        }

        data.append(StringUtils.format("\n{0}<path", indent(level)));
        // Nonzero path is default SVG filling method
        if (isClip) {
            data.append(" clip-rule=\"evenodd\"");
        }

        if (!drawComplexContent && pathShape.getTransform() != null) {
            data.append(transformAttribute(pathShape.getTransform()));
        }

        // The clip path must be rendered before the reference is written, because the id comes
        // from the counter value it leaves.
        if (pathShape.getClip() != null) {
            renderClipPath(level, page, pathShape.getClip());
            data.append(StringUtils.format(" clip-path=\"url(#{0})\" ", clipPathCounter));
        }

        data.append(pathData(pathShape));

        if (asPath) {
            float strokeOpacity = 0;
            float fillOpacity = 0;

            // The stroke is computed before the fill, and each reports its opacity through a
            // one-element array so that opacityAttribute can merge the two.
            float[] strokeOpacityRef = new float[]{0};
            data.append(strokeAttribute(pathShape, strokeOpacityRef));
            strokeOpacity = strokeOpacityRef[0];

            float[] fillOpacityRef = new float[]{0};
            data.append(fillAttribute(pathShape, fillOpacityRef));
            fillOpacity = fillOpacityRef[0];
            data.append(opacityAttribute(strokeOpacity, fillOpacity));
        }

        // Close path element
        data.append(" />");

        // Render children and close enclosing group <g> tag (for complex paths)
        if (drawComplexContent) {
            // Children follow the path inside the group, so the path itself is painted first.
            // Nested canvases are always rendered with text as text elements, since asPath is
            // false, while nested paths inherit asPath.
            int n = pathShape.getChildCount();
            for (int i = 0; i < n; i++) {
                Shape2 child = (Shape2) pathShape.getChild(i);
                if (TypeHelper.isOfType(child, CanvasElement.class)) {
                    data.append(renderShapeGroup(page, (CanvasElement) child, level + 1, false, embeddedFonts, null));
                } else {
                    if (TypeHelper.isOfType(child, PathShape.class)) {
                        data.append(renderElement(page, (PathShape) child, asPath, level + 1, false, embeddedFonts));
                    } else {
                        if (TypeHelper.isOfType(child, BitmapShape.class)) {
                            data.append(renderImage(TypeHelper.tryCast(child, BitmapShape.class), level + 1));
                        } else {
                            if (child instanceof StyledText) {
                                data.append(textElement((StyledText) child, level + 1, resourceSaver, embeddedFonts));
                            }
                        }
                    }
                }
            }

            data.append(StringUtils.format("\n{0}</g>", indent(level - 1)));
        }

        return data.toString();
    }

    /**
     * Emits a moveTo only for the first point of a segment whose index is 0, and a lineTo for
     * every other point, so a polyline later in a figure continues the current path. For index 0
     * and points (0, 0), (10, 0), (10, 10), the result is one moveTo followed by two lineTo
     * commands.
     */
    private static String polylinePoints(int point, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment segment) {
        SvgWriter writer = new SvgWriter();
        ObjectList polyPoints = segment.getPoints();
        int n = polyPoints.size();
        for (int i = 0; i < n; i++) {
            PointF shapePoint = (PointF) polyPoints.get_Item(i);
            if (point == 0 && i == 0) {
                writer.moveTo(shapePoint);
            } else {
                writer.lineTo(shapePoint);
            }
        }
        return writer.getText();
    }

    /**
     * Writes a standalone polyline element with a fixed black stroke of width 1 and no fill
     * attribute.
     */
    private static String polylineElement(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment segment, int level) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.format("\n{0}<polyline points=\"{1}", indent(level), pointsList(segment)), "\""), " stroke=\"black\" stroke-width=\"1\""), " />\n");
    }

    /**
     * Writes "x,y," for each point in order, so points (1, 2) and (3, 4) give "1,2,3,4,".
     */
    private static String pointsList(PolyLineSegment polyline) {
        TextBuilder list = new TextBuilder(StringUtils.EMPTY);

        ObjectList polyPoints = polyline.getPoints();
        int n = polyPoints.size();
        for (int i = 0; i < n; i++) {
            PointF point = (PointF) polyPoints.get_Item(i);
            list.append(StringUtils.format("{0:G},{1:G},", point.getX(), identity(point.getY())));
        }

        return list.toString();
    }

    /**
     * Uses red, green and blue only; alpha is not part of the result.
     */
    private static String colorHex(DrawingColor color) {
        return StringUtils.concat(StringUtils.concat(StringUtils.concat("#", NumberFormatUtil.formatIntHex2Upper(color.getRed())), NumberFormatUtil.formatIntHex2Upper(color.getGreen())), NumberFormatUtil.formatIntHex2Upper(color.getBlue()));
    }

    /**
     * Writes a text element with the style's transform, the origin as x and y, optional
     * decorations and a style attribute. When a saver is present, it registers the font face once
     * per family name per document. Unassigned characters are removed first, and the writer
     * escapes the rest.
     */
    private static String textElement(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText text, int level, SaveOptions resourceSaver, FontFaceWriter embeddedFonts) {
        String xmlCharacters = stripInvalidChars(text.getText());

        SvgWriter writer = new SvgWriter();
        writer.newLine().indent(level).beginText();
        if (text.getStyle() != null) {
            writer.writeTransform(text.getStyle());
        }

        writer.writeAttribute("x", text.getOrigin().getX()).writeAttribute("y", identity(text.getOrigin().getY()));

        FontMetrics2 textFont = text.getFont();

        // Bit 8 is strike-out, bit 4 is underline
        int styleComposition = textFont.getFlags() & 0xc;
        // When both bits are set, the value becomes "line-through underline", with line-through
        // first.
        if (styleComposition != 0) {
            String textDecoration = (styleComposition & 8) != 0 ? "line-through" : StringUtils.EMPTY;
            if ((styleComposition & 4) != 0) {
                textDecoration += textDecoration.isEmpty() ? "underline" : " underline"; // Can be "line-through underline"
            }

            writer.writeAttribute("text-decoration", textDecoration);
        }

        SvgStyleWriter style = writer.beginStyle();

        style.write(text.getStartOffset());
        style.fontFamily(textFont.getName());
        // The FontFaceWriter is shared across the document and checked by font name, so a family
        // used by several text runs is resolved and written only once.
        if (resourceSaver != null && !embeddedFonts.containsFontFace(textFont.getName())) {
            ResourceInfo fontFile = new ResourceInfo();
            fontFile.setName(textFont.getFont().getName());
            fontFile.setPrimaryStream(textFont.getFont().getFontFile().getStream());
            try {
                resourceSaver.resolveResource(fontFile);
                // The saver sets the order on the resource. Order 2 embeds the font stream as a
                // base64 data URL, with format "woff" when the extension's lookup in
                // webFontFormats returns 1 and "truetype" otherwise. Order 1 links to the path the
                // saver chose. Any other order writes no font face.
                if (fontFile.getOrder() == 2) {
                    String extension = PathUtils.getExtension(textFont.getFont().getName());
                    String fontType = SvgRenderer.webFontFormats.lookup(extension) == 1 ? "woff" : "truetype";
                    String fontData = StringUtils.concat(new String[]{"data:application/", fontType, ";charset=utf-8;base64,"});
                    fontData = StringUtils.concat(fontData, embeddedFonts.encodeFontData(fontFile.getPrimaryStream()));
                    embeddedFonts.writeFontFace(textFont.getName(), fontData);
                } else {
                    if (fontFile.getOrder() == 1) {
                        // A blank path is rejected before anything is copied. When the saver
                        // supplied a secondary stream, the font bytes are copied into it, and that
                        // stream is disposed only if isEnabled returns true.
                        if (StringUtils.isNullOrEmpty(StringUtils.trim(fontFile.getPath()))) {
                            throw new ArgumentException("FontFileUri is not valid argument");
                        }

                        if (fontFile.getSecondaryStream() != null) {
                            try {
                                copyStream(fontFile.getPrimaryStream(), fontFile.getSecondaryStream());
                            } finally {
                                if (fontFile.isEnabled()) {
                                    fontFile.getSecondaryStream().dispose();
                                }
                            }
                        }

                        embeddedFonts.writeFontFace(textFont.getName(), fontFile.getPath());
                    }
                }
            } finally {
                // The primary stream is disposed and cleared in every case, including when
                // resolving throws.
                fontFile.getPrimaryStream().dispose();
                fontFile.setPrimaryStream((Stream) null);
            }
        }

        if (textFont.isItalic()) {
            style.fontStyle("italic");
        }

        if (textFont.isBold()) {
            style.fontWeight("bold");
        }

        style.closeStyle().writeAttribute("font-size", textFont.getSize()).closeStartTag().newLine().writeEscaped(xmlCharacters).newLine().indent(level).closeElement();

        return writer.getText();
    }

    /**
     * Copies in 32 KiB chunks until read returns zero or less, then flushes the destination;
     * neither stream is closed here.
     */
    private static void copyStream(Stream src, Stream dest) {
        final int BufferSize = 32768;
        byte[] buf = new byte[BufferSize];
        int num = 0;
        while ((num = (src.read(buf, 0, buf.length))) > 0) {
            dest.write(buf, 0, num);
        }

        dest.flush();
    }

    /**
     * Rebuilds the string one char at a time, dropping chars of that category and keeping all
     * others in order; an empty input comes back empty.
     */
    private static String stripInvalidChars(String text) {
        String newString = StringUtils.EMPTY;
        final int length = text.length();
        for (int i = 0; i < length; i++) {
            char curChar = text.charAt(i);

            final int charCategoryValue = Char.getUnicodeCategory(curChar);

            // Skip characters of the "Other, not assigned" (Cn) Unicode category
            if (charCategoryValue == 29) {
                continue;
            }

            newString = StringUtils.append(newString, curChar);
        }

        return newString;
    }

    /**
     * Holds two known extensions; textElement treats a lookup result of 1 as WOFF.
     */
    private static final KeywordTable webFontFormats = new KeywordTable(new String[]{"ttf", "woff"});
}
