/*
 * Holds up to three color stops, minimum, middle and maximum, read from the minColor, midColor and
 * maxColor children. Each recognized child is parsed into its own ColorChoiceElement. writeElement
 * emits the stops that are present under the cx prefix in min, mid, max order, whatever order they
 * were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorScale extends TextElementBase {
    
        public ColorScale() {
        }
    
        public ColorScale(XmlReader2 reader) {
            // Child elements are read from the constructor's reader
            readChildren(reader,
                new NodeFilter2() {
                    @Override
                    public boolean accept(XmlReader2 current) {
                        switch (COLOR_NAMES.indexOf(reader.getLocalName())) {
                            case 0: minPoint = new ColorChoiceElement(reader); break;
                            case 1: midPoint = new ColorChoiceElement(reader); break;
                            case 2: maxPoint = new ColorChoiceElement(reader); break;
                        
                            // Returning false reports an unrecognized child; a repeated recognized
                            // child overwrites the earlier one.
                            default: return false;
                        }
                    
                        return true;
                    }
                }
            );
        }
    
        @Override
        public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(prefix, name, null);
    
            // Each stop is optional, so a scale with only min and max writes just two children.
            if (minPoint != null) minPoint.writeElement("cx", writer, "minColor");
            if (midPoint != null) midPoint.writeElement("cx", writer, "midColor");
            if (maxPoint != null) maxPoint.writeElement("cx", writer, "maxColor");
        
            writer.endElement();
        }
    
        private ColorChoiceElement minPoint;
        private ColorChoiceElement midPoint;
        private ColorChoiceElement maxPoint;
    
        private static final NameIndex COLOR_NAMES = new NameIndex(
            "minColor",
            "midColor",
            "maxColor"
        );
    }
