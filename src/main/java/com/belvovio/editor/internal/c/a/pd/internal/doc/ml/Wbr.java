/*
 * Models a break as an XML node with type and clear attributes and no child elements. Both fields
 * default to their NullValue members. getAttributes converts each to text through enumToString
 * with its enum class, type first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public class Wbr implements XmlNode
{
    /**
     * Gets or sets the type.
     *
     * @return The type.
     */
    public WbrType getType()
    {
        return type;
    }

    public void setType(WbrType value)
    {
        type = value;
    }

    /**
     * Emitted as the type attribute; starts at WbrType.NullValue rather than null.
     */
    private WbrType type;

    /**
     * Gets or sets the clear.
     *
     * @return The clear.
     */
    public WbrClearType getClear()
    {
        return clear;
    }

    public void setClear(WbrClearType value)
    {
        clear = value;
    }

    /**
     * Emitted as the clear attribute; starts at WbrClearType.NullValue rather than null.
     */
    private WbrClearType clear;


    /**
     * Initializes a new instance of the {@link Wbr} class.
     */
    public Wbr()
    {
        type = WbrType.NullValue;
        clear = WbrClearType.NullValue;
    }

    public XmlWordAttribute[] getAttributes()
    {
        GenericList<XmlWordAttribute> attributes = new GenericList<XmlWordAttribute>();

        // Passing the enum class along with the value lets enumToString resolve the name within
        // that specific enum.
        attributes.addItem(new XmlWordAttribute("type", XmlWordAttribute.enumToString(WbrType.class, this.type)));
        attributes.addItem(new XmlWordAttribute("clear", XmlWordAttribute.enumToString(WbrClearType.class, this.clear)));

        XmlWordAttribute[] xmlWordAttributes = new XmlWordAttribute[attributes.size()];
        for (int idx = 0; idx < attributes.size(); idx++)
        {
            xmlWordAttributes[idx] = attributes.get_Item(idx);
        }

        return xmlWordAttributes;
    }

    public XmlWordElement[] getElements()
    {
        return new XmlWordElement[0];
    }

    /**
     * Specifies a special character in a word processing document.
     */
    public static final class WbrType extends EnumValue<WbrType>
    {
        /**
         * Break kinds are Page 0, Column 1 and TextWrapping 2; NullValue 3 is the constructor
         * default.
         */
        public static final int _Page = 0;
        public static final WbrType Page = new WbrType(_Page);
        public static final int _Column = 1;
        public static final WbrType Column = new WbrType(_Column);
        public static final int _TextWrapping = 2;
        public static final WbrType TextWrapping = new WbrType(_TextWrapping);
        public static final int _NullValue = 3;
        public static final WbrType NullValue = new WbrType(_NullValue);

        /**
         * Static initialisers run in textual order, so registration sees all four constants above.
         */
        static
        {
            register(WbrType.class);
        }

        public WbrType()
        {
        }

        public WbrType(int value)
        {
            super(value);
        }
    }

    /**
     * Specifies a special character in a word processing document.
     */
    public static final class WbrClearType extends EnumValue<WbrClearType>
    {
        /**
         * Clear settings are None 0, Left 1, Right 2 and All 3; NullValue 4 is the constructor
         * default.
         */
        public static final int _None = 0;
        public static final WbrClearType None = new WbrClearType(_None);
        public static final int _Left = 1;
        public static final WbrClearType Left = new WbrClearType(_Left);
        public static final int _Right = 2;
        public static final WbrClearType Right = new WbrClearType(_Right);
        public static final int _All = 3;
        public static final WbrClearType All = new WbrClearType(_All);
        public static final int _NullValue = 4;
        public static final WbrClearType NullValue = new WbrClearType(_NullValue);

        /**
         * Registration runs once at class initialisation, after all five constants above are
         * created.
         */
        static
        {
            register(WbrClearType.class);
        }

        public WbrClearType()
        {
        }

        public WbrClearType(int value)
        {
            super(value);
        }
    }
}
