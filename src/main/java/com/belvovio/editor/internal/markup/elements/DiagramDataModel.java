/*
 * Holds a diagram data model: uniqueId and minVer attributes, repeated title, desc and styleLbl
 * children, and optional catLst, scene3d and extLst children. Both constructors call initialize
 * first, so the three lists exist and the attributes hold their defaults before parsing overwrites
 * them. writeElement writes everything under the dgm prefix in a fixed order: titles,
 * descriptions, categories, scene, style labels, extensions. It leaves out any attribute that
 * still equals its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DiagramDataModel extends TextElementBase {
    public DiagramDataModel(XmlReader2 reader) {
        // Must run before reading, since the child callbacks add to the lists it creates.
        initialize();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Indices 0 and 1 are the attributes. Indices 2 to 7 in the same table are child
                // names.
                switch (rootAttributeNames.indexOf(name)) {
                    case 0: // uniqueId
                        uniqueId = value;
                        return true;
                    case 1: // minVer
                        minVersion = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (rootAttributeNames.indexOf(reader.getLocalName())) {
                    // title, desc and styleLbl can repeat, so each one is appended in document
                    // order. catLst, scene3d and extLst keep only the last one read.
                    case 2: { // title
                        LanguageTag languageTag = new LanguageTag(reader);
                        titles.addItem(languageTag);
                        return true;
                    }
                    case 3: { // desc
                        LangValue langValue = new LangValue(reader);
                        descriptions.addItem(langValue);
                        return true;
                    }
                    case 4: { // catLst
                        categoryList = new CategoryListElement(reader);
                        return true;
                    }
                    case 5: { // scene3d
                        scene3d = new Scene3D2(reader);
                        return true;
                    }
                    case 6: { // styleLbl
                        DiagramElement element = new DiagramElement(reader);
                        styleLabels.addItem(element);
                        return true;
                    }
                    case 7: { // extLst
                        extensionList = new ExtensionList3(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public DiagramDataModel() {
        initialize();
    }

    private void initialize() {
        // These defaults also mean "not set". writeElement skips uniqueId when it is empty and
        // minVer when it equals this value, so a document without them is written back without
        // them.
        uniqueId = "";
        minVersion = "http://schemas.openxmlformats.org/drawingml/2006/diagram";

        titles = new List<LanguageTag>();
        descriptions = new List<LangValue>();
        styleLabels = new List<DiagramElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opens the element with the dgm prefix bound to the diagram namespace. writeEndElement at
        // the end closes it.
        writer.writeAttributeValue("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");

        // Declares the a prefix for the DrawingML main namespace only when the writer cannot
        // already resolve that URI at this point.
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        if (!"".equals(uniqueId)) {
            writer.writeAttributeUri("uniqueId", uniqueId);
        }

        if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(minVersion)) {
            writer.writeAttributeUri("minVer", minVersion);
        }

        // Title list
        Iterator titleIterator = titles.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a title throws. The description and style label loops below use the same pattern.
        try {
            while (titleIterator.hasNext()) {
                ((LanguageTag) titleIterator.next()).writeElement("dgm", writer, "title");
            }
        } finally {
            if (TypeHelper.isInstanceOf(titleIterator, IDisposable.class)) {
                ((IDisposable) titleIterator).dispose();
            }
        }

        // Description list
        Iterator descriptionIterator = descriptions.iterator();
        try {
            while (descriptionIterator.hasNext()) {
                ((LangValue) descriptionIterator.next()).writeElement("dgm", writer, "desc");
            }
        } finally {
            if (TypeHelper.isInstanceOf(descriptionIterator, IDisposable.class)) {
                ((IDisposable) descriptionIterator).dispose();
            }
        }

        // Category list
        if (categoryList != null) {
            // Optional children are written only when present. Their output position is fixed,
            // whatever order they had in the input.
            categoryList.writeElement("dgm", writer, "catLst");
        }

        // 3D scene
        if (scene3d != null) {
            scene3d.writeElement("dgm", writer, "scene3d");
        }

        // Diagram style label list
        Iterator labelIterator = styleLabels.iterator();
        try {
            while (labelIterator.hasNext()) {
                ((DiagramElement) labelIterator.next()).writeElement("dgm", writer, "styleLbl");
            }
        } finally {
            if (TypeHelper.isInstanceOf(labelIterator, IDisposable.class)) {
                ((IDisposable) labelIterator).dispose();
            }
        }

        // Extension list
        if (extensionList != null) {
            extensionList.writeElement("dgm", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final String getUniqueId() {
        return uniqueId;
    }

    public final CategoryListElement getCategoryList() {
        return categoryList;
    }

    public final Scene3D2 getScene3d() {
        return scene3d;
    }

    /**
     * Returns the style labels as an array, in the order they were read.
     */
    public final DiagramElement[] getStyleLabels() {
        return styleLabels.toArray(new DiagramElement[0]);
    }

    private String uniqueId;
    private String minVersion;
    private List<LanguageTag> titles;
    private List<LangValue> descriptions;
    private CategoryListElement categoryList;
    private Scene3D2 scene3d;
    private List<DiagramElement> styleLabels;
    private ExtensionList3 extensionList;

    /**
     * Shared table for attributes and children. The case numbers in the constructor depend on this
     * order, so the two must change together.
     */
    private static final NameIndex rootAttributeNames = new NameIndex(
            "uniqueId",
            "minVer",
            "title",
            "desc",
            "catLst",
            "scene3d",
            "styleLbl",
            "extLst");
}
