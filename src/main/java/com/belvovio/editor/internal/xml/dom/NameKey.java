package com.belvovio.editor.internal.xml.dom;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;

/**
 * Interned XML name made of namespace, local name and prefix. Instances are meant to be shared
 * through NameTable, so equality can rely on string identity.
 */
class NameKey {
    /// <summary>Namespace part of the name.</summary>
    public String namespaceUri;

    /// <summary>Local part of the name.</summary>
    public String localName;

    /// <summary>Prefix of the name.</summary>
    public String prefix;

    /// <summary>Hash code that corresponds to the name.</summary>
    public int hash;

    /// <summary>
    /// Initializes a new instance of the <see cref="T:NameKey" /> class.
    /// </summary>
    /// <param name="namespaceUri">The namespace URI.</param>
    /// <param name="localName">Local name of the name.</param>
    /// <param name="prefix">Prefix of the name.</param>
    public NameKey(String namespaceUri, String localName, String prefix) {
        setParts(namespaceUri, localName, prefix);
    }

    /// <summary>
    /// Sets the parts of the name.
    /// </summary>
    /// <param name="namespaceUri">The namespace URI.</param>
    /// <param name="localName">Local name of the name.</param>
    /// <param name="prefix">Prefix of the name.</param>
    public void setParts(String namespaceUri, String localName, String prefix) {
        this.namespaceUri = namespaceUri;
        this.localName = localName;
        this.prefix = prefix;
        // localName and namespaceUri must be non-null. An empty namespace adds nothing to the
        // hash. The prefix is left out, so keys differing only by prefix share a hash, and equals
        // tells them apart.
        this.hash = localName.hashCode() + (namespaceUri.length() > 0 ? namespaceUri.hashCode() : 0);
    }

    /// <summary>
    /// Compares one name key with another and identifies whether the keys match.
    /// </summary>
    /// <param name="anObject">The object to test.</param>
    /// <returns>
    ///   <c>true</c> if the specified object is equal to this instance; otherwise, <c>false</c>.
    /// </returns>
    @Override
    public boolean equals(Object anObject) {
        NameKey other = anObject instanceof NameKey ? (NameKey)anObject : null;

        // Parts compare by reference, not by text. Equal text held in different string instances
        // does not match, so parts must come from the same pool. The hash check rejects most
        // mismatches first.
        return other != null &&
            other.hash == hash &&
            ReferenceHelper.referenceEquals(other.localName, localName) &&
            ReferenceHelper.referenceEquals(other.prefix, prefix) &&
            ReferenceHelper.referenceEquals(other.namespaceUri, namespaceUri);
    }

    /// <summary>
    /// Returns a hash code for this instance.
    /// </summary>
    /// <returns>
    /// A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
    /// </returns>
    @Override
    public int hashCode() {
        return hash;
    }

    private String qualifiedName;

    /// <summary>
    /// Gets the qualified name of this instance.
    /// </summary>
    /// <param name="nameTable">The name table that builds qualified names.</param>
    /// <returns>Qualified representation of this instance.</returns>
    public String getQualifiedName(NameTable nameTable) {
        // Computed on the first call and reused. Later calls with another table, or after
        // setParts, return the cached value.
        if (qualifiedName == null) {
            qualifiedName = nameTable.buildKey(namespaceUri, localName);
        }

        return qualifiedName;
    }
}
