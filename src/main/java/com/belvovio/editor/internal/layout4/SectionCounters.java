/*
 * Holds fifteen IntPair3 counters that read and write serialize in one fixed order. A written
 * block only reads back into the same fields if both methods keep that order. Some counters are
 * package-visible; the others are reached only through the has… checks, serialization and
 * setFirstValue.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class SectionCounters
{
    private IntPair3 firstCounter = new IntPair3();
    IntPair3 secondCounter = new IntPair3();
    private IntPair3 thirdCounter = new IntPair3();
    private IntPair3 fourthCounter = new IntPair3();
    IntPair3 fifthCounter = new IntPair3();
    private IntPair3 sixthCounter = new IntPair3();
    IntPair3 seventhCounter = new IntPair3();
    private IntPair3 eighthCounter = new IntPair3();
    private IntPair3 ninthCounter = new IntPair3();
    private IntPair3 tenthCounter = new IntPair3();
    private IntPair3 eleventhCounter = new IntPair3();
    private IntPair3 twelfthCounter = new IntPair3();
    private IntPair3 thirteenthCounter = new IntPair3();
    private IntPair3 fourteenthCounter = new IntPair3();
    private IntPair3 fifteenthCounter = new IntPair3();

    /**
     * Each has… method reports whether that counter's second value is above 0, so zero or negative
     * values count as absent.
     */
    final boolean hasSecondCounter()
    {
        var counter = secondCounter;
        return counter.second > 0;
    }

    final boolean hasFourthCounter()
    {
        var counter = fourthCounter;
        return counter.second > 0;
    }

    final boolean hasFifthCounter()
    {
        var counter = fifthCounter;
        return counter.second > 0;
    }

    final boolean hasSixthCounter()
    {
        var counter = sixthCounter;
        return counter.second > 0;
    }

    final boolean hasEighthCounter()
    {
        var counter = eighthCounter;
        return counter.second > 0;
    }

    final void read(BinaryReader2 reader) throws Exception
    {
        firstCounter.read(reader);
        secondCounter.read(reader);
        thirdCounter.read(reader);
        fourthCounter.read(reader);
        fifthCounter.read(reader);
        sixthCounter.read(reader);
        seventhCounter.read(reader);
        eighthCounter.read(reader);
        ninthCounter.read(reader);
        tenthCounter.read(reader);
        eleventhCounter.read(reader);
        twelfthCounter.read(reader);
        thirteenthCounter.read(reader);
        fourteenthCounter.read(reader);
        fifteenthCounter.read(reader);
    }

    final void write(BinaryWriter writer) throws Exception
    {
        firstCounter.write(writer);
        secondCounter.write(writer);
        thirdCounter.write(writer);
        fourthCounter.write(writer);
        fifthCounter.write(writer);
        sixthCounter.write(writer);
        seventhCounter.write(writer);
        eighthCounter.write(writer);
        ninthCounter.write(writer);
        tenthCounter.write(writer);
        eleventhCounter.write(writer);
        twelfthCounter.write(writer);
        thirteenthCounter.write(writer);
        fourteenthCounter.write(writer);
        fifteenthCounter.write(writer);
    }

    /**
     * Changes only the first value of the first counter; its second value and the other counters
     * stay as they were.
     */
    final void setFirstValue(int value)
    {
        firstCounter.first = value;
    }
}
