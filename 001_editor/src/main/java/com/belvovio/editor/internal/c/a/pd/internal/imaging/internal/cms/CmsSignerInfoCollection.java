package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cms;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.ICollection2;

/**
 * Represents a strongly typed list of SignerInfo objects that can be accessed by index.
 */
public final class CmsSignerInfoCollection implements ICollection2 {

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    public CmsSignerInfo get(int index) {
        return (CmsSignerInfo) items.get(index);
    }

    @Override
    public Object getSyncRoot() {
        return items.getSyncRoot();
    }

    private GlyphList items;

    /**
     * Initializes a new instance of the CmsSignerInfoCollection class.
     */
    public CmsSignerInfoCollection() {
        items = new GlyphList();
    }

    /**
     * Adds a SignerInfo object to the CmsSignerInfoCollection.
     *
     * @param signerInfo
     *            The SignerInfo object to add to the end of the CmsSignerInfoCollection.
     */
    public void add(CmsSignerInfo signerInfo) {
        items.add(signerInfo);
    }

    /**
     * Copies the signer information elements from a CmsSignerInfoCollection to an array.
     *
     * @param array
     *            The one-dimensional array that is the destination of the elements copied from the
     *            CmsSignerInfoCollection. The array must have zero-based indexing.
     * @param index
     *            The zero-based index in the array at which copying begins.
     */
    @Override
    public void copyTo(ArrayUtils array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (index < 0 || index >= array.getLength()) {
            throw new ArgumentOutOfRangeException("index");
        }

        items.copyTo(array, index);
    }

    /**
     * A specialized version of the method which copies the signer information elements from a
     * CmsSignerInfoCollection to an array.
     *
     * @param array
     *            The one-dimensional array that is the destination of the elements copied from the
     *            CmsSignerInfoCollection. The array must have zero-based indexing.
     * @param index
     *            The zero-based index in the array at which copying begins.
     */
    public void copyTo(CmsSignerInfo[] array, int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (index < 0 || index >= array.length) {
            throw new ArgumentOutOfRangeException("index");
        }

        items.copyTo(ArrayUtils.wrap((Object) array), index);
    }

    /**
     * Returns an enumerator that iterates over a CmsSignerInfoCollection.
     *
     * @return An IEnumerator that can be used to iterate over the CmsSignerInfoCollection.
     */
    @Override
    public CmsSignerInfoIterator iterator() {
        return new CmsSignerInfoIterator(items);
    }
}
