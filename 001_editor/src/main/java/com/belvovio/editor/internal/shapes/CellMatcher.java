/*
 * Walks formula tokens through DelegatingListener callbacks and records whether any reference
 * covers the cell at rowIndex and columnIndex on sheetIndex. Each callback reads or skips one
 * token kind through walker, and on a hit it sets matched and returns true. Between walks the
 * caller uses updateSelection, resetMatch, isMatched and isPartial to switch sheets, clear results
 * and read them. Extern-sheet and name outcomes are cached in two bit arrays. Name definitions are
 * walked by a nested copy that shares those arrays, so a cached name is not walked again unless an
 * unresolved reference was met.
 */
package com.belvovio.editor.internal.shapes;

/**
 * Checks whether formula tokens reference a given cell.
 */
class CellMatcher extends DelegatingListener
{
    /**
     * A copy gets its own context over the same worksheets, so setting a name definition on the
     * copy leaves this context untouched.
     */
    private final FormulaContext context;
    private final int sheetIndex;
    private final int rowIndex;
    private final int columnIndex;
    /**
     * Indexed by extern-sheet index. matchColumnCell fills it lazily with whether the reference
     * can reach this sheet, and copies share the same array.
     */
    private final BitArray3 columnFlags;
    /**
     * Indexed by name index. matchName fills it with the cached outcome of walking each name's
     * definition, and copies share it.
     */
    private final BitArray3 nameFlags;
    /**
     * Starts true, so until updateSelection is called every sheet-local reference is examined.
     * Copies also start true.
     */
    private boolean selected = true;
    private boolean matched = false;
    /**
     * Set once an unresolved reference is read and kept until resetMatch. It tells matchName not
     * to cache that name's result.
     */
    private boolean partial = false;

    CellMatcher(Cells sheet, int row, int column, TokenReader parser)
    {
        super(parser);

        context = new FormulaContext(sheet.getWorksheets());
        context.prepare();

        sheetIndex = sheet.worksheet.getIndex();
        rowIndex = row;
        columnIndex = column;
        columnFlags = BitArray3.create(context.worksheets.getExternSheets().getCount());
        nameFlags = BitArray3.create(context.worksheets.getNames().getCount());
    }

    /**
     * Copy constructor.
     */
    private CellMatcher(CellMatcher other)
    {
        super(other.walker.getTokenReader());

        context = new FormulaContext(other.context.worksheets);
        sheetIndex = other.sheetIndex;
        rowIndex = other.rowIndex;
        columnIndex = other.columnIndex;
        columnFlags = other.columnFlags;
        nameFlags = other.nameFlags;
    }

    /**
     * Gets evaluation context of this instance.
     */
    FormulaResult getContext()
    {
        return context;
    }

    /**
     * Marks whether the given sheet is the one holding the matched cell.
     */
    void updateSelection(int sheetIndex)
    {
        // While false, the sheet-local callbacks skip their tokens untested. Extern-sheet
        // references and names are still tested, and matchColumnCell checks the extern sheet range
        // for those.
        selected = sheetIndex == this.sheetIndex;
    }

    /**
     * Resets matcher state.
     */
    void resetMatch()
    {
        // Leaves selected and both caches unchanged, so cached extern-sheet and name outcomes
        // carry over to the next walk.
        matched = false;
        partial = false;
    }

    /**
     * Gets a value indicating whether the cell was matched.
     */
    boolean isMatched()
    {
        return matched;
    }

    /**
     * Gets a value indicating whether an unresolved reference was met.
     */
    boolean isPartial()
    {
        return partial;
    }

    @Override
    public boolean matchStart()
    {
        // Only when the byte after the current position is 0x19 is the token decoded into a value.
        // Any other form is skipped and reports no match.
        if (walker.getTokens()[walker.getPosition() + 1] != 0x19)
        {
            walker.skipCurrent();
            return false;
        }
        else
        {
            CellValue ptg = new TokenDecoder(walker.getTokens(), walker.getPosition()).decode(context);
            // A decoded reference matches when its area contains the cell. Otherwise the tokens
            // following it are skipped.
            if (ptg.isReference() && ((ByteStream) ptg).getArea().contains(rowIndex, columnIndex))
            {
                matched = true;
                return true;
            }
            else
            {
                walker.skipFollowing();
                return false;
            }
        }
    }

    @Override
    public boolean matchNextSibling()
    {
        // While selected, advance moves past the token before matchColumn compares the row and
        // then the column.
        if (selected)
        {
            walker.advance();
            return matchColumn();
        }
        else
        {
            walker.skipNextSibling();
            return false;
        }
    }

    @Override
    public boolean matchParent()
    {
        // Matches when the read area contains the cell. Unlike matchFirstChild, no active sheet
        // index or name is passed here.
        if (selected)
        {
            if (walker.readArea().contains(rowIndex, columnIndex))
            {
                matched = true;
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            walker.skipParent();
            return false;
        }
    }

    @Override
    public boolean matchFirstChild()
    {
        if (selected)
        {
            // The reference is resolved with the context's active sheet index and name, and a hit
            // needs an exact row and column. For example, row 4 column 2 fails against a target of
            // row 4 column 3.
            FormulaPart2 area = walker.readReference(context.activeSheetIndex, context.activeSheetName);
            // The !partial guard only avoids re-testing. Nothing in the callbacks clears partial
            // once it is set.
            if (!partial && area.isUnresolved())
            {
                partial = true;

            }
            if (area.getRow() == rowIndex && area.getColumn() == columnIndex)
            {
                matched = true;
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            walker.skipFirstChild();
            return false;
        }
    }

    @Override
    public boolean matchRelativeArea()
    {
        if (selected)
        {
            FormulaPart2 area = walker.readAreaReference(context.activeSheetIndex, context.activeSheetName);
            if (!partial && area.isUnresolved())
            {
                partial = true;
            }
            // An area reference matches when both its row span and its column span include the
            // target.
            if (area.containsRow(rowIndex) && area.containsColumn(columnIndex))
            {
                matched = true;
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            walker.skipRelativeArea();
            return false;
        }
    }

    @Override
    public boolean matchPrevious()
    {
        // matchColumnCell advances and reads the extern index. On failure the walker steps back 3
        // positions before skipPrevious, across what matchColumnCell read.
        if (matchColumnCell())
        {
            // In area mode the walker steps back one position and re-reads the reference,
            // resolving it against the active sheet. Otherwise the row and column are compared
            // directly.
            if (context.areaMode)
            {
                walker.move(-1);
                FormulaPart2 area = walker.readReference(context.activeSheetIndex, context.activeSheetName);
                if (!partial && area.isUnresolved())
                {
                    partial = true;
                }
                if (area.getRow() == rowIndex && area.getColumn() == columnIndex)
                {
                    matched = true;
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return matchColumn();
            }
        }
        else
        {
            walker.move(-3);
            walker.skipPrevious();
            return false;
        }
    }

    @Override
    public boolean matchPreviousElem()
    {
        if (matchColumnCell())
        {
            // Both branches read after stepping back one position: area mode resolves against the
            // active sheet, and the other branch reads a plain area.
            walker.move(-1);
            if (context.areaMode)
            {
                FormulaPart2 area = walker.readAreaReference(context.activeSheetIndex, context.activeSheetName);
                if (!partial && area.isUnresolved())
                {
                    partial = true;
                }
                if (area.containsRow(rowIndex) && area.containsColumn(columnIndex))
                {
                    matched = true;
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                if (walker.readArea().contains(rowIndex, columnIndex))
                {
                    matched = true;
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        else
        {
            walker.move(-3);
            walker.skipPreviousElem();
            return false;
        }
    }

    @Override
    public boolean matchNamed()
    {
        // A name token is a hit when its definition references the cell. matchName caches that
        // outcome per name.
        walker.advance();
        if (matchName())
        {
            matched = true;
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean matchSuffix()
    {
        walker.advance();
        // The extern sheet entry's sheetIndex is masked to an unsigned 16-bit book index. Names
        // from internal books are evaluated like local names. Others are skipped by moving 4
        // positions without reading the name index.
        int extRefIndex = context.worksheets.getExternSheets().getReference(walker.readExternIndex()).sheetIndex & 0xFFFF;
        if (context.worksheets.getExternalBooks().get(extRefIndex).isInternal())
        {
            if (matchName())
            {
                matched = true;
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            walker.move(4);
            return false;
        }
    }

    /**
     * Compares the row and column of the current reference with the matched cell.
     */
    private boolean matchColumn()
    {
        // The row is read first. When it differs, the column is never read, so the walker moves 2
        // positions ahead in its place.
        if (walker.readRow() != rowIndex)
        {
            walker.move(2);
            return false;
        }
        else if (walker.readColumn() == columnIndex)
        {
            matched = true;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns a value indicating whether the current extern reference can point to the matched sheet.
     */
    private boolean matchColumnCell()
    {
        walker.advance();
        int refId = walker.readExternIndex();

        // Cached outcomes from earlier tokens with the same extern index short-circuit the lookup
        // below.
        if (columnFlags.getFlag(refId))
        {
            return true; // pre-matched
        }
        if (columnFlags.getBit(refId))
        {
            return false; // pre-checked
        }

        // The extern sheet range must be internal and include this matcher's sheet
        Ref3D ref = context.worksheets.getExternSheets().getReference(refId);
        // Masking with 0xFFFF reads the stored indexes as unsigned 16-bit values. For example,
        // firstIndex 0 and lastIndex 2 reach sheet 1 but not sheet 3.
        if (!context.worksheets.getExternalBooks().get(ref.sheetIndex & 0xFFFF).isInternal()
                || (ref.firstIndex & 0xFFFF) > sheetIndex
                || (ref.lastIndex & 0xFFFF) < sheetIndex)
        {
            // Both outcomes are cached, so each extern index is resolved once for this matcher and
            // all its copies.
            columnFlags.setBit(refId, false);
            return false;
        }

        columnFlags.setBit(refId, true);
        return true;
    }

    /**
     * Matches the definition of the current name, caching the result per name.
     */
    private boolean matchName()
    {
        int nameId = walker.readNameIndex();

        if (nameFlags.getFlag(nameId))
        {
            return true; // pre-matched
        }
        if (nameFlags.getBit(nameId))
        {
            return false; // pre-checked
        }

        Name name = context.worksheets.getNames().get(nameId);

        // The name is marked as checked before its definition is walked. A definition that refers
        // back to this name therefore sees it as already checked and does not recurse.
        nameFlags.setBit(nameId, false); // default (when one of sub-matches fails)
        // A name whose definition has no tokens never matches and stays cached as checked.
        if (name.definition.tokens != null)
        {
            // The copy shares both caches and inherits the active sheet index and name. It starts
            // with selected true and its own matched and partial state.
            CellMatcher match = new CellMatcher(this);
            match.context.setDefinition(name.definition);
            match.context.activeSheetIndex = context.activeSheetIndex;
            match.context.activeSheetName = context.activeSheetName;

            match.walker.load(name.definition.tokens, 0, -1);
            // A true result from walk gives no match for the name, and the bit stays set as
            // checked.
            if (match.walker.walk(match))
            {
                return false;
            }
            else if (match.partial)
            {
                // After an unresolved reference the cache entry is cleared, so the name is walked
                // again next time, but the copy's matched value is still returned.
                nameFlags.clearRange(nameId, nameId + 1);
                return match.matched;
            }
            else if (match.matched)
            {
                nameFlags.setBit(nameId, true);
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }
}
