/*
 * Abstract leaf layout that wraps a subclass-built element in a WrappedArea with borders, padding
 * and background taken from the source node. layoutLines picks a position from the state offset,
 * builds that area through layoutAt and installs it with setArea before delegating to the
 * superclass, then appends a zero-size gap to the first returned list. createLine and
 * getIntProperty both call buildLayout to obtain sizes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.foobjects.TextSourceNode;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.sequences.SequenceElement;
import com.belvovio.editor.internal.c.a.pd.internal.textareas.WrappedArea;

abstract class TextSourceLayout extends LeafLayout {

    public TextSourceLayout(TextSourceNode obj) {
        super(obj);
    }

    private WrappedArea layoutAt(int position)
    {
        TextSourceNode source = (TextSourceNode) this.source;
        // Bounds for this position come from the source node and are passed to the inner
        // ElementLayout, whose bounds rectangle and content area size the wrapper.
        Extent mbr = new Extent(source.getLowerBound(position), source.getUpperBound(position));
        int flags = source.getFlags();

        ElementLayout inner = new ElementLayout(source, this, mbr.getValue());
        Rectangle2 box = inner.getBounds().getRectangle();
        Border2 spaceBorders = source.getBorderPadding();

        setBorderPadding(spaceBorders);
        box.setStart(box.getStart() + spaceBorders.getPadding(0, false, this) + spaceBorders.getBorderWidth(0, false));
        // The end side uses index 3 only when flags is not -1 and bit 1 is set; flags 5 picks
        // index 3, while 4 and -1 pick index 2.
        if (flags == -1 || (flags & 1) == 0)
        {
            box.setEnd(box.getEnd() + spaceBorders.getPadding(2, false, this) + spaceBorders.getBorderWidth(2, false));
        }
        else
        {
            box.setEnd(box.getEnd() + spaceBorders.getPadding(3, false, this) + spaceBorders.getBorderWidth(3, false));
        }

        Element2 layout = createBaseLayout();
        ContentWriter.writeSourceId(layout, source.getSourceId());
        ContentWriter.writeTag(layout, source.getTag());

        // createBaseLayout must return an object that is also a LookupTable, or this cast throws
        // ClassCastException.
        attachLookup((LookupTable) layout);

        WrappedArea target = new WrappedArea(layout, flags);
        ContentWriter.writeStructureElement(target, source.getStructureElement());
        ContentWriter.writeSourceId(target, source.getSourceId());
        ContentWriter.writeTag(target, source.getTag());

        target.setInlineSize(inner.getContentArea().getWidth());
        target.setBlockSize(inner.getContentArea().getHeight());
        target.setSpan(box.getSpan());
        // This second call replaces the content height set above, so the area ends up with the
        // inner total block size.
        target.setBlockSize(inner.getTotalBlockSize());
        target.setOffset(0);

        ContentWriter.writeBorders(target, spaceBorders, false, false, false, false, this);
        ContentWriter.writePadding(target, spaceBorders, false, false, false, false, this);
        ContentWriter.writeBackground(target, spaceBorders, this);

        return target;
    }

    @Override
    public GenericList<SequenceElement> layoutLines(LayoutState state, int cumulativeBpd)
    {
        // The offset is divided by 1000 with integer division, so an offset of 12500 selects
        // position 12.
        WrappedArea preparedElement = layoutAt(state.getOffset() / 1000);
        setArea(preparedElement);

        GenericList<SequenceElement> retval = super.layoutLines(state, cumulativeBpd);
        // Assumes the superclass returns at least one element and that the first is an ItemList;
        // an empty list or another type makes this line throw.
        ItemList line = (ItemList) retval.get_Item(0);
        line.addItem(new Gap(0, 0, 0, new ContainerAnchor(this, null), false));

        return retval;
    }

    @Override
    protected LineMetrics2 createLine(LayoutState state) {
        TextSourceNode pathSegInfo = (TextSourceNode) source;

        // Line height is the allocated height of the area returned by buildLayout, so each call
        // builds the layout again.
        return new LineMetrics2(buildLayout(state).getAllocatedHeight(),
            pathSegInfo.getAdjustment(),
            pathSegInfo.getAlignment(),
            pathSegInfo.getShift(),
            pathSegInfo.getDominantAlignment(),
            state.getParentMetrics());
    }

    protected abstract Element2 createBaseLayout();

    @Override
    public int getIntProperty(int pro, FoObject fo)
    {
        // Codes 8 and 7 read the node passed in, not this layout's source; code 12 builds the
        // layout with a null state, so buildLayout must accept null. Other codes fall through to
        // the superclass.
        switch (pro)
        {
            case 8:
                return ((TextSourceNode)fo).getDominantBaseline();
            case 7:
                return ((TextSourceNode)fo).getBaselineShift();
            case 12:
                return buildLayout(null).getBlockSize();
            default:
                return super.getIntProperty(pro, fo);
        }
    }

}
