/*
 * Writes a document as XFDF XML in UTF-8 to a stream. writeAnnotations emits the file reference,
 * the ids and every non-popup annotation of each page. writeFields emits field values by one of
 * two walks. For XFA forms it follows the template's field and subform nodes and reads each value
 * from the XFA data by a dotted, indexed path; otherwise it iterates the form's widget fields.
 * Each public method opens, fills and closes its own ElementWriter.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

public class XfdfWriter {
    // Node type 1 is an element node.
    private static boolean hasChildFields(XmlNode node) {
        if (node.hasChildNodes()) {
            Iterator iterator = node.getChildNodes().iterator();
            while (iterator.hasNext()) {
                if (((XmlNode) iterator.next()).getNodeType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A checkbox exports Yes or Off from its checked state, ignoring getValue. A value that is
     * still null becomes StringUtil.Empty, so writeString never receives null from here.
     */
    private static String getExportValue(Field field) {
        String value = field.getValue();
        if (field instanceof CheckboxField) {
            value = TypeHelper.castTo(field, CheckboxField.class).getChecked() ? "Yes" : "Off";
        }
        if (value == null) {
            value = StringUtil.Empty;
        }
        return value;
    }

    /**
     * Writes a field element named by its partial name for each Field, skipping non-field widgets
     * and buttons. A group is iterated as widgets in turn, so its children nest inside its field
     * element. A leaf always gets a value element, even when its value is empty.
     */
    private static void writeWidgetFields(Iterable<WidgetAnnotation> iterable, ElementWriter writer) {
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            WidgetAnnotation widgetAnnotation = (WidgetAnnotation) iterator.next();
            if (widgetAnnotation instanceof Field) {
                Field field = (Field) widgetAnnotation;
                if (!(field instanceof ButtonField)) {
                    writer.writeStartElement("field");
                    writer.writeAttributeString("name", field.getPartialName());
                    if (field.isGroup()) {
                        writeWidgetFields(field, writer);
                    } else {
                        writer.writeStartElement("value");
                        writer.writeString(getExportValue(field));
                        writer.writeEndElement();
                    }
                    writer.writeEndElement();
                }
            }
        }
    }

    /**
     * Walks template nodes depth-first, carrying parentPath as the dotted path of indexed names.
     * Only field and subform elements produce output. Any other element adds no path segment, and
     * its children are searched with the same parentPath. Non-element nodes are ignored.
     */
    private static void writeXfaFields(XmlNodeList nodes, ElementWriter writer, String parentPath, IDocument document) {
        for (XmlNode node : (Iterable<XmlNode>) nodes) {
            if (node.getNodeType() == 1) {
                if ("field".equals(node.getName()) || "subform".equals(node.getName())) {
                    int i = 0;
                    String name = null;
                    String indexedName = null;
                    String path = parentPath;
                    if (!(node.getAttributes() == null || node.getAttributes().getNamedItem("name") == null)) {
                        name = node.getAttributes().getNamedItem("name").getValue();
                    }
                    // Repeated instances are addressed as name[index]; stop at the first index the form lacks.
                    do {
                        // An unnamed node builds no segment, so path stays parentPath and nothing
                        // is written for the node itself.
                        if (name != null) {
                            indexedName = StringUtil.format("{0}[{1}]", new Object[]{name, Integer.valueOf(i)});
                            // With a null parent, or one equal to StringUtil.Empty, the indexed
                            // name alone is the path. Otherwise it is joined with a dot: parent
                            // form1[0] with name total at index 1 gives form1[0].total[1].
                            if (StringUtil.areEqual(parentPath, StringUtil.Empty) || parentPath == null) {
                                path = indexedName;
                            } else {
                                path = StringUtil.concat(new String[]{parentPath, ".", indexedName});
                            }
                        }
                        // Index 0 is written even if the data lacks it. From index 1 on, an
                        // instance is written only if contains finds its path. An unnamed node
                        // never repeats.
                        if (i > 0 && (name == null || !document.getForm().getXFA().contains(path))) {
                            break;
                        }
                        if (name != null) {
                            writer.writeStartElement("field");
                            writer.writeAttributeString("name", indexedName);
                        }
                        // A named subform wraps its children in a fields element inside its own
                        // field element. An unnamed subform writes its children straight into the
                        // current level.
                        if ("subform".equals(node.getName())) {
                            if (name != null) {
                                writer.writeStartElement("fields");
                            }
                            writeXfaFields(node.getChildNodes(), writer, path, document);
                            if (name != null) {
                                writer.writeEndElement();
                            }
                        } else if ("field".equals(node.getName())) {
                            // The value comes from the XFA data at path, not from the template
                            // node. A null or empty value writes no value element, leaving the
                            // field element empty.
                            String value = document.getForm().getXFA().get_Item(path);
                            if (!StringUtil.areEqual(value, StringUtil.Empty) && value != null) {
                                writer.writeStartElement("value");
                                writer.writeString(value);
                                writer.writeEndElement();
                            }
                        }
                        if (name != null) {
                            writer.writeEndElement();
                        }
                    } while (++i < 1000);
                } else {
                    writeXfaFields(node.getChildNodes(), writer, parentPath, document);
                }
            }
        }
    }

    private static void writeAcroFormFields(XmlNodeList nodes, ElementWriter writer) {
        // Counts occurrences of each element name to build name[index].
        Dictionary2 counts = new Dictionary2();
        for (XmlNode node : (Iterable<XmlNode>) nodes) {
            if (node.getNodeType() == 1) {
                writer.writeStartElement("field");
                int i = 0;
                if (counts.containsKey(node.getName())) {
                    i = ((Integer) counts.get_Item(node.getName())).intValue();
                }
                writer.writeAttributeString("name", StringUtil.format("{0}[{1}]", new Object[]{node.getName(), Integer.valueOf(i)}));
                counts.set_Item(node.getName(), Integer.valueOf(i + 1));
                if (hasChildFields(node)) {
                    writer.writeStartElement("fields");
                    writeAcroFormFields(node.getChildNodes(), writer);
                    writer.writeEndElement();
                } else {
                    String value = StringUtil.Empty;
                    if (node.getFirstChild() != null) {
                        value = node.getFirstChild().getInnerText();
                    }
                    writer.writeStartElement("value");
                    writer.writeString(value);
                    writer.writeEndElement();
                }
                writer.writeEndElement();
            }
        }
    }

    /**
     * Throws ArgumentNullException2 for a null stream or document before anything is written. f is
     * written only when there is a file name, and ids only when there is an id. annots is then
     * filled, page by page, by each annotation's own writeXfdf.
     */
    public static void writeAnnotations(Stream stream, IDocument document) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        } else if (document != null) {
            ElementWriter elementWriter = new ElementWriter(stream, TextEncoding.getUTF8());
            elementWriter.setFormatting(1);
            elementWriter.writeStartDocument();
            elementWriter.writeStartElement("xfdf");
            elementWriter.writeAttributeString("xmlns", "http://ns.adobe.com/xfdf/");
            elementWriter.writeAttributeString("xml:space", "preserve");
            if (document.getFileName() != null) {
                elementWriter.writeStartElement("f");
                elementWriter.writeAttributeString("href", document.getFileName());
                elementWriter.writeEndElement();
            }
            if (document.getId() != null) {
                elementWriter.writeStartElement("ids");
                elementWriter.writeAttributeString("original", document.getId().getOriginal());
                elementWriter.writeAttributeString("modified", document.getId().getModified());
                elementWriter.writeEndElement();
            }
            elementWriter.writeStartElement("annots");
            Iterator pageIterator = document.getPages().iterator();
            while (pageIterator.hasNext()) {
                Iterator annotationIterator = ((Page) pageIterator.next()).getAnnotations().iterator();
                while (annotationIterator.hasNext()) {
                    Annotation annotation = (Annotation) annotationIterator.next();
                    if (!(annotation instanceof PopupAnnotation)) {
                        annotation.writeXfdf((XmlWriter) elementWriter);
                    }
                }
            }
            // These two end calls close annots and then xfdf. They must match the two opens,
            // because f and ids were already closed where they were opened.
            elementWriter.writeEndElement();
            elementWriter.writeEndElement();
            elementWriter.writeEndDocument();
            elementWriter.close();
        } else {
            throw new ArgumentNullException2("document");
        }
    }

    /**
     * Needs a non-null document, since getForm() is called without a check. Writes xfdf with a
     * single fields container and no f or ids elements.
     */
    public static void writeFields(Stream stream, IDocument document) {
        ElementWriter elementWriter = new ElementWriter(stream, TextEncoding.getUTF8());
        elementWriter.setFormatting(1);
        elementWriter.writeStartDocument();
        elementWriter.writeStartElement("xfdf");
        elementWriter.writeAttributeString("xmlns", "http://ns.adobe.com/xfdf/");
        elementWriter.writeAttributeString("xml:space", "preserve");
        elementWriter.writeStartElement("fields");
        if (document.getForm().hasXfa()) {
            // Starting from an empty parent path makes each top-level name its own path in
            // writeXfaFields.
            writeXfaFields(document.getForm().getXFA().getTemplate().getChildNodes(), elementWriter, StringUtil.Empty, document);
        } else {
            // The form itself is the iterable of widget annotations.
            writeWidgetFields(document.getForm(), elementWriter);
        }
        elementWriter.writeEndElement();
        elementWriter.writeEndDocument();
        elementWriter.close();
    }
}
