/*
 * Holds one principal kind with an enabled flag and four text fields (name, alias, description,
 * title), plus static lookups over a fixed table of entries. Each lookup walks the table in order
 * and returns the first entry whose field matches the argument, or null if none does. Alias has no
 * lookup. Instances are mutable through their setters, so a change made to an entry in the table
 * changes what later lookups find.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.principal;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class SecurityEntry 
{		
	private PrincipalKind kind;
	private boolean enabled;
	private String name;
	private String alias;
	private String description;
	private String title;

	/**
	 * Shared table searched by all four find methods; its order decides which entry wins when
	 * several entries match.
	 */
	private static final SecurityEntry[] ENTRIES = new SecurityEntry[]
	{
	};

        public PrincipalKind getKind() {
            return kind;
        }

        public void setKind(PrincipalKind kind) {
            this.kind = kind;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        
	public static SecurityEntry findByKind(PrincipalKind kind)
	{
		for (SecurityEntry entry : ENTRIES)
		{
			// Compares by reference identity, not equals, so only the same kind object matches.
			if (entry.getKind() == kind)
                            return entry;
		}
		return null;
	}

	public static SecurityEntry findByName(String name)
	{
		for (SecurityEntry entry : ENTRIES)
		{
			// Calls the static StringUtils.areEqual rather than calling equals on the entry's
			// name, so the comparison is not made through the entry's field directly.
			if (StringUtils.areEqual(entry.getName(), name))
                            return entry;
		}
		return null;
	}

	public static SecurityEntry findByDescription(String description)
	{
		for (SecurityEntry entry : ENTRIES)
		{
			if (StringUtils.areEqual(entry.getDescription(), description))
                            return entry;
		}
		return null;
	}

	public static SecurityEntry findByTitle(String title)
	{
		for (SecurityEntry entry : ENTRIES)
		{
			if (StringUtils.areEqual(entry.getTitle(), title))
                            return entry;
		}
		return null;
	}
}
