package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// XRECORD object of subclass 'AcDbXrecord', holding a list of typed values.
/// </summary>
/// <seealso cref="DxfObjectBase" />
public class XRecord extends DxfObjectBase
{
    private List<TypedValue> items;

    public final List<TypedValue> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    public final void setItems(List<TypedValue> value) {
        items = value;
    }

    /// <summary>
    /// Dxf code 280: Xrecord record type.
    /// </summary>
    private final ShortTag recordType;

    /// <summary>
    /// Gets the type of the record.
    /// </summary>
    /// <value>
    /// The type of the record.
    /// </value>
    public final short getRecordType() {
        // Reads through to the code 280 tag. The field is final, so that tag is never replaced and
        // only its value changes.
        return this.recordType.getValue();
    }

    /// <summary>
    /// Sets the type of the record.
    /// </summary>
    /// <value>
    /// The type of the record.
    /// </value>
    public final void setRecordType(short value) {
        this.recordType.setValue(value);
    }

    /// <summary>
    /// Dxf code 310: binary data.
    /// </summary>
    private BinaryTag binaryData;

    /// <summary>
    /// Gets the binary data.
    /// </summary>
    /// <value>
    /// The binary data.
    /// </value>
    public final BinaryTag getBinaryData() {
        return binaryData;
    }

    /// <summary>
    /// Sets the binary data.
    /// </summary>
    /// <value>
    /// The binary data.
    /// </value>
    public final void setBinaryData(BinaryTag value) {
        // Replaces the whole tag, null included, unlike the record type, whose tag stays fixed.
        binaryData = value;
    }

    /// <summary>
    /// Dxf code 311: auxiliary binary data.
    /// </summary>
    private BinaryTag auxData;

    /// <summary>
    /// Gets the aux data.
    /// </summary>
    /// <value>
    /// The aux data.
    /// </value>
    public final BinaryTag getAuxData() {
        return auxData;
    }

    /// <summary>
    /// Sets the aux data.
    /// </summary>
    /// <value>
    /// The aux data.
    /// </value>
    public final void setAuxData(BinaryTag value) {
        auxData = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="XRecord"/> class.
    /// </summary>
    public XRecord() 
        {
            setTypeCode(85);
            this.recordType = (ShortTag) TagFactory.create(280, this, "AcDbXrecord");
            // Both binary tags are built directly rather than through the factory, at codes 310
            // and 311. Each starts with an empty array, so its value is non-null from
            // construction.
            this.binaryData = new BinaryTag(310, 1);
            this.binaryData.setValue(new byte[0]);

            this.auxData = new BinaryTag(311, 1);
            this.auxData.setValue(new byte[0]);

            // The items list starts empty, so typed values can be added without a null check.
            this.setItems(new List<TypedValue>());
    }

    @Override
    public void acceptForward(NodeVisitor visitor)
        {
            // Only this object is handed to the visitor. The items and binary tags are not visited
            // by this method.
            visitor.visit(this);
    }
}
