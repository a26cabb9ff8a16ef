/*
 * Joins several CellIterator parts into one flat run of cells, laid out as a single row, or as a
 * single column when transposed is set. offsets holds running totals of the part sizes, so
 * offsets[i] is the flat index just past part i. Lookups use it to find the part holding a flat
 * index and to convert local offsets back to global ones. rewind, next, current and the offset
 * getters share currentIndex and currentPart as a cursor. The row and column starts are computed
 * once on demand and cached.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class UnionRange extends CellRegion {
    private final CellIterator[] parts;
    /**
     * Running totals of part sizes: for sizes 3, 0 and 2 this is [3, 3, 5], and getSize returns 5.
     */
    private final int[] offsets;
    private final int count;
    private final boolean transposed;
    /**
     * -2 means not yet computed and -1 means no part reported a start; computeCache fills both
     * caches together.
     */
    private int cachedColumnStart = -2;
    private int cachedRowStart = -2;
    private CellIterator currentPart;
    /**
     * -1 means the cursor is not positioned, either before rewind or after next has run past the
     * last part.
     */
    private int currentIndex = -1;

    public UnionRange(CellIterator[] parts, int count, boolean transposed) {
        this.parts = parts;
        this.offsets = new int[this.parts.length];
        this.count = count;
        this.transposed = transposed;
        int sum = 0;
        for (int i = 0; i < this.parts.length; i++) {
            sum += parts[i].getSize();
            offsets[i] = sum;
        }
    }

    public UnionRange(RangeOperation value, Area2 context, boolean columnVector) {
        // Unions built from range operations always report a count of 13 and are laid out
        // untransposed.
        this.count = 13;
        this.transposed = false;
        ArrayList<CellIterator> elements = new ArrayList<CellIterator>();
        // Flattens both sides of the operation, including nested operations, into leaf iterators
        // in left-to-right order.
        collectParts(value.getLeft(), context, elements, columnVector);
        collectParts(value.getRight(), context, elements, columnVector);
        int sum = 0;
        this.parts = new CellIterator[elements.size()];
        this.offsets = new int[this.parts.length];
        for (int i = 0; i < this.parts.length; i++) {
            this.parts[i] = elements.get(i);
            sum += this.parts[i].getSize();
            this.offsets[i] = sum;
        }
    }

    UnionRange(UnionRange source, Area2 context) {
        this.parts = new CellIterator[source.parts.length];
        for (int i = 0; i < this.parts.length; i++) {
            this.parts[i] = source.parts[i].copyForContext(context);
        }
        // offsets is shared by reference; no method writes to it after construction.
        this.offsets = source.offsets;
        this.count = source.count;
        this.transposed = source.transposed;
        this.cachedColumnStart = source.cachedColumnStart;
        this.cachedRowStart = source.cachedRowStart;
        this.currentIndex = source.currentIndex;
    }

    @Override
    public CellIterator getNested() {
        return null;
    }

    @Override
    public CellIterator copyForContext(Area2 context) {
        return new UnionRange(this, context);
    }

    @Override
    public int getRowCount() {
        // Methods reading offsets[offsets.length - 1] need at least one part.
        return transposed ? offsets[offsets.length - 1] : 1;
    }

    @Override
    public int getColumnCount() {
        return transposed ? 1 : offsets[offsets.length - 1];
    }

    @Override
    public int getSize() {
        return offsets[offsets.length - 1];
    }

    @Override
    public boolean isSingleCell() {
        return offsets[offsets.length - 1] < 2;
    }

    @Override
    public boolean isSingleRow() {
        return !transposed || offsets[offsets.length - 1] < 2;
    }

    @Override
    public boolean isSingleColumn() {
        return transposed || offsets[offsets.length - 1] < 2;
    }

    @Override
    public CellValue valueAt(int row, int column) {
        // Fast path for a union of exactly one single-cell part.
        if (offsets.length == 1 && offsets[0] == 1) {
            return parts[0].valueAt(0, 0);
        }
        // row is treated as a flat index and column is not used. For example, with offsets [3, 5]
        // and row 4, part 1 gets local offset 1, which for a part two columns wide is position (0,
        // 1).
        for (int i = 0; i < offsets.length; i++) {
            if (row < offsets[i]) {
                int offset = i > 0 ? row - offsets[i - 1] : row;
                int columnCount = parts[i].getColumnCount();
                return parts[i].valueAt(offset / columnCount, offset % columnCount);
            }
        }
        // An index at or past the total size gives null.
        return null;
    }

    @Override
    public CellValue valueAt(int flatOffset) {
        if (offsets.length == 1 && offsets[0] == 1) {
            return parts[0].valueAt(0, 0);
        }
        // With offsets [3, 3, 5], flat offset 4 passes over the empty part 1 and reaches part 2 at
        // local offset 4 - 3 = 1.
        if (flatOffset < offsets[0]) {
            return parts[0].valueAt(flatOffset);
        }
        for (int i = 1; i < offsets.length; i++) {
            if (flatOffset < offsets[i]) {
                return parts[i].valueAt(flatOffset - offsets[i - 1]);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void rewind() {
        // Must be called before next or current. It positions the cursor at part 0 even if that
        // part is empty, and next then skips forward.
        currentIndex = 0;
        currentPart = parts[0];
        currentPart.rewind();
    }

    @Override
    public boolean containsCell(int row, int column) {
        // A positive column moves the target one index forward; otherwise row is used as the flat
        // index.
        int target = column > 0 ? row + 1 : row;
        return containsIndex(target);
    }

    @Override
    public boolean containsIndex(int target) {
        // Finds the part whose range covers target and asks it using the local index. Once that
        // test fails, startIndex becomes non-zero, and each later part is only asked, through
        // next(), whether it has any element. currentPart is left at the last part tested, while
        // currentIndex is not changed.
        int startIndex = 0;
        if (target < offsets[0]) {
            currentPart = parts[0];
            currentPart.rewind();
            if (currentPart.containsIndex(target)) {
                return true;
            }
            ++startIndex;
        }
        for (int i = 1; i < offsets.length; i++) {
            if (startIndex != 0) {
                currentPart = parts[i];
                currentPart.rewind();
                if (currentPart.next()) {
                    return true;
                }
                continue;
            }
            if (target < offsets[i]) {
                currentPart = parts[i];
                currentPart.rewind();
                if (currentPart.containsIndex(target - offsets[i - 1])) {
                    return true;
                }
                ++startIndex;
            }
        }
        return false;
    }

    @Override
    public boolean next() {
        // The cursor is not positioned: either rewind was never called or the run has ended.
        if (currentIndex < 0) {
            return false;
        }
        if (currentPart.next()) {
            return true;
        }
        // The current part is exhausted, so the cursor moves to the following part. If that part
        // is empty, the loop below keeps scanning until a part yields a cell or none remain.
        ++currentIndex;
        if (currentIndex < parts.length) {
            currentPart = parts[currentIndex];
            currentPart.rewind();
            if (currentPart.next()) {
                return true;
            }
        } else {
            // Past the last part, the cursor is reset to -1 so that later next calls keep
            // returning false.
            currentIndex = -1;
            return false;
        }
        while (true) {
            ++currentIndex;
            if (currentIndex >= parts.length) {
                currentIndex = -1;
                return false;
            }
            currentPart = parts[currentIndex];
            currentPart.rewind();
            if (currentPart.next()) {
                return true;
            }
        }
    }

    @Override
    public CellValue current() {
        if (currentIndex < 0) {
            return null;
        }
        return currentPart.current();
    }

    @Override
    public int getRowOffset() {
        if (currentIndex < 0) {
            return -1;
        }
        // In the untransposed layout every cell is in row 0, and the position along the run comes
        // from getColumnOffset.
        if (!transposed) {
            return 0;
        }
        // The global offset is the size of all earlier parts plus the part's own offset; for
        // example, offsets [3, 5] and local offset 1 in part 1 give 4.
        return currentIndex > 0 ? offsets[currentIndex - 1]
                + currentPart.getCurrentOffset() : currentPart.getCurrentOffset();
    }

    @Override
    public int getColumnOffset() {
        if (currentIndex < 0) {
            return -1;
        }
        if (transposed) {
            return 0;
        }
        return currentIndex > 0 ? offsets[currentIndex - 1]
                + currentPart.getCurrentOffset() : currentPart.getCurrentOffset();
    }

    @Override
    public int getCurrentOffset() {
        if (currentIndex < 0) {
            return -1;
        }
        return currentIndex > 0 ? offsets[currentIndex - 1]
                + currentPart.getCurrentOffset() : currentPart.getCurrentOffset();
    }

    @Override
    public CellIterator rowIterator(int row) {
        // When not transposed the union is one row, so it serves as its own row iterator.
        // Otherwise row picks one cell by flat index, wrapped as a single value.
        return !transposed ? this : new EmptyShapeNode(valueAt(row));
    }

    @Override
    public CellIterator columnIterator(int column) {
        return transposed ? this : new EmptyShapeNode(valueAt(column));
    }

    @Override
    public boolean isAllEmpty() {
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].isAllEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setFlag(boolean value) {
        for (int i = 0; i < parts.length; i++) {
            parts[i].setFlag(value);
        }
    }

    @Override
    public boolean hasCache() {
        // True once computeCache has run, since -2 marks an uncomputed cache.
        return cachedColumnStart > -2;
    }

    @Override
    public int getRowStart() {
        if (cachedRowStart < -1) {
            computeCache();
        }
        return cachedRowStart;
    }

    @Override
    public int getRowStartCached() {
        if (cachedRowStart < -1) {
            computeCache();
        }
        return cachedRowStart;
    }

    @Override
    public int getColumnStart() {
        if (cachedColumnStart < -1) {
            computeCache();
        }
        return cachedColumnStart;
    }

    @Override
    public int getColumnStartCached() {
        if (cachedColumnStart < -1) {
            computeCache();
        }
        return cachedColumnStart;
    }

    @Override
    public int getColumnEdge() {
        if (cachedColumnStart < -1) {
            computeCache();
        }
        // Reduces the cached column start to -1 when none exists and to 0 otherwise.
        return cachedColumnStart < 0 ? -1 : 0;
    }

    @Override
    public int getColumnEdgeCached() {
        if (cachedColumnStart < -1) {
            computeCache();
        }
        return cachedColumnStart < 0 ? -1 : 0;
    }

    /**
     * Takes the row start from the first part that reports one, shifted by the sizes of earlier
     * parts. The column start comes from the last later part that reports one, scanning backwards,
     * or else from that same part, shifted the same way. Example: with offsets [3, 5], if part 0
     * reports -1 and part 1 reports row 1 and column 0, the result is row 4 and column 3. If no
     * part reports a row start, both caches become -1.
     */
    private void computeCache() {
        for (int i = 0; i < parts.length; i++) {
            cachedRowStart = parts[i].getRowStartCached();
            if (cachedRowStart > -1) {
                if (i > 0) {
                    cachedRowStart += offsets[i - 1];
                }
                if (i < parts.length - 1) {
                    for (int j = parts.length - 1; j > i; j--) {
                        cachedColumnStart = parts[j].getColumnStartCached();
                        if (cachedColumnStart > -1) {
                            cachedColumnStart += offsets[j - 1];
                            return;
                        }
                    }
                }
                cachedColumnStart = parts[i].getColumnStartCached();
                if (i > 0) {
                    cachedColumnStart += offsets[i - 1];
                }
                return;
            }
        }
        cachedRowStart = -1;
        cachedColumnStart = -1;
    }

    private void collectParts(CellValue value, Area2 context, ArrayList elements, boolean vertical) {
        if (value == null) {
            return;
        }
        // Values of kind 16 are cast to RangeOperation and both sides are descended into, so their
        // leaves join the same flat list.
        if (value.kind() == 16) {
            RangeOperation nested2 = (RangeOperation) value;
            collectParts(nested2.getLeft(), context, elements, vertical);
            collectParts(nested2.getRight(), context, elements, vertical);
        } else {
            // vertical chooses which flag value is passed to wrapAsReference. Parts reporting zero
            // cells are not kept, so running totals built by this constructor strictly increase.
            CellIterator iterator = value.wrapAsReference(context, vertical ? 32 : 64);
            if (iterator.getSize() > 0) {
                ListUtil.add(elements, iterator);
            }
        }
    }
}
