/*
 * Named node holding a validated name and a string value, which serves as its inner text and node
 * value and is written out as one name/value pair; it reports 7 as its node type.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class XmlAttribute2 extends XmlNamedNode {

    private String localName;

    private String value;

    /**
     * The name is checked before anything is stored, so a bad name leaves no node; a null value is
     * stored as empty.
     */
    protected XmlAttribute2(String name, String value, ContactSet document) {
        super(document);
        XmlNameChecker.verifyName(name);
        if (value == null) {
            value = StringHelper.EMPTY;
        }
        this.localName = name;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String getInnerText() {
        return getValue();
    }

    @Override
    public String getLocalName() {
        return this.localName;
    }

    @Override
    public String getName() {
        return this.localName;
    }

    @Override
    public int getNodeType() {
        return 7;
    }

    @Override
    int getNodeKind() {
        return 7;
    }

    public String getTarget() {
        return this.localName;
    }

    @Override
    public String getNodeValue() {
        return this.value;
    }

    /**
     * Throws ArgumentException on a read-only node; otherwise the value is replaced as given.
     */
    @Override
    public void setValue(String value) {
        if (isReadOnly()) {
            throw new ArgumentException("This node is read-only.");
        }
        this.value = value;
    }

    /**
     * deep is ignored: the copy has the same name, value and owner document.
     */
    @Override
    public MessageNode cloneNode(boolean deep) {
        return new XmlAttribute2(this.localName, this.value, getOwnerDocument());
    }

    @Override
    public void writeContentTo(QueryWriter writer) {
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.writeNameValue(this.localName, this.value);
    }
}
