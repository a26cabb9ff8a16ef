package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Properties of an n-ary math object. The element has no attributes, only six optional children.
 */
public class MathNaryPr extends TextElementBase {

    private MathCharValue character;
    private MathLimitLocation limitLocation;
    private MathValue5 grow;
    private MathValue5 subHide;
    private MathValue5 supHide;
    private RunElement controlProperties;

    /**
     * Used only for child element names. The position of each name equals its case number in the
     * constructor.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "chr",
            "limLoc",
            "grow",
            "subHide",
            "supHide",
            "ctrlPr");

    public MathNaryPr(XmlReader2 reader) {
		readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated child replaces the earlier one, so only the last occurrence
                        // is kept.
                        character = new MathCharValue(reader);
                        break;
                    case 1:
                        limitLocation = new MathLimitLocation(reader);
                        break;
                    case 2:
                        grow = new MathValue5(reader);
                        break;
                    case 3:
                        subHide = new MathValue5(reader);
                        break;
                    case 4:
                        supHide = new MathValue5(reader);
                        break;
                    case 5:
                        controlProperties = new RunElement(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

	/**
	 * Every child starts out null. An instance with none set writes as an empty element.
	 */
	public MathNaryPr() {
	}

	@Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Only child elements follow. They come in a fixed order (chr, limLoc, grow, subHide,
        // supHide, ctrlPr), whatever order they were read in.
        writer.writeAttributeValue(prefix, localName, null);

        if (character != null) {
            character.writeElement("m", writer, "chr");
        }

        if (limitLocation != null) {
            limitLocation.writeElement("m", writer, "limLoc");
        }

        if (grow != null) {
            grow.writeElement("m", writer, "grow");
        }

        if (subHide != null) {
            subHide.writeElement("m", writer, "subHide");
        }

        if (supHide != null) {
            supHide.writeElement("m", writer, "supHide");
        }

        if (controlProperties != null) {
            controlProperties.writeElement("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// The &lt;chr&gt; element.
    /// </summary>
    /// <value>The <see cref="MathCharValue"/> object.</value>
	public final void setCharacter(MathCharValue value) {
        // This setter and the ones below replace the child without checks. Null omits it from the
        // output.
        character = value;
    }

    /// <summary>
    /// The &lt;limLoc&gt; element.
    /// </summary>
    /// <value>The <see cref="MathLimitLocation"/> object.</value>
	public final void setLimitLocation(MathLimitLocation value) {
        limitLocation = value;
    }

    /// <summary>
    /// The &lt;grow&gt; element.
    /// </summary>
    /// <value>The <see cref="MathValue5"/> object.</value>
	public final void setGrow(MathValue5 value) {
		grow = value;
    }

    /// <summary>
    /// The &lt;subHide&gt; element.
    /// </summary>
    /// <value>The <see cref="MathValue5"/> object.</value>
	public final void setSubHide(MathValue5 value) {
		subHide = value;
    }

    /// <summary>
    /// The &lt;supHide&gt; element.
    /// </summary>
    /// <value>The <see cref="MathValue5"/> object.</value>
	public final void setSupHide(MathValue5 value) {
		supHide = value;
    }

    /// <summary>
    /// Creates a new child &lt;ctrlPr&gt; element.
    /// </summary>
    /// <returns>The created <see cref="RunElement"/> node.</returns>
    public final RunElement createControlProperties() {
        RunElement run = controlProperties;
        // Only ctrlPr has a create method that refuses a second instance. The other children are
        // set directly through their setters.
        if (run != null) {
            throw new Exception("Only one <ctrlPr> element can be added.");
        }

        controlProperties = new RunElement();
        return controlProperties;
    }

    /// <summary>
    /// The &lt;chr&gt; element.
    /// </summary>
    /// <value>The <see cref="MathCharValue"/> object.</value>
	public final MathCharValue getCharacter() {
        return character;
    }

    /// <summary>
    /// The &lt;limLoc&gt; element.
    /// </summary>
    /// <value>The <see cref="MathLimitLocation"/> object.</value>
	public final MathLimitLocation getLimitLocation() {
        return limitLocation;
    }

    /// <summary>
    /// The &lt;grow&gt; element.
    /// </summary>
    /// <value>The <see cref="MathValue5"/> object.</value>
	public final MathValue5 getGrow() {
        return grow;
    }

    /// <summary>
    /// The &lt;subHide&gt; element.
    /// </summary>
    /// <value>The <see cref="MathValue5"/> object.</value>
	public final MathValue5 getSubHide() {
        return subHide;
    }

    /// <summary>
    /// The &lt;supHide&gt; element.
    /// </summary>
    /// <value>The <see cref="MathValue5"/> object.</value>
	public final MathValue5 getSupHide() {
        return supHide;
    }

    /// <summary>
    /// Gets the child &lt;ctrlPr&gt; element.
    /// </summary>
    /// <value>The <see cref="RunElement"/> node.</value>
	public final RunElement getControlProperties() {
        return controlProperties;
    }
}
