/*
 * Represents the cSld part of a slide: a name attribute plus background, shape tree, custom data,
 * controls and extension children, read from an XmlReader2 and written back in a fixed order.
 * resetName runs first in both constructors, so an absent name stays empty and is left out on
 * writing. The shape tree is the one child written without a null check, which the no-argument
 * constructor covers by creating an empty GroupShape2.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class CommonSlideData extends TextElementBase {
    // Attributes
    private String name;                // name, optional
    // Child elements
    private Background background;      // bg, optional
    private GroupShape2 shapeTree;      // spTree, required
    private CustomDataList customDataList;       // custDataLst, optional
    private ControlCollection controls;           // controls, optional
    private ExtensionList4 extensionList;       // extLst, optional

    /**
     * Position 0 is the only attribute key; positions 1 to 5 are the child names matched in the
     * readChildren switch.
     */
    private static final NameIndex attributeNames =
            new NameIndex("name", "bg", "spTree", "custDataLst", "controls", "extLst");

    public CommonSlideData(final XmlReader2 reader) {
        resetName();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String key, final String val) {
                switch (attributeNames.indexOf(key)) {
                    case 0:
                        name = val;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 childReader) {
                // A repeated child element replaces the object parsed earlier, since each case
                // simply assigns its field.
                switch (attributeNames.indexOf(reader.getName())) {
                    case 1:
                        background = new Background(reader);
                        return true;
                    case 2:
                        shapeTree = new GroupShape2(reader);
                        return true;
                    case 3:
                        customDataList = new CustomDataList(reader);
                        return true;
                    case 4:
                        controls = new ControlCollection(reader);
                        return true;
                    case 5:
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CommonSlideData() {
        resetName();
        shapeTree = new GroupShape2();
    }

    private void resetName() {
        name = "";
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // The start element uses the caller's prefix and no namespace, while every child below is
        // written with the p prefix.
        writer.writeAttributeValue(prefix, localName, null);
        // An empty name, the default set by resetName, is omitted from output.
        if (!"".equals(name)) {
            writer.writeAttributeUri("name", name);
        }
        if (background != null) {
            background.writeElement("p", writer, "bg");
        }
        // shapeTree must be non-null here; the reading constructor sets it only when an spTree
        // child is present.
        shapeTree.writeElement("p", writer, "spTree");
        if (customDataList != null) {
            customDataList.writeElement("p", writer, "custDataLst");
        }
        if (controls != null) {
            controls.writeElement("p", writer, "controls");
        }
        if (extensionList != null) {
            extensionList.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Each add method creates its child at most once and throws on a second call, returning the
     * new object for the caller to fill.
     */
    public final Background addBackground() {
        if (this.background != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <bg> element can be added.");
        }
        this.background = new Background();
        return this.background;
    }

    public final CustomDataList addCustomDataList() {
        if (this.customDataList != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <custDataLst> element can be added.");
        }
        this.customDataList = new CustomDataList();
        return this.customDataList;
    }

    public final ControlCollection addControls() {
        if (this.controls != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <controls> element can be added.");
        }
        this.controls = new ControlCollection();
        return this.controls;
    }

    /**
     * Accepts only an ExtensionList4 or null; another ItemGroup fails the cast.
     */
    public final void setExtensionList(final ItemGroup value) {
        this.extensionList = (ExtensionList4) value;
    }

    // Attributes
    public final String getName() {
        return this.name;
    }
    /**
     * Setting an empty string removes the name attribute from the output.
     */
    public final void setName(final String value) {
        this.name = value;
    }

    // Child elements
    public final Background getBackground() {
        return this.background;
    }

    /**
     * Returns the stored GroupShape2 typed as its ColorContainer supertype.
     */
    public final ColorContainer getShapeTree() {
        return this.shapeTree;
    }

    public final CustomDataList getCustomDataList() {
        return this.customDataList;
    }

    public final ControlCollection getControls() {
        return this.controls;
    }

    public final ItemGroup getExtensionList() {
        return this.extensionList;
    }
}
