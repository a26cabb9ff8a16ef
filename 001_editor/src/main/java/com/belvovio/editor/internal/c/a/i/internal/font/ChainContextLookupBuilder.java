/*
 * Turns each subtable of a chained-context lookup into a ChainContextSubtable applier, one for
 * each subtable in the same order, and passes each the lookup table, its index and the shared
 * build context. Only format 2 subtables are accepted.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Supports the building of Chain Context lookups.
 */
class ChainContextLookupBuilder extends LookupBuilder {
    private BuildContext context;

    ChainContextLookupBuilder(OpenTypeTable table, int lookupIndex,  BuildContext context) {
        super(table, lookupIndex);
        this.context = context;
    }

    @Override
    protected void createSubtables() {
        appliers = new GlyphApplier[table.getSubtables().size()];

        for (int i = 0; i < table.getSubtables().size(); i++) {
            // The format check runs before the cast. A subtable of any other format fails with
            // UnsupportedFormatException, which names both the lookup format and the subtable's
            // own format.
            if (((LookupSubtable2) table.getSubtables().get_Item(i)).getTableFormat() != 2) {
                throw new UnsupportedFormatException(StringHelper.format(
                        "Unsupported format {1} for lookup type: {0}",
                        new Object[]{TypeHelper.box(table.getFormat()),
                                TypeHelper.box(((LookupSubtable2) table.getSubtables().get_Item(i)).getTableFormat())}));
            }

            ChainContextFormat2 extSubtable = TypeHelper.castAs(table.getSubtables().get_Item(i),
                    ChainContextFormat2.class);
            // When castAs returns null, a format-2 subtable of the wrong class is reported as a
            // load error here, before any applier is built from it.
            if (extSubtable == null) {
                throw new FontLoadException(StringHelper.format(
                        "Incorrect table passed for lookup {0}",
                        new Object[]{TypeHelper.box(table.getFormat())}));
            }

            appliers[i] = new ChainContextSubtable(extSubtable, table, lookupIndex, context);
        }
    }
}
