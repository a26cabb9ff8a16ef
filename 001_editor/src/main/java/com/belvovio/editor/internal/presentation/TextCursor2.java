/*
 * Marks a position inside a paragraph's list of text runs as a run index plus a character offset.
 * Every constructor and move calls normalize, which carries the position across run boundaries and
 * skips empty runs. Positions therefore compare by run and then offset, and clamp to just before
 * the start or exactly at the end. Cursors over different paragraphs cannot be compared.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class TextCursor2 extends PropertyBase implements Comparable
{
    private int runIndex;
    /**
     * Ranges from -1 (before the first character) up to the run's length, which is reached only in
     * the last run.
     */
    private int charOffset;
    /**
     * The paragraph this cursor walks. Copies share the same reference.
     */
    public ParagraphRuns text;

    public TextCursor2()
    {
        this.text = null;
    }

    public TextCursor2(ParagraphRuns text, int runIndex, int charOffset)
    {
        this.text = text;
        this.runIndex = runIndex;
        this.charOffset = charOffset;
        List segments = text.getSegments();
        // Skips leading empty runs from the given index, but never past the last run.
        while (this.runIndex < segments.size() - 1 && ((NamedPortion)segments.get_Item(this.runIndex)).index2.length() == 0)
        {
            this.runIndex++;
        }

        normalize();
    }

    public final NamedPortion currentRun()
    {
        return (NamedPortion)text.getSegments().get_Item(runIndex);
    }

    /**
     * Returns 0 when the position is before the start or at the end.
     */
    public final char currentChar()
    {
        if (charOffset >= 0 && currentRun() != null && charOffset < currentRun().index2.length())
        {
            return currentRun().index2.charAt(charOffset);
        }

        return 0;
    }

    public final int getCharOffset()
    {
        return charOffset;
    }

    /**
     * A surrogate is read as a full code point from the run text.
     */
    public final int currentCodePoint()
    {
        if (CharClassifier.isSurrogate(currentChar()))
        {
            return CharClassifier.codePointAt(currentRun().index2, charOffset);
        }

        return currentChar();
    }

    public final byte getCharClass()
    {
        return CharClassifier.classify(currentCodePoint());
    }

    // Moves the position across run boundaries until it lies inside a run or at the very end
    private void normalize()
    {
        List segments = text.getSegments();
        // Example with runs "ab", "", "cd": run 2 offset -1 steps back to run 1 offset -1, then to
        // run 0 offset 1, which is 'b'.
        while (charOffset < 0)
        {
            if (runIndex <= 0)
            {
                charOffset = -1;
                break;
            }

            --runIndex;
            charOffset = charOffset + ((NamedPortion)segments.get_Item(runIndex)).index2.length();
        }

        // Empty runs have length 0, so an offset of 0 in a non-last run moves past them too.
        while (runIndex + 1 < segments.size() && charOffset >= ((NamedPortion)segments.get_Item(runIndex)).index2.length())
        {
            charOffset = charOffset - ((NamedPortion)segments.get_Item(runIndex)).index2.length();
            ++runIndex;
        }

        // In the last run, an offset at or past its length is clamped to exactly its length.
        if (runIndex >= segments.size() - 1 && charOffset >= ((NamedPortion)segments.get_Item(runIndex)).index2.length())
        {
            runIndex = segments.size() - 1;
            charOffset = ((NamedPortion)segments.get_Item(runIndex)).index2.length();
        }
    }

    /**
     * Compares by run index and then offset, which holds only because both positions are
     * normalized. Throws when the cursors belong to different paragraphs.
     */
    public final int comparePosition(TextCursor2 other)
    {
        if (text != other.text)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("iterators mismatch");
        }

        if (runIndex == other.runIndex)
        {
            if (charOffset == other.charOffset)
            {
                return 0;
            }

            if (charOffset < other.charOffset)
            {
                return -1;
            }

            return 1;
        }

        if (runIndex < other.runIndex)
        {
            return -1;
        }

        return 1;
    }

    public final boolean isSamePosition(TextCursor2 other)
    {
        if (text != other.text)
        {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("iterators mismatch");
        }

        return runIndex == other.runIndex && charOffset == other.charOffset;
    }

    public final void moveNext()
    {
        ++charOffset;
        normalize();
    }

    public final void movePrev()
    {
        --charOffset;
        normalize();
    }

    public final TextCursor2 peekNext()
    {
        TextCursor2 copy = copy();
        copy.moveNext();
        return copy;
    }

    public final TextCursor2 peekPrev()
    {
        TextCursor2 copy = copy();
        copy.movePrev();
        return copy;
    }

    /**
     * Both helpers compare against a copy of right and leave right unchanged.
     */
    public static boolean areEqual(TextCursor2 left, TextCursor2 right)
    {
        return left.isSamePosition(right.copy());
    }

    public static boolean isBefore(TextCursor2 left, TextCursor2 right)
    {
        return left.comparePosition(right.copy()) < 0;
    }

    static TextCursor2 begin(ParagraphRuns text)
    {
        return new TextCursor2(text, 0, 0);
    }

    /**
     * An empty run list returns the beginning position.
     */
    static TextCursor2 end(ParagraphRuns text)
    {
        List segments = text.getSegments();
        if (segments.size() < 1)
        {
            return begin(text);
        }

        return new TextCursor2(text, segments.size() - 1, ((NamedPortion)segments.get_Item(segments.size() - 1)).index2.length());
    }

    /**
     * Normalizing moves a non-last run's end to the start of the next non-empty run, so only in
     * the last run does this stay at the run's end.
     */
    final TextCursor2 atRunEnd()
    {
        return new TextCursor2(text, runIndex, currentRun().index2.length());
    }

    public final int getRunIndex()
    {
        return runIndex;
    }

    /**
     * Copies all three fields; the text reference is shared, not duplicated.
     */
    public void copyTo(TextCursor2 o)
    {
        o.runIndex = runIndex;
        o.charOffset = charOffset;
        o.text = text;
    }

    public TextCursor2 copy()
    {
        TextCursor2 copy = new TextCursor2();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Uses the same three fields as equals, so equal cursors have equal hash codes.
     */
    @Override
    public int hashCode()
    {
        return HashUtil.combine(runIndex, charOffset, text);
    }

    private boolean sameAs(TextCursor2 other)
    {
        return other.runIndex == runIndex && other.charOffset == charOffset && ObjectHelper.areEqual(other.text, text);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (!(obj instanceof TextCursor2))
        {
            return false;
        }

        return sameAs((TextCursor2)obj);
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object o)
    {
        copyTo((TextCursor2)o);
    }

    @Override
    public int compareTo(Object o)
    {
        return comparePosition((TextCursor2)o);
    }
}
