/*
 * Reads an element's name, kind, left, top and width from the context's properties in that order.
 * It emits them as one ElementData unless the context is skipped.
 */
package com.belvovio.editor.internal.support.internal;

final class ElementCopier extends CellFormat
{
    public static ElementCopier INSTANCE = new ElementCopier();

    @Override
    public final void copy(ElementContext context)
    {
        ElementData data = new ElementData();
        data.setName(context.getProperties().getStringValue());
        data.setKind(context.getProperties().getStringValue());
        data.setLeft(context.getProperties().getDoubleValue());
        data.setTop(context.getProperties().getDoubleValue());
        data.setWidth(context.getProperties().getDoubleValue());
        // The skip check comes after all five reads, so the reads happen whether or not the
        // element is emitted.
        if (context.isSkipped())
        {
            return;
        }
        context.emit(data);
    }
}
