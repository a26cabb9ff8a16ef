package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.CanvasGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes.HyperlinkAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Stores a CanvasGroup under "Canvas" with an optional render transform, clip and hyperlink.
 */
class CanvasHandler extends ObjectSerializer {
    @Override
    protected String getElementName() {
        return "Canvas";
    }

    @Override
    public boolean accepts(Shape2 pItem) {
        return TypeHelper.isOfType(pItem, CanvasGroup.class);
    }

    /// <summary>
    /// Add some properties that are particular only to group container itself
    /// </summary>
    /// <param name="pElement">Element to write</param>
    /// <param name="context">Writing context</param>
    @Override
    protected void writeContent(Shape2 pElement, SerializationContext context) {
        CanvasGroup group = TypeHelper.castTo(pElement, CanvasGroup.class);
        // Null properties are skipped, so an element may carry any subset of the three keys.
        // readContent treats each key as optional for this reason.
        if (group.getRenderTransform() != null) {
            context.getDictionary().putMatrix("RenderTransform", group.getRenderTransform());
        }

        if (group.getClip() != null) {
            context.getDictionary().writeClip("Clip", group.getClip());
        }

        if (group.getHyperlink() != null) {
            context.getDictionary().writeAction("Hyperlink", group.getHyperlink());
        }
    }

    /**
     * This never returns null. A CanvasGroup is returned even when none of the three keys is
     * present. Each property is read independently, in the same order writeContent writes them,
     * and a failed read leaves that property unset.
     */
    @Override
    protected Shape2 readContent(ShapeStateReader pObjXmlReader) {
        boolean result = false;
        CanvasGroup group = new CanvasGroup();

        Matrix2 renderTransform = null;
        Matrix2[] rederTransform_out = new Matrix2[] { renderTransform };

        result = pObjXmlReader.readColorPair("RenderTransform", rederTransform_out);
        renderTransform = rederTransform_out[0];

        if (result) {
            group.setRenderTransform(renderTransform);
        }

        PathShape clip = null;
        PathShape[] clip_out = new PathShape[] { clip };

        result = pObjXmlReader.readElement("Clip", clip_out);
        clip = clip_out[0];

        if (result) {
            group.setClip(clip);
        }

        HyperlinkAction link = null;
        HyperlinkAction[] link_out = new HyperlinkAction[] { link };

        result = pObjXmlReader.readLinkValue("Hyperlink", link_out);
        link = link_out[0];

        if (result) {
            group.setTransform(link);
        }

        return group;
    }
}
