// Stand-in for the presentation engine's OLE object frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.xslf.usermodel.XSLFObjectShape;

/**
 * An embedded OLE object; the HTML export shows it as the picture POI draws for it.
 */
public class OleObjectFrame extends XslfShape implements IOleObjectFrame
{
    OleObjectFrame(XslfBaseSlide slide, XSLFObjectShape shape)
    {
        super(slide, shape);
    }
}
