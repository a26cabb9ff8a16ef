package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlElement2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ImageRecord;

public class ImageRenderHandler extends ShapeElementHandler {
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode element, XmlElement2 data) {
        ImageRecord image = TypeHelper.castTo(element, ImageRecord.class);
        if (image == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if ((data.getImage() != null) && (data.getImage().getNodeType() == 3)) {
            image.setData(data.getImage().getText());
        }
    }
}
