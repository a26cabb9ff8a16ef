/*
 * Writes a CmxColor to a binary stream and reads it back as three items in a fixed order: a
 * presence flag, the color value as a long, and the color model through writeIndex. deserialize
 * consumes them in that order to build a new CmxColor.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;

public class ColorSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // A false flag alone stands for null, so deserialize returns null right after reading it
        // and reads nothing more for this color.
        writer.writeBoolean(obj != null);

        if (obj == null) {
            return;
        }

        CmxColor color = (CmxColor) obj;
        writer.writeLong(color.getValue());
        writer.writeIndex(color.getColorModel());
    }

    @Override
    public final Object deserialize(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        long value = reader.readLong();
        int colorModel = reader.readIndex();

        CmxColor color = new CmxColor();
        color.setValue(value);
        color.setColorModel(colorModel);
        return color;
    }
}
