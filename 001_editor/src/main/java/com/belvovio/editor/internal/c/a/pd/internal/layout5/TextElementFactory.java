/*
 * Builds the base layout element for a widget's text source. createBaseLayout casts the node to
 * Widget, reads the source's XML document and content string, and wraps both, together with the
 * source itself, in a StyledValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.StyledValue;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSource;
import com.belvovio.editor.internal.c.a.pd.internal.widgets.Widget;

public class TextElementFactory extends TextSourceLayout {
    
    public TextElementFactory(Widget widget) {
        super(widget);
    }
    
    @Override
    protected Element2 createBaseLayout() {
        TextSource textSource = ((Widget) node).getTextSource();
        XmlDocument doc = textSource.getDocument();
        String str = textSource.getContent();
        return new StyledValue(doc, str, textSource);
    }
}
