/*
 * Gives a clip record the bounding rectangle of the shape it belongs to, so the clip covers the
 * same area as its parent shape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ClipRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ShapeRecord;

public class ClipPathHandler extends ShapeProcessor {
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        ClipRecord clip = TypeHelper.castTo(element, ClipRecord.class);
        if (clip == null) {
            return;
        }
        if (data == null) {
            return;
        }

        ShapeRecord shape = TypeHelper.castTo(clip.getParent(), ShapeRecord.class);
        // If the parent is not a ShapeRecord, or there is no parent, the clip gets the empty
        // rectangle instead of null. This way the clip always receives a rectangle value.
        clip.setRect((shape != null) ? shape.getRect() : RectangleF2.getEmpty());
    }
}
