package com.belvovio.editor.internal.c.a.i.internal.imagedata;

import com.belvovio.editor.internal.c.a.i.internal.idstring.ByteString;
import com.belvovio.editor.internal.c.a.i.internal.imaging.IntArrays;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Describes image data. Contains indexed pixel data, raw color map, and an optional image identifier.
 * See 'Truevision TGA FILE FORMAT SPECIFICATION' document.
 */
public class ImageData implements DeepCloneable {

    /**
     * Serves two roles. It caps the image ID length at 255, the most a one-byte TGA ID length
     * field can hold. It also masks signed bytes to 0..255 in hashCode.
     */
    public static final int MAX_BYTE = 0xFF;

    /**
     * Each field has its own lock, so a reader of one field never waits on another. copy and
     * hashCode take the locks one after another, so they do not see all fields at a single
     * instant.
     */
    private final Object stringLock = new Object();
    private final Object colorMapLock = new Object();
    private final Object pixelDataLock = new Object();
    private byte[] colorMap;
    private byte[] pixelData;
    private ByteString imageId;

    /**
     * Initializes a new instance of the {@link ImageData} class.
     */
    public ImageData() {
    }

    /**
     * The arrays are stored as given, not copied. Later changes by the caller show through this
     * object.
     */
    public ImageData(final String imageId, final byte[] colorMap, final byte[] pixelData)
    {
        this.setImageId(imageId);
        this.colorMap = colorMap;
        this.pixelData = pixelData;
    }

    /**
     * Raw mapped color information data.
     *
     * @return Raw image map data.
     */
    public final byte[] getColorMap() {
        synchronized (this.colorMapLock) {
            // Returns the internal array itself. Writing into it changes this object's data.
            return this.colorMap;
        }
    }


    public final void setColorMap(byte[] value) {
        synchronized (this.colorMapLock) {
            this.colorMap = value;
        }
    }

    /**
     * Gets the indexed pixel data.
     *
     * @return An array of indexed pixel data.
     */
    public final byte[] getPixelData() {
        synchronized (this.pixelDataLock) {
            return this.pixelData;
        }
    }


    public final void setPixelData(byte[] value) {
        synchronized (this.pixelDataLock) {
            this.pixelData = value;
        }
    }

    /**
     * Gets a value of the image identifier or comment.
     *
     * @return The image identifier or comment.
     */
    public final String getImageId() {
        synchronized (this.stringLock) {
            if (imageId == null) {
                return null;
            } else {
                return imageId.toString();
            }
        }
    }


    public final void setImageId(String value) {
        synchronized (this.stringLock) {
            if (value == null) {
                this.imageId = null;
            } else {
                // The length handed to ByteString is capped at MAX_BYTE. A 300-character value
                // gives 255.
                this.imageId = new ByteString(value,
                        MathHelper.min(MAX_BYTE, value.length()));
            }
        }
    }

    /**
     * Gets a byte array of the image identifier or comment.
     *
     * @return The image identifier or comment.
     */
    public final byte[] getImageIdBytes() {
        synchronized (this.stringLock) {
            if (imageId == null) {
                return null;
            } else {
                return imageId.toBytes();
            }
        }
    }


    public final void setImageId(byte[] imageIdBytes) {
        synchronized (this.stringLock) {
            if (imageIdBytes == null) {
                this.imageId = null;
            } else {
                // Unlike the String overload, this one applies no 255 cap.
                this.imageId = new ByteString(imageIdBytes);
            }
        }
    }

    /**
     * Gets a value indicating whether image identifier or comment has any symbols.
     *
     * @return {@code false} if image identifier or comment is not set; otherwise, whether it has any symbols.
     */
    public final boolean hasImageId() {
        synchronized (this.stringLock) {
            if (imageId == null) {
                return false;
            } else {
                return imageId.hasSymbols();
            }
        }
    }

    /**
     * Compares the specified image data objects.
     *
     * @param imageData1 An image data object.
     * @param imageData2 An image data object.
     * @return true if the specified objects are equal; otherwise, false.
     */
    public static boolean areEqual(final ImageData imageData1, final ImageData imageData2)
    {
        // Two nulls compare equal. One null against a non-null is unequal.
        if (ObjectHelper.referenceEquals(imageData1, null))
        {
            return ObjectHelper.referenceEquals(imageData2, null);
        }

        if (ObjectHelper.referenceEquals(imageData2, null))
        {
            // Reached only with imageData1 non-null, so this always returns false.
            return ObjectHelper.referenceEquals(imageData1, null);
        }

        return imageData1.contentEquals(imageData2);
    }

    /**
     * Compares the specified image data objects.
     *
     * @param imageData1 An image data object.
     * @param imageData2 An image data object.
     * @return true if the specified objects are not equal; otherwise, false.
     */
    public static boolean areNotEqual(final ImageData imageData1, final ImageData imageData2)
    {
        if (ObjectHelper.referenceEquals(imageData1, null))
        {
            return !ObjectHelper.referenceEquals(imageData2, null);
        }

        if (ObjectHelper.referenceEquals(imageData2, null))
        {
            return !ObjectHelper.referenceEquals(imageData1, null);
        }

        return !imageData1.contentEquals(imageData2);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj instanceof ImageData)
        {
            return this.contentEquals((ImageData)obj);
        }

        return false;
    }

    /**
     * Compares two <see cref="ImageData"/> objects.
     *
     * @param obj Another <see cref="ImageData"/> object.
     * @return {@code true} if specified objects are equals; otherwise, {@code false}.
     */
    public final boolean contentEquals(final ImageData obj)
    {
        // obj must be non-null. Its fields are read without taking its locks.
        return ByteString.areEqual(this.imageId, obj.imageId)
                && IntArrays.areEqual(this.colorMap, obj.colorMap) && IntArrays.areEqual(this.pixelData, obj.pixelData);
    }

    @Override
    public int hashCode()
    {
        // Color map and pixel bytes are masked to 0..255 before mixing. A byte of -1 contributes
        // 255.
        int hash = 17;
        synchronized (this.stringLock) {
            if (imageId != null) {
                hash = 23 * hash + imageId.hashCode();
            }
        }
        synchronized (this.colorMapLock) {
            if (this.colorMap != null) {
                for (byte element : this.colorMap) {
                    hash = 23 * hash + ((int) element & MAX_BYTE);
                }
            }
        }
        synchronized (this.pixelDataLock) {
            if (this.pixelData != null) {
                for (byte element : this.pixelData)
                {
                    hash = 23 * hash + ((int) element & MAX_BYTE);
                }
            }
        }

        return hash;
    }

    /**
     * Returns <see cref="ImageData"/> object with copies of its internal data.
     *
     * @return Copy of image data.
     */
    public final ImageData copy() {
        // The ID is copied as a string and goes back through setImageId(String), so the 255 cap
        // applies to the copy.
        String imageIdString;
        synchronized (this.stringLock) {
            if (imageId == null) {
                imageIdString = null;
            } else {
                imageIdString = imageId.toString();
            }
        }

        byte[] colorMapCopy;
        synchronized (this.colorMapLock) {
            if (colorMap == null) {
                colorMapCopy = null;
            } else {
                // The clones give the copy arrays that are independent of this object's arrays.
                colorMapCopy = (byte[]) colorMap.clone();
            }
        }

        byte[] pixelDataCopy;
        synchronized (this.pixelDataLock) {
            if (pixelData == null) {
                pixelDataCopy = null;
            } else {
                pixelDataCopy = (byte[]) pixelData.clone();
            }
        }

        return new ImageData(imageIdString, colorMapCopy, pixelDataCopy);
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
