/*
 * Handles \definecolor{name}{model}{values} by registering a named color with the maker, where
 * \color can later select it by name; nothing is drawn. The text after the command is split on
 * commas and braces, so the tokens arrive in order as name, model, then the components.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.List;
import java.util.StringTokenizer;

public class DefineColorCommand extends TokenParser {

    public DefineColorCommand(FormulaMaker builder) {
        super(builder);
    }

    @Override
    public boolean accepts(String command) {
        return "\\definecolor".equals(command);
    }

    @Override
    public List<SceneNode> parse(String expression, FontSettings2 currSettings, FormulaPosition position, int offset) {
        int startIndex = offset + "\\definecolor".length();
        String content = expression.substring(startIndex);
        // With ",{}" as delimiters, "{mine}{rgb}{1,0.5,0}" yields mine, rgb, 1, 0.5 and 0.
        StringTokenizer colorKeys = new StringTokenizer(content, ",{}");

        String name = colorKeys.nextToken();

        int r, g, b;
        String colorModel = colorKeys.nextToken();
        if("rgb".equals(colorModel)){
            // rgb components are fractions from 0 to 1, scaled to 0–255 and truncated, so 0.5
            // becomes 127.
            r = (int)(Float.parseFloat(colorKeys.nextToken()) * 255);
            g = (int)(Float.parseFloat(colorKeys.nextToken()) * 255);
            b = (int)(Float.parseFloat(colorKeys.nextToken()) * 255);
            maker.addColor(name, new Color2(r,g,b));
        } else if ("gray".equals(colorModel)) {
            // The gray level token is not read; every gray definition maps to the fixed
            // Color2.GRAY.
            maker.addColor(name, Color2.GRAY);
        } else {
            // Any other model, such as cmyk, stops parsing with an exception instead of
            // registering a color.
            throw new IllegalArgumentException("Specified color model: <" + colorModel + "> hasn't supported yet");
        }
        index = startIndex + TextHelper.indexOfDelimiter(content, TextHelper.Delimiter.BRACES, 3) - 1;
        return null;
    }

    @Override
    public boolean hasContent() {
        return false;
    }
}
