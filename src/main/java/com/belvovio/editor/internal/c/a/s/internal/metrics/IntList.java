/*
 * Growable list of int values kept in the first count slots of a backing array that starts with 16
 * slots and doubles when full. add appends and returns the new item's index. get is bounds-checked
 * against count rather than the array length, and toString joins items with single spaces.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class IntList {
    private int[] items = new int[16];
    private int count;

    /**
     * Any value below count throws. A value of zero or less on an empty list swaps in a fresh
     * 16-slot array instead of a zero-length one.
     */
    public void setCapacity(int value) {
        if (value != items.length) {
            if (value < count) {
                throw new ArgumentOutOfRangeException("value");
            }

            if (value > 0) {
                int[] newItems = new int[value];
                if (count > 0) {
                    ArrayHelper2.copy(ArrayHelper2.wrap(items), 0, ArrayHelper2.wrap(newItems), 0, count);
                }

                items = newItems;
            } else {
                items = new int[16];
            }
        }
    }

    public int getCount() {
        return count;
    }


    public int get(int index) {
        if (index < 0 || index >= count) {
            throw new ArgumentOutOfRangeException("index");
        }

        return items[index];
    }

    public int add(int item) {
        if (count == items.length) {
            ensureCapacity(count + 1);
        }

        items[count] = item;
        return count++;
    }

    private void ensureCapacity(int min) {
        if (items.length < min) {
            // Doubling from 16 gives 32 on the 17th add; min is used only when doubling falls
            // short of it.
            int newCapacity = items.length == 0 ? 16 : items.length * 2;
            if (newCapacity < min) {
                newCapacity = min;
            }

            setCapacity(newCapacity);
        }
    }


    @Override
    public String toString() {

        TextBuilder2 builder = new TextBuilder2();


        for (int i = 0; i < getCount(); i++) {
            builder.append(get(i));
            if (i < getCount() - 1) {
                builder.append(" ");
            }
        }
        return builder.toString();

    }
}
