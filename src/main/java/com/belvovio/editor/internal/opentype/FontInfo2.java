package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Encapsulates font tags.
 */
public class FontInfo2 {
	/**
	 * Format of font data.
	 */
	int fontType;

	/**
	 * Set of files that represents this metrics.
	 */
	FontFile[] files;

	/**
	 * Name of font family.
	 */
	FontNameTable familyName;

	/**
	 * Name of this font variant.
	 */
	FontNameTable styleName;

	/**
	 * A Family Name.
	 */
	String familyNameString;

	/**
	 * Name of the style this font represents.
	 */
	String styleNameString;

	/**
	 * Leaves every field unset.
	 */
	FontInfo2() {
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param type
	 *            Source container type.
	 * @param font
	 *            Source data.
	 */
	public FontInfo2(int type, String name, FontResource font) {
		// These shorthand constructors all end in the constructor that takes a file array.
		this(type, new FontFile(name, font));
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param type
	 *            Source container type.
	 * @param font
	 *            Source data.
	 */
	public FontInfo2(int type, FontResource font) {
		this(type, new FontFile(font));
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param type
	 *            Source container type.
	 * @param file
	 *            Data source.
	 */
	public FontInfo2(int type, FontFile file) {
		this(type, new FontFile[] { file });
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param family
	 *            Family name.
	 * @param style
	 *            Style name.
	 * @param type
	 *            Source container type.
	 * @param file
	 *            Data source.
	 */
	public FontInfo2(String family, String style, int type, FontFile file) {
		this(family, style, type, new FontFile[] { file });
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param type
	 *            Source container type.
	 * @param files
	 *            Set of files that represents property data.
	 */
	public FontInfo2(int type, FontFile[] files) {
		// Without names, both family and style take an empty string.
		this(StringHelper.EMPTY, StringHelper.EMPTY, type, files);
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param family
	 *            Family name.
	 * @param style
	 *            Style name.
	 * @param type
	 *            Source container type.
	 * @param files
	 *            Set of files that represents property data.
	 */
	public FontInfo2(String family, String style, int type,
			FontFile[] files) {
		// String names are kept as given and are also wrapped in name tables.
		familyName = new FontNameTable(family);
		familyNameString = family;
		styleName = new FontNameTable(style);
		styleNameString = style;

		fontType = type;

		// The array is stored as passed, so later changes to it show through getFiles.
		this.files = files;
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param family
	 *            Family name.
	 * @param style
	 *            Style name.
	 * @param type
	 *            Source container type.
	 * @param file
	 *            Data source.
	 */
	public FontInfo2(FontNameTable family, FontNameTable style, int type,
			FontFile file) {
		this(family, style, type, new FontFile[] { file });
	}

	/**
	 * Creates new font tagset.
	 *
	 * @param family
	 *            Family name.
	 * @param style
	 *            Style name.
	 * @param type
	 *            Source container type.
	 * @param files
	 *            Set of files that represents property data.
	 */
	public FontInfo2(FontNameTable family, FontNameTable style,
			int type, FontFile[] files) {
		familyName = family;
		styleName = style;
		// The string forms come from each table's preferred name, so both tables must be non-null.
		familyNameString = familyName.getPreferredName();
		styleNameString = styleName.getPreferredName();

		fontType = type;

		this.files = files;
	}

	public String getFamilyName() {
		// Returns the string form, not the name table.
		return familyNameString;
	}

	public final int getFontType() {
		return fontType;
	}

	public final FontFile[] getFiles() {
		return files;
	}
}
