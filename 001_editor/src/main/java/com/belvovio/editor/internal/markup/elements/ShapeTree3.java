/*
 * Holds an ordered list of connector-shape children together with drawing properties, settings and
 * an ExtensionSet parent. Children are added either while reading from XML or one at a time
 * through createChild. The reading constructor passes each child element to a filter that matches
 * it against a one-entry name index. Only the no-argument constructor creates the context and
 * settings objects, so an instance built from a reader returns null from getContext and
 * getSettings.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class ShapeTree3 extends ColorContainer {
    private NonVisualDrawingProps context;
    private ShapeProperties4 settings;
    /**
     * Initialised at the field, so both constructors start with an empty list; the reading filter
     * appends to it during construction.
     */
    private List<NamedObject> children = new List();
    private ExtensionSet parent;

    /**
     * There is a single entry, so the only recognised element name sits at index 0 and any other
     * name falls to the default branches.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("sp");

    public ShapeTree3(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childNode) {
                switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                    case 0:
                        ConnectorShape item = new ConnectorShape(reader);
                        children.addItem(new NamedObject("cxnSp", item));
                        break;
                    default:
                        // Returning false leaves the element to readChildren's own handling
                        // instead of adding a child.
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeTree3() {
        context = new NonVisualDrawingProps();
        settings = new ShapeProperties4();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String name) {
    }

    @Override
    public void setParent(ItemGroup value) {
        // The cast throws ClassCastException when the group is not an ExtensionSet.
        parent = (ExtensionSet) value;
    }

    @Override
    public NamedObject createChild(String elementName) {
        switch (ELEMENT_NAMES.indexOf(elementName)) {
            case 0:
                NamedObject item = new NamedObject("cxnSp", new ConnectorShape());
                this.children.addItem(item);
                return item;
            default:
                // Names other than the indexed one are rejected with an exception, and nothing is
                // added to the list.
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concatAll(new String[]{"Wrong element: ", elementName}));
        }
    }

    @Override
    public AbstractXmlNode getContext() {
        return context;
    }

    @Override
    public ShapeProperties4 getSettings() {
        return settings;
    }

    @Override
    public List<NamedObject> getChildren() {
        return children;
    }

    @Override
    public ItemGroup getParent() {
        return parent;
    }
}
