package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A PDF name object (/Type, /Filter ...). Names are kept in one table, so fromName gives the same
 * instance for the same text and names may be compared by identity as well as with equals.
 */
public final class CosName extends PdfNull {
    private static final ConcurrentHashMap<String, CosName> NAMES = new ConcurrentHashMap<String, CosName>();

    public static final CosName ANNOTS = fromName("Annots");
    public static final CosName FILTER = fromName("Filter");
    public static final CosName FLATE_DECODE = fromName("FlateDecode");
    public static final CosName OUTLINES = fromName("Outlines");
    public static final CosName PARENT = fromName("Parent");
    public static final CosName TYPE = fromName("Type");

    private final String name;

    private CosName(String name) {
        this.name = name;
    }

    /**
     * The name object of the given text (without the leading slash).
     */
    public static CosName fromName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name");
        }
        return NAMES.computeIfAbsent(name, CosName::new);
    }

    /**
     * The text of the name, without the leading slash.
     */
    public final String stream() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CosName && ((CosName) obj).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "/" + this.name;
    }
}
