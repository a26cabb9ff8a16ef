package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.TiffImageException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a pointer to TIFF Exif Image file directory.
 */
public class TiffExifIfd {
    /**
     * This holds at most one pointer: the constructor and setOffset add only when the list is
     * empty, and otherwise replace index 0.
     */
    private List<Long> pointers = new List<Long>();

    /**
     * Initializes a new instance of the {@link TiffExifIfd} class.
     */
    public TiffExifIfd() {
    }

    /**
     * Initializes a new instance of the {@link TiffExifIfd} class with specified pointer value.
     *
     * @param pointerValue The pointer value.
     */
    public TiffExifIfd(long pointerValue) {
        this.pointers.addItem(pointerValue);
    }

    /**
     * Gets a value indicating whether this instance has a valid pointer.
     */
    public boolean hasValue() {
        return this.pointers != null && this.pointers.size() > 0;
    }

    /**
     * Gets the pointer to Exif Image file directory in TIFF container.
     */
    public long getOffset() {
        // With no pointer this throws rather than returning a default offset.
        if (!this.hasValue()) {
            throw new TiffImageException("There is no pointer to EXIF IFD.");
        }

        return this.pointers.get_Item(0);
    }

    public void setOffset(long value) {
        // The first set adds and later sets overwrite, so the list never grows past one entry.
        if (!this.hasValue()) {
            this.pointers.addItem(value);
        } else {
            this.pointers.set_Item(0, value);
        }
    }
}
