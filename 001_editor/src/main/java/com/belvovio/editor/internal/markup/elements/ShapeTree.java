/*
 * Holds a list of named child objects, plus non-visual drawing properties, group properties and an
 * extension set. Children arrive by two paths. The reader constructor adds a GraphicFrame2 under
 * the name "graphicFrame" for each child whose local name matches the first entry of names.
 * createChild adds a ConnectorShape under "cxnSp" when asked for the second entry. Both paths
 * append to the same list that getChildren returns, so items keep the order in which they were
 * read or created.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public final class ShapeTree extends ColorContainer {
    private NonVisualDrawingProps shapeTreeProps;
    private ShapeProperties4 groupProps;
    private List<NamedObject> children;
    private ExtensionSet extList;
    /**
     * Shared lookup table: index 0 is matched by the reader constructor and index 1 by
     * createChild.
     */
    private static final NameIndex names;

    private void initChildren() {
        this.children = new List<>();
    }

    static {
        names = new NameIndex("E2oFrame", "sp");
    }

    /**
     * Initializes a new instance of the {@link ShapeTree} class.
     *
     * @param reader XML reader.
     */
    public ShapeTree(final XmlReader2 reader) {
        // The list must exist before readChildren runs, since the filter appends to it; this
        // constructor leaves shapeTreeProps and groupProps null, so getWriter and getGroupProps
        // return null for a parsed tree.
        this.initChildren();
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (names.indexOf(reader.getLocalName())) {
                    case 0:
                        GraphicFrame2 graphicFrame = new GraphicFrame2(reader);
                        ShapeTree.this.children.addItem(new NamedObject("graphicFrame", graphicFrame));
                        return true;
                    // Returning false leaves any other child for readChildren to handle, and it is
                    // not added to children.
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Initializes a new instance of the {@link ShapeTree} class.
     */
    public ShapeTree() {
        this.initChildren();
        this.shapeTreeProps = new NonVisualDrawingProps();
        this.groupProps = new ShapeProperties4();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter uriWriter, String localName) {
    }

    @Override
    public void setExtList(ItemGroup extList) {
        this.extList = (ExtensionSet) extList;
    }

    @Override
    public NamedObject createChild(String name) {
        switch (names.indexOf(name)) {
            case 1:
                NamedObject namedObject = new NamedObject("cxnSp", new ConnectorShape());
                this.children.addItem(namedObject);
                return namedObject;
            default:
                // Any name other than the second entry of names, including the first entry, ends
                // here with an exception that quotes the name.
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
    }

    @Override
    public AbstractXmlNode getWriter() {
        return shapeTreeProps;
    }

    @Override
    public ShapeProperties4 getGroupProps() {
        return groupProps;
    }

    /**
     * Child elements.
     *
     * @return {List<NamedObject>}
     */

    @Override
    public List<NamedObject> getChildren() {
        return children;
    }

    @Override
    public ItemGroup getExtList() {
        return extList;
    }
}
