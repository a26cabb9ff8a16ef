/*
 * Builds one ContextRule per subtable of the owning lookup when initialized, choosing the wrapper
 * by the record's getIndex(). Index 2 gives a ContextLookupMatcher over a LongIntRecord, and index
 * 3 gives an AlwaysFalseMatcher over a KernPairTable. Both share this factory's lookup index and
 * glyph provider. Any other index, or a record that is not of the expected class, aborts with an
 * exception.
 */
package com.belvovio.editor.internal.opentype;

public class LookupSubtableFactory extends LookupProcessor {
	private GlyphProvider provider;

	public LookupSubtableFactory(OperationReader owner, int index, GlyphProvider provider) {
		super(owner, index);
		this.provider=provider;
	}

	@Override
	protected void initialize() {
		// The array is indexed like the owner's subtable list; if an exception is thrown, the
		// remaining slots stay null.
		subtables = new com.belvovio.editor.internal.opentype.ContextRule[owner.getSubtables().size()];
		for (int index = 0; index < owner.getSubtables().size(); index++) {
			com.belvovio.editor.internal.opentype.IndexedRecord subtable = ((com.belvovio.editor.internal.opentype.IndexedRecord) (owner.getSubtables().get_Item(index)));
			if (subtable.getIndex() == 2) {
				com.belvovio.editor.internal.opentype.LongIntRecord lookupSubtable = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(subtable, com.belvovio.editor.internal.opentype.LongIntRecord.class);

			// A null cast result means the index-2 record is not a LongIntRecord; the message
			// carries the owner's length.
			if (lookupSubtable == null) {
				throw new com.belvovio.editor.internal.opentype.FontStateException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Incorrect table passed for lookup {0}", owner.getLength()));
			}

				subtables[index] = new ContextLookupMatcher(lookupSubtable, owner, lookupIndex,provider);
			} else if (subtable.getIndex() == 3) {
				com.belvovio.editor.internal.opentype.KernPairTable lookupSubtable = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(subtable, com.belvovio.editor.internal.opentype.KernPairTable.class);

				// A null cast result means the index-3 record is not a KernPairTable.
				if (lookupSubtable == null) {
					throw new com.belvovio.editor.internal.opentype.FontStateException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Incorrect table passed for lookup {0}", owner.getLength()));
				}
				subtables[index] = new AlwaysFalseMatcher(lookupSubtable, owner, lookupIndex,provider);
			} else {
				// Unsupported indexes fail with {0} as the owner's length and {1} as the record's
				// index.
				throw new com.belvovio.editor.internal.opentype.FontFormatException2(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("Unsupported format {1} for lookup type: {0}", owner.getLength(), subtable.getIndex()));

			}
		}
	}
}
