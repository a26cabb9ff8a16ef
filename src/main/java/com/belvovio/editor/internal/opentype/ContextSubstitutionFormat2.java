package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/** 
 Context Substitution Format 2: Class-based Glyph Context, glyphs replaced based on class of current.
 
 <remarks>
 Format 2 specifies a coverage table and a class definition table. These tables are used to
 determine replacements for a match against any glyph in a sequence of glyphs up to a specified limit. The coverage table
 specifies valid input for a specified lookup operation. The class definition table assigns glyph classes to the glyphs
 used in the sequence.
 </remarks>
*/
public class ContextSubstitutionFormat2 extends IndexedRecord
{
	/** 
	 Gets the coverage table.
	 
	 <value>The coverage table.</value>
	*/
	private CoverageTable2 privateCoverage;
	public final CoverageTable2 getCoverage()
	{
		return privateCoverage;
	}

	/** 
	 Gets the class definition.
	 
	 <value>The class definition.</value>
	*/
	private ClassDefTable privateClassDef;
	public final ClassDefTable getClassDef()
	{
		return privateClassDef;
	}

	private List<RuleTableList<SequenceContextTable>> rules;

	/**
	 * rules is null until load runs, and index must be within the rule list.
	 */
	public final RuleTableList<SequenceContextTable> getRule(int index)
	{
		return rules.get_Item(index);
	}

	/** 
	 Initializes a new instance of the <see cref="ContextSubstitutionFormat2"/> class.
	 
	 @param offset The offset.
	 @param format The format.
	*/
	public ContextSubstitutionFormat2(long offset, int format)
	{
		super(offset, format);

	}

	/** 
	 Get description
	 
	 @return "Context substitution Format2"
	*/
	public String getDescription()
	{
		return "Context substitution Format2";
	}

	/** 
	  Read glyph contexts
	 
	 @param reader Binary reader for reading font file
	*/
	@Override
	public void load(FontDataReader reader)
	{
		// Seeks only when the reader is not already just past the 2-byte format field.
		if (reader.getPosition() != ((offset & 0xffffffffL) + 2 & 0xffffffffL))
		{
			reader.seek((offset & 0xffffffffL) + 2 & 0xffffffffL);
		}
		// Both offsets are passed along with the subtable's own offset when loading below.
		int coverageOffset = reader.readUInt16() & 0xffff;
		int classDefOffset = reader.readUInt16() & 0xffff;

		// The rule list is read here, directly after the two offsets, before the subtable loads
		// below.
		rules = RuleTableList.<SequenceContextTable>readRuleTableList(SequenceContextTable.class, offset & 0xffffffffL, reader, true);

		// A zero coverage or class definition offset throws FontStateException from readTable.
		privateCoverage = readTable(new CoverageTable2(offset & 0xffffffffL, coverageOffset), reader);
		privateClassDef = readTable(new ClassDefTable(offset & 0xffffffffL, classDefOffset), reader);
	}
}
