/*
 * Represents a dimension-association CAD object with type code 46. It carries an owner handle, an
 * associativity value, status and flags, each built through DxfValueFactory with codes 330, 90, 70
 * and 71 under "AcDbDimAssoc", plus a list of DimAssocPointRef entries. Accessors unwrap the
 * scalar properties to plain values, and accept hands the object to a visitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dimassoc;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/// <summary>
/// AcDbDimAssoc
/// </summary>
public class DimensionAssociation extends CadObject {

    private final StringTag ownerHandle;

    private final IntProperty associativity;

    private final ShortProperty status;

    private final ShortProperty flags;

    /**
     * Initialised at its declaration, so the list exists before the constructor body runs and
     * stays empty until outside code adds point references.
     */
    private ObjectList<DimAssocPointRef> associations = new ObjectList<DimAssocPointRef>();


    public DimensionAssociation() {
        ownerHandle = (StringTag) DxfValueFactory.create(330, this, "AcDbDimAssoc");
        associativity = (IntProperty) DxfValueFactory.create(90, this, "AcDbDimAssoc");
        status = (ShortProperty) DxfValueFactory.create(70, this, "AcDbDimAssoc");
        flags = (ShortProperty) DxfValueFactory.create(71, this, "AcDbDimAssoc");
        setTypeCode(46);
    }

    /// <summary>
    /// Associations to the dimension
    /// </summary>

    public final ObjectList<DimAssocPointRef> getAssociations() {
        return associations;
    }

    public final void setAssociations(ObjectList<DimAssocPointRef> value) {
        associations = value;
    }

    /// <summary>
    /// handle to owner
    /// </summary>

    public final String getOwnerHandle() {
        // Returns the text held by the code 330 property rather than the property itself, so
        // callers cannot replace the property object; setOwnerHandle writes through to that same
        // property.
        return ownerHandle.getValue();
    }

    public final void setOwnerHandle(String value) {
        ownerHandle.setValue(value);
    }

    public final int getAssociativity() {
        return associativity.getValue();
    }

    public final void setAssociativity(int value) {
        associativity.setValue(value);
    }

    public final short getStatus() {
        return status.getValue();
    }

    public final void setStatus(short value) {
        status.setValue(value);
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    /// <summary>
    /// Accepts the specified visitor.
    /// </summary>
    /// <param name="visitor">The visitor.</param>
    @Override
    public void accept(DxfEntityVisitor visitor) {
        // Double dispatch: the visitor overload that takes DimensionAssociation is chosen from the
        // static type of this.
        visitor.visit(this);
    }
}
