/*
 * Keeps an ordered list of ImageFrame objects and a current position. The position is checked
 * against the count each time it is set or read.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

import java.util.Iterator;

public class FrameCollection implements Iterable<ImageFrame>
{
    private final ArrayList frames = new ArrayList();
    private int position = 0;

    public int getCount()
    {
        return frames.size();
    }

    @Override
    public Iterator<ImageFrame> iterator() {
        return frames.iterator();
    }

    public void add(ImageFrame frame) {
        frames.addItem(frame);
    }

    /**
     * Resets each frame's IIOMetadata before dropping all frames, so frames still held elsewhere
     * lose their metadata state too. The position is not reset, so getCurrentIndex throws until a
     * valid position exists again.
     */
    public void clearFrames()
    {
        for (int i = 0; i < frames.size(); i++)
        {
            if (((ImageFrame) frames.get(i)).getMetadata() != null) {
                ((ImageFrame)frames.get(i)).getMetadata().reset();
            }
        }
        frames.clear();
    }

    public ImageFrame getFrame(int index)
    {
        return (ImageFrame) frames.get_Item(index);
    }

    public ImageFrame getCurrentFrame()
    {
        return (ImageFrame) frames.get_Item(checkedPosition());
    }

    public int getCurrentIndex() {
        return checkedPosition();
    }

    public void setCurrentIndex(int value)
    {
        position = checkPosition(value);
    }
    private int checkedPosition(){
        return checkPosition(position);
    }

    /**
     * Rejects only positions at or above the count. With 3 frames, 3 throws ArgumentException and
     * 2 is accepted.
     */
    private int checkPosition(int position) {
        if (position >= getCount())
            throw new ArgumentException("Position is out of range!");
        return position;
    }
}
