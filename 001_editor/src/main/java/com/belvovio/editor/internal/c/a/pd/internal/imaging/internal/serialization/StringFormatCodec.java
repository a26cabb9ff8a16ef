/*
 * Writes a Pen3 as a presence flag, seven int32 settings starting with the format flags, the first
 * tab offset as a float, and the tab stop array, then reads them back in the same order. The
 * format flags go to the Pen3 constructor, and the remaining settings are restored through
 * setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;

public class StringFormatCodec implements Serializer {

    @Override
    public final void serialize(Object instance, BinaryWriter writer) {
        writer.writeBoolean(instance != null);
        if (instance == null) {
            return;
        }

        Pen3 format = (Pen3) instance;
        writer.writeInt32(format.getFormatFlags());
        writer.writeInt32(format.getAlignment());
        writer.writeInt32(format.getLineAlignment());
        writer.writeInt32(format.getHotkeyPrefix());
        writer.writeInt32(format.getTrimming());
        writer.writeInt32(format.getDigitSubstitutionMethod());
        writer.writeInt32(format.getDigitSubstitutionLanguage());
        writer.writeSingle(format.getFirstTabOffset());

        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        // The tab stop array goes through the float[] serializer from SerializerFactory, the same
        // one deserialize fetches to read it.
        serializer.serialize(format.getTabStops(), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        int formatFlags = reader.readInt32();
        int alignment = reader.readInt32();
        int lineAlignment = reader.readInt32();
        int hotkeyPrefix = reader.readInt32();
        int trimming = reader.readInt32();
        int digitSubstitutionMethod = reader.readInt32();
        int digitSubstitutionLanguage = reader.readInt32();
        float firstTabOffset = reader.readSingle();
        Serializer serializer = SerializerFactory.getSerializer(TypeHelper.typeOf(float[].class));
        // TypeHelper.cast turns the serializer's Object result into the float[] that the tab stop
        // setter takes.
        float[] tabStops = TypeHelper.cast(serializer.deserialize(reader), float[].class);

        Pen3 instance = new Pen3(formatFlags);
        instance.setAlignment(alignment);
        instance.setLineAlignment(lineAlignment);
        instance.setHotkeyPrefix(hotkeyPrefix);
        instance.setTrimming(trimming);
        instance.setDigitSubstitutionMethod(digitSubstitutionMethod);
        instance.setDigitSubstitutionLanguage(digitSubstitutionLanguage);
        // Tab stops are restored only when the offset is zero or more and the array is present.
        // For example, an offset of -1 with stops {10, 20} leaves the new instance without tab
        // stops, and a NaN offset also fails the comparison.
        if (firstTabOffset >= 0 && tabStops != null) {
            instance.setTabStops(firstTabOffset, tabStops);
        }
        return instance;
    }
}
