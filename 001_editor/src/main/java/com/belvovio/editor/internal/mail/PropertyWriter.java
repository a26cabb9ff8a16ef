/*
 * Tracks cells and notes while text is tokenized, as a state machine over the inherited state
 * byte. ensureCellCapacity opens a cell at 44, openStyle and beginCellTerminator move it to 45 or
 * 46, endPropertyRun to 47, and closeCell or endParagraph settle back at 43, while
 * ensureNoteCapacity, openNote, writeFieldChar and endNoteRef step a note through 24 to 27. Cell
 * and note slots live in two growable arrays on a LayoutContext shared with the base TokenWriter,
 * indexed by cellIndex and noteIndex. Keyword ids come from matching source text against two
 * keyword tables.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

class PropertyWriter extends TokenWriter
{
    protected LayoutContext context2;
    protected int blockLimit;
    protected int noteLimit;

    PropertyWriter(char[] source, int blockLimit, int noteLimit, int mode)
    {
        super(new LayoutContext(), source, mode);
        // The same LayoutContext given to super is kept here under its own type, so both classes
        // work on one state.
        this.context2 = (LayoutContext)super.getContext();
        final int cellCapacity = 16;
        final int noteCapacity = 16;
        this.blockLimit = blockLimit;
        this.noteLimit = noteLimit;
        // Both arrays start with 16 slots and are grown on demand by ensureCellCapacity and
        // ensureNoteCapacity.
        context2.cells = (LayoutContext.CellState[])Array.d(Array.a(TypeHelper.typeOf(LayoutContext.CellState.class), cellCapacity));
        context2.notes = (LayoutContext.NoteState[])Array.d(Array.a(TypeHelper.typeOf(LayoutContext.NoteState.class), noteCapacity));
    }

    final void startRun()
    {
        ensureNoteCapacity();
        openNote(0, (short)0);
    }

    final boolean isBlockFull()
    {
        // True while fewer than blockLimit cells have been opened since cellStart, e.g. start 2,
        // index 5, limit 4 gives false.
        return context2.cellIndex - context2.cellStart < this.blockLimit;
    }

    final boolean isNoteTableFull()
    {
        // Same count as for cells, using noteStart and noteLimit.
        return context2.noteIndex - context2.noteStart < this.noteLimit;
    }

    final void endParagraph()
    {
        if (state != 20)
        {
            if (state == 44)
            {
                context2.cells[context2.cellIndex].startMark.position = context2.cursor.position;
            }
            else if (state == 46)
            {
                context2.cells[context2.cellIndex].endMark.position = context2.cursor.position;
            }
        }
        // From 44 or 46 this closes the pending part first; openStyle and endPropertyRun leave 45
        // or 47, so the next check then closes the cell as well.
        if (state == 44)
        {
            openStyle(0, (short)0);
        }
        else if (state == 46)
        {
            endPropertyRun();
        }
        if (state == 45 || state == 47)
        {
            closeCell();
        }
        state = 43;
        // Sets the bits of 6 on the context flags and marks output dirty whatever state came
        // before.
        context2.flags = (short)(context2.flags | 6);
        dirty = true;
    }

    final void closeCell()
    {
        context2.cells[context2.cellIndex].flags = (short)(context2.cells[context2.cellIndex].flags | 6);
        context2.cellIndex++;
        // The next slot is cleared only if the array still has room; otherwise ensureCellCapacity
        // grows the array before that slot is used.
        if (context2.cellIndex < context2.cells.length)
        {
            context2.cells[context2.cellIndex].flags = 0;
            context2.cells[context2.cellIndex].extFlags = 0;
        }
        // Depth 24, set by ensureCellCapacity, becomes 0x80 and 16 becomes 0x30; any other value
        // just gains bit 0x80, e.g. 0x30 turns into 0xB0.
        if (context2.depth == 24)
        {
            context2.depth = (short)0x80;
        }
        else if (context2.depth == 16)
        {
            context2.depth = (short)0x30;
        }
        else
        {
            context2.depth = (short)(context2.depth | 0x80);
        }
        state = 43;
    }

    final void openStyle(int width, short lineWidth)
    {
        context2.cells[context2.cellIndex].startMark.position = context2.cursor.position;
        context2.cells[context2.cellIndex].extFlags = (short)(context2.cells[context2.cellIndex].extFlags | 6);
        // Only pending cells get a keyword; endParagraph passes width 0, which can match only
        // zero-length names.
        if (context2.cells[context2.cellIndex].isPending())
        {
            context2.cells[context2.cellIndex].keyword = matchKeyword(width, lineWidth, context2.cells[context2.cellIndex].startMark.getPosition());
        }
        state = 45;
    }

    final void endPropertyRun()
    {
        context2.cells[context2.cellIndex].endMark.position = context2.cursor.position;
        context2.cells[context2.cellIndex].extFlags = (short)(context2.cells[context2.cellIndex].extFlags | 0x30);
        state = 47;
    }

    final void flush()
    {
        // State is compared unsigned, so a cell still open at 43 to 47 is finished before the
        // cursor position is written.
        if (((state & 0xff) >= 43))
        {
            endParagraph();
        }
        dirty = true;
        state = 6;
        context.output.write(context.cursor.getPosition());
    }

    final void endNoteRef()
    {
        context2.notes[context2.noteIndex].noteEnd.position = context2.cursor.position;
        state = 27;
    }

    final void openNote(int position, short number)
    {
        context2.notes[context2.noteIndex].noteStart.position = context2.cursor.position;
        context2.notes[context2.noteIndex].keyword = matchShortKeyword(position, number, context2.notes[context2.noteIndex].noteStart.getPosition());
        state = 25;
    }

    final void incrementNoteCount()
    {
        context2.noteIndex++;
    }

    final void cancelMatchingEntry(long keyHash)
    {
        int index = context.cursor.position;
        // Walks back from the slot before the cursor to the nearest entry with a nonzero kind,
        // clears that kind if the hash matches, and stops at that entry either way; its other
        // fields are kept.
        do
        {
            index--;
            TokenContext.CodeEntry entry = context.entries[index].getEntry();
            if (entry.getKind() != 0L)
            {
                if (keyHash == entry.getHash())
                {
                    context.entries[index].update(0L, entry.getStart(), entry.getHash(), entry.getEnd(), entry.getData());
                }
                return;
            }
        } while (index > 0);
    }

    final int matchKeyword(int position, short number, TokenContext.CharRange charRange)
    {
        // Names longer than 26 are never looked for; the index gives each group's first entry,
        // read as unsigned 16-bit, and the scan stops when the group changes, returning 0 if
        // nothing matched.
        if (position <= 26)
        {
            int word = KeywordTable.instance.getIndex()[number] & 0xffff;
            if (word > 0)
            {
                do
                {
                    String key = KeywordTable.instance.getEntries()[word].name;
                    if (key.length() == position)
                    {
                        if (context.matches(charRange.position, key, 0))
                        {
                            return word;
                        }
                    }
                    word++;
                } while (KeywordTable.instance.getEntries()[word].group == number);
            }
        }
        return 0;
    }

    final short matchShortKeyword(int position, short number, TokenContext.CharRange charRange)
    {
        if (position <= 14)
        {
            int word = Keywords.index[number];
            if (word > 0)
            {
                do
                {
                    String key = Keywords.entries[word].name;
                    if (key.length() == position)
                    {
                        // A one-character range compares the upper-cased source character with the
                        // key's first character, then checks the rest from offset 1.
                        if (((charRange.last - charRange.first) == 1))
                        {
                            if ((key.charAt(0)) == CharCase.toUpper(context.source[charRange.position]))
                            {
                                if ((position == 1) || context.matches(charRange.position + 1, key, 1))
                                {
                                    return (short)word;
                                }
                            }
                        }
                        else
                        {
                            TokenContext.CharRange[] charRangeRef = new TokenContext.CharRange[]{ charRange };
                            boolean matched = context.matches(charRangeRef, key);
                            // matches may move the range, so the moved copy is written back into
                            // the caller's object.
                            charRangeRef[0].copyTo(charRange);
                            if (matched)
                            {
                                return (short)word;
                            }
                        }
                    }
                    word++;
                } while (Keywords.entries[word].group == number);
            }
        }
        // 6 means no match, the same value ensureNoteCapacity gives a fresh note.
        return 6;
    }

    @Override
    public final byte setState(byte state)
    {
        return super.setState((byte)(state & 0xff));
    }

    final void setCellFlag()
    {
        context2.cells[context2.cellIndex].setFlag(true);
    }

    final boolean writeBorderIfChanged(long flags,
                                       int upperBound, int lowerBound)
    {
        // Equal bounds emit nothing and still return true; false comes only when the base writer
        // lacks room for one entry.
        if (lowerBound != upperBound)
        {
            if (!super.hasRoom(1))
            {
                return false;
            }
            super.emit((flags == 0 ? 0 : 0x80000000L), (flags == 0x08000000 ? 0x08000000 : 0x30000000), flags, upperBound, lowerBound, 0);
        }
        return true;
    }

    @Override
    public void reset()
    {
        // Layout state is cleared only once the unsigned state has reached 6; the base reset
        // always runs.
        if (((state & 0xff) >= 6))
        {
            context2.reset();
        }
        super.reset();
    }

    final void setTrailingFlag(byte flag, boolean flag2)
    {
        int index = context2.noteIndex;
        // flag2 targets the previous note, e.g. one that incrementNoteCount has already moved
        // past.
        if (flag2)
        {
            index--;
        }
        context2.notes[index].trailing = flag;
    }

    final void beginSection(int position)
    {
        state = 43;
        // Kind is set to 5 only when unset, so a kind from beginTable survives.
        if (context2.kind == 0)
        {
            context2.kind = 5;
        }
        context2.flags = (short)3;
        context2.depth = 0;
        context2.cursor.segment = position;
        lastPosition = position;
    }

    final void ensureCellCapacity()
    {
        if (context2.cellIndex == context2.cells.length)
        {
            // Grows to blockLimit, unless half of blockLimit exceeds the current length, in which
            // case it doubles: 16 slots with limit 100 gives 32, with limit 20 gives 20. Only the
            // first cellIndex slots are copied.
            int size = blockLimit;
            if (((blockLimit / 2)
                    > context2.cells.length))
            {
                size = context2.cells.length * 2;
            }
            LayoutContext.CellState[] grown = (LayoutContext.CellState[])Array.d(Array.a(TypeHelper.typeOf(LayoutContext.CellState.class), size));
            Array.b(Array.aj(context2.cells), 0, Array.aj(grown), 0, context2.cellIndex);
            context2.cells = grown;
        }
        // A depth of 0, as beginSection leaves it, becomes 24, which closeCell later turns into
        // 0x80.
        if (context2.depth == 0)
        {
            context2.depth = (short)24;
        }
        context2.cells[context2.cellIndex].keyword = (short)0;
        // Flags and extFlags start at 3; later steps OR further bits into them.
        context2.cells[context2.cellIndex].flags = (short)((short)1 | (short)2);
        context2.cells[context2.cellIndex].extFlags = (short)((short)1 | (short)2);
        context2.cells[context2.cellIndex].matchResult = 0;
        context2.cells[context2.cellIndex].startMark.set(context2.cursor.position, lastPosition);
        context2.cells[context2.cellIndex].endMark.clear();
        state = 44;
    }

    final void beginCellTerminator()
    {
        context2.cells[context2.cellIndex].endMark.set(context2.cursor.position, lastPosition);
        context2.cells[context2.cellIndex].extFlags = (short)(context2.cells[context2.cellIndex].extFlags | 0x18);
        state = 46;
    }

    final void beginTable(int position, byte kind)
    {
        state = 23;
        context2.kind = (byte)(kind & 0xff);
        context2.cursor.segment = position;
        lastPosition = position;
    }

    final void writeFieldChar(byte fieldCharType)
    {
        context2.notes[context2.noteIndex].noteEnd.set(context2.cursor.position, lastPosition);
        context2.notes[context2.noteIndex].ref = fieldCharType;
        state = 26;
    }

    final void ensureNoteCapacity()
    {
        if (context2.noteIndex == context2.notes.length)
        {
            // Same growth rule as ensureCellCapacity, using noteLimit.
            int size = noteLimit;
            if (((noteLimit / 2)
                    > context2.notes.length))
            {
                size = context2.notes.length * 2;
            }
            LayoutContext.NoteState[] grown = (LayoutContext.NoteState[])Array.d(Array.a(TypeHelper.typeOf(LayoutContext.NoteState.class), size));
            Array.b(Array.aj(context2.notes), 0, Array.aj(grown), 0, context2.noteIndex);
            context2.notes = grown;
        }
        // Keyword 6 is matchShortKeyword's no-match value, so a note keeps it until openNote finds
        // a match.
        context2.notes[context2.noteIndex].keyword = 6;
        context2.notes[context2.noteIndex].noteStart.set(context2.cursor.position, lastPosition);
        context2.notes[context2.noteIndex].noteEnd.clear();
        state = 24;
    }

    final boolean isPastStart()
    {
        // Compared unsigned, so states stored as negative bytes also count as past start.
        return (state & 0xff) > 10;
    }

    final LayoutContext getContext2()
    {
        return context2;
    }
}
