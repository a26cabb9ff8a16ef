package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.NamedValueRecord;

/**
 * Represents a loader of thumbnail image resource.
 */
public class ThumbnailResourceLoader implements ImageResourceLoader {
    /// <inheritdoc/>
    @Override
    public int getId() {
        return 0x0421;
    }

    /// <inheritdoc/>
    @Override
    public ResourceBlock load(byte[] data) {
        NamedValueRecord record = new NamedValueRecord();
        // The sequence is read as a 64-bit value from offset 0.
        record.setSequence(ByteConverter.readInt64(data, 0));
        record.setEnabled((data[4] & 0xFF) == 1);
        // The title is a Pascal-style block at offset 5; its encoded size, not its character
        // count, gives the offset of the description.
        record.setTitle(PsdIoHelper.readAsciiBlockAt(data, 5));
        record.setDescription(PsdIoHelper.readAsciiBlockAt(data,
                5 + PsdIoHelper.getPascalStringSize(record.getTitle())));
        // The trailing 64-bit offset comes after both string blocks, so a change to either
        // string's size moves it.
        record.setOffset(ByteConverter.readInt64(data,
                5 + PsdIoHelper.getPascalStringSize(record.getTitle())
                + PsdIoHelper.getPascalStringSize(record.getDescription())));
        return record;
    }
}
