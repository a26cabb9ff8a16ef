/*
 * Gives typed access to this container's children, each found by record type. The id-cluster and
 * blip-store getters cache the child they find and insert one when it is missing. The id-cluster
 * list is created only in expanded mode, while the blip store is created in any mode. The other
 * getters only look up and return, creating nothing.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DggContainer extends ContainerRecord2 {
    private PolyRecord blipStore;
    private ObjectListRecord2 idClusters;

    public DggContainer() {
        super(61440);
        blipStore = null;
        idClusters = null;
        getHeader().setInstance((short) 0);
    }

    public final ObjectListRecord2 getIdClusters() {
        if (idClusters != null) {
            return idClusters;
        }

        // Once the field is set it is returned as is, so a child removed or replaced later is not
        // noticed.
        idClusters = TypeHelper.asType(getChildByType(61446), ObjectListRecord2.class);

        // Outside expanded mode nothing is inserted, null is returned, and the lookup runs again
        // on the next call.
        if (idClusters == null && isExpanded()) {
            idClusters = new ObjectListRecord2();
            getChildren().insertItem(0, idClusters);
        }

        return idClusters;
    }

    public final PolyRecord getBlipStore() {
        if (blipStore != null) {
            return blipStore;
        }

        blipStore = TypeHelper.asType(getChildByType(61441), PolyRecord.class);

        if (blipStore == null) {
            blipStore = new PolyRecord();
            blipStore.getHeader().setInstance((short) 0);
            // With two or more children the store goes to index 1; with fewer it is appended, so
            // an empty container gets it at index 0.
            if (getChildren().size() > 1) {
                getChildren().insertItem(1, blipStore);
            } else {
                getChildren().addItem(blipStore);
            }
        }

        return blipStore;
    }

    public final PictureEffectRecord getDrawingPrimaryOptions() {
        return TypeHelper.asType(getChildByType(61451), PictureEffectRecord.class);
    }

    public final IntArrayRecord getSolverContainer() {
        return TypeHelper.asType(getChildByType(61730), IntArrayRecord.class);
    }

    public final ExtendedRecordB getSplitMenuColors() {
        return TypeHelper.asType(getChildByType(61722), ExtendedRecordB.class);
    }

    public final RectangleRecord getDrawingSpacing() {
        return TypeHelper.asType(getChildByType(61726), RectangleRecord.class);
    }
}
