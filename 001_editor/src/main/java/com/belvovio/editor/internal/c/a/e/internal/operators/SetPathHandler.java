/*
 * Sets the host's clip region from a stored item container. The record's option byte picks the
 * object, PathConverter2 merges its items into one region, and the indent byte goes with it to
 * setClipRegion.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.convert.PathConverter2;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.IndentRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.c.a.e.internal.rendering.ClipBoundsProvider;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemContainer;

/**
 * Handler for indent records.
 */
public class SetPathHandler implements RecordHandler
{
    /**
     * Processes the record.
     *
     * @param record       Record to process.
     * @param interpreter  EMF interpreter object.
     * @param emfPlusImage EMF+ image object.
     */
    @Override
    public void process(BaseRecord record, GraphicsModeController interpreter, Metafile emfPlusImage) throws EmfException2
    {
        IndentRecord ui = (IndentRecord) record;
        // The option byte is read unsigned, 0 to 255, so a stored -1 looks up object 255. The
        // object found there must be an ItemContainer, or the cast throws ClassCastException.
        ItemContainer pathContainer = (ItemContainer) interpreter.getObject2(ui.getOptionByte() & 0xff);
        ClipBoundsProvider path = PathConverter2.convertPath(pathContainer);
        // The indent byte is masked the same way, so a stored -1 reaches setClipRegion as 255.
        int li = ui.getIndent() & 0xff;
        interpreter.getHost().setClipRegion(path, li);
    }
}
