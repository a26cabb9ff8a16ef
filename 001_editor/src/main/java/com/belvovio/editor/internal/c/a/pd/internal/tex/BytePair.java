/*
 * Packs two FamilyNode values into one integer when written, and can drop both references on
 * clear, except on the shared EMPTY instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class BytePair {
    static final BytePair EMPTY = new BytePair(new FamilyNode((byte) 0, (byte) 0), new FamilyNode((byte) 0, (byte) 0));
    private FamilyNode first;
    private FamilyNode second;

    BytePair(FamilyNode first, FamilyNode second) {
        this.first = first;
        this.second = second;
    }

    FamilyNode getFirst() {
        return first;
    }

    void setFirst(FamilyNode value) {
        first = value;
    }

    FamilyNode getSecond() {
        return second;
    }

    void setSecond(FamilyNode value) {
        second = value;
    }

    void writeTo(ContentWriter writer) {
        // Each family and member is masked to 0..255 so it counts as unsigned; for example, first
        // (1,2) and second (3,4) give (256+2)*4096 + 3*256 + 4 = 1,057,540.
        int value = ((first.getFamily() & 255) * 256 + (first.getMember() & 255)) * 4096 + (second.getFamily() & 255) * 256 + (second.getMember() & 255);
        if (value < 0) {
            writer.append(value);
        } else {
            writer.appendUnsigned(value);
        }
    }

    void clear() {
        // EMPTY is shared by every holder, so clearing it would null its nodes for all of them.
        if (this == EMPTY) {
            return;
        }
        first = null;
        second = null;
    }
}
