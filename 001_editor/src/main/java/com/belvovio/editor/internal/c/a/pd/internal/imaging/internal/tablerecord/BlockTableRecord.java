/*
 * Holds a block table record's group-code values, each wrapped in a property object built in the
 * constructor, and exposes typed accessors over them. Most values come from DxfValueFactory, given
 * the code, this record and the subclass marker. The binary data and the two 1070 unit values are
 * built differently, and accept passes the record to a visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class BlockTableRecord extends HandleOwnedObject {
    public BlockTableRecord() {
        final String tag = "AcDbBlockTableRecord";

        this.name = (StringTag) DxfValueFactory.create(2, this, tag);
        this.layoutReference = (StringTag) DxfValueFactory.create(340, this, tag);

        this.flags = (ShortProperty) DxfValueFactory.create(70, this, tag);
        this.unitsCode = (ShortProperty) DxfValueFactory.create(280, this, tag);
        this.explodable = (ShortProperty) DxfValueFactory.create(281, this, tag);

        // Built by a factory overload that takes neither this record nor the marker, then given an
        // empty array so getBinaryData starts with a zero-length array.
        this.binaryData = (DxfBinaryValue) DxfValueFactory.create(310, 1);
        this.binaryData.setValue(new byte[]{});

        this.applicationName = DxfValueFactory.create(1001, this, tag);
        this.xrefPath = DxfValueFactory.create(1000, this, tag);

        // units only inside xdata
        this.drawingUnits = new ShortProperty(1070);
        this.explodeUnits = new ShortProperty(1070);
    }

    //70
    private final ShortProperty flags;

    public final short getFlags() {
        return this.flags.getValue();
    }

    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    // 310
    private final DxfBinaryValue binaryData;

    public final byte[] getBinaryData() {
        return this.binaryData.getValue();
    }

    public final void setBinaryData(byte[] value) {
        this.binaryData.setValue(value);
    }

    //281
    private final ShortProperty explodable;

    public final short getExplodable() {
        return this.explodable.getValue();
    }


    public final void setExplodable(short value) {
        this.explodable.setValue(value);
    }

    //280
    private final ShortProperty unitsCode;

    public final short getUnitsCode() {
        return this.unitsCode.getValue();
    }

    public final void setUnitsCode(short value) {
        this.unitsCode.setValue(value);
    }

    //2
    private final StringTag name;

    public final String getName() {
        return this.name.getValue();
    }

    public final void setName(String value) {
        this.name.setValue(value);
    }

    //340
    private StringTag layoutReference;

    /**
     * Returns the tag object itself, unlike the value accessors above. setLayoutReference replaces
     * the field, so a caller holding the old tag no longer sees the stored one.
     */
    public final StringTag getLayoutReference() {
        return layoutReference;
    }

    public final void setLayoutReference(StringTag value) {
        layoutReference = value;
    }

    // 1070 xdata
    private final ShortProperty drawingUnits;

    /**
     * Exposes the property object, so the value is read and set through it; there is no setter.
     */
    public final ShortProperty getDrawingUnits() {
        return drawingUnits;
    }

    private final ShortProperty explodeUnits;

    public final ShortProperty getExplodeUnits() {
        return explodeUnits;
    }

    private final BlockEntry applicationName;

    private final BlockEntry xrefPath;

    /**
     * Double dispatch: the visitor's overload for this class handles the record.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }

}
