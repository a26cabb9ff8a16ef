/*
 * Models one linetype table record. Scalar settings (name, flags, description, alignment, element
 * count and pattern length) live in property objects made by DxfValueFactory under the linetype
 * subclass marker. Per-element data sits in parallel lists and handle sets. Scalar getters and
 * setters read and write through those fixed property objects, whereas list and handle-set
 * accessors hand out or swap the live containers themselves. The constructor creates every
 * property and container, and accept hands the record to a DxfEntityVisitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;

/**
 * Represents Linetype table record.
 */
public class LinetypeRecord extends HandleOwnedObject {
    /**
     * Group code 72 property under the linetype subclass marker; it is final, so setAlignment
     * changes its value but never the object.
     */
    private final ShortProperty alignment;
    /**
     * Per-element dash values; the list starts empty and is replaced wholesale by setDashes, so a
     * caller still holding the old reference keeps the old list.
     */
    private GenericList<DoubleProperty> dashes;
    /**
     * Description
     */
    private final StringTag description;
    /**
     * Standard flag values
     */
    private final ShortProperty flags;
    /**
     * Shape flag per element; like the other list fields it can be changed through its getter, and
     * no code here ties its size to dashes or dashCount.
     */
    private GenericList<ShortProperty> shapeFlags;
    /**
     * Name
     */
    private final StringTag name;
    /**
     * Number of linetype elements
     */
    private final ShortProperty dashCount;
    /**
     * Indicates pairs of X-offset values for each element in the linetype.
     */
    private GenericList<DoubleProperty> xOffsets;
    /**
     * Indicates pairs of Y-offset values for each element in the linetype.
     */
    private GenericList<DoubleProperty> yOffsets;
    /**
     * Total pattern length
     */
    private final DoubleProperty patternLength;
    /**
     * Indicates pairs of X-scale values for each element in the linetype.
     */
    private GenericList<DoubleProperty> xScales;
    /**
     * Indicates pairs of Y-scale values for each element in the linetype.
     */
    private GenericList<DoubleProperty> yScales;
    /**
     * Indicates shape number for complex linetype
     */
    private GenericList<ShortProperty> shapeNumbers;
    private GenericList<StringTag> shapeNames;
    private GenericList<StringTag> textStrings;
    /**
     * The handle sets for shapes, text and dashes start empty and can be swapped by their setters;
     * this class never fills them itself.
     */
    private IntSet shapeHandles;
    private IntSet textHandles;
    private IntSet dashHandles;

    /**
     * Creates the six scalar properties first, then two more under the symbol table marker, then
     * empty containers, so every list and set getter returns a non-null container until a setter
     * stores null.
     */
    public LinetypeRecord() {
        final String SubclsMarker = "AcDbLinetypeTableRecord";
        this.name = (StringTag) DxfValueFactory.create(2, this, SubclsMarker);
        this.flags = (ShortProperty) DxfValueFactory.create(70, this, SubclsMarker);
        this.description = (StringTag) DxfValueFactory.create(3, this, SubclsMarker);
        this.alignment = (ShortProperty) DxfValueFactory.create(72, this, SubclsMarker);
        this.dashCount = (ShortProperty) DxfValueFactory.create(73, this, SubclsMarker);
        this.patternLength = (DoubleProperty) DxfValueFactory.create(40, this, SubclsMarker);
        final String SymbolTableSubMarker = "AcDbSymbolTable";
        // The results for these two group codes are discarded; whatever the calls leave on the
        // record comes from the factory's use of this, not from a field.
        DxfValueFactory.create(5, this, SymbolTableSubMarker);
        DxfValueFactory.create(330, this, SymbolTableSubMarker);
        this.dashes = new GenericList<>();
        this.shapeFlags = new GenericList<>();
        this.shapeNumbers = new GenericList<>();
        this.shapeNames = new GenericList<>();
        this.yScales = new GenericList<>();
        this.xScales = new GenericList<>();
        this.xOffsets = new GenericList<>();
        this.yOffsets = new GenericList<>();
        this.textStrings = new GenericList<>();
        this.shapeHandles = new IntSet();
        this.textHandles = new IntSet();
        this.dashHandles = new IntSet();
    }

    /**
     * Returns the live set, so additions by the caller show up in this record without a setter
     * call.
     */
    public final IntSet getDashHandles() {
        return this.dashHandles;
    }

    public final void setDashHandles(IntSet value) {
        this.dashHandles = value;
    }

    public final IntSet getTextHandles() {
        return this.textHandles;
    }

    public final void setTextHandles(IntSet value) {
        this.textHandles = value;
    }

    public final IntSet getShapeHandles() {
        return this.shapeHandles;
    }

    public final void setShapeHandles(IntSet value) {
        this.shapeHandles = value;
    }

    /**
     * Unboxes the stored value to a short; the property object stays the one created in the
     * constructor.
     */
    public final short getAlignment() {
        return this.alignment.getValue().shortValue();
    }

    public final void setAlignment(short value) {
        this.alignment.setValue(value);
    }

    public final GenericList<DoubleProperty> getDashes() {
        return this.dashes;
    }

    public final void setDashes(GenericList<DoubleProperty> value) {
        this.dashes = value;
    }

    public final String getDescription() {
        return this.description.getValue();
    }

    public final void setDescription(String value) {
        this.description.setValue(value);
    }

    public final short getFlags() {
        return this.flags.getValue().shortValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    public final GenericList<ShortProperty> getShapeFlags() {
        return this.shapeFlags;
    }

    public final void setShapeFlags(GenericList<ShortProperty> value) {
        this.shapeFlags = value;
    }

    public final String getName() {
        return this.name.getValue();
    }

    public final void setName(String value) {
        this.name.setValue(value);
    }

    /**
     * Returns the stored count only; it is not computed from dashes, so a caller that adds
     * elements must also call setDashCount to keep the two in step.
     */
    public final short getDashCount() {
        return this.dashCount.getValue().shortValue();
    }

    public final void setDashCount(short value) {
        this.dashCount.setValue(value);
    }

    public final GenericList<DoubleProperty> getXOffsets() {
        return this.xOffsets;
    }

    public final void setXOffsets(GenericList<DoubleProperty> value) {
        this.xOffsets = value;
    }

    public final GenericList<DoubleProperty> getYOffsets() {
        return this.yOffsets;
    }

    public final void setYOffsets(GenericList<DoubleProperty> value) {
        this.yOffsets = value;
    }

    /**
     * Pattern length is likewise a stored double, not a sum of the dash values.
     */
    public final double getPatternLength() {
        return this.patternLength.getValue().doubleValue();
    }

    public final void setPatternLength(double value) {
        this.patternLength.setValue(value);
    }

    public final GenericList<DoubleProperty> getXScales() {
        return this.xScales;
    }

    public final void setXScales(GenericList<DoubleProperty> value) {
        this.xScales = value;
    }

    public final GenericList<DoubleProperty> getYScales() {
        return this.yScales;
    }

    public final void setYScales(GenericList<DoubleProperty> value) {
        this.yScales = value;
    }

    public final GenericList<ShortProperty> getShapeNumbers() {
        return this.shapeNumbers;
    }

    public final void setShapeNumbers(GenericList<ShortProperty> value) {
        this.shapeNumbers = value;
    }

    public final GenericList<StringTag> getShapeNames() {
        return this.shapeNames;
    }

    public final void setShapeNames(GenericList<StringTag> value) {
        this.shapeNames = value;
    }

    public final GenericList<StringTag> getTextStrings() {
        return this.textStrings;
    }

    public final void setTextStrings(GenericList<StringTag> value) {
        this.textStrings = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Double dispatch: the visitor overload is chosen at compile time from the static type
        // LinetypeRecord.
        visitor.visit(this);
    }
}
