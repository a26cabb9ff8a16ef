/*
 * Models a shape properties element with one shadeToTitle attribute and three optional child
 * groups: a fill choice, an effect choice and an extension list. Each choice is stored as a
 * NamedObject that pairs the child element name with its parsed object, and writeElement looks
 * that name up in the shared NameIndex to decide which type to cast back to. Choices come either
 * from parsing or from createFillProperties and createEffectProperties, which refuse to replace an
 * existing choice. The output order is fixed: attribute, then fill, effect and extLst.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ShapeProperties2 extends TextElementBase
{
    private boolean shadeToTitle;
    private NamedObject fillProperties;
    private NamedObject effectProperties;
    private ExtensionList4 extList;

    /**
     * Index 0 is the attribute, 1 to 6 are the fill element names, 7 and 8 are the effect names
     * and 9 is the extension list; the read, write and create switches all depend on these
     * positions.
     */
    private final static NameIndex attributeNames =
        new NameIndex(
            "shadeToTitle",
            "noFill",
            "solidFill",
            "gradFill",
            "blipFill",
            "pattFill",
            "grpFill",
            "effectLst",
            "effectDag",
            "extLst");

    public ShapeProperties2(XmlReader2 reader)
    {
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String key, String value)
            {
                switch (attributeNames.indexOf(key))
                {
                    case 0:
                    {
                        shadeToTitle = XmlConvert.toBoolean(value);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        // Children are matched by local name only, so their prefix is not checked.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // When several fill children appear, each one overwrites fillProperties and only
                // the last one read is kept; the two effect kinds behave the same way.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                    {
                        // noFill is parsed as a DrawingMlNamespaceWriter and grpFill as a
                        // BareElement, and writeElement casts back to the same types.
                        fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader));
                        break;
                    }
                    case 2:
                    {
                        fillProperties = new NamedObject("solidFill", new ColorChoiceElement(reader));
                        break;
                    }
                    case 3:
                    {
                        fillProperties = new NamedObject("gradFill", new GradientFillProperties(reader));
                        break;
                    }
                    case 4:
                    {
                        fillProperties = new NamedObject("blipFill", new BlipFill(reader));
                        break;
                    }
                    case 5:
                    {
                        fillProperties = new NamedObject("pattFill", new PatternFill2(reader));
                        break;

                    }
                    case 6:
                    {
                        fillProperties = new NamedObject("grpFill", new BareElement(reader));
                        break;
                    }
                    case 7:
                    {
                        effectProperties = new NamedObject("effectLst", new EffectList(reader));
                        break;
                    }
                    case 8:
                    {
                        effectProperties = new NamedObject("effectDag", new EffectDag(reader));
                        break;
                    }
                    case 9:
                    {
                        extList = new ExtensionList4(reader);
                        break;
                    }
                    default:
                    {
                        return false;
                    }
                }

                return true;
            }
        });
    }

    public ShapeProperties2()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        this.shadeToTitle = false;
    }

    @Override
    public void writeElement(String namespaceName, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(namespaceName, elementName, null);
        // shadeToTitle is written as 1 only when true; false is the default and produces no
        // attribute.
        if (shadeToTitle)
            writer.writeAttributeUri("shadeToTitle", shadeToTitle ? "1" : "0");

        if (fillProperties != null)
        {
            // The stored name selects the case: a fill named gradFill maps to index 3 and is cast
            // to GradientFillProperties. The cast must match the type stored under that name, or a
            // ClassCastException follows.
            switch (attributeNames.indexOf(fillProperties.getName()))
            {
                case 1:
                {
                    DrawingMlNamespaceWriter value = (DrawingMlNamespaceWriter) fillProperties.getValue();
                    value.writeElement("a", writer, fillProperties.getName());
                    break;
                }
                case 2:
                {
                    ColorChoiceElement value = (ColorChoiceElement) fillProperties.getValue();
                    value.writeElement("a", writer, fillProperties.getName());
                    break;
                }
                case 3:
                {
                    GradientFillProperties value = (GradientFillProperties) fillProperties.getValue();
                    value.writeElement("a", writer, fillProperties.getName());
                    break;
                }
                case 4:
                {
                    BlipFill value = (BlipFill) fillProperties.getValue();
                    value.writeElement("a", writer, fillProperties.getName());

                    break;
                }
                case 5:
                {
                    PatternFill2 value = (PatternFill2) fillProperties.getValue();
                    value.writeElement("a", writer, fillProperties.getName());
                    break;
                }
                case 6:
                {
                    BareElement value = (BareElement) fillProperties.getValue();
                    value.writeElement("a", writer, fillProperties.getName());
                    break;
                }
            }
        }

        if (effectProperties != null)
        {
            // Effects are written after the fill; a name other than effectLst or effectDag matches
            // no case and writes nothing.
            switch (attributeNames.indexOf(effectProperties.getName()))
            {
                case 7:
                {
                    EffectList value = (EffectList) effectProperties.getValue();
                    value.writeElement("a", writer, effectProperties.getName());
                    break;
                }
                case 8:
                {
                    EffectDag value = (EffectDag) effectProperties.getValue();
                    value.writeElement("a", writer, effectProperties.getName());
                    break;
                }
            }
        }

        if (extList != null)
        {
            // The extension list uses the p prefix while fills and effects use a, independent of
            // namespaceName.
            extList.writeElement("p", writer, "extLst");
        }

        writer.endElement();
    }

    public final void setExtList(ItemGroup extList)
    {
        // The argument is cast to ExtensionList4, so any other ItemGroup type throws
        // ClassCastException; null clears the list and suppresses extLst on write.
        this.extList = (ExtensionList4) extList;
    }

    public final NamedObject createEffectProperties(String name)
    {
        // Only one effect choice may exist; a second call throws even when it names the other
        // effect kind.
        if (effectProperties != null)
            throw new Exception("EffectProperties already is initialized.");

        // For example, createEffectProperties("effectDag") gives index 8 and an empty EffectDag,
        // while "gradFill" gives index 3, which falls to the default and throws.
        switch (attributeNames.indexOf(name))
        {
            case 7:
            {
                effectProperties = new NamedObject("effectLst", new EffectList());
                break;
            }
            case 8:
            {
                effectProperties = new NamedObject("effectDag", new EffectDag());
                break;
            }
            default:
            {
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
            }
        }

        // The stored NamedObject is returned, so whatever the caller sets on its value object is
        // what writeElement later writes.
        return effectProperties;
    }

    public final NamedObject createFillProperties(String name)
    {
        // The fill follows the same rule as effects: it can be chosen once, and any name outside
        // indices 1 to 6 throws a Wrong element exception.
        if (fillProperties != null)
            throw new Exception("FillProperties already is initialized.");

        switch (attributeNames.indexOf(name))
        {
            case 1:
            {
                fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter());
                break;

            }
            case 2:
            {
                fillProperties = new NamedObject("solidFill", new ColorChoiceElement());
                break;
            }
            case 3:
            {
                fillProperties = new NamedObject("gradFill", new GradientFillProperties());
                break;
            }
            case 4:
            {
                fillProperties = new NamedObject("blipFill", new BlipFill());
                break;
            }
            case 5:
            {
                fillProperties = new NamedObject("pattFill", new PatternFill2());
                break;
            }
            case 6:
            {
                fillProperties = new NamedObject("grpFill", new BareElement());
                break;
            }
            default:
            {
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
            }
        }

        return fillProperties;
    }

    public final boolean isShadeToTitle()
    {
        return shadeToTitle;
    }

    public final void setShadeToTitle(boolean shadeToTitle)
    {
        this.shadeToTitle = shadeToTitle;
    }

    /**
     * Returns the NamedObject itself, which is null until a fill is parsed or created; its
     * getValue holds the typed fill object.
     */
    public final NamedObject getFillProperties()
    {
        return this.fillProperties;
    }

    public final NamedObject getEffectProperties()
    {
        return this.effectProperties;
    }

    public final ItemGroup getExtList()
    {
        return this.extList;
    }
}
