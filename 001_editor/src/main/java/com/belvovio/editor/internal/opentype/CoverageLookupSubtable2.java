package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents table binding
 */
public class CoverageLookupSubtable2 extends LookupProcessor {

	/**
	 * Creates a new instance.
	 *
	 * @param source
	 *            Source of operation data.
	 * @param position
	 *            Position of lookup table in data source.
	 */
	public CoverageLookupSubtable2(OperationReader source, int position) {
		super (source, position);
	}

	// initializes subtable
	@Override
	protected void initialize() {
		// Builds one resolver per owner subtable, in the same order. Every subtable must be an
		// AlternateSubstitutionTable, or loading fails with owner.getLength() in the message.
		subtables = new ContextRule[owner.getSubtables().size()];
		for (int i = 0; i < owner.getSubtables().size(); i++) {
			AlternateSubstitutionTable multi = TypeHelper.asType(owner.getSubtables().get_Item(i),
					AlternateSubstitutionTable.class);
			if (multi == null) {
				throw new FontStateException(
						StringHelper.format(
								"Incorrect table passed for lookup {0}", new Object[] { owner.getLength() }));
			}

			subtables[i] = new GlyphIndexResolver(multi, owner);
		}
	}
}
