/*
 * Start and end SourcePosition pair with an optional source string, describing a span of parsed
 * text with value-style copying, equality and hashing. The three-argument constructor copies start
 * into its own field, checks end against start, then copies end and stores the source.
 * withPositions, equals and the static helpers work on copies made by duplicate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

public class SourceRange extends ValueType implements ICloneable<SourceRange> {
    /**
     * Both position fields begin as SourcePosition objects built with the no-argument constructor.
     * They are never reassigned, only overwritten through copyTo.
     */
    private SourcePosition start = new SourcePosition();

    @Alias(value = "Start")
    public final SourcePosition getStart() {
        return start;
    }

    private SourcePosition end = new SourcePosition();

    @Alias(value = "End")
    public final SourcePosition getEnd() {
        return end;
    }

    private String source;

    @Alias(value = "Source")
    public final String getSource() {
        return source;
    }

    public SourceRange() {
    }

    public SourceRange(SourcePosition start, SourcePosition end) {
        // Passes copies of both positions and a null source to the three-argument constructor.
        this(start.duplicate(), end.duplicate(), null);
    }

    public SourceRange(SourcePosition start, SourcePosition end, String source) {
        // Copies the values rather than keeping the caller's object, so later changes to the
        // argument do not reach this range.
        start.copyTo(this.start);

        // Rejects end when exactly one of start and end equals the default SourcePosition value,
        // when end's line comes before start's, or when both share a positive line and end's
        // column is before start's. For example, start (2,5) with end (2,3) is rejected, while
        // (2,5) to (3,1) passes.
        if ((SourcePosition.isSamePosition(start, (SourcePosition) Operators.defaultValue(SourcePosition.class))
                && SourcePosition.isDifferentPosition(end, (SourcePosition) Operators.defaultValue(SourcePosition.class)))
                || (SourcePosition.isSamePosition(end, (SourcePosition) Operators.defaultValue(SourcePosition.class))
                && SourcePosition.isDifferentPosition(start, (SourcePosition) Operators.defaultValue(SourcePosition.class)))
                || end.getLine() < start.getLine()
                || (start.getLine() > 0 && start.getLine() == end.getLine() && end.getColumn() < start.getColumn()))
            end = (SourcePosition) Errors.raise(SourcePosition.class,
                    new ArgumentOutOfRangeException("end", end.duplicate(), ExceptionMessages.get(ArgumentOutOfRangeException.class)));
        end.copyTo(this.end);
        this.source = source;
    }

    public final SourceRange withPositions(SourcePosition start, SourcePosition end) {
        // Keeps this range's source and puts the new positions through the constructor's checks.
        return new SourceRange(start.duplicate(), end.duplicate(), getSource());
    }

    @Override
    public boolean equals(Object obj) {
        return Operators.is(obj, SourceRange.class) && matches(Operators.unbox(obj, SourceRange.class).duplicate());
    }

    public final boolean matches(SourceRange range) {
        // Sources are compared with Strings.areEqual, so two ranges with equal positions but
        // different sources do not match.
        return getStart().isAt(range.getStart().duplicate())
                && getEnd().isAt(range.getEnd().duplicate())
                && Strings.areEqual(getSource(), range.getSource());
    }

    @Override
    public int hashCode() {
        // Both position hashes are multiplied by 397 before XOR. When start and end hash the same,
        // those parts cancel and only the source hash remains.
        return (getStart().hashCode() * 397)
                ^ (getEnd().hashCode() * 397)
                ^ (getSource() != null ? getSource().hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text like "1,2...3,4: text". The ": source" part is passed only when source is
        // non-null and non-empty.
        return Strings.format(
                "{0}...{1}{2}",
                new Object[]{getStart().duplicate(), getEnd().duplicate(), !Strings.isNullOrEmpty(getSource()) ? Strings.concat(new String[]{": ", getSource()}) : null});
    }

    public static boolean isSameRange(SourceRange range1, SourceRange range2) {
        if (range1.matches(range2.duplicate())) {
            return true;
        }
        return false;
    }

    public static boolean isDifferentRange(SourceRange range1, SourceRange range2) {
        if (!range1.matches(range2.duplicate())) {
            return true;
        }
        return false;
    }

    /**
     * Fills the first element of each array in place via copyTo, so start[0] and end[0] must
     * already hold SourcePosition objects.
     */
    public final void getPositions(SourcePosition[] start, SourcePosition[] end) {
        getStart().copyTo(start[0]);
        getEnd().copyTo(end[0]);
    }

    public final void getPositionsAndSource(SourcePosition[] start, SourcePosition[] end, String[] source) {
        getStart().copyTo(start[0]);
        getEnd().copyTo(end[0]);
        source[0] = getSource();
    }

    /**
     * Copies into the target's existing position objects instead of sharing this range's objects.
     */
    public void copyTo(SourceRange target) {
        start.copyTo(target.start);
        end.copyTo(target.end);
        target.source = this.source;
    }

    public SourceRange duplicate() {
        SourceRange result = new SourceRange();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    public static boolean isEqual(SourceRange x, SourceRange y) {
        return x.matches(y);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((SourceRange) dst);
    }

}
