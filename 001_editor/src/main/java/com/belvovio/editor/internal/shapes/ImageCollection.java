/*
 * Holds the distinct images of a workbook and counts references to shared entries. Lookups match
 * images by the first 16 bytes of their keys. Images added from raw bytes or merged from another
 * collection are reused when already present. Otherwise they are appended, either as the given
 * object or as a new copy with one reference. Some callers get 0-based positions and others
 * 1-based ones, as each method states.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.pdf.content.ImageDetector;
import java.util.Iterator;

class ImageCollection extends CollectionBase
{

    /**
     * An index out of range returns 0 and changes nothing.
     */
    int addReferencesAt(int ix, int count)
    {
        if (ix < 0 || ix >= getCount())
        {
            return 0;
        }
        return getImage(ix).addReferences(count);
    }
    
    public BinaryReader2 getImage(int index)
    {
        return (BinaryReader2)this.InnerList.get(index);
    }

    void add(BinaryReader2 obj)
    {
        ListUtil.add(this.InnerList, obj);
    }

    // Finds an image with the same 16-byte key; adds it when missing and autoAdd is set.
    int indexOf(BinaryReader2 img, boolean autoAdd)
    {

        // Only the first 16 key bytes are compared, so both keys must be at least that long.
        byte[] key1 = img.getKey();
        for (int i = 0; i < getCount(); i++)
        {
            BinaryReader2 img1 = getImage(i);
            boolean equal = true;
            byte[] key2 = img1.getKey();
            for (int k = 0; k < 16; k++)
            {
                if (key1[k] != key2[k])
                {
                    equal = false;
                    break;
                }
            }
            if (equal)
            {
                if (autoAdd)
                {
                    // A match found with autoAdd counts one more reference. A newly appended image
                    // keeps its own count unchanged.
                    img1.setReferenceCount(img1.getReferenceCount() + 1);
                }
                return i;
            }
        }
        if (!autoAdd)
        {
            return -1;
        }
        ListUtil.add(this.InnerList, img);
        return this.InnerList.size() - 1;
    }

    void addAll(ImageCollection col)
    {
        Iterator iterator = col.iterator();
        while (iterator.hasNext())
        {
            addCopy((BinaryReader2)iterator.next());
        }
    }

    /**
     * Copies into a new object of the same concrete type, so the collection never shares the
     * caller's instance, and the copy starts one reference higher.
     */
    private void addCopy(BinaryReader2 img)
    {
        if (img.isPictureRecord())
        {
            PictureRecord img1 = new PictureRecord();
            img1.copyFrom((PictureRecord)img);
            img1.addReferences(1);
            ListUtil.add(this.InnerList, img1);
        }
        else
        {
            WrappedBlock img1 = new WrappedBlock();
            img1.copyFrom((WrappedBlock)img);
            img1.addReferences(1);
            ListUtil.add(this.InnerList, img1);
        }
    }

    // Returns a 1-based position of the image, copying it in when not present.
    int getOrAdd(BinaryReader2 img, int index, boolean ignored)
    {
        // Returns 0 for no image, so valid results start at 1.
        if (img == null)
        {
            return 0;
        }
        if (ignored)
        {
            img.addReferences(1);
            // When ignored is set, the caller's index is trusted and only the reference count
            // changes.
            return index;
        }
        int found = indexOf(img, false);
        if (found == -1)
        {
            addCopy(img);
            // The copy was just appended, so the count equals its 1-based position.
            return getCount();
        }
        else
        {
            return found + 1;
        }
    }

    /**
     * Chooses the record type from the bytes and loads the image at the device DPI on both axes.
     * It then returns the 0-based index of an equal image, adding the new one if needed. Any
     * failure becomes CellsException code 6.
     */
    int addImageData(byte[] data, String s)
    {
        try
        {
            BinaryReader2 img = null;
            if (ImageDetector.isPictureFormat(data))
            {
                img = new PictureRecord();
            }
            else
            {
                img = new WrappedBlock();
            }
            img.load(data, UnitConverter.getDeviceDpi(), UnitConverter.getDeviceDpi(), s);
            return indexOf(img, true);
        }
        catch (Exception ex)
        {
            throw new CellsException(6, "Unknown image format", ex);
        }
    }

	@Override
	public Object get(int index) {
		return getImage(index);
	}
}
