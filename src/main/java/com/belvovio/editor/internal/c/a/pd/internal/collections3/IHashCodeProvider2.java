package com.belvovio.editor.internal.c.a.pd.internal.collections3;

/**
 * System.Collections.IHashCodeProvider: supplies the hash codes of keys.
 */
public interface IHashCodeProvider2 {

    int getHashCode(Object obj);
}
