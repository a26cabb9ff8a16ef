/*
 * Exposes a picture fill's crop, stretch, DPI and fill mode over a PictureFillModel and a Picture.
 * Crop and stretch edges are read and written as percentages but stored in the model as fractional
 * bounds. Each change made here bumps a local counter, and getVersion combines it with the model's
 * and the picture's own versions. The enclosing presentation component is looked up once from the
 * parent and cached.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class PictureFillFormatImpl implements IPictureFillFormat, IPresentationNode {
    
    /**
     * Starting point for the ancestor search in getParent_IPresentationComponent.
     */
    private final ParentProvider parent;
    /**
     * Cached result of that search; null until a search finds a component.
     */
    private IPresentationComponent parentComponent;
    private final Picture picture;
    
    private final PictureFillModel fillModel;
    /**
     * Defaults to 96; setDpi keeps it within -1..1000000.
     */
    private int dpi;
    private int pictureFillMode;
    /**
     * Counts only the changes made through this object; fill model and picture changes are counted
     * by their own versions.
     */
    private long version;

    PictureFillFormatImpl(ParentProvider parent, Picture picture, PictureFillModel fillModel) {
        this.parent = parent;
        this.picture = picture;
        this.fillModel = fillModel;
        this.dpi = 96;
        this.pictureFillMode = 0;
    }

    @Override
    public final int getDpi() {
        return dpi;
    }

    @Override
    public final void setDpi(int value) {
        // Example: 2000000 is stored as 1000000, and -5 as -1.
        this.dpi = MiscUtils.clampInt(value, -1, 1000000);
        incrementVersion();
    }

    @Override
    public final int getPictureFillMode() {
        return pictureFillMode;
    }

    @Override
    public final void setPictureFillMode(int pictureFillMode) {
        this.pictureFillMode = pictureFillMode;
        incrementVersion();
    }

    @Override
    public final ISlidesPicture getPicture() {
        return this.picture;
    }

    @Override
    public final float getCropLeft() {
        return getCropRectangle().left;
    }

    @Override
    public final void setCropLeft(float left) {
        // Percent to fraction, so 25 stores 0.25.
        getFillModel().getCrop().setLeft(left / 100.0f);
        incrementVersion();
    }

    @Override
    public final float getCropTop() {
        return getCropRectangle().top;
    }

    @Override
    public final void setCropTop(float top) {
        getFillModel().getCrop().setTop(top / 100.0f);
        incrementVersion();
    }

    @Override
    public final float getCropRight() {
        return getCropRectangle().right;
    }

    /**
     * Example: a right crop of 20 percent stores 0.8.
     */
    @Override
    public final void setCropRight(float right) {
        // The right edge is stored as a position, not as a margin.
        getFillModel().getCrop().setRight(1.0f - right / 100.0f);
        incrementVersion();
    }

    @Override
    public final float getCropBottom() {
        return getCropRectangle().bottom;
    }

    @Override
    public final void setCropBottom(float bottom) {
        // The bottom edge is stored as a position, not as a margin.
        getFillModel().getCrop().setBottom(1.0f - bottom / 100.0f);
        incrementVersion();
    }

    public final RectangleF3 getCropRectangle() {
        BoundsF b = getFillModel().getCrop().getBounds().duplicate();
        // The location gives the left and top margins, and 1 minus the end gives the right and
        // bottom margins, all scaled to percent. Example: location (0.1, 0.2) and end (0.7, 0.9)
        // give 10, 20, 30, 10.
        return RectangleF3.scale(new RectangleF3(b.location.duplicate(), Vector2F.subtract(Vector2F.One, b.getEnd()).duplicate()), 100.0f);
    }

    public final void setCropRectangle(RectangleF3 rect) {
        // Inverse of getCropRectangle: the offset is left and top over 100, and the size is 1
        // minus the offset minus right and bottom over 100. Example: left 10 and right 30 give
        // offset 0.1 and width 0.6.
        Vector2F offset = Vector2F.divide(new Vector2F(rect.left, rect.top), 100).duplicate();
        Vector2F size = Vector2F.subtract(Vector2F.subtract(Vector2F.One, offset), Vector2F.divide(new Vector2F(rect.right, rect.bottom), 100)).duplicate();
        BoundsF b = new BoundsF(offset.duplicate(), size.duplicate());
        getFillModel().getCrop().setBounds(b.duplicate());
        incrementVersion();
    }

    @Override
    public final float getStretchOffsetLeft() {
        return getStretchOffsets().left;
    }

    @Override
    public final void setStretchOffsetLeft(float left) {
        // Reads the whole rectangle and changes one side, so the other three keep their values
        // when written back through setStretchOffsets.
        RectangleF3 rect = getStretchOffsets().duplicate();
        rect.left = left;
        setStretchOffsets(rect.duplicate());
    }

    @Override
    public final float getStretchOffsetTop() {
        return getStretchOffsets().top;
    }

    @Override
    public final void setStretchOffsetTop(float top) {
        RectangleF3 rect = getStretchOffsets().duplicate();
        rect.top = top;
        setStretchOffsets(rect.duplicate());
    }

    @Override
    public final float getStretchOffsetRight() {
        return getStretchOffsets().right;
    }

    @Override
    public final void setStretchOffsetRight(float right) {
        RectangleF3 rect = getStretchOffsets().duplicate();
        rect.right = right;
        setStretchOffsets(rect.duplicate());
    }

    @Override
    public final float getStretchOffsetBottom() {
        return getStretchOffsets().bottom;
    }

    @Override
    public final void setStretchOffsetBottom(float bottom) {
        RectangleF3 rect = getStretchOffsets().duplicate();
        rect.bottom = bottom;
        setStretchOffsets(rect.duplicate());
    }

    public final RectangleF3 getStretchOffsets() {
        BoundsF b = getFillModel().getStretchBounds().duplicate();
        // Same conversion as getCropRectangle, applied to the stretch bounds.
        return RectangleF3.scale(new RectangleF3(b.location.duplicate(), Vector2F.subtract(Vector2F.One, b.getEnd()).duplicate()), 100.0f);
    }

    public final void setStretchOffsets(RectangleF3 rect) {
        Vector2F offset = Vector2F.divide(new Vector2F(rect.left, rect.top), 100).duplicate();
        // Same inverse as setCropRectangle: the size is 1 minus the right and bottom fractions
        // minus the offset.
        Vector2F size = Vector2F.subtract(Vector2F.subtract(Vector2F.One, Vector2F.divide(new Vector2F(rect.right, rect.bottom), 100)), offset).duplicate();
        getFillModel().setStretchBounds(new BoundsF(offset.duplicate(), size.duplicate()));
        incrementVersion();
    }
    
    final PictureFillModel getFillModel() {
        return fillModel;
    }

    final RectangleF2 transformRectangle(int width, int height) {
        // Maps a width-by-height rectangle at the origin through the crop.
        return getFillModel().getCrop().transform(new RectangleF2(0.0f, 0.0f, width, height));
    }

    /**
     * Returns the fill model, the picture, the fill mode and the DPI of 96 to their initial state.
     */
    final void reset() {
        getFillModel().reset();
        this.picture.reset();
        this.pictureFillMode = 0;
        this.dpi = 96;
        incrementVersion();
    }

    final void copyFrom(IPictureFillFormat format) {
        // The fill model is copied only from these two implementations; any other format leaves
        // this model unchanged but still copies picture, mode and DPI.
        if (TypeHelper.isInstance2(format, PictureFillFormatImpl.class)) {
            getFillModel().copyFrom(((PictureFillFormatImpl)format).getFillModel());
        } else if (TypeHelper.isInstance2(format, PictureFillFormat.class)) {
            getFillModel().copyFrom(((PictureFillFormat)format).getFillModel());
        }
        
        // The source picture must be a Picture, or the cast throws.
        this.picture.copyFrom((Picture)format.getPicture());
        this.pictureFillMode = format.getPictureFillMode();
        this.dpi = format.getDpi();
        incrementVersion();
    }

    final void copyFromEffective(IPictureFillFormatEffectiveData data) {
        // Only PictureFillData carries crop, tile, alignment, flags and effects; other effective
        // data updates only picture, mode and DPI.
        if (TypeHelper.isInstance2(data, PictureFillData.class)) {
            PictureFillData effectiveData = (PictureFillData)data;
            fillModel.getCrop().setBounds(effectiveData.getCropRect().getBounds().duplicate());
            fillModel.setStretchBounds(effectiveData.getTileRect().getBounds().duplicate());
            fillModel.setAlignment(effectiveData.getAlignment());
            fillModel.setFlags(effectiveData.getFlags());
            fillModel.setEffects(effectiveData.getEffects().getValue());
            fillModel.setEffectList(effectiveData.getEffectList().getValue());
        }
        this.picture.copyFrom(data.getPicture());
        this.pictureFillMode = data.getPictureFillMode();
        this.dpi = data.getDpi();
        incrementVersion();
    }

    @Override
    public final long getVersion() {
        // Precedence groups this as ((version + model) masked to 32 bits, plus picture) masked to
        // 32 bits, so a change in any of the three parts changes the low 32 bits of the sum.
        return (version + fillModel.getVersion() & 0xFFFFFFFFL) + picture.getVersion() & 0xFFFFFFFFL;
    }
    
    private void incrementVersion() {
        this.version += 1;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // A null result is not cached, so a failed search is retried on the next call.
        if (parentComponent == null) {
            // The one-element array serves as the out slot that findAncestor may fill.
            IPresentationComponent[] parentRef = new IPresentationComponent[1];
            parentRef[0] = this.parentComponent;
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, parentRef);
            this.parentComponent = parentRef[0];
        }
        return this.parentComponent;
    }
}
