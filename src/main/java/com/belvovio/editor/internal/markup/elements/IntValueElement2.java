/*
 * Reads and writes an element holding one int value attribute. The reading constructor parses the
 * attribute named w_Val with ValueConverter and then calls skipElement, so any content is
 * discarded. writeElement always writes the value back under the name w:val, formatted by
 * ValueConverter.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class IntValueElement2 extends TextElementBase {
    
    /**
     * Defaults to 0. Because it is always written, an element read without a w_Val attribute is
     * written out with the formatted 0.
     */
    private int value;
    
    private static final NameIndex valueNames = new NameIndex("w_Val");
    
    public IntValueElement2(final XmlReader2 reader) {
        
        initValue();
        
        readAttributes(reader, new AttributeHandler() {
            
            @Override
            public boolean handle(String name, String attrValue) {
                
                switch(valueNames.indexOf(name)) {
                    case 0: value = ValueConverter.parse(attrValue); break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
        
        skipElement(reader);
    }
    
    public IntValueElement2() {
        
        initValue();
    }
    
    private void initValue() {
        value = 0;
    }
    
    @Override
    public void writeElement(String w, OoxmlUriWriter writer, String name) {
        
        writer.writeAttributeValue(w, name, null);
        
        writer.writeAttributeUri("w:val", ValueConverter.format(value));
        
        writer.writeEndElement();
    }
}
