/*
 * Models a group whose child fields carry check-button widgets. Its layout attributes (position,
 * size limits, column span, anchor and layout kind) are stored as boxed defaults and read back
 * through typed getters. getSelectedName scans the bound data node's children to pick one field
 * value, and setValue writes into that node's first "field" child. draw collects a background
 * rectangle, a border and, when the stream is highlighted, a red outline into one Canvas, then
 * adds it to the content stream. owner is simply stored for layout code through setOwner and
 * getOwner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.formfields.FieldValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class ExclGroup extends GroupElement implements Binding, Element2 {
    static final String EXCL_GROUP_NAME = "exclGroup";
    private LayoutParent owner;

    /**
     * Constructor
     */
    public ExclGroup() {
        Attributes.set(this, "access", TypeHelper.box(XfaEnums.PrintScaling.NONE));
        Attributes.set(this, "accessKey", Strings.EMPTY);
        Attributes.set(this, "anchorType", TypeHelper.box(XfaEnums.DisplayState.DEFAULT));
        Attributes.set(this, "colSpan", 1);
        Attributes.set(this, "layout", TypeHelper.box(XfaEnums.BorderSide.DEFAULT));
        Attributes.set(this, "maxH", 0.0f);
        Attributes.set(this, "maxW", 0.0f);
        Attributes.set(this, "minH", 0.0f);
        Attributes.set(this, "minW", 0.0f);
        Attributes.set(this, "presence", TypeHelper.box(XfaEnums.ValueFormat.DEFAULT));
        Attributes.set(this, "relevant", Strings.EMPTY);
        Attributes.set(this, "w", 0.0f);
        Attributes.set(this, "x", 0.0f);
        Attributes.set(this, "y", 0.0f); 
		Attributes.set(this, "h", 0.0f);
	}

	// Returns the value of the checked field, or of the first checkable field if none is checked.
	String getSelectedName() {
		// The result stays empty when no child is a FieldValue with a CheckButtonWidget.
		String selectedName = Strings.EMPTY;
		// Ensures that only the first checkable field becomes the fallback. For example, with
		// children A unchecked with value "a" and B checked with value "b", A sets "a" first, then
		// B replaces it with "b" and the loop stops.
		boolean  first = true;
		for (DomNode selectedNode : getDataNode().getChildren()) {
			// Children that are not field values, or whose widget is not a check button, are
			// skipped and can never become the fallback.
			FieldValue fieldValue = TypeHelper.cast(selectedNode, FieldValue.class);
			if (fieldValue == null)
				continue;

			CheckButtonWidget checkButtonWidget = TypeHelper.cast(fieldValue.getWidget(), CheckButtonWidget.class);
			if (checkButtonWidget == null)
				continue;

			if (checkButtonWidget.isChecked(fieldValue)) {
				selectedName = fieldValue.getValue();
				break;
			}
			else if (first) {
				selectedName = fieldValue.getValue();
				first = false;
			}
		}

		return selectedName;
	}

	void setValue(String name) {
    	// Nothing is written when the data node has no "field" child or that child's current value
    	// is null.
    	FieldValue dataNode = TypeHelper.cast(getDataNode().getChildNode("field"), FieldValue.class);
    	if ((dataNode == null) || (dataNode.getValue() == null))
    	{
    		return;
    	}
    	
		dataNode.setValue(name);
	}

	@Override
	public SvgElement createCopy() {
        return new ExclGroup();
	}

	@Override
	public String getTagName() {
		return EXCL_GROUP_NAME;
	}

	@Override
	public String[] allowedChildNames() {
		return new String[] {
			AssistElement.getElementName(),
			BindElement.getElementName(),
			BorderElement.defaultName(),
			CalculateElement.getElementName(),
			CaptionElement.getElementName(),
			DescriptionElement.getElementName(),
			Extras.getElementName(),
			UiElement.getElementName(),
			ParagraphNode.getElementName(),
			ToolTipElement.getElementName(),
			ValidateElement.getDefaultName(),
			ConnectElement.elementName(),
			EventElement.getElementName(),
			"field",
			RecognizerSharedState.getElementName(),
			Text2.getElementName()
		};
	}

    @Override
    public XfaEnums.BorderSide getLayout() {
        return (XfaEnums.BorderSide) getAttribute("layout").getValue();
    }

    @Override
    public LayoutParent getOwner() {
        return owner;
    }

    @Override
    public void setOwner(LayoutParent value) {
        owner = value;
    }

    @Override
    public UiElement getUi() {
        // When there is no ui child, a fresh UiElement is returned but not attached, so changes
        // made to it are not kept on this group.
        UiElement ui = TypeHelper.cast(getChild(UiElement.getElementName()), UiElement.class);
        if (ui == null) {
            ui = new UiElement();
        }

        return ui;
    }

    @Override
    public XfaEnums.DisplayState getAnchorType() {
        return (XfaEnums.DisplayState) getAttribute("anchorType").getValue();
    }

    @Override
    public float getX() {
        // Each geometry getter unboxes the stored attribute. The constructor default is 0.0f, and
        // colSpan defaults to 1.
        return TypeHelper.castPrimitive(getAttribute("x").getValue(), float.class);
    }

    @Override
    public float getY() {
        return TypeHelper.castPrimitive(getAttribute("y").getValue(), float.class);
    }

    @Override
    public float getHeight() {
        return TypeHelper.castPrimitive(getAttribute("h").getValue(), float.class);
    }

    @Override
    public float getWidth() {
        return TypeHelper.castPrimitive(getAttribute("w").getValue(), float.class);
    }

    @Override
    public float getMinHeight() {
        return TypeHelper.castPrimitive(getAttribute("minH").getValue(), float.class);
    }

    @Override
    public float getMaxHeight() {
        return TypeHelper.castPrimitive(getAttribute("maxH").getValue(), float.class);
    }

    @Override
    public float getMinWidth() {
        return TypeHelper.castPrimitive(getAttribute("minW").getValue(), float.class);
    }

    @Override
    public float getMaxWidth() {
        return TypeHelper.castPrimitive(getAttribute("maxW").getValue(), float.class);
    }

    @Override
    public int getColSpan() {
        return TypeHelper.castPrimitive(getAttribute("colSpan").getValue(), int.class);
    }

    @Override
    public Size2 getVisibility() {
        // Visibility is always Size2.EMPTY, and setVisibility ignores its argument.
        return Size2.EMPTY;
    }

    @Override
    public void setVisibility(Size2 value) {
    }

    @Override
    public void draw(ContentStream canvas, PointF2 position, Size2 size) {
        // The group's own rectangle child is used first. Failing that, it falls back to the
        // rectangle under the data node of the Text2 child.
        RectangleNode rectangle = TypeHelper.cast(getChild(RectangleNode.getRectangleName()), RectangleNode.class);
        Canvas drawing = new Canvas();
        if (rectangle == null) {
            Text2 text = TypeHelper.cast(getChild(Text2.getElementName()), Text2.class);
            if (text != null) {
                rectangle = TypeHelper.cast(
                        text.getDataNode().getChildNode(RectangleNode.getRectangleName()), RectangleNode.class);
            }
        }

        if (rectangle != null) {
            // The rectangle goes into the drawing before the border.
            rectangle.drawAppearance(drawing, position.copy(), size.copy(), 0, 3, false);
        }

        BorderElement border = TypeHelper.cast(getChild(BorderElement.defaultName()), BorderElement.class);
        if (border != null) {
            border.layoutChild(drawing, position.copy(), size.copy(), 0, 3, false);
        }

        // The red outline is added only when the stream is highlighted and a validate child
        // exists. It covers exactly the given position and size.
        if (canvas.isHighlighted()) {
            ValidateElement val = TypeHelper.cast(getChild(ValidateElement.getDefaultName()), ValidateElement.class);
            if (val != null) {
                GraphicsPath2 p = new GraphicsPath2();
                PathFigure rect = new PathFigure();
                rect.setBounds(new RectangleF2(position.copy(), size.copy()));
                p.addNode((ApsNode) rect);
                rect.setClosed(true);
                p.setPen(new Pen2(DrColor.RED));
                drawing.addNode((ApsNode) p);
            }
        }

        // The drawing is added even when no rectangle, border or outline was put into it.
        canvas.add(drawing);
    }

    @Override
    public boolean isPaintable() {
        return true;
    }
}
