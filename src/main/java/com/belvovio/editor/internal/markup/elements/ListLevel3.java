package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * List level definition.
 */
public class ListLevel3 extends TextElementBase 
{
    /**
     * Element's attributes names.
     */
    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "text:level", "text:style-name", "text:bullet-char", 
            "style:num-prefix", "style:num-suffix", "text:bullet-relative-size",
            "list-level-properties", "text-properties");
    /**
     * List level.
     */
    private long level;
    /**
     * Style name.
     */
    private String styleName;
    /**
     * Bullet char.
     */
    private char bulletChar;
    /**
     * Prefix.
     */
    private String numPrefix;
    /**
     * Suffix.
     */
    private String numSuffix;
    /**
     * Relative size.
     */
    private String bulletRelativeSize;
    /**
     * List properties.
     */
    private ListLevelProperties listLevelProperties;
    /**
     * Text properties.
     */
    private TextProperties textProperties;

    /**
     * Create an instance of ListLevel3.
     * @param reader Source reader
     */
    public ListLevel3(XmlReader2 reader)
    {
        // The bullet char starts at char 0. writeElement always writes text:bullet-char, so a
        // level without one is written with char 0.
        this.resetBulletChar();
        // Read attributes
        readAttributes(reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle(String attrName, String attrValue)
            {
                // Indices 0-5 are attributes and 6-7 child elements in one table. Both switches
                // must follow its order.
                switch (ATTRIBUTE_NAMES.indexOf(attrName))
                {
                    case 0: // 'text:level'
                        // level stays 0 when absent and is always written.
                        level = parseUnsignedLong(attrValue);
                        return true;
                    case 1: // 'text:style-name'
                        styleName = attrValue;
                        return true;
                    case 2: // 'text:bullet-char'
                        bulletChar = XmlConvert.parseChar(attrValue);
                        return true;
                    case 3: // 'style:num-prefix'
                        numPrefix = attrValue;
                        return true;
                    case 4: // 'style:num-suffix'
                        numSuffix = attrValue;
                        return true;
                    case 5: // 'text:bullet-relative-size'
                        bulletRelativeSize = attrValue; 
                        return true;
                    default:
                        // Child element names and unknown attributes are reported as not handled.
                        return false;
                }
            }
        });
        // Read children
        readChildren(reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 candidate)
            {
                // Only list-level-properties and text-properties are accepted. A repeated one
                // replaces the previous.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
                {
                    case 6: // list-level-properties
                        listLevelProperties = new ListLevelProperties(reader);
                        break;
                    case 7: // text-properties
                        textProperties = new TextProperties(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Apart from the bullet char, fields stay null or 0. level and text:bullet-char are still
     * written.
     */
    public ListLevel3()
    {
        this.resetBulletChar();
    }

    /**
     * Reset 'text:bullet-char' attribute.
     */
    private void resetBulletChar()
    {
        this.bulletChar = (char) 0;
    }

    /**
     * Write element.
     *
     * @param writer Source writer
     */
    @Override
    public void writeElement(String namespaceId, OoxmlUriWriter writer, String tagName)
    {
        // Write <list_level>
        writer.writeAttributeValue(namespaceId, tagName, null);

        // Write attributes
        // Write 'text:level' 
        writer.writeAttributeUri("text:level", XmlConvert.formatLong(this.level));
        // Write 'text:style-name' 
        if (this.styleName != null) {
            // The optional string attributes are written only when non-null. An empty string is
            // still written.
            writer.writeAttributeUri("text:style-name", this.styleName);
        }
        // Write 'text:bullet-char' 
        writer.writeAttributeUri("text:bullet-char", XmlConvert.toString(this.bulletChar));
        // Write 'style:num-prefix' 
        if (this.numPrefix != null) {
            writer.writeAttributeUri("style:num-prefix", this.numPrefix);
        }
        // Write 'style:num-suffix' 
        if (this.numSuffix != null) {
            writer.writeAttributeUri("style:num-suffix", this.numSuffix);
        }
        // Write 'text:bullet-relative-size' 
        if (this.bulletRelativeSize != null) {
            writer.writeAttributeUri("text:bullet-relative-size", this.bulletRelativeSize);
        }
        // Write elements

        // Write `list-level-properties`
        if (this.listLevelProperties != null) {
            // Children follow the attributes, list-level-properties before text-properties, always
            // under the "style" prefix.
            this.listLevelProperties.writeElement("style", writer, "list-level-properties");
        }
        // Write 'text-properties'
        if (this.textProperties != null) {
            this.textProperties.writeElement("style", writer, "text-properties");
        }
        writer.endElement();
    }

    /**
     * Add <list-level-properties> element.
     *
     * @return an item.
     */
    public final ListLevelProperties addListLevelProperties()
    {
        // At most one list-level-properties. A second add throws, while the reader constructor
        // keeps the last one read.
        if (this.listLevelProperties != null) {
            throw new Exception(
                    "Only one <list_level_properties> element can be added.");
        }
        this.listLevelProperties = new ListLevelProperties();
        return this.listLevelProperties;
    }

    /**
     * Add <text-properties> element.
     *
     * @return an item.
     */
    public final TextProperties addTextProperties()
    {
        // At most one text-properties. A second add throws instead of replacing it.
        if (this.textProperties != null) {
            throw new Exception(
                    "Only one <text_properties> element can be added.");
        }
        this.textProperties = new TextProperties();
        return this.textProperties;
    }

    /**
     * Gets value of the attribute 'text:level'.
     *
     * @return the value of the attribute 'text:level'.
     */
    public final long getLevel()
    {
        return this.level;
    }
    
    /**
     * Sets value of the attribute 'text:level'.
     *
     * @param value the value of the attribute 'text:level'.
     */
    public final void setLevel(long value)
    {
        // No range check. Any long is later written as is through formatLong.
        this.level = value;
    }

    /**
     * Gets value of the attribute 'text:bullet-char'.
     *
     * @return the value of the attribute 'text:bullet-char'.
     */
    public final char getBulletChar()
    {
        // Returns char 0 when text:bullet-char was absent.
        return this.bulletChar;
    }
    
    /**
     * Sets value of the attribute 'text:bullet-char'.
     *
     * @param value the value of the attribute 'text:bullet-char'.
     */
    public final void setBulletChar(char value)
    {
        this.bulletChar = value;
    }

    /**
     * Gets value of the child element 'list-level-properties'.
     *
     * @return the value of the child element 'list-level-properties'.
     */
    public final ListLevelProperties getListLevelProperties()
    {
        return this.listLevelProperties;
    }

    /**
     * Gets value of the child element 'text-properties'.
     *
     * @return the value of the child element 'text-properties'.
     */
    public final TextProperties getTextProperties()
    {
        return this.textProperties;
    }
}
