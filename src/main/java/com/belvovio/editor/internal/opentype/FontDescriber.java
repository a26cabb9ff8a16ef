package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

/**
 * Encapsulates describing of font data using Font enumerations.
 */
public class FontDescriber {
	/**
	 * Explains underlying metadata of specified font tags.
	 *
	 * @param font
	 *            Set of tags to explain.
	 * @return Resulting description to see.
	 */
	public static String describeFont(FontInfo2 font) {
		TextBuilder2 builder = new TextBuilder2();

		builder.appendFormat("Font Name: {0}", new Object[] { font.getFamilyName() });
		// The type code is printed through FontFormat, which names the values 0, 1 and 2.
		builder.appendFormat("Font Type: {0}",
				new Object[] { EnumFormatter.format(
						FontFormat.class, font.getFontType()) });

		// A null file list and an empty one both report "not present".
		if (font.getFiles() != null && font.getFiles().length > 0) {
			builder.appendFormat("Font File Definitions:", new Object[0]);
			for (FontFile ff : font.getFiles()) {
				builder.appendFormat("File Name: {0}", new Object[] { ff.getName() });
				builder.appendFormat("File Extension: {0}", new Object[] { ff.getExtension() });
				// Sources held as a NameObject are reported as files. Anything else is reported as
				// a byte array.
				builder.appendFormat("Stream Source Type: {0}",
						new Object[] { TypeHelper.isInstance2(ff.getResource(), NameObject.class)
								? "file" : "byte array" });
			}
		} else {
			builder.appendFormat("Font File Definitions: not present", new Object[0]);
		}

		return builder.toString();
	}
}
