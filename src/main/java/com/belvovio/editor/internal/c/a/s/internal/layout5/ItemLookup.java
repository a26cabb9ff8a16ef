/*
 * Fetches the PointF2 event producer from a provider by its type info. The result is cast, so a
 * producer of another type throws ClassCastException.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.c.a.s.internal.events3.EventProducerProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class ItemLookup
{
    public static PointF2 getPointF2(EventProducerProvider ctx)
    {
        return (PointF2) ctx.getEventProducer(TypeHelper.getTypeInfo(PointF2.class));
    }
}
