/*
 * Casts the record to LevelProperties and passes its level to the controller's restoreState2. A
 * record of another type fails the cast with ClassCastException before any state is touched.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.LevelProperties;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.metafile.Metafile;

public class SetCharacterSpacing2 implements RecordHandler
{
    @Override
    public void process(BaseRecord record, GraphicsModeController controller, Metafile metafile) throws EmfException2
    {
        final LevelProperties properties = (LevelProperties) record;

        // The level is handed over unchanged, and matching it against earlier saved state happens
        // inside the controller.
        controller.restoreState2(properties.getLevel());
    }
}
