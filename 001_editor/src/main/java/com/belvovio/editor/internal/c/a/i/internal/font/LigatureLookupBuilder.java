/*
 * Builds one LigatureMatcher per subtable of a ligature lookup and keeps the rules in subtable
 * order. Every subtable must be a LigatureSubtable; any other type stops the build with
 * FontLoadException.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Creates applier instances for GSUB lookups for specific formats
 */
class LigatureLookupBuilder extends GlyphContextMatcher {

	LigatureLookupBuilder(SubtableReader reader, int type) {
		super(reader, type);
	}

	@Override
	protected void buildRules() {

		rules = new GlyphApplier[lookup.getSubtables().size()];

		for (int i = 0; i < lookup.getSubtables().size(); i++) {
			// Ligature substitution
			LigatureSubtable ligatureSubtable = TypeHelper.cast(lookup.getSubtables().get_Item(i), LigatureSubtable.class);

			if (ligatureSubtable == null) {
				throw new FontLoadException(
						StringHelper.format("Incorrect table passed for lookup {0}",
								new Object[] { TypeHelper.box(lookup.getFormat()) }));
			}

			// Each matcher also gets the lookup table itself, which it uses for glyph-skip checks
			// and for reading the table header.
			rules[i] = new LigatureMatcher(ligatureSubtable, lookup);
		}
	}
}
