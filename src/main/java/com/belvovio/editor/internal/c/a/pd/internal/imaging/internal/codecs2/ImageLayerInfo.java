/*
 * Mutable record made of a StyledRun list, a bounding box (minX, minY, maxX, maxY), a height,
 * processed and pending counts, and a cursor. Width, capacity and the total count are fixed by the
 * constructor. Everything else is set through setters and cleared by reset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class ImageLayerInfo
{
    private int layerCount;
    private ObjectList<StyledRun> items;
    private int width;
    private int height;
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;
    private int processedCount;
    private int pendingCount;
    private int cursor;
    private int capacity;

    public ImageLayerInfo(int width, int capacity, int count)
    {
        this.width = width;
        this.capacity = capacity;
        this.items = new ObjectList<StyledRun>();
        this.layerCount = count;
    }

    public ObjectList<StyledRun> getItems()
    {
        return items;
    }

    public int getWidth()
    {
        return this.width;
    }

    public int getHeight()
    {
        return this.height;
    }

    public void setHeight(int value)
    {
        this.height = value;
    }

    public int getMinX()
    {
        return this.minX;
    }

    public void setMinX(int value)
    {
        this.minX = value;
    }

    public int getMinY()
    {
        return this.minY;
    }

    public void setMinY(int value)
    {
        this.minY = value;
    }

    public int getMaxX()
    {
        return this.maxX;
    }

    public void setMaxX(int value)
    {
        this.maxX = value;
    }

    public int getMaxY()
    {
        return this.maxY;
    }

    public void setMaxY(int value)
    {
        this.maxY = value;
    }

    public int getProcessedCount()
    {
        return this.processedCount;
    }

    public void setProcessedCount(int value)
    {
        this.processedCount = value;
    }

    public int getPendingCount()
    {
        return this.pendingCount;
    }

    public void setPendingCount(int value)
    {
        this.pendingCount = value;
    }

    public int getCursor()
    {
        return this.cursor;
    }

    public void setCursor(int value)
    {
        this.cursor = value;
    }

    public int getCapacity()
    {
        return this.capacity;
    }

    /**
     * How much of the construction count is not yet processed. Example: a count of 8 with
     * processedCount 3 gives 5. The result is negative if processedCount is set above the count.
     */
    public final int getRemaining()
    {
        return layerCount - processedCount;
    }

    /**
     * Clears the changing state but keeps width, capacity and the construction count, so
     * getRemaining returns the full count again.
     */
    void reset()
    {
        minX = minY = height = maxX = maxY = processedCount = cursor = pendingCount = 0;
        // A new list replaces the old one. Any list obtained earlier from getItems keeps its
        // contents but is no longer this object's list.
        items = new ObjectList<StyledRun>();
    }
}
