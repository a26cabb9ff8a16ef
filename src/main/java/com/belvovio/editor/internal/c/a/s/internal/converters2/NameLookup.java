package com.belvovio.editor.internal.c.a.s.internal.converters2;

/**
 * Two-way lookup between integer ids and string keys.
 */
public interface NameLookup {
    /// Returns name of the entity that has the specified id.
    ///
    /// <param name="id">The id of the entity.</param>
    /// <returns>The name of the entity.</returns>
    String nameAt(int id);

    int indexOf(String key);

    boolean tryIndexOf(String key, int[] value);
}
