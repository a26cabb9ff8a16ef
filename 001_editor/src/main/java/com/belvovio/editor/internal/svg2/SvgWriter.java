/*
 * Serializes an SvgNode tree, such as the one parseSvg builds, to an XML string. The serialize
 * overloads create a string-backed XmlTextWriter, and writeNode walks the tree depth-first. Along
 * the way it skips the synthetic "root" wrapper, writes text nodes directly and folds hyphenated
 * attributes into the style attribute.
 */
package com.belvovio.editor.internal.svg2;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.c.a.s.internal.svgtext.RawTextNode;
import com.belvovio.editor.internal.svgdom.ElementFinder;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlTextWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlWriter;

import java.util.Iterator;

public class SvgWriter {
    public static String serialize(ElementFinder styled_node) {
        // Starts from the finder's parent, which parseSvg sets to its synthetic root.
        return SvgWriter.serialize(styled_node.parent);
    }

    public static String serialize(SvgNode node) {
        return SvgWriter.serialize(node, 1);
    }

    public static String serialize(SvgNode node, int indent) {
        StringWriter2 sw = null;
        try {
            sw = new StringWriter2();
            XmlTextWriter xw = new XmlTextWriter(sw);
            // The one-argument overload passes an indentation of 1.
            xw.setIndentation(indent);

            SvgWriter.serializeTo(node, xw);

            // Flushes before reading the buffer so no buffered output is missing from the result;
            // the finally block disposes the string writer even when writing fails.
            xw.flush();
            return sw.toString();
        }
        finally {
            if (sw != null) {
                sw.dispose();
            }
        }
    }

    public static void serializeTo(SvgNode node, XmlTextWriter xmlWriter) {
        SvgWriter.writeNode(node, xmlWriter);
    }

    private static void writeNode(SvgNode node, XmlWriter writer) {
        // Any node tagged "root" contributes only its children, so the wrapper added by parseSvg
        // never reaches the output.
        if ("root".equals(node.tagName)) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                SvgWriter.writeNode(node.getChildren().get_Item(i), writer);
            }

            return;
        }

        if (TypeHelper.isInstance2(node, RawTextNode.class)) {
            RawTextNode n = (RawTextNode)node;

            // The trimmed flag on the text node picks which writer call emits its text.
            if (n.trimmed)
                writer.writeTrimmedText(n.text);
            else
                writer.writeText(n.text);
            return;

        }

        writer.writeStartElement(node.tagName);
        if (node.attributes.size() > 0) {
            TextBuilder2 sb = new TextBuilder2();
            Iterator iterator = (Iterator)node.attributes.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<String, String> attribute = (KeyValuePair)iterator.next();
                    if ("style".equals(attribute.getKey()))
                        continue;
                    else

                    if (StringHelper.contains(attribute.getKey(), "-")) {
                        // hyphenated attributes are merged into the style attribute
                        sb.appendFormat("{0}:{1};", new Object[]{attribute.getKey(), attribute.getValue()});
                    }
                    else
                        writer.writeAttribute(attribute.getKey(), attribute.getValue());
                }

            }
            finally {
                // Disposes the iterator only when it is disposable, and does so even if writing an
                // attribute throws.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }

            // The existing style text comes after the merged declarations; since each merged
            // declaration ends in ";", the two parts stay separate.
            String style = StringHelper.concat
                    (new String[]{sb.toString(),
                            node.attributes.getValueOrDefault("style", "")});

            // A style that is blank after trimming is not written, but a non-blank one is written
            // untrimmed.
            if (!StringHelper.isNullOrEmpty(StringHelper.trim(style))) {
                writer.writeAttribute("style", style);
            }
        }

        if (node.hasChildren()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                SvgWriter.writeNode(node.getChildren().get_Item(i), writer);
            }
        }

        writer.writeEndElement();
    }
}
