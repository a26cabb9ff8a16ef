/*
 * Line and column pair that locates a point in parsed source text, with value-style copying,
 * equality and hashing. The no-argument constructor leaves both values at 0, while the
 * two-argument one range-checks through Errors.raise. All comparisons go through isAt, and equals
 * and the static helpers compare against copies made by duplicate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing3;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

public class SourcePosition extends ValueType implements ICloneable<SourcePosition> {
    private int line;

    @Alias(value = "Line")
    public final int getLine() {
        return line;
    }

    private int column;

    @Alias(value = "Column")
    public final int getColumn() {
        return column;
    }

    public SourcePosition() {
    }

    public SourcePosition(int line, int column) {
        // A negative line is handed to Errors.raise with an ArgumentOutOfRangeException instead of
        // being stored directly.
        this.line = line >= 0 ? line : Errors.raise(Integer.class, new ArgumentOutOfRangeException("line", Integer.valueOf(line), ExceptionMessages.get(ArgumentOutOfRangeException.class))).intValue();
        // When the line is positive, any column that is not negative is accepted; when the line is
        // 0, the column must be 0 too. For example, (0,0) and (3,0) pass, while (0,5) or (2,-1) go
        // to Errors.raise.
        this.column = (line > 0 && column >= 0) || (line == 0 && column == 0)
                ? column
                : Errors.raise(Integer.class, new ArgumentOutOfRangeException("column", Integer.valueOf(column), ExceptionMessages.get(ArgumentOutOfRangeException.class))).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        return Operators.is(obj, SourcePosition.class) && isAt(Operators.unbox(obj, SourcePosition.class).duplicate());
    }

    public final boolean isAt(SourcePosition position) {
        return getLine() == position.getLine() && getColumn() == position.getColumn();
    }

    @Override
    public int hashCode() {
        return (getLine() * 397) ^ getColumn();
    }

    @Override
    public String toString() {
        // Formats the line, a comma, then the column, e.g. "12,4", using the invariant number
        // format info.
        return Strings.concat(new String[]{Int32Helper.toText(getLine(), NumberFormat2.getInvariantInfo()), ",", Int32Helper.toText(getColumn(), NumberFormat2.getInvariantInfo())});
    }

    public static boolean isSamePosition(SourcePosition position1, SourcePosition position2) {
        return position1.isAt(position2.duplicate());
    }

    public static boolean isDifferentPosition(SourcePosition position1, SourcePosition position2) {
        return !position1.isAt(position2.duplicate());
    }

    /**
     * Returns both values through the first element of each array, so each array needs at least
     * one element.
     */
    public final void getLineAndColumn(int[] line, int[] column) {
        line[0] = getLine();
        column[0] = getColumn();
    }

    /**
     * Writes straight into the target's fields, bypassing the constructor's range checks.
     */
    public void copyTo(SourcePosition target) {
        target.line = this.line;
        target.column = this.column;
    }

    public SourcePosition duplicate() {
        SourcePosition result = new SourcePosition();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    public static boolean isEqualTo(SourcePosition x, SourcePosition y) {
        return x.isAt(y);
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((SourcePosition) dst);
    }

}
