/*
 * Reads and writes an element that carries a varScale flag attribute plus scale and origin
 * children. One shared name index serves both directions, and a name's position decides how it is
 * handled: index 0 is the attribute, and indices 1 and 2 are child elements. The reading
 * constructor resets the flag and then routes attributes and children through that index.
 * writeElement opens the element, writes the flag, writes both children under the p prefix, and
 * closes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartScaling extends TextElementBase {
    
    /**
     * Defaults to false, and the attribute is written only when the flag is true.
     */
    private boolean varScale;
    
    private ScaleProperties scale;
    
    private OffsetPoint origin;
    
    private static final NameIndex elementNames = new NameIndex("varScale",
        "scale", "origin");
    
    public ChartScaling(final XmlReader2 reader) {
        
        initFlags();
        
        // Only index 0 (varScale) is accepted as an attribute. The scale and origin names, and any
        // unknown name, return false, which reports them as unhandled.
        readAttributes(reader, new AttributeHandler() {
            
            @Override
            public boolean handle(String name, String attrValue) {
                
                switch(elementNames.indexOf(name)) {
                    case 0: varScale = XmlConvert.toBoolean(attrValue); break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
        
        // Dispatches on the reader's current element name. Index 1 builds a ScaleProperties and
        // index 2 builds an OffsetPoint, each reading its child from the reader. A repeated child
        // replaces the object built earlier.
        readChildren(reader, new NodeFilter2() {
            
            @Override
            public boolean accept(XmlReader2 node) {
                
                switch(elementNames.indexOf(reader.getName())) {
                    case 1:
                        ScaleProperties obj = new ScaleProperties(reader);
                        scale = obj;
                        break;
                    case 2:
                        OffsetPoint obj1 = new OffsetPoint(reader);
                        origin = obj1;
                        break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    /**
     * Unlike the reading constructor, this one creates empty scale and origin objects, so
     * writeElement can call into both.
     */
    public ChartScaling() {
        
        initFlags();
        
        scale = new ScaleProperties();
        origin = new OffsetPoint();
    }
    
    private void initFlags() {
        
        varScale = false;
    }
    
    @Override
    public void writeElement(String p, OoxmlUriWriter writer, String name) {
        
        writer.writeAttributeValue(p, name, null);
        
        // This branch runs only when varScale is true, so the attribute is always written as "1".
        // A false flag produces no attribute at all.
        if(varScale) {
            writer.writeAttributeUri("varScale",
                varScale ? "1" : "0");
        }
        
        // Both children are written unconditionally and are called into here, so both must be
        // non-null. After reading, that holds only if the source contained both a scale child and
        // an origin child.
        scale.writeElement("p", writer, "scale");
        origin.writeElement("p", writer, "origin");
        
        writer.writeEndElement();
    }
    
    public final boolean isVarScale() {
        return varScale;
    }
    
    public final void setVarScale(boolean value) {
        this.varScale = value;
    }
    
    public final ScaleProperties getScale() {
        return scale;
    }
    
    public final OffsetPoint getOrigin() {
        return origin;
    }
}
