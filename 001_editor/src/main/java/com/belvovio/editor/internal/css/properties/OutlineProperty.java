/*
 * Expands the outline shorthand into outline-color, outline-style and outline-width declarations.
 * writeProperty fetches the keyword dictionaries of the three longhands from the StyleResolver. It
 * sorts each term into per-longhand lists by lexical unit type and, for identifiers, by dictionary
 * membership. It then writes every list through setListProperty with the same important flag. A
 * single term can land in more than one list.
 */
package com.belvovio.editor.internal.css.properties;

import com.belvovio.editor.internal.css.color.InitialAwareParser;
import com.belvovio.editor.internal.css.color.LengthOrKeywordParser;
import com.belvovio.editor.internal.css.color.PropertyNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.KeywordMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css4.PropertyId;
import com.belvovio.editor.internal.css.parser.CssDeclarationSink;
import com.belvovio.editor.internal.css.parser.CssTerm;
import com.belvovio.editor.internal.css.parser.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Represents 'outline' CSS property.
 * 
 */
public class OutlineProperty extends PropertyNode
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        return "outline";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyId getType()
    {
        return PropertyId.OUTLINE;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isComplex()
    {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void writeProperty(StyleResolver resolver, CssDeclarationSink sink, CssTerm term, boolean important)
    {
        // The resolver must hold entries for all three longhands whose classes match these casts;
        // a mismatch throws ClassCastException before any term is examined.
        KeywordMap outlineColorKeywords = ((InitialAwareParser)resolver.getEntryByKey(PropertyId.OUTLINE_COLOR)).getDictionary();
        KeywordMap outlineStyleKeywords = ((InitialAwareParser)resolver.getEntryByKey(PropertyId.OUTLINE_STYLE)).getDictionary();
        KeywordMap outlineWidthKeywords = ((LengthOrKeywordParser)resolver.getEntryByKey(PropertyId.OUTLINE_WIDTH)).getDictionary();

        // withoutColor gathers the terms later written as outline-color, withoutStyle those for
        // outline-style, and withoutWidth those for outline-width.
        List<CssTerm> withoutColor = new List<CssTerm>();
        List<CssTerm> withoutStyle = new List<CssTerm>();
        List<CssTerm> withoutWidth = new List<CssTerm>();

        Iterator iterator = CssValue.detachList(term).iterator();
        while (iterator.hasNext())
        {
            CssTerm t = (CssTerm)iterator.next();
            switch (t.getLexicalUnitType())
            {
                // Type 12 is copied into all three lists, so it reaches every longhand.
                case 12:
                    withoutColor.addItem(t);
                    withoutStyle.addItem(t);
                    withoutWidth.addItem(t);
                    break;
                // Types 13 through 23 feed only outline-width.
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    withoutWidth.addItem(t);
                    break;
                // Type 27 feeds only outline-color.
                case 27:
                    withoutColor.addItem(t);
                    break;
                case 35:
                    // Identifiers are lowercased before lookup, so 'SOLID' matches a 'solid'
                    // entry. Each dictionary is tested independently, so a word known to two
                    // longhands goes to both, and 'invert' reaches outline-color through its own
                    // check.
                    String v = StringHelper.toLower(t.getStringValue());
                    if ("invert".equals(v))
                    {
                        withoutColor.addItem(t);
                    }
                    if (outlineColorKeywords.get(v) != null)
                    {
                        withoutColor.addItem(t);
                    }
                    if (outlineStyleKeywords.get(v) != null)
                    {
                        withoutStyle.addItem(t);
                    }
                    if (outlineWidthKeywords.get(v) != null)
                    {
                        withoutWidth.addItem(t);
                    }
                    break;
            }
        }

        // Terms whose type the switch does not list are dropped, not rejected. The longhands are
        // written in color, style, width order.
        setListProperty(sink, "outline-color", withoutColor, important);
        setListProperty(sink, "outline-style", withoutStyle, important);
        setListProperty(sink, "outline-width", withoutWidth, important);
    }
}
