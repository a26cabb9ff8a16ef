package com.belvovio.editor.internal.c.a.s.internal.naming;

/**
 * Base of the tables that give the name of each code of an enumeration (operator codes, accessor
 * types); a code outside the table is rejected by the subclass.
 */
public abstract class NameMappings {
    public abstract String getName(int value);
}
