/*
 * Takes any element style, ignores it, and returns a new list to which the shared query context's
 * current document point has been added.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;

final class ChildRangeCollector extends NodeConverterBase
{

    public ChildRangeCollector(DataModelQuery context, boolean wantAll)
    {
        super(context, wantAll);
    }

    @Override
    public final ArrayList<ElementStyle> convert(ElementStyle elementStyle)
    {
        ArrayList list = new ArrayList();
        ListUtil.addItem(list, getContext().findDocumentPoint());
        return list;
    }
}
