/*
 * Writes a page's size as Width and Height plus its PaperTray value, and reads them back into a
 * Page2.
 */
package com.belvovio.editor.internal.pdf.converters;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/// Graphics page converter.
public class PageConverter extends NodeConverter
{
    @Override
    protected String getTypeName()
    {
        return "Page";
    }

    @Override
    public boolean accepts(ApsNode node)
    {
        return node instanceof Page2;
    }

    @Override
    protected void writeProperties(ApsNode node, NodeWriter writer)
    {
        Page2 p = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                .<Page2>cast(node, Page2.class);
        writer.getProperties().writeProperty("Width", p.getSize().getWidth());
        writer.getProperties().writeProperty("Height", p.getSize().getHeight());
        writer.getProperties().writeValue("PaperTray", p.getPaperTray());
    }

    @Override
    protected ApsNode readNode(NodeReader reader)
    {
        float width = 0;
        float height = 0;
        float[] refWidth0 = {width};
        float[] refHeight1 = {height};
        // Width and Height are both required; if either is missing, readNode returns null.
        boolean rentval = reader.readProperty("Width", refWidth0) && reader.readProperty("Height", refHeight1);
        width = refWidth0[0];
        height = refHeight1[0];

        // PaperTray is optional. When it is present, the page is built from a Size2 together with
        // that tray. Otherwise the two-float Page2 constructor is used, so width 595 and height
        // 842 with no tray become new Page2(595, 842).
        if (rentval)
        {
            int paperTray = 0;
            int[] refPaperTray2 = {paperTray};
            rentval = reader.readProperty("PaperTray", refPaperTray2);
            paperTray = refPaperTray2[0];

            if (rentval)
                return new Page2(new Size2(width, height),
                        paperTray);
            else
                return new Page2(width, height);
        }
        else
            return null;
    }
}
