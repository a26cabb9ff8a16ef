package com.belvovio.editor.internal.crypto.internal.cms;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.util.Iterator;

/// <summary>
/// Represents a collection of SignerInfo objects.
/// </summary>
public final class SignerInfoCollection implements ICollection2 {
    private ArrayList items = new ArrayList();

    /// <summary>
    /// Initializes a new instance of the SignerInfoCollection class.
    /// </summary>
    public SignerInfoCollection() {
    }

    /// <summary>
    /// Gets a value that indicates whether access to the SignerInfoCollection object is synchronized (thread safe).
    /// </summary>
    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return items.getSyncRoot();
    }

    @Override
    public int size() {
        return items.size();
    }

    /// <summary>
	  /// Adds a SignerInfo object to a SignerInfoCollection object.
	  /// </summary>
	  /// <param name="signerInfo">The SignerInfo object to add.</param>
    public void add(SignerInfo signerInfo) {
        items.addItem(signerInfo);
    }

    @Override
    public void copyTo(Array2 array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0 || index >= array.getLength()) {
            throw new ArgumentOutOfRangeException("index");
        }
        items.copyTo(array, index);
    }

    public SignerInfoEnumerator getEnumerator() {
        return new SignerInfoEnumerator(items);
    }

    public IEnumerator2 enumerator() {
        return getEnumerator();
    }

    @Override
    public IEnumerator2 iterator() {
        return getEnumerator();
    }
}
