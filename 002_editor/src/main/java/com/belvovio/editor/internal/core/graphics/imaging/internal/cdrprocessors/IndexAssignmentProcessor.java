package com.belvovio.editor.internal.core.graphics.imaging.internal.cdrprocessors;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrobjects.IndexedGraphicObject;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrreading.CdrReadContext;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrreading.CdrStreamReader;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrsections.CdrSectionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Assigns an index to indexed graphic objects.
 */
public class IndexAssignmentProcessor extends CdrSectionProcessor
{
    /**
     * Processes the specified object.
     *
     * @param reader Data reader
     * @param context Context
     * @param obj Object
     * @param sectionIndex Section index
     */
    @Override
    protected void process(CdrStreamReader reader, CdrReadContext context, CdrObject obj, int sectionIndex)
    {
        // Objects of any other type pass through unchanged.
        IndexedGraphicObject gobj = (IndexedGraphicObject) TypeHelper.asType((Object) obj, IndexedGraphicObject.class);
        if (gobj == null)
        {
            return;
        }

        // Integer division: counter 6 gives 2 and counter 3 gives 0. Counter 0 or 1 gives -1, the
        // same as the unassigned value.
        gobj.setIndex(reader.getCounter() / 2 - 1);
    }
}
