/*
 * Models a summary-zoom element made of a list of DrawingFrame2 objects, at most one layout
 * (either a grid layout or a fixed layout) and an optional extension list. The layout is stored as
 * a NamedObject whose name decides how its value is cast, both when writing and when the layout is
 * made through createLayout. Reading routes children by name and keeps frames in document order.
 * writeElement always uses the psuz prefix with the summary-zoom namespace and declares the other
 * namespaces its children may need.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SummaryZoom extends TextElementBase {
    private List<DrawingFrame2> items;
    /**
     * The name is gridLayout with a SimpleElement value or fixedLayout with a PlaceholderElement
     * value. writeElement and createLayout rely on this pairing for their casts.
     */
    private NamedObject layout;
    private ExtensionList4 extensionList;

    public SummaryZoom(XmlReader2 reader) {
        initItems();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 0: {
                        DrawingFrame2 item = new DrawingFrame2(reader);
                        items.addItem(item);
                        break;
                    }
                    case 1: {
                        // If both layout children appear, the later one replaces the earlier,
                        // since layout holds a single value.
                        layout = new NamedObject("gridLayout", new SimpleElement(reader));
                        break;
                    }
                    case 2: {
                        layout = new NamedObject("fixedLayout", new PlaceholderElement(reader));
                        break;
                    }
                    case 3: {
                        extensionList = new ExtensionList4(reader);
                        break;
                    }
                    default:
                        // Any child name outside the four cases returns false and is not consumed
                        // here.
                        return false;
                }
                return true;
            }
        });
    }

    public SummaryZoom() {
        initItems();
    }

    private void initItems() {
        items = new List<>();
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("summaryZmObj", "gridLayout", "fixedLayout", "extLst");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The prefix argument is ignored: this element always uses psuz and its own namespace URI.
        writer.writeAttributeValue("psuz", localName, "http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom");
        // Each of these four declarations is added only when resolveUri returns null for its URI,
        // so nested output can use the p166, a, r and p prefixes without the binding being
        // repeated.
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2016/6/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "p166", null, "http://schemas.microsoft.com/office/powerpoint/2016/6/main");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.resolveUri("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        Iterator<DrawingFrame2> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                DrawingFrame2 item = iterator.next();
                // Frames are written first and in list order, each as psuz:summaryZmObj.
                item.writeElement("psuz", writer, "summaryZmObj");
            }
        } finally {
            // Runs even when a frame write throws, so a disposable iterator is still released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        if (layout != null) {
            // Looks up the stored name in the same table: index 1 is written as a SimpleElement
            // and index 2 as a PlaceholderElement.
            switch (ATTRIBUTE_NAMES.indexOf(layout.getName())) {
                case 1: {
                    ((SimpleElement) layout.getValue()).writeElement("psuz", writer, layout.getName());
                    break;
                }
                case 2: {
                    ((PlaceholderElement) layout.getValue()).writeElement("psuz", writer, layout.getName());
                    break;
                }
            }
        }
        if (extensionList != null) {
            extensionList.writeElement("psuz", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final DrawingFrame2 addItem() {
        DrawingFrame2 item = new DrawingFrame2();
        items.addItem(item);
        return item;
    }

    public final NamedObject createLayout(String name) {
        // Only one layout may exist, whether it was read from XML or created here, so a second
        // call throws.
        if (layout != null)
            throw new Exception("SummaryZoom already is initialized.");
        // Only gridLayout (index 1) and fixedLayout (index 2) are accepted. summaryZmObj and
        // extLst match indexes 0 and 3 but still reach the default branch and throw.
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 1: {
                layout = new NamedObject("gridLayout", new SimpleElement());
                break;
            }
            case 2: {
                layout = new NamedObject("fixedLayout", new PlaceholderElement());
                break;
            }
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        // Returns the new NamedObject so the caller can fill in its value.
        return this.layout;
    }

    /**
     * Returns the frames as an array built by toArray. Use addItem to append new frames.
     */
    public final DrawingFrame2[] getItems() {
        return items.toArray(new DrawingFrame2[0]);
    }

    public final NamedObject getLayout() {
        return layout;
    }
}
