/*
 * Adds no members; it only gives the generic Dictionary a separate type name.
 */
package com.belvovio.editor.internal.c.a.cd;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class NonGenericDictionary<K, V> extends Dictionary<K, V> {}
