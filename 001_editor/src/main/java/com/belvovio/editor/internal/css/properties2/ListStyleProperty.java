/*
 * Splits a list-style shorthand into list-style-type, list-style-position and list-style-image. It
 * fetches the keyword tables of the parsers at indexes 161, 160 and 159 and sorts the detached
 * terms into three lists. If nothing matched the image, it adds none, then applies the longhands
 * in type, position, image order. Unlike the font-variant split, an identifier can land in several
 * lists, and unmatched terms are dropped rather than rejected.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.GradientParser;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PropertyParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.lexicalunits.CssTerm;
import com.belvovio.editor.internal.css.lexicalunits.LexicalUnit;
import com.belvovio.editor.internal.css.lexicalunits.PropertySetter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class ListStyleProperty extends PropertyParser {

    
    @Override() 
    public String getName() {
        return "list-style";
    }
    
    @Override() 
    public int getIndex() {
        return 158;
    }
    
    @Override() 
    public boolean isEmpty() {
        return false;
    }
    
    @Override() 
    public void applyEntries(StyleResolver resolver, PropertySetter setter, CssTerm term, 
            boolean important) {
        ExpressionParser p_typeKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(161)));
        StringDictionary2 p_typeKeywords = p_typeKeywordsParser.getKeywords();
        ExpressionParser p_positionKeywordsParser = ((ExpressionParser)(resolver.getElementByIndex(160)));
        StringDictionary2 p_positionKeywords = p_positionKeywordsParser.getKeywords();
        // The image parser is cast to GradientParser and the other two to ExpressionParser; a
        // different type at any of these indexes throws ClassCastException.
        GradientParser p_imageKeywordsParser = ((GradientParser)(resolver.getElementByIndex(159)));
        StringDictionary2 p_imageKeywords = p_imageKeywordsParser.getKeywords();
        List p_types = new List();
        List p_positions = new List();
        List p_images = new List();
        Iterator<CssTerm> enums = LexicalUnit.detachChain(term).iterator();
        try {
            while (enums.hasNext()) {
                CssTerm t = enums.next();
                switch (t.getType()) {
                    // A term of this type is added to all three lists.
                    case 12:
                        p_types.addItem(t);
                        p_positions.addItem(t);
                        p_images.addItem(t);
                        break;
                    // These three term types go to the image longhand only.
                    case 24:
                    case 36:
                    case 41:
                        p_images.addItem(t);
                        break;
                    case 35:
                        String identifier = StringHelper.normalize(t.getStringValue());
                        // The three checks are independent, so an identifier known to both the
                        // type and image tables is added to both lists. One known to none of the
                        // tables is skipped without error.
                        if ((p_typeKeywords.get(identifier) != null)) {
                            p_types.addItem(t);
                        }
                        if ((p_positionKeywords.get(identifier) != null)) {
                            p_positions.addItem(t);
                        }
                        if ((p_imageKeywords.get(identifier) != null)) {
                            p_images.addItem(t);
                        }
                        // The switch has no default branch, so a term of any other type matches no
                        // case and is ignored.
                        break;
                }
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(enums, IDisposable.class)) {
                ((IDisposable)(enums)).dispose();
            }
        }
        // without an image value, list-style-image falls back to "none"
        if ((p_images.size() == 0)) {
            // For example, with list-style: square, if square is only in the type table, p_images
            // stays empty and a none identifier is added here. Types and positions get no such
            // fallback.
            p_images.addItem(LexicalUnit.createIdentifier(null, "none"));
        }
        this.applyLonghand(setter, "list-style-type", p_types, important);
        this.applyLonghand(setter, "list-style-position", p_positions, important);
        this.applyLonghand(setter, "list-style-image", p_images, important);
    }
}
