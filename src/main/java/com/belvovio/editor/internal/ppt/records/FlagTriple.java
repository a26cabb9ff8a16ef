/*
 * Stores three booleans as the low bits of one 16-bit value: A is bit 0, B is bit 1 and C is bit
 * 2. read and write convert between the two forms, and sameAs compares all three flags. copy and
 * cloneT return a new instance with the same flags.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.IGenericCloneable;

public class FlagTriple implements IGenericCloneable {
    private boolean flagC;
    private boolean flagB;
    private boolean flagA;

    public FlagTriple() {
        this.setFlagA(false);
        this.setFlagB(false);
        this.setFlagC(false);
    }

    /**
     * Builds the flags directly from the stream, consuming two bytes.
     */
    public FlagTriple(BinaryReader2 reader) {
        this.read(reader);
    }

    public FlagTriple(boolean flagA, boolean flagB, boolean flagC) {
        this.setFlagA(flagA);
        this.setFlagB(flagB);
        this.setFlagC(flagC);
    }

    void read(BinaryReader2 reader) {
        // Bits above bit 2 are read but discarded, so reading 0x0009 and writing it back yields
        // 0x0001.
        short flags = reader.readInt16();
        this.setFlagA((flags & 1) != 0);
        this.setFlagB((flags & 2) != 0);
        this.setFlagC((flags & 4) != 0);
    }

    void write(BinaryWriter writer) {
        int i = 0;
        if (this.isFlagA()) {
            i |= 1;
        }
        if (this.isFlagB()) {
            i |= 2;
        }
        if (this.isFlagC()) {
            i |= 4;
        }
        writer.writeShort(i);
    }

    int getSize() {
        // Matches the single 16-bit value that write emits.
        return 2;
    }

    /**
     * other must be non-null, since its getters are called without a check.
     */
    boolean sameAs(FlagTriple other) {
        if (this.isFlagA() != other.isFlagA()) {
            return false;
        }
        if (this.isFlagB() != other.isFlagB()) {
            return false;
        }
        return this.isFlagC() == other.isFlagC();
    }

    public FlagTriple copy() {
        return new FlagTriple(this.isFlagA(), this.isFlagB(), this.isFlagC());
    }

    public boolean isFlagA() {
        return flagA;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    @Override
    public Object cloneT() { return copy(); }
}
