/*
 * Converts a hatch brush to and from binary: a presence flag, the hatch style through the
 * HatchStyle serializer, then the fore colour and second colour through the Color2 serializer.
 * read uses the same serializers in the same order and builds a new HatchBrush2 from the three
 * values; a false flag returns null.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.i.HatchStyle;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;

public class TripleFieldSerializer implements Serializer {
	@Override
	public final void write(Object obj, BinaryWriter writer) {
		writer.writeBoolean(obj != null);
		if (obj == null) {
			return;
		}

		Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
		Serializer hatchSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(HatchStyle.class));
		HatchBrush2 brush = (HatchBrush2) obj;
		hatchSerializer.write(brush.getHatchStyle(), writer);
		// Both colours use the same format, so only their order tells them apart; read treats the
		// first as the fore colour and the second as the second colour.
		colorSerializer.write(brush.getForeColor(), writer);
		colorSerializer.write(brush.getSecondColor(), writer);
	}

	@Override
	public final Object read(BinaryReader2 reader) {
		if (!reader.readBoolean()) {
			return null;
		}

		Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
		Serializer hatchSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(HatchStyle.class));
		// The HatchStyle serializer's result is unboxed as an Integer, so that serializer must
		// return an Integer here; a null result would throw while unboxing.
		int hatchStyle = (Integer) hatchSerializer.read(reader);
		Color2 foreColor = (Color2) colorSerializer.read(reader);
		Color2 secondColor = (Color2) colorSerializer.read(reader);
		return new HatchBrush2(hatchStyle, foreColor, secondColor);
	}
}
