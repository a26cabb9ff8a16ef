/*
 * Keeps an ordered list of ImageFrame objects together with a current-position cursor. List
 * operations pass straight to the underlying ArrayList, while getCurrent, setCurrent and
 * getCurrentIndex read the cursor and re-check it against the size on each call. Because the check
 * runs on reads, the cursor can go stale after clear or insertAt without error until it is next
 * used.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.collections2.ArrayList;

import java.util.Iterator;

public class  FrameCollection implements Iterable<ImageFrame> {
    private final ArrayList frames = new ArrayList();
    /**
     * Starts at 0, so on an empty collection getCurrent and getCurrentIndex throw
     * ArgumentException until a frame is added.
     */
    private int currentIndex;

    public FrameCollection() {
        currentIndex = 0;

    }

    public int size() {
        return frames.size();
    }

    /**
     * The cursor is not shifted: with [A, B] and the cursor at 1 on B, insertAt(X, 0) gives [X, A,
     * B] and the current frame becomes A.
     */
    public void insertAt(ImageFrame item, int index) {
        frames.insertItem(index, item);
    }

    @Override
    public Iterator<ImageFrame> iterator() {
        return frames.iterator();
    }

    public void add(ImageFrame item) {
        frames.addItem(item);
    }

    public void clear() {
        frames.clear();
    }

    public boolean contains(ImageFrame item) {
        return frames.contains(item);
    }

    public int indexOf(ImageFrame item) {
        return frames.indexOf(item);
    }

    public ImageFrame get(int index) {
        return (ImageFrame)((ImageFrame)frames.get_Item(index));
    }

    public ImageFrame getCurrent() {
        return (ImageFrame)((ImageFrame)frames.get_Item(getValidIndex()));
    }

    /**
     * Replaces the frame at the cursor; it does not move the cursor to value.
     */
    public void setCurrent(ImageFrame value) {
        frames.set_Item(getValidIndex(), value);
    }

    public int getCurrentIndex() {
        return getValidIndex();
    }

    public void setCurrentIndex(int value) {
        currentIndex = checkIndex(value);
    }

    private int getValidIndex()
    {
        return checkIndex(currentIndex);
    }

    private int checkIndex(int index)
    {
        // Only the upper bound is tested, so any index below size() passes.
        if(index >= size()) {
            throw new ArgumentException("Position is out of range!");
        }

        return index;
    }
}
