/*
 * Converts slide backgrounds between cached shape groups and Background objects.
 * applyBackgroundFormat reads a cached group into a Background: it sets the type, reads the fill
 * and effects, links the slide's first shape for one gradient shape, and stores the group shape as
 * custom data. renderSlideBackground goes the other way. It chooses the background to write,
 * builds its fill (from effective data when needed), and writes fill, effects, flag, option and
 * geometry records into the formatter's shape container.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.officeart.ExtendedOptionsRecord;
import com.belvovio.editor.internal.c.a.s.internal.officeart.GeometryRecord;
import com.belvovio.editor.internal.c.a.s.internal.officeart.ShapeContainer;
import com.belvovio.editor.internal.c.a.s.internal.officeart.ShapeFlagsRecord;
import com.belvovio.editor.internal.c.a.s.internal.officeart.ShapeGroupContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SlideBackgroundConverter {

    /**
     * Applies background format
     *
     * @param backgroundFormat Background fill format cached info
     */
    static void applyBackgroundFormat(CachedBackgroundFormat backgroundFormat) {
        ShapeGroupContainer group = backgroundFormat.getContainer();
        // Without a container there is nothing to read, and the method returns without changing
        // anything.
        if (group == null) {
            return;
        }

        Background background = backgroundFormat.loadLineSpacing();

        // Every background read here gets type 1, and renderSlideBackground keeps the background's
        // own fill and writes effects only for type 1.
        background.setType((byte) 1);
        // fill format
        FillFormatSerializer.readFill((FillFormat) background.getFillFormat(), backgroundFormat);

        // effect format
        EffectFormatConverter2.applyEffects(background.getEffectFormat(), backgroundFormat);

        // Only fill type 2 with gradient shape 3 hides the shape properties, and the first shape
        // is attached only if the slide has any shapes.
        if (background.getFillFormat().getFillType() == 2
                && background.getFillFormat().getGradientFormat().getGradientShape() == 3) {
            ShapeProperties op = background.getShapeProperties();
            op.setHidden(true);

            if (backgroundFormat.getSlide().getSlide().getShapes().size() > 0) {
                IShape s = backgroundFormat.getSlide().getSlide().getShapes().get_Item(0);
                op.setShape(s);
            }
        }

        // write group information
        if (group.getGroupChild() != null) {
            // save group shape as slide background data
            CustomDataTags.setTags(background.getCustomData().getData(), group.getGroupChild()
                    .getShapeGroup());
        }

        // the scheme color of a solid fill is read but not applied
        if (background.getFillFormat().getFillType() == 1 &&
                background.getFillFormat().getSolidFillColor().getColorType() == 3) {
            int theme = background.getFillFormat().getSolidFillColor().getSchemeColor();
        }
    }

    private static boolean isBackgroundMissing(Background background) {
        // A background counts as missing when it is null or its type is -1.
        return (background == null) || (background.getType() == ((byte) -1));
    }

    static void renderSlideBackground(SlideSaveContext context) {
        Background background = null;
        Background fallbackSlideBackground = null;
        // For context type 2 the layout slide's background is preferred. When the slide object is
        // not a layout slide, the slide's layout background is kept as a fallback.
        if (context.getContextType() == 2) {
            IBaseSlide layoutSlide = (IBaseSlide) TypeHelper.asType(context.getSlideObject(), LayoutSlide.class);
            if (layoutSlide != null) {
                background = (Background) TypeHelper.asType(layoutSlide.getBackground(), Background.class);
                if (isBackgroundMissing(background)) {
                    background = null;
                }
            } else {
                fallbackSlideBackground = (Background) TypeHelper.asType(context.getSlide().getLayout().getBackground(), Background.class);
                if (isBackgroundMissing(fallbackSlideBackground)) {
                    fallbackSlideBackground = null;
                }
            }
        }
        // The order of choice is the layout slide's background, then the slide's own, then the
        // fallback. If none is usable, the context is marked skipped and nothing is written.
        if (background == null) {
            background = (Background) TypeHelper.asType(context.getSlide().getBackground(), Background.class);
            if (isBackgroundMissing(background)) {
                if (fallbackSlideBackground == null) {
                    context.markSkipped(true);
                    return;
                }
                background = fallbackSlideBackground;
            }
        }
        OfficeArtFormatter formatter = new BackgroundFormatter(background, context.getFormatOptions());
        ShapeGroupContainer groupContainer = formatter.getTimelineNode();
        // The value returned by markSkipped(true) becomes the data of the group's op child.
        groupContainer.getOpChild().setData(context.markSkipped(true));

        ShapeContainer shapeContainer = groupContainer.getShapeContainer();
        // apply effective format
        IFillFormatEffectiveData effectiveFillFormat = background.getEffective().getFillFormat();
        FillFormat fillFormat;
        // A new fill built from the effective data is used when the background is not type 1 or
        // its own fill type is -1. Otherwise the background's fill is written as it is.
        if ((effectiveFillFormat != null)
                && ((background.getType() != 1)
                || (background.getFillFormat().getFillType() == -1))) {
            fillFormat = new FillFormat(background);
            fillFormat.applyEffective(effectiveFillFormat);
        } else {
            fillFormat = (FillFormat) background.getFillFormat();
        }
        // correction of scheme color
        if ((effectiveFillFormat != null) && (effectiveFillFormat.getFillType() == 1)) {
            if ((background.getType() == 0)
                    && (background.getStyleColor().getSchemeColor() != -1)) {
                fillFormat.getSolidFillColor().setSchemeColor(background.getStyleColor().getSchemeColor());
            }
        } else if ((effectiveFillFormat != null) && (effectiveFillFormat.getFillType() == 4)
                && (background.getType() == 1)) {
            ((Picture) fillFormat.getPictureFillFormat().getPicture()).getImageData().setImage(((Picture) background.getFillFormat().getPictureFillFormat().getPicture()).getImageData().getImage());
        }

        FillFormatSerializer.writeFill(fillFormat, formatter);
        // effect format
        if (!background.getEffectFormat().isNoEffects() && (background.getType() == 1)) {
            EffectFormatConverter2.applyFormatEffects(formatter);
        }

        // Each record is added to the container's effect list through writeData, and its bits are
        // set only after that call.
        ShapeFlagsRecord shapeFlagsRecord = new ShapeFlagsRecord();
        shapeContainer.getEffectList().writeData(shapeFlagsRecord);
        shapeFlagsRecord.setBit19AndBit3(false);

        ExtendedOptionsRecord eopt = new ExtendedOptionsRecord();
        shapeContainer.getEffectList().writeData(eopt);
        eopt.setBit16(true);
        eopt.setBit0(true);

        GeometryRecord geometry = new GeometryRecord(772, false, 9L);
        shapeContainer.getEffectList().writeData(geometry);
    }


}
