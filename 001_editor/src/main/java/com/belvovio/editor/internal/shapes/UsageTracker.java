/*
 * Counts how often cell values are used, against a limit on the total. A few fixed values have
 * their own counters, and every pooled number shares the NumberValue2.INSTANCE counter. Other
 * values only add to an untracked total. Callers either select a value and then call increment or
 * addCount, or call incrementKey directly, and getMostUsedKey picks the key with the highest
 * count.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class UsageTracker
{
    private int limit;
    private int totalCount;
    private int untrackedCount;
    /**
     * Shared counter for pooled numbers, also stored under NumberValue2.INSTANCE.
     */
    private IntHolder numberCounter;
    private IntHolder currentCounter;
    private HashMap counters;

    public UsageTracker(int limit)
    {
        this.limit = limit;
        this.totalCount = 0;
        this.untrackedCount = 0;
        numberCounter = new IntHolder();
        counters = new HashMap(8);
        counters.put(NumberValue2.INSTANCE, numberCounter);
        counters.put(BlankValue.INSTANCE, new IntHolder());
        counters.put(BoolArrayItem.TRUE, new IntHolder());
        counters.put(BoolArrayItem.FALSE, new IntHolder());
        counters.put(ErrorValue.ERROR, new IntHolder());
    }

    public boolean isFull()
    {
        // A limit of zero or less reports full from the start.
        return totalCount >= limit;
    }

    public int getLimit()
    {
        return limit;
    }

    public CellValue select(CellValue value)
    {
        // A known key selects its own counter. A pooled number is redirected to the shared
        // counter, and the caller gets NumberValue2.INSTANCE back in its place.
        currentCounter = (IntHolder) counters.get(value);
        if (currentCounter != null)
        {
            // A negative count marks that a tracked counter is selected.
            untrackedCount = -1;
        }
        else
        {
            if (value.isNumber() && ((NumberValue2) value).isPooled())
            {
                currentCounter = numberCounter;
                return NumberValue2.INSTANCE;
            }
        }
        return value;
    }

    public void increment()
    {
        totalCount++;
        // A negative untrackedCount routes the count to the selected counter; otherwise the
        // untracked total grows.
        if (untrackedCount < 0)
        {
            currentCounter.value++;
        }
        else
        {
            untrackedCount++;
        }
    }

    public void addCount(int amount)
    {
        totalCount += amount;
        if (untrackedCount < 0)
        {
            currentCounter.value += amount;
        }
        else
        {
            untrackedCount += amount;
        }
    }

    public CellValue incrementKey(CellValue key)
    {
        totalCount++;
        Object obj = counters.get(key);
        if (obj != null)
        {
            ((IntHolder) obj).value++;
        }
        else
        {
            if (key.isNumber() && ((NumberValue2) key).isPooled())
            {
                numberCounter.value++;
                return NumberValue2.INSTANCE;
            }
        }
        return key;
    }

    public int getCount(CellValue key)
    {
        // Unknown keys give 0. Pooled numbers must be looked up as NumberValue2.INSTANCE, since
        // they have no entry of their own.
        Object obj = counters.get(key);
        if (obj != null)
        {
            return ((IntHolder) obj).value;
        }

        return 0;
    }

    public CellValue getMostUsedKey()
    {
        CellValue key = null;
        IntHolder max = null;

        // The starting candidate is either the selected counter with a null key or the blank
        // value's counter. Only strictly larger counts replace it, so ties keep the start, and
        // ties among the other keys depend on HashMap iteration order.
        if (untrackedCount < 0)
        {
            max = currentCounter;
        }
        else
        {
            key = BlankValue.INSTANCE;
            max = (IntHolder) counters.get(key);
        }

        for (Object obj : counters.keySet())
        {
            IntHolder value = (IntHolder) counters.get(obj);
            if (value.value > max.value)
            {
                key = (CellValue) obj;
                max = value;
            }
        }

        return key;
    }

}
