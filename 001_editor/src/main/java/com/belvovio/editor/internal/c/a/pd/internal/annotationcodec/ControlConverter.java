/*
 * Shared base for interactive controls: it writes and reads the attributes every control has
 * (Name, IsEnabled, Action, UseCustomDraw, RotateAngle, Origin) and hands type-specific ones to
 * four abstract hooks. On write, writeControlProperties runs after the common flags, then comes an
 * optional CustomDraw sub-element holding a whole node tree, then Origin, then writeControlExtras.
 * On read, createControl supplies the empty instance, common attributes are applied when present,
 * then the custom-draw content, and readControlProperties runs last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BaseNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceNode;

public abstract class ControlConverter extends ElementConverter {
    protected abstract void writeControlProperties(ApsElement element, ExportContext context);

    protected abstract void writeControlExtras(ApsElement element, ExportContext context);

    protected abstract void readControlProperties(ApsElement element, AttributeReader reader);

    protected abstract ApsElement createControl();

    @Override
    protected void writeContent(DocumentNode node, ExportContext context) {
        ApsElement element = TypeHelper.as(node, ApsElement.class);
        context.getResourceWriter().writeAttribute("Name", element.getControlName());
        context.getResourceWriter().writeAttribute("IsEnabled", element.isEnabled());
        context.getResourceWriter().writeAttribute("Action", element.getAction());
        context.getResourceWriter().writeAttribute("UseCustomDraw", element.isUseCustomDraw());
        context.getResourceWriter().writeAttribute("RotateAngle", element.getRotateAngle());
        writeControlProperties(element, context);
        // The custom drawing is exported only when the flag is on and a drawing exists; a set flag
        // with no drawing writes just the UseCustomDraw attribute.
        if (element.isUseCustomDraw() && element.getCustomDraw() != null) {
            context.getResourceWriter().startElement("CustomDraw");
            DocumentNode customDraw = TypeHelper.as(element.getCustomDraw(), DocumentNode.class);
            writeElementWithChildren(customDraw, context);
            context.getResourceWriter().endElement();
        }

        context.getResourceWriter().writeAttribute("Origin", element.getOrigin().toPoint());
        writeControlExtras(element, context);
    }

    /**
     * Mirrors ElementTreeWriter.writeElement: the node's own converter opens the element, children
     * are written recursively, and endElement closes it here because writeElement leaves it open.
     */
    protected void writeElementWithChildren(DocumentNode node, ExportContext context) {
        context.getConverter(node).writeElement(node, context);
        BaseNode children = TypeHelper.as(node, BaseNode.class);
        if (children != null) {
            writeChildren(children, context);
        }
        context.getResourceWriter().endElement();
    }

    private void writeChildren(BaseNode children, ExportContext context) {
        for (int i = 0; i < children.getChildCount(); i++) {
            writeElementWithChildren(children.getChild(i), context);
        }
    }

    /**
     * The CustomDraw entry is applied only when it was found and has at least one attribute, and
     * its first attribute is taken as the drawing.
     */
    public void readCustomDraw(ApsElement element, AttributeReader reader) {
        ResourceNode[] contents = {null};
        boolean found = reader.tryGetResourceNode("CustomDraw", contents);
        ResourceNode rawContent = contents[0];
        if (found && rawContent.hasAttributes()) {
            element.setCustomDraw(TypeHelper.as(rawContent.getFirstAttribute(), ShapeNode.class));
        }
    }

    @Override
    protected DocumentNode createElement(AttributeReader reader) {
        ApsElement element = createControl();
        String[] name = {null};
        if (reader.tryGetString("Name", name)) {
            element.setControlName(name[0]);
        }
        // The defaults in these holders never reach the element, because each value is applied
        // only when its tryGet call reports it was found.
        boolean[] enabled = {false};
        if (reader.tryGetBoolean("IsEnabled", enabled)) {
            element.setEnabled(enabled[0]);
        }
        String[] action = {null};
        if (reader.tryGetString("Action", action)) {
            element.setAction(action[0]);
        }
        float[] rotateAngle = {0.0f};
        if (reader.tryGetFloat("RotateAngle", rotateAngle)) {
            element.setRotateAngle(rotateAngle[0]);
        }
        PointF2 origin = new PointF2();
        PointF2[] origins = {origin};
        boolean hasOrigin = reader.tryGetPoint("Origin", origins);
        // copy the value read back into the local point
        origins[0].cloneTo(origin);
        if (hasOrigin) {
            element.setOrigin(origin.toPoint());
        }
        // Subclass properties are read last, after all common attributes and the custom drawing
        // have been applied.
        readCustomDraw(element, reader);
        readControlProperties(element, reader);
        return element;
    }
}
