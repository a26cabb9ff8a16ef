/*
 * Keeps an ordered list of ImageFrame objects, supports adding, clearing, iteration and index
 * access, and returns the frame at a current position.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.util.Iterator;

public class FrameCollection implements Iterable<ImageFrame> {

    private final ArrayList frames = new ArrayList();
    private int position = 0;

    public int getCount() {
        return this.frames.size();
    }

    @Override
    public Iterator<ImageFrame> iterator() {
        return this.frames.javaIterator();
    }

    public void add(ImageFrame frame) {
        this.frames.addItem(frame);
    }

    public void clear() {
        this.frames.clear();
    }

    public ImageFrame getFrameAt(int i) {
        return (ImageFrame) this.frames.get_Item(i);
    }

    public ImageFrame getCurrentFrame() {
        return (ImageFrame) this.frames.get_Item(getCurrentIndex());
    }

    private int getCurrentIndex() {
        return checkIndex(position);
    }

    /**
     * Throws ArgumentException when index is at or beyond the count, so on an empty collection
     * even index 0 fails; only the upper bound is tested here.
     */
    private int checkIndex(int index) {

        if (index >= getCount()) {
            throw new ArgumentException("Position is out of range!");
        }

        return index;
    }
}
