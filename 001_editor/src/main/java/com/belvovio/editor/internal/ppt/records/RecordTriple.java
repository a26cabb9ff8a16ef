/*
 * Groups a paragraph format, a character format and extended properties that are read, written,
 * sized and compared as one unit, always in that order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RecordTriple {
    public ParagraphFormat2 getPrimary() {
        return primary;
    }

    public CharacterFormat getSecondary() {
        return secondary;
    }

    public ExtendedProperties getTertiary() {
        return tertiary;
    }

    private ParagraphFormat2 primary = new ParagraphFormat2();
    private CharacterFormat secondary = new CharacterFormat();
    private ExtendedProperties tertiary = new ExtendedProperties();

    /**
     * The read order must match the write order so a written triple reads back into the same
     * fields.
     */
    void read(BinaryReader2 br) {
        this.primary.read(br);
        this.secondary.read(br);
        this.tertiary.read(br);
    }

    void write(BinaryWriter w) {
        this.primary.write(w);
        this.secondary.write(w);
        this.tertiary.write(w);
    }

    /**
     * The byte count is the sum of the three parts' sizes.
     */
    int byteCount() {
        return this.primary.getSize() + this.secondary.getSize() + this.tertiary.getSize();
    }

    /**
     * Compares part by part and stops at the first difference; triple must be non-null because its
     * getters are called directly.
     */
    public boolean matches(RecordTriple triple) {
        if (!this.primary.sameAs(triple.getPrimary())) {
            return false;
        }
        if (!this.secondary.isEqualTo(triple.getSecondary())) {
            return false;
        }
        if (!this.tertiary.isEqualTo(triple.getTertiary())) {
            return false;
        }
        return true;
    }
}
