/*
 * Describes one entry of a DjVu directory chunk: its id, name, title, offset, size and the flags
 * that set its kind. The offset is fixed when the entry is built, and the other fields are filled
 * in as the directory is parsed. setFlags decodes one flag byte into the name and title presence
 * bits and a two-bit kind.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.djvu.datachunks.directory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class DirmComponent {
    private String id;
    private String name;
    private String title;
    private int offset;
    private int size;
    private boolean hasName;
    private boolean hasTitle;
    /**
     * Hidden, page and thumbnail are meant to tell the entry's kind, and only setFlags sets them.
     */
    private boolean hidden;

    private boolean page;
    private boolean thumbnail;

    public DirmComponent(int offset) {
        this.setOffset(offset);
    }

    public String getID() {
        return this.id;
    }

    public void setID(String value) {
        if (!StringUtils.areEqual(this.id, value))
            this.id = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        if (!StringUtils.areEqual(this.name, value))
            this.name = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        if (!StringUtils.areEqual(this.title, value))
            this.title = value;
    }

    public int getOffset() {
        return this.offset;
    }

    /**
     * Private, so the offset given to the constructor cannot be changed afterwards.
     */
    private void setOffset(int value) {
        if (this.offset != value)
            this.offset = value;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int value) {
        if (this.size != value)
            this.size = value;
    }

    public boolean hasName() {
        return this.hasName;
    }

    private void setHasName(boolean value) {
        if (this.hasName() != value)
            this.hasName = value;
    }

    public boolean hasTitle() {
        return this.hasTitle;
    }

    private void setHasTitle(boolean value) {
        if (this.hasTitle() != value)
            this.hasTitle = value;
    }

    boolean isHidden() {
        return this.hidden;
    }

    private void setHidden(boolean value) {
        if (this.hidden != value)
            this.hidden = value;
    }

    public boolean isPage() {
        return this.page;
    }

    private void setPage(boolean value) {
        if (this.page != value)
            this.page = value;
    }

    boolean isThumbnail() {
        return this.thumbnail;
    }

    private void setThumbnail(boolean value) {
        if (this.thumbnail != value)
            this.thumbnail = value;
    }

    /**
     * Example: flags 0xC1 sets hasName (0x80) and hasTitle (0x40), and the low bits equal 1, which
     * marks a page. Sign extension of the byte does not affect these masks.
     */
    public void setFlags(byte flags) {
        this.setHasName((flags & 0x80) > 0);
        this.setHasTitle((flags & 0x40) > 0);

        int type = flags & 0x3;
        // Kinds 0 and 3 both mark the entry hidden. Flags are only ever set to true here, so
        // calling setFlags twice with different kinds leaves both marked.
        switch (type) {
            case 0:
                this.setHidden(true);
                break;
            case 1:
                this.setPage(true);
                break;
            case 2:
                this.setThumbnail(true);
                break;
            case 3:
                this.setHidden(true);
                break;
        }
    }
}
