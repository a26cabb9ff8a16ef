/*
 * Holds a single build child that is either a bldDgm read as BuildSettings or a bldChart read as
 * AnimationBuild, kept with its element name in one NamedObject. Reading keeps the last such child
 * it meets, and writeElement writes the stored one under the "a" prefix, choosing the cast from
 * the name's index in BUILD_NAMES.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartBuildInfo extends TextElementBase {

    private NamedObject chartBuild;

    private static final NameIndex BUILD_NAMES = new NameIndex("bldDgm", "bldChart");

    public ChartBuildInfo(XmlReader2 reader) {
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 nodeReader) {
                switch (ChartBuildInfo.BUILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ChartBuildInfo.this.chartBuild = new NamedObject("bldDgm", new BuildSettings(reader));
                        break;
                    case 1:
                        ChartBuildInfo.this.chartBuild = new NamedObject("bldChart", new AnimationBuild(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Leaves chartBuild null, so writeElement skips the child and writes only the enclosing
     * element.
     */
    public ChartBuildInfo() {
    }

    @Override
    public void writeElement(String elementPrefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(elementPrefix, elementName, null);
        if (this.chartBuild != null) {
            // Index 0 casts to BuildSettings and 1 to AnimationBuild, matching what the reader
            // stored under each name; any other name writes nothing.
            switch (ChartBuildInfo.BUILD_NAMES.indexOf(this.chartBuild.getName())) {
                case 0:
                    ((BuildSettings) this.chartBuild.getValue()).writeElement("a", writer, this.chartBuild.getName());
                    break;
                case 1:
                    ((AnimationBuild) this.chartBuild.getValue()).writeElement("a", writer, this.chartBuild.getName());
            }
        }

        writer.endElement();
    }
}
