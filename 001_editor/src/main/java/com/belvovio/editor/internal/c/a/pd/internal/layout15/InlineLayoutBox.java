/*
 * Lays out an inline area as a frame wrapped in an annotation node. buildNode picks a builder by
 * style, offsets its bounds by margins and borders, and styles a frame that the subclass supplies
 * through createFrameNode. layout adds that node before running the inherited layout, then appends
 * a BoxVisitor to the first returned line box. createMetrics widens the content by the left and
 * right borders under the same border-collapse test buildNode uses, and getPropertyValue answers
 * the width, height and content-height ids from the area.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout15;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.apsnodes.ApsAnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.builders.AlignedBoxBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.builders.BoxBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.builders.SizedBoxBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.Decorator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.AbstractBlockArea;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxAdjuster;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.BoxVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutConstraints;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout14.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.AttributeSet2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.html.rendering.RenderItem;

public abstract class InlineLayoutBox extends Enumerator
{
    /**
     * Kept with its AbstractBlockArea type so the style, size and border accessors need no casts.
     */
    private AbstractBlockArea area;
    
    protected InlineLayoutBox(AbstractBlockArea area)
    {
        super(area);
        this.area = area;
    }
    
    private ApsAnnotationNode buildNode(int positionIndex)
    {
        BoxBuilder layout = null;
        // AlignedBoxBuilder is used only for one combination of property 69 and 153 types; every
        // other case gets a SizedBoxBuilder sized from the resolved width and height specs.
        if (area.getStyle().getProperty(69).getType() == 95 &&
            (area.getStyle().getProperty(153).getType() == 136 ||
                area.getStyle().getProperty(153).getType() == 110))
        {
            layout = new AlignedBoxBuilder(super.owner, this, positionIndex);
        }
        else
        {
            Extent size = new Extent(area.getWidthSpec().resolve(this), area.getHeightSpec().resolve(this));
            layout = new SizedBoxBuilder(this, super.owner, size);
        }
        int flags = area.getFlags();
        Rectangle2 rect = layout.getLayout().getBounds();
        BorderInsets margins = area.getBorderInsets();
        addMargins(margins);
        // The left offset is margin side 0 plus border side 0.
        int absoluteLeft = margins.getSide(0, false, this) + margins.getBorderSide(0, false);
        rect.setLeft(rect.getLeft() + absoluteLeft);
        // When flags is not -1 and bit 1 is set, side 3 goes to the top; otherwise side 2 does.
        // E.g. flags 3 uses side 3, and flags 2 uses side 2.
        if (flags != -1 && (flags & 1) != 0)
        {
            int absoluteTop = margins.getSide(3, false, this) + margins.getBorderSide(3, false);
            rect.setTop(rect.getTop() + absoluteTop);
        }
        else
        {
            int absoluteBottom = margins.getSide(2, false, this) + margins.getBorderSide(2, false);
            rect.setTop(rect.getTop() + absoluteBottom);
        }
        
        // createFrameNode is abstract, so each subclass supplies the frame that is styled here.
        ApsFrameNode frame = createFrameNode();
        BoxAdjuster.applyStyle(frame, area.getStyleName());
        BoxAdjuster.applyStyle(frame, area.getElement());
        BoxAdjuster.applyClass(frame, area.getStyleIndex());
        addAttributes((AttributeSet2) frame);
        
        ApsAnnotationNode node = new ApsAnnotationNode(frame, flags);
        BoxAdjuster.applyStyle(node, area.getOwner());
        BoxAdjuster.applyClass(node, area.getStyleIndex());
        BoxAdjuster.applyStyle(node, area.getStyleName());
        BoxAdjuster.applyStyle(node, area.getElement());

        CSSValue borderCollapse = ((super.owner.getElement().getComputedStyle()).getValue(CssPropertyIds.BORDER_COLLAPSE));
        // Accepts collapse, separate or inherit; in those cases only a positive left border shifts
        // the bounds.
        if (CSSValue.op_Equality(borderCollapse, CssValues.CssValueConstants.COLLAPSE) || CSSValue.op_Equality(borderCollapse, CssValues.CssValueConstants.SEPARATE) || CSSValue.op_Equality(borderCollapse, CssValues.CssValueConstants.INHERIT))
        {
            int size = area.getBorders().left.resolve(this);
            if (size > 0)
            {
                rect.setLeft(rect.getLeft() + size);
            }
        }
        // setHeight is called twice, so the builder's spacing replaces the builder height.
        node.setWidth(layout.getWidth());
        node.setHeight(layout.getHeight());
        node.setBounds(rect.toRectangle());
        node.setHeight(layout.getSpacing());
        node.setOrder(0);
        BoxAdjuster.applyMargins(node, margins, false, false, false, false, this);
        BoxAdjuster.applyPadding(node, margins, false, false, false, false, this);
        BoxAdjuster.applyInsets(node, margins, this);
        return node;
    }
    
    @Override
    public GenericList<RenderItem> layout(LayoutConstraints context, int order)
    {
        // The context offset is divided by 1000 to give buildNode's position index; e.g. 3500
        // gives 3.
        ApsAnnotationNode annotation = buildNode(context.getOffset() / 1000);
        this.addNode(annotation);
        // The first returned item is cast to LineBox to take the trailing BoxVisitor, so the list
        // must be non-empty and start with a LineBox.
        GenericList<RenderItem> renderItems = super.layout(context, order);
        ((LineBox)renderItems.get_Item(0)).addItem(new BoxVisitor(0, 0, 0, new LayoutContext(this, null), false));
        return renderItems;
        
    }
    
    @Override
    protected LayoutMetrics createMetrics(LayoutConstraints context)
    {
        int width = getContentSize(context).getWidth();
        CSSValue borderCollapse = ((super.owner.getElement().getComputedStyle()).getValue(CssPropertyIds.BORDER_COLLAPSE));
        if (CSSValue.op_Equality(borderCollapse, CssValues.CssValueConstants.COLLAPSE) || CSSValue.op_Equality(borderCollapse, CssValues.CssValueConstants.SEPARATE) || CSSValue.op_Equality(borderCollapse, CssValues.CssValueConstants.INHERIT))
        {
            // Border widths are added only under the same three border-collapse values that
            // buildNode checks.
            width = width + (area.getBorders().left.resolve(this)) + (area.getBorders().right.resolve(this));
        }
        return new LayoutMetrics(width, area.getPrimaryArea(), area.getRowSpan(), area.getSecondaryArea(), area.getColSpan(), context.getAvailableWidth());
    }
    
    protected abstract ApsFrameNode createFrameNode();
    
    @Override
    public int getPropertyValue(int id, Decorator context)
    {
        switch (id)
        {
            // Ids 7 and 8 cast the decorator to AbstractBlockArea, so any other decorator type
            // throws here.
            case 7:
                return ((AbstractBlockArea)context).getWidthSpec().resolve(this);
            case 8:
                return ((AbstractBlockArea)context).getHeightSpec().resolve(this);
            // Id 12 measures the content with null constraints.
            case 12:
                return getContentSize((LayoutConstraints) null).getHeight();
            default:
                return super.getPropertyValue(id, context);
        }
    }
}
