/*
 * Fills the rule's subtable array from the owning lookup, building one ClassPairAdjuster per owner
 * subtable in the same order. Each owner subtable must report index 2 and must be a ValueTable.
 * The first one that fails either check throws, and no later slot is filled.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LookupSubtableLoader extends MarkingMatchRule {
    public LookupSubtableLoader(LookupTable lookupTable, int lookupOffset) {
        super(lookupTable, lookupOffset);
    }

    @Override
    protected void initialize() {
        ValueTable gp;
        // The array is sized to the owner's subtable count, so slot i always pairs with owner
        // subtable i.
        this.subtables = new ContextRule[this.owner.getSubtables().size()];
        for (int i = 0; i < this.owner.getSubtables().size(); i++) {
            if (((IndexedRecord) this.owner.getSubtables().get_Item(i)).getIndex() != 2) {
                // The message puts the owner's getLength value in the lookup-type slot {0} and the
                // subtable's index in {1}.
                throw new FontFormatException2(StringHelper.format("Unsupported format {1} for lookup type: {0}", new Object[]{Integer.valueOf(this.owner.getLength()), Integer.valueOf(((IndexedRecord) this.owner.getSubtables().get_Item(i)).getIndex())}));
            }
            ValueTable posTable = TypeHelper.asType(this.owner.getSubtables().get_Item(i), ValueTable.class);
            // A subtable that passes the index check but is not a ValueTable yields null here and
            // ends in a FontStateException.
            if (posTable != null) {
                gp = posTable;
            } else {
                throw new FontStateException(StringHelper.format("Incorrect table passed for lookup {0}", new Object[]{Integer.valueOf(this.owner.getLength())}));
            }
            this.subtables[i] = new ClassPairAdjuster(gp, this.owner);
        }
    }
}
