/*
 * Writes an assumed-object record as a presence flag, an int type and its bounds rectangle, and
 * reads those three items back in the same order into a new AssumedObjectData; a null object
 * travels as a single false flag.
 */
package com.belvovio.editor.internal.masking.serialization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.masking.options.AssumedObjectData;

public class AssumedObjectDataSerializer implements Serializer
{
    @Override
    public final void serialize(Object obj, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter binaryWriter)
    {
        // The leading flag lets deserialize return null without reading further, so both methods
        // must handle it first.
        binaryWriter.writeBoolean(obj != null);
        if (obj == null)
            return;
        
        AssumedObjectData data = (AssumedObjectData)obj;
        binaryWriter.writeInt(data.getType());
        // The bounds go through ObjectSerializer under the Rectangle type, which is the type
        // deserialize passes when reading them back.
        ObjectSerializer.writeObject(data.getBounds(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle.class), binaryWriter);
    }

    @Override
    public final Object deserialize(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 binaryReader)
    {
        if (!binaryReader.readBoolean())
            return null;
        
        int type = binaryReader.readInt();
        Rectangle bounds = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castValue(ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(Rectangle.class), binaryReader),Rectangle.class);
        return new AssumedObjectData(type, bounds);
    }

}
