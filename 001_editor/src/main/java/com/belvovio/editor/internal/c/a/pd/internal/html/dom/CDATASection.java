/*
 * Variant of Text for CDATA sections that keeps Text's data handling and changes only the node
 * name and type it reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * A CDATA section: text that markup does not parse.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "CDATASection")
public class CDATASection extends Text {
    public CDATASection(String data, HtmlDocument document) {
        super(data, document);
    }

    @Override
    public String getNodeName() {
        return "#cdata-section";
    }

    @Override
    public int getNodeType() {
        // Returning CDATA_SECTION_NODE instead of inheriting Text's type lets code that branches
        // on getNodeType tell this node from plain text.
        return Node.CDATA_SECTION_NODE;
    }
}
