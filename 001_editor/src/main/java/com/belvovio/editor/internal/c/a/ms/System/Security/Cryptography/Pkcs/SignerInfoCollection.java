/*
 * Holds SignerInfo entries in an internal list that grows through add and is read by index, by
 * enumeration or by copying into an array. The typed copyTo wraps a plain SignerInfo array and
 * runs the same argument checks as the Array2 overload before passing the copy to the list.
 */
package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.cms.SignerInfo;

public final class SignerInfoCollection implements ICollection2 {
    /**
     * Backing store for every accessor. The enumerator built by iterator walks this same list.
     */
    private ArrayList _list = new ArrayList();

    @Override
    public int size() {
        return _list.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    public SignerInfo get_Item(int index) {
        // The cast cannot fail for entries put in through add, because the list is private and add
        // accepts only SignerInfo.
        return (SignerInfo) (_list.get_Item(index));
    }

    @Override
    public Object getSyncRoot() {
        return _list.getSyncRoot();
    }

    public void add(SignerInfo value) {
        _list.addItem(value);
    }

    @Override
    public void copyTo(Array2 array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        // The index must fall inside the target array, so an empty target array is rejected even
        // when the collection is empty. For a 3-slot array, index 3 or -1 throws.
        if ((index < 0) || (index >= array.getLength())) {
            throw new ArgumentOutOfRangeException("index");
        }

        _list.copyTo(array, index);
    }

    public void copyTo(SignerInfo[] array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if ((index < 0) || (index >= array.length)) {
            throw new ArgumentOutOfRangeException("index");
        }

        _list.copyTo(Array2.wrap(array), index);
    }

    @Override
    public SignerInfoEnumerator iterator() {
        return new SignerInfoEnumerator(_list);
    }
}
