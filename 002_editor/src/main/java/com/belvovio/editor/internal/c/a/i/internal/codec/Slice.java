/*
 * Mutable record of a rectangle given as left, top, width and height, a start and end offset, a
 * checksum, an array of Workspaces and two Element references, with only getters and setters.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

import com.belvovio.editor.internal.c.a.i.internal.elements.Element;

public class Slice {
    /**
     * No relation between the rectangle, the offsets and the checksum is enforced; each setter
     * stores its value exactly as given, and every numeric field starts at zero.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    private long startOffset;
    private long endOffset;
    /**
     * Null until setParts is called; getParts returns the stored array itself rather than a copy.
     */
    private Workspace[] parts;
    private long checksum;
    /**
     * Both Element references start null and are set independently of each other.
     */
    private Element primary;
    private Element secondary;








    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public Workspace[] getParts() {
        return parts;
    }

    public void setParts(Workspace[] parts) {
        this.parts = parts;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public Element getPrimary() {
        return primary;
    }

    public void setPrimary(Element primary) {
        this.primary = primary;
    }

    public Element getSecondary() {
        return secondary;
    }

    public void setSecondary(Element secondary) {
        this.secondary = secondary;
    }
}
