/*
 * Declares the cursor property on top of the function-capable parser base, supplying its name,
 * fixed index, auto as default and the keyword table. The table is static, filled once by the
 * initializer block, and shared by every instance through getKeywords.
 */
package com.belvovio.editor.internal.css.properties2;

import com.belvovio.editor.internal.c.a.s.internal.converters2.StringDictionary2;
import com.belvovio.editor.internal.c.a.s.internal.gradient.FunctionParser;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.Token;

public class CursorProperty extends FunctionParser {

    /**
     * Holds seventeen spellings after class loading. Adding a cursor keyword means adding a line
     * to the static block and a matching constant in CssValues.Constants.
     */
    private static final StringDictionary2<Token> keywords = new StringDictionary2<Token>();

    @Override
    public String getName() {
        return "cursor";
    }

    @Override
    public int getIndex() {
        return 90;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Token getDefaultValue() {
        return CssValues.Constants.autoKeyword;
    }

    @Override
    public StringDictionary2<Token> getKeywords() {
        return keywords;
    }

    static {
        keywords.add("auto", CssValues.Constants.autoKeyword);
        keywords.add("crosshair", CssValues.Constants.crosshairKeyword);
        keywords.add("default", CssValues.Constants.defaultKeyword);
        keywords.add("pointer", CssValues.Constants.pointerKeyword);
        keywords.add("move", CssValues.Constants.moveKeyword);
        keywords.add("e-resize", CssValues.Constants.eResizeKeyword);
        keywords.add("ne-resize", CssValues.Constants.neResizeKeyword);
        keywords.add("nw-resize", CssValues.Constants.nwResizeKeyword);
        keywords.add("n-resize", CssValues.Constants.nResizeKeyword);
        keywords.add("se-resize", CssValues.Constants.seResizeKeyword);
        keywords.add("sw-resize", CssValues.Constants.swResizeKeyword);
        keywords.add("s-resize", CssValues.Constants.sResizeKeyword);
        keywords.add("w-resize", CssValues.Constants.wResizeKeyword);
        // The spelling text maps to textCursorKeyword, so code checking for this cursor must
        // compare against that constant.
        keywords.add("text", CssValues.Constants.textCursorKeyword);
        keywords.add("wait", CssValues.Constants.waitKeyword);
        keywords.add("help", CssValues.Constants.helpKeyword);
        keywords.add("progress", CssValues.Constants.progressKeyword);
    }
}
