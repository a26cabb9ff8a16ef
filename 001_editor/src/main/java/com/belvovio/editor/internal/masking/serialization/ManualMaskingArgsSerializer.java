/*
 * Serializes manual masking arguments as a presence flag followed by the mask path, written
 * through ObjectSerializer under the GraphicsPath type, and rebuilds a ManualMaskingArgs from the
 * same two items.
 */
package com.belvovio.editor.internal.masking.serialization;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.c.a.i.internal.io.ObjectSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.masking.options.ManualMaskingArgs;

public class ManualMaskingArgsSerializer implements Serializer
{
    @Override
    public final void serialize(Object obj, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter binaryWriter)
    {
        // A false flag on its own encodes null, and deserialize checks it first, returning null
        // without reading a path.
        binaryWriter.writeBoolean(obj != null);
        if (obj == null)
            return;
        
        ManualMaskingArgs manualArgs = (ManualMaskingArgs)obj;
        ObjectSerializer.writeObject(manualArgs.getMask(), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(GraphicsPath.class), binaryWriter);
    }

    @Override
    public final Object deserialize(com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 binaryReader)
    {
        if (!binaryReader.readBoolean())
            return null;
        
        ManualMaskingArgs result = new ManualMaskingArgs();
        // The path is read under the same GraphicsPath type that serialize used, then cast
        // directly and stored with setMask.
        result.setMask((GraphicsPath)ObjectSerializer.readObject(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.typeOf(GraphicsPath.class), binaryReader));
        return result;
    }
}
