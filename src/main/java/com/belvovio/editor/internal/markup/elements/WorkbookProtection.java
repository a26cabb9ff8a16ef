/*
 * Holds workbook protection settings, two password values and three lock flags, which are read
 * from an element's attributes and written back as attributes only. The reader constructor parses
 * the attributes and then skips the rest of the element, so no child content is kept. Defaults of
 * 0xffff for each password and false for each lock mark a value as absent and keep it out of the
 * output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt16;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

public class WorkbookProtection extends TextElementBase {

    /**
     * Only the low 16 bits matter on output, and 0xffff there means no password.
     */
    private int workbookPassword;
    private int revisionsPassword;
    private boolean lockStructure;
    private boolean lockWindows;
    private boolean lockRevision;

    public WorkbookProtection(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (protectionNames.indexOf(name)) {
                    case prNames.workbookPassword:
                        // Both password attributes are parsed the same way through UInt16.parse; a
                        // value that fails to parse is not caught here.
                        workbookPassword = UInt16.parse(value, 515);
                        return true;
                    case prNames.revisionsPassword:
                        revisionsPassword = UInt16.parse(value, 515);
                        return true;
                    case prNames.lockStructure:
                        lockStructure = XmlConvert.toBoolean(value);
                        return true;
                    case prNames.lockWindows:
                        lockWindows = XmlConvert.toBoolean(value);
                        return true;
                    case prNames.lockRevision:
                        lockRevision = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        // This runs after the attributes are read, so any child content of the element is passed
        // over and discarded.
        skipElement(reader);
    }

    public WorkbookProtection() {
        initDefaults();
    }

    private void initDefaults() {
        // 0xffff is the unset value that writeElement checks against.
        workbookPassword = 0xffff;
        revisionsPassword = 0xffff;
        lockStructure = false;
        lockWindows = false;
        lockRevision = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // The value is masked to 16 bits before both the check and the formatting. For example,
        // 0x1ffff masks to 0xffff and is omitted, while 0x0a1b is written using the X4 format.
        if ((workbookPassword & 0xffff) != 0xffff)
            writer.writeAttributeUri("workbookPassword", Int32.toStringFormat(workbookPassword & 0xffff, "X4"));
        if ((revisionsPassword & 0xffff) != 0xffff)
            writer.writeAttributeUri("revisionsPassword", Int32.toStringFormat(revisionsPassword & 0xffff, "X4"));
        // Lock flags are written only when true, so each one that appears has the value "1".
        if (lockStructure)
            writer.writeAttributeUri("lockStructure", lockStructure ? "1" : "0");
        if (lockWindows)
            writer.writeAttributeUri("lockWindows", lockWindows ? "1" : "0");
        if (lockRevision)
            writer.writeAttributeUri("lockRevision", lockRevision ? "1" : "0");

        writer.writeEndElement();
    }

    /**
     * These are positions in protectionNames, and the two lists must keep the same order.
     */
    private static class prNames {
        public static final int workbookPassword = 0;
        public static final int revisionsPassword = 1;
        public static final int lockStructure = 2;
        public static final int lockWindows = 3;
        public static final int lockRevision = 4;
    }

    private static final NameIndex protectionNames =
            new NameIndex("workbookPassword",
                    "revisionsPassword",
                    "lockStructure",
                    "lockWindows",
                    "lockRevision");
}
