/*
 * Holds the relationships of one owner part, indexed both by id and by target. getOrAddId
 * normalises the target, then returns the id already stored for that target or mints the next
 * "rId" number and stores a new relationship through add(). iterator() and count() both use the
 * by-id index.
 */
package com.belvovio.editor.internal.c.a.s.internal.opc;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.util.UriHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.SortedStringList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PartRelationships implements IGenericEnumerable<Relationship>
	{
		private final String ownerName;
		private final SortedStringList<Relationship> byId;
		private final SortedStringList<Relationship> byTarget;
		private int nextId = 1;

		public PartRelationships(String ownerName)
		{
			this.ownerName = ownerName;
			byId = new SortedStringList<>(true);
			byTarget = new SortedStringList<>(false);
		}

		public final String getOrAddId(String type, String target, boolean isExternal)
		{
			if (isExternal)
			{
				if (UriHelper.isRooted(target))
					target = UriHelper.escapeUriIfNeeded(StringHelper.concat(new String[] { "file:///", target }));
			}
			else
			{
				// An internal target is resolved against the owner's name, so equal relative paths
				// from one part land on the same key.
				target = com.belvovio.editor.internal.support.internal.UriHelper.resolve(ownerName, target);
			}

			Relationship[] refRelationship = new Relationship[] { null };
			boolean found = byTarget.tryGetValue(target, refRelationship);
			Relationship relationship = refRelationship[0];
			// The lookup is by target only, so a second request for the same target returns the
			// first id even when the type differs.
			if (found)
				return relationship.getId();

			// With nextId at 1, the first new target gets "rId1" and the next new one gets "rId2".
			// A found target does not move the counter.
			String id = StringHelper.format("rId{0}", new Object[] { Integer.valueOf(this.nextId) });
			nextId++;
			add(id, type, target, isExternal);
			return id;
		}

		public final void add(String id, String type, String target, boolean isExternal)
		{
			Relationship relationship = new Relationship(id, type, target, isExternal);
			// Both indexes are written, so lookups by id and by target stay in step.
			byId.set_Item(id, relationship);
			byTarget.set_Item(target, relationship);
		}

		@Override
		public final IGenericEnumerator<Relationship> iterator()
		{
			return byId.getValues().iterator();
		}

		public final int count()
		{
			return byId.size();
		}
	}
