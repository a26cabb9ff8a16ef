/*
 * Collects, for each external reference and each sheet slot of it, the cells and areas that
 * workbook formulas point to. findMergedAreas sizes a table row for each reference of kind 0 that
 * has a source and sheet names, and a sorted name-index table when it also has defined names. It
 * then calls fillMergedAreas, which runs the collector as a workbook filter. During that pass the
 * inner reader adds 3D references and areas to the tables directly and records each external name
 * index it meets. Afterwards the recorded names are evaluated and their cells or areas are added
 * the same way. Both tables are shared and changed in place.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.Arrays;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Cell filter collecting the cells and areas that formulas reference in the sheets of external references.
 */
class MergedAreaCollector extends CellFilter2
{
    /**
     * Loaded with each cell's bytes in matches and then walked by reader.
     */
    private final TokenReader writer;
    /**
     * Resolver that receives the scope calls from acceptsIndex, is returned by getRange and
     * resolves references while tokens are read.
     */
    private final ReferenceVisitor workbookContext;
    /**
     * Listener that fills the shared tables as tokens are read.
     */
    private final MergedAreaReader reader;

    /**
     * The first dimension of the areas is indexed by external reference,
     * the second dimension by sheet of that reference.
     */
    private MergedAreaCollector(TokenReader writer, ReferenceVisitor workbookContext, MergedAreaSet[][] areas, int[][] sortedIndexes)
    {
        this.writer = writer;
        this.workbookContext = workbookContext;
        // The tables passed here are the same arrays fillMergedAreas reads afterwards, so what the
        // reader adds is visible there; sortedIndexes is null when no reference has defined names.
        this.reader = new MergedAreaReader(writer, workbookContext, areas, sortedIndexes);
    }

    /**
     * Prepares the area tables and sorted index tables for the external references and fills them.
     */
    static MergedAreaSet[][] findMergedAreas(Workbook wb)
    {
        ExternalReferenceCollection refs = wb.getWorksheets().getExternalReferences();

        // Null is returned when the workbook has no external references at all.
        if (refs.getCount() < 1)
        {
            return (MergedAreaSet[][])null;
        }

        MergedAreaSet[][] areas = (MergedAreaSet[][])null;
        int[][] sortedIndexes = (int[][])null;

        for (int b = refs.getCount() - 1; b > -1; --b)
        {
            CellValue2 reference = refs.entryAt(b);

            // Only references of kind 0 with a source and at least one sheet name get a row; any
            // other reference leaves its slot null.
            if (reference.getKind() == 0 && reference.source != null && reference.getSheetNames() != null && reference.getSheetNames().length > 0)
            {
                if (areas == null)
                {
                    // Created on the first qualifying reference and sized to every reference, so
                    // rows are indexed by reference position.
                    areas = new MergedAreaSet[refs.getCount()][];
                }
                // One set slot per sheet name; the sets themselves are created lazily when
                // something is added.
                areas[b] = new MergedAreaSet[reference.getSheetNames().length];

                int length = reference.getDefinedNames().size();

                if (length > 0)
                {
                    if (sortedIndexes == null)
                    {
                        sortedIndexes = new int[areas.length][];
                    }

                    // Start with about a quarter of the capacity for larger lists
                    if (length > 4)
                    {
                        // For more than four names the capacity is ceil(length / 4): ten names
                        // give (10 + 3) >> 2 = 3; four or fewer keep their count.
                        length += 3;
                        length >>= 2;
                    }

                    // Slot 0 holds the number of recorded name indexes, starting at 0, and slots 1
                    // onward hold them in ascending order, so ten names give an array of four.
                    sortedIndexes[b] = new int[length + 1];
                }
            }
        }

        // Null again when no reference qualified; the filter pass is then not run.
        if (areas == null)
        {
            return (MergedAreaSet[][])null;
        }

        return fillMergedAreas(wb, areas, sortedIndexes);
    }

    /**
     * Applies the collector to the workbook, then adds the cells and areas of
     * the external names found during that pass to the {@code areas} tables.
     */

    static MergedAreaSet[][] fillMergedAreas(Workbook wb, MergedAreaSet[][] areas, int[][] sortedIndexes)
    {
        // One resolver serves both the filter pass and the later evaluation of recorded names.
        WorksheetReferenceVisitor resolver = new WorksheetReferenceVisitor(wb.getWorksheets());
        // This pass fills the tables through the reader before any recorded name is evaluated
        // below.
        wb.applyFilter(new MergedAreaCollector(wb.getTokenReader(), resolver, areas, sortedIndexes));

        // Without name tables only the direct references found during the pass are returned.
        if (sortedIndexes == null)
        {
            return areas;
        }

        ExternalReferenceCollection refs = wb.getWorksheets().getExternalReferences();

        for (int i = 0; i < sortedIndexes.length; ++i)
        {
            // Read from the shared array after the pass, so a row the reader replaced while
            // growing it is seen here.
            int[] indexes = sortedIndexes[i];

            // indexes[0] is the count of recorded names; a row with none is skipped.
            if (indexes != null && indexes[0] >= 1)
            {
                ArrayList items = refs.entryAt(i).getDefinedNames();
                MergedAreaSet[] area = areas[i];

                // Walks recorded slots from the last down to 1; each holds a position in the
                // reference's defined-name list.
                for (int j = indexes[0]; j > 0; --j)
                {
                    // Each recorded name is calculated with the resolver and the reference
                    // position; only results of type 11 are cast to a cell reference and used, all
                    // others are ignored.
                    CellValue refValue = ((BinaryBlock)items.get(indexes[j])).calculate(resolver, i);

                    if (refValue.getType() == 11)
                    {
                        FormulaPart2 refPartLet = ((CellRefImpl)refValue).getPart();
                        Ref3D reference = refPartLet.resolve(resolver);
                        // Sheet positions are taken as unsigned 16-bit values, so a stored -1
                        // reads as 65535.
                        int start = reference.firstIndex & 0xFFFF;

                        if (area[start] == null)
                        {
                            area[start] = new MergedAreaSet();
                        }

                        // A single cell goes to the first sheet slot and to every slot between it
                        // and the last, in either order: first 2, last 4 fills 2, 3, 4; first 4,
                        // last 2 fills 4, then 2 and 3.
                        if (refPartLet.isSingleCell())
                        {
                            area[start].addCell(refPartLet.getRow(), refPartLet.getColumn());

                            if ((reference.lastIndex & 0xFFFF) > start)
                            {
                                for (int r = reference.lastIndex & 0xFFFF; r > start; --r)
                                {
                                    if (area[r] == null)
                                    {
                                        area[r] = new MergedAreaSet();
                                    }
                                    area[r].addCell(refPartLet.getRow(), refPartLet.getColumn());
                                }
                            }
                            else if ((reference.lastIndex & 0xFFFF) < start)
                            {
                                for (int r = reference.lastIndex & 0xFFFF; r < start; ++r)
                                {
                                    if (area[r] == null)
                                    {
                                        area[r] = new MergedAreaSet();
                                    }
                                    area[r].addCell(refPartLet.getRow(), refPartLet.getColumn());
                                }
                            }
                        }
                        else
                        {
                            // A multi-cell reference adds its whole area, spread over the sheet
                            // span in the same way.
                            CellArea refArea = refPartLet.getArea();
                            area[start].addArea(refArea);

                            if ((reference.lastIndex & 0xFFFF) > start)
                            {
                                for (int r = reference.lastIndex & 0xFFFF; r > start; --r)
                                {
                                    if (area[r] == null)
                                    {
                                        area[r] = new MergedAreaSet();
                                    }
                                    area[r].addArea(refArea);
                                }
                            }
                            else if ((reference.lastIndex & 0xFFFF) < start)
                            {
                                for (int r = reference.lastIndex & 0xFFFF; r < start; ++r)
                                {
                                    if (area[r] == null)
                                    {
                                        area[r] = new MergedAreaSet();
                                    }
                                    area[r].addArea(refArea);
                                }
                            }
                        }
                    }
                }
            }
        }

        return areas;
    }

    @Override
    public boolean acceptsIndex(int index)
    {
        // Indexes 1 to 4 open and close scopes and nested scopes on the resolver and report
        // acceptance; any other index is declined.
        switch (index)
        {
            case 1:
                workbookContext.openScope();
                break;
            case 2:
                workbookContext.closeScope();
                break;
            case 3:
                workbookContext.openNestedScope();
                break;
            case 4:
                workbookContext.closeNestedScope();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean isOptional()
    {
        return true;
    }

    @Override
    public ReferenceVisitor getRange()
    {
        return workbookContext;
    }

    @Override
    public boolean matches(byte[] cell, int offset, int ptg)
    {
        // Each cell's formula bytes are walked by the reader, which fills the tables as a side
        // effect; false is returned for every cell.
        writer.load(cell, offset, ptg);
        writer.accept(reader);
        return false;
    }

    /**
     * Listener that records the external names, references and areas met while
     * reading formula tokens.
     */
    private class MergedAreaReader extends DelegatingListener
    {
        private final ReferenceVisitor context;
        private final MergedAreaSet[][] areas;
        private final MergedAreaList indexTable;
        private final int[][] sortedIndexes;

        MergedAreaReader(TokenReader writer, ReferenceVisitor context, MergedAreaSet[][] areas, int[][] sortedIndexes)
        {
            super(writer);
            this.context = context;
            // Reference indexes read from tokens are looked up in the resolver's external link
            // sheet table.
            this.indexTable = context.getExternalLinks().getSheetReferences();

            this.areas = areas;
            this.sortedIndexes = sortedIndexes;
        }

        @Override
        public boolean onExternalName()
        {
            // With no name tables the token goes to the default handling and nothing is recorded.
            if (this.sortedIndexes == null)
            {
                tokenReader.onExternalName();

                return false;
            }

            // Skips one byte before the reference index is read.
            tokenReader.skip(1);

            final int idRef = tokenReader.readReferenceIndex();
            final Ref3D reference = indexTable.getRange(idRef);

            // The row is chosen by the sheetIndex of the looked-up range.
            final int[] indexes = this.sortedIndexes[reference.sheetIndex & 0xFFFF];

            // With no row for that range the name index is not read; the reader advances four
            // bytes instead.
            if (indexes == null)
            {
                tokenReader.skip(4);

                return false;
            }

            final int index = tokenReader.readNameIndex();

            // Searches slots 1 to indexes[0], so a name already recorded is not added twice.
            final int result = Arrays.binarySearch(indexes, 1, 1 + indexes[0], index);

            if (result > -1)
            {
                return false;
            }
            else
            {
                // binarySearch returns minus the insertion point minus one, and that point counts
                // from slot 0, so position is an array index. Example: [2, 3, 7, 0] with 5 gives
                // position 2, count 3, and after the shift [3, 3, 5, 7].
                final int position = -result - 1;
                final int length = ++indexes[0];

                // The new last slot is indexes[length]; when that is past the end, a copy twice as
                // long is made with a gap at position and replaces the row in the shared table.
                if (length == indexes.length)
                {
                    final int[] newIndexes = new int[length << 1];

                    // Copy head of the array
                    System.arraycopy(indexes, 0, newIndexes, 0, position);

                    if (position < length)
                    {
                        // Copy remaining items
                        System.arraycopy(indexes, position, newIndexes, position + 1, length - position);
                    }

                    newIndexes[position] = index;

                    this.sortedIndexes[reference.sheetIndex & 0xFFFF] = newIndexes;
                }
                else
                {
                    // Moves slots position to length - 1 up by one to open the gap.
                    if (position < length)
                    {
                        // Shift remaining items
                        System.arraycopy(indexes, position, indexes, position + 1, length - position);
                    }

                    indexes[position] = index;
                }
            }
            return false;
        }

        @Override
        public boolean onReference3D()
        {
            // The reference index is read at position + 1 without moving the reader, so either
            // branch below still reads the token from its start.
            final int idRef = (ByteConverter2.toInt16(tokenReader.getBuffer(), tokenReader.getPosition() + 1) & 0xFFFF);
            final Ref3D reference = indexTable.getRange(idRef);

            // Only ranges whose sheetIndex has a table row are collected; others go to the default
            // handling.
            MergedAreaSet[] area = this.areas[reference.sheetIndex & 0xFFFF];

            if (area == null)
            {
                tokenReader.onReference3D();
                return false;
            }

            // Read through the resolver; its row and column go to the first sheet slot and every
            // slot toward the last, as in fillMergedAreas.
            FormulaPart2 refPartLet = tokenReader.readReference(context);

            int start = reference.firstIndex & 0xFFFF;

            if (area[start] == null)
            {
                area[start] = new MergedAreaSet();
            }

            area[start].addCell(refPartLet.getRow(), refPartLet.getColumn());

            if ((reference.lastIndex & 0xFFFF) > (reference.firstIndex & 0xFFFF))
            {
                for (int r = reference.lastIndex & 0xFFFF; r > start; --r)
                {
                    if (area[r] == null)
                    {
                        area[r] = new MergedAreaSet();
                    }

                    area[r].addCell(refPartLet.getRow(), refPartLet.getColumn());
                }
            }
            else if ((reference.lastIndex & 0xFFFF) < (reference.firstIndex & 0xFFFF))
            {
                for (int r = reference.lastIndex & 0xFFFF; r < start; ++r)
                {
                    if (area[r] == null)
                    {
                        area[r] = new MergedAreaSet();
                    }

                    area[r].addCell(refPartLet.getRow(), refPartLet.getColumn());
                }
            }

            return false;
        }

        @Override
        public boolean onArea3D()
        {
            // Same lookup and spreading as onReference3D, but the whole area read from the token
            // is added.
            final int idRef = (ByteConverter2.toInt16(this.tokenReader.getBuffer(),
                    this.tokenReader.getPosition() + 1) & 0xFFFF);
            final Ref3D reference = indexTable.getRange(idRef);

            MergedAreaSet[] area = this.areas[reference.sheetIndex & 0xFFFF];

            if (area == null)
            {
                this.tokenReader.onArea3D();
                return false;
            }

            final CellArea refArea = this.tokenReader.readArea(context).getArea();
            final int start = reference.firstIndex & 0xFFFF;

            if (area[start] == null)
            {
                area[start] = new MergedAreaSet();
            }

            area[start].addArea(refArea);

            if ((reference.lastIndex & 0xFFFF) > (reference.firstIndex & 0xFFFF))
            {
                for (int r = reference.lastIndex & 0xFFFF; r > start; --r)
                {
                    if (area[r] == null)
                    {
                        area[r] = new MergedAreaSet();
                    }

                    area[r].addArea(refArea);
                }
            }
            else if ((reference.lastIndex & 0xFFFF) < (reference.firstIndex & 0xFFFF))
            {
                for (int r = reference.lastIndex & 0xFFFF; r < start; ++r)
                {
                    if (area[r] == null)
                    {
                        area[r] = new MergedAreaSet();
                    }

                    area[r].addArea(refArea);
                }
            }

            return false;
        }
    }
}
