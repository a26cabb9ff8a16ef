/*
 * Holds a run of text as a list of glyph entries, one per character in text order, each built from
 * the font's character map entry for that character. The run also carries layout state: a vertical
 * flag, a kerned flag, a position, an offset and a coverage table. Both constructors fill the list
 * and then call initialize, so a new run is horizontal, unkerned, at position zero with zero
 * offset. Layout helpers such as GlyphLayout read and adjust the entries through getGlyphs and
 * getGlyph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphRun {

	private GenericList<GlyphEntry> glyphs;
	private String text;
	private boolean vertical;
	private EditableFont font;
	private boolean kerned;
	private int position;
	private int offset;
	private CoverageTable2 encoding;

	GlyphRun(String text, EditableFont font) {
		glyphs = new GenericList<GlyphEntry>();
		this.text = text;

		for (int i = 0; i < this.text.length(); i++) {
			char c = this.text.charAt(i);
			glyphs.addItem(new GlyphEntry(font.getCharMap().getEntry(c)));
		}

		initialize(font);
	}

	/**
	 * Works like the text constructor, but each entry also gets the run's width at the same index,
	 * so the widths list needs at least one value per character.
	 */
	GlyphRun(TextInfo.Run run, EditableFont font) {
		glyphs = new GenericList<GlyphEntry>();
		text = run.getText();

		for (int i = 0; i < run.getText().length(); i++) {
			glyphs.addItem(new GlyphEntry(font.getCharMap().getEntry(run.getText().charAt(i)), TypeHelper.convertTo(run.getWidths().get_Item(i),
					10)));
		}
		initialize(font);
	}

	/**
	 * Shared by both constructors; it leaves encoding alone, so encoding stays null until
	 * setEncoding is called.
	 */
	private void initialize(EditableFont font) {
		this.font = font;
		this.vertical = false;
		this.setKerned(false);
		this.setPosition(0);
		this.setOffset(0);
	}

	public GenericList<GlyphEntry> getGlyphs() {
		return glyphs;
	}

	public GlyphEntry getGlyph(int index) {
		return glyphs.get_Item(index);
	}

	public int size() {
		return glyphs.size();
	}

	/**
	 * Exchanges two entries in place; equal indices leave the list unchanged.
	 */
	public void swapGlyphs(int index1, int index2) {
		GlyphEntry g2 = glyphs.get_Item(index1);
		glyphs.set_Item(index1, glyphs.get_Item(index2));
		glyphs.set_Item(index2, g2);
	}

	public String getText() {
		return text;
	}

	boolean isVertical() {
		return vertical;
	}

	void setVertical(boolean value) {
		vertical = value;
	}

	boolean isKerned() {
		return kerned;
	}

	void setKerned(boolean value) {
		kerned = value;
	}

	int getPosition() {
		return position;
	}

	void setPosition(int value) {
		position = value;
	}

	int getOffset() {
		return offset;
	}

	void setOffset(int value) {
		offset = value;
	}

	public EditableFont getFont() {
		return font;
	}

	CoverageTable2 getEncoding() {
		return encoding;
	}

	void setEncoding(CoverageTable2 value) {
		encoding = value;
	}
}
