package com.belvovio.editor.internal.collections2;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * System.Collections.ICollection: a sized sequence that copies itself into an array.
 */
public interface ICollection2<T> extends ICollection3<T> {

    int size();

    boolean isSynchronized();

    Object getSyncRoot();

    void copyTo(Array2 array, int index);
}
