/*
 * Reads an ink element from XML into two optional string attributes and three ordered lists of
 * child elements, and writes it back out. The constructor first allocates the lists, then sends
 * attributes and children through one shared name table, where indexes 0 and 1 are attribute names
 * and 2 to 4 are child element names. Each recognised child is parsed by its own class and
 * appended in document order, while unrecognised names are refused. Output groups the children by
 * kind rather than keeping their original interleaving.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Element with xml:id and brushRef attributes and
 * &lt;brushProperty&gt;, &lt;annotation&gt; and &lt;annotationXML&gt; children
 */
public class InkElement extends TextElementBase {
    private String xmlId;
    private String brushRef;

    /**
     * Within each kind, order matches the order in which children were read or added, and
     * duplicates are kept.
     */
    private List<NamedValue> brushProperties;
    private List<TypedTextElement> annotations;
    private List<EmbeddedObject> annotationXmls;

    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "xml:id",
            "brushRef",

            "brushProperty",
            "annotation",
            "annotationXML"
    );

    public InkElement(final XmlReader2 reader) {
        // Must run before readChildren, because the child filter appends to these lists.
        initLists();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only indexes 0 and 1 count as attributes here, so an attribute whose name
                // matches a child entry (2 to 4) falls to default and is rejected.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        xmlId = value;
                        return true;
                    case 1:
                        brushRef = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                NamedValue brushProperty;
                TypedTextElement annotation;
                EmbeddedObject annotationXml;

                // Indexes 0 and 1 are attribute names, so a child element named xml:id or brushRef
                // is rejected here.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        brushProperty = new NamedValue(reader);
                        brushProperties.addItem(brushProperty);
                        break;
                    case 3:
                        annotation = new TypedTextElement(reader);
                        annotations.addItem(annotation);
                        break;
                    case 4:
                        annotationXml = new EmbeddedObject(reader);
                        annotationXmls.addItem(annotationXml);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public InkElement() {
       // Without these lists the add methods and writeElement would have nothing to append to or
       // iterate over on an instance built in code.
       initLists();
    }

    private void initLists() {
        brushProperties = new List<NamedValue>();
        annotations = new List<TypedTextElement>();
        annotationXmls = new List<EmbeddedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // A null attribute is omitted, but an empty string is still written.
        if (xmlId != null) writer.writeAttributeUri("xml:id", xmlId);
        if (brushRef != null) writer.writeAttributeUri("brushRef", brushRef);

        // Children are written with the fixed inkml prefix whatever prefix the element itself
        // uses, and in three passes, so input such as annotation, brushProperty, annotation comes
        // out as brushProperty, annotation, annotation.
        Iterator iterator = brushProperties.iterator();
        try {
            while (iterator.hasNext()) {
                ((NamedValue) iterator.next()).writeElement("inkml", writer, "brushProperty");
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs even if a child's writeElement throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator annotationIterator = annotations.iterator();
        try {
            while (annotationIterator.hasNext()) {
                ((TypedTextElement) annotationIterator.next()).writeElement("inkml", writer, "annotation");
            }
        } finally {
            if (TypeHelper.isInstanceOf(annotationIterator, IDisposable.class)) {
                ((IDisposable) annotationIterator).dispose();
            }
        }

        Iterator annotationXmlIterator = annotationXmls.iterator();
        try {
            while (annotationXmlIterator.hasNext()) {
                ((EmbeddedObject) annotationXmlIterator.next()).writeElement("inkml", writer, "annotationXML");
            }
        } finally {
            if (TypeHelper.isInstanceOf(annotationXmlIterator, IDisposable.class)) {
                ((IDisposable) annotationXmlIterator).dispose();
            }
        }

        // Closes the element opened at the start, after all three child groups have been written.
        writer.writeEndElement();
    }
    /**
     * Add new &lt;brushProperty&gt; element
     */
    public final void addBrushProperty(NamedValue item){
        brushProperties.addItem(item);
    }
    /**
     * Add new &lt;annotation&gt; element
     */
    public final void addAnnotation(TypedTextElement item){
        annotations.addItem(item);
    }
    /**
     * Add new &lt;annotationXML&gt; element
     */
    public final void addAnnotationXml(EmbeddedObject value) {
        annotationXmls.addItem(value);
    }

    public final String getXmlId(){
        return xmlId;
    }
    /**
     * Set xml:id attribute
     */
    public final void setXmlId(String value) {
        xmlId = value;
    }

    public final String getBrushRef(){
        return brushRef;
    }
    /**
     * Set brushRef attribute
     */
    public final void setBrushRef(String value){
        brushRef = value;
    }

    public final NamedValue[] getBrushProperties() {
        // Returns the items as an array in list order; an empty list gives an empty array, not
        // null.
        return brushProperties.toArray(new NamedValue[0]);
    }

    public final TypedTextElement[] getAnnotations() {
        return annotations.toArray(new TypedTextElement[0]);
    }

    public final EmbeddedObject[] getAnnotationXmls() {
        return annotationXmls.toArray(new EmbeddedObject[0]);
    }
}
