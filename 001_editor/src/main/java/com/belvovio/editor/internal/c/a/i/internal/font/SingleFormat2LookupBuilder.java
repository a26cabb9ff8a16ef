/*
 * Builds one SingleFormat2Applier per subtable of a single substitution lookup, in subtable order.
 * Each subtable must carry format 2 and be a SingleFormat2Subtable. A format 1 subtable, which
 * SubtableReader creates for this lookup type, stops the build with UnsupportedFormatException.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Creates applier instances for GSUB lookups for specific formats
 */
class SingleFormat2LookupBuilder extends GlyphContextMatcher {

	SingleFormat2LookupBuilder(SubtableReader reader, int lookupIndex) {
		super(reader, lookupIndex);
	}

	@Override
	protected void buildRules() {

		rules = new GlyphApplier[lookup.getSubtables().size()];

		for (int i = 0; i < lookup.getSubtables().size(); i++) {

			// The format is checked before the cast, so a format other than 2 is reported as
			// unsupported, with both the lookup and subtable formats in the message, rather than
			// as an incorrect table.
			if (((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat() != 2) {
				throw new UnsupportedFormatException(StringHelper.format("Unsupported format {1} for lookup type: {0}",
						new Object[] { TypeHelper.box(lookup.getFormat()),
								TypeHelper.box(((LookupSubtable) lookup.getSubtables().get_Item(i)).getFormat()) }));
			}

			SingleFormat2Subtable singleSubtable = TypeHelper.cast(lookup.getSubtables().get_Item(i), SingleFormat2Subtable.class);

			// Reached only when the format is 2 but the object is of another type.
			if (singleSubtable == null) {
				throw new FontLoadException(
						StringHelper.format("Incorrect table passed for lookup {0}",
								new Object[] { TypeHelper.box(lookup.getFormat()) }));
			}

			rules[i] = new SingleFormat2Applier(singleSubtable, lookup);
		}
	}
}
