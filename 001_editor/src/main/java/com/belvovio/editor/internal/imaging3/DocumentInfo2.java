/*
 * Describes one registered image format entry and builds per-call copies of every entry registered
 * for writing. getWriterInfos reads the map from ImageCodec2.getWriterFormats and copies each
 * field reference into a new instance. As a result, strings, byte arrays and the two Guid2 objects
 * stay shared with the registered entries. The Guid2 setters copy into the held Guid2 instead of
 * replacing it, so a change made through a copy is seen by the registered entry and the other way
 * round.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.imageio.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.util.Collection;
import java.util.HashMap;

public final class DocumentInfo2 implements Cloneable
{
    /**
     * Each instance starts with its own Guid2. setOrigin writes into this object and never swaps
     * the reference, so a caller holding the result of getOrigin sees later changes.
     */
    private Guid2 origin = new Guid2();
    private String label;
    private String description;
    private String author;
    private int pageCount;
    private String keywords;
    private Guid2 created = new Guid2();
    private String version;

    private byte[][] thumbnailData;
    private byte[][] previewData;
    private int flags;

    // Returns a shallow copy of every entry registered for the writer formats.
    public static DocumentInfo2[] getWriterInfos()
    {
        // The map values are cast to DocumentInfo2 below, so every value registered as a writer
        // format must be a DocumentInfo2, or the loop throws ClassCastException.
        HashMap hashtable = ImageCodec2.getWriterFormats();

        // The array is sized from the map before the loop, so an empty map yields an empty array,
        // not null.
        DocumentInfo2[] documentInfoArr = new DocumentInfo2[hashtable.size()];
        int idx = 0;
        for (DocumentInfo2 docInfo : (Collection<DocumentInfo2>) hashtable.values()) {
            documentInfoArr[idx] = new DocumentInfo2();

            // These assignments share references rather than copying. A returned entry's setOrigin
            // or setCreated therefore writes into the same Guid2 the registered entry
            // holds.
            documentInfoArr[idx].origin = docInfo.origin;
            documentInfoArr[idx].created = docInfo.created;

            documentInfoArr[idx].label = docInfo.label;
            documentInfoArr[idx].description = docInfo.description;
            documentInfoArr[idx].pageCount = docInfo.pageCount;
            documentInfoArr[idx].author = docInfo.author;
            documentInfoArr[idx].keywords = docInfo.keywords;
            documentInfoArr[idx].version = docInfo.version;

            documentInfoArr[idx].thumbnailData = docInfo.thumbnailData;
            documentInfoArr[idx].previewData = docInfo.previewData;
            // The post-increment advances idx only after the last field of the current entry is
            // set, so each map value fills exactly one slot.
            documentInfoArr[idx++].flags = docInfo.flags;
        }
        return documentInfoArr;
    }

    public Guid2 getOrigin() {
        return origin;
    }

    public void setOrigin(Guid2 value)
    {
        // value must be non-null. Its contents are copied into the existing origin object, and the
        // caller's reference is not stored.
        value.copyTo(origin);
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        this.label = value;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String value)
    {
        this.author = value;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int value) {
        pageCount = value;
    }

    public void setKeywords(String value) {
        keywords = value;
    }

    public Guid2 getCreated() {
        return created;
    }

    public void setCreated(Guid2 value) {
        value.copyTo(created);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        version = value;
    }

    /**
     * The array is stored by reference, so later writes to these bytes show through this entry and
     * through any copies made by getWriterInfos.
     */
    public void setThumbnailData(byte[][] value) {
        thumbnailData = value;
    }

    public void setPreviewData(byte[][] value) {
        previewData = value;
    }

    public void setFlags(int value) {
        flags = value;
    }
}
