/*
 * Converts a font to and from a binary stream. write emits a presence flag and, for a non-null
 * font, the name, size, style and GDI character set in that order. read takes the same fields in
 * the same order and asks the shared system font provider to build a font from them. A null font
 * writes only a false flag, and reading that flag returns null.
 */
package com.belvovio.editor.internal.metafile.records;

import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;

public class FontSerializer implements Serializer {
	@Override
	public final void write(Object obj, BinaryWriter writer) {
		writer.writeBoolean(obj != null);
		if (obj == null) {
			return;
		}

		Font2 font = (Font2) obj;
		writer.writeString(font.getName());
		writer.writeSingle(font.getSize());
		writer.writeInt32(font.getStyle());
		writer.writeInt32(font.getGdiCharSet());
	}

	@Override
	public final Object read(BinaryReader2 reader) {
		if (!reader.readBoolean()) {
			return null;
		}

		String name = reader.readString();
		float size = reader.readSingle();
		int style = reader.readInt32();
		int gdiCharSet = reader.readInt32();
		// The font is rebuilt from the four stored values, so the result depends on what the
		// system font provider creates for that name.
		return SystemFontProvider2.getInstance().createFont(name, size, style, gdiCharSet);
	}
}
