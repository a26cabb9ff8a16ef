/*
 * Holds twenty-eight IntPair3 values, each with a first and a second part, and streams them to a
 * BinaryWriter or from a BinaryReader2 in the fixed order counter1 through counter28. reset writes
 * counters 1 to 9 unchanged but overwrites parts of counters 10 to 28 before writing them, so the
 * object keeps the new values afterwards. applyTo fills every counter back in the same order, so
 * what reset writes reads back into the matching fields. hasPendingChanges looks only at the
 * second part of counter28, which reset leaves untouched.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class CounterSet
{
    private IntPair3 counter1 = new IntPair3();
    private IntPair3 counter2 = new IntPair3();
    private IntPair3 counter3 = new IntPair3();
    private IntPair3 counter4 = new IntPair3();
    /**
     * Counters 5 to 9 are package-visible, so other classes in this package can set them directly
     * before they are written.
     */
    IntPair3 counter5 = new IntPair3();
    IntPair3 counter6 = new IntPair3();
    IntPair3 counter7 = new IntPair3();
    IntPair3 counter8 = new IntPair3();
    IntPair3 counter9 = new IntPair3();

    /**
     * Being private, counters 10 to 28 change only in reset and applyTo.
     */
    private IntPair3 counter10 = new IntPair3();
    private IntPair3 counter11 = new IntPair3();
    private IntPair3 counter12 = new IntPair3();
    private IntPair3 counter13 = new IntPair3();
    private IntPair3 counter14 = new IntPair3();
    private IntPair3 counter15 = new IntPair3();
    private IntPair3 counter16 = new IntPair3();
    private IntPair3 counter17 = new IntPair3();
    private IntPair3 counter18 = new IntPair3();
    private IntPair3 counter19 = new IntPair3();
    private IntPair3 counter20 = new IntPair3();
    private IntPair3 counter21 = new IntPair3();
    private IntPair3 counter22 = new IntPair3();
    private IntPair3 counter23 = new IntPair3();
    private IntPair3 counter24 = new IntPair3();
    private IntPair3 counter25 = new IntPair3();
    private IntPair3 counter26 = new IntPair3();
    private IntPair3 counter27 = new IntPair3();
    private IntPair3 counter28 = new IntPair3();

    /**
     * Writes all counters; before counters 10 to 28 are written, counter 10 is zeroed
     * and counters 11 to 28 take the given value as their first part.
     */
    final void reset(BinaryWriter writer, int value) throws Exception
    {
        this.counter1.write(writer);
        this.counter2.write(writer);
        this.counter3.write(writer);
        this.counter4.write(writer);
        this.counter5.write(writer);
        this.counter6.write(writer);
        this.counter7.write(writer);
        this.counter8.write(writer);
        this.counter9.write(writer);

        // Counter 10 loses both parts, while counters 11 to 28 keep their second parts; with value
        // 7, a counter holding (3, 4) is written as (7, 4).
        this.counter10.first = 0;
        this.counter10.second = 0;
        this.counter11.first = value;
        this.counter12.first = value;
        this.counter13.first = value;
        this.counter14.first = value;
        this.counter15.first = value;
        this.counter16.first = value;
        this.counter17.first = value;
        this.counter18.first = value;
        this.counter19.first = value;
        this.counter20.first = value;
        this.counter21.first = value;
        this.counter22.first = value;
        this.counter23.first = value;
        this.counter24.first = value;
        this.counter25.first = value;
        this.counter26.first = value;
        this.counter27.first = value;
        this.counter28.first = value;

        // This write order must match the order in which applyTo reads, or values land in the
        // wrong counters.
        this.counter10.write(writer);
        this.counter11.write(writer);
        this.counter12.write(writer);
        this.counter13.write(writer);
        this.counter14.write(writer);
        this.counter15.write(writer);
        this.counter16.write(writer);
        this.counter17.write(writer);
        this.counter18.write(writer);
        this.counter19.write(writer);
        this.counter20.write(writer);
        this.counter21.write(writer);
        this.counter22.write(writer);
        this.counter23.write(writer);
        this.counter24.write(writer);
        this.counter25.write(writer);
        this.counter26.write(writer);
        this.counter27.write(writer);
        this.counter28.write(writer);
    }

    final void applyTo(BinaryReader2 reader) throws Exception
    {
        // Reads in the same counter1-to-counter28 order that reset writes; if the reader throws
        // partway, the counters read before that point are already replaced.
        this.counter1.read(reader);
        this.counter2.read(reader);
        this.counter3.read(reader);
        this.counter4.read(reader);
        this.counter5.read(reader);
        this.counter6.read(reader);
        this.counter7.read(reader);
        this.counter8.read(reader);
        this.counter9.read(reader);
        this.counter10.read(reader);
        this.counter11.read(reader);
        this.counter12.read(reader);
        this.counter13.read(reader);
        this.counter14.read(reader);
        this.counter15.read(reader);
        this.counter16.read(reader);
        this.counter17.read(reader);
        this.counter18.read(reader);
        this.counter19.read(reader);
        this.counter20.read(reader);
        this.counter21.read(reader);
        this.counter22.read(reader);
        this.counter23.read(reader);
        this.counter24.read(reader);
        this.counter25.read(reader);
        this.counter26.read(reader);
        this.counter27.read(reader);
        this.counter28.read(reader);
    }

    final boolean hasPendingChanges()
    {
        // Only a positive second part counts; zero or a negative value means no pending changes.
        if (this.counter28.second > 0)
            return true;

        return false;
    }
}
