/*
 * Writes a string format's flags, alignments, hotkey prefix, trimming, digit substitution
 * settings, first tab offset and tab stops to a binary stream after a presence flag. It rebuilds a
 * StringFormat by reading the same fields in the same order. The tab stop array is delegated to
 * the float-array serializer from SerializerFactory. The format flags go into the constructor, and
 * the rest are applied through setters.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization3;

import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;

public class StringFormatCodec implements Serializer
{
	@Override
	public final void write(Object obj, BinaryWriter writer)
	{
		writer.writeBoolean(obj != null);
		if (obj == null)
		{
			return;
		}

		StringFormat value = (StringFormat)obj;
		writer.writeInt32(value.getFormatFlags());
		writer.writeInt32(value.getAlignment());
		writer.writeInt32(value.getLineAlignment());
		writer.writeInt32(value.getHotkeyPrefix());
		writer.writeInt32(value.getTrimming());
		writer.writeInt32(value.getDigitSubstitutionMethod());
		writer.writeInt32(value.getDigitSubstitutionLanguage());
		writer.writeSingle(value.getFirstTabOffset());
		// Tab stops come last, after the first tab offset that read needs in order to apply them.
		SerializerFactory.getSerializer(Operators.typeOf(float[].class)).write(value.getTabStops(), writer);
	}

	@Override
	public final Object read(BinaryReader2 reader)
	{
		if (!reader.readBoolean())
		{
			return null;
		}

		int formatFlags = reader.readInt32();
		int align = reader.readInt32();
		int alignVert = reader.readInt32();
		int hotkeyPrefix = reader.readInt32();
		int trimming = reader.readInt32();
		int digitSubstitutionMethod = reader.readInt32();
		int digitSubstitutionLanguage = reader.readInt32();
		float firstTabOffset = reader.readSingle();
		float[] tabStops = Operators.castStrict(SerializerFactory.getSerializer(Operators.typeOf(float[].class)).read(reader),
				float[].class);
		StringFormat result = new StringFormat(formatFlags);
		result.setAlignment(align);
		result.setLineAlignment(alignVert);
		result.setHotkeyPrefix(hotkeyPrefix);
		result.setTrimming(trimming);
		result.setDigitSubstitutionMethod(digitSubstitutionMethod);
		result.setDigitSubstitutionLanguage(digitSubstitutionLanguage);
		// Tab stops are applied only with a non-negative offset and a non-null array. For example,
		// an offset of -1 leaves the tab stops as the constructor set them.
		if (firstTabOffset >= 0.0F && tabStops != null)
		{
			result.setTabStops(firstTabOffset, tabStops);
		}

		return result;
	}
}
