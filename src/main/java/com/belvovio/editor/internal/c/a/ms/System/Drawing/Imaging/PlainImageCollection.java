package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of an image, with the index of the active one (Image.selectActiveFrame).
 */
public final class PlainImageCollection
{
    private final List<PlainImage> images = new ArrayList<PlainImage>();
    private int currentImageIndex;

    public void add(PlainImage image)
    {
        images.add(image);
    }

    /**
     * Removes every frame; the first frame added afterwards becomes the active one.
     */
    public void clear()
    {
        images.clear();
        currentImageIndex = 0;
    }

    public int getCount()
    {
        return images.size();
    }

    /**
     * The active frame, or null when there is none.
     */
    public PlainImage getCurrentImage()
    {
        return currentImageIndex < images.size() ? images.get(currentImageIndex) : null;
    }

    public void setCurrentImageIndex(int index)
    {
        if (index < 0 || index >= images.size())
        {
            throw new ArgumentOutOfRangeException("index");
        }
        currentImageIndex = index;
    }
}
