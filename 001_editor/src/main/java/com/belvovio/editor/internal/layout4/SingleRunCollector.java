/*
 * Wraps one element in a new single-item list and passes its constructor arguments straight
 * through to NodeConverterBase.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Converter that returns the given element alone in a list
 */
final class SingleRunCollector extends NodeConverterBase
{
    public SingleRunCollector(DataModelQuery parentRect, boolean keyRegistry)
    {
        super(parentRect, keyRegistry);
    }

    @Override
    public final ArrayList<ElementStyle> convert(ElementStyle element)
    {
        ArrayList<ElementStyle> list;
        ListUtil.add(list = new ArrayList<ElementStyle>(), element);
        return list;
    }

}
