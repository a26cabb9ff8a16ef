/*
 * Holds four recovery flags, autoRecover, crashSave, dataExtractLoad and repairLoad, read from
 * attributes of the same names and written back as "1" or "0". autoRecover defaults to true and
 * the rest to false. writeElement writes a flag only when it differs from that default, so a fresh
 * instance writes an element with no attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class RecoveryOptions
        extends TextElementBase {
    private boolean autoRecover;
    private boolean crashSave;
    private boolean dataExtractLoad;
    private boolean repairLoad;

    /**
     * These defaults must match the guards in writeElement, since an attribute is omitted exactly
     * when its flag equals the value set here.
     */
    private void initDefaults() {
        this.autoRecover = true;
        this.crashSave = false;
        this.dataExtractLoad = false;
        this.repairLoad = false;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "autoRecover",
            "crashSave",
            "dataExtractLoad",
            "repairLoad"
    );

    public RecoveryOptions(final XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // XmlConvert.toBoolean converts each value; unknown attributes return false.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: // autoRecover
                        RecoveryOptions.this.autoRecover = XmlConvert.toBoolean(value);
                        return true;
                    case 1: // crashSave
                        RecoveryOptions.this.crashSave = XmlConvert.toBoolean(value);
                        return true;
                    case 2: // dataExtractLoad
                        RecoveryOptions.this.dataExtractLoad = XmlConvert.toBoolean(value);
                        return true;
                    case 3: // repairLoad
                        RecoveryOptions.this.repairLoad = XmlConvert.toBoolean(value);
                        return true;
                }

                return false;
            }
        });

        // The element's content is skipped after its attributes, and nothing inside it is kept.
        skipElement(reader);
    }

    public RecoveryOptions() {
        initDefaults();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

        // Each guard admits only the non-default value, so the ternary always yields "0" for
        // autoRecover and "1" for the others; for example, crashSave set to true writes
        // crashSave="1".
        if (!autoRecover){
        		writer.writeAttributeUri("autoRecover", autoRecover ? "1" : "0");
        }
        if (crashSave){
        		writer.writeAttributeUri("crashSave", crashSave ? "1" : "0");
        }
        if (dataExtractLoad){
        		writer.writeAttributeUri("dataExtractLoad", dataExtractLoad ? "1" : "0");
        }
        if (repairLoad){
        		writer.writeAttributeUri("repairLoad", repairLoad ? "1" : "0");
        }

		writer.endElement();
    }
}
