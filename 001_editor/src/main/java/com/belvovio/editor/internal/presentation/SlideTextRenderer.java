/*
 * Draws centered lines of text onto a render context and builds background fills for one slide.
 * renderSlideText reads a signature and a byte array from the presentation's cache entry. It uses
 * lines decoded from that data when the signature matches guideTable and the data is not empty,
 * and default lines otherwise. If any of three checks passes, it returns without drawing; if not,
 * drawLines renders the lines in bold 24 pt Arial. createBackgroundFill turns a Background's
 * effective fill into a ShapeFill, in a shape context built for this slide.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.util.EncodedConstants;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.ObjectHolder;
import com.belvovio.editor.internal.c.a.s.internal.licensing.SentinelValue;
import com.belvovio.editor.internal.c.a.s.internal.licensing.SignatureCache;
import com.belvovio.editor.internal.imaging.util.SignatureTables;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;

class SlideTextRenderer {

    public final BaseSlide slide;

    public SlideTextRenderer(BaseSlide slide) {
        // The slide is required, because every other method goes through it.
        if (slide == null) {
            throw new ArgumentNullException("slide");
        }
        this.slide = slide;
    }

    public final Presentation getPresentation3() {
        return (Presentation) this.slide.getPresentation();
    }

    final void renderSlideText(RenderContext3 renderContext) {
        String[] lines = null;
        Presentation presentation = getPresentation3();

        // This one-element array receives the byte data read together with the signature.
        byte[][] dataHolder = new byte[][]{null};

        int[] signature = Presentation.readSignature((CacheEntry) presentation.getCacheEntry(), dataHolder);
        byte[] data = dataHolder[0];

        // These default lines are kept unless the signature equals guideTable and the data is not
        // empty.
        lines = SentinelValue.defaultLines();

        if (Arrays.equals(signature, PresetTables2.guideTable)) {
            if (data != null && data.length > 0) {

                String text = Presentation.decodeText(data);
                // The decoded text is split on CRLF, LF, CR or LF CR, so text with mixed line
                // endings still splits into lines.
                lines = StringHelper.split(text,
                        new String[]{"\r\n", "\n", "\r", "\n\r"},
                        0);
            }
        }

        // Starts from the default signature and is replaced only when the cache's current value is
        // the knownSignature array itself (== compares identity, not contents) and the reset
        // succeeds. If an IllegalStateException is thrown, it goes back to the default.
        int[] currentSignature = SignatureTables.defaultSignature;
        SignatureCache.load();
        if (SignatureCache.current() == SignatureTables.knownSignature) {
            try {
                SignatureCache.load().reset();

                SignatureCache.load();
                currentSignature = SignatureCache.current();
            } catch (IllegalStateException e) {
                currentSignature = SignatureTables.defaultSignature;
                MiscUtils.ignoreException(e);
            }
        }

        // Nothing is drawn when any of these checks passes.
        if ((Arrays.equals(SentinelValue.currentKey(), EncodedConstants.expectedKey)
                && ObjectHolder.getValue() != null
                && ObjectHolder.getValue() instanceof SentinelValue)
                || Arrays.equals(signature, PresetTables2.pathTable)
                || Arrays.equals(currentSignature, SignatureTables.knownSignature)) {
            return;
        }

        // A new bold 24 pt Arial setting is built, and a copy is passed on, so drawLines works on
        // its own instance.
        PortionStyle.FontSettings2 fontSettings = new PortionStyle.FontSettings2();
        fontSettings.fontName = "Arial";
        fontSettings.size = 24.0f;
        fontSettings.bold = true;
        drawLines(renderContext, presentation, lines, fontSettings.copy());
    }

    private void drawLines(RenderContext3 renderContext, Presentation presentation, String[] lines, PortionStyle.FontSettings2 fontSettings) {
        // The style is built at 72 dpi with a semi-transparent fill (alpha 192) and its enabled
        // flag set to true.
        PortionStyle style = new PortionStyle(presentation, 72.0F, fontSettings.copy());
        style.setFillColor(Color2.fromArgb(192, 255, 216, 207).copy());
        style.setFlag(true);
        style.setEnabledFlag(new Nullable<Boolean>(Boolean.valueOf(true)));

        SizeF2[] sizes = (SizeF2[]) (SizeF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(SizeF2.class), lines.length));
        PointF2 point = new PointF2(0.0f, 0.0f);
        float height = 0.0F;
        // Each line is measured into its own size and the heights are added up, so the whole block
        // can be centered vertically. For example, a height of 600 with two 30-unit lines starts
        // at y = 270.
        for (int i = 0; i < lines.length; i++) {
            renderContext.measureText(lines[i], style).getSize(sizes[i]);
            height = (float) (height + sizes[i].getHeight());
        }
        point.setY(((float) (renderContext.getHeight() - height)) / 2.0F);

        for (int i = 0; i < lines.length; i++) {
            // Each line is centered horizontally on its own width, and y moves down by that line's
            // height after it is drawn.
            point.setX(((float) (renderContext.getWidth() - sizes[i].getWidth())) / 2.0F);
            renderContext.drawText(lines[i], new RectangleF2(point.copy(), sizes[i].copy()), style);
            point.setY(point.getY() + sizes[i].getHeight());
        }
    }

    /**
     * Returns null when background is null. When a render context is given, the shape context is
     * built with it and the extra argument 5. A gradient result also gets the background's
     * font-scheme-changed flag as its source.
     */
    final ShapeFill createBackgroundFill(Background background, ShapeFrame frame, RenderContext3 renderContext, SenderFirstNameField source) {

        ShapeFill fill = null;
        if (background != null) {
            ShapeContext3 shapeContext;
            if (renderContext != null) {
                shapeContext = new ShapeContext3(frame.cloneT(), renderContext, null, slide, 5, source);
            } else {
                shapeContext = new ShapeContext3(frame.cloneT(), null, null, slide, source);
            }

            EffectiveBackground effectiveBackground = background.getEffective();
            fill = ShapeFill.fromFillData(shapeContext, (FillFormatEffectiveDataImpl) effectiveBackground.getFillFormat());
            if (TypeHelper.isInstance2(fill, GradientFill2.class)) {

                TypeHelper.asType(fill, GradientFill2.class).setSource(effectiveBackground.hasFontSchemeChanged());
            }
        }

        return fill;
    }

}
