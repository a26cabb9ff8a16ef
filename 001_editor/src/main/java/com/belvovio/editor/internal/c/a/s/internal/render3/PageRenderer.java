/*
 * Draws an SVG image element onto the renderer's graphics. renderPage computes the element's
 * bounds and loads its bytes, and stops early when the bounds are empty or no bytes come back.
 * Embedded SVG documents are parsed, sized to fill the bounds and rasterized, while other data is
 * decoded directly. Both routes end in renderTransformed, which fits the picture into the bounds
 * by the element's preserveAspectRatio, clips to them and applies opacity, then restores the
 * previous clip and rendering mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.render3;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgImage2;
import com.belvovio.editor.internal.c.a.s.internal.elements.SvgRoot;
import com.belvovio.editor.internal.imaging3.ColorMatrix2;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.drawing4.ClipState;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.render.path.ResourceRenderer;
import com.belvovio.editor.internal.render.path.SvgRenderer;
import com.belvovio.editor.internal.svg.attributes2.SvgLength;
import com.belvovio.editor.internal.svgdom.ElementFinder;

public class PageRenderer {
    public static void renderPage(SvgRenderer svgRenderer, SvgImage2 svgImage, SizeF2 parentSize) {
        RectangleF2 rect = svgImage.getBounds(svgRenderer.getResourceLoader(), parentSize.getSizeInfo()).copyRect();
        // An empty bounding rectangle leaves no area to draw into, so nothing is loaded or
        // rendered.
        if (rect.isEmpty()) {
            return;
        }
        byte[] data = svgImage.loadImageData(svgRenderer.getStyles());
        // The image bytes are fetched with the renderer's styles, and a null result ends rendering
        // without an error.
        if (data == null) {
            return;
        }

        if (svgImage.isSvgFile()) {
            // Render image resource from SVG file
            MemoryStream2 stream = new MemoryStream2(data);
            try {
                LineReader reader = new LineReader(stream, TextEncodings.getDefault());
                try {
                    String svgText = reader.readToEnd();
                    ResourceRenderer resourceRenderer = new ResourceRenderer(svgRenderer.getStyles(), svgRenderer.getDocument());
                    ElementFinder elementFinder = resourceRenderer.parse(svgText);
                    SvgRoot svgRoot = elementFinder.findElement();
                    // Set base bounds as object bounds
                    svgRoot.setWidth(SvgLength.createPercent(100f));
                    svgRoot.setHeight(SvgLength.createPercent(100f));
                    svgRoot.setX(SvgLength.createUserUnits(0));
                    svgRoot.setY(SvgLength.createUserUnits(0));
                    // When the aspect-ratio mode is none, the nested root keeps its own id, clip
                    // path and aspect-ratio settings.
                    if (!svgImage.getPreserveAspectRatio().isNone()) {
                        // Clear ID attribute
                        svgRoot.setId(null);
                        // Reset clip path
                        svgRoot.setClipPath(null);
                        // Copy aspect ratio from image element
                        svgRoot.setPreserveAspectRatio(svgImage.getPreserveAspectRatio());
                    }
                    // The nested document is rasterized at the bounds' width and height converted
                    // to int, with a scale of 1, before renderTransformed fits it.
                    ImageBase image = ImageBase.fromRender(resourceRenderer.renderDocument(svgText, elementFinder, TypeHelper.toInt(Float.valueOf(rect.getWidth()), 13), TypeHelper.toInt(Float.valueOf(rect.getHeight()), 13), 1.0f));
                    renderTransformed(image, svgRenderer, svgImage, rect.copyRect());
                } finally {
                    // The reader and the stream are released in nested finally blocks, reader
                    // first, so both are disposed even when parsing or rendering throws.
                    if (reader != null) {
                        reader.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } else {
            // Render image data
            MemoryStream2 stream = new MemoryStream2(data);
            try {
                // Load data as image
                ImageBase image = ImageBase.loadStream(stream);
                renderTransformed(image, svgRenderer, svgImage, rect.copyRect());
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
    }

    /**
     * Fits image into rect. The image's full pixel area is the source, and the destination comes
     * from the element's preserveAspectRatio applied to rect.
     */
    private static void renderTransformed(ImageBase image, SvgRenderer svgRenderer, SvgImage2 svgImageObject, RectangleF2 rect) {
        RectangleF2 parent = new RectangleF2(0.0f, 0.0f, image.getWidth32(), image.getHeight20());
        // Whatever bounds this transform yields, the clip set below keeps all drawing inside rect.
        RectangleF2 bounds = SvgStyleHelper.computeViewBoxTransform(svgImageObject.getPreserveAspectRatio(), parent.copyRect(), rect.copyRect()).copyRect();
        GraphicsPath2 graphicsPath = new GraphicsPath2();
        graphicsPath.addRectanglePath(rect.copyRect());
        // The current clip and rendering mode are saved before any change so the finally block can
        // restore them even if drawing throws. Without this, later elements would inherit this
        // image's clip.
        ClipRegion clip = svgRenderer.getGraphics().getClip();
        int renderingMode = svgRenderer.getGraphics().getRenderingMode();
        try {
            svgRenderer.getGraphics().setRenderingMode(3);
            svgRenderer.getGraphics().setClip(rect.copyRect(), 1);
            float opacity = svgImageObject.getOpacity();
            ClipState imageAttributes = new ClipState();
            // Every diagonal entry of this 5x5 color matrix is the element's opacity, so an
            // opacity of 1 makes it the identity matrix.
            imageAttributes.setSurface(new ColorMatrix2(new float[][] {new float[] {opacity, 0.0f, 0.0f, 0.0f, 0.0f}, new float[] {0.0f, opacity, 0.0f, 0.0f, 0.0f}, new float[] {0.0f, 0.0f, opacity, 0.0f, 0.0f}, new float[] {0.0f, 0.0f, 0.0f, opacity, 0.0f}, new float[] {0.0f, 0.0f, 0.0f, 0.0f, opacity}}));
            // The destination bounds are rounded to whole pixels before conversion: for example, x
            // 10.4 becomes 10 and width 99.6 becomes 100.
            Rectangle2 dstRect = new Rectangle2(TypeHelper.toInt(Double.valueOf(MathHelper.round(bounds.getX())), 14), TypeHelper.toInt(Double.valueOf(MathHelper.round(bounds.getY())), 14), TypeHelper.toInt(Double.valueOf(MathHelper.round(bounds.getWidth())), 14), TypeHelper.toInt(Double.valueOf(MathHelper.round(bounds.getHeight())), 14));
            // The source rectangle spans the whole image from 0,0 to its width and height, so the
            // entire picture is scaled into dstRect.
            svgRenderer.getGraphics().drawImage(new RectangleWrapper(image), dstRect.toRectangleF(), 0.0f, 0.0f, parent.getWidth(), parent.getHeight(), 2, imageAttributes);
        } finally {
            svgRenderer.getGraphics().setRenderingMode(renderingMode);
            svgRenderer.getGraphics().setClip(clip, 0);
        }
    }
}
