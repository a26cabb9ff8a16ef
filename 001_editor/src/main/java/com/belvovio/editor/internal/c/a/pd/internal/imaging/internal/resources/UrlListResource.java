package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Represents a URL list resource block.
 */
public final class UrlListResource extends EncodedRecord {

    private int count;
    private int[] ids;
    private int[] values;
    private String[] urls;

    /**
     * Initializes a new instance of the UrlListResource class.
     */
    public UrlListResource() {
        setKind((short) 1054);
    }

    /**
     * Gets the count.
     *
     * @return The count.
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the count.
     *
     * @param value The count.
     */
    public void setCount(final int value) {
        count = value;
    }

    /**
     * Gets the array of the IDs.
     *
     * @return The array of the IDs.
     */
    public int[] getIds() {
        return ids;
    }

    /**
     * Sets the array of the IDs.
     *
     * @param value The array of the IDs.
     */
    public void setIds(final int[] value) {
        ids = value;
    }

    /**
     * Gets the array of values.
     *
     * @return The array of values.
     */
    public int[] getValues() {
        return values;
    }

    /**
     * Sets the array of values.
     *
     * @param value The array of values.
     */
    public void setValues(final int[] value) {
        values = value;
    }

    /**
     * Gets the array of URLs.
     *
     * @return The array of URLs.
     */
    public String[] getUrls() {
        return urls;
    }

    /**
     * Sets the array of URLs.
     *
     * @param value The array of URLs.
     */
    public void setUrls(final String[] value) {
        urls = value;
    }

    @Override
    public int getPayloadSize() {
        // The payload starts with 4 bytes for the count. Each entry then adds a 4-byte id, a
        // 4-byte value and the UTF-16 string size.
        int size = 4;
        int itemsCount = count;
        String[] urlsArray = getUrls();
        // The loop follows count, not the array lengths, so each array must have at least count
        // entries. A count of 0 gives a 4-byte payload and leaves the arrays unread.
        for (int index = 0; index < itemsCount; index++) {
            // two ints and the encoded string
            size += 4 + 4 + StreamStringUtils.getUtf16StringSize(urlsArray[index]);
        }

        return size;
    }

    @Override
    public int getExtraSize() {
        return 6;
    }

    @Override
    protected void writePayload(final StreamContainer2 stream) {
        int itemsCount = this.count;
        // The layout must match getPayloadSize: the count, then id, value and URL for each entry
        // in turn.
        stream.write(ByteConverter2.getBytes(itemsCount));
        int[] ids1 = this.getIds();
        int[] values1 = this.getValues();
        String[] urlsArray = getUrls();

        for (int index = 0; index < itemsCount; index++) {
            stream.write(ByteConverter2.getBytes(ids1[index]));
            stream.write(ByteConverter2.getBytes(values1[index]));
            StreamStringUtils.writeUtf16String(stream, urlsArray[index]);
        }
    }
}
