/*
 * Reads and writes a typed variant value, holding at most one entry as a NamedObject that pairs
 * the child element name with its parsed value. The reading constructor walks the element's nodes
 * until its own end tag, builds nested variant or vector objects from the reader, converts the
 * text of i4, r4, r8, lpstr, lpwstr and filetime children, and skips every other child.
 * writeElement dispatches on the stored name's index in VARIANT_NAMES to emit the matching vt
 * child, and createValue starts a default value of one of the same eight types.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;

public class Variant extends TextElementBase {
    
    /**
     * Null until a child is read or createValue runs; when several supported children appear, each
     * one replaces the previous value.
     */
    private NamedObject value;

    /**
     * Entry positions are the case numbers used in all three switches, for example i4 is 9, r4 17,
     * r8 18, lpstr 20, lpwstr 21 and filetime 24.
     */
    private static final NameIndex VARIANT_NAMES = new NameIndex(new String[]{
        "variant", //$NON-NLS-1$
        "vector", //$NON-NLS-1$
        "array", //$NON-NLS-1$
        "blob", //$NON-NLS-1$
        "oblob", //$NON-NLS-1$
        "empty", //$NON-NLS-1$
        "null", //$NON-NLS-1$
        "i1", //$NON-NLS-1$
        "i2", //$NON-NLS-1$
        "i4", //$NON-NLS-1$
        "i8", //$NON-NLS-1$
        "int", //$NON-NLS-1$
        "ui1", //$NON-NLS-1$
        "ui2", //$NON-NLS-1$
        "ui4", //$NON-NLS-1$
        "ui8", //$NON-NLS-1$
        "uint", //$NON-NLS-1$
        "r4", //$NON-NLS-1$
        "r8", //$NON-NLS-1$
        "decimal", //$NON-NLS-1$
        "lpstr", //$NON-NLS-1$
        "lpwstr", //$NON-NLS-1$
        "bstr", //$NON-NLS-1$
        "date", //$NON-NLS-1$
        "filetime", //$NON-NLS-1$
        "bool", //$NON-NLS-1$
        "cy", //$NON-NLS-1$
        "error", //$NON-NLS-1$
        "stream", //$NON-NLS-1$
        "ostream", //$NON-NLS-1$
        "storage", //$NON-NLS-1$
        "ostorage", //$NON-NLS-1$
        "vstream", //$NON-NLS-1$
        "clsid", //$NON-NLS-1$
        "cf" //$NON-NLS-1$
    });

    public Variant(final XmlReader2 reader) {
        if (reader.isEmptyElement()) {
            return;
        }

        String elementName = reader.getLocalName();

        boolean nextNode = false;
        // nextNode marks that skip() already advanced the reader, so the loop handles the current
        // node instead of reading past it.
        while ((nextNode != false && !reader.isEof()) || reader.read()) {
            nextNode = false; // A sentinel to go to next node after end of element, 
                             // so when reader returns to an endElement, relative to TextElement, nesting level it terminates cycle
            if ((reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), elementName))) {
                break; 
            }

            if (reader.getNodeType() == 1) {
                int elementId = VARIANT_NAMES.indexOf(reader.getLocalName());

                switch (elementId) {
                case 0: // variant
                    // Nested variant and vector children consume their own subtree from the shared
                    // reader through their constructors.
                    this.value = new NamedObject("variant", new Variant(reader));
                    break;
                case 1: // vector
                    this.value = new NamedObject("vector", new VariantType(reader));
                    break;
                case 2: // array
                case 3: // blob
                case 4: // oblob
                case 5: // empty
                case 6: // null
                case 7: // i1
                case 8: // i2
                    // These recognized but unsupported types are skipped whole, and nothing is
                    // stored for them.
                    nextNode = true;
                    reader.skip();
                    break;
                case 9: // i4
                    // One read moves from the start tag to its content so getValue returns the
                    // number text; for element text 42 the stored value is 42 under the name i4.
                    reader.read(); 
                    this.value = new NamedObject("i4", XmlConvert.toInt(reader.getValue()));
                    break;
                // Reached by every index not listed in a case, including names absent from
                // VARIANT_NAMES; its place among the cases does not change which case matches.
                default:
                    nextNode = true;
                    reader.skip();
                    break;
                case 17: // r4
                    reader.read(); 
                    // The text is parsed as a double and narrowed to float, so r4 is stored with
                    // float precision.
                    this.value = new NamedObject("r4", (float) parseDouble(reader.getValue()));
                    break;
                case 18: // r8
                    reader.read(); 
                    this.value = new NamedObject("r8", parseDouble(reader.getValue()));
                    break;
                case 20: // lpstr
                    reader.read(); 
                    this.value = new NamedObject("lpstr", reader.getValue());
                    break;
                case 21: // lpwstr
                    reader.read(); 
                    this.value = new NamedObject("lpwstr", reader.getValue());
                    break;
                case 24: // filetime
                    reader.read(); 
                    // The filetime text is parsed with the default binding context and converted
                    // to universal time before being stored.
                    this.value = new NamedObject("filetime", DateTimeValue.parse(reader.getValue(), BindingContext.getDefault(), 16).toUniversalTime());
                    break;
                }
            }
        }
    }

    public Variant() {
    }

    @Override
    public void writeElement(String prefix, final OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.value != null) {
            // Every name that reading or createValue can store has a case here, so the matching vt
            // child is always written for a stored value.
            switch (VARIANT_NAMES.indexOf(this.value.getName())) {
            case 0: // Variant
                ((Variant) this.value.getValue()).writeElement("vt", writer, this.value.getName());
                break;
            case 1: // VariantType
                ((VariantType) this.value.getValue()).writeElement("vt", writer, this.value.getName());
                break;
            case 9: // i4
                writeTextElement("vt", writer, "i4", XmlConvert.format(TypeHelper.checkNotNull(this.value.getValue(), int.class).intValue()), false);
                break;
            case 17: // r4
                writeTextElement("vt", writer, "r4", XmlConvert.format(TypeHelper.checkNotNull(this.value.getValue(), float.class).floatValue()), false);
                break;
            case 18: // r8
                writeTextElement("vt", writer, "r8", XmlConvert.format(TypeHelper.checkNotNull(this.value.getValue(), double.class).doubleValue()), false);
                break;
            case 20: // lpstr
                writeTextElement("vt", writer, "lpstr", (String) this.value.getValue(), false);
                break;
            case 21: // lpwstr
                writeTextElement("vt", writer, "lpwstr", (String) this.value.getValue(), false);
                break;
            case 24: // filetime
                // The time is converted to universal time again and written with seven
                // fractional-second digits followed by a zone designator.
                writeTextElement("vt", writer, "filetime", XmlConvert.formatDateTime(TypeHelper.checkNotNull(this.value.getValue(), DateTimeValue.class).toUniversalTime(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                break;
            }
        }

        writer.writeEndElement();
    }

    // Methods

    // Value

    public final NamedObject createValue(String name) {
        // Only one value per Variant: a value that was read or created earlier makes this throw
        // rather than replace it.
        if (this.value != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Variant already is initialized.");
        }

        // The name selects one of the eight supported types with a default value; for example
        // createValue("r8") stores the Double default under r8, and lpstr stores an empty string.
        switch (VARIANT_NAMES.indexOf(name)) {
        case 0: // "variant":
            this.value = new NamedObject("variant", new Variant());
            break;
        case 1: // "vector":
            this.value = new NamedObject("vector", new VariantType());
            break;
        case 9: // "i4":
            this.value = new NamedObject("i4", (Integer) TypeHelper.createDefaultRaw(int.class));
            break;
        case 17: // "r4":
            this.value = new NamedObject("r4", (Float) TypeHelper.createDefaultRaw(float.class));
            break;
        case 18: // "r8":
            this.value = new NamedObject("r8", (Double) TypeHelper.createDefaultRaw(double.class));
            break;
        case 20: // "lpstr":
            this.value = new NamedObject("lpstr", StringHelper.EMPTY);
            break;
        case 21: // "lpwstr":
            this.value = new NamedObject("lpwstr", StringHelper.EMPTY);
            break;
        case 24: // "filetime":
            this.value = new NamedObject("filetime", new DateTimeValue());
            break;
        default:
            // Every other name, listed in VARIANT_NAMES or not, is rejected with the name in the
            // message.
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[]{ "Wrong element: ", name }));
        }

        // The stored NamedObject itself is returned, so callers reach the nested Variant or
        // VariantType to fill in.
        return this.value;
    }

}
