/*
 * Draws an XFA button field through a ButtonShape that the first arrange builds and keeps for
 * later calls. The label comes from the container node and can be replaced by a text element of
 * the grandparent, or by the text inside the grandparent's caption. Each arrange gives the shape a
 * new canvas and sets its enabled state from the lock. When a container node exists, arrange also
 * copies the border edge and fill colours, the rotation and the mandatory setting before drawing
 * the shape on the surface. computeContentBounds returns border bounds and visible bounds
 * depending on whether a caption exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.ButtonShape;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.surface.PdfSurface;
import com.belvovio.editor.internal.c.a.pd.internal.xfa.XfaNode;

class ButtonElement extends ContentLayoutBase {
    /**
     * Created once in arrange; its location, size and starting text come only from that first call
     * and are not updated by later calls.
     */
    private ButtonShape renderedShape;

    @Override
    public Object clone() {
        return super.clone();
    }

    public ButtonElement() {
        Attributes.set(this, "highlight", TypeHelper.box(PdfEnumParser.PageOrder.DEFAULT));
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        return new ButtonElement();
    }

    @Override
    protected boolean isExpandable() {
        return false;
    }

    static String defaultName() {
        return "button";
    }

    @Override
    public String getTagName() {
        return ButtonElement.defaultName();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[] { Extras.getElementName() };
    }

    @Override
    Canvas buildDrawing(RectangleF2 clipRect, float alpha) {
        return null;
    }

    @Override
    protected LayoutNode resolveSize(GroupElement container, Caption context) {
        // Requires the container to be a LayoutNode, or the cast throws.
        return (LayoutNode) container;
    }

    @Override
    Size2 layoutInline(GroupElement container, LayoutNode context) {
        return Size2.EMPTY;
    }

    @Override
    public void arrange(Canvas canvas, Canvas clipCanvas, PdfSurface surface,
        PointF2 location, Size2 contentSpace) {
        XfaNode node = TypeHelper.cast(getContainer(), XfaNode.class);
        if (renderedShape == null) {
            // Starts with an empty label when there is no container node.
            String text = "";
            if (node != null) {
                text = node.getText();
            }
            renderedShape = new ButtonShape(location.copy(), text, contentSpace.copy());
            // A text element on the grandparent takes priority; otherwise a caption's text element
            // is used; if neither exists, the container's text stays.
            Text2 fieldText = TypeHelper.cast(getParent().getParent().getChildNodes().get(Text2.defaultName()), Text2.class);
            if (fieldText != null) {
                renderedShape.setText(fieldText.getText());
            } else {
                Caption captionTemplate = TypeHelper.cast(getParent().getParent().getChildNodes().get(Caption.tagName()), Caption.class);
                if (captionTemplate != null) {
                    fieldText = TypeHelper.cast(captionTemplate.getChildNodes().get(Text2.defaultName()), Text2.class);
                    if (fieldText != null) {
                        renderedShape.setText(fieldText.getText());
                    }
                }
            }
        }
        // Each arrange assigns a new Canvas to the cached shape.
        renderedShape.setCanvas(new Canvas());
        // The shape is enabled exactly when the element is not locked.
        renderedShape.setEnabled(!isLocked());
        if (node == null) {
            // Without a container node, the shape is drawn without border colours, rotation or the
            // mandatory setting.
            surface.draw(renderedShape);
            return;
        }
        // Colours are found by the path border, edge or fill, then ElementLock, and stored under
        // the xfa_edge_color and xfa_fill_color keys. A missing step anywhere on the path leaves
        // that key unset.
        BorderElement nodeBorder = TypeHelper.cast(node.getChild(BorderElement.defaultName()), BorderElement.class);
        if (nodeBorder != null) {
            SvgEdgeElement border = TypeHelper.cast(nodeBorder.getChild(SvgEdgeElement.elementName()), SvgEdgeElement.class);
            if (border != null) {
                ElementLock borderColor = TypeHelper.cast(border.getChild(ElementLock.defaultName()), ElementLock.class);
                if (borderColor != null) {
                    renderedShape.getAttributes().put("xfa_edge_color", borderColor.getColor());
                }
            }
            FillPaint borderFill = TypeHelper.cast(nodeBorder.getChild(FillPaint.typeName()), FillPaint.class);
            if (borderFill != null) {
                ElementLock lockBorderFill = TypeHelper.cast(borderFill.getChild(ElementLock.defaultName()), ElementLock.class);
                if (lockBorderFill != null) {
                    renderedShape.getAttributes().put("xfa_fill_color", lockBorderFill.getColor());
                }
            }
        }
        // The container's "rotate" attribute is converted to float for the shape.
        renderedShape.setRotation(TypeHelper.convert(node.getProperty("rotate").getValue(), float.class).floatValue());
        applyMandatoryAttribute((ValidateElement) node.getChild(ValidateElement.getDefaultName()), renderedShape);
        surface.draw(renderedShape);
    }

    @Override
    RectangleF2[] computeContentBounds(RectangleF2 layoutBounds, Size2 availableSpace) {
        // Returns {border, visible}. With a caption, the border starts at the layout origin with
        // the available size: layout (10,20,50,30) and 80x40 give border (10,20,80,40) and visible
        // (10,20,50,30). Without a caption, the border stays empty and visible equals the layout
        // bounds.
        Caption caption = TypeHelper.cast(getParent().getParent().findChild(Caption.tagName()), Caption.class);
        RectangleF2 visibleBounds = layoutBounds.copy();
        RectangleF2 borderBounds = RectangleF2.EMPTY.copy();
        if (caption != null) {
            borderBounds = new RectangleF2(layoutBounds.getX(), layoutBounds.getY(), availableSpace.getWidth(), availableSpace.getHeight());
        } else {
            layoutBounds.copyTo(visibleBounds);
        }
        return new RectangleF2[] { borderBounds, visibleBounds };
    }

}
