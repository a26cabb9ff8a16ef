/*
 * Handles \color{name} by taking the text between the first braces after offset and passing it to
 * the maker as the current color, which later elements use. It draws nothing, so parse returns
 * null and hasContent is false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.List;

public class ColorCommand extends TokenParser {

    public ColorCommand(FormulaMaker builder) {
        super(builder);
    }

    @Override
    public boolean accepts(String command) {
        return "\\color".equals(command);
    }

    @Override
    public List<SceneNode> parse(String expression, FontSettings2 currSettings, FormulaPosition position, int offset) {
        String content = expression.substring(offset);
        int startIndex = content.indexOf('{') + 1;
        // The closing brace is searched for after the opening one, so both braces must be present.
        int endIndex = content.indexOf('}', startIndex);

        String colorName = content.substring(startIndex, endIndex);

        // Pass the color name to the maker
        maker.useColor(colorName);
        // For "\color{red}x" at offset 0, endIndex is 10 and index lands on the closing brace.
        index = offset + endIndex;
        return null;
    }

    @Override
    public boolean hasContent() {
        return false;
    }
}
