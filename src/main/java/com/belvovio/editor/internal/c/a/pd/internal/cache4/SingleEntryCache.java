/*
 * Remembers one key and a copy of its values, so a repeated lookup of the same key avoids the
 * index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cache4;

public class SingleEntryCache
{
    private long key;
    private double[] values;
    
    /**
     * n is ignored; the buffer is sized by the first put.
     */
    public SingleEntryCache(final int n) {
        this.key = -1L;
        this.values = null;
    }
    
    public boolean tryGet(final long n, final double[] array) {
        // values is null until the first put, so the initial key of -1 never produces a hit.
        if (n == this.key && this.values != null) {
            System.arraycopy(this.values, 0, array, 0, array.length);
            return true;
        }
        return false;
    }
    
    /**
     * The buffer keeps the first array's length, so later arrays must not be longer.
     */
    public void put(final long key, final double[] array) {
        if (this.values == null) {
            this.values = new double[array.length];
        }
        this.key = key;
        System.arraycopy(array, 0, this.values, 0, array.length);
    }
}
