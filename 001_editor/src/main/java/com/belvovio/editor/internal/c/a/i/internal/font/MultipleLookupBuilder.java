/*
 * Builds one MultipleSubstApplier per subtable of a multiple substitution lookup, in subtable
 * order. If any subtable is not a MultipleSubtable, the build fails with FontLoadException.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Creates applier instances for GSUB lookups for specific formats
 */
class MultipleLookupBuilder extends GlyphContextMatcher {

	public MultipleLookupBuilder(SubtableReader reader, int lookupIndex) {
		super(reader, lookupIndex);
	}

	@Override
	protected void buildRules() {

		rules = new GlyphApplier[lookup.getSubtables().size()];

		for (int i = 0; i < lookup.getSubtables().size(); i++) {
			MultipleSubtable multipleSubtable = TypeHelper.cast(lookup.getSubtables().get_Item(i), MultipleSubtable.class);

			if (multipleSubtable == null) {
				throw new FontLoadException(
						StringHelper.format("Incorrect table passed for lookup {0}",
								new Object[] { TypeHelper.box(lookup.getFormat()) }));
			}

			// The lookup table is passed in as the applier's reader argument.
			rules[i] = new MultipleSubstApplier(multipleSubtable, lookup);
		}
	}
}
