/*
 * Wraps a ShapeProperties3 source as a line: the constructor classifies the shape type, and the
 * accessors read fields of the node's source, cast back to ShapeProperties3.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.IndexedValue;
import com.belvovio.editor.internal.markup.elements.PresetGeometries;
import com.belvovio.editor.internal.markup.elements.ShapeProperties3;

class LineShape extends RenderNode {
    private boolean connector;
    private int connectionType;

    public final int getConnectionType() {
        return this.connectionType;
    }

    public final boolean isConnector() {
        return this.connector;
    }

    public final boolean isLineVisible() {
        return this.getConnectorData().isHideGeometry();
    }

    public final double getLineWidth() {
        return this.getConnectorData().getRotation();
    }

    public final int getLineStyleIndex() {
        return this.getConnectorData().getZOrderOffset();
    }

    public final boolean isDoubleLine() {
        return this.getConnectorData().isBlipPlaceholder();
    }

    /**
     * Returns null rather than an empty array when the source has no adjust list.
     */
    public final IndexedValue[] getConnectionPoints() {
        return this.getConnectorData().getAdjustList() != null ? this.getConnectorData().getAdjustList().getValues() : null;
    }

    public LineShape(ShapeProperties3 connector) {
        // "conn" marks a connector with connection type -1; "none" also gives -1, and any other
        // type name is resolved through PresetGeometries.fromName.
        if ("conn".equals(connector.getShapeType())) {
            this.connector = true;
            this.connectionType = -1;
        } else {
            this.connectionType = "none".equals(connector.getShapeType()) ? -1 : PresetGeometries.fromName(connector.getShapeType());
        }

    }

    /**
     * Throws ClassCastException if the source set on this node is not a ShapeProperties3.
     */
    private ShapeProperties3 getConnectorData() {
        return (ShapeProperties3)this.getSource();
    }
}
