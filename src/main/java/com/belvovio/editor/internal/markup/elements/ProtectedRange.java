/*
 * Reads the attributes of a protected range into fields and writes them back, skipping any child
 * content. The password is an integer of which only the low 16 bits matter, and 0xFFFF marks it
 * unset.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * &lt;protectedRange&gt;
 */
public class ProtectedRange extends TextElementBase{
    private int password;
    private String sqref;
    private String name;
    private String securityDescriptor;
    
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "password",
            "sqref",
            "name",
            "securityDescriptor"
    );

    public ProtectedRange(final XmlReader2 reader) {
        resetPassword();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        password = Int32.parseRadix(value, 0x203);
                        return true;
                    case 1:
                        sqref = value;
                        return true;
                    case 2:
                        // Qualified with ProtectedRange.this because the handler's own name
                        // parameter hides the field.
                        ProtectedRange.this.name = value;
                        return true;
                    case 3:
                        securityDescriptor = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public ProtectedRange() {
        resetPassword();
    }

    private void resetPassword() {
        // The unset marker: writeElement leaves out the password attribute when the low 16 bits
        // equal it.
        password = 0xFFFF;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if ((password & 0xFFFF) != 0xFFFF) {
            // Only the low 16 bits are written, so 0x12345 is output as 0x2345 in the X4 pattern,
            // and 0x1FFFF counts as unset.
            writer.writeAttributeUri("password", Int32.toStringFormat((int)(0xFFFF & (password & 0xFFFF)), "X4"));
        }
        // sqref and name are written unconditionally; only securityDescriptor is omitted when
        // null.
        writer.writeAttributeUri("sqref", sqref);
        writer.writeAttributeUri("name", this.name);
        if(securityDescriptor!=null){
            writer.writeAttributeUri("securityDescriptor", securityDescriptor);
        }
        writer.writeEndElement();
    }
}
