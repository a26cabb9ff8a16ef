/*
 * Keeps TIFF tag entries in three slots of the inherited PropertyCache storage, keys 0, 1 and 2,
 * each read and replaced as a whole array; TiffDirectoryWriter treats them as the main, Exif and
 * GPS entry lists.
 */
package com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory;

import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class TiffImageDirectory extends PropertyCache   {
    private boolean enabled = true;

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    private boolean modified;

    public TiffTagEntry[] getTagGroup0() {
        return getItems(0);
    }

    public void setTagGroup0(TiffTagEntry[] value) {
        storeItems(0, value);
    }

    public TiffTagEntry[] getTagGroup1() {
        return getItems(1);
    }

    public void setTagGroup1(TiffTagEntry[] value) {
        storeItems(1, value);
    }

    public TiffTagEntry[] getTagGroup2() {
        return getItems(2);
    }

    public void setTagGroup2(TiffTagEntry[] value) {
        storeItems(2, value);
    }
}
