/*
 * Answers canAllocate by actually allocating the requested bytes and then releasing them;
 * allocateBytes just returns a new array.
 */
package com.belvovio.editor.internal.c.a.s.internal.allocation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class StandardAllocator implements Allocator {

    @Override
    public final boolean canAllocate(long size) {
        byte[] data;
        boolean result = false;
        int maxArraySize = 0x7FFFFFFE;
        IGenericList<byte[]> arrays = new List<byte[]>();
        try {
            // Sizes above 0x7FFFFFFE are split into chunks that are all held at once, so the whole
            // amount must fit together; 3,000,000,000 becomes 2,147,483,646 plus 852,516,354. A
            // size of zero or less skips the loop and reports true.
            while (size > 0) {
                long castSize = size;
                if (castSize > maxArraySize) {
                    castSize = TypeHelper.toLongChecked(maxArraySize, 9);
                }

                size -= castSize;
                data = new byte[(int) castSize];
                arrays.addItem(data);
            }

            result = true;
        } catch (OutOfMemoryError ex) {
            result = false;
        } finally {
            // Clearing the list slots drops the references on both outcomes, leaving the probe
            // chunks for garbage collection.
            int count = arrays.size();
            for (int i = count - 1; (i >= 0); i--) {
                arrays.set_Item(i, null);
            }
        }
        return result;
    }

    @Override
    public byte[] allocateBytes(int size) {
        return new byte[size];
    }

}
