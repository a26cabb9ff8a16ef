/*
 * Defines the inherited ruby-align property, with the auto token as its default. A static table
 * maps seven keyword strings to shared tokens, and getKeywords returns that table. No parse method
 * is overridden here, so parsing comes from ExpressionParser.
 */
package com.belvovio.editor.internal.css.properties2;

public class RubyAlignProperty extends com.belvovio.editor.internal.c.a.s.internal.gradient.ExpressionParser {
    
    /**
     * Built once in the static block when the class loads and shared by every instance; the keys
     * are exactly the strings put below.
     */
    private final static com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> alignValues =
            new com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<>();
    
    static {
        alignValues.put("auto", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.autoKeyword);
        alignValues.put("left", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.leftKeyword);
        alignValues.put("center", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.centerKeyword);
        alignValues.put("right", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.rightKeyword);
        alignValues.put("distribute-letter", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.distributeLetterKeyword);
        alignValues.put("distribute-space", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.distributeSpaceKeyword);
        alignValues.put("line-edge", com.belvovio.editor.internal.css.internal.values.CssValues.Constants.lineEdgeKeyword);
    }

    @Override
    public String getName() {
        return "ruby-align";
    }

    @Override
    public int getIndex() {
        return 225;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public com.belvovio.editor.internal.css.internal.values.Token getDefaultValue() {
        return com.belvovio.editor.internal.css.internal.values.CssValues.Constants.autoKeyword;
    }

    /**
     * Returns the shared static table itself, not a copy, so any change made through it is seen by
     * every user of this property.
     */
    @Override
    public com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2<com.belvovio.editor.internal.css.internal.values.Token> getKeywords() {
        return alignValues;
    }
}
