package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

import java.util.UUID;

/**
 Represents a control object.
*/
public class Control extends DomObject<ControlCollection> implements IControl {
    private final TextValueSettings binding;
    private final ChartDataSettings linkedData;
    private String name;
    private final PictureFillFormat substitutePictureFormat;
    private IShapeFrame frame;
    private final ControlPropertiesCollection properties;
    /**
     * Starts from a copy of Empty rather than Empty itself, because setClassIdData writes into
     * this instance. Writing into a shared Empty would change it for every user.
     */
    private Guid2 classIdData = Guid2.EMPTY.copy();
    private byte[] activeXControlBinary;
    private int persistence;
    private boolean visible;

    Control(ControlCollection parent) {
        super(parent);
        this.binding = new TextValueSettings();
        this.linkedData = new ChartDataSettings();
        this.substitutePictureFormat = new PictureFillFormat(this);
        // Fill mode 1 is applied to every new control's substitute picture.
        this.substitutePictureFormat.setPictureFillMode(1);
        this.properties = new ControlPropertiesCollection();
        // Controls start hidden until a caller sets them visible.
        setVisible(false);
    }

    /**
     Destination link info.
    */
    final TextValueSettings getBinding() {
        return this.binding;
    }

    /**
     Source link info.
    */
    final ChartDataSettings getLinkedData() {
        return this.linkedData;
    }

    final void renderSubstitutePicture(RenderContext3 context, SenderFirstNameField slide) {
        // Nothing is drawn if any frame coordinate or size is NaN. The frame must be non-null
        // here, because getFrame() is dereferenced without a check.
        if (SingleUtils.isNaN(this.getFrame().getX()) || SingleUtils.isNaN(this.getFrame().getY()) ||
                SingleUtils.isNaN(this.getFrame().getWidth()) || SingleUtils.isNaN(this.getFrame().getHeight()))
            return;
        // A flipped axis is scaled by -1 and shifted by twice the center, which mirrors it about
        // the frame center: x' = 2cx - x. For example, cx = 100 maps x = 40 to 160, and the center
        // itself stays at 100.
        Matrix2 matrixFlip = new Matrix2(this.getFrame().getFlipH() == 1 ? -1 : 1, 0.0F, 0.0F, this.getFrame().getFlipV() == 1 ? -1 : 1,
                this.getFrame().getFlipH() == 1 ? this.getFrame().getCenterX() * 2 : 0.0F, this.getFrame().getFlipV() == 1 ? this.getFrame().getCenterY() * 2 : 0.0F);
        Matrix2 matrix = matrixFlip;
        // When exactly one axis is flipped, the mirror reverses the sense of rotation, so the
        // angle is negated. With both axes flipped, or neither, the angle is used as stored.
        if (!SingleUtils.isNaN(this.getFrame().getRotation()))
            matrix.rotate((this.getFrame().getFlipH() == 1 ^ this.getFrame().getFlipV() == 1) ? -this.getFrame().getRotation() : this.getFrame().getRotation(), new PointF(this.getFrame().getCenterX(), this.getFrame().getCenterY()), 0);
        context.setTransform(matrix);
        ShapeContext3 shapeContext = new ShapeContext3(this.getFrame().cloneT(), new Matrix2(), null, this.getSlide(), slide);
        PictureFillBrush substitutePicture = new PictureFillBrush(shapeContext, (PictureFillFormat)this.getSubstitutePictureFormat());
        context.renderFill(((ShapeFrame)this.getFrame()).getBounds().getFrameRect().getFrameBounds(), null, substitutePicture);
    }

    /**
     Describes how the object should be stored.
    */
    @Override
    public final int getPersistence() {
        return this.persistence;
    }

    final void setPersistence(int value) {
        this.persistence = value;
    }

    /**
     Name of the control.
    */
    @Override
    public final String getName() {
        return this.name;
    }
    @Override
    public final void setName(String value) {
        this.name = value;
    }

    /**
     GUID that specifies the class of the object.
    */
    @Override
    public final UUID getClassId() {
        return Guid2.toUuid(getClassIdData());
    }

    /**
     Class id data.
    */
    Guid2 getClassIdData() {
        return this.classIdData;
    }
    public final void setClassId(UUID uuid) {
        setClassIdData(Guid2.fromUuid(uuid));
    }

    // copies the given value into the stored class id
    void setClassIdData(Guid2 value) {
        // Copies into the existing classIdData object instead of replacing the reference, so a
        // caller's later changes to value do not affect this control.
        value.copyTo(this.classIdData);
    }

    /**
     Substitute picture description of the associated {@link PictureFillFormat}.
    */
    @Override
    public final IPictureFillFormat getSubstitutePictureFormat() {
        return this.substitutePictureFormat;
    }

    /**
     Position and size of the control frame on the slide.
    */
    @Override
    public final IShapeFrame getFrame() {
        return this.frame;
    }
    @Override
    public final void setFrame(IShapeFrame value) {
        this.frame = value;
    }

    /**
     Gets the properties of this object (only for the object with the <b>Embedded</b> persistence).
    */
    @Override
    public final IControlPropertiesCollection getProperties() {
        // Properties exist only for persistence 0; for any other persistence, callers get null.
        // The int field defaults to 0, so a new control returns its collection.
        return getPersistence() == 0 ? properties : null;
    }

    /**
     The control object binary data (only for the ActiveX Controls).
    */
    @Override
    public final byte[] getActiveXControlBinary() {
        return this.activeXControlBinary;
    }

    final void setActiveXControlBinary(byte[] value) {
        this.activeXControlBinary = value;
    }

    /**
     Gets a value indicating whether the object is visible.
    */
    final boolean isVisible() {
        return this.visible;
    }
    final void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     Gets the parent slide of the shape.
    */
    @Override
    public final IBaseSlide getSlide() {
        // Relies on the owning ControlCollection's slide field; a control whose parent has no
        // slide fails here.
        return this.parent.slide;
    }

    /**
     Provides access to the presentation, this shape belongs to.
    */
    @Override
    public final IPresentation getPresentation() {
        return this.parent.slide.getPresentation();
    }

}
