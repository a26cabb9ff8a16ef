/*
 * Keeps colour results computed for input samples in a quantized store so they need not be
 * computed again: each input array is reduced to a long key, and its output values are packed as
 * one byte each into fixed-size byte blocks. The mode is fixed at construction. A primary or a
 * secondary index maps each key to the entry number, and locateBlock turns that number into a
 * block and an offset. A one-entry cache holds the most recent result and is checked before either
 * index. Once the entry count passes maxEntries, the blocks and both indexes are discarded and
 * numbering restarts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cache4;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public class SampleCache
{
    private static final int DEFAULT_COMPONENTS = 3;
    /**
     * Maps primary keys to entry numbers; used only when useSecondaryIndex is false.
     */
    private Dictionary2<Long, Integer> primaryIndex;
    /**
     * Maps secondary keys to entry numbers; used only when useSecondaryIndex is true.
     */
    private Dictionary2<Long, Integer> secondaryIndex;
    /**
     * Shared by both modes; reset() leaves it alone, so its last entry stays readable after the
     * store is cleared.
     */
    private SingleEntryCache singleEntryCache;
    private GenericList<byte[]> blocks;
    /**
     * Bytes per block, 1024 times components, so each block holds exactly 1024 entries.
     */
    private int blockBytes;
    private int components;
    /**
     * Number of the last stored entry; -1 means the store is empty.
     */
    private int currentIndex;
    private int maxEntries;
    // Inputs with more than four values are keyed through the secondary index.
    private boolean useSecondaryIndex;
    
    public SampleCache() {
        // The default input count of 4 selects the primary index.
        this(4, 3);
    }
    
    public SampleCache(final int n) {
        this(4, n);
    }
    
    public SampleCache(final int inputCount, final int components) {
        this.primaryIndex = new Dictionary2<Long, Integer>();
        this.secondaryIndex = new Dictionary2<Long, Integer>();
        this.currentIndex = -1;
        this.blocks = new GenericList<byte[]>();
        this.singleEntryCache = null;
        this.maxEntries = 300000;
        this.useSecondaryIndex = false;
        this.components = components;
        if (this.singleEntryCache == null) {
            this.singleEntryCache = new SingleEntryCache(this.components);
        }
        this.blockBytes = 1024 * this.components;
        if (inputCount > 4) {
            this.useSecondaryIndex = true;
        }
        // Assigns a fresh block list, so the store starts with no blocks.
        this.reset();
    }
    
    private void reset() {
        this.currentIndex = -1;
        this.blocks = new GenericList<byte[]>();
        this.primaryIndex.clear();
        this.secondaryIndex.clear();
    }
    
    /**
     * Fills array2 and returns true on a hit; on a miss returns false and array2 may be left
     * unchanged.
     */
    public boolean tryLookup(final double[] array, final double[] array2) {
        if (!this.useSecondaryIndex) {
            return this.lookupPrimary(array, array2);
        }
        return this.lookupSecondary(array, array2);
    }
    
    public void store(final double[] array, final double[] array2) {
        if (!this.useSecondaryIndex) {
            this.storePrimary(array, array2);
        }
        else {
            this.storeSecondary(array, array2);
        }
    }
    
    /**
     * Reads array2.length bytes from the entry's offset, so the output array is expected to be
     * components long. Each byte decodes as (b & 0xFF) / 255.0, giving 127 → about 0.498.
     */
    private boolean lookupPrimary(final double[] array, final double[] array2) {
        final long primaryKey = NumberFormatter.primaryKey(array);
        int n = 0;
        if (this.singleEntryCache.tryGet(primaryKey, array2)) {
            return true;
        }
        final Integer[] array3 = { n };
        final boolean tryGetValue = this.primaryIndex.tryGetValue(primaryKey, array3);
        final int intValue = array3[0];
        if (tryGetValue) {
            int n2 = 0;
            byte[] array4 = null;
            final byte[][] array5 = { array4 };
            final int[] array6 = { n2 };
            this.locateBlock(intValue, array5, array6);
            array4 = array5[0];
            n2 = array6[0];
            for (int i = 0; i < array2.length; ++i) {
                array2[i] = (array4[n2 + i] & 0xFF) / 255.0;
            }
            // Refreshes the one-entry cache so that repeating the same lookup skips the index.
            this.singleEntryCache.put(primaryKey, array2);
            return true;
        }
        final Object array7 = null;
        return false;
    }
    
    private boolean lookupSecondary(final double[] array, final double[] array2) {
        final long secondaryKey = NumberFormatter.secondaryKey(array);
        int n = 0;
        if (this.singleEntryCache.tryGet(secondaryKey, array2)) {
            return true;
        }
        final Integer[] array3 = { n };
        final boolean tryGetValue = this.secondaryIndex.tryGetValue(secondaryKey, array3);
        final int intValue = array3[0];
        if (tryGetValue) {
            int n2 = 0;
            byte[] array4 = null;
            final byte[][] array5 = { array4 };
            final int[] array6 = { n2 };
            this.locateBlock(intValue, array5, array6);
            array4 = array5[0];
            n2 = array6[0];
            for (int i = 0; i < Array2.wrap(array2).getLength(); ++i) {
                array2[i] = (array4[n2 + i] & 0xFF) / 255.0;
            }
            this.singleEntryCache.put(secondaryKey, array2);
            return true;
        }
        final Object array7 = null;
        return false;
    }
    
    /**
     * Values are expected in 0 to 1 and are truncated, not rounded: 0.5 × 255 = 127.5 is stored as
     * 127. A value of 1.0 is stored as byte -1, which reads back as 255 → 1.0.
     */
    private void storePrimary(final double[] array, final double[] array2) {
        final long primaryKey = NumberFormatter.primaryKey(array);
        // With maxEntries 300000, indices 0 to 300000 are filled, and the next store clears
        // everything and reuses index 0.
        if (this.currentIndex >= this.maxEntries) {
            this.reset();
        }
        ++this.currentIndex;
        int n = 0;
        byte[] array3 = null;
        final byte[][] array4 = { array3 };
        final int[] array5 = { n };
        this.locateBlock(this.currentIndex, array4, array5);
        array3 = array4[0];
        n = array5[0];
        for (int i = 0; i < array2.length; ++i) {
            array3[n + i] = (byte)(array2[i] * 255.0);
        }
        // Only the index lookup finds this entry; earlier entries stay in their blocks until a
        // reset.
        this.primaryIndex.addItem(primaryKey, this.currentIndex);
        this.singleEntryCache.put(primaryKey, array2);
    }
    
    private void storeSecondary(final double[] array, final double[] array2) {
        final long secondaryKey = NumberFormatter.secondaryKey(array);
        if (this.currentIndex >= this.maxEntries) {
            this.reset();
        }
        ++this.currentIndex;
        int n = 0;
        byte[] array3 = null;
        final byte[][] array4 = { array3 };
        final int[] array5 = { n };
        this.locateBlock(this.currentIndex, array4, array5);
        array3 = array4[0];
        n = array5[0];
        for (int i = 0; i < Array2.wrap(array2).getLength(); ++i) {
            array3[n + i] = (byte)(array2[i] * 255.0);
        }
        this.secondaryIndex.addItem(secondaryKey, this.currentIndex);
        this.singleEntryCache.put(secondaryKey, array2);
    }
    
    // Finds the block holding the given entry and the entry's byte offset in it, adding blocks as needed.
    private void locateBlock(final int n, final byte[][] array, final int[] array2) {
        // With components 3 and n 1500: 4500 / 3072 gives block 1. The offset is then 4500 − 3072
        // = 1428.
        final int blockIndex = n * this.components / this.blockBytes;
        // Appends empty blocks until blockIndex exists, so writing the next entry number grows the
        // list by at most one block.
        while (blockIndex >= this.blocks.size()) {
            this.blocks.addItem(new byte[this.blockBytes]);
        }
        array2[0] = n * this.components - this.blockBytes * blockIndex;
        array[0] = this.blocks.get_Item(blockIndex);
    }
}
