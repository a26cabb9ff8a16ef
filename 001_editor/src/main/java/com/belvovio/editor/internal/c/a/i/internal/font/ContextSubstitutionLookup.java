/*
 * Builds the context-substitution appliers for a lookup, one per subtable. Only class-based
 * subtables of format 2 are accepted. Each applier is given the whole lookup, its index and the
 * shared resolver, which it uses for nested lookups.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ContextSubstitutionLookup extends GlyphContextMatcher {

    private BuildContext lookupResolver;

    ContextSubstitutionLookup(SubtableReader reader, int lookupIndex, BuildContext lookupResolver) {
        super(reader, lookupIndex);

        this.lookupResolver = lookupResolver;

    }

    @Override
    protected void buildRules() {
        rules = new GlyphApplier[lookup.getSubtables().size()];

        for (int index = 0; index < lookup.getSubtables().size(); index++) {
            // The format is checked before the cast, so a subtable of another format is reported
            // as unsupported rather than as an incorrect table. The message lists the subtable's
            // format first and then the lookup format, because of the {1}/{0} order.
            if (((LookupSubtable) lookup.getSubtables().get_Item(index)).getFormat() != 2) {
                throw new UnsupportedFormatException(StringHelper.format("Unsupported format {1} for lookup type: {0}",
                        new Object[]{TypeHelper.boxInt(lookup.getFormat()),
                        TypeHelper.boxInt(((LookupSubtable) lookup.getSubtables().get_Item(index)).getFormat())}));
            }
            ClassContextSubtable classSubtable = TypeHelper.safeCast(lookup.getSubtables().get_Item(index), ClassContextSubtable.class);
            if (classSubtable == null) {
                throw new FontLoadException(StringHelper.format("Incorrect table passed for lookup {0}",
                        new Object[]{TypeHelper.boxInt(lookup.getFormat())}));
            }
            // The same resolver instance goes to every applier, so all nested lookup references
            // resolve through one BuildContext.
            rules[index] = new ContextSubstitution(classSubtable, lookup, lookupIndex, lookupResolver);
        }
    }
}
