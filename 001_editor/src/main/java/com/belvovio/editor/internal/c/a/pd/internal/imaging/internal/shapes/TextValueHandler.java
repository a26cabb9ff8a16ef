/*
 * Copies the inner text of a node of type 3 into a label annotation; other nodes and other element
 * types are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.LabelAnnotation;

public class TextValueHandler extends ShapeProcessor {
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        LabelAnnotation label = TypeHelper.castTo(element, LabelAnnotation.class);
        if (label == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // The type is checked on the node itself, unlike the image handler, which inspects the
        // first child.
        if (data.getNodeType() != 3) {
            return;
        }
        label.setText(data.getInnerText());
    }
}
