/*
 * Frames form a chain in which each frame owns a run of numbered blocks that continues its
 * parent's numbering: a frame's offset is its parent's end index at the moment the parent is set.
 * getChild resolves an index locally when it is at or above the offset and otherwise walks up the
 * parents. attachStream clears the frame and hands it to a GenericRegionDecoder together with the
 * parent to use. Because setParent refuses a frame that already has children, a parent has to be
 * set before blocks are added.
 */
package com.belvovio.editor.internal.c.a.i.internal.arithmetic;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.cursor.ImageCursor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Hierarchical node for holding sub images and blocks.
 */
public class ImageFrame extends ImageNode implements ImageCursor {

    private final List<ImageNode> children = new List<ImageNode>();
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        if (!StringHelper.areEqual(this.name, value)) {
            this.name = value;
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    private ImageFrame parent;

    public ImageFrame getParent() {
        return parent;
    }

    public void setParent(ImageFrame value) {
        if (parent != value) {
            setParentChecked(value, false);
        }
    }

    private int offset;

    public int getOffset() {
        return offset;
    }

    /**
     * One past the last index this frame can resolve; offset 3 with two children gives 5, which is
     * the offset a frame attached to this one now would receive.
     */
    public int getEndIndex() {
        return offset + children.size();
    }

    @Override
    public void attachStream(BinaryReader2 reader) {
        attachStream(reader, null);
    }

    public void attachStream(BinaryReader2 reader, ImageFrame parent) {
        // Clearing first detaches the parent, which resets offset to 0, and drops the children, so
        // the decoder starts from an empty frame.
        clear();
        com.belvovio.editor.internal.c.a.i.internal.arithmetic.GenericRegionDecoder decoder = new com.belvovio.editor.internal.c.a.i.internal.arithmetic.GenericRegionDecoder();
        decoder.initialize(reader, parent);
        decoder.decodeDictionary(this);
    }

    public void clear() {
        setParent(null);
        children.clear();
    }

    /**
     * Passing null always detaches and resets offset to 0. Otherwise, with checked false, the call
     * throws if the frame already has children, whose indices were computed from the old offset,
     * or already has a parent; checked true skips both tests.
     */
    public void setParentChecked(ImageFrame image, boolean checked) {
        if (image == null) {
            parent = null;
            offset = 0;
        } else {
            if (!checked && (children.size() > 0 || parent != null)) {
                if (children.size() > 0) {
                    throw new SystemException("Image cannot set");
                }

                if (parent != null) {
                    throw new SystemException("Image cannot change");
                }
            }

            parent = image;
            // The offset is a snapshot; blocks later added to the parent do not move it.
            offset = image.getEndIndex();
        }
    }

    /**
     * Adds new chunk at the end.
     *
     * @param block block to append
     * @return Child index.
     */
    int addChild(ImageBlock block) {
        if (block.getIndex() >= getEndIndex()) {
            throw new ArgumentException("Image has bad parent shape.");
        }

        // The returned index is global across the chain, not a position in this frame's own list.
        int index = offset + children.size();
        children.addItem(block);
        return index;
    }

    /**
     * @param index chunk index, looked up in the parent chain below the offset
     * @return Chunk by index.
     */
    public ImageBlock getChild(int index) {
        ImageBlock result;
        // Example: a parent with offset 0 and three children, and this frame with offset 3. Index
        // 4 reads children[1], index 1 recurses to the parent, and an index below the offset with
        // no parent throws.
        if (index >= offset) {
            result = (ImageBlock) children.get_Item(index - offset);
        } else if (parent != null) {
            result = parent.getChild(index);
        } else {
            throw new SystemException("Image has bad number.");
        }

        return result;
    }
}
