package com.belvovio.editor.internal.c.a.pd.internal.collections3;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * System.Collections.ICollection: a sized sequence that copies itself into an array.
 */
public interface ICollectionView<T> extends IEnumerable2<T> {

    int size();

    boolean isSynchronized();

    Object getSyncRoot();

    void copyTo(Array2 array, int index);
}
