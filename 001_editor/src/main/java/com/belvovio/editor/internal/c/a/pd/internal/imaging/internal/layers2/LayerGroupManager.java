package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;

/**
 * Provides grouping functionality.
 */
public final class LayerGroupManager {
    /**
     * Layers are accepted only when their container is this same image, compared by reference.
     * This keeps layers of different images out of the shared table.
     */
    private final RasterImage2 container;
    private final LayerGroupTable groupTable;

    /**
     * Initializes a new instance of the {@link LayerGroupManager} class.
     *
     * @param container  Container image.
     * @param groupTable Table holding grouping information.
     */
    public LayerGroupManager(RasterImage2 container, LayerGroupTable groupTable) {
        this.container = container;
        this.groupTable = groupTable;
    }

    /**
     * Groups specified layers and provides group identifier.
     *
     * @param layers Array of layers.
     * @return Group identifier.
     */
    public short groupLayers(PsdLayer[] layers) {
        if (layers == null) {
            throw new ArgumentNullException("layers");
        }

        // Only an empty array is rejected here. A single layer passes and still gets a group id of
        // its own.
        if (layers.length < 1) {
            throw new ArgumentException("The number of layers must be greater than 1.", "layers");
        }

        // Every layer is checked before the table is touched, so one foreign layer leaves all
        // groups unchanged.
        for (PsdLayer layer : layers) {
            if (layer.getContainer() != container) {
                throw new ArgumentException("The container of each layer should be the same as the current PsdImage.", "layers");
            }
        }

        return groupTable.addGroup(layers);
    }

    /**
     * Ungroups specified layer.
     *
     * @param layer Current layer.
     */
    public void ungroupLayer(PsdLayer layer) {
        if (layer == null) {
            throw new ArgumentNullException("layer");
        }

        if (layer.getContainer() != container) {
            throw new ArgumentException("The container of the layer should be the same as the current PsdImage.",
                    "layer");
        }

        groupTable.removeLayer(layer);
    }

    /**
     * Returns array of layers associated with group.
     *
     * @param id Group identifier.
     * @return Array of layers associated with group.
     */
    public PsdLayer[] getLayers(short id) {
        // No container check is made here. An id with no entry in the table yields null, not an
        // empty array.
        return groupTable.getLayers(id);
    }

    /**
     * Returns group identifier of specific layer.
     *
     * @param layer Current layer.
     * @return Group identifier.
     */
    public short getGroupId(PsdLayer layer) {
        if (layer == null) {
            throw new ArgumentNullException("layer");
        }

        if (layer.getContainer() != container) {
            throw new ArgumentException("The container of the layer should be the same as the current PsdImage.",
                    "layer");
        }

        // Returns 0 for a layer that belongs to no group.
        return groupTable.getGroupId(layer);
    }
}
