/*
 * Defines border-top-width with thin, medium and thick keywords and a medium default, and
 * overrides value resolution. The width first depends on a related value computed through the
 * resolver. Resolution then checks for the initial keyword, and only after both checks defers to
 * PrimaryValueParser.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;
import com.belvovio.editor.internal.c.a.s.internal.gradient.PrimaryValueParser;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.ContainerAccess;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class BorderTopWidthProperty extends PrimaryValueParser {
    private static final StringDictionary2<Token> KEYWORDS = new StringDictionary2<Token>();
    
    @Override() 
    public String getName() {
        return "border-top-width";
    }
    
    @Override() 
    public int getIndex() {
        return 63;
    }
    
    @Override() 
    public boolean isEmpty() {
        return false;
    }
    
    @Override() 
    public Token getDefaultValue() {
        return CssValues.Constants.mediumKeyword;
    }
    
    @Override() 
    public StringDictionary2<Token> getKeywords() {
        return BorderTopWidthProperty.KEYWORDS;
    }
    
    @Override() 
    public Token resolveValue(ContainerAccess context, StyleResolver styleElement, String name, 
            StyleDeclarations element, Token specifiedValue, int flags) {
        // Computes the value in the slot that getIndexByElement(62) gives for this context. The
        // tests below compare it by reference with ==, so only the shared CssValues.Constants
        // instances match.
        Token style = styleElement.computeValue(context, name, styleElement.getIndexByElement(62));
        // a border without a visible style has no width
        if (((CssValues.Constants.noneKeyword == style) 
                    || (CssValues.Constants.hiddenKeyword == style))) {
            return CssValues.Constants.length0;
        }
        // This test comes after the style test, so initial combined with a none or hidden style
        // still yields length0 rather than medium.
        if ((specifiedValue == CssValues.Constants.initialKeyword)) {
            return CssValues.Constants.mediumKeyword;
        }
        // Every other case, including an explicit thin or thick with a visible style, goes to the
        // inherited resolution with the arguments unchanged.
        return super.resolveValue(context, styleElement, name, element, specifiedValue, flags);
    }
    
    static {
        // Each keyword maps to the shared constant, so == comparisons elsewhere see the same
        // instance.
        BorderTopWidthProperty.KEYWORDS.add("thin", CssValues.Constants.thinKeyword);
        BorderTopWidthProperty.KEYWORDS.add("medium", CssValues.Constants.mediumKeyword);
        BorderTopWidthProperty.KEYWORDS.add("thick", CssValues.Constants.thickKeyword);
    }
}
