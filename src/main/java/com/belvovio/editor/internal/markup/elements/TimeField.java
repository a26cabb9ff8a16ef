/*
 * Reads and writes a time field element with optional fixed-flag, data-style-name and time-value
 * attributes, plus whatever text it contains. The reading constructor parses the three known
 * attributes, then walks the content up to the end node matching the start name. Along the way it
 * skips nested elements and appends text-type node values to extraAttributes. writeElement emits
 * each attribute only when it differs from its unset default, then writes the collected text raw
 * before closing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TimeField extends TextElementBase {
    
    /**
     * Three-state value in which -1 means the attribute was absent. Otherwise it holds the result
     * of parseBoolean, and on write 1 becomes "true" while anything else becomes "false".
     */
    private byte textFixed;
    
    private String dataStyleName;
    
    /**
     * Created at declaration so initFields can copy defaultTime into it. The parse case also
     * copies into this instance rather than replacing it.
     */
    private DateTimeValue timeValue = new DateTimeValue();
    
    /**
     * Holds text content concatenated from the element body, and stays null when there is none.
     */
    private String extraAttributes;
    
    private static final NameIndex attributeNames = new NameIndex("text:fixed",
        "style:data-style-name", "text:time-value");
    
    public TimeField(final XmlReader2 reader) {
        
        initFields();
        
        readAttributes(reader, new AttributeHandler() {
            
            @Override
            public boolean handle(String name, String value) {
                
                switch(attributeNames.indexOf(name)) {
                    case 0:
                        textFixed = TextElementBase.parseBoolean(value);
                        break;
                    case 1:
                        dataStyleName = value;
                        break;
                    case 2:
                        // Parsed with the binding context's format provider and the argument 16,
                        // then copied into timeValue.
                        DateTimeValue val = DateTimeValue.parse(value,
                            BindingContext.getFormatProvider(),
                            16);
                        val.copyTo(timeValue);
                        break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
        
        // An empty element has no body, so the collection loop is not entered and extraAttributes
        // stays null.
        if(reader.isEmptyElement()) {
            return;
        }
        
        String startName = reader.getName();
        // After skip() this flag is set so that the next loop test checks isEof instead of calling
        // read(). Calling read() there would step past the node that skip() left the reader on,
        // and that node would be lost.
        boolean read = false;
        // Collects text content until the matching end element.
        while(((read && !reader.isEof()) || reader.read())
            && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), startName))) {
            read = false;
            if(reader.getNodeType() == 1) {
                // The switch has only a default case, so every nested node of type 1 is skipped
                // whole and contributes no text.
                switch(attributeNames.indexOf(reader.getName())) {
                    default:
                        // Skipping leaves the reader on the next node already.
                        reader.skip();
                        read = true;
                        continue;
                }
            }
            // Only node types 3, 13 and 14 add their value; every other node type is passed over.
            if(reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14) {
                continue;
            }
            extraAttributes = StringHelper.concat(extraAttributes, reader.getValue());
        }
    }
    
    public TimeField() {
        
        initFields();
    }
    
    /**
     * Static initializers run when the class is initialized, before any constructor. That makes
     * defaultTime ready when initFields copies it, even though it is declared below the
     * constructors.
     */
    public static final DateTimeValue defaultTime;
    
    static {
        // A copy of MIN_VALUE that serves both as the starting timeValue and as the marker for an
        // unset time on write.
        defaultTime = DateTimeValue.MIN_VALUE.copy();
    }
    
    private void initFields() {
        
        textFixed = -1;
        
        defaultTime.copyTo(timeValue);
    }
    
    @Override
    public void writeElement(String text, OoxmlUriWriter writer,
        String name) {
        
        writer.writeAttributeValue(text, name, null);
        
        if(textFixed != -1) {
            writer.writeAttributeUri("text:fixed",
                (textFixed == 1) ? "true" : "false");
        }
        
        if(dataStyleName != null) {
            writer.writeAttributeUri("style:data-style-name",
                dataStyleName);
        }
        
        // A time equal to defaultTime is treated as unset and omitted. Any other time is copied
        // and formatted with the pattern yyyy-MM-ddTHH:mm:ss.fffffffK.
        if(DateTimeValue.notEquals(timeValue, defaultTime)) {
            writer.writeAttributeUri("text:time-value",
                XmlConvert.formatDateTime(timeValue.copy(),
                    "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        
        // Collected body text goes out through writeRaw, after all attributes and before the end
        // element.
        if(extraAttributes != null) {
            writer.writeRaw(extraAttributes);
        }
        
        writer.writeEndElement();
    }
}
