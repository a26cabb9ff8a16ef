/*
 * Layout box whose evaluate result is the number of boxes that collectBoxes returns for it.
 */
package com.belvovio.editor.internal.layout4;

final class ChildListNode extends LayoutBoxBase
{
    public ChildListNode(DataModelQuery dataModel, ElementStyle style, ListNumberingData listNumbering)
    {
        super(dataModel, style, listNumbering);
    }

    @Override
    public final int evaluate()
    {
        return collectBoxes().size();
    }
}
