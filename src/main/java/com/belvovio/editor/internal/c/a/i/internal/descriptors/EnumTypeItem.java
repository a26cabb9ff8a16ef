/*
 * A descriptor entry whose value is an enumeration: a type identifier paired with an enum-value
 * identifier. Both must be non-null, both at construction and in the setters. After the type key
 * they are sized and written in the order type id, then enum name. EnumReferenceItem extends this
 * class and adds to both its size and its output.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public  class EnumTypeItem extends ResourceItem {
    public static final int TYPE_KEY = 1701737837;
    private ClassIdentifier enumName;
    private ClassIdentifier typeId;

    /**
     * Either null argument raises ArgumentNullException before either field is assigned; the enum
     * name is checked through a local copy.
     */
    public EnumTypeItem(ClassIdentifier key, ClassIdentifier typeID, ClassIdentifier enumName) {
        super(key);
        if (typeID == null) {throw new ArgumentNullException("typeID");}
ClassIdentifier _enumName=        enumName;
        if (_enumName == null) {throw new ArgumentNullException("enumName");}
        this.typeId = typeID;
        this.enumName = enumName;
    }

    @Override
    public int getSignature()
    {
        return( TYPE_KEY);
    }

    public ClassIdentifier getTypeId()
    {
        return( typeId);
    }
    public void setTypeId(ClassIdentifier value)
    {
        if( value == null)
        {
            throw new ArgumentNullException( "value");
        }
        typeId = value;
    }

    public ClassIdentifier getEnumName()
    {
        return( enumName);
    }
    public void setEnumName(ClassIdentifier value)
    {
        if( value == null)
        {
            throw new ArgumentNullException( "value");
        }
        enumName = value;
    }

    @Override
    public  int getDataLength()
    {
        // The base total length plus the sizes of the two identifiers; EnumReferenceItem adds its
        // own fields on top of this value.
        return( getTotalLength() + typeId.getSize() + enumName.getSize());
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        // The type id is written before the enum name; a reader depends on this order.
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        this.typeId.writeTo(streamContainer);
        this.enumName.writeTo(streamContainer);

    }
}
