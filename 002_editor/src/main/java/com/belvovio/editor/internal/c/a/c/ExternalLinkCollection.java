/*
 * Presents the workbook's external book list as a collection that counts only the entries whose
 * isExternal() is true, so every public index here is translated to a position in the underlying
 * list by scanning it. add appends a new ExternalBook, and get and the iterator wrap found entries
 * in fresh ExternalLink objects. clear and removeAt parse the workbook's formulas and run a
 * FormulaFilter over them through Workbook.applyFilter, then delete the book entries and renumber
 * the bookIndex of every ExternSheetRef. The filter must run before the entries are deleted,
 * because the filters read the books and extern sheet entries by their old positions. The
 * onlyFormulas=true overloads use LinkRemovalFilter, which points formula tokens at the local
 * book. The other path uses NameAwareLinkRemovalFilter, which also invalidates defined names whose
 * formulas touch the removed books.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.documents.spreadsheet.api.system.lang.ValueEncoder;
import com.belvovio.editor.internal.documents.spreadsheet.api.util.arrays.ByteUtil;
import com.belvovio.editor.internal.documents.spreadsheet.api.util.arrays.ShortUtil;
import java.util.Iterator;

public class ExternalLinkCollection implements Iterable
{
    /**
     * Shared with the workbook; the external book list, names and extern sheet entries are all
     * reached through it.
     */
    WorksheetCollection worksheets;

    WorksheetCollection getWorksheets()
    {
        return this.worksheets;
    }

    ExternalLinkCollection(WorksheetCollection wc)
    {
        this.worksheets = wc;
    }

    /**
     * The list is scanned in full on each call, so the cost grows with the number of books,
     * including the ones that are not external.
     */
    public int getCount()
    {
        ExternalBookList xts = this.worksheets.getExternalBooks();
        if (xts.getCount() < 1)
        {
            return 0;
        }
        int j = 0;
        for (int num = xts.getCount() - 1; num > -1; num--)
        {
            ExternalBook exsi = (ExternalBook)xts.get(num);
            if (exsi.isExternal())
            {
                j++;
            }
        }
        return j;
    }
    /**
     * Delegates with type 0, which falls to the default branch and initialises the book with kind
     * 0.
     */
    public int add(String name, String[] sheets)
    {
        this.worksheets.getWorkbook().markChanged(16);
        return add(0, name, sheets);
    }

    public int add(int type, String name, String[] sheets)
    {
        this.worksheets.getWorkbook().markChanged(16);
        ExternalBook newExsi = new ExternalBook();
        // Maps type 1, 2 and 3 to init kinds 2, 3 and 4. Any other type, including 0, gives kind
        // 0.
        switch (type)
        {
            case 1:
                newExsi.init(name, sheets, 2);
                break;
            case 2:
                newExsi.init(name, sheets, 3);
                break;
            case 3:
                newExsi.init(name, sheets, 4);
                break;
            default:
                newExsi.init(name, sheets, 0);
                break;
        }
        ExternalBookList xts = this.worksheets.getExternalBooks();
        // On an empty list the new book is appended and 1 is returned.
        if (xts.getCount() < 1)
        {
            xts.add(newExsi);
            return 1;
        }
        int j = 0;
        // Scans from the last entry down, counting external entries, and stops at one whose file
        // name matches by StringUtil.compare with its flag set. For example, with [A external, B
        // not, C external] and a name matching A, C gives j=1, B is skipped, and A returns 1
        // without appending. With no match, the book is appended and the count of external entries
        // before the append is returned.
        for (int num = xts.getCount() - 1; num > -1; num--)
        {
            ExternalBook exsi = (ExternalBook)xts.get(num);
            if (exsi.isExternal())
            {
                if (StringUtil.compare(exsi.getFileName(), name, true) == 0)
                {
                    return j;
                }
                j++;
            }
        }
        xts.add(newExsi);
        return j;
    }
    /**
     * The index counts only external entries, from the front. A negative or too large index gives
     * null, and each hit returns a new ExternalLink wrapper.
     */
    public ExternalLink get(int index)
    {
        ExternalBookList xts = this.worksheets.getExternalBooks();
        if (xts.getCount() < 1)
        {
            return null;
        }
        int count = xts.getCount();
        int j = 0;
        for (int num = 0; num < count; num++)
        {
            ExternalBook exsi = xts.get(num);
            if (exsi.isExternal())
            {
                if (j == index)
                {

                    ExternalLink externalLink = new ExternalLink(this);
                    externalLink.setBook(exsi);
                    return externalLink;
                }
                j++;
            }
        }
        return null;
    }

    public void clear()
    {
        this.worksheets.getWorkbook().markChanged(16);
        ExternalBookList xts = this.worksheets.getExternalBooks();
        int count2 = xts.getCount();
        if (count2 < 1)
        {
            return;
        }
        // The flags are indexed by position in the underlying list, not by external index. They
        // are shared with the filter and with the renumbering below.
        BoolArray testArr = BoolArray.allocate(count2);
        testArr.fill(false);
        int i = 0;
        for (int num = 0; num < count2; num++)
        {
            if (xts.get(num).isExternal())
            {
                testArr.setFlag(num, true);
                i++;
            }
        }
        // When nothing is external, the method returns here, but the workbook has already been
        // marked changed.
        if (i < 1)
        {
            return;
        }
        Workbook book = this.worksheets.getWorkbook();
        book.parseFormulas(false);
        NameCollection nameCollection = this.worksheets.names;
        // This flag array is the same object the filter's finder receives as namesToRemove. Names
        // flagged in this loop are therefore visible to it while applyFilter walks the cell
        // formulas.
        BoolList nabArr = BoolList.create(nameCollection.getCount());
        NameAwareLinkRemovalFilter linkRemovalFilter = new NameAwareLinkRemovalFilter(this.worksheets, testArr, nabArr);
        if (nameCollection.getCount() > (int)0)
        {
            int length = nameCollection.getCount();
            for (int num2 = 0; num2 < length; num2++)
            {
                if (nabArr.get(num2))
                {
                    continue;
                }
                Name name = nameCollection.get(num2);
                byte[] nameCell = name.data.formula;
                // A name whose formula refers to a flagged book is invalidated and marked
                // modified. The others are explicitly set to false.
                if ((nameCell != null) && linkRemovalFilter.process(nameCell, 0, -1))
                {
                    name.invalidate();
                    name.setModified(true);
                    nabArr.set(num2, true);
                }
                else
                {
                    nabArr.set(num2, false);
                }
            }
        }
        book.applyFilter(linkRemovalFilter);
        int activeBookIndex = this.worksheets.getLocalBookIndex();
        int[] newIndices = new int[count2];
        // Walks down from the top so that removeAt does not shift positions still to be visited.
        // Here i counts the flagged entries below num4, so newIndices[num4] is the entry's new
        // position. For example, with count2=4 and positions 1 and 3 flagged, position 2 maps to 1
        // and position 0 stays 0. A local book at 2 moves to 1.
        for (int num4 = count2 - 1; num4 > -1; num4--)
        {
            if (testArr.isFlagged(num4))
            {
                if (num4 < activeBookIndex)
                {
                    activeBookIndex--;
                }
                i--;
                xts.removeAt(num4);
            }
            newIndices[num4] = num4 - i;
        }
        this.worksheets.setLocalBookIndex(activeBookIndex);
        // References to removed books are redirected in place to the local book with both sheet
        // fields set to 65535. Because the entries are kept, their positions in the extern sheet
        // list, which formula tokens use, do not shift.
        for (ExternSheetRef cellRef : (Iterable<ExternSheetRef>) this.worksheets.getExternSheets())
        {
            if (testArr.isFlagged(cellRef.bookIndex & 65535))
            {
                cellRef.bookIndex = activeBookIndex;
                cellRef.lastSheet = 65535;
                cellRef.firstSheet = 65535;
            }
            else
            {
                // The & 65535 reads bookIndex as an unsigned 16-bit value before it is used as an
                // array index.
                cellRef.bookIndex = newIndices[cellRef.bookIndex & 65535];
            }
        }
    }

    public void clear(boolean onlyFormulas)
    {
        if (!onlyFormulas)
        {
            clear();
            return;
        }
        // Unlike clear(), this path marks the workbook changed only after it finds at least one
        // book.
        ExternalBookList links = this.worksheets.getExternalBooks();
        int count = links.getCount();
        if (count < 1)
        {
            return;
        }
        this.worksheets.getWorkbook().markChanged(16);
        BoolArray linksToRemove = BoolArray.allocate(count);
        linksToRemove.fill(false);
        int removedCount = 0;
        for (int i = 0; i < count; i++)
        {
            if (links.get(i).isExternal())
            {
                linksToRemove.setFlag(i, true);
                removedCount++;
            }
        }
        if (removedCount < 1)
        {
            return;
        }
        Workbook workbook = this.worksheets.getWorkbook();
        workbook.parseFormulas(false);
        LinkRemovalFilter filter = new LinkRemovalFilter(this.worksheets, linksToRemove);
        // Runs before the list and the extern sheet entries are touched, because
        // FormulaLinkUpdater looks up books and sheet names by their old book indexes.
        workbook.applyFilter(filter);

        int newActiveSheet = this.worksheets.getLocalBookIndex();
        int[] remap = new int[count];
        // Uses the same top-down renumbering as clear(): remap[i] is i minus the number of removed
        // entries below i.
        for (int i = count - 1; i > -1; i--)
        {
            if (linksToRemove.isFlagged(i))
            {
                if (i < newActiveSheet)
                {
                    newActiveSheet--;
                }
                removedCount--;
                links.removeAt(i);
            }
            remap[i] = i - removedCount;
        }
        this.worksheets.setLocalBookIndex(newActiveSheet);
        for (ExternSheetRef source : (Iterable<ExternSheetRef>) this.worksheets.getExternSheets())
        {
            if (linksToRemove.isFlagged(source.bookIndex & 65535))
            {
                source.bookIndex = newActiveSheet;
                source.lastSheet = 65535;
                source.firstSheet = 65535;
            }
            else
            {
                source.bookIndex = remap[source.bookIndex & 65535];
            }
        }
    }

    /**
     * First finds the underlying position i of the index-th external entry. If there is no such
     * entry, the loop ends with i == count and nothing is changed or marked.
     */
    public void removeAt(int index)
    {
        ExternalBookList xts = this.worksheets.getExternalBooks();
        int count = xts.getCount();
        if (count < 1)
        {
            return;
        }
        int i = 0;
        int j = 0;
        for (; i < count; i++)
        {
            if (xts.get(i).isExternal())
            {
                if (j == index)
                {
                    break;
                }
                j++;
            }
        }

        if (i == count)
        {
            return;
        }
        this.worksheets.getWorkbook().markChanged(16);
        BoolArray testArr = BoolArray.allocate(count);
        testArr.fill(false);
        testArr.setFlag(i, true);
        Workbook book = this.worksheets.getWorkbook();
        book.parseFormulas(false);
        NameCollection nameCollection = this.worksheets.names;
        BoolList nabArr = BoolList.create(nameCollection.getCount());
        NameAwareLinkRemovalFilter linkRemovalFilter = new NameAwareLinkRemovalFilter(this.worksheets, testArr, nabArr);
        if (nameCollection.getCount() > (int)0)
        {
            int length = nameCollection.getCount();
            for (int num2 = 0; num2 < length; num2++)
            {
                if (nabArr.get(num2))
                {
                    continue;
                }
                Name name = nameCollection.get(num2);
                byte[] nameCell = name.data.formula;
                if ((nameCell != null) && linkRemovalFilter.process(nameCell, 0, -1))
                {
                    name.invalidate();
                    name.setModified(true);
                    nabArr.set(num2, true);
                }
                else
                {
                    nabArr.set(num2, false);
                }
            }
        }
        book.applyFilter(linkRemovalFilter);

        // The local book shifts down by one only when the removed entry lies below it. The value
        // set here is also the target for redirected references.
        int activeBookIndex = this.worksheets.getLocalBookIndex();
        if (i < activeBookIndex)
        {
            activeBookIndex--;
            this.worksheets.setLocalBookIndex(activeBookIndex);
        }
        xts.removeAt(i);
        for (ExternSheetRef cellRef : (Iterable<ExternSheetRef>) this.worksheets.getExternSheets())
        {
            // Entries that pointed at the removed book now point at the local book. Entries above
            // it move down by one, to match the shorter list.
            if ((cellRef.bookIndex & 65535) == i)
            {
                cellRef.bookIndex = activeBookIndex;
                cellRef.lastSheet = 65535;
                cellRef.firstSheet = 65535;
            }
            else
            {
                if ((cellRef.bookIndex & 65535) > i)
                {
                    cellRef.bookIndex--;
                }
            }
        }
    }

    public void removeAt(int index, boolean onlyFormulas)
    {
        if (!onlyFormulas)
        {
            removeAt(index);
            return;
        }
        ExternalBookList xts = this.worksheets.getExternalBooks();
        int count = xts.getCount();
        if (count < 1)
        {
            return;
        }
        int i = 0;
        int j = 0;
        for (; i < count; i++)
        {
            if (xts.get(i).isExternal())
            {
                if (j == index)
                {
                    break;
                }
                j++;
            }
        }

        if (i == count)
        {
            return;
        }
        this.worksheets.getWorkbook().markChanged(16);
        BoolArray linksToRemove = BoolArray.allocate(count);
        linksToRemove.fill(false);
        linksToRemove.setFlag(i, true);
        Workbook workbook = this.worksheets.getWorkbook();
        workbook.parseFormulas(false);
        LinkRemovalFilter filter = new LinkRemovalFilter(this.worksheets, linksToRemove);
        workbook.applyFilter(filter);
        // Read after applyFilter, so the updater has already used the old local book index when it
        // wrote its tokens.
        int newActiveSheet = this.worksheets.getLocalBookIndex();
        if (i < newActiveSheet)
        {
            newActiveSheet--;
            this.worksheets.setLocalBookIndex(newActiveSheet);
        }
        xts.removeAt(i);
        for (ExternSheetRef cellRef : (Iterable<ExternSheetRef>) this.worksheets.getExternSheets())
        {
            if ((cellRef.bookIndex & 65535) == i)
            {
                cellRef.bookIndex = newActiveSheet;
                cellRef.lastSheet = 65535;
                cellRef.firstSheet = 65535;
            }
            else
            {
                if ((cellRef.bookIndex & 65535) > i)
                {
                    cellRef.bookIndex--;
                }
            }
        }
    }

    /**
     * Adapts the enumerator below to java.util.Iterator. It yields only external entries, in list
     * order.
     */
    @Override
    public Iterator iterator() {
        return new EnumeratorIterator(new ExternalLinkIterator(this));
    }

    // index: -1 before the first element, -2 past the end, -3 for an empty collection
    private class ExternalLinkIterator extends EnumeratorBase
    {
        private int index = -1;
        private final ExternalLinkCollection owner;

        ExternalLinkIterator(ExternalLinkCollection owner)
        {
            this.owner = owner;
            // The empty state is fixed at construction. A list that was empty then stays at -3, so
            // reset and moveNext never revisit it.
            if (this.owner.worksheets.getExternalBooks().getCount() < 1)
            {
                this.index = -3;
            }
        }

        @Override
        public void reset()
        {
            if (this.index > -3)
            {
                this.index = -1;
            }
        }

        @Override
        public boolean moveNext()
        {
            // Both -2 (finished) and -3 (empty) end the iteration until reset brings -2 back to
            // -1.
            if (this.index < -1)
            {
                return false;
            }
            ExternalBookList xts = this.owner.worksheets.getExternalBooks();
            this.index++;
            if (this.index >= xts.getCount())
            {
                this.index = -2;
                return false;
            }
            if (xts.get(this.index).isExternal())
            {
                return true;
            }
            // Skips entries that are not external. If none is left, it parks at -2.
            for (this.index++; this.index < xts.getCount(); this.index++)
            {
                if (xts.get(this.index).isExternal())
                {
                    return true;
                }
            }
            this.index = -2;
            return false;
        }

        /**
         * Valid only after moveNext has returned true. Each call builds a new ExternalLink over
         * the entry at the current position.
         */
        @Override
        public Object getCurrent()
        {
            ExternalLink externalLink = new ExternalLink(this.owner);
            externalLink.setBook(this.owner.worksheets.getExternalBooks().get(this.index));
            return externalLink;
        }
    }

    /**
     * Does not rewrite formulas. It only reports whether a formula buffer refers to a flagged book
     * or a flagged name, by means of an ExternalReferenceFinder.
     */
    private class NameAwareLinkRemovalFilter extends FormulaFilter
    {
        private final ReferenceBase reference;
        private final FormulaTokenReader parser;
        private final ExternalReferenceFinder filter;

        NameAwareLinkRemovalFilter(WorksheetCollection worksheets, BoolList linksToRemove, BoolList namesToRemove)
        {
            this.reference = new WorksheetReference(worksheets);
            this.parser = worksheets.getWorkbook().getFormulaReader();
            this.filter = new ExternalReferenceFinder(worksheets, this.parser, linksToRemove, namesToRemove);
        }

        @Override
        public boolean beginWorksheet(Worksheet worksheet)
        {
            // Points the shared reference at the worksheet now being filtered, so references are
            // resolved against that sheet.
            this.reference.worksheet = worksheet;
            return true;
        }
        @Override
        public boolean accepts(int recID)
        {
            return (recID == 1) || (recID == 6);
        }

        @Override
        public boolean needsReference()
        {
            return true;
        }

        @Override
        public ReferenceBase getReference()
        {
            return this.reference;
        }

        @Override
        public boolean process(byte[] buffer, int start, int len)
        {
            this.parser.load(buffer, start, len);
            this.filter.reset();
            // Returns true only when the reader's walk returns false and the finder reports a hit.
            // The finder is reset first, so a hit from an earlier buffer does not carry over.
            return !this.parser.accept(this.filter) && this.filter.isFound();
        }
    }

    /**
     * Rewrites formula token buffers in place through FormulaLinkUpdater and always returns false
     * from process.
     */
    private class LinkRemovalFilter extends FormulaFilter
    {
        private final FormulaTokenReader parser;
        private final FormulaLinkUpdater updater;

        LinkRemovalFilter(WorksheetCollection worksheets, BoolArray linksToRemove)
        {
            this.parser = worksheets.getWorkbook().getFormulaReader();
            this.updater = new FormulaLinkUpdater(worksheets, this.parser, linksToRemove);
        }

        @Override
        public boolean accepts(int recID)
        {
            // Accepts records with IDs 2, 1 and 6, while the name-aware filter accepts only 1 and
            // 6.
            return (recID == 2) || (recID == 1) || (recID == 6);
        }

        @Override
        public boolean process(byte[] buffer, int start, int len)
        {
            this.parser.load(buffer, start, len);
            this.parser.accept(this.updater);
            return false;
        }
    }

    /**
     * Rewrites tokens in the loaded buffer so that references to flagged books point at the
     * matching sheets and names of the local workbook.
     */
    private class FormulaLinkUpdater extends FormulaTokenVisitor
    {
        private final WorksheetCollection worksheets;
        private final BoolArray marks;
        // per extern sheet entry: -1 not mapped yet, -2 keep as is, otherwise the new entry
        private final short[] remapped;
        /**
         * The extern sheet index of the local book. It is found once, on the first rewritten
         * external name, and then reused.
         */
        private short cachedRef = -1;

        FormulaLinkUpdater(WorksheetCollection worksheets, FormulaTokenReader parser, BoolArray marks)
        {
            super(parser);
            this.worksheets = worksheets;
            this.marks = marks;
            // The array is sized from the extern sheet count at construction, and every slot
            // starts at -1.
            this.remapped = new short[worksheets.getExternSheets().getCount()];
            ShortUtil.fill(this.remapped, 0, this.remapped.length, (short)-1);
        }

        @Override
        public boolean onExternName()
        {
            this.reader.readExternName();
            int externIndex = this.worksheets.getExternSheets().get(this.reader.getExternSheetIndex()).bookIndex & 65535;
            if (this.marks.isFlagged(externIndex))
            {
                int nameIndex = this.reader.getNameIndex();
                ExternalBook externBook = this.worksheets.getExternalBooks().get(externIndex);
                ExternalName externName = (ExternalName)externBook.getNames().get(nameIndex);
                // The external name's sheet index is 1-based, and values below 1 give -1, which is
                // used as workbook scope. Otherwise the sheet is looked up locally by the external
                // book's sheet name.
                int activeSheet = externName.getSheetIndex() - 1;
                if (activeSheet > -1)
                {
                    activeSheet = this.worksheets.indexOfSheet(externBook.getSheetNames()[activeSheet]);
                }
                String name = externName.getName();
                nameIndex = this.worksheets.names.indexOf(name, activeSheet, true);
                // If no local name exists at that scope, one is created with kind 14, and its
                // sheet index is stored back in 1-based form.
                if (nameIndex < 0)
                {
                    Name newName = new Name(this.worksheets);
                    newName.data.text = name;
                    newName.setKind(14);
                    newName.setSheetIndex(activeSheet + 1);
                    nameIndex = this.worksheets.names.add(newName, true);
                }
                if (this.cachedRef < 0)
                {
                    this.cachedRef = (short)this.worksheets.getExternSheets().indexOfBook(this.worksheets.getLocalBookIndex(), true);
                }
                // Steps back six bytes over the operand just read. The first two bytes get the
                // local extern sheet index and the next two get the 1-based name index.
                int index = this.reader.getPosition() - 6;
                ByteUtil.writeInt16(this.reader.getBuffer(), index, this.cachedRef);
                ByteUtil.writeInt16(this.reader.getBuffer(), index + 2, nameIndex + 1);
            }
            else
            {
                this.reader.skip(4);
            }
            return false;
        }
        @Override
        public boolean onRef3d()
        {
            // Called before reading the token, while the position is still at its start. The
            // extern sheet index then sits in the two bytes after the first byte.
            updateCell();
            reader.readRef3d();
            return false;
        }
        @Override
        public boolean onArea3d()
        {
            updateCell();
            reader.readArea3d();
            return false;
        }

        private void updateCell()
        {
            // Each extern sheet entry is resolved once. A value of -2 leaves the token alone, 0 or
            // more is written straight back, and -1 triggers the lookup below.
            int globalRef = ValueEncoder.readInt16(this.reader.getBuffer(), this.reader.getPosition() + 1) & 65535;
            short value = this.remapped[globalRef];
            if (value < -1)
            {
                return;
            }
            if (value > -1)
            {
                ByteUtil.writeInt16(this.reader.getBuffer(), this.reader.getPosition() + 1, value);
                return;
            }
            ExternSheetRef source = this.worksheets.getExternSheets().get(globalRef);
            // A sheet name that is not found locally marks the entry -2, so the token keeps its
            // old index.
            if (this.marks.isFlagged((int)source.bookIndex & 65535))
            {
                ExternalBook externBook = this.worksheets.getExternalBooks().get((int)source.bookIndex & 65535);
                int start = this.worksheets.indexOfSheet(externBook.getSheetNames()[(int)source.firstSheet & 65535]);
                if (start < 0)
                {
                    this.remapped[globalRef] = -2;
                    return;
                }
                // For example, take extern entry 5, which names sheet "S" twice in a flagged book,
                // with "S" local at position 1. The entry gets indexOfRange(local, 1, 1, true),
                // say 3, which is written and cached. Later tokens with 5 then receive 3 directly.
                if (source.firstSheet == source.lastSheet)
                {
                    value = (short)this.worksheets.getExternSheets().indexOfRange(this.worksheets.getLocalBookIndex(), start, start, true);
                    this.remapped[globalRef] = value;
                    ByteUtil.writeInt16(this.reader.getBuffer(), this.reader.getPosition() + 1, value);
                    return;
                }
                else
                {
                    int end = this.worksheets.indexOfSheet(externBook.getSheetNames()[(int)source.lastSheet & 65535]);
                    if (end < 0)
                    {
                        this.remapped[globalRef] = -2;
                        return;
                    }
                    value = (short)this.worksheets.getExternSheets().indexOfRange(this.worksheets.getLocalBookIndex(), start, end, true);
                    this.remapped[globalRef] = value;
                    ByteUtil.writeInt16(this.reader.getBuffer(), this.reader.getPosition() + 1, value);
                    return;
                }
            }
            else
            {
                this.remapped[globalRef] = -2;
            }
        }
    }
}
