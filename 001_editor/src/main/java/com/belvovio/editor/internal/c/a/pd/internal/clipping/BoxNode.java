/*
 * Keeps a parent link and an integer size on top of Sized. addTo attaches the given Parent as a
 * child of this node and adds that parent's height to this node's own height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

public class BoxNode extends Sized
{
    private Parent parent = null;
    private int size;
    
    public void setParent(Parent parent)
    {
        this.parent = parent;
    }
    
    public Parent getParent()
    {
        return parent;
    }

    public void setSize(int size){
        this.size = size;
    }

    public int getSize(){
        return  size;
    }

    @Override
    public void addTo(Parent parent)
    {
        // The cast means the Parent passed in must also be an Element2, or a ClassCastException is
        // thrown before the height changes.
        this.addChild((Element2) parent);
        setHeight(getHeight() + parent.getHeight());
    }
}
