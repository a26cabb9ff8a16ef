/*
 * Keeps the resolved values of a picture fill: picture snapshot, crop and tile transforms, fill
 * mode, effects, effect list, flags, alignment and dpi. It is filled from another PictureFillData,
 * from a PictureFillFormat's effective data, or both. Crop percentages are derived from the crop
 * transform on each request, and equality compares every one of these values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

final class PictureFillData extends FillFormatBase<PictureFillFormat, PictureFillData> implements IPictureFillFormatEffectiveData {
    private PictureSnapshot picture;
    private TransformState cropRect;
    private TransformState tileRect;
    private int fillMode;
    private PointD2 effects = new PointD2();
    private PointF3 effectList;
    private int flags;
    private byte alignment;
    private int dpi;

    /**
     * The effect list starts at PointF3.One and flags and alignment start at zero, the same values
     * reset restores.
     */
    PictureFillData(FillFormatEffectiveDataImpl operation) {
        this.picture = new PictureSnapshot();
        this.cropRect = new TransformState();
        this.tileRect = new TransformState();
        this.effectList = new PointF3();
        PointF3.One.copyTo(this.effectList);
        this.flags = 0;
        this.alignment = 0;
    }

    /**
     * Restores the picture, both transforms, the effect list (to PointF3.One), flags, alignment
     * and dpi to their starting state.
     */
    final void reset() {
        this.picture.clearState();
        this.cropRect.reset();
        this.tileRect.reset();

        PointF3.One.copyTo(this.effectList);

        this.flags = 0;
        this.alignment = 0;
        this.dpi = 0;
    }

    @Override
    public final int getDpi() {
        return this.dpi;
    }

    @Override
    public final int getPictureFillMode() {
        return this.fillMode;
    }

    @Override
    public final IPictureEffectiveData getPicture() {
        return this.picture;
    }

    /**
     * Each crop getter rebuilds the whole crop rectangle from the transform, so reading all four
     * edges does that work four times.
     */
    @Override
    public final float getCropLeft() {
        return computeCropRectangle().left;
    }

    @Override
    public final float getCropTop() {
        return computeCropRectangle().top;
    }

    @Override
    public final float getCropRight() {
        return computeCropRectangle().right;
    }

    @Override
    public final float getCropBottom() {
        return computeCropRectangle().bottom;
    }

    /**
     * The rectangle is built from the crop bounds' location and from one minus their size, then
     * multiplied by 100 to give percentages. A location x of 0.1 becomes 10, and a size width of
     * 0.7 becomes 30.
     */
    public final RectangleF3 computeCropRectangle() {
        BoundsF cropBounds = this.cropRect.getMatrix().getBounds();

        RectangleF3 crop = new RectangleF3(
                cropBounds.location.copy(),
                PointF3.subtract(PointF3.One, cropBounds.getSize()).copy()
        );

        return RectangleF3.scale(crop, 100.0F);
    }

    final TransformState getCropRect() {
        return this.cropRect;
    }

    final TransformState getTileRect() {
        return this.tileRect;
    }

    final PointD2 getEffects() {
        return this.effects;
    }

    final PointF3 getEffectList() {
        return this.effectList;
    }

    final int getFlags() {
        return this.flags;
    }

    final byte getAlignment() {
        return this.alignment;
    }

    final PictureSnapshot getPictureData() {
        return this.picture;
    }

    /**
     * Maps the full picture rectangle (0, 0, width, height) through the crop transform.
     */
    final RectangleF2 cropTo(int width, int height) {
        return this.cropRect.transformRect(new RectangleF2(0.0F, 0.0F, width, height));
    }

    /**
     * The argument must be a PictureFillData, or the cast throws ClassCastException.
     */
    final void copyFrom(ILayoutMarker operation) {
        PictureFillData pictureFillData = (PictureFillData) operation;

        this.picture.copyStateFrom((ILayoutMarker) pictureFillData.picture);
        this.cropRect.copyTo(pictureFillData.cropRect.getMatrix().getBounds());
        this.fillMode = pictureFillData.getPictureFillMode();
        this.tileRect.copyTo(pictureFillData.tileRect.getMatrix().getBounds());
        pictureFillData.getEffects().copyTo(this.effects);
        pictureFillData.getEffectList().copyTo(this.effectList);
        this.flags = pictureFillData.getFlags();
        this.alignment = pictureFillData.getAlignment();
        this.dpi = pictureFillData.getDpi();
    }

    /**
     * A null format changes nothing. Otherwise the picture is loaded from the format's picture and
     * the other values from its effective data, while dpi and fill mode come from the format
     * itself.
     */
    final void copyFromFormat(PictureFillFormat operation) {
        if(operation == null) return;
        this.picture.loadFromPicture((Picture) operation.getPicture());
        this.cropRect.copyTo(operation.getEffectiveData().getCropTransform().getMatrix().getBounds());
        this.fillMode = operation.getPictureFillMode();
        this.tileRect.copyTo(operation.getEffectiveData().getTileMatrix().getBounds());
        operation.getEffectiveData().getEffects().copyTo(this.effects);
        operation.getEffectiveData().getEffectList().copyTo(this.effectList);
        this.flags = operation.getEffectiveData().getFlags();
        this.alignment = operation.getEffectiveData().getAlignment();
        this.dpi = (operation.getDpi());
    }

    @Override
    void bindSlide(IBaseSlide slide, StyleKey styleKey) {
        this.picture.bindSlide(slide, styleKey);
    }

    /**
     * The format is applied second, so its values replace those copied from operation; a null
     * format leaves the copied values in place.
     */
    @Override
    void copyFromWithFormat(ILayoutMarker operation, PictureFillFormat fillFormat) {
        copyFrom(operation);
        copyFromFormat(fillFormat);
    }

    /**
     * Null, or the first differing field, gives false. Fields are checked in declaration order:
     * the picture with isSameAs, and the point values with their inequality helpers.
     */
    @Override
    boolean isEqualTo(PictureFillData iInternalEffectiveData) {
        PictureFillData pictureFillData = iInternalEffectiveData;
        boolean flag;
        if (pictureFillData == null) {
            flag = false;
        } else if (!this.picture.isSameAs(pictureFillData.picture)) {
            flag = false;
        } else if (!this.cropRect.isEqualTo(pictureFillData.cropRect)) {
            flag = false;
        } else if (!this.tileRect.isEqualTo(pictureFillData.tileRect)) {
            flag = false;
        } else if (this.fillMode != pictureFillData.fillMode) {
            flag = false;
        } else if (PointD2.areNotEqual(this.effects, pictureFillData.effects)) {
            flag = false;
        } else if (PointF3.isNotEqual(this.effectList, pictureFillData.effectList)) {
            flag = false;
        } else if (this.flags != pictureFillData.flags) {
            flag = false;
        } else if (this.alignment != pictureFillData.alignment) {
            flag = false;
        } else if (this.dpi != pictureFillData.dpi) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }
}
