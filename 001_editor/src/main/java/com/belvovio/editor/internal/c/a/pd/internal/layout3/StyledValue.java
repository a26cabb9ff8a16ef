/*
 * Element carrying an XML payload, a name and optional text attributes; the constructors set all
 * three, and only the payload can be replaced later, through setPayload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextAttributes;

public class StyledValue extends Element2 {
    private XmlDocument payload;
    private String name;
    /**
     * Public, and null unless the three-argument constructor supplied it.
     */
    public TextAttributes attributes = null;

    public StyledValue(XmlDocument text, String style) {
        this.payload = text;
        this.name = style;
    }

    public StyledValue(XmlDocument text, String style, TextAttributes attributes) {
        this.payload = text;
        this.name = style;
        this.attributes = attributes;
    }

    /**
     * Leaves payload and attributes null, so getPayload returns null until setPayload is called.
     */
    public StyledValue(String text) {
        this.name = text;
    }

    public void setPayload(XmlDocument payload) {
        this.payload = payload;
    }

    public XmlDocument getPayload() {
        return payload;
    }

    public String getName() {
        return name;
    }

}
