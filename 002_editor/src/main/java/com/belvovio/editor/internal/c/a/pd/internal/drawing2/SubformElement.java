/*
 * Models the subform node of a form template. The constructor seeds default values for every
 * attribute the getters read, and the getters convert stored values back to float, int or enum on
 * each call. Layout code reaches the owner, margin, anchor and size through the overridden
 * interface methods. drawContent finds a rectangle child (directly or inside a text child) and a
 * border child, lays each out on a scratch Canvas, and hands that canvas to the Drawer as the
 * background. getOccurMin turns an occur child into a minimum instance count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.Drawer;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Specifies a subform.
 */
public class SubformElement extends GroupElement implements Binding, Element2
{
    static final String SUBFORM_NAME = "subform";

    /**
     * Layout parent assigned through setOwner; it stays null until layout code sets it.
     */
    private LayoutParent owner;

    /**
     * Initializes a new instance of the {@link SubformElement} class.
     */
    public SubformElement() {
        // Every attribute read by a getter is registered here, so getAttribute finds a value
        // before any loading: position and size fields start at 0f and colSpan starts at 1.
        Attributes.put(this, "access", TypeHelper.toValue(XfaEnums.PrintScaling.OPEN));
        Attributes.put(this, "allowMacro", false);
        Attributes.put(this, "anchorType", TypeHelper.toValue(XfaEnums.DisplayState.TOP_LEFT));
        Attributes.put(this, "accessKey", 1);
        Attributes.put(this, "h", 0f);
        Attributes.put(this, "layout", TypeHelper.toValue(XfaEnums.BorderSide.POSITION));
        Attributes.put(this, "maxH", 0f);
        Attributes.put(this, "maxW", 0f);
        Attributes.put(this, "minH", 0f);
        Attributes.put(this, "minW", 0f);
        Attributes.put(this, "colSpan", 1);
        Attributes.put(this, "presence", TypeHelper.toValue(XfaEnums.ValueFormat.VISIBLE));
        Attributes.put(this, "relevant", Strings.EMPTY);
        Attributes.put(this, "restoreState", TypeHelper.toValue(XfaEnums.HorizontalAlign.MANUAL));
        Attributes.put(this, "scope", TypeHelper.toValue(XfaEnums.SubmitFormat.NAME));
        Attributes.put(this, "w", 0f);
        Attributes.put(this, "x", 0f);
        Attributes.put(this, "y", 0f);
        // Stored as a plain string, not an enum, which is why getMergeMode casts to String.
        Attributes.put(this, "mergeMode", "consumeData");
        // Registered without a default value, so getColumnWidths converts whatever loading stored
        // under this name.
        Attributes.put(this, "columnWidths");
    }

    public XfaEnums.ValueFormat getPresence() {
        // The cast assumes the stored value is a ValueFormat; a value of another type set later
        // would throw ClassCastException here.
        return (XfaEnums.ValueFormat)getAttribute("presence").getValue();
    }

    public String getMergeMode() {
        return (String)getAttribute("mergeMode").getValue();
    }

    // <summary>
    // Creates instance of this class
    // </summary>
    @Override
    public SvgElement createCopy() {
        return new SubformElement();
    }

    // <summary>
    // Gets name of the element
    // </summary>
    @Override
    public String getTagName() {
        return SUBFORM_NAME;
    }

    @Override
    public String[] allowedChildNames() {
        // A new array is built on each call; the literal entries such as "subform" and
        // "subformSet" let subforms and subform sets nest inside a subform.
        return new String[]
                {
                        AssistElement.getElementName(), Bind.tagName(), BookendElement.getElementName(), BorderElement.defaultName(), Break.tagName(), CalculateElement.getElementName(), DescriptionElement.elementName(), Extras.getElementName(), KeepNode.getElementName(), MarginElement.getElementName(), OccurNode.getElementName(), OverflowElement.getElementName(), "pageSet", ParagraphNode.getElementName(), TraversalElement.getElementName(), ValidateElement.getDefaultName(), VariablesElement.getElementName(), "area", BreakBeforeElement.defaultName(), BreakAfter.tagName(), ConnectElement.elementName(), "draw", EventElement.eventName(), ExObjectElement.elementName(), "exclGroup", "field", ProtoNode.getProtoName(), SetPropertyElement.getElementName(), "subform", "subformSet",
                };
    }

    @Override
    public XfaEnums.BorderSide getLayout() {
        return (XfaEnums.BorderSide)getAttribute("layout").getValue();
    }


    @Override
    public LayoutParent getOwner() {
        return this.owner;
    }

    @Override
    public void setOwner(LayoutParent value) {
        this.owner = value;
    }

    @Override
    public MarginElement getMargin() {
        // If no margin child exists, a new MarginElement is returned but not added as a child, so
        // changes made to it are not kept on this subform.
        MarginElement result = TypeHelper.as(getChild(MarginElement.getElementName()), MarginElement.class);
        if (result == null)
            result = new MarginElement();
        return result;
    }

    @Override
    public XfaEnums.DisplayState getAnchorType() {
        return (XfaEnums.DisplayState)getAttribute("anchorType").getValue();
    }

    @Override
    public float getX() {
        // Conversion runs on every call rather than being cached, so a value replaced after
        // loading is seen on the next read.
        return (float)TypeHelper.convert(getAttribute("x").getValue(), float.class);
    }

    @Override
    public float getY() {
        return (float)TypeHelper.convert(getAttribute("y").getValue(), float.class);
    }

    @Override
    public float getH() {
        return (float)TypeHelper.convert(getAttribute("h").getValue(), float.class);
    }

    @Override
    public float getW() {
        return (float)TypeHelper.convert(getAttribute("w").getValue(), float.class);
    }

    @Override
    public float getMinH() {
        return (float)TypeHelper.convert(getAttribute("minH").getValue(), float.class);
    }

    @Override
    public float getMaxH() {
        return (float)TypeHelper.convert(getAttribute("maxH").getValue(), float.class);
    }

    @Override
    public float getMinW() {
        return (float)TypeHelper.convert(getAttribute("minW").getValue(), float.class);
    }

    @Override
    public float getMaxW() {
        return (float)TypeHelper.convert(getAttribute("maxW").getValue(), float.class);
    }

    @Override
    public int getColSpan() {
        return (int)TypeHelper.convert(getAttribute("colSpan").getValue(), int.class);
    }

    /**
     * Package-private, unlike the interface getters above.
     */
    float[] getColumnWidths() {
        return (float[])TypeHelper.convertArray(getAttribute("columnWidths").getValue(), float[].class);
    }

    @Override
    public Size2 getPlacement() {
        return Size2.EMPTY;
    }

    @Override
    public void setPlacement(Size2 value) {

    }

    @Override
    public void drawContent(Drawer drawer, PointF2 margin, Size2 size) {
        // Looks for a rectangle child first; it falls back to a rectangle nested in a text child
        // only when none is found directly.
        RectangleNode foundRectangle = TypeHelper.as(getChild(RectangleNode.getRectangleName()), RectangleNode.class);

        // Scratch canvas that collects the shapes produced by the layoutChild calls below; it is
        // drawn once, as the background, at the end.
        Canvas stubCanvas = new Canvas();

        if (foundRectangle == null) {
            Text2 foundText = TypeHelper.as(getChild(Text2.getElementName()), Text2.class);
            if (foundText != null)
                foundRectangle = TypeHelper.as(foundText.getChildren().getByName(RectangleNode.getRectangleName()), RectangleNode.class);
        }
        // Each layoutChild call gets its own copy of margin and size, so neither the caller's
        // values nor the rectangle's layout can change what the border receives.
        Size2 resultSize = size.copy();
        if (foundRectangle != null)
            foundRectangle.layoutChild(stubCanvas, margin.copy(), resultSize.copy(), 0, drawer.getRenderOptions(), false);
        BorderElement foundBorder = TypeHelper.as(getChild(BorderElement.defaultName()), BorderElement.class);
        if (foundBorder != null)
            foundBorder.layoutChild(stubCanvas, margin.copy(), resultSize.copy(), 0, drawer.getRenderOptions(), false);
        // Runs even when neither a rectangle nor a border was found, in which case the drawer gets
        // an empty canvas.
        drawer.drawBackground(stubCanvas);
    }

    @Override
    public boolean isRoot() {
        return true;
    }

    /**
     * Minimum instance count: 1 when there is no occur node. An occur node with min 0 that reports
     * initialized also gives 1. Otherwise the node's min is returned, e.g. min 0 not initialized
     * gives 0 and min 3 gives 3.
     */
    int getOccurMin()
    {
        int result = 1;
        OccurNode occurNode = TypeHelper.as(findElement(OccurNode.getElementName()), OccurNode.class);

        if (occurNode != null)
        {
            if (occurNode.getMin() == 0 && occurNode.getInitialized())
            {
                result = 1;
            }
            else
            {
                result = occurNode.getMin();
            }
        }

        return result;
    }


}
