/*
 * An enumerated-value entry that also carries a name and a class identifier. It reuses
 * EnumTypeItem's type id and enum name, and adds its own two fields to both the computed size and
 * the written bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public final class EnumReferenceItem  extends EnumTypeItem
{
    public static final int TYPE_KEY2 = 1164864882;

    private ClassIdentifier classId;
    private String name;

    /**
     * EnumTypeItem's constructor checks typeID and enumName, and classID is checked here. name
     * stays null until setName is called.
     */
    public EnumReferenceItem(ClassIdentifier key, ClassIdentifier classID, ClassIdentifier typeID, ClassIdentifier enumName)
    {
        super(key, typeID, enumName);
        if (classID == null) {throw new ArgumentNullException("classID");}
        classId = classID;
    }

    @Override
    public int getSignature()
    {
        return EnumTypeItem.TYPE_KEY;
    }

    public String getName()
    {
        return( name);
    }
    public void setName(String value)
    {
        name = value;
    }

    public ClassIdentifier getClassId()
    {
        return( classId);
    }
    public void setClassId(ClassIdentifier value)
    {
        if( value == null)
        {
            throw new ArgumentNullException( "value");
        }
        classId = value;
    }

    @Override
    public  int getDataLength()
    {
        // Extends the inherited size (base length plus type id and enum name) with the name's
        // Pascal-string size and the class identifier size.
        return( super.getDataLength() + PsdIoHelper.getPascalStringSize(name) + classId.getSize());
    }

    @Override
    protected void writeContent(StreamContainer streamContainer)
    {
            // The write order is TYPE_KEY2, name, class id, then the inherited type id and enum
            // name. The parent's writeContent is not called, so EnumTypeItem.TYPE_KEY is not
            // written.
            streamContainer.write(ByteConverter2.getBytes(TYPE_KEY2));
            PsdIoHelper.writeUnicodeString(streamContainer, this.name);
            this.classId.writeTo(streamContainer);
            this.getTypeId().writeTo(streamContainer);
            this.getEnumName().writeTo(streamContainer);
    }
}
