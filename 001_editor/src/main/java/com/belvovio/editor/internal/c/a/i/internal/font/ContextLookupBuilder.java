/*
 * Builds one applier per subtable of a chaining context lookup, choosing by each subtable's
 * format. A format 2 subtable must be a ClassDefTable and becomes a LigatureSubstitution, and a
 * format 3 subtable must be a CoverageSet and becomes a ClassContextMatcher. Any other format
 * throws UnsupportedFormatException. The BuildContext given at construction is passed on to every
 * applier created.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Creates applier instances for GSUB lookups for specific formats
 */
class ContextLookupBuilder extends GlyphContextMatcher {

	private BuildContext fontResolver;

	ContextLookupBuilder(SubtableReader reader, int lookupIndex, BuildContext fontResolver) {
		super(reader, lookupIndex);
		this.fontResolver = fontResolver;
	}

	@Override
	protected void buildRules() {

		// rules is sized to the subtable count so rules[i] lines up with subtable i; an empty
		// lookup yields an empty array.
		rules = new GlyphApplier[lookup.getSubtables().size()];

		for (int i = 0; i < lookup.getSubtables().size(); i++) {
			switch (((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat()) {
			// Class definition based context
			case 2: {
				ClassDefTable classDefTable = TypeHelper.cast(lookup.getSubtables().get_Item(i), ClassDefTable.class);

				// A null cast result here means the subtable's format said 2 but its object is
				// another type; the message reports the lookup's format, not the subtable's.
				if (classDefTable == null) {
					throw new FontLoadException(
							StringHelper.format("Incorrect table passed for lookup {0}",
									new Object[] { TypeHelper.box(lookup.getFormat()) }));
				}

				rules[i] = new LigatureSubstitution(classDefTable, lookup, lookupIndex, fontResolver);
				break;
			}
			// Coverage based context
			case 3: {
				CoverageSet coverageSet = TypeHelper.cast(lookup.getSubtables().get_Item(i), CoverageSet.class);

				if (coverageSet == null) {
					throw new FontLoadException(
							StringHelper.format("Incorrect table passed for lookup {0}",
									new Object[] { TypeHelper.box(lookup.getFormat()) }));
				}

				rules[i] = new ClassContextMatcher(coverageSet, lookup, lookupIndex, fontResolver);
				break;
			}
			default: {
				// The lookup format fills {0} and the subtable format fills {1}, matching the
				// order of the arguments.
				throw new UnsupportedFormatException(StringHelper.format("Unsupported format {1} for lookup type: {0}",
						new Object[] { TypeHelper.box(lookup.getFormat()),
								TypeHelper.box(((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat()) }));
			}
			}
		}
	}

}
