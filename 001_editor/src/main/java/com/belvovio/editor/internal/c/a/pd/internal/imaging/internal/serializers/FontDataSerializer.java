/*
 * Writes a font value as a presence flag followed by its name, size, flags and kind. On read it
 * rebuilds the font by passing the same four values, in the same order, to the default system font
 * resolver.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;

public class FontDataSerializer implements Serializer
{
	public FontDataSerializer()
	{
	}

	@Override
	public final void serialize(Object o, BinaryWriter stream)
	{
		stream.writeBoolean(o != null);
		if (o == null)
			return;
		FontMetrics2 font = (FontMetrics2)o;
		stream.writeString(font.getName());
		stream.writeSingle(font.getSize());
		stream.writeInt32(font.getFlags());
		stream.writeInt32(font.getKind());
	}

	@Override
	public final Object deserialize(BinaryReader2 stream)
	{
		boolean hasValue = stream.readBoolean();
		// A false flag means nothing else was written for this value, so null is returned without
		// reading further.
		if (!hasValue)
			return null;
		String fontName = stream.readString();
		float fontSize = stream.readSingle();
		int fontStyle = stream.readInt32();
		// The fourth value, written from getKind, is passed to createFont as its unit argument.
		int unit = stream.readInt32();

		return SystemFontResolver.getDefaultInstance().createFont(fontName, fontSize, fontStyle, unit);
	}
}
