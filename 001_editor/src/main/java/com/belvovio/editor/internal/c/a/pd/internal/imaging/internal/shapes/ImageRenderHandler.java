/*
 * Reads the text content of an image element into its image record, as a string taken straight
 * from the XML.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ImageRecord;

public class ImageRenderHandler extends ShapeElementHandler {
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        ImageRecord image = TypeHelper.castTo(element, ImageRecord.class);
        if (image == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only a first child of node type 3 is used. With no child, or a child of any other type,
        // the record's data is left unchanged.
        if ((data.getFirstChild() != null) && (data.getFirstChild().getNodeType() == 3)) {
            image.setData(data.getFirstChild().getInnerText());
        }
    }
}
