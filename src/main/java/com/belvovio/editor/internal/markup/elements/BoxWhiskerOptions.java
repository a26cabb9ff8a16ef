/*
 * Holds five optional on/off flags for a box-and-whisker element, read from the attributes of the
 * current XML element and written back as attributes. Each flag is a byte where -1 means absent.
 * The reader constructor resets all five to -1 before it reads, so only attributes present in the
 * input become set. writeElement emits only the flags that are set.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class BoxWhiskerOptions extends TextElementBase {
    /**
     * Each flag has three states: -1 is unset, 1 is written as "1", and any other value is written
     * as "0". The four fields below follow the same rule.
     */
    private byte connectorLines;
    private byte meanLine;
    private byte meanMarker;
    private byte nonoutliers;
    private byte outliers;

    /**
     * The position of a name in this table picks the switch case, 0 to 4, in the reader
     * constructor, so its order must match those cases.
     */
    private static final NameIndex childNames = new NameIndex(
        "connectorLines", "meanLine", "meanMarker", "nonoutliers", "outliers"
    );

    public BoxWhiskerOptions(final XmlReader2 reader) {
        super();
        // This must run before readAttributes, so missing attributes keep -1 instead of the byte
        // default 0, which would be written out as "0".
        resetFields();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String localName, String value) {
                    switch (childNames.indexOf(localName)) {
                    case 0:
                        connectorLines = parseBoolean(value);
                        return true;
                    case 1:
                        meanLine = parseBoolean(value);
                        return true;
                    case 2:
                        meanMarker = parseBoolean(value);
                        return true;
                    case 3:
                        nonoutliers = parseBoolean(value);
                        return true;
                    case 4:
                        outliers = parseBoolean(value);
                        return true;
                    default:
                        // Unmatched attribute names return false and leave every flag unchanged.
                        return false;
                    }
                }
            }
        );
        // Only attributes are kept; skipElement is called once they are read, and no child content
        // is stored.
        skipElement(reader);
    }

    public BoxWhiskerOptions(){
        resetFields();
    }

    private void resetFields(){
        connectorLines = -1;
        meanLine = -1;
        meanMarker = -1;
        nonoutliers = -1;
        outliers = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Example: after setConnectorLines((byte)1) this writes connectorLines="1". After a set to
        // 0 or 2 it writes "0". At -1 nothing is written.
        if (connectorLines != -1){
            writer.writeAttributeUri("connectorLines", connectorLines == 1 ? "1" : "0");
        }

        if (meanLine != -1){
            writer.writeAttributeUri("meanLine", meanLine == 1 ? "1" : "0");
        }

        if (meanMarker != -1){
            writer.writeAttributeUri("meanMarker", meanMarker == 1 ? "1" : "0");
        }

        if (nonoutliers != -1){
            writer.writeAttributeUri("nonoutliers", nonoutliers == 1 ? "1" : "0");
        }

        if (outliers != -1){
            writer.writeAttributeUri("outliers", outliers == 1 ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final byte getConnectorLines() {
        return connectorLines;
    }
    
    /**
     * Any byte is accepted; pass -1 to drop the attribute from the output.
     */
    public final void setConnectorLines(byte value) {
        connectorLines = value;
    }
    
    public final byte getMeanLine() {
        return meanLine;
    }

    public final void setMeanLine(byte value) {
        meanLine = value;
    }

    public final byte getMeanMarker() {
        return meanMarker;
    }

    public final void setMeanMarker(byte value) {
        meanMarker = value;
    }

    public final byte getNonoutliers() {
        return nonoutliers;
    }

    public final void setNonoutliers(byte value) {
        nonoutliers = value;
    }

    public final byte getOutliers() {
        return outliers;
    }

    public final void setOutliers(byte value) {
        outliers = value;
    }
}
