/*
 * Soft-edge output paths: the record-based one does nothing, and the two element-based ones only
 * log a level-3 message through the element's text frame writer when given a non-null effect.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;

class SoftEdgeSerializer 
{
    static void writeSoftEdge(ISoftEdge sofTe, PictureEffectRecord effectRec, RenderingContext context) 
    {		
    }

    static void writeSoftEdgeEffect(ISoftEdge sofTe, AnimatedShapeElement e) 
    {
        // A null effect returns before the text frame is looked up.
        if (sofTe == null) 
        {
            return;
        }
        AnimatedTextFrame textFrame = e.getTextFrameHelper().getTextFrame();
        textFrame.getWriter().log("Serialization of the SoftEdge effect is not imlemented yet.", 3);
    }

    static void writeSoftEdgeData(ISoftEdgeEffectiveData sofTe, AnimatedShapeElement e) 
    {
        if (sofTe == null) 
        {
            return;
        }
        AnimatedTextFrame textFrame = e.getTextFrameHelper().getTextFrame();
        textFrame.getWriter().log("Serialization of the SoftEdge effect is not imlemented yet.", 3);
    }
}
