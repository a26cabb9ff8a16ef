/*
 * Decodes a chart record's property stream, plus an extra byte array, into new paragraph
 * attributes, paragraph properties and possibly table properties. SprmReader calls back into
 * matches for each entry. Category 1 goes to the paragraph handler, category 5 goes to the table
 * reader, and the table properties are created on the first table entry. write has to run before
 * the getters, and each call replaces the earlier results.
 */
package com.belvovio.editor.internal.layout4;

final class ChartDataWriter implements NodeMatcher {
	private SprmReader encoder;
	private ParagraphModifierHandler headerWriter;
	private TableFormatReader dataWriter;
	private ParagraphFormat3 attributes;
	private ParagraphProperties3 styles;
	private TableProperties extraData;

	ChartDataWriter(RenderContext2 ctx) throws Exception {
		this.encoder = new SprmReader(this, ctx.source, ctx.flags);
		// Top-level parsing is turned on when the context flags are 257 or higher.
		this.encoder.setTopLevel(ctx.flags >= 257);
		this.headerWriter = new ParagraphModifierHandler(ctx);
		this.dataWriter = new TableFormatReader(ctx);
	}

	final void write(ChartRecord record, byte[] bs) throws Exception {
		this.attributes = new ParagraphFormat3();
		this.styles = new ParagraphProperties3();
		// Cleared so that table properties from an earlier write cannot carry over into this
		// record.
		this.extraData = null;
		this.headerWriter.setTargets(this.attributes, this.styles);
		// The record type is stored under key 1000 before any entries are parsed.
		this.attributes.setValue(1000, Integer.valueOf(record.getType()));
		this.encoder.parse(record.getData());
		this.encoder.parse(bs);
		// The table is finished only when at least one category 5 entry was seen.
		if (this.extraData != null) {
			this.dataWriter.finishTable();
		}

	}

	final ParagraphFormat3 getAttributes() {
		return this.attributes;
	}

	final ParagraphProperties3 getStyles() {
		return this.styles;
	}

	final TableProperties getExtraData() {
		return this.extraData;
	}

	@Override
	public final boolean matches(int code, int category, int operand, com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception {
		switch (category) {
			case 1:
				return this.headerWriter.matches(code, category, operand, reader);
			case 5:
				// Table properties are created lazily on the first table record.
				if (this.extraData == null) {
					this.extraData = new TableProperties();
					this.dataWriter.initTable(this.extraData);
				}

				return this.dataWriter.matches(code, category, operand, reader);
			default:
				// Entries in any other category are reported as matched without being applied.
				return true;
		}
	}
}
