/*
 * Represents a DXF dimension entity: the constructor creates one typed value per group code under
 * the AcDbDimension subclass, and the getters and setters convert between those value objects and
 * plain Java types. writeDimension emits them after the common entity data. setText also rewrites
 * the first MText entity of the owning DimensionStyle when an owner is set. copyFrom makes this
 * object share another dimension's value objects instead of duplicating them. Codes 73 to 75 have
 * no fields and are reached only through the subclass table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util.IntegerUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class CadDimension extends DwgObject {
    public CadDimension() {
        setEntityType(9);
        getExtrusion().resetAndWrite("AcDbDimension", this);
        // Each DxfValueFactory.create call passes this object and the subclass name, and its
        // result is cast to a concrete property type, so the group code chosen must yield that
        // type or the cast throws ClassCastException.
        version = (ShortProperty) DxfValueFactory.create(280,
                this, "AcDbDimension");
        // Points are built from their three group codes (x, y, z) and then passed to resetAndWrite
        // with the subclass name and this object, like the extrusion above.
        textMidPoint = Vector3D.of(12, 22, 32);
        textMidPoint.resetAndWrite("AcDbDimension", this);
        blockName = (StringTag) DxfValueFactory.create(2,
                this, "AcDbDimension");
        defPoint = Vector3D.of(10, 20, 30);
        defPoint.resetAndWrite("AcDbDimension", this);
        textPosition = Vector3D.of(11, 21, 31);
        textPosition.resetAndWrite("AcDbDimension", this);
        flags = (ShortProperty) DxfValueFactory.create(70,
                this, "AcDbDimension");
        attachmentPoint = (ShortProperty) DxfValueFactory.create(71,
                this, "AcDbDimension");
        textHorizontalJustification = (ShortProperty) DxfValueFactory.create(72,
                this, "AcDbDimension");
        arrowSize = (DoubleProperty) DxfValueFactory.create(41,
                this, "AcDbDimension");
        scaleFactor = (DoubleProperty) DxfValueFactory.create(42,
                this, "AcDbDimension");
        text = (StringTag) DxfValueFactory.create(1,
                this, "AcDbDimension");
        rotation = (DoubleProperty) DxfValueFactory.create(53,
                this, "AcDbDimension");
        obliqueAngle = (DoubleProperty) DxfValueFactory.create(51,
                this, "AcDbDimension");
        dimStyleName = (StringTag) DxfValueFactory.create(3,
                this, "AcDbDimension");
        // These three values are created without being kept in fields; writeDimension reads them
        // back by code from the AcDbDimension entry of the subclass table.
        DxfValueFactory.create(73, this, "AcDbDimension");
        DxfValueFactory.create(74, this, "AcDbDimension");
        DxfValueFactory.create(75, this, "AcDbDimension");
    }
    private DoubleProperty scaleFactor;
    private ShortProperty attachmentPoint;
    private StringTag blockName;
    private Vector3D defPoint;
    private DoubleProperty arrowSize;
    private ShortProperty flags;
    private DoubleProperty obliqueAngle;
    private Vector3D textPosition;
    private DoubleProperty rotation;
    private StringTag dimStyleName;

    private StringTag text;
    private ShortProperty textHorizontalJustification;
    private int state;

    public final int getState() {
        return state;
    }

    protected final void setState(int value) {
        state = value;
    }

    private ShortProperty version;

    public final ShortProperty getVersion() {
        return version;
    }

    public final void setVersion(ShortProperty version1) {
        version = version1;
    }

    /**
     * Dimension style whose entity list setText searches; while this is null, setText updates only
     * the code 1 text tag.
     */
    private DimensionStyle owner;

    public final DimensionStyle getOwner() {
        return owner;
    }

    public final void setOwner(DimensionStyle value) {
        owner = value;
    }

    /**
     * Dimension scale factor (code 42).
     */
    public final double getScaleFactor() {
        return scaleFactor.getValue().doubleValue();
    }

    public final void setScaleFactor(double value) {
        scaleFactor.setValue(Double.valueOf(value));
    }

    /**
     * Attachment point (code 71).
     */
    public final short getAttachmentPoint() {
        return attachmentPoint.getValue().shortValue();
    }

    public final void setAttachmentPoint(short value) {
        attachmentPoint.setValue(Short.valueOf(value));
    }

    /**
     * Block name (code 2)
     */
    public final String getBlockName() {
        return blockName.getValue();
    }

    public final void setBlockName(String value) {
        blockName.setValue(value);
    }

    /**
     * Definition point (codes 10, 20, 30)
     */
    public final Vector3D getDefPoint() {
        return defPoint;
    }

    /**
     * Replaces the vector reference instead of copying coordinates into it; writeDimension reads
     * points through their getters, so whatever vector is set here is what gets written, and the
     * same holds for the text points.
     */
    public final void setDefPoint(Vector3D value) {
        defPoint = value;
    }

    /**
     * Text middle point (code 12, 22, 32)
     */
    protected Vector3D textMidPoint;

    public final Vector3D getTextMidPoint() {
        return textMidPoint;
    }

    public final void setTextMidPoint(Vector3D value) {
        textMidPoint = value;
    }

    /**
     * Arrow size (code = 41)
     */
    public final double getArrowSize() {
        return arrowSize.getValue().doubleValue();
    }

    public final void setArrowSize(double value) {
        arrowSize.setValue(Double.valueOf(value));
    }

    /**
     * Lower five bits of the flags (code 70).
     */
    public final short getFlags() {
        // The raw value is masked to bits 0 to 4, so raw flags 0xA3 (163) give 3 here, while the
        // higher bits are read by the boolean checks below.
        return (short) (flags.getValue().shortValue() & 0x1f);
    }

    public final void setFlags(short value) {
        flags.setValue(Short.valueOf(value));
    }

    public final double getObliqueAngle() {
        return obliqueAngle.getValue().doubleValue();
    }

    public final void setObliqueAngle(double value) {
        obliqueAngle.setValue(Double.valueOf(value));
    }

    /**
     * Bit 0x20 marks ordinate, 0x40 shared block and 0x80 user positioned; for raw flags 0xA3,
     * isOrdinate and isUserPositioned return true and isSharedBlock returns false.
     */
    public final boolean isOrdinate() {
        return (flags.getValue().shortValue() & 0x20) == 32;
    }

    public final boolean isUserPositioned() {
        return (flags.getValue().shortValue() & 0x80) == 128;
    }

    public final boolean isSharedBlock() {
        return (flags.getValue().shortValue() & 0x40) == 64;
    }

    public final boolean isNotSharedBlock() {
        return !isSharedBlock();
    }

    /**
     * Text position (codes 11, 21, 31)
     */
    public final Vector3D getTextPosition() {
        return textPosition;
    }

    public final void setTextPosition(Vector3D value) {
        textPosition = value;
    }

    public final double getRotation() {
        return rotation.getValue().doubleValue();
    }

    public final void setRotation(double value) {
        rotation.setValue(Double.valueOf(value));
    }

    public final String getDimStyleName() {
        return dimStyleName.getValue();
    }

    public final void setDimStyleName(String value) {
        dimStyleName.setValue(value);
    }

    public final String getText() {
        // An unset text tag reads as StringUtils.EMPTY, so writeDimension and setText's fallback
        // see an empty string rather than whatever an unset tag would return.
        if (text.hasValue()) {
            return text.getValue();
        }
        return StringUtils.EMPTY;
    }

    public final void setText(String value) {
        // Line breaks are stored in DXF paragraph form, so "A\nB" is saved as A, a backslash, P,
        // then B; null or empty input is stored unchanged.
        if (!StringUtils.isNullOrEmpty(value)) {
            value = StringUtils.replace(value, "\n", "\\P");
        }

        text.setValue(value);
        if (getOwner() != null) {
            // Takes the first entity in the owner's list that is an MTextEntity and uses it as the
            // visible text of the dimension.
            MTextEntity mtext = (MTextEntity) getOwner().entities.find(new PredicateOperation<DxfEntity>() {
                @Override
                public boolean test(DxfEntity x){
                    return TypeHelper.isType (x, MTextEntity.class);
                }

            });
            // The MText content is reset to this prefix before appending, so repeated setText
            // calls replace the earlier text instead of adding to it.
            mtext.setText ("\\A1;");
            NumberFormatInfo nf = new NumberFormatInfo ();
            // Fixes the decimal separator to a period for the scale-factor fallback, independent
            // of any culture default.
            nf.setDecimalSeparator(".");
            // Empty text falls back to the formatted scale factor
            mtext.setText (mtext.getText () + (StringUtils.isNullOrEmpty (value) ? DoubleUtils.format (getScaleFactor (), "##.####", nf) : value));
        }
    }

    /**
     * Horizontal text justification (code 72).
     */
    public final short getTextHorizontalJustification() {
        return textHorizontalJustification.getValue().shortValue();
    }

    public final void setTextHorizontalJustification(short value) {
        textHorizontalJustification.setValue(Short.valueOf(value));
    }

    /**
     * Exposes the raw flags property with all bits, unlike getFlags; writeDimension writes code 70
     * from this so the ordinate, shared-block and user-positioned bits are kept.
     */
    public final ShortProperty getFlagsHandle() {
        return flags;
    }

    @Override
    public void copyFrom(final CadDocumentBase doc) {
        // The base copy runs first; when doc is not a CadDimension, TypeHelper.as yields null and
        // only that base copy applies.
        super.copyFrom(doc);

        CadDimension dimension = TypeHelper.as(doc, CadDimension.class);
        // Fields are assigned by reference, so both dimensions share the same property and vector
        // objects and a later setter call on one is seen by the other; version, state and owner
        // keep this object's own values.
        if (dimension != null) {
            this.blockName = dimension.blockName;
            this.flags = dimension.flags;
            this.attachmentPoint = dimension.attachmentPoint;
            this.textHorizontalJustification = dimension.textHorizontalJustification;
            this.arrowSize = dimension.arrowSize;
            this.scaleFactor = dimension.scaleFactor;
            this.text = dimension.text;
            this.rotation = dimension.rotation;
            this.obliqueAngle = dimension.obliqueAngle;
            this.dimStyleName = dimension.dimStyleName;
            this.defPoint = dimension.defPoint;
            this.textMidPoint = dimension.textMidPoint;
            this.textPosition = dimension.textPosition;
        }
    }

    public final void writeDimension(DwgObjectWriter writer, DxfEntityContext context) {
        // Common entity data comes first, then the subclass marker 100 with AcDbDimension, then
        // the dimension codes in the fixed order below.
        writeEntity(writer, context);
        writer.writeNamedString(context, "100", "AcDbDimension");
        writer.writeIndexedShort(this.subclasses, context,  280, this.getVersion().getValue().shortValue(), "AcDbDimension");
        // Block name, definition point and text position go through writeNamed calls with the code
        // formatted as an invariant-culture string, while the remaining codes are written through
        // writeIndexed calls tied to the subclass table.
        writer.writeNamedString(context, IntegerUtils.format(2, CultureInfo.getInvariantCulture()), this.getBlockName());
        writer.writeNamedDouble(context, IntegerUtils.format(10, CultureInfo.getInvariantCulture()), this.getDefPoint().getX());
        writer.writeNamedDouble(context, IntegerUtils.format(20, CultureInfo.getInvariantCulture()), this.getDefPoint().getY());
        writer.writeNamedDouble(context, IntegerUtils.format(30, CultureInfo.getInvariantCulture()), this.getDefPoint().getZCoord());
        writer.writeNamedDouble(context, IntegerUtils.format(11, CultureInfo.getInvariantCulture()), this.getTextPosition().getX());
        writer.writeNamedDouble(context, IntegerUtils.format(21, CultureInfo.getInvariantCulture()), this.getTextPosition().getY());
        writer.writeNamedDouble(context, IntegerUtils.format(31, CultureInfo.getInvariantCulture()), this.getTextPosition().getZCoord());
        writer.writeIndexedDouble(this.subclasses, context,  12, this.getTextMidPoint().getX(), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  22, this.getTextMidPoint().getY(), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  32, this.getTextMidPoint().getZCoord(), "AcDbDimension");
        writer.writeIndexedShort(this.subclasses, context,  70, this.getFlagsHandle().getValue().shortValue(), "AcDbDimension");
        writer.writeIndexedName(this.subclasses, context,  1, this.getText(), "AcDbDimension");
        writer.writeIndexedShort(this.subclasses, context,  71, this.getAttachmentPoint(), "AcDbDimension");
        writer.writeIndexedShort(this.subclasses, context,  72, this.getTextHorizontalJustification(), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  41, this.getArrowSize(), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  42, this.getScaleFactor(), "AcDbDimension");
        // Codes 73 to 75 take whatever value the AcDbDimension subclass entry holds and are
        // written as strings, since this class keeps no typed field for them.
        writer.writeIndexedString(this.subclasses, context,  73, this.subclasses.get_Item("AcDbDimension").getValue(73), "AcDbDimension");
        writer.writeIndexedString(this.subclasses, context,  74, this.subclasses.get_Item("AcDbDimension").getValue(74), "AcDbDimension");
        writer.writeIndexedString(this.subclasses, context,  75, this.subclasses.get_Item("AcDbDimension").getValue(75), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  53, this.getRotation(), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  51, this.getObliqueAngle(), "AcDbDimension");
        // Extrusion is written as codes 210, 220 and 230 after the angles, and the dimension style
        // name follows as the last code, 3.
        writer.writeIndexedDouble(this.subclasses, context,  210, this.getExtrusion().getX(), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  220, this.getExtrusion().getY(), "AcDbDimension");
        writer.writeIndexedDouble(this.subclasses, context,  230, this.getExtrusion().getZCoord(), "AcDbDimension");
        writer.writeIndexedName(this.subclasses, context,  3, this.getDimStyleName(), "AcDbDimension");
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Subclass output for this entity is exactly writeDimension, which itself starts with the
        // common entity data.
        this.writeDimension(writer, context);
    }
}
