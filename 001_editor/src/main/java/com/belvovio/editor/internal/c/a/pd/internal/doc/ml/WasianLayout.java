/*
 * Holds layout settings as an XML node with five attributes and no child elements. getAttributes
 * emits id, combine, combineBrackets, vert and vertCompress in that order, passing each field
 * object directly as the value rather than converting it through enumToString as Wbr does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.EnumValue;

public class WasianLayout implements XmlNode
{
    /**
     * Emitted under the attribute name id, not under its own field name.
     */
    private WdecimalNumberType decimalNumber;

    private WcombineType combine;

    private WcombineBracketsType combineBrackets;

    private WonOfType vert;

    private WonOfType vertCompress;


    /**
     * The two combine fields start at their NullValue members, while decimalNumber, vert and
     * vertCompress start as null because no setter exists for them here.
     */
    public WasianLayout()
    {
        combine = WasianLayout.WcombineType.NullValue;
        combineBrackets = WasianLayout.WcombineBracketsType.NullValue;
    }


    public XmlWordAttribute[] getAttributes()
    {
        GenericList<XmlWordAttribute> attributes = new GenericList<XmlWordAttribute>();

        attributes.addItem(new XmlWordAttribute("id", this.decimalNumber));
        attributes.addItem(new XmlWordAttribute("combine", this.combine));
        attributes.addItem(new XmlWordAttribute("combineBrackets", this.combineBrackets));
        attributes.addItem(new XmlWordAttribute("vert", this.vert));
        attributes.addItem(new XmlWordAttribute("vertCompress", this.vertCompress));

        // The list is copied into an array by index, so the attribute order matches the order of
        // the addItem calls above.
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

    public static final class WcombineType extends EnumValue<WcombineType>
    {
        public static final int _Lines = 0;
        public static final WcombineType Lines = new WcombineType(_Lines);
        public static final int _Letters = 1;
        public static final WcombineType Letters = new WcombineType(_Letters);
        public static final int _NullValue = 2;
        public static final WcombineType NullValue = new WcombineType(_NullValue);

        /**
         * Runs after the three constants above are created, since static initialisers execute in
         * textual order.
         */
        static
        {
            register(WcombineType.class);
        }

        public WcombineType()
        {
        }

        public WcombineType(int value)
        {
            super(value);
        }
    }

    /**
     * Bracket choices are numbered 0 for None through 4 for Curly, with NullValue 5 as the
     * constructor's default.
     */
    public static final class WcombineBracketsType extends EnumValue<WcombineBracketsType>
    {
        public static final int _None = 0;
        public static final WcombineBracketsType None = new WcombineBracketsType(_None);
        public static final int _Round = 1;
        public static final WcombineBracketsType Round = new WcombineBracketsType(_Round);
        public static final int _Square = 2;
        public static final WcombineBracketsType Square = new WcombineBracketsType(_Square);
        public static final int _Angle = 3;
        public static final WcombineBracketsType Angle = new WcombineBracketsType(_Angle);
        public static final int _Curly = 4;
        public static final WcombineBracketsType Curly = new WcombineBracketsType(_Curly);
        public static final int _NullValue = 5;
        public static final WcombineBracketsType NullValue = new WcombineBracketsType(_NullValue);

        /**
         * Like the combine type, registration happens once at class initialisation, after every
         * constant above exists.
         */
        static
        {
            register(WcombineBracketsType.class);
        }

        public WcombineBracketsType()
        {
        }

        public WcombineBracketsType(int value)
        {
            super(value);
        }
    }
}
