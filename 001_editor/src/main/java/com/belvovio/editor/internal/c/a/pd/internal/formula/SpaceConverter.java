/*
 * Handles the LaTeX spacing commands \, \: \; and \! by moving the pen horizontally by a fraction
 * of the font size, producing only an empty spacing node. The distance is chosen from the second
 * character of the command name and measured in eighteenths of the current size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.SpaceNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.FormulaParser;

import java.util.Collections;
import java.util.List;

public final class SpaceConverter extends TokenParser {
    public SpaceConverter(FormulaMaker formulaMaker) {
        super(formulaMaker);
    }

    @Override
    public boolean hasContent() {
        return false;
    }

    @Override
    public boolean accepts(String name) {
        return "\\,".equals(name) || "\\:".equals(name) || "\\;".equals(name) || "\\!".equals(name);
    }

    @Override
    public List<SceneNode> parse(String str, FontSettings2 settings, FormulaMaker.FormulaPosition position, int index) {
        // Token name
        String symbolName = FormulaParser.readCommandName(str.substring(index));
        float ratio;
        // Index 1 is the character after the backslash, so "\;" selects case 59.
        switch (symbolName.charAt(1)) {
            case 44: /* , */
                // At an 18pt font these give 3, 4 and 5 units of space, and \! moves back 3 units.
                ratio = 3 / 18f;
                break;
            case 58: /* : */
                ratio = 4 / 18f;
                break;
            case 59: /* ; */
                ratio = 5 / 18f;
                break;
            case 33: /* ! */
                ratio = -3 / 18f;
                break;
            default:
                // accepts admits only the four handled names, so this is reached only when parse
                // is called for some other command.
                throw new IllegalArgumentException("Specified symbol space is not maintained.");
        }

        position.xPos += ratio * settings.getFontSize();
        // Moves index from the backslash to the command's second character, the last one consumed.
        this.index = ++index;
        return Collections.singletonList(new SpaceNode(null));
    }
}
