/*
 * Builds XML readers and cleans strings for XML output. createXmlReader passes checkCharacters as
 * true to createXmlReaderWithValidation. That method fills a fresh namespace manager from the
 * prefix map, optionally attaches a schema and the shared validation handler, and hands both to
 * XmlReader2.create. The handler forwards to onValidationEvent, whose body is empty, so reported
 * validation events produce no action here. stripInvalidXmlChars removes every char that
 * isValidXmlChar rejects.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.MetricsBase;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.ValidationEventArgs;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NameTable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NamespaceManager;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.ParserContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReaderSettings;

import java.util.Iterator;

/**
 * Helper methods for creation of XmlReader.
 */
public class XmlUtil {
    /**
     * A single shared handler instance is added to every reader built with a schema.
     */
    private static final MetricsBase schemaEventHandler = new MetricsBase() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Util.XmlUtil.SchemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)";
        }

        @Override
        public void onValidationEvent(Object sender, ValidationEventArgs args) {
            // Forwards to the static method, so changing that body changes behavior for all such
            // readers.
            XmlUtil.onValidationEvent(sender, args);
        }
    };

    /**
     * Creates XmlReader with specified XSD schema.
     */
    public static XmlReader2 createXmlReader(TextReader2 textReader, PartName schema, SortedList<String, String> prefixToNS, String contentType, boolean useXmlResolver) {
        // Always asks the reader to check characters.
        return createXmlReaderWithValidation(textReader, schema, prefixToNS, contentType, useXmlResolver,
                true);
    }

    /**
     * Creates XmlReader with specified XSD schema.
     */
    public static XmlReader2 createXmlReaderWithValidation(TextReader2 textReader, PartName schema, SortedList<String, String> prefixToNS, String contentType, boolean useXmlResolver, boolean checkCharacters) {
        NameTable nameTable = new NameTable();
        // With useXmlResolver set, a NamespaceResolver built with the content type replaces the
        // plain NamespaceManager; both use the new name table.
        NamespaceManager nsManager = useXmlResolver ? new NamespaceResolver(nameTable, contentType) : new NamespaceManager(nameTable);
        // A null map adds no prefixes; each entry maps its key as prefix to its value as
        // namespace.
        if (prefixToNS != null) {
            Iterator iterator = prefixToNS.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair entry = (KeyValuePair) iterator.next();
                    nsManager.add((String) entry.getKey(), (String) entry.getValue());
                }
            } finally {
                // The iterator is disposed even if an add throws, when it implements IDisposable.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // The context carries the filled namespace manager into the reader, so prefixes from the
        // map resolve while parsing.
        ParserContext ctx = new ParserContext(null, nsManager, null, 0);
        XmlReaderSettings readerSettings = new XmlReaderSettings();
        // Without a schema, no validation flags, schema or handler are set.
        if (schema != null) {
            readerSettings.setValidationFlags(4);
            readerSettings.getSchemas().add(schema);
            readerSettings.validationEvents.add(schemaEventHandler);
        }
        readerSettings.setCheckCharacters(checkCharacters);
        return XmlReader2.create(textReader, readerSettings, ctx);
    }


    /**
     * Ignores validation errors/warnings.
     *
     * @param sender event sender
     * @param e      validation event arguments
     */
    public static void onValidationEvent(Object sender, ValidationEventArgs e) {
    }

    /**
     * Crops invalid characters to ensure the string can be saved safely to xml.
     * A valid XML character is:
     * <p/>
     * Char ::=   #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]
     */
    public static String stripInvalidXmlChars(String str) {
        // A null string throws at length(); an empty string returns empty.
        TextBuilder2 sb = new TextBuilder2(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isValidXmlChar(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Tab, line feed and carriage return pass; other chars below 0x20 fail, as do 0xFFFE, 0xFFFF
     * and the surrogate range 0xD800 to 0xDFFF, so both halves of a surrogate pair are removed.
     */
    private static boolean isValidXmlChar(char ch) {
        return (ch == 9 || ch == 0xA || ch == 0xD) ||
                (ch >= 0x20 && ch <= 0xD7FF) ||
                (ch >= 0xE000 && ch <= 0xFFFD) ||
                (ch >= 0x10000 && ch <= 0x10FFFF);
    }
}
