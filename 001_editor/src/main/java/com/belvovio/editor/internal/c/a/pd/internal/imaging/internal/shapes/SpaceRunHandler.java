/*
 * Produces the text of a space run: the number of spaces given by text:c, optionally followed by
 * the element's own inner text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringAnnotation;

public class SpaceRunHandler extends ShapeElementHandler {
    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        StringAnnotation annotation = TypeHelper.castTo(element, StringAnnotation.class);
        if (annotation == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // text:c is read as a float and converted to int; for example, "3" yields three spaces.
        int count = TypeHelper.toInt(SvgParser.getFloatAttribute(data.getAttributes(), "text:c", StringUtils.EMPTY));
        // Math.max keeps the capacity from being negative, since StringBuilder throws on a
        // negative capacity. A zero or negative count gives an empty string.
        StringBuilder builder = new StringBuilder(Math.max(count, 0));
        for (int i = 0; i < count; i++) {
            builder.append(' ');
        }
        String spaces = builder.toString();
        // Inner text is appended only when the space mode is 0; in other modes the result is the
        // spaces alone.
        if (data.getSpaceInfo().getMode() == 0) {
            spaces = StringUtils.concat(spaces, data.getInnerText());
        }
        annotation.setText(spaces);
    }
}
