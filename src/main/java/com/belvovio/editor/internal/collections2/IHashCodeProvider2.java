package com.belvovio.editor.internal.collections2;

/**
 * System.Collections.IHashCodeProvider: supplies the hash codes of keys.
 */
public interface IHashCodeProvider2 {

    int getHashCode(Object obj);
}
