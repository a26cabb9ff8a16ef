/*
 * Keeps a list of normalized shapes where inserting a shape already present flags its slot instead
 * of adding a copy. The next createIterator call then moves the unflagged items to the front, in
 * their order, before handing off to the base iterator. The flag bits are allocated on the first
 * repeat and dropped after each compaction.
 */
package com.belvovio.editor.internal.shapes;

class CompactingShapeList extends BoundedElementList {
    private BitArray2 flags;

    @Override
    public CellValue createIterator(boolean shared) {
        if (this.flags != null) {
            int off = 0;

            // Drop every item whose flag is set, keeping the order of the rest
            for (int i = 0; i < super.count; ++i) {
                if (!this.flags.get(i)) {
                    if (off < i) {
                        super.items[off] = super.items[i];
                    }

                    ++off;
                }
            }

            // With the flags cleared, later calls compact nothing until another repeat is flagged.
            this.flags = null;
        }

        return super.createIterator(shared);
    }

    @Override
    public CellValue insertUnique(CellValue shape, Area2 normalizer, boolean validate) {
        CellValue normalized = shape.normalize(normalizer);
        int existing = super.indexOf(normalized);
        if (existing > -1) {
            if (this.flags == null) {
                this.flags = BitArray2.create(super.items.length);
            }

            this.flags.set(existing, true);
            return null;
        } else {
            if (super.count == super.items.length) {
                // Doubles the array, capped at capacity when one is set. With 8 items and capacity
                // 12 the new length is 12; with capacity -1 it is 16.
                CellValue[] next = new CellValue[super.capacity < 0 ? super.count << 1 : Math.min(super.count << 1, super.capacity)];
                System.arraycopy(super.items, 0, next, 0, super.count);
                super.items = next;
                if (this.flags != null) {
                    // Keeps the bits the same length as the array, so later slots can still be
                    // flagged.
                    this.flags = this.flags.resized(next.length);
                }
            }

            super.items[super.count++] = normalized;
            return null;
        }
    }
}
