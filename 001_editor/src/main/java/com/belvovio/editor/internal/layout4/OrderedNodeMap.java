/*
 * Keeps Node values under int keys in ascending order on top of AngleMap, and adds a bulk key
 * shift and in-place rekeying that must preserve that order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;

final class OrderedNodeMap extends AngleMap<Node>
{
    /**
     * Adds valueDelta to the keys, not the values, from startKey's position to the end. Keys 2, 5,
     * 9 with shiftValues(5, 10) become 2, 15, 19. If startKey is absent, nothing changes.
     */
    final void shiftValues(final int startKey, final int valueDelta) {
        final int startIndex;
        if ((startIndex = this.indexOfKey(startKey)) == -1) {
            return;
        }
        for (int i = startIndex; i < this.getCount(); ++i) {
            this.getKeys()[i] += valueDelta;
        }
    }
    
    // The new key must keep the keys in ascending order.
    public final void replaceNode(final int oldNodeId, final int newNodeId, final Node node) {
        final int index;
        if ((index = this.indexOfKey(oldNodeId)) == -1) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: key");
        }
        // The new key must be greater than the key before it and less than the key after it.
        // Between neighbours 4 and 8, only 5 to 7 are accepted.
        if (index > 0 && this.getKeys()[index - 1] >= newNodeId) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: newKey");
        }
        if (index < this.getCount() - 1 && this.getKeys()[index + 1] <= newNodeId) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: newKey");
        }
        this.getKeys()[index] = newNodeId;
        this.getValues()[index] = node;
    }
}
