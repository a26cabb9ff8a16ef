/*
 * Builds the rule list of a lookup by requiring every subtable to be a MarkBasePosSubtable and
 * wrapping each one in a ContextPositioning with the owning lookup, at the same index. No format
 * index is checked here; any other type throws FontStateException naming owner.getLength().
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CoverageLookupSubtable extends MarkingMatchRule
{
	public CoverageLookupSubtable(LookupTable sub ,int metaKey)
	{
		super(sub,metaKey);
	}

     
	/// Reads subtables for
	/// <see cref="LookupTable"/>
	/// of any format.
	@Override
	protected void initialize()
	{
		this.subtables = new ContextRule[this.owner.getSubtables().size()];
		for (int i = 0; i < this.owner.getSubtables().size(); i++)
		{
        MarkBasePosSubtable formatTable = TypeHelper.asType(this.owner.getSubtables().get_Item(i), MarkBasePosSubtable.class); 
        if (formatTable == null)
        {
            throw new FontStateException(StringHelper.format("Incorrect table passed for lookup {0}", new Object[] { this.owner.getLength() }));
        }
        this.subtables[i] = new ContextPositioning(formatTable, this.owner);
		}
	}
}// class CoverageLookupSubtable
