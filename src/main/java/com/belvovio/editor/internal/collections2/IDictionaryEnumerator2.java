package com.belvovio.editor.internal.collections2;

/**
 * System.Collections.IDictionaryEnumerator: enumerates the entries of a dictionary.
 */
public interface IDictionaryEnumerator2 extends IEnumerator2 {

    AttributeEntry getEntry();

    Object getKey();

    Object getValue();
}
