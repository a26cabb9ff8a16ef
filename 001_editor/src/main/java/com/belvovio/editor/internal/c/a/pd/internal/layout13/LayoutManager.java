/*
 * Runs layout passes over a document's cell list by handing each call to one of three strategy
 * objects, picked in prepare from the visitor's runtime type. The usual call order is prepare,
 * then layoutElements one or more times, then commit and release; release clears currentStrategy,
 * so another prepare must come before the next layoutElements or commit. The strategies read and
 * replace the manager's run lists and box lists, so each pass can link its runs to those of an
 * earlier pass. Release calls the strategy's finish and then resets the row boxes of runs that a
 * pass marked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout13;

import com.belvovio.editor.internal.c.a.pd.internal.layout17.BorderResolverBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.Enumerator;
import com.belvovio.editor.internal.html.rendering.ListCursor;

import java.util.Iterator;

public class LayoutManager implements LayoutDriver {
    /**
     * Set by prepare and cleared by release; layoutElements and commit dereference it without a
     * null check.
     */
    private LayoutStrategy currentStrategy;
    private ElementList document;
    private BorderResolverBase rangeMerger;
    /**
     * Built once and reused by every prepare that picks it, so its own fields, such as
     * firstLayout, last as long as the manager does.
     */
    private LayoutStrategy initialStrategy;
    /**
     * Set only when a ClipPath visitor is prepared and never cleared here; once it is set,
     * InitialStrategy.finish delegates to it in every later pass.
     */
    private LayoutStrategy cachedStrategy;
    /**
     * The first run list that a CachedStrategy sees; no code here resets it, so later cached
     * passes link to pendingElements instead.
     */
    private GenericList<CellRun> currentElements;
    /**
     * The last run list laid out by the initial or final strategy, kept so the next pass can link
     * its unstarted runs to the runs at the same index.
     */
    private GenericList<CellRun> previousElements;
    /**
     * The latest run list laid out by a CachedStrategy; release resets its row boxes.
     */
    private GenericList<CellRun> pendingElements;
    /**
     * One box per cell, indexed like the cells; built from cachedSlot13 in prepare, or rebuilt
     * from row boxes by FinalStrategy.refresh.
     */
    private GenericList<LayoutBox> cachedBoxes;
    /**
     * One box per cell, built from cachedSlot14 in prepare, or rebuilt from column boxes by
     * CachedStrategy.refresh.
     */
    private GenericList<LayoutBox> finalBoxes;
    /**
     * Set by FinalStrategy.refresh; release copies cachedSlot4 into current on the row box of each
     * of these runs.
     */
    private GenericList<CellRun> dirtyElements = null;
    /**
     * Stays true until the first updateAll call; InitialStrategy checks it to choose between a
     * full update and linking to the previous runs.
     */
    private boolean firstPass;
    public LayoutManager(ElementList document)
    {
        initialStrategy = new InitialStrategy(this);
        this.document = document;
        rangeMerger = BorderResolverBase.create(document.getBorderSource());
        firstPass = true;
        // Only the first cell of each span is initialized, and current is set from the freshly
        // computed next. For spans 2, 1 and a count of 3, cells 0 and 2 are visited. The do-while
        // reads cell 0 even when the count is zero.
        int index = 0;
        do
        {
            CellSpec cell = document.getCell(index);
            cell.cachedSlot13.initialize(document.cachedSlot13, true, false, true);
            cell.cachedSlot13.current = cell.cachedSlot13.next;
            cell.cachedSlot14.initialize(document.cachedSlot14, true, false, true);
            cell.cachedSlot14.current = cell.cachedSlot14.next;
            // Each span must be at least 1, or index never grows and the loop does not end.
            index += cell.getSpan();
        } while (index < document.getCellCount());

    }

    @Override
    public void layoutElements(GenericList<CellRun> elementsParameter, RenderContext2 contextParameter) {
        currentStrategy.layoutElements(elementsParameter, contextParameter);
    }

    @Override
    public void prepare(LayoutVisitor visitor) {
        // Container visitors get a new FinalStrategy each time and skip both box caches.
        if (TypeHelper.isInstance(visitor, ContainerElement.class))
            currentStrategy = new FinalStrategy(this);
        else
        {
            // The row cache is reused between passes unless the document reports dirty rows.
            if ((cachedBoxes == null) || document.isRowsDirty())
            {
                cachedBoxes = new GenericList<LayoutBox>(document.getCellCount());
                for (Enumerator enumerator = new ListCursor<CellSpec>(document.getCells()); enumerator.moveNext();)
                {
                    LayoutBox box = ((CellSpec) enumerator.current()).cachedSlot13;
                    cachedBoxes.addItem(box);
                }
            }

            // Clip visitors get a new CachedStrategy, which replaces any earlier one held in
            // cachedStrategy.
            if (TypeHelper.isInstance(visitor, ClipPath.class))
            {
                cachedStrategy = new CachedStrategy(this);
                currentStrategy = cachedStrategy;
            }
            else
            {
                // Only the initial strategy reads finalBoxes, so the column cache is built only on
                // this path, which leaves it non-null for applyFinalBoxes.
                if ((finalBoxes == null) || document.isColumnsDirty())
                {
                    finalBoxes = new GenericList<LayoutBox>(document.getCellCount());
                    for (Enumerator enumerator = new ListCursor<CellSpec>(document.getCells()); enumerator.moveNext();)
                    {
                        LayoutBox box = ((CellSpec) enumerator.current()).cachedSlot14;
                        finalBoxes.addItem(box);
                    }
                }

                currentStrategy = initialStrategy;
            }
        }

        // attach resets the full-update flag and merges the document's borders with the visitor's,
        // whichever strategy was chosen.
        currentStrategy.attach(visitor);
    }

    @Override
    public void commit() {
        // By default this applies phase 1 of the visitor to previousElements; CachedStrategy and
        // FinalStrategy override refresh.
        currentStrategy.refresh();
    }

    @Override
    public void release() {
        if (currentStrategy != null)
            currentStrategy.finish();

        currentStrategy = null;
        // Neither list is cleared here, so each later release resets the same boxes again.
        if (dirtyElements != null)
        {
            Iterator iterator = dirtyElements.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    CellRun cellRun = (CellRun) iterator.next();
                    cellRun.rowBox.current = cellRun.rowBox.cachedSlot4;
                }
            }
            finally
            {
                // The iterator is disposed in finally, and only when it implements Disposable, so
                // an exception thrown while walking still frees it.
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        if (pendingElements != null)
        {
            Iterator iterator = pendingElements.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    CellRun cellRun2 = (CellRun) iterator.next();
                    cellRun2.rowBox.current = cellRun2.rowBox.cachedSlot4;
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
    }
    /**
     * Base for the three strategies. It keeps the attached visitor and the two border entries
     * merged in attach, and provides the helpers that apply visitors, cells or cached boxes to
     * runs index by index.
     */
    private abstract static class LayoutStrategy {
        protected LayoutVisitor visitor;
        protected LayoutManager owner;
        protected boolean pendingFullUpdate;

        public LayoutStrategy(LayoutManager owner)
        {
            this.owner = owner;
        }
        public abstract void finish();

        /**
         * Pairs run i with cell i and applies phase 0, so the list must not hold more runs than
         * the document has cells.
         */
        public void updateAll(GenericList<CellRun> elements, boolean enterRows, boolean horizontalLayout, boolean enterTables)
        {
            for (int cellIndex = 0; cellIndex < elements.size(); cellIndex++)
            {
                CellSpec cell = owner.document.getCell(cellIndex);
                elements.get_Item(cellIndex).apply(0, cell, enterRows, horizontalLayout, enterTables);
            }
            owner.firstPass = false;
        }

        /**
         * Only runs whose state is 0 are linked, each to the inactive run at the same index; when
         * the active list has no such runs, the inactive list is never read.
         */
        public void linkElements(GenericList<CellRun> inactiveElements, GenericList<CellRun> activeElements)
        {
            for (int index = 0; index < activeElements.size(); index++)
            {
                CellRun activeCell = activeElements.get_Item(index);
                if (activeCell.getState() == 0)
                    activeCell.link(inactiveElements.get_Item(index), 0);
            }
        }

        /**
         * A null list is skipped, which lets refresh run before any pass has stored elements.
         */
        public void applyPrevious(GenericList<CellRun> elements, boolean enterRows, boolean horizontalLayout, boolean enterTables)
        {
            if (elements == null)
                return;

            for (int cellIndex = 0; cellIndex < elements.size(); cellIndex++)
            {
                CellRun cellRun = elements.get_Item(cellIndex);
                cellRun.apply(1, this.visitor, enterRows, horizontalLayout, enterTables);
            }

        }

        /**
         * Pairs each run with the cell at its index and applies phase 1 with the caller's flags.
         */
        public void applyCurrent(GenericList<CellRun> elements, boolean enterRows, boolean horizontalLayout, boolean enterTables)
        {
            if (elements == null)
                return;

            for (int cellIndex = 0; cellIndex < elements.size(); cellIndex++)
            {
                CellSpec cell = this.owner.document.getCell(cellIndex);
                CellRun cellRun = elements.get_Item(cellIndex);
                cellRun.apply(1, cell, enterRows, horizontalLayout, enterTables);
            }
        }

        /**
         * The loop is bounded by the document's cell count, not by the list size, so both elements
         * and cachedBoxes need at least that many entries.
         */
        public void applyCachedBoxes(GenericList<CellRun> elements)
        {
            for (int cellIndex = 0; cellIndex < this.owner.document.getCellCount(); cellIndex++)
            {
                CellRun cellRun = elements.get_Item(cellIndex);
                cellRun.apply(0, this.owner.cachedBoxes.get_Item(cellIndex), false, true, true);
            }
        }

        /**
         * Same bound as applyCachedBoxes, but applies phase 1 with the boxes from finalBoxes.
         */
        public void applyFinalBoxes(GenericList<CellRun> elements)
        {
            for (int cellIndex = 0; cellIndex < this.owner.document.getCellCount(); cellIndex++)
            {
                CellRun cellRun = elements.get_Item(cellIndex);
                cellRun.apply(1, this.owner.finalBoxes.get_Item(cellIndex), false, true, true);
            }
        }

        private BorderEntry prevRange;
        private BorderEntry nextRange;

        /**
         * The two merged border entries are kept as the starting edges for every layoutElements
         * call until the next attach.
         */
        public void attach(LayoutVisitor context)
        {
            this.visitor = context;
            this.pendingFullUpdate = true;
            this.prevRange = owner.rangeMerger.resolve(this.owner.document.leftBorder, context.leftBorder);
            this.nextRange = owner.rangeMerger.resolve(this.owner.document.cachedSlot16, context.cachedSlot16);
        }

        /**
         * Work happens in a fixed order: border box updates, a one-time full update after attach,
         * then a walk that opens, closes and links neighbouring runs.
         */
        public void layoutElements(GenericList<CellRun> elements, RenderContext2 context)
        {
            // Copies are made so that merging a BorderBox's borders affects only this call, not
            // the entries stored by attach.
            BorderEntry previousRange = this.prevRange;
            BorderEntry nextRange = this.nextRange;
            if (TypeHelper.isInstance(context, BorderBox.class))
            {
                BorderBox box = (BorderBox)context;
                Iterator iterator = elements.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        CellRun cellRun2 = (CellRun) iterator.next();
                        // The flags for phase 0 follow whether the run is unstarted, and those for
                        // phase 1 follow whether it is marked.
                        boolean isNext = cellRun2.getState() == 0;
                        boolean isCurrent = cellRun2.isMarked();
                        cellRun2.apply(0, box, isNext, isNext, true);
                        cellRun2.apply(1, box, isCurrent, isCurrent, true);
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
                previousRange = owner.rangeMerger.resolve(previousRange, box.leftBorder);
                nextRange = owner.rangeMerger.resolve(nextRange, box.cachedSlot16);
            }
            // Runs only on the first call after attach, applying phase 0 of the visitor to every
            // run with all flags on.
            if (this.pendingFullUpdate)
            {
                for (int cellIndex = 0; cellIndex < elements.size(); cellIndex++)
                    elements.get_Item(cellIndex).apply(0, this.visitor, true, true, true);
                this.pendingFullUpdate = false;
            }
            // Walk the runs and the document cells in step, linking neighbouring runs.
            Enumerator layoutCellEnumerator = new ListCursor<CellRun>(elements);
            CellRun currentCell = (CellRun) layoutCellEnumerator.current();
            Enumerator elementEnumerator = new ListCursor<CellSpec>(this.owner.document.getCells());
            CellSpec currentElement = (CellSpec) elementEnumerator.current();
            // The first run is opened with phase 2 against the current cell and then against the
            // leading border entry.
            currentCell.apply(2, currentElement);
            currentCell.apply(2, previousRange);
            while (layoutCellEnumerator.moveNext())
            {
                CellRun nextCell = (CellRun) layoutCellEnumerator.current();
                CellSpec nextElement = (CellSpec) elementEnumerator.current();
                // Only linked runs are closed and joined to their successor. With runs A, B and C
                // where only A is linked, A is closed, B is opened and A links to B with mode 3,
                // and nothing happens between B and C.
                if (currentCell.isLinked())
                {
                    currentCell.apply(3, currentElement);
                    nextCell.apply(2, nextElement);
                    currentCell.link(nextCell, 3);
                }
                currentCell = nextCell;
                currentElement = nextElement;
            }
            // Whichever run comes last is closed with phase 3 against its cell and then against
            // the trailing border entry.
            currentCell.apply(3, currentElement);
            currentCell.apply(3, nextRange);
        }

        public void refresh()
        {
            applyPrevious(owner.previousElements, true, true, true);
        }

    }

    /**
     * Used for visitors that are neither container nor clip elements. It relies on prepare having
     * built both box caches.
     */
    private static class InitialStrategy extends LayoutStrategy {
        public InitialStrategy(LayoutManager owner) {
            super(owner);
        }
        private boolean firstLayout = true;
        @Override
        public void layoutElements(GenericList<CellRun> elements, RenderContext2 context) {
            super.layoutElements(elements, context);
            // The manager's first pass updates every run from its cell; later passes link to the
            // previous runs and replay the row cache instead.
            if (owner.firstPass)
                updateAll(elements, true, true, true);
            else
            {
                linkElements(this.owner.previousElements, elements);
                applyCachedBoxes(elements);
            }
            // Runs on every pass, so finalBoxes must hold an entry for each cell.
            applyFinalBoxes(elements);
            owner.previousElements = elements;
            // Since this instance is shared for the manager's lifetime, the column-box reset
            // happens only on its very first layout, not once per prepare.
            if ((firstLayout))
            {
                firstLayout = false;
                Iterator iterator = elements.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        CellRun cellRun = (CellRun) iterator.next();
                        cellRun.columnBox.current = cellRun.columnBox.cachedSlot4;
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
        }
        @Override
        public void finish() {
            // After any clip pass, finishing is left to that CachedStrategy; otherwise the
            // previous runs get phase 1 from their cells, with only enterRows set.
            if (owner.cachedStrategy != null)
                owner.cachedStrategy.finish();
            else
                applyCurrent(owner.previousElements, true, false, false);
            if ((owner != null) && (owner.previousElements != null))
            {
                Iterator iterator = owner.previousElements.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        CellRun cellRun = (CellRun) iterator.next();
                        cellRun.rowBox.current = cellRun.rowBox.cachedSlot4;
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
                return;
            }
        }

    }

    /**
     * Used for clip visitors. It collects run lists across calls and links each new list to the
     * one before.
     */
    private static class CachedStrategy extends LayoutStrategy {
        public CachedStrategy(LayoutManager owner) {
            super(owner);
        }
        @Override
        public void layoutElements(GenericList<CellRun> elements, RenderContext2 context) {
            super.layoutElements(elements, context);
            if (owner.currentElements == null)
                owner.currentElements = elements;
            else
                linkElements(owner.pendingElements, elements);
            // Always replaced, so refresh and finish see the most recent list.
            owner.pendingElements = elements;
        }
        @Override
        public void refresh() {
            applyPrevious(owner.pendingElements, true, true, true);
            // Rebuilt from the first cached list's column boxes, each with current and next both
            // set to cachedSlot4. Because the result is non-null, prepare keeps it unless the
            // document reports dirty columns.
            owner.finalBoxes = new GenericList<LayoutBox>(owner.document.getCellCount());
            Iterator iterator = owner.currentElements.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    LayoutBox cellBox = ((CellRun) iterator.next()).columnBox;
                    cellBox.current = cellBox.cachedSlot4;
                    cellBox.next = cellBox.cachedSlot4;
                    owner.finalBoxes.addItem(cellBox);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

        }
        @Override
        public void finish() {
            // Unstarted runs of the first cached list are linked to the last list laid out by the
            // initial or final strategy.
            linkElements(owner.previousElements, owner.currentElements);
            Iterator iterator = owner.pendingElements.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    LayoutBox boundaries = ((CellRun) iterator.next()).rowBox;
                    boundaries.current = boundaries.cachedSlot4;
                    boundaries.next = boundaries.cachedSlot4;
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
            // Phase 1 from each cell is applied after the row boxes are reset, with
            // horizontalLayout off. This needs pendingElements, so layoutElements must have run at
            // least once.
            applyCurrent(owner.pendingElements, true, false, true);
        }

    }

    /**
     * Used for container visitors. It links to earlier runs when there are any, otherwise it seeds
     * the column boxes and updates from cells, and its refresh rebuilds the row cache.
     */
    private static class FinalStrategy extends LayoutStrategy {
        public FinalStrategy(LayoutManager owner) {
            super(owner);
        }
        @Override
        public void layoutElements(GenericList<CellRun> elements, RenderContext2 context) {
            super.layoutElements(elements, context);
            // When no earlier list exists, each column box is collapsed to cachedSlot4, and then
            // every run is updated from its cell with horizontalLayout off.
            if (owner.previousElements != null)
                linkElements(owner.previousElements, elements);
            else
            {
                Iterator iterator = elements.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        LayoutBox cellBox = ((CellRun) iterator.next()).columnBox;
                        cellBox.current = cellBox.cachedSlot4;
                        cellBox.next = cellBox.cachedSlot4;
                    }
                }
                finally
                {
                    if (TypeHelper.isInstance(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
                updateAll(elements, true, false, true);
            }
            owner.previousElements = elements;
        }
        @Override
        public void refresh() {
            super.refresh();
            // Replaces the row cache with the row boxes of the just-laid-out runs, after
            // collapsing current and next to cachedSlot4, so the next initial pass replays these.
            owner.cachedBoxes = new GenericList<LayoutBox>(owner.document.getCellCount());
            Iterator iterator = owner.previousElements.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    LayoutBox cellBox = ((CellRun) iterator.next()).rowBox;
                    cellBox.current = cellBox.cachedSlot4;
                    cellBox.next = cellBox.cachedSlot4;
                    owner.cachedBoxes.addItem(cellBox);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
            // Hands the runs to release, which resets their row boxes once more.
            owner.dirtyElements = owner.previousElements;
        }
        @Override
        public void finish() {}
    }
}
