/*
 * Loads a GDEF table. read seeks to the table offset, reads the version and four 16-bit offsets
 * (discarding the third), and reads a mark glyph sets offset only for version 1.2. It then loads
 * each class definition, the mark glyph sets and the ligature caret subtable whose offset is
 * non-zero, relative to the table start. loaded becomes true only after all of these and the base
 * read succeed. Parse, format and layout exceptions leave loaded false, keeping any subtables
 * already loaded. glyphClassOf checks a raw class value against the 0 to 4 range of GlyphClass.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

public class PdfInfo extends CffTableBase implements LoadableTable {

	public static String getTableName() {
		return "GDEF";
	}

	public float getVersion() {
		return version;
	}

	public ClassDefTable getGlyphClassDef() {
		return glyphClassDef;
	}

	public ClassDefTable getMarkAttachClassDef() {
		return markAttachClassDef;
	}

	public MarkGlyphSetsTable getMarkGlyphSets() {
		return markGlyphSets;
	}

	static final String TAG = "GDEF";
	static final String TAG_LOWER = "gdef";
	/**
	 * Set only at the end of a successful read; isLoaded reports it.
	 */
	protected boolean loaded = false;
	private float version;

	private ClassDefTable glyphClassDef = null;
	private ClassDefTable markAttachClassDef = null;
	private MarkGlyphSetsTable markGlyphSets = null;
	private LigatureSetTable ligatureCarets = null;

	PdfInfo(FontTableSource src, EditableFont header) {
		super(src, header);
	}

	PdfInfo(FontProgram2 font, long offset, long length, long checkSum) {
		super(font, offset, length, checkSum);
	}

	/**
	 * Byte constants 0 to 4; only values 1 to 4 are registered with names, and NONE is not.
	 */
	static final class GlyphClass extends EnumBase {
		public static final byte NONE = 0x00;

		public static final byte BASE_GLYPH = 0x01;

		public static final byte LIGATURE_GLYPH = 0x02;

		public static final byte MARK_GLYPH = 0x03;

		public static final byte COMPONENT_GLYPH = 0x04;
		static {
			EnumBase.register(new EnumBase.EnumRegistration(GlyphClass.class, Byte.class) {
				{
					addValue("BaseGlyph", 1L);
					addValue("LigatureGlyph", 2L);
					addValue("MarkGlyph", 3L);
					addValue("ComponentGlyph", 4L);
				}
			});
		}

		private GlyphClass() {
		}
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Values 0 to 4 are cast directly; for example, 3 gives MARK_GLYPH, while 5 or -1 throw
	 * ArgumentException2.
	 */
	public static byte glyphClassOf(int value) {
		if (value >= 0 && value <= 4) {
			return (byte) value;
		}
		throw new ArgumentException2(StringUtil
			.format("Incorrect class number = {0} passed to calculate GDEF class type",
				new Object[]{StringHelper.toText(value)}));
	}

	@Override
	void read(BinaryReader2 reader) {
		try {
			reader.seek(TypeHelper.toLong(getOffset(), 10));
			version = reader.readFixed();

			int glyphClassDefOffset = reader.readUnsignedShortValue();
			int ligatureCaretOffset = reader.readUnsignedShortValue();
			// The third offset field is read only to step past it.
			reader.readUnsignedShortValue();
			int markAttachClassDefOffset = reader.readUnsignedShortValue();
			// Only an exact version of 1.2 has this extra field; for any other version the 0
			// leaves markGlyphSets null.
			int markGlyphSetsOffset = version == TypeHelper.toFloat(1.2, 14)
				? reader.readUnsignedShortValue() : TypeHelper.toInt(0, 9);

			reader.getPosition();

			// A zero offset means the subtable is absent, and its getter then returns null.
			if (TypeHelper.toInt(glyphClassDefOffset, 8) != 0) {
				glyphClassDef = OpenTypeTable
					.loadTable(new ClassDefTable(TypeHelper.toLong(getOffset(), 10), TypeHelper.toLong(glyphClassDefOffset, 8)),
						reader);
			}
			if (TypeHelper.toInt(markAttachClassDefOffset, 8) != 0) {
				markAttachClassDef = OpenTypeTable.loadTable(new ClassDefTable(TypeHelper.toLong(getOffset(), 10),
					TypeHelper.toLong(markAttachClassDefOffset, 8)), reader);
			}
			if (TypeHelper.toInt(markGlyphSetsOffset, 8) != 0) {
				markGlyphSets = OpenTypeTable.loadTable(new MarkGlyphSetsTable(TypeHelper.toLong(getOffset(), 10),
					TypeHelper.toLong(markGlyphSetsOffset, 8)), reader);
			}
			if (TypeHelper.toInt(ligatureCaretOffset, 8) != 0) {
				ligatureCarets = OpenTypeTable
					.loadTable(new LigatureSetTable(TypeHelper.toLong(getOffset(), 10), TypeHelper.toLong(ligatureCaretOffset, 8)),
						reader);
			}

			// The base class read runs only after every subtable has loaded.
			super.read(reader);
			loaded = true;
		} catch (ParseException2 | FormatException2 | LayoutException ignored) {
		}
	}
}
