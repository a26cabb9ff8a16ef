/*
 * Container record that exposes its known children through typed accessors. Each accessor looks a
 * child up by record type, and the two shape containers by type plus instance. Two results are
 * cached in fields. getOptionsCache can add a child when none exists, so calling it changes the
 * child list of an expanded container. getAllowedChildKeys returns the type and instance pairs
 * listed in childTypes.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MainContainer extends ContainerRecord2 {

    /**
     * Set on the first lookup that finds the child; after that the field is returned without
     * searching the children again.
     */
    private ShapeHeaderRecord styleCache;
    private ExtraDataContainer optionsCache;

    public MainContainer() {
        getHeader().setRecordType(0xf011);
    }

    public final TabStopRecord getTabStopRecord() {
        return TypeHelper.<TabStopRecord>asType(getChildByType(0xbdb), TabStopRecord.class);
    }

    public final DocumentInfoAtom getDocumentInfoAtom() {
        return TypeHelper.<DocumentInfoAtom>asType(getChildByType(0xbdc), DocumentInfoAtom.class);
    }

    public final ValueRecord3 getValueRecord() {
        return TypeHelper.<ValueRecord3>asType(getChildByType(0xbc1), ValueRecord3.class);
    }

    public final ShapeTypeContainer getShapeTypeContainer() {
        return TypeHelper.<ShapeTypeContainer>asType(getChildByType(0x1014), ShapeTypeContainer.class);
    }

    public final ShapeContainerRecord2 getFirstShapeContainer() {
        // Instance 0 picks the first of the two 0xff2 children and instance 1, in the next getter,
        // the second. These match the two 0xff2 pairs in childTypes.
        return TypeHelper.<ShapeContainerRecord2>asType(findChild(0xff2, (short) 0), ShapeContainerRecord2.class);
    }

    public final ShapeContainerRecord2 getSecondShapeContainer() {
        return TypeHelper.<ShapeContainerRecord2>asType(findChild(0xff2, (short) 1), ShapeContainerRecord2.class);
    }


    public final ShapeHeaderRecord getStyleCache() {
        // A null result is not cached, so a missing child is searched for again on every call.
        if (styleCache != null) {
            return styleCache;
        } else {
            styleCache = TypeHelper.<ShapeHeaderRecord>asType(getChildByType(0xbc3), ShapeHeaderRecord.class);
            return styleCache;
        }
    }

    public final BinaryDataRecord2 getBinaryDataRecord() {
        return TypeHelper.<BinaryDataRecord2>asType(getChildByType(0xfe7), BinaryDataRecord2.class);
    }

    /**
     * Gets the options cache, creating it when the container is expanded.
     */
    public final ExtraDataContainer getOptionsCache() {
        if (optionsCache != null) {
            return optionsCache;
        }
        optionsCache = TypeHelper.<ExtraDataContainer>asType(getChildByType(0x1388), ExtraDataContainer.class);
        // A missing child is created only when the container is expanded; otherwise null is
        // returned and nothing is added. The new child is marked expanded and kept in the field,
        // so later calls return the same object.
        if (optionsCache == null && isExpanded()) {
            optionsCache = new ExtraDataContainer();
            optionsCache.setExpanded(true);
            addChild(optionsCache);
        }
        return optionsCache;
    }


    public final CompactByteRecord getCompactByteRecord() {
        return TypeHelper.<CompactByteRecord>asType(getChildByType(0xbdd), CompactByteRecord.class);
    }

    public final LongValueRecord4 getLongValueRecord() {
        return TypeHelper.<LongValueRecord4>asType(getChildByType(0x41f), LongValueRecord4.class);
    }


    public final ByteValueRecord getByteValueRecord() {
        return TypeHelper.<ByteValueRecord>asType(getChildByType(0x420), ByteValueRecord.class);
    }


    public final IdentifierAtom getIdentifierAtom() {
        return TypeHelper.<IdentifierAtom>asType(getChildByType(0x426), IdentifierAtom.class);
    }

    // Pairs of child record type and instance.
    private static final int[] childTypes = {0xbdb, Integer.MAX_VALUE, 0xbdc, Integer.MAX_VALUE, 0xbc1, Integer.MAX_VALUE, 0x1014, Integer.MAX_VALUE, 0xff2, 0,
            0xff2, 1, 0xbc3, Integer.MAX_VALUE, 0xfe7, Integer.MAX_VALUE, 0x1388, Integer.MAX_VALUE, 0xbdd, Integer.MAX_VALUE,
            0x426, Integer.MAX_VALUE, 0x41f, Integer.MAX_VALUE, 0x420, Integer.MAX_VALUE
    };

    /**
     * Returns the shared static array itself, so callers must not modify it.
     */
    @Override
    protected int[] getAllowedChildKeys() {
        return childTypes;
    }
}
