/*
 * Sets the host's antialias mode from a paragraph record. The enabled flag or an indent level of 5
 * both give mode 4; any other level is passed through as it is.
 */
package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.formatting.ParagraphRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;

/**
 * Handler for paragraph records.
 */
public class SetLineCapHandler implements RecordHandler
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
        ParagraphRecord up = (ParagraphRecord) record;

        // The enabled flag wins, and the indent level is not read in that case.
        if (up.isEnabled())
        {
            interpreter.getHost().setAntialiasMode(4);
        }
        else
        {
            int mode = up.getIndentLevel();
            // Level 5 is mapped to 4. For example, level 5 sends 4, while level 2 sends 2.
            if (mode == 5)
            {
                interpreter.getHost().setAntialiasMode(4);
            }
            else
            {
                interpreter.getHost().setAntialiasMode(mode);
            }
        }
    }
}
