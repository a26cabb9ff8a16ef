/*
 * A layout container that calls setOption(31, true) and sets its depth when it is built, then adds
 * the width of each inline element to totalWidth as that element is added.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

public class MultiNode extends LayoutContainer
{
    public MultiNode(int level)
    {
        setOption(31, true);
        setDepth(level);
    }

    @Override
    public void addElement(Element2 item)
    {
        super.addElement(item);

        if (item.isInline())
        {
            this.totalWidth += item.getWidth();
        }
    }
}
