/*
 * Parses a format 2 context substitution subtable from a big-endian stream into its coverage
 * table, class definition table and list of rule sets, each built from the subtable offset. The
 * getters only expose what read stored, so read must run before getRuleCount, getRule or getRules,
 * because subRules stays null until then.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

// Subsubtable for context substitution
class ClassContextSubtable extends LookupSubtable {

	/**
	 * Set by read from the first offset field.
	 */
	private CoverageTable2 coverage;

	/**
	 * Set by read from the second offset field, after the rule list has been read.
	 */
	private ClassDef classDef;

	/**
	 * Rule sets read with readList from the subtable's base offset.
	 */
	private List<RuleTableList<LookupTable>> subRules;

	ClassContextSubtable(long offset, int subtableFormat) {
		super(offset, subtableFormat);
	}

	public CoverageTable2 getCoverage() {
		return coverage;
	}

	public ClassDef getClassDef() {
		return classDef;
	}

	public int getRuleCount() {
		return subRules.size();
	}

	public RuleTableList<LookupTable> getRule(int index) {
		return subRules.get_Item(index);
	}

	public List<RuleTableList<LookupTable>> getRules() {
		return subRules;
	}

	@Override
	String describe() {
		return "Context substitution Format2";
	}

	@Override
	void read(BigEndianReader reader) {
		// The two bytes at offset hold the format, which the caller has already consumed, so the
		// reader is moved only if it is not already there; offset 100 resumes reading at 102.
		if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10)) {
			reader.setPosition(TypeHelper.toOffset(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
		}

		// Each offset is paired with the subtable offset when its table is built below.
		int coverageOffset = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);
		int classDefOffset = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);

		// read sub rules
		subRules = RuleTableList.readList(TypeHelper.toOffset(Long.valueOf(offset), 10), reader, new LookupTable(), true);

		// read other tables
		coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toOffset(Long.valueOf(offset), 10), coverageOffset), reader);

		classDef = LookupSubtable.readTable(new ClassDef(TypeHelper.toOffset(Long.valueOf(offset), 10), classDefOffset), reader);
	}

}
