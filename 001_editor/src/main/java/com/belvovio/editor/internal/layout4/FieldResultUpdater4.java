/*
 * Updates a field's result through its format. When tryFormatResult succeeds, the reference it
 * returns through refRef is passed to FieldResultUpdater3 to rewrite the result; otherwise the
 * format source's applier, when present, is applied to field part 1.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

final class FieldResultUpdater4 extends FieldTask
{
    FieldResultUpdater4(Field target)
    {
        super(target);
    }

    @Override
    final void run() throws Exception
    {
        ResourceRef2 modifiedRef = null;
        TitleValue fieldResultValue = new TitleValue(getField().getResult());
        Ref<ResourceRef2> refRef = new Ref<ResourceRef2>(null);
        boolean modifyRef = getField().getFormat().tryFormatResult(fieldResultValue, refRef);
        modifiedRef = refRef.get();

        if (modifyRef)
        {
            FieldResultUpdater3 updater = new FieldResultUpdater3(getField(), modifiedRef);
            updater.update();
        }
        else
        {
            NodeFormatSource formatSource = getField().getFormat().getFormatSource();
            NodeAction applier = formatSource.getFormatApplier();
            if (applier != null)
            {
                applier.apply(getField().getFieldPart(1));
            }
        }

        // Runs on both branches, so the update state completes even when no applier exists.
        getField().getUpdateState().complete();
    }
}
