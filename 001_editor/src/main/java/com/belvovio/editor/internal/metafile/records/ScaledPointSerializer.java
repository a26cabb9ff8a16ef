/*
 * Converts a gradient stop to and from binary: a presence flag, then its colour through the
 * serializer registered for Color2, then its position as a single-precision float. read takes the
 * same items in the same order and builds a new GradientStop; a false flag returns null.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;

public class ScaledPointSerializer implements Serializer {
	@Override
	public final void write(Object obj, BinaryWriter writer) {
		writer.writeBoolean(obj != null);
		if (obj == null) {
			return;
		}

		// The colour is stored in whatever format the Color2 serializer uses, so changing that
		// serializer also changes this layout.
		Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
		GradientStop stop = (GradientStop) obj;
		colorSerializer.write(stop.getColor(), writer);
		writer.writeSingle(stop.getPosition());
	}

	@Override
	public final Object read(BinaryReader2 reader) {
		if (!reader.readBoolean()) {
			return null;
		}

		Serializer colorSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(Color2.class));
		Color2 color = (Color2) colorSerializer.read(reader);
		float position = reader.readSingle();
		return new GradientStop(color, position);
	}
}
