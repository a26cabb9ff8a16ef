package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.specific.CodecException;

/**
 * Represents Uuid box.
 */
public class UuidBox extends Jp2DataBox {
    /**
     * Set once from the first 16 bytes of the box data. getUuid hands out copies, so callers
     * cannot change it.
     */
    private final Guid2 uuid;

    protected byte[] content;

    /**
     * Initializes a new instance of the {@link UuidBox} class.
     *
     * @param boxType Type of box.
     * @param boxData Box data.
     */
    public UuidBox(int boxType, byte[] boxData) {
        // Only the type is passed up, so data stays null. The bytes are split into uuid and
        // content instead.
        super(boxType);

        final int uuidArrayLength = 16;

        if (boxData == null) {
            throw new ArgumentNullException("boxData");
        }

        // Exactly 16 bytes is accepted and gives empty content.
        if (boxData.length < uuidArrayLength) {
            throw new CodecException(StringUtils.format("Invalid UUID box contents length = {0}", new Object[]{Integer.valueOf(boxData.length)}));
        }

        // 1. Read UUID
        byte[] uuidArray = new byte[uuidArrayLength];
        System.arraycopy(boxData, 0, uuidArray, 0, uuidArray.length);
        uuid = new Guid2(uuidArray);

        // 2. Read UUID data/content
        content = new byte[boxData.length - uuidArray.length];
        System.arraycopy(boxData, uuidArray.length, content, 0, content.length);
    }

    /**
     * Gets a copy of the UUID.
     *
     * @return The UUID.
     */
    public Guid2 getUuid() {
        if (uuid != null) {
            return uuid.copy();
        }

        throw new CodecException("There is no UUID value");
    }

    /**
     * Copies the UUID to the specified destination.
     *
     * @param destination Destination UUID.
     */
    public void copyUuidTo(Guid2 destination) {
        // Writes this box's UUID into destination; the box itself is unchanged.
        destination.copyFrom(uuid);
    }

    /**
     * Gets the content.
     *
     * @return The content.
     */
    public byte[] getContent() {
        // Returns the stored array itself, so changes made by the caller alter the box.
        return content;
    }

    /**
     * Sets the content.
     *
     * @param value The content.
     */
    public void setContent(final byte[] value) {
        // Stores the array without copying it.
        content = value;
    }
}
