package com.belvovio.editor.internal.c.a.e.internal.operators;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.convert.PathConverter;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.formatting.AngleRecord;
import com.belvovio.editor.internal.formatting.BaseRecord;
import com.belvovio.editor.internal.c.a.e.internal.handlers.RecordHandler;
import com.belvovio.editor.internal.c.a.e.internal.state.PathObject;

/**
 * Handler for angle records.
 */
public class SetImageHandler implements RecordHandler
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
        AngleRecord br = (AngleRecord) record;
        // The option byte is read unsigned (0 to 255) as the object slot. The object stored there
        // must be a PathObject, or the cast throws.
        PathObject biPath = (PathObject) interpreter.getObject2(br.getOptionByte() & 0xff);
        GraphicsPath2 biGpath = PathConverter.convertPath(biPath);
        // The angle is masked the same way, so a stored -1 reaches clipPath as 255.
        int angle = br.getAngle() & 0xff;
        interpreter.getHost().clipPath(biGpath, angle);
    }
}
