/*
 * Applies a transform from a record to the host graphics. The record's shadow style is converted
 * to a matrix by CommonConverter.convertMatrix, and that matrix goes to applyMatrix together with
 * a mode chosen from the visible flag.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.convert.CommonConverter;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ShadowRecord;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;

public class SetClipMode implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        // Records of any other type fail this cast with ClassCastException.
        final ShadowRecord properties = (ShadowRecord) record;

        final boolean replace = properties.isVisible();

        // The visible flag selects mode 1, otherwise mode 0, as applyMatrix's second argument.
        controller.getHost().applyMatrix(CommonConverter.convertMatrix(properties.getShadowStyle()), replace ? 1 : 0);
    }
}
