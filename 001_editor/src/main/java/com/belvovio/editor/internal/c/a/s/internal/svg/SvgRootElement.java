/*
 * Prepares the root element's attributes for a visitor. It ensures an xmlns holding the SVG
 * namespace and drops attributes whose display text does not start with a letter. An xmlns it had
 * to add is removed again after the visit.
 */
package com.belvovio.editor.internal.c.a.s.internal.svg;

import com.belvovio.editor.internal.dom.AttributeNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.internal.domapi.Attribute;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SvgRootElement extends StyledNode {

    public SvgRootElement(QualifiedName name, DomDocument ownerDocument) {
        super(name, ownerDocument);
    }

    @Override
    public void accept(NodeVisitor visitor) {
        boolean shouldRemoveXmlns = false;
        if (!hasAttribute("xmlns")) {
            shouldRemoveXmlns = true;
            setAttribute("xmlns", "http://www.w3.org/2000/svg");
        }

        int i = 0;
        for (int count = getAttributes().count(); i < count; i++) {
            AttributeNode attribute = (AttributeNode) getAttributes().item(i);
            // Dropped attributes stay dropped after the visit. After each removal, later items
            // shift down one place, so i and count both step back and the same index is read
            // again.
            if (!CharHelper.isLetter(attribute.getDisplayText().charAt(0))) {
                getAttributes().remove(attribute);
                i--;
                count--;
            }
        }
        Attribute xmlnsAttribute = getAttributes().getNamedItem("xmlns");
        // An empty or differing xmlns value is overwritten with the SVG namespace, and a value
        // that existed before is not put back afterwards.
        if (StringHelper.isNullOrEmpty(xmlnsAttribute.getNodeValue()) || !StringHelper.equalsWithComparison("http://www.w3.org/2000/svg", xmlnsAttribute.getNodeValue(), (short) 5))
            xmlnsAttribute.setData("http://www.w3.org/2000/svg");
        visitor.visit(this);

        if (shouldRemoveXmlns)
            removeAttribute("xmlns");
    }

}
