/*
 * Wraps a single cTn time node. Reading keeps only that child, and writing emits it under the p
 * prefix inside the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TimingContainer extends TextElementBase {
    
        public TimingContainer() {
            // A new container starts with an empty time node, so writeElement can use it directly.
            timeNode = new TimeNodeProperties();
        }
        
        public TimingContainer(XmlReader2 reader) {
            readChildren(reader,
                new NodeFilter2() {
                    @Override
                    public boolean accept(XmlReader2 current) {
                        switch (TIME_NODE_NAMES.indexOf(reader.getLocalName())) {
                            case 0: timeNode = new TimeNodeProperties(reader); return true;
                        
                            // writeElement requires timeNode, so the input read must contain a cTn
                            // child; a repeated one replaces the previous one.
                            default: return false;
                        }
                    }
                }
            );
        }
    
        @Override
        public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(prefix, name, null);
            
            timeNode.writeElement("p", writer, "cTn");
            
            writer.endElement();
        }
    
        public final TimeNodeProperties getTimeNode() { return timeNode; }
    
        private TimeNodeProperties timeNode;
    
        private static final NameIndex TIME_NODE_NAMES = new NameIndex(
            "cTn"
        );
    }
