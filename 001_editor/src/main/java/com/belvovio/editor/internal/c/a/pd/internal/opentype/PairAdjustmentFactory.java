/*
 * Builds one PairAdjustmentApplier per lookup subtable. It accepts only format-2 subtables that
 * are PairAdjustmentFormat2 instances and throws on the first one that is not.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.exceptions.FormatException2;

class PairAdjustmentFactory extends LookupSubtableFactory {

	PairAdjustmentFactory(FontTable2 lookupTable, int lookupType) {
		super(lookupTable, lookupType);
	}

	@Override
	protected void createAppliers() {
		// Slot i of the appliers array corresponds to subtable i.
		appliers = new LookupApplier[table.getSubTables().size()];
		for (int ind = 0; ind < table.getSubTables().size(); ind++) {
			// The format is tested before the type, so a wrong format raises FormatException2 and
			// a wrong class raises LayoutException.
			if (table.getSubTables().get_Item(ind).getFormat() != 2) {
				throw new FormatException2(
					StringUtil.format("Unsupported format {1} for lookup type: {0}", new Object[]{StringHelper.toText(table.getLength()),
						StringHelper.toText(table.getSubTables().get_Item(ind).getFormat())}));
			}
			PairAdjustmentFormat2 subtable = TypeHelper.as(table.getSubTables().get_Item(ind), PairAdjustmentFormat2.class);
			if (subtable == null) {
				throw new LayoutException(
					StringUtil.format("Incorrect table passed for lookup {0}", new Object[]{StringHelper.toText(table.getLength())}));
			}
			appliers[ind] = new PairAdjustmentApplier(subtable, table);
		}
	}
}
