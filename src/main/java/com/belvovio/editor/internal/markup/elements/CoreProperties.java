/*
 * Reads and writes a properties block holding a creator string, a date string and any number of
 * paragraphs. Reading walks the children through a three-name index: creator and date are
 * collected as text, and each p child becomes a Paragraph2 appended in order. Writing always emits
 * creator and then date, both under the dc prefix, followed by every paragraph as text:p, whatever
 * order the source used.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CoreProperties extends TextElementBase {
    
    /**
     * Stays null until a creator child is read. The date field follows the same rule.
     */
    private String creator;
    
    private String date;
    
    /**
     * Created empty by both constructors, so the write loop can iterate it even when no p child
     * was read.
     */
    private List<Paragraph2> paragraphs;
    
    private static final NameIndex elementNames = new NameIndex("creator",
        "date", "p");
    
    public CoreProperties(final XmlReader2 reader) {
        
        initProperties();
        
        readChildren(reader, new NodeFilter2() {
            
            @Override
            public boolean accept(XmlReader2 node) {
                
                switch(elementNames.indexOf(reader.getName())) {
                    case 0:
                        // Starts from the text readString returns. For a non-empty element, the
                        // loop keeps advancing and appending further readString results until the
                        // node type is 15. The stored value is therefore the concatenation of
                        // every readString call made along the way.
                        CoreProperties.this.creator = reader.readString();
                        if(reader.isEmptyElement()) {
                        } else {
                            while(reader.getNodeType() != 15) {
                                
                                reader.read();
                                
                                CoreProperties.this.creator =
                                    StringHelper.concat(CoreProperties.this.creator, reader.readString());
                            }
                        }
                        break;
                    case 1:
                        // Uses the same accumulation as creator, stored into date instead.
                        CoreProperties.this.date = reader.readString();
                        if(reader.isEmptyElement()) {
                        } else {
                            while(reader.getNodeType() != 15) {
                                
                                reader.read();
                                
                                CoreProperties.this.date =
                                    StringHelper.concat(CoreProperties.this.date, reader.readString());
                            }
                        }
                        break;
                    case 2:
                        // Each p child appends one Paragraph2, and repeats are all kept in
                        // document order.
                        Paragraph2 p = new Paragraph2(reader);
                        paragraphs.addItem(p);
                        break;
                    
                    default:
                        return false;
                }

                return true;
            }
        });
    }
    
    public CoreProperties() {
        
        initProperties();
    }
    
    private void initProperties() {
        paragraphs = new List<Paragraph2>();
    }
    
    @Override
    public void writeElement(String dc, OoxmlUriWriter writer, String name) {
        
        writer.writeAttributeValue(dc, name, null);
        
        // The order is fixed, creator before date before paragraphs, and does not depend on the
        // order in which they were read.
        writeTextElement("dc", writer, "creator", creator, false);
        writeTextElement("dc", writer, "date", date, false);
        
        // Paragraphs are written under the text prefix rather than dc. The finally block disposes
        // the iterator even if a paragraph write throws.
        Iterator iterator = paragraphs.iterator();
        try {
            while(iterator.hasNext()) {
                ((Paragraph2) iterator.next()).writeElement("text", writer, "p");
            }
        } finally {
            if(TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        writer.writeEndElement();
    }
}
