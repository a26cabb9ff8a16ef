/*
 * Presents loca-style offsets for a reduced glyph set. Each index gets the running total of the
 * source lengths of the kept glyphs before it, so a dropped glyph takes zero length. The result is
 * cached and rebuilt lazily under a lock once any registered listener callback marks it dirty.
 * register must run before getOffset, which reads the font.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;

class HorizontalMetricsTable extends LocaTable implements ItemChangedListener, ItemRemovedListener, ItemAddedListener {
    private LocaTable sourceTable;
    private Object lock;
    private LockedFont font;
    private boolean dirty;
    private OffsetList advanceCache;

    HorizontalMetricsTable(LocaTable source) {
        super(source.getSource(), 0, 0, 0);

        this.lock = new Object();
        this.dirty = true;
        // Sized to the source offset count and filled with zeros, so that set(i) is valid for
        // every index.
        this.advanceCache = new OffsetList(source.getOffset().size());
        for (int i = 0; i < source.getOffset().size(); i++) {
            this.advanceCache.addInt(0);
        }

        this.sourceTable = source;
    }

    void register(LockedFont value) {
        font = value;
        font.loadCffFont().primary.add(this);
        font.loadCffFont().secondary.add(this);
        font.loadCffFont().tertiary.add(this);
    }

    @Override
    public OffsetList getOffset() {
        computeAdvances();
        return this.advanceCache;
    }

    private void computeAdvances() {
        if (this.dirty) {
            synchronized (this.lock) {
                // Checked again inside the lock, so that threads which saw dirty at the same time
                // do not each rebuild.
                if (this.dirty) {
                    long total = 0;
                    for (int i = 0; i < this.advanceCache.size(); i++) {
                        this.advanceCache.set(i, total);
                        if (this.font.getCacheStore().contains(i)) {
                            this.advanceCache.set(i, total);
                            long start = this.sourceTable.getOffset().get(i);
                            // Example: a kept glyph with source offsets 100 and 160 raises the
                            // total by 60, so the next entry is 60 higher than this one.
                            total = (total & 0xffffffffL) + ((this.sourceTable.getOffset().get(i + 1) & 0xffffffffL) - (start & 0xffffffffL) & 0xffffffffL);
                        }
                    }

                    this.dirty = false;
                }
            }
        }
    }

    @Override
    @ExplicitInterface
    public void onChanged(Object item, PatternBrush brush) {
        this.dirty = true;
    }

    @Override
    @ExplicitInterface
    public void onRemoved(Object item) {
        this.dirty = true;
    }

    @Override
    @ExplicitInterface
    public void onAdded(Object item, PatternBrush brush) {
        this.dirty = true;
    }
}
