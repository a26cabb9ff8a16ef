/*
 * Converts a shape's outer shadow in both directions, between stored picture-effect option records
 * and an IOuterShadow model. applyOuterShadow reads nine options from the shape's
 * PictureEffectRecord and IntArrayRecord and fills any absent one from the parent shape. It then
 * turns the raw EMU, fixed-point and alignment values into points, percentages, degrees and an
 * alignment code. exportOuterShadow and exportEffectiveOuterShadow run the inverse mapping, from
 * an editable shadow or from resolved effective data, and write only values that differ from the
 * defaults the reader assumes. Both directions use VectorConverter for distance and direction and
 * ColorEncoder for color options 513 to 516.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.globalization.MathHelper;

class OuterShadowEffectConverter {

    /**
     * Reads the shadow from context.getShapeData(), with parent fallbacks, and writes it into
     * targetFormat after enabling the outer shadow there. Options that stay absent resolve to
     * reader defaults: blur 0, alignment values 0, scale 65536 and skew 0. A shape with none of
     * these options therefore gets a 0 pt blur, alignment code 4, 100% scale and 0° skew.
     */
    static void applyOuterShadow(final IEffectFormat targetFormat, final RenderingContext context) {
        EscherContainer shapeData = context.getShapeData();
        final PictureEffectRecord pictureEffectRecord = shapeData.getPictureEffectRecord();
        final IntArrayRecord intArrayRecord = shapeData.getIntArrayRecord();
        ShapeOption color2 = TypeHelper.as(pictureEffectRecord.getOptions().get(517), ShapeOption.class);
        ShapeOption color3 = TypeHelper.as(pictureEffectRecord.getOptions().get(518), ShapeOption.class);
        ShapeOption alignX = TypeHelper.as(pictureEffectRecord.getOptions().get(528), ShapeOption.class);
        ShapeOption alignY = TypeHelper.as(pictureEffectRecord.getOptions().get(529), ShapeOption.class);
        ShapeOption scaleX = TypeHelper.as(pictureEffectRecord.getOptions().get(521), ShapeOption.class);
        ShapeOption scaleY = TypeHelper.as(pictureEffectRecord.getOptions().get(524), ShapeOption.class);
        ShapeOption skewX = TypeHelper.as(pictureEffectRecord.getOptions().get(522), ShapeOption.class);
        ShapeOption skewY = TypeHelper.as(pictureEffectRecord.getOptions().get(523), ShapeOption.class);
        // The blur option lives in a separate IntArrayRecord that may be missing. In that case
        // blurRadius stays null here and ends up as 0.0 pt unless the parent supplies a value.
        ShapeOption blurRadius = intArrayRecord == null ? null : TypeHelper.as(intArrayRecord.getOptions().get(540), ShapeOption.class);
        IShapeReader parentComponent = context.getParentComponent();
        if (parentComponent != null) {
            // Missing options are inherited from the parent shape, whose data is also used for the shadow color below
            shapeData = (EscherContainer) parentComponent.getShapeContainer();
            final PictureEffectRecord parentPictureEffectRecord = shapeData.getPictureEffectRecord();
            final IntArrayRecord parentIntArrayRecord = shapeData.getIntArrayRecord();
            final ShapeOption parentColor1 = TypeHelper.as(parentPictureEffectRecord.getOptions().get(517), ShapeOption.class);
            final ShapeOption parentColor2 = TypeHelper.as(parentPictureEffectRecord.getOptions().get(518), ShapeOption.class);
            final ShapeOption parentAlignX = TypeHelper.as(parentPictureEffectRecord.getOptions().get(528), ShapeOption.class);
            final ShapeOption parentAlignY = TypeHelper.as(parentPictureEffectRecord.getOptions().get(529), ShapeOption.class);
            final ShapeOption parentScaleX = TypeHelper.as(parentPictureEffectRecord.getOptions().get(521), ShapeOption.class);
            final ShapeOption parentScaleY = TypeHelper.as(parentPictureEffectRecord.getOptions().get(524), ShapeOption.class);
            final ShapeOption parentSkewX = TypeHelper.as(parentPictureEffectRecord.getOptions().get(522), ShapeOption.class);
            final ShapeOption parentSkewY = TypeHelper.as(parentPictureEffectRecord.getOptions().get(523), ShapeOption.class);
            final ShapeOption parentBlurRadius = (parentIntArrayRecord == null) ? null : TypeHelper.as(parentIntArrayRecord.getOptions().get(540), ShapeOption.class);
            // Each option falls back on its own, so a child can keep its own scale while taking
            // the parent's skew. The parent value used as the fallback may itself be null.
            if (color2 == null) {
                color2 = parentColor1;
            }
            if (color3 == null) {
                color3 = parentColor2;
            }
            if (alignX == null) {
                alignX = parentAlignX;
            }
            if (alignY == null) {
                alignY = parentAlignY;
            }
            if (scaleX == null) {
                scaleX = parentScaleX;
            }
            if (scaleY == null) {
                scaleY = parentScaleY;
            }
            if (skewX == null) {
                skewX = parentSkewX;
            }
            if (skewY == null) {
                skewY = parentSkewY;
            }
            if (blurRadius == null) {
                blurRadius = parentBlurRadius;
            }
        }
        targetFormat.enableOuterShadowEffect();
        final IOuterShadow outerShadow = targetFormat.getOuterShadowEffect();
        // EMU to points
        final double blurRadiusPt = (blurRadius != null) ? ((int) blurRadius.getValue() / 12700.0) : 0.0;
        outerShadow.setBlurRadius(blurRadiusPt);
        // Distance and direction come from the two options held in color2 and color3, passed
        // together to VectorConverter.toPolar. In the copied pair, doubleValue is the distance and
        // floatValue the direction.
        DoublePair polarPair = VectorConverter.toPolar(color2, color3).copy();
        outerShadow.setDistance(polarPair.doubleValue);
        outerShadow.setDirection(polarPair.floatValue);
        // Reads color options 513 through 516 from shapeData, which is the parent's container
        // whenever a parent exists. 8421504 is passed as the fallback color.
        ColorEncoder.applyColorRange(outerShadow.getShadowColor(), shapeData, 513, 516, 8421504L);
        // Missing alignment options count as 0, so with neither option present the chain below
        // picks code 4.
        long alignXValue = 0;
        long alignYValue = 0;
        if (alignX != null) {
            alignXValue = alignX.getValue();
        }
        if (alignY != null) {
            alignYValue = alignY.getValue();
        }
        // Each alignment value is one of 4294934528 (0xFFFF8000, the 32-bit pattern of -32768), 0
        // or 32768, giving an index of 0, 1 or 2 in that order. X gives the column index and Y the
        // row index, and the code is 3 * row + column. For example, X = 32768 and Y = 0 give 3 * 1
        // + 2 = 5.
        if (alignXValue == 4294934528L && alignYValue == 4294934528L) {
            outerShadow.setRectangleAlign((byte) 0);
        } else if ((alignXValue & 0xFFFFFFFFL) == 0L && alignYValue == 4294934528L) {
            outerShadow.setRectangleAlign((byte) 1);
        } else if ((alignXValue & 0xFFFFFFFFL) == 0x8000L && alignYValue == 4294934528L) {
            outerShadow.setRectangleAlign((byte) 2);
        } else if (alignXValue == 4294934528L && (alignYValue & 0xFFFFFFFFL) == 0L) {
            outerShadow.setRectangleAlign((byte) 3);
        } else if ((alignXValue & 0xFFFFFFFFL) == 0L && (alignYValue & 0xFFFFFFFFL) == 0L) {
            outerShadow.setRectangleAlign((byte) 4);
        } else if ((alignXValue & 0xFFFFFFFFL) == 0x8000L && (alignYValue & 0xFFFFFFFFL) == 0L) {
            outerShadow.setRectangleAlign((byte) 5);
        } else if (alignXValue == 4294934528L && (alignYValue & 0xFFFFFFFFL) == 32768L) {
            outerShadow.setRectangleAlign((byte) 6);
        } else if ((alignXValue & 0xFFFFFFFFL) == 0L && (alignYValue & 0xFFFFFFFFL) == 32768L) {
            outerShadow.setRectangleAlign((byte) 7);
        } else if ((alignXValue & 0xFFFFFFFFL) == 32768L && (alignYValue & 0xFFFFFFFFL) == 32768L) {
            outerShadow.setRectangleAlign((byte) 8);
        } else {
            // Any other pair leaves the shadow's rectangle alignment unchanged and only reports a
            // warning, with the value 3, through the presentation's load context.
            String msg = "Loading of non-predefined OuterShadow.RectangleAlign ppt data is not implemented yet.";
            context.getSlide().getPresentation().getLoadContext().getWarningCallback().warning(msg, 3);
        }
        // Scale and skew are stored as 16.16 fixed-point values
        int sx = (scaleX != null) ? ((int) scaleX.getValue()) : 65536;
        int sy = (scaleY != null) ? ((int) scaleY.getValue()) : 65536;
        final int skx = (skewX != null) ? ((int) skewX.getValue()) : 0;
        final int sky = (skewY != null) ? ((int) skewY.getValue()) : 0;
        // The percentage is value * 100 / 65536, so the default 65536 gives 100.0 and 32768 gives
        // 50.0.
        outerShadow.setScaleHorizontal(sx * 100.0 / 65536.0);
        outerShadow.setScaleVertical(sy * 100.0 / 65536.0);
        // Skew is stored relative to the scale, so the angle is atan(skew / scale) converted to
        // degrees. With skx = 65536 and sx = 65536 the ratio is 1 and the result is 45°. This
        // inverts the export, which writes scale * tan(angle).
        outerShadow.setSkewHorizontal(MathHelper.atan((double) skx / sx) * 180.0 / 3.141592653589793);
        outerShadow.setSkewVertical(MathHelper.atan((double) sky / sy) * 180.0 / 3.141592653589793);
    }

    /**
     * Writes an editable shadow into the option records of element's timeline node, and returns
     * without writing when the shadow is null. Blur goes into the IntArrayRecord options and every
     * other value into the PictureEffectRecord options, matching where applyOuterShadow reads them
     * back.
     */
    static void exportOuterShadow(final IOuterShadow outerShadow, final AnimatedShapeElement element) {
        if (outerShadow == null) {
            return;
        }
        final PictureEffectRecord pictureEffectRecord = element.getTimelineNode().getPictureEffectRecord();
        final RecordCollection pictureEffectOptionRecords = pictureEffectRecord.getOptions();
        final RecordCollection shapeOptionRecords = element.getTimelineNode().getIntArrayRecord().getOptions();
        // A blur of 0 is skipped because the reader treats a missing option as 0. Otherwise points
        // become EMU with 0.5 added before conversion, so 2 pt gives 25400.5.
        if (outerShadow.getBlurRadius() != 0.0) {
            shapeOptionRecords.addOrUpdate(new ShapeOption(540, TypeHelper.toLong(Double.valueOf(outerShadow.getBlurRadius() * 12700.0 + 0.5), 14)));
        }
        VectorConverter.fromPolar(new DoublePair(outerShadow.getDistance(), outerShadow.getDirection()), pictureEffectRecord);
        ColorEncoder.writeColorOperations(outerShadow.getShadowColor(), pictureEffectOptionRecords, 513, 516, element.getExportContext().getColorSettings().getDefaultColor());
        // These start at the 16.16 value for 100% and are replaced by any scale actually written.
        // The skew values below are stored relative to that written scale.
        int groupSizeX = 65536;
        int groupSizeY = 65536;
        // Inverse of the alignment chain in applyOuterShadow: only non-zero X and Y values are
        // written, because the reader treats a missing option as 0. Code 4 needs both values at 0
        // and so writes nothing. Code -1 is written the same way as 7, and any code outside -1 to
        // 8 throws.
        switch (outerShadow.getRectangleAlign()) {
            case 1 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 4294934528L));
            }
            case 2 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 32768L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 4294934528L));
            }
            case 3 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 4294934528L));
            }
            case 5 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 32768L));
            }
            case 6 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 4294934528L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 32768L));
            }
            case 7, -1 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 32768L));
            }
            case 8 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 32768L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 32768L));
            }
            case 0 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 4294934528L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 4294934528L));
            }
            case 4 -> {
            }
            default -> throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }
        if (outerShadow.getScaleHorizontal() != 100.0) {
            // The percentage becomes 16.16 fixed point with half a unit added in the value's sign,
            // so 50% gives 32768.5 before toInt32. The int is stored as an unsigned 32-bit long,
            // so a result of -65536 is written as 4294901760.
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(521, (groupSizeX = TypeHelper.toInt32(Double.valueOf(outerShadow.getScaleHorizontal() * 65536.0 / 100.0 + MathHelper.sign(outerShadow.getScaleHorizontal()) * 0.5), 14)) & 0xFFFFFFFFL));
        }
        if (outerShadow.getScaleVertical() != 100.0) {
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(524, (groupSizeY = TypeHelper.toInt32(Double.valueOf(outerShadow.getScaleVertical() * 65536.0 / 100.0 + MathHelper.sign(outerShadow.getScaleVertical()) * 0.5), 14)) & 0xFFFFFFFFL));
        }
        if (outerShadow.getSkewHorizontal() != 0.0) {
            // The skew angle becomes scale * tan(angle), using the scale just written or 65536. At
            // 100% and 45° this is 65536 plus the rounding half, and reading it back with
            // atan(65536 / 65536) gives 45° again.
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(522, TypeHelper.toLong(Double.valueOf(groupSizeX * MathHelper.tan(outerShadow.getSkewHorizontal() * 3.141592653589793 / 180.0) + MathHelper.sign(outerShadow.getSkewHorizontal()) * 0.5), 14)));
        }
        if (outerShadow.getSkewVertical() != 0.0) {
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(523, TypeHelper.toLong(Double.valueOf(groupSizeY * MathHelper.tan(outerShadow.getSkewVertical() * 3.141592653589793 / 180.0) + MathHelper.sign(outerShadow.getSkewVertical()) * 0.5), 14)));
        }
    }

    /**
     * Same record layout as exportOuterShadow, with values taken from effective data instead of an
     * editable shadow. Returns without writing anything when the data is null.
     */
    public static void exportEffectiveOuterShadow(final IOuterShadowEffectiveData effectiveOuterShadow, final AnimatedShapeElement animatedShape) {
        if (effectiveOuterShadow == null) {
            return;
        }
        // The concrete OuterShadowEffectiveData is needed for its colorFormat2 field, which is
        // turned into a color format for ColorEncoder below.
        final OuterShadowEffectiveData outerShadowEffectiveData = TypeHelper.as(effectiveOuterShadow, OuterShadowEffectiveData.class);
        final PictureEffectRecord pictureEffectRecord = animatedShape.getTimelineNode().getPictureEffectRecord();
        final RecordCollection pictureEffectOptionRecords = pictureEffectRecord.getOptions();
        final RecordCollection shapeOptionRecords = animatedShape.getTimelineNode().getIntArrayRecord().getOptions();
        if (outerShadowEffectiveData.getBlurRadius() != 0.0) {
            shapeOptionRecords.addOrUpdate(new ShapeOption(540, TypeHelper.toLong(Double.valueOf(outerShadowEffectiveData.getBlurRadius() * 12700.0 + 0.5), 14)));
        }
        VectorConverter.fromPolar(new DoublePair(outerShadowEffectiveData.getDistance(), outerShadowEffectiveData.getDirection()), pictureEffectRecord);
        ColorEncoder.writeColorOperations(outerShadowEffectiveData.colorFormat2.toColorFormat(), pictureEffectOptionRecords, 513, 516, animatedShape.getExportContext().getColorSettings().getDefaultColor());
        int groupSizeX = 65536;
        int groupSizeY = 65536;
        // Same alignment table as exportOuterShadow. A change to either switch must be repeated in
        // the other and in applyOuterShadow's read chain, or values will not survive a round trip.
        switch (outerShadowEffectiveData.getRectangleAlign()) {
            case 1 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 4294934528L));
            }
            case 2 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 32768L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 4294934528L));
            }
            case 3 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 4294934528L));
            }
            case 5 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 32768L));
            }
            case 6 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 4294934528L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 32768L));
            }
            case 7, -1 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 32768L));
            }
            case 8 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 32768L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 32768L));
            }
            case 0 -> {
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(528, 4294934528L));
                pictureEffectOptionRecords.addOrUpdate(new ShapeOption(529, 4294934528L));
            }
            case 4 -> {
            }
            default -> throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
        }
        if (outerShadowEffectiveData.getScaleHorizontal() != 100.0) {
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(521, (groupSizeX = TypeHelper.toInt32(Double.valueOf(outerShadowEffectiveData.getScaleHorizontal() * 65536.0 / 100.0 + MathHelper.sign(outerShadowEffectiveData.getScaleHorizontal()) * 0.5), 14)) & 0xFFFFFFFFL));
        }
        if (outerShadowEffectiveData.getScaleVertical() != 100.0) {
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(524, (groupSizeY = TypeHelper.toInt32(Double.valueOf(outerShadowEffectiveData.getScaleVertical() * 65536.0 / 100.0 + MathHelper.sign(outerShadowEffectiveData.getScaleVertical()) * 0.5), 14)) & 0xFFFFFFFFL));
        }
        if (outerShadowEffectiveData.getSkewHorizontal() != 0.0) {
            // groupSizeX and groupSizeY still hold 65536 here when the matching scale was 100%,
            // the same default the reader assumes.
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(522, TypeHelper.toLong(Double.valueOf(groupSizeX * MathHelper.tan(outerShadowEffectiveData.getSkewHorizontal() * 3.141592653589793 / 180.0) + MathHelper.sign(outerShadowEffectiveData.getSkewHorizontal()) * 0.5), 14)));
        }
        if (outerShadowEffectiveData.getSkewVertical() != 0.0) {
            pictureEffectOptionRecords.addOrUpdate(new ShapeOption(523, TypeHelper.toLong(Double.valueOf(groupSizeY * MathHelper.tan(outerShadowEffectiveData.getSkewVertical() * 3.141592653589793 / 180.0) + MathHelper.sign(outerShadowEffectiveData.getSkewVertical()) * 0.5), 14)));
        }
    }
}
