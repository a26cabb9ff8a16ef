/*
 * Builds a viewer descriptor as XML and writes it into the output as three records: a binary-data
 * record that holds the XML under a newly allocated id, a code record with the viewer's descriptor
 * bytes, and a symbol record that binds that id to the name DocumentDescriptor. writeDescriptor is
 * the only public entry point. buildDocumentXml reads locale strings, options, settings and every
 * page builder with its hyperlinks from the shared WriterContext, so all pages must already be
 * registered there when it runs. Each record is framed by a RecordScope begin/end pair, and the
 * end call supplies the record code.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.XmlSerializer;
import com.belvovio.editor.internal.c.a.s.internal.util.XmlTextWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

public class DescriptorWriter extends WriterBase {
    public DescriptorWriter(WriterContext context) {
        super(context);
    }

    /**
     * Writes the XML payload first and the symbol binding second, so the symbol record points at
     * an id that has already been defined.
     */
    public final void writeDescriptor() {
        // The id is taken before the record starts because the same value must appear both here
        // and in the later symbol record.
        short id = getContext().allocateId();

        RecordScope recordScope = new RecordScope(getContext());
        recordScope.begin();
        getBitWriter().writeShort(id);
        // A zero int sits between the id and the XML bytes as a fixed field of the record body.
        getBitWriter().writeInt(0);
        getBitWriter().writeBytes(buildDocumentXml());
        // DefineBinaryData
        recordScope.end(87);

        writeDescriptorRecord(id);
    }

    /**
     * Serializes the whole descriptor into a memory stream and returns its bytes. The order is
     * fixed: locales, config, settings, then one page element per page builder in context order.
     */
    private byte[] buildDocumentXml() {
        MemoryStream2 stream = new MemoryStream2();
        try {
            XmlSerializer content = new XmlSerializer(false);
            XmlTextWriter xml = new XmlTextWriter(stream, content, false);

            xml.writeStartDocument("document");

            xml.writeStartElement("locales");
            xml.writeStartElement("locale");
            xml.writeAttribute("name", "en_US");
            // The locale font is the document's default font name with "_AW" appended, so "Arial"
            // becomes "Arial_AW".
            xml.writeAttribute("font",
                    StringHelper.concat(new String[] { getContext().getDocumentInfo().getDefaultFont(), "_AW" }));

            // Each pane and the dialogs get their own bundle element, even when their dictionary
            // has no entries with a value.
            writeBundle(xml, "topPane", getContext().getOptions().getTopPane());
            writeBundle(xml, "leftPane", getContext().getOptions().getLeftPane());
            writeBundle(xml, "bottomPane", getContext().getOptions().getBottomPane());
            writeBundle(xml, "readModePane", getContext().getOptions().getReadModePane());
            writeBundle(xml, "dialogs", getContext().getOptions().getDialogs());

            // The first call closes the locale element and the second closes locales, so config
            // and settings come after them as siblings.
            xml.endElement();
            xml.endElement();

            writeConfig(xml);
            getContext().getSettingsWriter().writeSettings(xml);

            // Page sizes are taken from the builders and are already in twips, because PageBuilder
            // converts them in its constructor.
            for (int i = 0; i < getContext().getPages().size(); i++) {
                PageBuilder pageBuilder = getContext().getPages().get_Item(i);
                xml.writeStartElement("page");
                xml.writeAttribute("width", XmlConvert.toString(pageBuilder.getWidth()));
                xml.writeAttribute("height", XmlConvert.toString(pageBuilder.getHeight()));
                Iterator<KeyValuePair<Short, LayoutItem>> iterator = pageBuilder.getHyperlinks().iterator();
                try {
                    while (iterator.hasNext()) {
                        KeyValuePair<Short, LayoutItem> linkData = iterator.next();
                        LayoutItem point = linkData.getValue();
                        // For prefixed points, the lookup key is the name as cut by trimAfter at
                        // '#'. Unprefixed points use the empty string and never reach the lookup.
                        String name = point.isPrefixed() && point.getName() != null
                                ? StringHelper.trimAfter(point.getName(), new char[] { '#' })
                                : StringHelper.EMPTY;
                        // local links are written only when their target is known
                        if (!point.isPrefixed() || getContext().getHyperlinkTargets().containsKey(name)) {
                            xml.writeStartElement("hyperlink");
                            xml.writeAttribute("id", XmlConvert.toString(linkData.getKey()));
                            xml.writeAttribute("islocal", XmlConvert.toString(point.isPrefixed()));
                            // Local links carry the resolved target's string form, and external
                            // links carry the raw name. The islocal attribute written above tells
                            // the reader which case applies.
                            xml.getXmlWriter().needsSanitizing(point.isPrefixed()
                                    ? getContext().getHyperlinkTargets().get_Item(name).toString()
                                    : point.getName());
                            xml.endElement();
                        }
                    }
                } finally {
                    // The iterator is released in finally, so it is disposed even when writing a
                    // link throws.
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                xml.endElement();
            }
            xml.finishDocument();
            // The bytes are copied out before the finally block disposes the stream.
            return ArgumentGuard.toByteArray(stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Writes every viewer option as a param element whose value is rendered by
     * XmlConvert.toString. All params may be overridden except logoImage.
     */
    private void writeConfig(XmlTextWriter xml) {
        xml.writeStartElement("config");
        writeParam(xml, "showFullScreen", XmlConvert.toString(getContext().getOptions().getShowFullScreen()), true);
        writeParam(xml, "showPageStepper", XmlConvert.toString(getContext().getOptions().getShowPageStepper()), true);
        writeParam(xml, "showSearch", XmlConvert.toString(getContext().getOptions().getShowSearch()), true);
        writeParam(xml, "showTopPane", XmlConvert.toString(getContext().getOptions().getShowTopPane()), true);
        writeParam(xml, "showBottomPane", XmlConvert.toString(getContext().getOptions().getShowBottomPane()), true);
        writeParam(xml, "showLeftPane", XmlConvert.toString(getContext().getOptions().getShowLeftPane()), true);
        writeParam(xml, "startOpenLeftPane", XmlConvert.toString(getContext().getOptions().getStartOpenLeftPane()),
                true);
        writeParam(xml, "allowReadMode", XmlConvert.toString(getContext().getOptions().getAllowReadMode()), true);
        writeParam(xml, "enableContextMenu", XmlConvert.toString(getContext().getOptions().getEnableContextMenu()),
                true);
        writeParam(xml, "controlFlags", XmlConvert.toString(getContext().getOptions().getControlFlags()), true);
        writeParam(xml, "leftPaneTabs", XmlConvert.toString(getContext().getOptions().getLeftPaneTabs()), true);
        // The logo image is included only when present, encoded with HexParser.encode, and marked
        // as not overridable.
        if (getContext().getOptions().getLogoImage() != null) {
            writeParam(xml, "logoImage", HexParser.encode(getContext().getOptions().getLogoImage()), false);
        }

        // An empty or missing logo link is left out entirely, not written with an empty value.
        if (ArgumentGuard.isNotEmpty(getContext().getOptions().getLogoLink())) {
            writeParam(xml, "logoLink", getContext().getOptions().getLogoLink(), true);
        }

        xml.endElement();
    }

    /**
     * Emits one param element with name and allowOverride attributes. The value is passed to the
     * underlying writer's needsSanitizing rather than written as an attribute.
     */
    private static void writeParam(XmlTextWriter xml, String name, String value, boolean allowOverride) {
        xml.writeStartElement("param");
        xml.writeAttribute("name", name);
        xml.writeAttribute("allowOverride", XmlConvert.toString(allowOverride));
        xml.getXmlWriter().needsSanitizing(value);
        xml.endElement();
    }

    /**
     * Writes one bundle element named by type, with one item per entry. The key becomes the id and
     * the value becomes the tip.
     */
    private static void writeBundle(XmlTextWriter xml, String type, Dictionary<String, String> items) {
        xml.writeStartElement("bundle");
        xml.writeAttribute("name", type);
        Iterator<KeyValuePair<String, String>> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries whose value is empty are skipped, so a dictionary with only empty values
                // produces an empty bundle element.
                if (ArgumentGuard.isNotEmpty(value)) {
                    xml.writeStartElement("item");
                    xml.writeAttribute("id", key);
                    xml.writeAttribute("tip", value);
                    xml.endElement();
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        xml.endElement();
    }

    /**
     * Emits the code record and then the symbol record. The symbol record maps exactly one id to
     * the DocumentDescriptor name.
     */
    private void writeDescriptorRecord(short id) {
        RecordScope recordScope = new RecordScope(getContext());
        recordScope.begin();
        // The leading 1 and the name come before the embedded resource bytes, as the body of the
        // code record.
        getBitWriter().writeInt(1);
        getBitWriter().writeString("DocumentDescriptor");
        getBitWriter().writeBytes(
                ViewerResources.getDocumentDescriptorAbcData());
        // DoABC
        recordScope.end(82);

        // The same RecordScope is reused for a second record. This works because end closes the
        // first record before begin opens the next.
        recordScope.begin();
        getBitWriter().writeShort(1);
        getBitWriter().writeShort(id);
        getBitWriter().writeString("DocumentDescriptor");
        // SymbolClass
        recordScope.end(76);
    }
}
