/*
 * Container of record type 1010 whose allowed children are limited to the seven record types
 * listed in childTypeIds. Typed getters fetch one child each by record type and cast it;
 * getTextMasterStyleAtoms gathers every type 4003 record instead of just one.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class SectionNode extends ContainerRecord2 {
    /**
     * Holds the allowed child record types 4040, 2005, 4004, 4005, 4011, 4009 and 4003, each
     * followed by Integer.MAX_VALUE, and is passed to the base class through getAllowedChildKeys.
     */
    private static final int[] childTypeIds = {4040, Integer.MAX_VALUE, 2005, Integer.MAX_VALUE, 4004, Integer.MAX_VALUE, 4005, Integer.MAX_VALUE, 4011, Integer.MAX_VALUE, 4009, Integer.MAX_VALUE, 4003, Integer.MAX_VALUE};

    public SectionNode() {
        getHeader().setRecordType(1010);
    }

    /**
     * Each typed getter casts whatever getChildByType returns for its type, so the cast fails if a
     * child of that type has a different class.
     */
    public final ExternalObjectContainer getExternalObjectContainer() {
        return (ExternalObjectContainer) getChildByType(4040);
    }

    public final BulletListContainer getBulletListContainer() {
        return (BulletListContainer) getChildByType(2005);
    }

    public final ColorRecord getColorRecord() {
        return (ColorRecord) getChildByType(4004);
    }

    public final TextStyleRecord2 getTextStyleRecord() {
        return (TextStyleRecord2) getChildByType(4005);
    }

    public final DocumentAtom getDocumentAtom() {
        return (DocumentAtom) getChildByType(4011);
    }

    public final StoreRecord getStoreRecord() {
        return (StoreRecord) getChildByType(4009);
    }

    public final TextMasterStyleAtom getTextMasterStyleAtom() {
        return (TextMasterStyleAtom) getChildByType(4003);
    }

    /**
     * Copies every record that findAllByType yields for type 4003 into a new list in iteration
     * order; the list is empty when none exist.
     */
    public final List<TextMasterStyleAtom> getTextMasterStyleAtoms() {
        List<TextMasterStyleAtom> list = new List<>();
        Iterator iterator = findAllByType(this, 4003).iterator();
        try {
            while (iterator.hasNext()) {
                list.addItem(
                        (TextMasterStyleAtom) iterator.next());
            }
        } finally {
            // The finally block disposes a disposable iterator even when a cast inside the loop
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return list;
    }

    @Override
    protected int[] getAllowedChildKeys() {
        return childTypeIds;
    }
}
