/*
 * Keeps the reference table and the text-position table for one kind of note, chosen by noteType:
 * 0 selects the endnote locations in doc.tableLocations and 1 the footnote ones. The reading
 * constructor loads both tables from a stream. writeTo writes them back and records where they now
 * sit. rangeAt joins the two tables by list index to give a note's text range.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

final class NoteReferenceTable
{
    private int noteType;

    private ItemReaderFactory referenceIndex;

    final ItemReaderFactory getReferenceIndex()
    {
        return referenceIndex;
    }

    private NumberingLevelZero positionIndex;

    final NumberingLevelZero getPositionIndex()
    {
        return positionIndex;
    }

    NoteReferenceTable(int noteType)
    {
        this.noteType = noteType;
        referenceIndex = new ItemReaderFactory();
        positionIndex = new NumberingLevelZero();
    }

    NoteReferenceTable(int noteType, DocVersionUtils doc, BinaryReader2 banking) throws Exception
    {
        this(noteType);
        // Any noteType other than 0 reads the footnote locations here, while writeTo accepts only
        // 0 and 1.
        boolean isEndnote = noteType == 0;
        referenceIndex.read(banking, isEndnote ? doc.tableLocations.endnoteRefs : doc.tableLocations.footnoteRefs);
        positionIndex.read(banking, isEndnote ? doc.tableLocations.endnoteTextPositions : doc.tableLocations.footnoteTextPositions);
    }

    final void writeTo(DocVersionUtils doc, BinaryWriter handler) throws Exception
    {
        // The stream position is taken just before each write, so each IntPair3 pairs a table's
        // start offset with the value its write returns. References are written before positions.
        IntPair3 newRefs = new IntPair3((int) handler.getBaseStream().getPosition(), referenceIndex.write(handler));
        IntPair3 newList = new IntPair3((int) handler.getBaseStream().getPosition(), positionIndex.write(handler));

        switch (noteType)
        {
            case 0:
                doc.tableLocations.endnoteRefs = newRefs;
                doc.tableLocations.endnoteTextPositions = newList;
                break;

            case 1:
                doc.tableLocations.footnoteRefs = newRefs;
                doc.tableLocations.footnoteTextPositions = newList;
                break;

            // This is reached only after both tables have already been written to the stream.
            default:
                throw new IllegalStateException("Unknown footnote type.");
        }
    }

    final FlaggedCharSource rangeAt(int index)
    {
        // Entry i of the reference table matches positions i and i + 1, which bound that note's
        // text. For example, entry 2 spans positionAt(2) to positionAt(3). An index that is not
        // found yields null.
        int listIndex = referenceIndex.indexOf(index);
        if (listIndex < 0)
            return null;

        return new FlaggedCharSource(positionIndex.positionAt(listIndex), positionIndex.positionAt(listIndex + 1), ((BoolFlagRecord) referenceIndex.get(listIndex)).enabled);
    }

    final void addNote(int cp, boolean enabled)
    {
        BoolFlagRecord nInfo = new BoolFlagRecord();
        nInfo.enabled = enabled;
        referenceIndex.add(cp, nInfo);
    }

    final void removeAt(int cp)
    {
        positionIndex.add(cp, null);
    }

    static int noteSizeFor(int noteType)
    {
        if (noteType == 0)
        {
            return 1;
        }
        else
        {
            return 4;
        }
    }
}
