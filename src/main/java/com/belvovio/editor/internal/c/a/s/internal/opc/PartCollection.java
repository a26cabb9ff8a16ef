/*
 * Stores parts in a SortedStringList keyed by part name, so they can be looked up by name and
 * enumerated as values.
 */
package com.belvovio.editor.internal.c.a.s.internal.opc;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.metrics.SortedStringList;

public class PartCollection implements IGenericEnumerable<Part>
	{
		private final SortedStringList<Part> parts = new SortedStringList<Part>(false);

		public final void add(Part part)
		{
			parts.addItem(part.getName(), part);
		}

		public final Part getPart(String partName)
		{
			// tryGetValue fills this one-slot array when the name is found, so a missing name
			// leaves the slot null and getPart returns null.
			Part[] refPart = new Part[] { null };
			parts.tryGetValue(partName, refPart);
			return refPart[0];
		}

		@Override
		public final IGenericEnumerator<Part> iterator()
		{
			return parts.getValues().iterator();
		}
	}
