/*
 * Carries per-image bookkeeping: a count, start and end offsets and positions, labels, a
 * timestamp, a checksum, component descriptions and an ImageHeader, plus flagged and enabled
 * switches. The package-private constructor sets only enabled and header, and every other field
 * keeps Java's default of zero, null or false until a setter runs. Getters and setters pass values
 * straight through with no validation. The array setters keep the caller's array reference, so
 * changes made to that array later show through the getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.ComponentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.ImageHeader;

public class ImageData2 {
    private int count;
    private long offset;
    private long endOffset;
    private long startPosition;
    private long endPosition;
    private String[] labels;
    private long timestamp;
    private long checksum;
    private ComponentInfo[] components;
    private ImageHeader header;
    private boolean flagged;
    private boolean enabled;

    /**
     * Only classes in the codestream package can construct this, and header is stored as given,
     * with no null check.
     */
    ImageData2(boolean enabled, ImageHeader header) {
        this.enabled = enabled;
        this.header = header;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long value) {
        offset = value;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long value) {
        endOffset = value;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(long value) {
        startPosition = value;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(long value) {
        endPosition = value;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] value) {
        labels = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long value) {
        checksum = value;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's state.
     */
    public ComponentInfo[] getComponents() {
        return components;
    }

    public void setComponents(ComponentInfo[] value) {
        this.components = value;
    }

    public ImageHeader getHeader() {
        return header;
    }

    public void setHeader(ImageHeader value) {
        header = value;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean value) {
        flagged = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }
}
