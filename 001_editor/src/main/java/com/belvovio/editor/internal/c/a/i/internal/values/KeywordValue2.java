/*
 * Reads a CSS value as one FontStyle2 constant. Keyword or alias values map to item17 and keep
 * their text, and any other value's text is parsed by the value handler registered for FontStyle2.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.constants.internal.kinds.FontStyle2;

public class KeywordValue2 extends StyleValue
{
    /**
     * This first instance is always replaced in the constructor.
     */
    private FontStyle2 keyword = new FontStyle2();
    private String text;

    private KeywordValue2(CssValue value)
    {
        super(value);
        if (this.isKeywordOrAlias())
        {
            this.keyword = FontStyle2.item17;
            this.text = this.getText();
        }
        else
        {
            this.keyword = (FontStyle2) HandlerRegistry.getValueHandler(FontStyle2.class).parse(this.getText());
        }
    }

    public static KeywordValue2 create(CssValue value)
    {
        return new KeywordValue2(value);
    }

    /**
     * Null unless the value was a keyword or alias.
     */
    public String getText8()
    {
        return this.text;
    }

    public FontStyle2 getKeyword()
    {
        return keyword;
    }
}
