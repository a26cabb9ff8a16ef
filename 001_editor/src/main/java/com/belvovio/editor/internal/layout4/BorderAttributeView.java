/*
 * Adapts a CellMetrics object to BorderAttrAccessor so that a BorderCollection can read it. Each
 * lookup asks the collapse infos for the attribute id and converts the result with
 * BorderPainter2.convertBorder. Inherited lookups yield null and writes are discarded. create
 * builds the key map before wrapping the view.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;

/**
 * Exposes the collapse borders of cell metrics as read-only border attributes.
 */
final class BorderAttributeView implements BorderAttrAccessor {

    private CellMetrics styles;
    private AttributeKeyMap<Integer, Integer> possibleKeys;

    private BorderAttributeView(CellMetrics cellStyles, AttributeKeyMap<Integer, Integer> possibleBorderKeys) {
        styles = cellStyles;
        possibleKeys = possibleBorderKeys;
    }

    /**
     * possibleKeys must hold at least four ids, or the loop throws ArrayIndexOutOfBoundsException.
     * Each id is stored as both key and value.
     */
    static BorderCollection create(CellMetrics styles, int... possibleKeys) {
        AttributeKeyMap<Integer, Integer> possibleBorderKeys = new AttributeKeyMap<Integer, Integer>();

        // Only the first four keys are used.
        for (int i = 0; i < 4; i++) {
            int attributeId = possibleKeys[i];
            possibleBorderKeys.put(attributeId, attributeId);
        }
        BorderAttributeView borderAttributeView = new BorderAttributeView(styles, possibleBorderKeys);
        return new BorderCollection(borderAttributeView);
    }

    @Override
    public final Object getDirectBorderAttr(int attributeId) {
        TableCollapseInfo tableCollapseInfo = styles.getCollapseInfos().getInfo(attributeId);

        return BorderPainter2.convertBorder(tableCollapseInfo);
    }

    @Override
    public final Object fetchInheritedBorderAttr(int attributeId) {
        // No inheritance chain exists here, so every id reports no inherited value.
        return null;
    }

    /**
     * Writes are dropped so that the cell metrics are never changed through this view.
     */
    @Override
    public final void setBorderAttr(int i, Object value) {

    }

    @Override
    public final AttributeKeyMap<Integer, Integer> getPossibleBorderKeys() {
        return possibleKeys;
    }
}
