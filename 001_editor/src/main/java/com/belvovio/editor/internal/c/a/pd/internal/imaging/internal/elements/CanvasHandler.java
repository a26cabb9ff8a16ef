package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Stores a CanvasElement under "Canvas" with an optional render transform, clip and hyperlink.
 */
class CanvasHandler extends ObjectSerializer {
    @Override
    protected String getElementName() {
        return "Canvas";
    }

    @Override
    public boolean accepts(Shape2 pItem) {
        return TypeHelper.isOfType(pItem, CanvasElement.class);
    }

    /// <summary>
    /// Add some properties that are particular only to group container itself
    /// </summary>
    /// <param name="pElement">Element to write</param>
    /// <param name="context">Writing context</param>
    @Override
    protected void writeContent(Shape2 pElement, SerializationContext context) {
        CanvasElement group = TypeHelper.castTo(pElement, CanvasElement.class);
        // Null properties are skipped, so an element may carry any subset of the three keys.
        // readContent treats each key as optional for this reason.
        if (group.getTransform() != null) {
            context.getDictionary().putMatrix("RenderTransform", group.getTransform());
        }

        if (group.getClip() != null) {
            context.getDictionary().writeReference("Clip", group.getClip());
        }

        if (group.getTransform5() != null) {
            context.getDictionary().writeAction("Hyperlink", group.getTransform5());
        }
    }

    /**
     * This never returns null. A CanvasElement is returned even when none of the three keys is
     * present. Each property is read independently, in the same order writeContent writes them,
     * and a failed read leaves that property unset.
     */
    @Override
    protected Shape2 readContent(ShapeStateReader pObjXmlReader) {
        boolean result = false;
        CanvasElement group = new CanvasElement();

        Matrix2 renderTransform = null;
        Matrix2[] rederTransform_out = new Matrix2[] { renderTransform };

        result = pObjXmlReader.readMatrix("RenderTransform", rederTransform_out);
        renderTransform = rederTransform_out[0];

        if (result) {
            group.setTransform(renderTransform);
        }

        PathShape clip = null;
        PathShape[] clip_out = new PathShape[] { clip };

        result = pObjXmlReader.readElement("Clip", clip_out);
        clip = clip_out[0];

        if (result) {
            group.setClip(clip);
        }

        StyleKey link = null;
        StyleKey[] link_out = new StyleKey[] { link };

        result = pObjXmlReader.readLinkValue("Hyperlink", link_out);
        link = link_out[0];

        if (result) {
            group.setTransform(link);
        }

        return group;
    }
}
