/*
 * Keeps two linked indexes of layer grouping: group id to member list, and layer uid to group id,
 * with id 0 meaning ungrouped. addGroup moves each layer out of its old group before filing it
 * under a fresh id. removeLayer clears one layer and dissolves any group that the removal leaves
 * with at most one member. rebuild recomputes the member lists and the highest id from the uid
 * map, so both maps must always be changed together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Represents group table.
 */
public final class LayerGroupTable {
    /**
     * Member lists per group id; a removal that leaves a list with one layer or none drops the
     * whole group.
     */
    private final Dictionary2<Short, ObjectList<PsdLayer>> groupMembers;
    /**
     * Keyed by layer uid rather than by layer object, and replaced as a whole by rebuild.
     */
    private Dictionary2<String, Short> groupIdsByLayerKey;
    /**
     * Highest group id in use, so the pre-increment in addGroup yields an id above every existing
     * one; reset to 0 when no groups remain.
     */
    private short lastGroupId;

    /**
     * Initializes a new instance of the {@link LayerGroupTable} class.
     */
    public LayerGroupTable() {
        this.lastGroupId = 0;
        groupMembers = new Dictionary2<Short, ObjectList<PsdLayer>>();
        groupIdsByLayerKey = new Dictionary2<String, Short>();
    }

    /**
     * Gets number of layer groups.
     *
     * @return Number of layer groups.
     */
    public int getGroupCount() {
        return groupMembers.size();
    }

    /**
     * Gets group identifier.
     *
     * @param layer Current layer.
     * @return Group identifier.
     */
    public short getGroupId(PsdLayer layer) {
        // The holder starts at 0, the ungrouped value returned when the lookup leaves it
        // unchanged.
        Short[] groupId = new Short[]{0};
        groupIdsByLayerKey.tryGetValue(layer.getUid(), groupId);
        return groupId[0];
    }

    /**
     * Sets group identifier.
     *
     * @param layer   Current layer.
     * @param groupId Group identifier.
     */
    public void setGroupId(PsdLayer layer, short groupId) {
        groupIdsByLayerKey.set_Item(layer.getUid(), groupId);
    }

    /**
     * Adds group.
     *
     * @param layers Array of layers.
     * @return Group identifier.
     */
    public short addGroup(PsdLayer[] layers) {
        // With groups 1 and 4 present lastGroupId is 4, so the new group gets 5.
        short groupId = ++lastGroupId;
        for (PsdLayer layer : layers) {
            // Detaching first keeps a layer from sitting in two groups; this may dissolve its old
            // group.
            removeLayer(layer);
            setGroupId(layer, groupId);
            addToGroup(layer, groupId);
        }

        return groupId;
    }

    /**
     * Removes layer.
     *
     * @param layer Current layer.
     */
    public void removeLayer(PsdLayer layer) {
        // Ids of 0 or below mean ungrouped, so there is nothing to detach.
        if (getGroupId(layer) <= 0) {
            return;
        }

        removeFromGroups(layer);
        setGroupId(layer, (short) 0);
    }

    /**
     * Returns array of layers associated with group.
     *
     * @param id Group identifier.
     * @return Array of layers associated with group.
     */
    public PsdLayer[] getLayers(short id) {
        // Returns a new array built from the member list, or null when the id is unknown.
        ObjectList<PsdLayer>[] investigatedLayers = new ObjectList[]{null};
        boolean isContainsKey = groupMembers.tryGetValue(id, investigatedLayers);
        ObjectList<PsdLayer> layers = investigatedLayers[0];
        if (isContainsKey) {
            return layers.toArray(new PsdLayer[0]);
        }

        return null;
    }

    /**
     * Rebuilds group table.
     *
     * @param layers Array of layers to rebuild.
     */
    public void rebuild(PsdLayer[] layers) {
        groupMembers.clear();
        lastGroupId = 0;
        // This local map shadows the field, so getGroupId below still reads the old ids until the
        // swap at the end.
        Dictionary2<String, Short> groupIdsByLayerKey = new Dictionary2<String, Short>();
        // With null, empty or single-layer input every grouping is dropped.
        if (layers != null && layers.length > 1) {
            for (PsdLayer layer : layers) {
                // A layer with old id 0 gets a 0 entry but no list; layers not passed in lose
                // their entries.
                short groupId = getGroupId(layer);
                addToGroup(layer, groupId);
                groupIdsByLayerKey.set_Item(layer.getUid(), groupId);
            }
        }

        // Swapping only now keeps the old ids readable throughout the loop.
        this.groupIdsByLayerKey = groupIdsByLayerKey;
    }

    private void addToGroup(PsdLayer layer, short groupId) {
        // Nonpositive ids are ignored, so ungrouped layers create no list.
        if (groupId > 0) {
            lastGroupId = groupId > lastGroupId ? groupId : lastGroupId;
            ObjectList<PsdLayer> layers;
            ObjectList<PsdLayer>[] investigatedLayers = new ObjectList[]{null};
            // containsKey is true when the lookup misses; an empty list is then created and stored
            // for this id.
            boolean containsKey = !groupMembers.tryGetValue(groupId, investigatedLayers);
            layers = investigatedLayers[0];
            if (containsKey) {
                layers = new ObjectList<PsdLayer>();
                groupMembers.set_Item(groupId, layers);
            }

            // Keeps a layer from being listed twice, for example when rebuild is given the same
            // layer twice.
            if (!layers.containsItem(layer)) {
                layers.addItem(layer);
            }
        }
    }

    private void removeFromGroups(PsdLayer layer) {
        short groupId = 0;
        Iterator<KeyValuePair<Short, ObjectList<PsdLayer>>> iterator = groupMembers.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Short, ObjectList<PsdLayer>> entry = iterator.next();
                if (entry.getValue().containsItem(layer)) {
                    entry.getValue().removeItem(layer);
                    // A group left with one member or none is marked for dissolving: removing A
                    // from {A, B} leaves {B}, so B's id is reset to 0 and the group is deleted.
                    if (entry.getValue().size() <= 1) {
                        groupId = entry.getKey().shortValue();
                    }

                    // Only the first list holding the layer is changed.
                    break;
                }
            }
        } finally {
            // Disposes the iterator when it supports it, even if the loop throws.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Dissolving happens after the loop so the map is not modified while it is being iterated.
        if (groupId > 0) {
            {
                ObjectList<PsdLayer> remainingLayer = groupMembers.get_Item(groupId);
                if (remainingLayer.size() > 0) {
                    setGroupId(remainingLayer.get_Item(0), (short) 0);
                }
            }

            groupMembers.removeItemByKey(groupId);
        }

        // Numbering restarts at 1 for the next addGroup once no group is left.
        if (groupMembers.size() == 0) {
            lastGroupId = 0;
        }
    }
}
