/*
 * An immutable value for one relationship, holding its id, type, target and external flag. The
 * constructor rejects a null id, type or target through ArgumentGuard.
 */
package com.belvovio.editor.internal.c.a.s.internal.opc;

import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;

public class Relationship
	{
		private final String id;
		private final String type;
		private final String target;
		/**
		 * PartRelationships sets this flag for targets that are not resolved against the owner
		 * part, where rooted paths become file URIs instead.
		 */
		private final boolean external;

		public Relationship(String id, String type, String target, boolean external)
		{
			ArgumentGuard.checkNotNull(id, "");
			ArgumentGuard.checkNotNull(type, "type");
			ArgumentGuard.checkNotNull(target, "target");

			this.id = id;
			this.target = target;
			this.type = type;
			this.external = external;
		}

		public final String getId()
		{
			return id;
		}

		public final String getType()
		{
			return type;
		}

		public final String getTarget()
		{
			return target;
		}

		public final boolean isExternal()
		{
			return external;
		}
	}
