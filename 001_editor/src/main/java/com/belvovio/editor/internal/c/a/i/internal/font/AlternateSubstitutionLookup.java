/*
 * Builds one alternate-substitution applier per subtable of the lookup, in subtable order, so each
 * index in the inherited rules array matches its subtable index.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class AlternateSubstitutionLookup extends GlyphContextMatcher {

    AlternateSubstitutionLookup(SubtableReader reader, int lookupIndex) {
        super(reader, lookupIndex);
    }

    @Override
    protected void buildRules() {
        rules = new GlyphApplier[lookup.getSubtables().size()];

        for (int index = 0; index < lookup.getSubtables().size(); index++) {
            // safeCast gives null for any other subtable type, and loading then fails with a
            // message naming the lookup format instead of skipping that subtable.
            AlternateSubstitutionTable table = TypeHelper.safeCast(lookup.getSubtables().get_Item(index), AlternateSubstitutionTable.class);
            if (table == null) {
                throw new FontLoadException(StringHelper.format("Incorrect table passed for lookup {0}",
                        new Object[]{TypeHelper.boxInt(lookup.getFormat())}));
            }
            rules[index] = new AlternateSubstitution(table);
        }
    }
}
