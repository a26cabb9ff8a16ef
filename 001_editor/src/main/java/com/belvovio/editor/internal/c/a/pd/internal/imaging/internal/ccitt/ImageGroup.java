/*
 * Holds shapes numbered across a chain of parents. A group attached to a parent takes the parent's
 * total count as its offset, so its own shapes get ids offset, offset + 1, and so on, and ids
 * below the offset are looked up in the parent. Decoding clears the group and runs CcittFaxDecoder
 * over it, optionally with a dictionary group that can become its parent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.locking.Lockable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class ImageGroup extends Block2 implements Lockable {

    /**
     * Holds this group's own shapes only: index i has id offset + i.
     */
    private final ObjectList<Block2> shapes = new ObjectList<Block2>();

    private String name;
    private ImageGroup parent;
    /**
     * The parent's count at the moment of attaching, or 0 when there is no parent.
     */
    private int offset;

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        if (!StringUtils.areEqual(name, newName)) {
            name = newName;
        }
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    public ImageGroup getParent() {
        return parent;
    }

    /**
     * Goes through attachParent without force, so only an empty group with no parent can take a
     * parent. Passing null always detaches.
     */
    public void setParent(ImageGroup value) {
        if (parent != value) {
            attachParent(value, false);
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Example: a parent with 4 shapes and 2 shapes of its own gives 6, which is also the id the
     * next added shape gets.
     */
    public int getCount() {
        return offset + shapes.size();
    }

    @Override
    public void decode(BinaryReader2 binaryreader) {
        decode(binaryreader, null);
    }

    public void decode(BinaryReader2 reader, ImageGroup dictionary) {
        // Clears first, so an earlier parent or earlier shapes do not shift the numbering of newly
        // decoded shapes.
        reset();

        CcittFaxDecoder decoder = new CcittFaxDecoder();
        decoder.setup(reader, dictionary);
        decoder.startOrReset(this);
    }

    public void reset() {
        setParent(null);
        shapes.clear();
    }

    /**
     * Null clears both parent and offset whatever force is. Without force, a group that already
     * has shapes or a parent is rejected. The offset is copied from the parent's count now, so
     * shapes added to the parent later are not reflected in it.
     */
    public void attachParent(ImageGroup value, boolean force) {
        if (value == null) {
            parent = null;
            offset = 0;
            return;
        }

        if (!force) {
            if (shapes.size() > 0) {
                throw new SystemException("Image cannot set");
            }

            if (parent != null) {
                throw new SystemException("Image cannot change");
            }
        }
        parent = value;
        offset = value.getCount();
    }

    int addShape(ImageItem image) {
        int id;
        // A shape's layer must name an id that already exists, meaning it must be below the
        // current count.
        if (image.getLayer() >= getCount()) {
            throw new ArgumentException("Image bad parent shape");
        }

        id = offset + shapes.size();
        shapes.addItem(image);
        return id;
    }

    /**
     * Ids at or above the offset are local. Lower ids are passed up the parent chain recursively,
     * and a group with no parent rejects them.
     */
    public ImageItem getShape(int i) {
        if (i >= offset) {
            return (ImageItem) shapes.get_Item(i - offset);
        }

        if (parent == null) {
            throw new SystemException("Image bad number");
        }

        return parent.getShape(i);
    }
}
