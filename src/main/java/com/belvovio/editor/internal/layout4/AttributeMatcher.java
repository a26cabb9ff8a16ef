package com.belvovio.editor.internal.layout4;

/**
 * The namespace prefix of a type or attribute selector (CSS Namespaces): none given (DEFAULT),
 * the empty prefix "|x" (NO_NAMESPACE: elements or attributes in no namespace), "*|x"
 * (ANY_NAMESPACE), or a declared prefix bound to a namespace URI.
 */
final class AttributeMatcher
{
    /** No prefix written; a type selector then matches elements in any namespace. */
    static final AttributeMatcher DEFAULT = new AttributeMatcher(null, null);

    /** The empty prefix: no namespace. */
    static final AttributeMatcher NO_NAMESPACE = new AttributeMatcher("", "");

    /** The "*" prefix: any namespace. */
    static final AttributeMatcher ANY_NAMESPACE = new AttributeMatcher("*", null);

    private final String name;
    private final String namespaceUri;

    private AttributeMatcher(String name, String namespaceUri)
    {
        this.name = name;
        this.namespaceUri = namespaceUri;
    }

    /**
     * Gets the prefix as written: null when none was given, "" for "|x", "*" for "*|x".
     */
    String getName()
    {
        return name;
    }

    /**
     * True for the empty prefix (no namespace).
     */
    boolean isEmpty()
    {
        return name != null && name.length() == 0;
    }

    /**
     * True when a prefix other than "*" was written (the empty prefix included).
     */
    boolean isSpecified()
    {
        return name != null && !"*".equals(name);
    }

    /**
     * Tests an element's namespace URI against this prefix: DEFAULT and "*" accept any, the empty
     * prefix accepts no namespace only, a declared prefix its own URI.
     */
    boolean contains(String elementNamespaceUri)
    {
        if (!isSpecified())
            return true;
        String uri = elementNamespaceUri == null ? "" : elementNamespaceUri;
        return uri.equals(namespaceUri == null ? "" : namespaceUri);
    }

    /**
     * Writes a name with this prefix, "p|name"; the prefix is left out when it is the given
     * default one (for example no prefix at all).
     */
    String format(String localName, String defaultName)
    {
        if (name == null || name.equals(defaultName))
            return localName;
        return name + "|" + localName;
    }
}
