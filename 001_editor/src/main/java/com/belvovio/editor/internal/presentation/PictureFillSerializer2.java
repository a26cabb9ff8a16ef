/*
 * Converts a picture fill between the in-memory PictureFillFormat and the BlipFill markup element,
 * in both directions. readFill binds the picture and copies the source rectangle, DPI and rotate
 * flag. It then picks a default fill mode from the parent: mode 0 with a zero offset under a
 * Background, and mode 1 with a unit rectangle otherwise. An explicit tile or stretch element
 * overrides that default. writeFill reverses the mapping, creating the blip and the stretch fill
 * rectangle through delegates and the tile or stretch element through parseLong on the BlipFill.
 * Both directions share the FillData held by the format, which carries the offset, scale, flip,
 * alignment and rectangle for whichever mode is chosen.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.BlipFill;
import com.belvovio.editor.internal.markup.elements.BlipFillNode;
import com.belvovio.editor.internal.markup.elements.BlipPayload;
import com.belvovio.editor.internal.markup.elements.Insets2;
import com.belvovio.editor.internal.markup.elements.ShapeTransform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PictureFillSerializer2 {
    /**
     * Maps a fill-mode element name to a switch case: "tile" gives 0 and "stretch" gives 1.
     */
    private static final NameIndex FILL_MODE_NAMES = new NameIndex("tile", "stretch");

    /**
     * Fills fillFormat from blipFill, and a null blipFill leaves the format untouched. The
     * context's modified state decides whether a table cell with no explicit fill mode gets a
     * rectangle computed from its position in the table.
     */
    public static void readFill(PictureFillFormat fillFormat, BlipFill blipFill, PresentationContext3 context) {
        if (blipFill == null)
            return;

        FillData result = fillFormat.getFillData();

        PictureBinder.bindPicture(fillFormat.getPicture(), blipFill.getBlip(), context);

        Insets2 srcRect = blipFill.getSrcRect();
        if (srcRect != null) {
            fillFormat.setSrcRect(new RectangleF3(srcRect.getLeft(), srcRect.getTop(), srcRect.getRight(), srcRect.getBottom()));
        }

        // The largest unsigned 32-bit value is read as -1, and any other value is narrowed to int.
        fillFormat.setDpi(blipFill.getDpi() == 4294967295L ? -1 : (int)blipFill.getDpi());
        fillFormat.setRotateWithShape(blipFill.getRotWithShape() != 0);

        // These defaults stay in place when the markup names no fill mode and the table-cell case
        // below does not apply.
        if (TypeHelper.isInstance2(fillFormat.getParent_IPresentationComponent(), Background.class)) {
            fillFormat.setPictureFillMode(0);
            result.setOffset(PointD2.ZERO.copy());
        } else {
            fillFormat.setPictureFillMode(1);
            result.setRect(new BoundsF(PointF3.Zero.copy(), PointF3.One.copy()));
        }

        if (blipFill.getFillMode() != null) {
            // Any name that does not map to 0 or 1 reaches the default case, which throws with
            // that name in the message.
            switch (FILL_MODE_NAMES.indexOf(blipFill.getFillMode().getName())) {
                case 0: {
                    ShapeTransform transform = (ShapeTransform)blipFill.getFillMode().getElement();

                    fillFormat.setPictureFillMode(0);
                    // A NaN offset component becomes 0.
                    result.setOffset((new PointD2(DoubleUtils.isNaN(transform.getOffsetX()) ? 0.0D : transform.getOffsetX(), DoubleUtils.isNaN(transform.getOffsetY()) ? 0.0D : transform.getOffsetY())));
                    // Scale is stored in the markup as a percentage and divided by 100 here, so 50
                    // becomes 0.5. A NaN scale means no scaling and becomes 1.
                    result.setScale((new PointF3(SingleUtils.isNaN(transform.getScaleX()) ? 1.0F : transform.getScaleX() / 100.0F, SingleUtils.isNaN(transform.getScaleY()) ? 1.0F : transform.getScaleY() / 100.0F)));
                    // A value of -1 in flip or alignment is treated as unset and replaced by 0.
                    result.setFlip((transform.getFlip() != -1) ? transform.getFlip() : 0);
                    result.setAlignment((transform.getAlignment() != -1) ? transform.getAlignment() : (byte)0);
                    break;
                }
                case 1: {
                    BlipFillNode stretch = (BlipFillNode)blipFill.getFillMode().getElement();

                    fillFormat.setPictureFillMode(1);
                    result.setRect(RectangleConverter.toBounds(stretch.getFillRect()).toRectF());
                    break;
                }
                default: {
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[] {"Unknown element \"", blipFill.getFillMode().getName(), "\""}));
                }
            }
        } else if (context.isModified()) {
            // For a table cell with no fill mode, the picture is stretched over the whole table by
            // giving it negative insets relative to this cell.
            Cell parent = TypeHelper.asType(fillFormat.getParent_IPresentationComponent(), Cell.class);

            if (parent != null && parent.getWidth() > 0.0D && parent.getHeight() > 0.0D) {
                double width = parent.getWidth();
                double height = parent.getHeight();

                // Half of each border width is added, so the picture reaches the middle of the
                // border line. A NaN width counts as 0.
                double frameWidthLeft = DoubleUtils.isNaN(parent.getFormat().getBorderLeft().getWidth()) ? 0.0D : parent.getFormat().getBorderLeft().getWidth() / 2.0D;
                double frameWidthRight = DoubleUtils.isNaN(parent.getFormat().getBorderRight().getWidth()) ? 0.0D : parent.getFormat().getBorderRight().getWidth() / 2.0D;
                double frameWidthTop = DoubleUtils.isNaN(parent.getFormat().getBorderTop().getWidth()) ? 0.0D : parent.getFormat().getBorderTop().getWidth() / 2.0D;
                double frameWidthBottom = DoubleUtils.isNaN(parent.getFormat().getBorderBottom().getWidth()) ? 0.0D : parent.getFormat().getBorderBottom().getWidth() / 2.0D;

                Insets2 rect = new Insets2();
                // Each inset is the distance from the cell edge to the table edge, plus half the
                // border, as a negative percentage of the cell size. Example: a table width of
                // 300, a cell offsetX of 100 and width of 100, a left border of 2 and no right
                // border give left = -(101/100)*100 = -101 and right = -((300-200)/100)*100 =
                // -100.
                rect.setLeft(-(float)((parent.getOffsetX() + frameWidthLeft) / width) * 100.0F);
                rect.setTop(-(float)((parent.getOffsetY() + frameWidthTop) / height) * 100.0F);
                rect.setRight(-(float)((parent.getTable().getWidth() - (parent.getOffsetX() + width) + frameWidthRight) / width) * 100.0F);
                rect.setBottom(-(float)((parent.getTable().getHeight() - (parent.getOffsetY() + height) + frameWidthBottom) / height) * 100.0F);
                result.setRect(RectangleConverter.toBounds(rect).toRectF());
                fillFormat.setPictureFillMode(1);
            }
        }
    }

    /**
     * Writes fillFormat into blipFill. Only the tile or stretch element matching the current fill
     * mode is created, and modes other than 0 and 1 write neither.
     */
    public static void writeFill(PictureFillFormat fillFormat, final BlipFill blipFill, final PptxMediaContext context) {
        FillData fillData = fillFormat.getFillData();

        // A DPI of 96 is written as the largest unsigned 32-bit value. Any other DPI is written in
        // its unsigned 32-bit form, so -1 also becomes that all-ones value.
        blipFill.setDpi((fillFormat.getDpi() == 96) ? 4294967295L : (fillFormat.getDpi() & 0xFFFFFFFFL));

        // Only a false rotate flag is written. When the flag is true, the element keeps whatever
        // rotWithShape value it already has.
        if (!fillFormat.isRotateWithShape()) {
            blipFill.setRotWithShape((byte)0);
        }

        // The blip element is created only when the delegate is invoked. The delegate's id joins
        // the identity hash of this BlipFill with a fixed label.
        PictureBinder.bindPictureDeferred(fillFormat.getPicture(), new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(blipFill)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlipFillPropertiesElementData.AddBlip()";
                    }

                    public BlipPayload getBlip() {
                        return blipFill.addBlip();
                    }

                    @Override
                    public Object invoke() {
                        return getBlip();
                    }
                }, context);

        // The source rectangle is written only when the fill transform matrix is in its default
        // state.
        if (TransformState.isDefault(fillData.getTransform().getMatrix().toRectF())) {
            blipFill.addSrcRect();

            RectangleF3 srcRect = fillFormat.getSrcRect().duplicate();
            blipFill.getSrcRect().setLeft(srcRect.left);
            blipFill.getSrcRect().setTop(srcRect.top);
            blipFill.getSrcRect().setRight(srcRect.right);
            blipFill.getSrcRect().setBottom(srcRect.bottom);
        }

        if (fillFormat.getPictureFillMode() == 0) {
            ShapeTransform transform = (ShapeTransform)blipFill.parseLong("tile").getElement();
            transform.setOffsetX(fillData.getOffset().x);
            transform.setOffsetY(fillData.getOffset().y);
            // Scale is turned back into a percentage, mirroring the division by 100 in readFill,
            // so 0.5 becomes 50.
            transform.setScaleX(fillData.getScale().x * 100.0F);
            transform.setScaleY(fillData.getScale().y * 100.0F);
            transform.setFlip(fillData.getFlip());
            transform.setAlignment(fillData.getAlignment());
        } else if (fillFormat.getPictureFillMode() == 1) {
            final BlipFillNode stretch = (BlipFillNode)blipFill.parseLong("stretch").getElement();

            // The fill rectangle element is created only through the delegate, so applyBoundsLazy
            // decides whether it is added.
            RectangleConverter.applyBoundsLazy(fillData.getRect().toRectF(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(stretch)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRect()";
                }

                public Insets2 createFillRect() {
                    return stretch.createFillRect();
                }

                @Override
                public Object invoke() {
                    return createFillRect();
                }
            });
        }
    }
}
