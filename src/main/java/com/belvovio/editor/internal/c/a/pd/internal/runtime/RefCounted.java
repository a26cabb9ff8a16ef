package com.belvovio.editor.internal.c.a.pd.internal.runtime;

/**
 * An object that counts the references held to it, as RefCountedObject does; Handler adds one
 * reference and RefCountMarshal releases it.
 */
public interface RefCounted {
    int getRefCount();

    int addRef();

    long removeRef();
}
