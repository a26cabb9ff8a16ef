/*
 * Reads three property values into fields when its group is applied and exposes two of them
 * through getters, which return null until applyGroup has run. Child elements reach writeChild
 * only when they are in the XSL-FO namespace.
 */
package com.belvovio.editor.internal.formatting.pagemaster;

import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode;
import com.belvovio.editor.internal.xml.XmlLocation;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ColorProfileArea extends FoElement {
    private String name;
    private String src;
    private int intent;

    public ColorProfileArea(FoNode node) {
        super(node);
    }

    /**
     * Stores property 232 as a string in name, 73 as a string in src and 204 as an int in intent.
     * Each call overwrites the earlier values.
     */
    @Override
    public void applyGroup(StyledNode properties) {
        this.name = properties.lookupValue(232).getString();
        this.src = properties.lookupValue(73).getString();
        this.intent = properties.lookupValue(204).asInt();
    }

    public final String getSrc() {
        return this.src;
    }

    @Override
    public String getLocalName() {
        return "color-profile";
    }

    @Override
    public int getOrder() {
        return 11;
    }

    @Override
    public void processChild(XmlLocation location, String namespaceUri, String localName) {
        if(StringHelper.equals("http://www.w3.org/1999/XSL/Format", namespaceUri)) {
            this.writeChild(location, namespaceUri, localName);
        }
    }

    public final String getName() {
        return this.name;
    }
}
