package com.belvovio.editor.internal.xml.dom;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Keeps one shared NameKey per pooled (namespace, local name, prefix) triple. This lets NameKey
 * compare parts by reference.
 */
class NameTable {
    /// <summary>The table of names.</summary>
    private Hashtable2 table = new Hashtable2();

    /// <summary>The pool of strings.</summary>
    private StringPool pool;

    /// <summary>The key instance.</summary>
    private NameKey probeKey = new NameKey(StringHelper.EMPTY, StringHelper.EMPTY, StringHelper.EMPTY);

    /// <summary>The name buffer.</summary>
    private char[] buffer;

    /// <summary>
    /// Initializes a new instance of the <see cref="T:NameTable"/> class.
    /// </summary>
    /// <param name="pool">The pool that contains strings.</param>
    public NameTable(StringPool pool) {

        this.pool = pool;
    }

    /// <summary>
    /// Builds the key for the specified name and namespace.
    /// </summary>
    /// <param name="namespaceUri">The namespace.</param>
    /// <param name="localName">Local name of the name.</param>
    /// <returns>The key.</returns>
    public String buildKey(String namespaceUri, String localName) {
                // With no namespace the local name is returned as given, without going through the
                // pool.
                if (namespaceUri == null || namespaceUri.length() == 0) {
                    return localName;
                }

                if (buffer == null) {
                    buffer = new char[20];
                }

                // Grows to the larger of the needed length and double the current size. With a
                // 20-char buffer, needing 45 gives 45 and needing 30 gives 40.
                if (buffer.length < namespaceUri.length() + localName.length() + 1) {
                    buffer = new char[Math.max(namespaceUri.length() + localName.length() + 1, buffer.length << 1)];
                }

                StringHelper.copyTo(namespaceUri, 0, buffer, 0, namespaceUri.length());
                // Key format is "namespace:local". For example "urn:x" and "a" give "urn:x:a", 7
                // chars.
                buffer[namespaceUri.length()] = ':';
                StringHelper.copyTo(localName, 0, buffer, namespaceUri.length() + 1, localName.length());

                // Only the first namespace+1+local chars are used. The rest of the buffer may hold
                // leftovers from earlier calls.
                return pool.internBuffer(buffer, 0, namespaceUri.length() + localName.length() + 1);
    }

    /// <summary>
    /// Gets the specified name from the table of names. A new name is added if required.
    /// </summary>
    /// <param name="namespaceUri">The namespace.</param>
    /// <param name="localName">Local name of the name.</param>
    /// <param name="prefix">The prefix.</param>
    /// <param name="isInterned">If <c>true</c> the name components are already in the pool.</param>
    /// <returns>The interned name.</returns>
    public NameKey intern(String namespaceUri, String localName, String prefix, boolean isInterned) {
        // Parts are pooled before the lookup so the reference comparison in NameKey.equals can
        // match stored keys.
        if (!isInterned) {
            namespaceUri = pool.intern(namespaceUri);
            localName = pool.intern(localName);
            prefix = pool.intern(prefix);
        }
        // Parts are pooled at this point, so the lookup skips its pool check.
        NameKey key = lookup(namespaceUri, localName, prefix, true);

        if (key == null) {
            key = new NameKey(namespaceUri, localName, prefix);
            // Key is stored as both key and value, so lookups return this canonical instance
            // rather than the probe.
            table.set(key, key);
        }

        return key;
    }

    /// <summary>
    /// Tries to get interned (cached) name from the table of names.
    /// If name is absent in the table of names then <c>null</c> is returned.
    /// </summary>
    /// <param name="namespaceUri">The namespace.</param>
    /// <param name="localName">Local name of the name.</param>
    /// <param name="prefix">The prefix.</param>
    /// <param name="isInterned">If <c>true</c> the name components are already in the pool.</param>
    /// <returns>The interned name or <c>null</c> if the name is absent in the table.</returns>
    public NameKey find(String namespaceUri, String localName, String prefix, boolean isInterned) {
        return lookup(namespaceUri, localName, prefix, isInterned);
    }

    /// <summary>
    /// Looks the specified name up in the lookup table.
    /// </summary>
    /// <param name="localName">Local name of the name.</param>
    /// <param name="namespaceUri">The namespace.</param>
    /// <param name="prefix">The prefix.</param>
    /// <param name="isInterned">If <c>true</c> the name components are already in the pool.</param>
    private NameKey lookup(String namespaceUri, String localName, String prefix, boolean isInterned) {
        if (!isInterned) {
            // If any part is absent from the pool, no stored key can contain it. Null is returned
            // without probing the table.
            if (pool.find(namespaceUri) == null || pool.find(localName) == null || pool.find(prefix) == null) {
                return null;
            }
        }

        // The probe is overwritten on every call. Only the stored instance ever leaves this
        // method.
        probeKey.setParts(namespaceUri, localName, prefix);

        Object result = table.lookup(probeKey);

        return result instanceof NameKey ? (NameKey)result : null;
    }
}
