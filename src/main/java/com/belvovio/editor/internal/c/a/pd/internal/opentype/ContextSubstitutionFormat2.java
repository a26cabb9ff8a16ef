/*
 * Reads a class-based context substitution subtable: a coverage table, a class definition table
 * and a list of rule sets, all located by offsets relative to the subtable start. After read has
 * run, it exposes them through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ContextSubstitutionFormat2 extends LookupSubtable
{
	private CoverageTable coverage;
	private ClassDefTable classDef;
	/**
	 * Null until read runs, so getRuleSetCount, getRuleSet and getRuleSets need read to have been
	 * called first.
	 */
	private List<RuleSetList<ClassDefTable2>> ruleSets;

	ContextSubstitutionFormat2(long offset, int subst)
	{
		super(offset, subst);
	}

	public CoverageTable getCoverage()
	{
		return coverage;
	}

	public ClassDefTable getClassDef()
	{
		return classDef;
	}

	public int getRuleSetCount()
	{
		return ruleSets.size();
	}

	public RuleSetList<ClassDefTable2> getRuleSet(int index)
	{
		return ruleSets.get_Item(index);
	}

	public List<RuleSetList<ClassDefTable2>> getRuleSets()
	{
		return ruleSets;
	}

	@Override
	String getDescription()
	{
		return "Context substitution Format2";
	}

	@Override
	void read(BinaryReader2 reader)
	{
		// Places the reader two bytes past the subtable offset, seeking only when it is not
		// already there, so that the header fields below are read in order.
		if (reader.getPosition() != TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10))
		{
			reader.seek(TypeHelper.toLong(TypeHelper.toLong(offset, 10) + 2, 10));
		}

		int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		int classDefOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
		// The rule-set list is read straight after the two offsets, before the coverage and class
		// tables are loaded from the offsets saved above.
		ruleSets = RuleSetList.readSubtableList(TypeHelper.toLong(offset, 10), reader, new ClassDefTable2(), true);
		coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(offset, 10), coverageOffset), reader);
		classDef = OpenTypeTable.loadTable(new ClassDefTable(TypeHelper.toLong(offset, 10), classDefOffset), reader);
	}
}
