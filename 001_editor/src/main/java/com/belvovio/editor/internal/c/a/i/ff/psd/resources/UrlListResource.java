package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.t.dH.bu;
import com.belvovio.editor.internal.c.a.i.t.fT.t;

/**
 * Url List  Resource ID: 0x041E. <br>
 *
 */
public final class UrlListResource extends e {
    private int count;
    private int[] longs;
    private int[] ids;
    private String[] texts;

    public UrlListResource() {
        setID((short) 0x041E);
    }

    /**
     * Gets the count of all urls.
     *
     * @return The count.
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Sets the count of all urls.
     *
     * @param value The count.
     */
    public void setCount(int value) {
        this.count = value;
    }

    /**
     * Gets the long IDs.
     *
     * @return The long IDs.
     */
    public int[] getLongs() {
        return this.longs;
    }

    /**
     * Sets the long IDs.
     *
     * @param value The longs.
     */
    public void setLongs(int[] value) {
        this.longs = value;
    }

    /**
     * Gets the list of url IDs.
     *
     * @return The ID list.
     */
    public int[] getIds() {
        return this.ids;
    }

    /**
     * Sets the list of url IDs.
     *
     * @param value The ID list.
     */
    public void setIds(int[] value) {
        this.ids = value;
    }

    /**
     * Gets the list of urls (Unicode strings, double-byte characters)
     *
     * @return The URL array.
     */
    public String[] getTexts() {
        return this.texts;
    }

    /**
     * Sets the list of urls (Unicode strings, double-byte characters)
     *
     * @param value The URL array.
     */
    public void setTexts(String[] value) {
        this.texts = value;
    }

    @Override
    public int getDataSize() {
        int size = 4 /* count of the information blocks */;
        // count, not the array lengths, drives both loops. longs, ids and texts must each hold at
        // least count entries, or indexing throws. Example with two entries: 4 + 2 * (4 + 4), plus
        // the size of each text.
        for (int i = 0; i < getCount(); i++) {
            size += 4 /* long ID */ + 4 /* url ID */ + t.b(getTexts()[i]);
        }

        return size;
    }

    @Override
    public int getMinimalVersion() {
        return 6;
    }

    protected void saveData(ay streamContainer) {
        // write count of info blocks
        streamContainer.write(bu.a(getCount()));

        // Each entry is written as long ID, url ID, then text. These are the same fields
        // getDataSize counts, so the two methods must change together.
        for (int i = 0; i < getCount(); i++) {
            streamContainer.write(bu.a(getLongs()[i]));
            streamContainer.write(bu.a(getIds()[i]));
            t.c(streamContainer, getTexts()[i]);
        }

    }

}
