/*
 * Keeps doubles in a growable array, where size counts the slots in use. A growth value below 1,
 * the default of the one-argument constructor, makes full appends double the array.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.i.internal.arrays2.ArrayFiller;

class DoubleList 
{
    private double[] values;

    private int size = 0; // number of elements in use
    private int growth = 0;
    
    public DoubleList(int initialSize, int growth)
    {
        this.values = new double[initialSize];
        this.growth = growth;
    }

    DoubleList(int value)
    {
        this.values = new double[value];
    }

    public int count()
    {
        return size;
    }

    public void add(double item)
    {
        if (size == values.length)
        {
            // With growth 0 and 4 items the array grows to 8; with growth 3 it grows to 7.
            int grow = growth < 1 ? size : growth;
            double[] bigger = new double[size + grow];
            System.arraycopy(values, 0, bigger, 0, size);
            values = bigger;
        }

        values[size++] = item;
    }
    
    public void addRepeated(double item, int count)
    {
        if (size + count > values.length)
        {
            
            // The step is raised by count when it is not larger than count. For example, size 4,
            // capacity 4, growth 0 and count 10 give a step of 14 and 18 slots.
            int grow = growth < 1 ? size : growth;
            if (grow <= count)
            {
                grow += count;
            }
            double[] bigger = new double[size + grow];
            System.arraycopy(values, 0, bigger, 0, size);
            values = bigger;            
        }

        ArrayFiller.fill(values, size, size + count, item);

        size += count;
    }

    public double get(int index)
    {
        return values[index];
    }

    /**
     * Accepts an index from 0 to size; later items shift one place right.
     */
    void insert(int index, double item)
    {
        ensureCapacity(1);
        if (index < size)
        {
            System.arraycopy(values, index, values, index + 1, size - index);
        }

        values[index] = item;        
        size++;
    }

    void ensureCapacity(int extraCount)
    {
        int required = size + extraCount;
        if (required > values.length)
        {
            // Grows to twice the required count; for example, 8 items, capacity 8 and one extra
            // give 18.
            double[] bigger = new double[(required<<1)];
            System.arraycopy(values, 0, bigger, 0, size);
            values = bigger;
        }
    }
 
    /**
     * Returns the backing array itself, including unused slots past count; any later growth
     * replaces it.
     */
    public double[] getValues()
    {
        return values;
    }
}
