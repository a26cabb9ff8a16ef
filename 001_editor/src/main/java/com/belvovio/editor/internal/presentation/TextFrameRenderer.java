/*
 * Draws a text frame through an offscreen bitmap when any of its portions carries an inner shadow
 * or a reflection with non-zero scales. It scans paragraphs and portions for those effects, then
 * sizes a bitmap from the shape and the largest reflection distance. It renders the frame's text
 * into that bitmap with a TextRenderer and draws the bitmap onto the given context under the
 * frame's text transform. It returns true only after drawing; false means nothing was drawn here.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class TextFrameRenderer {
    public static boolean renderTextFrame(RenderContext3 context, SlideRenderContext slideContext, GeometryShape shape, TextFrame textFrame) {
        // Both a TextRenderer context and an empty frame are left to the caller by returning
        // false.
        if (TypeHelper.isInstance(context, TextRenderer.class))
            return false;
        if (textFrame.isEmpty())
            return false;
        try {
            boolean hasInnerShadow = false, hasReflection = false, hasGlow = false, hasSoftEdge = false;
            boolean hasOthers = false;
            float maxDistance = 0;
            Iterator paragraphIterator = textFrame.getParagraphs().iterator();
            try {
                while (paragraphIterator.hasNext()) {
                    IParagraph paragraph = (IParagraph) paragraphIterator.next();
                    // Once an inner shadow has been seen, the remaining paragraphs are skipped, so
                    // maxDistance covers only the reflections found up to that point.
                    if (hasInnerShadow)
                        break;
                    Iterator portionIterator = paragraph.getPortions().iterator();
                    try {
                        while (portionIterator.hasNext()) {
                            IPortion portion = (IPortion) portionIterator.next();
                            IEffectFormatEffectiveData efData = portion.getPortionFormat().getEffective().getEffectFormat();
                            hasInnerShadow |= efData.getInnerShadowEffect() != null;
                            // A reflection counts only if both its scales are non-zero, and
                            // maxDistance keeps the largest distance among the reflections that
                            // count.
                            if (efData.getReflectionEffect() != null && efData.getReflectionEffect().getScaleHorizontal() != 0
                                    && efData.getReflectionEffect().getScaleVertical() != 0) {
                                hasReflection = true;
                                maxDistance = MathHelper.max(maxDistance, (float) efData.getReflectionEffect().getDistance());
                            }
                            // When both effects have been found, this loop stops, and the outer
                            // loop then stops at its next check because hasInnerShadow is set.
                            if (hasInnerShadow && hasReflection)
                                break;
                        }
                    } finally {
                        // Iterators that are disposable are disposed even when reading a portion's
                        // effects throws.
                        if (TypeHelper.implementsType(portionIterator, IDisposable.class))
                            ((IDisposable) portionIterator).dispose();
                    }
                }
            } finally {
                if (TypeHelper.implementsType(paragraphIterator, IDisposable.class))
                    ((IDisposable) paragraphIterator).dispose();
            }
            boolean isEffectEnabled = hasInnerShadow || hasReflection || hasGlow || hasSoftEdge;
            if (!isEffectEnabled)
                return false;
            int width = TypeHelper.toInt(Float.valueOf(shape.getWidth()), 13);
            int height = TypeHelper.toInt(Float.valueOf(shape.getHeight()), 13);
            // The bitmap height grows to fit the reflection. For example, a height of 100 with
            // maxDistance 10 becomes 2 × 100 + 30 = 230.
            if (hasReflection) {
                height = 2 * height + TypeHelper
                        .toInt(Float.valueOf(3.0f * maxDistance), 13);
            }
            if (hasSoftEdge)
                height = height + TypeHelper.toInt(Float.valueOf(3.0f * maxDistance), 13);
            RasterBitmap cachedBitmap = new RasterBitmap(width, height, 2498570);
            try {
                cachedBitmap.setResolution(96, 96);
                RenderContext2 g = RenderContext2.forImage(cachedBitmap);
                try {
                    // This graphics context only sets the bitmap state to white, and it is
                    // disposed before the text renderer draws into the same bitmap.
                    g.setState(Color2.getWhite().toColor());
                } finally {
                    if (g != null)
                        g.dispose();
                }
                TextRenderer textRenderer = new TextRenderer(cachedBitmap, cachedBitmap.getWidth32(), cachedBitmap.getHeight20());
                try {
                    final TextFrame2 textFrame2 = textFrame.shapeFrame;
                    textFrame2.renderTo(textRenderer, slideContext);
                } finally {
                    if (textRenderer != null)
                        textRenderer.dispose();
                }
                // The bitmap is drawn at the origin under the frame's text transform, scaled to
                // the computed width and height. release runs even if drawing throws.
                context.setTransform(TextFrameLayout2.buildTextTransform(textFrame.shapeFrame, slideContext));
                try {
                    context.drawImage(cachedBitmap, 0, 0, width, height);
                } finally {
                    context.release();
                }
            } finally {
                if (cachedBitmap != null)
                    cachedBitmap.dispose();
            }
            return true;
        } catch (RuntimeException ex) {
            MiscUtils.ignoreException(ex);
        }
        return false;
    }
}
