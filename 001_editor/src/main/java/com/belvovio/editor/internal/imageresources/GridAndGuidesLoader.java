package com.belvovio.editor.internal.imageresources;

import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ImageResourceLoader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.GuideResource;
import com.belvovio.editor.internal.metafile.records2.PageLayoutRecord;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;

/**
 * Represents a loader of grid and guides image resource.
 */
public class GridAndGuidesLoader implements ImageResourceLoader {
    private static final int MIN_LENGTH = 16;
    private static final int GUIDE_ENTRY_SIZE = 5;

    /// <inheritdoc/>

    @Override
    public int getId() {
        return 0x0408;
    }

    @Override
    public ResourceBlock load( byte[] data) {

        // a 16-byte header is followed by 5-byte guide entries
        PageLayoutRecord result = new PageLayoutRecord();
        // The header is four 32-bit ints: format, page width, page height and guide count.
        if (data.length < MIN_LENGTH) {
            throw new ValidationException("The grid and guides resource data is corrupted.", result);
        }

        result.setFormat(ByteConverter.toInt32(data, 0));
        result.setPageWidth(ByteConverter.toInt32(data, 4));
        result.setPageHeight(ByteConverter.toInt32(data, 8));

        int guidesCount = ByteConverter.toInt32(data, 12);
        // The size must match exactly: 3 guides need 16 + 15 = 31 bytes. Extra or missing bytes
        // throw, so the loop below reads only within the array.
        if (data.length - MIN_LENGTH != guidesCount * GUIDE_ENTRY_SIZE) {
            throw new ValidationException("Cannot retrieve guides data. The guides count is incorrect.", result);
        }

        GuideResource[] guides = new GuideResource[guidesCount];
        for (int i = 0; i < guidesCount; i++) {
            GuideResource guide = new GuideResource();
            // Integer division truncates toward zero, so -40 becomes -1.
            guide.setPosition(ByteConverter.toInt32(data, MIN_LENGTH + i * GUIDE_ENTRY_SIZE) / 32);// stored positions are divided by 32
            // The orientation is the single byte after each 4-byte position.
            guide.setOrientation(data[MIN_LENGTH + i * GUIDE_ENTRY_SIZE + 4]);
            guides[i] = guide;
        }

        result.setEntries(guides);
        return result;
    }
}
