package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;

/**
 * Compares {@link IPatternFormat} on parts.
 */
class PatternFormatComparer extends HashComparerBase<IPatternFormat, PatternFormatComparer>
{
    /**
     * Static read-only instance.
     */
    public static final PatternFormatComparer INSTANCE = new PatternFormatComparer();

    /**
     * Returns {@code true} if the specified {@link IPatternFormat} appropriates.
     *
     * @param value1 The object to compare with.
     * @param value2 The object to compare with.
     * @return Ruturns {@code true} if the specified {@link IPatternFormat} are equal otherwise - {@code false}.
     */
    @Override
    protected boolean equalsValues(IPatternFormat value1, IPatternFormat value2)
    {
        // Must use the same three parts as hashValue, otherwise equal formats could hash
        // differently. Colors are compared by ColorFormatComparer, not by reference.
        return (value1.getPatternStyle() == value2.getPatternStyle())
                && (ColorFormatComparer.INSTANCE.equals(value1.getForeColor(), value2.getForeColor()))
                && (ColorFormatComparer.INSTANCE.equals(value1.getBackColor(), value2.getBackColor()));
    }

    /**
     * Returns a hash code for the specified {@link IPatternFormat}.
     *
     * @param value an {@link IPatternFormat} for which a hash code is to be returned.
     * @return A hash code for the specified {@link IPatternFormat}.
     */
    @Override
    protected int hashValue(IPatternFormat value)
    {
        // Int overflow wraps silently here. Because the order of mixing matters, swapping fore and
        // back colors yields a different hash.
        int hashCode = -324743029;
        hashCode += EnumFormatter.hashOf(value.getPatternStyle());
        hashCode *= 486187739;
        hashCode += ColorFormatComparer.INSTANCE.getHashCode(value.getForeColor());
        hashCode *= 486187739;
        hashCode += ColorFormatComparer.INSTANCE.getHashCode(value.getBackColor());
        return hashCode;
    }
}
