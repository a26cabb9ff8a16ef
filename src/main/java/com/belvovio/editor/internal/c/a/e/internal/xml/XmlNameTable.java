package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * A table of atomized names: equal strings added to one table come back as one instance.
 */
public abstract class XmlNameTable {

    public abstract String add(String name);

    public abstract String get(String name);
}
