package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.UndefinedValueTag;

/**
 * The MakerNote tag (37500, type undefined). Besides its raw bytes it keeps the entries found at
 * the offset its value field points to (TiffDataType2.readTag detects them after the entry is read).
 */
public class SubDataTag extends UndefinedValueTag {
    public static final int TAG_ID = 37500;

    private TiffDataType2[] subDirectories;

    public SubDataTag() {
        super(TAG_ID);
    }

    /**
     * Gets the entries detected in the maker note, or null when none were found.
     */
    public TiffDataType2[] getSubDirectories() {
        return subDirectories;
    }

    /**
     * Sets the entries detected in the maker note.
     */
    public void setData(TiffDataType2[] value) {
        subDirectories = value;
    }

    @Override
    protected TiffDataType2 createInstance() {
        return new SubDataTag();
    }

    @Override
    protected void copyInstanceData(TiffDataType2 tag2) {
        super.copyInstanceData(tag2);
        if (subDirectories != null) {
            TiffDataType2[] copies = new TiffDataType2[subDirectories.length];
            for (int i = 0; i < copies.length; i++) {
                copies[i] = subDirectories[i] == null ? null : subDirectories[i].deepClone();
            }
            ((SubDataTag) tag2).subDirectories = copies;
        }
    }
}
