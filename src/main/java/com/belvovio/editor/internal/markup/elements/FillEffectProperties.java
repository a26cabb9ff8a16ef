/*
 * Holds at most one fill choice and one effect choice for an element, each stored as a NamedObject
 * pairing the child element name with its typed object. One shared NameIndex covers both groups:
 * fill names sit at positions 0–5 and effect names at 6–7. The reader constructor,
 * createFillProperties and parseLong all fill the two fields. writeElement then dispatches on the
 * stored name to cast the object back to its type. On output the fill is always written before the
 * effect, whatever order the children were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FillEffectProperties extends TextElementBase {

    /**
     * Writes current element to a specified writer.
     *
     * Current element can be written with another name and namespace than original was parsed.
     *
     * @param localName Local name of the element
     * @param uriWriter Output stream
     * @param ns Namespace of the element
     */
    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String ns) {
        uriWriter.writeAttributeValue(localName, ns, null);

        // Fill properties
        if (this.fillProperties != null) {
            // The fields are private and are only set in this class with names taken from
            // elementNames, so the index here picks the cast that matches the stored object; for
            // example "gradFill" gives 2 and a GradientFillProperties.
            switch (FillEffectProperties.elementNames.indexOf(this.fillProperties.getName())) {
                case 0:
                    ((DrawingMlNamespaceWriter) this.fillProperties.getValue()).writeElement("a", uriWriter, this.fillProperties.getName());
                    break;
                case 1:
                    ((ColorChoiceElement) this.fillProperties.getValue()).writeElement("a", uriWriter, this.fillProperties.getName());
                    break;
                case 2:
                    ((GradientFillProperties) this.fillProperties.getValue()).writeElement("a", uriWriter, this.fillProperties.getName());
                    break;
                case 3:
                    ((BlipFill) this.fillProperties.getValue()).writeElement("a", uriWriter, this.fillProperties.getName());
                    break;
                case 4:
                    ((PatternFill2) this.fillProperties.getValue()).writeElement("a", uriWriter, this.fillProperties.getName());
                    break;
                case 5:
                    ((BareElement) this.fillProperties.getValue()).writeElement("a", uriWriter, this.fillProperties.getName());
                    break;
                default:
            }
        }

        // Effect properties
        if (this.effectProperties != null) {
            // Only indices 6 and 7 can occur here, because the effect field is only ever set with
            // "effectLst" or "effectDag".
            switch (FillEffectProperties.elementNames.indexOf(this.effectProperties.getName())) {
                case 6:
                    ((EffectList) this.effectProperties.getValue()).writeElement("a", uriWriter, this.effectProperties.getName());
                    break;
                case 7:
                    ((EffectDag) this.effectProperties.getValue()).writeElement("a", uriWriter, this.effectProperties.getName());
                    break;
                default:
            }
        }
        uriWriter.endElement();
    }

    /**
     * Despite its name, this creates the effect child: "effectLst" (index 6) gives an EffectList
     * and "effectDag" (index 7) gives an EffectDag. It throws if an effect is already set, and it
     * also throws for any other name, fill names included.
     */
    public final NamedObject parseLong(String name) {
        if (this.effectProperties != null) {
            throw new Exception("EffectProperties already is initialized.");
        }
        switch (FillEffectProperties.elementNames.indexOf(name)) {
            case 6:
                this.effectProperties = new NamedObject("effectLst", new EffectList());
                break;
            case 7:
                this.effectProperties = new NamedObject("effectDag", new EffectDag());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
        return this.effectProperties;
    }

    /**
     * Creates the fill child from a name at index 0–5, for example "pattFill" gives a
     * PatternFill2. It throws if a fill is already set, and it also throws for the effect names or
     * any unknown name.
     */
    public final NamedObject createFillProperties(String name) {
        if (this.fillProperties != null) {
            throw new Exception("FillProperties already is initialized.");
        }
        switch (FillEffectProperties.elementNames.indexOf(name)) {
            case 0:
                this.fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter());
                break;
            case 1:
                this.fillProperties = new NamedObject("solidFill", new ColorChoiceElement());
                break;
            case 2:
                this.fillProperties = new NamedObject("gradFill", new GradientFillProperties());
                break;
            case 3:
                this.fillProperties = new NamedObject("blipFill", new BlipFill());
                break;
            case 4:
                this.fillProperties = new NamedObject("pattFill", new PatternFill2());
                break;
            case 5:
                this.fillProperties = new NamedObject("grpFill", new BareElement());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
        return this.fillProperties;
    }

    public final NamedObject getFillProperties() {
        return this.fillProperties;
    }

    public final NamedObject getEffectProperties() {
        return this.effectProperties;
    }

    private NamedObject fillProperties;

    private NamedObject effectProperties;

    /**
     * Positions are the case numbers used by all three switches in this class, so the fill names
     * must stay at 0–5 and the effect names at 6–7.
     */
    private static final NameIndex elementNames = new NameIndex("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "effectLst", "effectDag");

    /**
     * Initializes a new instance of the FillEffectProperties class.
     *
     */
    public FillEffectProperties() {
    }

    /**
     * Initializes a new instance of the FillEffectProperties class.
     *
     * @param reader reader positioned on the element
     */
    public FillEffectProperties(final XmlReader2 reader) {
        // Unlike the create methods, parsing does not throw on duplicates: a second fill or effect
        // child simply replaces the first.
        this.readChildren(reader, new NodeFilter2() {

            // Parse children
            @Override
            public boolean accept(XmlReader2 xmlReader) {

                switch (FillEffectProperties.elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader));
                        break;
                    case 1:
                        fillProperties = new NamedObject("solidFill", new ColorChoiceElement(reader));
                        break;
                    case 2:
                        fillProperties = new NamedObject("gradFill", new GradientFillProperties(reader));
                        break;
                    case 3:
                        fillProperties = new NamedObject("blipFill", new BlipFill(reader));
                        break;
                    case 4:
                        fillProperties = new NamedObject("pattFill", new PatternFill2(reader));
                        break;
                    case 5:
                        fillProperties = new NamedObject("grpFill", new BareElement(reader));
                        break;
                    case 6:
                        effectProperties = new NamedObject("effectLst", new EffectList(reader));
                        break;
                    case 7:
                        effectProperties = new NamedObject("effectDag", new EffectDag(reader));
                        break;
                    default:
                        // Children not in elementNames are left to readChildren.
                        return false;
                }

                // Element has been parsed
                return true;
            }
        });
    }

}
