/*
 * Shares identical attribute sets across a document through two traversals by this visitor, which
 * the document holds as attributePool. collectAttributes runs the collecting phase. In it, styles,
 * list levels, paragraphs, rows, cells and runs pass their sets to handleSet, and registerSet
 * keeps the first set with given contents as the pool key, empties later equal sets and points
 * them at its entry. applyAttributes then runs the releasing phase, where dispatchSet routes each
 * set by its pool state, and afterwards detaches the visitor, so it must follow collectAttributes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.HashMap;
import java.util.Iterator;

final class AttributePoolVisitor extends DocumentVisitor {
    /**
     * Counters only: registerSet, releaseSet and restoreSet each bump their own.
     */
    private int reuseCount;
    private int newCount;
    private int complexCount;
    private int emptyCount;
    private int otherCount;
    private int releaseCount;
    private int restoreCount;
    private int visitCount;
    private int nextId;
    // 0 while collecting into the pool, 1 while releasing it
    private int phase;
    /**
     * Maps a set, by AttributeSet2 equality, to the entry that all equal sets share; releaseSet
     * may swap the key for a clone.
     */
    private HashMap<AttributeSet2, ShapeContext2> pool;

    public AttributePoolVisitor() {
        this.nextId = 1;
        this.pool = new HashMap<AttributeSet2, ShapeContext2>();
    }

    @Override
    public final int visitDocumentStart(final Document document) {
        for (final Style style : document.getStyles()) {
            document.attributePool.handleSet(style.getRunProperties());
            if (style.getType() == 1) {
                document.attributePool.handleSet(style.getParagraphProperties());
            }
            if (style.getType() == 3) {
                document.attributePool.handleSet(((TableStyle)style).getTableProperties());
            }
        }
        final Iterator iterator = document.getLists().getDefinitions().iterator();
        while (iterator.hasNext()) {
            final ListTemplate listTemplate = (ListTemplate) iterator.next();
            for (final ListLevel listLevel : listTemplate.getLevels()) {
                document.attributePool.handleSet(listLevel.getRunAttributes());
                document.attributePool.handleSet(listLevel.getParagraphProperties());
            }
        }
        return 0;
    }

    @Override
    public final int visitParagraphStart(final Paragraph paragraph) {
        paragraph.getDocument().attributePool.handleSet(paragraph.getParagraphAttrs());
        paragraph.getDocument().attributePool.handleSet(paragraph.getRunProperties());
        return 0;
    }

    @Override
    public final int visitRowStart(final Row row) {
        row.getDocument().attributePool.handleSet(row.getRowAttrs());
        return 0;
    }

    @Override
    public final int visitCellStart(final Cell cell) {
        cell.getDocument().attributePool.handleSet(cell.getAttrs());
        return 0;
    }

    @Override
    public final int visitRun(final Run run) {
        run.getDocument().attributePool.handleSet(run.getRunProperties());
        return 0;
    }

    static void collectAttributes(final DocumentBase documentBase) throws Exception {
        // The pool is created lazily and kept, so collecting twice before applyAttributes adds to
        // one pool.
        if (documentBase.attributePool == null) {
            documentBase.attributePool = new AttributePoolVisitor();
        }
        documentBase.attributePool.phase = 0;
        documentBase.accept(documentBase.attributePool);
    }

    static void applyAttributes(final DocumentBase documentBase) throws Exception {
        if (documentBase.attributePool == null) {
            return;
        }
        documentBase.attributePool.phase = 1;
        documentBase.accept(documentBase.attributePool);
        // Dropping the visitor makes a later collectAttributes start with an empty pool.
        documentBase.attributePool = null;
    }

    /**
     * Empty sets and sets whose pool state is not 0 are only counted. A set holding a complex
     * value that is not internable, or is inherited, is counted as complex and stays out of the
     * pool.
     */
    private void registerSet(final AttributeSet2 key) {
        ++this.visitCount;
        if (key.getCount() == 0) {
            ++this.emptyCount;
            return;
        }
        if (key.getPoolState() != 0) {
            ++this.otherCount;
            return;
        }
        int n = 0;
        for (int i = 0; i < key.getCount(); ++i) {
            final Object value;
            if ((value = key.getValue(i)) instanceof ComplexAttribute2) {
                n = 1;
                if (!(value instanceof InternableComplexAttr) || ((ComplexAttribute2)value).isInheritedComplexAttr()) {
                    ++this.complexCount;
                    return;
                }
            }
        }
        if (n != 0) {
            ++this.complexCount;
        }
        // New contents get a new entry; each later equal set bumps entry.index and is emptied, so
        // three equal run sets make one entry with index raised twice. Either way the set then
        // points at the entry.
        ShapeContext2 entry = MapUtil.get(this.pool, key);
        for (int j = 0; j < key.getCount(); ++j) {
            final InternableComplexAttr internableComplexAttr;
            if ((internableComplexAttr = MapUtil.safeCast(key.getValue(j), InternableComplexAttr.class)) != null) {
                internableComplexAttr.setOwner(key);
            }
        }
        if (entry == null) {
            entry = new ShapeContext2(this);
            entry.attrSet = key;
            ++this.nextId;
            MapUtil.put(this.pool, key, entry);
            ++this.newCount;
            this.pool.size();
            StringFormatter.format("Pool size: {0}", this.pool.size());
        }
        else {
            ++entry.index;
            key.clear();
            ++this.reuseCount;
        }
        key.setPoolEntry(entry);
    }

    /**
     * State 1 goes to releaseSet and 2 to restoreSet; any other state leaves the set untouched.
     */
    final void dispatchSet(final AttributeSet2 set) {
        switch (set.getPoolState()) {
            case 1: {
                this.releaseSet(set);
                break;
            }
            case 2: {
                this.restoreSet(set);
                return;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Phase 0 registers the set; any other phase dispatches it.
     */
    private void handleSet(final AttributeSet2 set) {
        if (this.phase == 0) {
            this.registerSet(set);
            return;
        }
        this.dispatchSet(set);
    }

    private void restoreSet(final AttributeSet2 set) {
        // Refills a set that registerSet emptied, from the entry's current attrSet, and undoes its
        // index increment. Internable complex values are deep-cloned with their owner cleared,
        // inherited ones are skipped, and other values are passed on as is.
        try {
            ++this.restoreCount;
            final ShapeContext2 entry = set.getPoolEntry();
            --entry.index;
            set.setPoolEntry(null);
            for (int i = 0; i < entry.attrSet.getCount(); ++i) {
                final int key = entry.attrSet.getKey(i);
                final Object value;
                if ((value = entry.attrSet.getValue(i)) instanceof InternableComplexAttr) {
                    final ComplexAttribute2 complexAttr;
                    if ((complexAttr = (ComplexAttribute2)value).isInheritedComplexAttr()) {
                        continue;
                    }
                    final ComplexAttribute2 deepCloneComplexAttr = complexAttr.deepCloneComplexAttr();
                    ((InternableComplexAttr)deepCloneComplexAttr).clearOwner();
                    set.set(key, deepCloneComplexAttr);
                }
                else {
                    set.set(key, value);
                }
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private void releaseSet(final AttributeSet2 set) {
        // If index is nonzero, other sets still point at the entry, so a clone of this set becomes
        // its attrSet and key, and their later restores read from it; at index 0 the entry is
        // dropped.
        try {
            ++this.releaseCount;
            set.getPoolState();
            final ShapeContext2 entry = MapUtil.get(this.pool, set);
            set.setPoolEntry(null);
            MapUtil.remove(this.pool, set);
            if (entry.index != 0) {
                final AttributeSet2 copy = set.cloneAttributes();
                entry.attrSet = copy;
                MapUtil.put(this.pool, copy, entry);
                copy.setPoolEntry(entry);
            }
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
