/*
 * A layout item named by a region class and a region name. It holds an anchor box, an optional
 * matrix and its own list of children. Children are appended as they come, without being attached
 * to this node. An Element2 overload of addChild casts and forwards to the LayoutItem version.
 * toString adds these fields to the base text.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.pagemaster.RegionInfo;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class RegionNode extends LayoutItem
{
    /**
     * Takes the region class and name from the given region info.
     */
    public RegionNode(RegionInfo region, AnchorBox anchor)
    {
        this(region.getRegionClass(), region.getRegionName(), anchor);
    }

    public RegionNode(int regionClass, String regionName, AnchorBox anchor)
    {
        this.regionClass = regionClass;
        this.regionName = regionName;
        
        setOption(31, true);
        
        this.anchor = anchor;
    }

    private String regionName;

    private int regionClass;
    private Matrix2 matrix;
    /**
     * Built when the node is created and never replaced, so getChildren never returns null.
     */
    private List<LayoutItem> children = new List<LayoutItem>();
    protected AnchorBox anchor;

    @Override
    public void addChild(LayoutItem child)
    {
        // The child is only appended; no attachTo call is made, unlike LayoutContainer.addChild.
        this.children.addItem(child);
    }

    public final void setMatrix(Matrix2 value)
    {
        matrix = value;
    }

    public final AnchorBox getAnchor()
    {
        return anchor;
    }

    public final Matrix2 getMatrix(){
        return matrix;
    }

    public final List<LayoutItem> getChildren()
    {
        return this.children;
    }

    public final int getRegionClass()
    {
        return regionClass;
    }

    public final void addChild(Element2 child)
    {
        // The cast makes the call resolve to addChild(LayoutItem). Without it, the more specific
        // addChild(Element2) overload would be chosen and the method would call itself forever.
        this.addChild((LayoutItem)child);
    }

    @Override
    public Object clone(){
        throw new NotImplementedException();
    }

    @Override
    public String toString()
    {
        // Produces the base text followed by " {regionName=..., regionClass=..., ctm=...}", with
        // the matrix shown under the label ctm.
        TextBuilder2 sb = new TextBuilder2(super.toString());

        sb.append(" {regionName=").append(this.regionName);
        sb.append(", regionClass=").append(this.regionClass);
        sb.append(", ctm=").append(this.matrix);
        sb.append("}");

        return sb.toString();
    }
}
