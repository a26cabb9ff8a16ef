/*
 * Builds the rule list of a lookup whose subtables all have to report index 2 and be
 * SingleSubstFormat2Table instances, wrapping each one in a LookupSubtable together with the
 * owning lookup. The first subtable that fails either condition aborts the build with an
 * exception.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ClassLookupSubtable extends LookupProcessor {
	public ClassLookupSubtable(OperationReader reader, int metaInfo)
            {
                super(reader, metaInfo);
            }

	@Override
	protected void initialize()
            {
                // The array length matches the owner's subtable count, so rule i always wraps
                // subtable i.
                this.subtables = new ContextRule[this.owner.getSubtables().size()];
                for (int i = 0; i < this.owner.getSubtables().size(); i++)
                {
                    if (this.owner.getSubtables().get_Item(i).getIndex() == 2)
                    {
                        SingleSubstFormat2Table formatTable = TypeHelper.asType(this.owner.getSubtables().get_Item(i), SingleSubstFormat2Table.class);
                        if (formatTable == null)
                        {
                            // Reached when the index is 2 but the object is another type; the
                            // message uses owner.getLength() to identify the lookup.
                            throw new FontStateException(StringHelper.format("Incorrect table passed for lookup {0}", new Object[] { this.owner.getLength() }));
                        }
                        this.subtables[i] = new LookupSubtable(formatTable, this.owner);	
                    }
                    else
                    {
                        throw new FontFormatException2(StringHelper.format("Unsupported format {1} for lookup type: {0}", new Object[] { this.owner.getLength(), this.owner.getSubtables().get_Item(i).getIndex() }));
                    }
                }
            }
}// class ClassLookupSubtable
