/*
 * Holds 28 IntPair3 records that are read and written as one fixed sequence. Some pairs are
 * package-visible fields; the others are private and are tested only through the has predicates,
 * which check whether a pair's second value is positive. read and write both go from pair1 to
 * pair28 in the same order, so that order is the binary layout, and changing one list without the
 * other breaks the round trip.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class PairCounters
{
    /**
     * Each pair starts as a new IntPair3, so read and write never meet null; the order of these
     * declarations does not affect the layout.
     */
    private IntPair3 pair1 = new IntPair3();
    /**
     * The pairs without private can be reached by other classes in the package; the private ones
     * only through this class's methods.
     */
    IntPair3 pair2 = new IntPair3();
    private IntPair3 pair3 = new IntPair3();
    private IntPair3 pair4 = new IntPair3();
    IntPair3 pair5 = new IntPair3();
    IntPair3 pair6 = new IntPair3();
    IntPair3 pair7 = new IntPair3();
    IntPair3 pair8 = new IntPair3();
    private IntPair3 pair9 = new IntPair3();
    IntPair3 pair10 = new IntPair3();
    IntPair3 pair11 = new IntPair3();
    private IntPair3 pair12 = new IntPair3();
    private IntPair3 pair13 = new IntPair3();
    private IntPair3 pair14 = new IntPair3();
    private IntPair3 pair15 = new IntPair3();
    private IntPair3 pair16 = new IntPair3();
    private IntPair3 pair17 = new IntPair3();
    private IntPair3 pair18 = new IntPair3();
    IntPair3 pair19 = new IntPair3();
    IntPair3 pair20 = new IntPair3();
    private IntPair3 pair21 = new IntPair3();
    private IntPair3 pair22 = new IntPair3();
    private IntPair3 pair23 = new IntPair3();
    private IntPair3 pair24 = new IntPair3();
    private IntPair3 pair25 = new IntPair3();
    private IntPair3 pair26 = new IntPair3();
    private IntPair3 pair27 = new IntPair3();
    private IntPair3 pair28 = new IntPair3();

    final boolean hasPair9()
    {
        // A zero or negative second value counts as absent.
        return pair9.second > 0;
    }

    final boolean hasPair3OrPair4()
    {
        // True when either pair has a positive second value.
        return pair4.second > 0 || pair3.second > 0;
    }

    final boolean hasPair25()
    {
        return pair25.second > 0;
    }

    final boolean hasPair16To18()
    {
        // True when at least one of the three pairs has a positive second value.
        return pair16.second > 0 || pair17.second > 0 || pair18.second > 0;
    }

    final boolean hasPair13To15()
    {
        return pair13.second > 0 || pair14.second > 0 || pair15.second > 0;
    }

    final void read(BinaryReader2 reader) throws Exception
    {
        // If a pair's read throws, the exception stops the sequence, and the pairs before it have
        // already been read.
        pair1.read(reader);
        pair2.read(reader);
        pair3.read(reader);
        pair4.read(reader);
        pair5.read(reader);
        pair6.read(reader);
        pair7.read(reader);
        pair8.read(reader);
        pair9.read(reader);
        pair10.read(reader);
        pair11.read(reader);
        pair12.read(reader);
        pair13.read(reader);
        pair14.read(reader);
        pair15.read(reader);
        pair16.read(reader);
        pair17.read(reader);
        pair18.read(reader);
        pair19.read(reader);
        pair20.read(reader);
        pair21.read(reader);
        pair22.read(reader);
        pair23.read(reader);
        pair24.read(reader);
        pair25.read(reader);
        pair26.read(reader);
        pair27.read(reader);
        pair28.read(reader);
    }

    final void write(BinaryWriter writer) throws Exception
    {
        // Must follow read's order pair for pair, so that output written here can be read back
        // into the same fields.
        pair1.write(writer);
        pair2.write(writer);
        pair3.write(writer);
        pair4.write(writer);
        pair5.write(writer);
        pair6.write(writer);
        pair7.write(writer);
        pair8.write(writer);
        pair9.write(writer);
        pair10.write(writer);
        pair11.write(writer);
        pair12.write(writer);
        pair13.write(writer);
        pair14.write(writer);
        pair15.write(writer);
        pair16.write(writer);
        pair17.write(writer);
        pair18.write(writer);
        pair19.write(writer);
        pair20.write(writer);
        pair21.write(writer);
        pair22.write(writer);
        pair23.write(writer);
        pair24.write(writer);
        pair25.write(writer);
        pair26.write(writer);
        pair27.write(writer);
        pair28.write(writer);
    }
}
