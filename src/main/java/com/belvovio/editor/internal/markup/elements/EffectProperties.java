package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Effect properties (a:effect of a table style part, a:effectStyle): one choice of effectLst or
 * effectDag, kept with its element name and written with the "a" prefix.
 */
public class EffectProperties extends TextElementBase
{
    private NamedObject effect;

    private static final NameIndex EFFECT_NAMES = new NameIndex("effectLst", "effectDag");

    public EffectProperties(final XmlReader2 reader)
    {
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // A later choice replaces an earlier one.
                switch (EFFECT_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        effect = new NamedObject("effectLst", new EffectList(reader));
                        return true;
                    case 1:
                        effect = new NamedObject("effectDag", new EffectDag(reader));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public EffectProperties()
    {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        if (effect != null)
        {
            switch (EFFECT_NAMES.indexOf(effect.getName()))
            {
                case 0:
                    ((EffectList) effect.getValue()).writeElement("a", writer, effect.getName());
                    break;
                case 1:
                    ((EffectDag) effect.getValue()).writeElement("a", writer, effect.getName());
                    break;
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates the effect choice "effectLst" or "effectDag". An existing effect, also one read from
     * the input, is never replaced: a second call throws, as does any other name.
     */
    public final NamedObject findEffect(String name)
    {
        if (effect != null)
            throw new Exception("EffectProperties already is initialized.");

        switch (EFFECT_NAMES.indexOf(name))
        {
            case 0:
                effect = new NamedObject("effectLst", new EffectList());
                break;
            case 1:
                effect = new NamedObject("effectDag", new EffectDag());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        return effect;
    }

    public final NamedObject getEffect()
    {
        return effect;
    }
}
