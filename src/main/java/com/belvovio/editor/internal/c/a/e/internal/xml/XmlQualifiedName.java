/*
 * Pair of local name and namespace URI, both non-null and fixed at construction, compared by value
 * with a hash computed once. The static parse helpers split a prefixed name at its first colon and
 * resolve the prefix through a namespace context or a reader, failing when a non-empty prefix has
 * no namespace.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class XmlQualifiedName {

    public static XmlQualifiedName EMPTY = new XmlQualifiedName();
    private String name;

    private String namespace;

    private int hash;

    public XmlQualifiedName() {
        this(StringHelper.EMPTY, StringHelper.EMPTY);
    }

    public XmlQualifiedName(String name) {
        this(name, StringHelper.EMPTY);
    }

    public XmlQualifiedName(String name, String namespace) {
        if (name == null) {
            name = StringHelper.EMPTY;
        }
        this.name = name;
        if (namespace == null) {
            namespace = StringHelper.EMPTY;
        }
        this.namespace = namespace;
        // Hash is the XOR of the two string hashes; a name equal to its namespace hashes to 0, and
        // equality still compares the strings.
        this.hash = this.name.hashCode() ^ this.namespace.hashCode();
    }

    public boolean isEmpty() {
        return this.name.length() == 0 && this.namespace.length() == 0;
    }

    public String getName() {
        return this.name;
    }

    public String getNamespace() {
        return this.namespace;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not an XmlQualifiedName, including null, compares unequal.
        return areEqual(this, obj instanceof XmlQualifiedName ? (XmlQualifiedName) obj : null);
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    @Override
    public String toString() {
        // Example: name "item" and namespace "urn:a" give "urn:a:item"; an empty namespace gives
        // "item".
        return StringHelper.equals(this.namespace, StringHelper.EMPTY) ? this.name : StringHelper.concat(new String[]{this.namespace, ":", this.name});
    }

    static XmlQualifiedName parseWithTable(String qualifiedName, NamespaceContext2 resolver, boolean resolveDefault) {
        int colonIndex = StringHelper.indexOf(qualifiedName, ':');
        // The prefix is looked up only when there is a colon or resolveDefault asks for the
        // default namespace; otherwise the namespace is empty. Example: "p:item" with p bound to
        // "urn:a" gives ("item", "urn:a").
        if (colonIndex >= 0 || resolveDefault) {
            String prefix = colonIndex < 0 ? StringHelper.EMPTY : StringHelper.substring(qualifiedName, 0, colonIndex);
            String localName = colonIndex < 0 ? qualifiedName : StringHelper.substring(qualifiedName, colonIndex + 1);
            String namespaceUri = resolver.lookupNamespace(prefix);
            // An unbound non-empty prefix throws ArgumentException; an unbound empty prefix means
            // no namespace.
            if (namespaceUri == null) {
                if (prefix.length() > 0) {
                    throw new ArgumentException("Invalid qualified name.");
                }
                namespaceUri = StringHelper.EMPTY;
            }
            return new XmlQualifiedName(localName, namespaceUri);
        }
        return new XmlQualifiedName(qualifiedName);
    }

    static XmlQualifiedName parse(String qualifiedName, XmlReader2 reader) {
        return parseWithReader(qualifiedName, reader, false);
    }

    static XmlQualifiedName parseWithReader(String qualifiedName, XmlReader2 reader, boolean resolveDefault) {
        int colonIndex = StringHelper.indexOf(qualifiedName, ':');
        if (colonIndex >= 0 || resolveDefault) {
            String lookupNamespace = reader.lookupNamespace(colonIndex < 0 ? StringHelper.EMPTY : StringHelper.substring(qualifiedName, 0, colonIndex));
            // Throws only for an unbound prefix of at least one character; other null lookups
            // reach the constructor, which stores empty.
            if (lookupNamespace == null && colonIndex > 0) {
                throw new ArgumentException("Invalid qualified name.");
            }
            return new XmlQualifiedName(colonIndex < 0 ? qualifiedName : StringHelper.substring(qualifiedName, colonIndex + 1), lookupNamespace);
        }
        return new XmlQualifiedName(qualifiedName);
    }

    public static boolean areEqual(XmlQualifiedName first, XmlQualifiedName second) {
        if (first == second) {
            return true;
        }
        // Hashes are compared first, so pairs with different hashes are rejected without comparing
        // strings.
        return (first == null || second == null) ? false : first.hash == second.hash && first.name.equals(second.name) && first.namespace.equals(second.namespace);
    }

    public static boolean areNotEqual(XmlQualifiedName first, XmlQualifiedName second) {
        return !areEqual(first, second);
    }
}
