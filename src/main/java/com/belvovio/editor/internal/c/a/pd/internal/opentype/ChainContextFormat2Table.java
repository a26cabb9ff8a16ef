/*
 * Holds a format-2 chain context subtable: coverage, optional backtrack and lookahead class
 * definitions, the input class definition and a list of rule sets. read seeks to the first field
 * after the format, reads four 16-bit offsets and the rule-set offset list, and then loads each
 * subtable relative to this subtable's offset. A zero rule-set offset becomes a null entry, so
 * list entry i always matches offset i. Before read runs, coverage and inputClassDef are null and
 * ruleSets is empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class ChainContextFormat2Table extends LookupSubtable {

	protected CoverageTable coverage;
	/**
	 * Stays null when the backtrack offset is zero; lookaheadClassDef behaves the same way.
	 */
	protected ClassDefTable backtrackClassDef = null;
	protected ClassDefTable inputClassDef;
	protected ClassDefTable lookaheadClassDef = null;
	protected GenericList<ItemListTable> ruleSets = new GenericList<ItemListTable>();

	ChainContextFormat2Table(long offset, int format) {
		super(offset, format);
	}

	public CoverageTable getCoverage() {
		return coverage;
	}

	public ClassDefTable getBacktrackClassDef() {
		return backtrackClassDef;
	}

	public ClassDefTable getInputClassDef() {
		return inputClassDef;
	}

	public ClassDefTable getLookaheadClassDef() {
		return lookaheadClassDef;
	}

	public int getRuleSetCount() {
		return ruleSets.size();
	}

	public ItemListTable getRuleSet(int index) {
		return ruleSets.get_Item(index);
	}

	public ItemListTable[] getRuleSets() {
		return ruleSets.toArray(new ItemListTable[0]);
	}

	@Override
	String getDescription() {
		return "Chain context positioning Format 2";
	}

	@Override
	void read(BinaryReader2 reader) {
		// offset + 2 is the first field after the 16-bit format; the seek happens only when the
		// reader is elsewhere.
		if (reader.getPosition() != TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2L, 10)) {
			reader.seek(TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2L, 10));
		}
		int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		int backtrackClassDefOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		int inputClassDefOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		int lookaheadClassDefOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		// All offsets are read before any subtable is loaded, because loading moves the reader.
		GenericList<Integer> ruleSetOffsets = readIntList(reader);

		// Coverage and the input class definition are loaded unconditionally, even for a zero
		// offset.
		coverage = OpenTypeTable
			.loadTable(new CoverageTable(TypeHelper.toLong(offset, 10), coverageOffset), reader);
		if (backtrackClassDefOffset != 0) {
			backtrackClassDef = OpenTypeTable.loadTable(
				new ClassDefTable(TypeHelper.toLong(offset, 10), backtrackClassDefOffset), reader);
		}

		inputClassDef = OpenTypeTable
			.loadTable(new ClassDefTable(TypeHelper.toLong(offset, 10), inputClassDefOffset), reader);

		if (lookaheadClassDefOffset != 0) {
			lookaheadClassDef = OpenTypeTable.loadTable(
				new ClassDefTable(TypeHelper.toLong(offset, 10), lookaheadClassDefOffset), reader);
		}

		for (int n = 0; n < ruleSetOffsets.size(); n++) {
			int ruleOffset = ruleSetOffsets.get_Item(n);
			// A null placeholder keeps the later rule sets at their original positions.
			if (TypeHelper.toInt(ruleOffset, 8) == 0) {
				ruleSets.addItem(null);
			} else {
				// The rule set's absolute position is the subtable offset plus the rule offset,
				// whereas the class definitions take the base and the relative offset separately.
				ruleSets.addItem(OpenTypeTable.loadTable(new ItemListTable(
					TypeHelper.toLong(TypeHelper.toLong(offset, 10) + TypeHelper.toLong(ruleOffset, 8), 10)), reader));
			}
		}
	}
}
