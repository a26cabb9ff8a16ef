/*
 * Parses an ink container by turning each recognised child element into its own element object,
 * wrapped in a NamedObject that carries the child's local name, and keeps them all in one list in
 * document order. The reader constructor fills the list through readChildren, and writeElement
 * later walks the same list, using the stored name both to pick the cast and as the tag to emit
 * under the "inkml" prefix. Both directions look names up in the shared childNames table, so a
 * stored name and the type of its value must stay paired. The list can also be changed through
 * addItem and getItems, which check neither.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

/**
 * Represents the &lt;ink&gt; container.
 */
public class InkContainer extends TextElementBase {
    /**
     * Initializes a new instance of the {@link InkContainer} class.
     */
    public InkContainer() {
        // Creates an empty list, so a container built this way writes only its own start and end
        // tags until entries are added.
        initItems();
    }

    /**
     * Initializes a new instance of the {@link InkContainer} class.
     *
     * @param reader The reader.
     */
    public InkContainer(final XmlReader2 reader) {
        // The list must exist before readChildren runs, because the filter below adds to it as
        // each child is reached.
        initItems();

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The child's position in childNames selects the case; for example "context" sits
                // at index 3 and becomes an InkTraceContext stored under the name "context".
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        InkElement element = new InkElement(reader);
                        // The stored name is the same literal as entry 0 of childNames, which is
                        // what lets writeElement map it back to case 0 and cast the value to
                        // InkElement.
                        items.addItem(new NamedObject("brush", element));
                        return true;
                    }

                    case 1: {
                        TraceElement element = new TraceElement(reader);
                        items.addItem(new NamedObject("canvas", element));
                        return true;
                    }

                    case 2: {
                        InkMappingContext element = new InkMappingContext(reader);
                        items.addItem(new NamedObject("canvasTransform", element));
                        return true;
                    }

                    case 3: {
                        InkTraceContext element = new InkTraceContext(reader);
                        items.addItem(new NamedObject("context", element));
                        return true;
                    }

                    case 4: {
                        InkDevice element = new InkDevice(reader);
                        items.addItem(new NamedObject("inkSource", element));
                        return true;
                    }

                    case 5: {
                        XmlMapping2 element = new XmlMapping2(reader);
                        items.addItem(new NamedObject("mapping", element));
                        return true;
                    }

                    case 6: {
                        Timestamp element = new Timestamp(reader);
                        items.addItem(new NamedObject("timestamp", element));
                        return true;
                    }

                    case 7: {
                        InkTraceElement element = new InkTraceElement(reader);
                        items.addItem(new NamedObject("trace", element));
                        return true;
                    }

                    case 8: {
                        InkTrace element = new InkTrace(reader);
                        items.addItem(new NamedObject("traceFormat", element));
                        return true;
                    }

                    case 9: {
                        TraceGroup element = new TraceGroup(reader);
                        items.addItem(new NamedObject("traceGroup", element));
                        return true;
                    }

                    case 10: {
                        TraceElement2 element = new TraceElement2(reader);
                        items.addItem(new NamedObject("traceView", element));
                        return true;
                    }

                    default:
                        // Returning false reports the child as not handled by this container, and
                        // nothing is added to the list for it.
                        return false;
                }
            }
        });
    }

    /**
     * Positions in this table are shared by the reading switch and the writing switch; inserting
     * or reordering a name shifts every later index and must be mirrored in both case lists.
     */
    private static final NameIndex childNames = new NameIndex(
            "brush",
            "canvas",
            "canvasTransform",
            "context",
            "inkSource",
            "mapping",
            "timestamp",
            "trace",
            "traceFormat",
            "traceGroup",
            "traceView");

    /**
     * Writes the <see cref="InkContainer"/> instance to the writer.
     *
     * @param prefix  The namespace prefix.
     * @param writer  The writer.
     * @param element The element name to write inside.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        writer.writeAttributeValue(prefix, element, null);
        // The iterator is disposed in the finally block when it implements IDisposable, even if
        // writing one of the children throws.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject index = (NamedObject) iterator.next();
                // An index outside 0 to 10 matches no case and there is no default, so an entry
                // added with an unknown name is skipped without any output.
                switch (childNames.indexOf(index.getName())) {
                    // The value is cast through Object to the type tied to its name; a NamedObject
                    // whose value has another type fails here with a ClassCastException rather
                    // than when it was added.
                    case 0:
                        ((InkElement)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 1:
                        ((TraceElement)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 2:
                        ((InkMappingContext)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 3:
                        ((InkTraceContext)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 4:
                        ((InkDevice)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 5:
                        ((XmlMapping2)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 6:
                        ((Timestamp)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 7:
                        ((InkTraceElement)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 8:
                        ((InkTrace)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 9:
                        ((TraceGroup)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;

                    case 10:
                        ((TraceElement2)(Object)index.getValue()).writeElement("inkml", writer, index.getName());
                        break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element opened by writeAttributeValue, after all children have been nested
        // inside it.
        writer.writeEndElement();
    }

    /**
     * Holds children in insertion order, which is also their output order; reading keeps the order
     * of the source document.
     */
    private List<NamedObject> items;

    private void initItems() {
        items = new List<NamedObject>();
    }

    /**
     * Adds the provided <see cref="NamedObject"/> to the container.
     *
     * @param element The element to add.
     */
    public final void addItem(NamedObject element) {
        // Neither the name nor the type of the value is checked here; both are relied on only when
        // writeElement runs.
        items.addItem(element);
    }

    /**
     * Gets the underlying list of elements.
     */
    public final List<NamedObject> getItems() {
        // Returns the field itself, so changes made through it alter what writeElement emits.
        return items;
    }
}
