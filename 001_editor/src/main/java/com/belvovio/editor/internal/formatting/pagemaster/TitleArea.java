/*
 * Keeps a title flow container that accepts each XSL-FO child name only once.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FlowContainer;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TitleArea extends FlowContainer {
    public TitleArea(FoNode node) {
        super(node);
    }

    @Override
    public String getLocalName() {
        return "title";
    }

    @Override
    public int getOrder() {
        return 80;
    }

    /**
     * A child is written only if it is in the XSL-FO namespace and hasChild finds no child with
     * the same namespace and local name. Repeated and foreign children are dropped without error.
     */
    @Override
    public void processChild(XmlLocation location, String namespaceUri, String localName) {
        if(StringHelper.equals("http://www.w3.org/1999/XSL/Format", namespaceUri) && !this.hasChild(namespaceUri, localName)) {
            this.writeChild(location, namespaceUri, localName);
        }
    }
}
