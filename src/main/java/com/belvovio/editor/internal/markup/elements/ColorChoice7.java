/*
 * Holds one color child chosen from six tag names and carries it between XML and objects. The
 * reading constructor or setColorChoice stores the choice as a NamedObject that pairs the tag name
 * with an object of the type set for that name. writeElement then looks up the stored name again
 * to pick the matching cast and writes the child under the "a" prefix. Name and value are set
 * together in one switch branch at both assignment sites, so the cast in writeElement matches what
 * was stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Color choice.
 */
public class ColorChoice7 extends TextElementBase
{
    /**
     * Color element's names.
     */
    private final static NameIndex COLOR_NAMES = new NameIndex(
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr");
    /**
     * A choice object.
     */
    private NamedObject colorChoice;

    /**
     * Create an instance of ColorChoice7.
     * @param reader Source reader
     */
    public ColorChoice7(XmlReader2 reader)
    {
        // Read children (Color choice)
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 candidate)
            {
                // Matches the current element name against COLOR_NAMES; for example "hslClr" gives
                // index 2 and is read into a ColorTransforms.
                switch (COLOR_NAMES.indexOf(reader.getName()))
                {
                    case 0: // scrgbClr
                        // Each accepted child replaces colorChoice, so if several color children
                        // appear, the last one read is kept.
                        colorChoice = new NamedObject(
                                "scrgbClr",
                                new RgbColor(reader));
                        break;
                    case 1: // srgbClr
                        colorChoice = new NamedObject(
                                "srgbClr",
                                new ColorTransform2(reader));
                        break;
                    case 2: // hslClr
                        colorChoice = new NamedObject(
                                "hslClr",
                                new ColorTransforms(reader));
                        break;
                    case 3: // sysClr
                        colorChoice = new NamedObject(
                                "sysClr",
                                new ColorValue(reader));
                        break;
                    case 4: // schemeClr
                        colorChoice = new NamedObject(
                                "schemeClr",
                                new ColorTransformList2(reader));
                        break;
                    case 5: // prstClr
                        // schemeClr and prstClr share the ColorTransformList2 type, so only the
                        // stored name tells them apart when writing.
                        colorChoice = new NamedObject(
                                "prstClr",
                                new ColorTransformList2(reader));
                        break;
                    default:
                        // Children outside the six names are not claimed by this filter and leave
                        // colorChoice unchanged.
                        return false;
                }
                return true;
            }
        });
    }
    
    /**
     * Starts with no color, so writeElement emits an empty element until setColorChoice is called.
     */
    public ColorChoice7()
    {
    }

    /**
     * Write element.
     *
     * @param writer Source writer
     */
    @Override
    public void writeElement(String namespaceId, OoxmlUriWriter writer, String tagName)
    {
        // Write <ColorChoice>
        writer.writeAttributeValue(namespaceId, tagName, null);
        // Write 'colorChoice'
        if (this.colorChoice != null) {
            // The stored name selects the branch. No default is needed because colorChoice is only
            // ever assigned with one of the six names.
            switch (COLOR_NAMES.indexOf(this.colorChoice.getName()))
            {
                // Each child is written with the fixed "a" prefix, whatever namespaceId this
                // element uses, and the stored name becomes the child's tag.
                case 0: // scrgbClr
                    ((RgbColor) this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 1: // srgbClr
                    ((ColorTransform2) this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 2: // hslClr
                    ((ColorTransforms) this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 3: // sysClr
                    ((ColorValue) this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 4: // schemeClr
                    ((ColorTransformList2) this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getName());
                    break;
                case 5: // prstClr
                    ((ColorTransformList2) this.colorChoice.getValue()).writeElement("a", writer, this.colorChoice.getName());
                    break;
            }
        }
        // End element content
        writer.endElement();
    }

    /**
     * Set <ColorChoice> element.
     *
     * @param name the color element's name.
     * @return the created color choice.
     */
    public final NamedObject setColorChoice(String name)
    {
        // Color already set
        if (this.colorChoice != null) {
            // Only one color may be set per instance. A second call throws even with the same
            // name, so callers should check getColorChoice first.
            throw new Exception("Color already is initialized.");
        }
        // Create new color
        switch (COLOR_NAMES.indexOf(name)) {
            case 0: // "scrgbClr"
                this.colorChoice = new NamedObject(
                        "scrgbClr",
                        new RgbColor());
                break;
            case 1: // "srgbClr"
                this.colorChoice = new NamedObject(
                        "srgbClr",
                        new ColorTransform2());
                break;
            case 2: // "hslClr"
                this.colorChoice = new NamedObject(
                        "hslClr",
                        new ColorTransforms());
                break;
            case 3: // "sysClr"
                this.colorChoice = new NamedObject(
                        "sysClr",
                        new ColorValue());
                break;
            case 4: // "schemeClr"
                this.colorChoice = new NamedObject(
                        "schemeClr",
                        new ColorTransformList2());
                break;
            case 5: // "prstClr"
                this.colorChoice = new NamedObject(
                        "prstClr",
                        new ColorTransformList2());
                break;
            // An unknown name throws with the name appended, e.g. "Wrong element: foo", and leaves
            // colorChoice null.
            default:
                throw new Exception(StringHelper.concat(new String[] 
                {
                    "Wrong element: ",
                    name
                }));
        }
        // Returns the stored object itself, so the caller can fill in the new, empty value through
        // getValue.
        return this.colorChoice;
    }

    /**
     * Gets color choice element (named object).
     *
     * @return the color choice.
     */
    public final NamedObject getColorChoice()
    {
        // Null when nothing was read or set.
        return this.colorChoice;
    }
}
