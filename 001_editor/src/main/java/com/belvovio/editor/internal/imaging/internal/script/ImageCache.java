/*
 * Collects image bytes as data URIs without duplicates and hands back, for each one, an expression
 * that refers to its index in the script's images array. ScriptBuilder writes this list out as
 * that array, so the list order must match the indices that have already been given out.
 */
package com.belvovio.editor.internal.imaging.internal.script;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing2.ImageHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.imaging.internal.expression.Expression;
import com.belvovio.editor.internal.vendor.lib.imaging.internal.expression.ImageReference;

public class ImageCache
{
    /**
     * A position in this list is the index that ImageReference uses into the emitted images array.
     */
    private final List<String> images = new List<String>();

    public final IGenericCollection<String> getImages()
    {
        return images;
    }

    public final Expression addImage(byte[] bytes)
    {
        if (bytes == null)
        {
            throw new ArgumentNullException("bytes");
        }

        // The same bytes give the same data URI, so they share one index instead of being stored
        // twice.
        int imageIndex = getImageIndex(ImageHelper.toDataUri(bytes));
        return new ImageReference("images", imageIndex);
    }

    // Returns the index of an already cached image, or adds it to the end.
    private int getImageIndex(String imageDataUri)
    {
        int index = images.indexOf(imageDataUri);
        if (index != -1)
        {
            return index;
        }

        images.addItem(imageDataUri);
        // A newly appended image gets the last index; for example, the third distinct image gets
        // 2.
        return images.size() - 1;
    }
}
