/*
 * Writes a shape's gradient fill in one of two forms. The first form is a rasterized bitmap, added
 * to the presentation's images and written as an image fill. The second form is a named gradient
 * style in the document's styles element. The bitmap path is chosen only when the context does not
 * support gradient fills and the stops are non-empty and not a plain two-stop 0-to-1 ramp. The
 * native path reads only stops 0 and 1 and maps shape, direction and angle to style attributes. It
 * adds a separate opacity style only when either of those stops is translucent. fillFormatContext
 * is set before the image or style is written.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.markup.elements.DrawGradient;
import com.belvovio.editor.internal.markup.elements.DrawShapeProperties;
import com.belvovio.editor.internal.markup.elements.StylesElement;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

class GradientFillSerializer2 {

    public static void write(IGradientFormatEffectiveData gradientFormat, PictureFillFormatWriter fillFormatContext, OdpSerializationContext context) {
        if (gradientFormat == null) {
            throw new ArgumentNullException("gradientFormat");
        }

        if (fillFormatContext == null) {
            throw new ArgumentNullException("fillFormatContext");
        }

        // Gradients that cannot be written natively are rendered into a bitmap fill.
        if (((gradientFormat.getGradientStops().size() > 0) && ((gradientFormat.getGradientStops().size() > 2) || (gradientFormat.getGradientStops().get_Item(0)
                .getPosition() != 0f) || (gradientFormat.getGradientStops().get_Item((gradientFormat
                .getGradientStops().size() - 1)).getPosition() != 1))) && !context.supportsGradientFill()) {
            // The bitmap path sets contrast 3, while the native path sets 4.
            fillFormatContext.setContrast(3);

            if (gradientFormat.getGradientShape() == 0) {
                // For the linear shape the bitmap height depends on the angle. An angle that is a
                // multiple of 180, such as 0 or 180, yields a 256×1 strip. Any other angle, such
                // as 90, yields 256×256.
                RasterBitmap bitmap = new RasterBitmap(256, (gradientFormat
                        .getLinearGradientAngle() % 180f) == 0f ? 1 : 256);
                // Fixed 96 DPI, the same value the non-linear branch uses.
                bitmap.setResolution(96f, 96f);

                RenderContext2 renderingContext = RenderContext2.forImage(bitmap);
                try {
                    // The frame spans the whole bitmap, so the gradient is laid out across every
                    // pixel that is drawn.
                    ShapeFrame frame = new ShapeFrame(0f, 0f, bitmap
                            .getWidth32(), bitmap.getHeight20(), (byte) 0, (byte) 0, 0f);
                    ShapeContext3 shapeContext = new ShapeContext3(frame.cloneT(), new Matrix2(), null, context
                            .getShapeContext(), null);
                    // The cast requires the effective data to be an EffectiveGradientFormat; any
                    // other implementation fails with ClassCastException.
                    GradientFill2 fill = new GradientFill2(shapeContext, (EffectiveGradientFormat) gradientFormat, false);
                    TransformablePaint paint = RenderConverter.convertGradient(fill);

                    // The nested try blocks release the paint first and the render context second,
                    // even when drawing throws.
                    try {
                        renderingContext.drawRectWithMode(paint, 0, 0, bitmap.getWidth32(), bitmap.getHeight20());
                    } finally {
                        if (paint != null) {
                            paint.dispose();
                        }
                    }
                } finally {
                    if (renderingContext != null) {
                        renderingContext.dispose();
                    }
                }

                fillFormatContext.setAlpha(3);

                // The bitmap is registered only after the render context has been disposed, and is
                // then written as the fill image.
                PPImage image = (PPImage) ((ImageCollection) context.getPresentation().getImages()).addImage(bitmap);
                context.writeImageFill(fillFormatContext, image);
            } else {
                // Non-linear shapes always render at 256×256, whatever the angle.
                RasterBitmap bitmap = new RasterBitmap(256, 256);
                bitmap.setResolution(96f, 96f);

                RenderContext2 renderingContext = RenderContext2.forImage(bitmap);
                try {
                    ShapeFrame frame = new ShapeFrame(0f, 0f, 256f, 256f, (byte) 0, (byte) 0, 0f);
                    ShapeContext3 shapeContext = new ShapeContext3(frame.cloneT(), new Matrix2(), null, context
                            .getShapeContext(), null);
                    GradientFill2 fill = new GradientFill2(shapeContext, (EffectiveGradientFormat) gradientFormat, false);
                    TransformablePaint paint = RenderConverter.convertGradient(fill);

                    try {
                        renderingContext.drawRectWithMode(paint, 0, 0, bitmap.getWidth32(), bitmap.getHeight20());
                    } finally {
                        if (paint != null) {
                            paint.dispose();
                        }
                    }
                } finally {
                    if (renderingContext != null) {
                        renderingContext.dispose();
                    }
                }

                fillFormatContext.setAlpha(3);

                PPImage image = (PPImage) ((ImageCollection) context.getPresentation().getImages()).addImage(bitmap);
                context.writeImageFill(fillFormatContext, image);
            }
        } else {
            StylesElement stylesManager = context.getDocumentElements().getStyles();
            // Contrast is set before the empty check, so a gradient with no stops still leaves
            // contrast 4 on the context but writes no style.
            fillFormatContext.setContrast(4);

            if (gradientFormat.getGradientStops().size() == 0) {
                return;
            }

            // The name comes from the style count read before getOrAddStyle below; for example, 5
            // items give "Gradient5".
            int gradientCount = stylesManager.getItems().size();
            String gradientName = StringHelper.format("Gradient{0}", new Object[] {gradientCount});

            fillFormatContext.setRelationId(gradientName);

            DrawGradient gradient = (DrawGradient) stylesManager.getOrAddStyle("gradient").getEntry();
            gradient.setDisplayName(gradientName);
            gradient.parseLong(gradientName);

            // Only shapes 0 to 3 set a style here; any other shape leaves the style as
            // getOrAddStyle returned it.
            switch (gradientFormat.getGradientShape()) {
                case 0:
                    gradient.setStyle(1);
                    break;
                case 1:
                    gradient.setStyle(5);
                    break;
                case 2:
                    gradient.setStyle(3);
                    break;
                case 3:
                    gradient.setStyle(6);
                    break;
            }

            // Only stops 0 and 1 are used. At an angle of exactly 90, stop 0 is the start and stop
            // 1 the end; at every other angle the two are swapped.
            IGradientStopEffectiveData startStop = (gradientFormat.getLinearGradientAngle() == 90f) ? gradientFormat
                    .getGradientStops().get_Item(0) : gradientFormat.getGradientStops().get_Item(1);
            IGradientStopEffectiveData endStop = (gradientFormat.getLinearGradientAngle() == 90f) ? gradientFormat
                    .getGradientStops().get_Item(1) : gradientFormat.getGradientStops().get_Item(0);

            // With more than two stops, stops beyond index 1 are ignored. The linear shape
            // switches to style 2, and the border is fixed at 50%.
            if (gradientFormat.getGradientStops().size() > 2) {
                if (gradientFormat.getGradientShape() == 0) {
                    gradient.setStyle(2);
                }

                gradient.setStartColor(CssValues.formatColor(((GradientStopEffectiveData) startStop).getColorValue()
                        .getColor()));
                gradient.setEndColor(CssValues.formatColor(((GradientStopEffectiveData) endStop).getColorValue()
                        .getColor()));

                gradient.setBorder(CssValues.formatIntPercent(50));
            } else {
                gradient.setStartColor(CssValues.formatColor(((GradientStopEffectiveData) startStop).getColorValue()
                        .getColor()));
                gradient.setEndColor(CssValues.formatColor(((GradientStopEffectiveData) endStop).getColorValue()
                        .getColor()));

                // The border is the complement of the second stop's position. A position of 0.3
                // gives 100 − 30 = 70, written as "70%".
                gradient.setBorder(CssValues.formatIntPercent(
                        TypeHelper.toInt(100f - (gradientFormat
                                .getGradientStops().get_Item(1)).getPosition() * 100f, 13)));
            }

            // Only non-linear shapes get a centre. Directions 0 to 3 place it at the 20/80
            // corners, and direction 4 or any other value centres it at 50/50.
            if (gradientFormat.getGradientShape() > 0) {
                switch (gradientFormat.getGradientDirection()) {
                    case 0:
                        gradient.setCx(CssValues.formatIntPercent(20));
                        gradient.setCy(CssValues.formatIntPercent(20));
                        break;
                    case 1:
                        gradient.setCx(CssValues.formatIntPercent(80));
                        gradient.setCy(CssValues.formatIntPercent(20));
                        break;
                    case 2:
                        gradient.setCx(CssValues.formatIntPercent(20));
                        gradient.setCy(CssValues.formatIntPercent(80));
                        break;
                    case 3:
                        gradient.setCx(CssValues.formatIntPercent(80));
                        gradient.setCy(CssValues.formatIntPercent(80));
                        break;
                    case 4:
                        gradient.setCx(CssValues.formatIntPercent(50));
                        gradient.setCy(CssValues.formatIntPercent(50));
                        break;
                    default:
                        gradient.setCx(CssValues.formatIntPercent(50));
                        gradient.setCy(CssValues.formatIntPercent(50));
                        break;
                }
            }

            // An angle of 270 writes nothing. Any other angle is shifted by 270, wrapped at 360
            // and scaled by 10. For example, 45 gives 315 and then 3150, and 90 gives 0.
            if (gradientFormat.getLinearGradientAngle() != 270f) {
                gradient.setAngle(XmlConvert.toXmlString(TypeHelper.toInt(270f + gradientFormat
                        .getLinearGradientAngle(), 13) % 360 * 10));
            }

            // If either stop has alpha below 255, both intensities are written. Each is
            // round(alpha × 100 / 255), so an alpha of 128 gives 50.196, rounded to 50.
            if (((((GradientStopEffectiveData) startStop).getColorValue().getAlpha() & 255) < 255)
                    || ((((GradientStopEffectiveData) endStop).getColorValue().getAlpha() & 255) < 255)) {
                gradient.setStartIntensity(CssValues.formatIntPercent(TypeHelper.toInt(MathHelper.round((float) (((GradientStopEffectiveData) startStop)
                        .getColorValue().getAlpha() & 255) * (float) 100 / 255f), 14)));
                gradient.setEndIntensity(CssValues.formatIntPercent(TypeHelper.toInt(MathHelper.round((float) (((GradientStopEffectiveData) endStop)
                        .getColorValue().getAlpha() & 255) * (float) 100 / 255f), 14)));

                // The count is read after the gradient style call above; for example, 6 items give
                // "GradientOpacity6".
                int opacityCount = stylesManager.getItems().size();
                String opacityName = StringHelper.format("GradientOpacity{0}", new Object[] {opacityCount});
                fillFormatContext.setStyleName(opacityName);

                DrawShapeProperties opacity = (DrawShapeProperties) stylesManager.getOrAddStyle("opacity").getEntry();
                opacity.setDisplayName(opacityName);
                opacity.parseLong(opacityName);
                // This copies the style and intensities already set on the gradient, so it must
                // stay after those setters.
                opacity.setStyle(gradient.getStyle());
                opacity.setStart(gradient.getStartIntensity());
                opacity.setEnd(gradient.getEndIntensity());
            }
        }
    }
}
