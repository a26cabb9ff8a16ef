/*
 * Provides the writing and reading shared by form-element nodes. writeContent writes the common
 * fields, then the subclass properties, an optional CustomDraw subtree, the position, and the
 * subclass extras last. createNode builds the concrete node with newNode, applies each common
 * field only when found, then reads the CustomDraw child, and calls readProperties last. The
 * CustomDraw subtree is written recursively, and each node's serializer is looked up through
 * ApsDocumentWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pageexport.ApsContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.ElementBase;

public abstract class VisualNodeSerializer extends NodeSerializer {

    protected abstract void writeProperties(ElementBase node, DocumentWriter writer);

    protected abstract void writeExtras(ElementBase node, DocumentWriter writer);

    protected abstract void readProperties(ElementBase node, AttributeReader reader);

    protected abstract ElementBase newNode();

    @Override
    protected void writeContent(ApsNode apsNode, DocumentWriter writer) {
        ElementBase node = TypeHelper.asType(apsNode, ElementBase.class);
        // Keys differ from the accessors. Visibility is stored as IsEnabled, the label as Action,
        // the border flag as UseCustomDraw, and the width as RotateAngle. createNode restores the
        // stored values through the matching setters, so any key change must be made on both
        // sides.
        writer.getCache().writeProperty("Name", node.getName());
        writer.getCache().writeValue("IsEnabled", node.isVisible());
        writer.getCache().writeProperty("Action", node.getLabel());
        writer.getCache().writeValue("UseCustomDraw", node.isBorderSet());
        writer.getCache().writeValue("RotateAngle", node.getWidth());
        writeProperties(node, writer);
        // The border canvas is written only when the flag is set and a border exists. It is
        // wrapped in a CustomDraw element, which endElement closes.
        if (node.isBorderSet() && node.getBorder() != null) {
            writer.getCache().beginElement("CustomDraw");
            writeNodeContents((ApsNode) TypeHelper.asType(node.getBorder(), ApsNode.class), writer);
            writer.getCache().endElement();
        }
        writer.getCache().writeValue("Origin", node.getPosition().copy());
        writeExtras(node, writer);
    }


    protected void writeNodeContents(ApsNode node, DocumentWriter writer) {
        // The writer must be an ApsDocumentWriter to look up the handler. writeNode opens the
        // node's element, container children are written inside it, and the final endElement
        // closes it, so the output nests the same way as the tree.
        NodeSerializer handler = ((ApsDocumentWriter) writer).findHandler(node);
        handler.writeNode(node, writer);
        ContainerNode container = TypeHelper.asType(node, ContainerNode.class);
        if (container != null) {
            writeItems(container, writer);
        }
        writer.getCache().endElement();
    }

    private void writeItems(ContainerNode node, DocumentWriter writer) {
        // Children are written in index order, depth first, with each child's subtree finished
        // before the next child starts.
        for (int i = 0; i < node.getChildCount(); i++) {
            ApsNode child = node.getChild(i);
            writeNodeContents(child, writer);
        }
    }

    public void readCustomDraw(ElementBase node, AttributeReader reader) {
        ApsContainer[] containerHolder = {null};
        boolean found = reader.tryGetChild("CustomDraw", containerHolder);
        ApsContainer apsContainer = containerHolder[0];
        // Only the first resource of the CustomDraw child is used, cast to a Canvas. A missing
        // child or one with no resources leaves the border unset.
        if (found && apsContainer.hasResources()) {
            node.setBorder(TypeHelper.asType(apsContainer.getFirstResource(), Canvas.class));
        }
    }


    @Override
    protected ApsNode createNode(AttributeReader reader) {
        // Fields whose attributes are missing keep whatever defaults newNode gives the element.
        ElementBase node = newNode();
        String[] nameHolder = {null};
        boolean found = reader.tryGetString("Name", nameHolder);
        String name = nameHolder[0];
        if (found) {
            node.setName(name);
        }
        boolean[] enabledHolder = {false};
        found = reader.tryGetBoolean("IsEnabled", enabledHolder);
        boolean enabled = enabledHolder[0];
        if (found) {
            node.setVisible(enabled);
        }
        String[] actionHolder = {null};
        found = reader.tryGetString("Action", actionHolder);
        String action = actionHolder[0];
        if (found) {
            node.setLabel(action);
        }
        float[] angleHolder = {0.0F};
        found = reader.tryGetFloat("RotateAngle", angleHolder);
        float angle = angleHolder[0];
        if (found) {
            node.setWidth(angle);
        }
        PointF origin = new PointF();
        PointF[] originHolder = {origin};
        found = reader.tryGetPoint("Origin", originHolder);
        // the reader may hand back another instance; copy its value into the local point
        originHolder[0].copyTo(origin);
        if (found) {
            node.copyPositionTo(origin.copy());
        }
        // The custom-draw border is read before the subclass properties, matching the order
        // writeContent uses.
        readCustomDraw(node, reader);
        readProperties(node, reader);
        return node;
    }
}
