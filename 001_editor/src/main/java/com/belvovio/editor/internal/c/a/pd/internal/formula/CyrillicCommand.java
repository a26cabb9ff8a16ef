package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.FormulaParser;

import java.util.List;

/**
 * Command parser for command \cyr and \CYR. Used for cyrillic text transliteration
 */
public final class CyrillicCommand extends TokenParser {
    /**
     * Transliteration map between latin symbols and cyrillic
     */
    private static final char cyrillicMap[][] = {
            {'a', 'а'},
            {'A', 'А'},
            {'b', 'б'},
            {'B', 'Б'},
            {'c', 'ц'},
            {'C', 'Ц'},
            {'d', 'д'},
            {'D', 'Д'},
            {'e', 'е'},
            {'E', 'Е'},
            {'f', 'ф'},
            {'F', 'Ф'},
            {'g', 'г'},
            {'G', 'Г'},
            {'h', 'х'},
            {'H', 'Х'},
            {'i', 'и'},
            {'I', 'И'},
            {'j', 'ж'},
            {'J', 'Ж'},
            {'k', 'к'},
            {'K', 'К'},
            {'l', 'л'},
            {'L', 'Л'},
            {'m', 'м'},
            {'M', 'М'},
            {'n', 'н'},
            {'N', 'Н'},
            {'o', 'о'},
            {'O', 'О'},
            {'p', 'п'},
            {'P', 'П'},
            {'q', 'к'},
            {'Q', 'К'},
            {'r', 'р'},
            {'R', 'Р'},
            {'s', 'с'},
            {'S', 'С'},
            {'t', 'т'},
            {'T', 'Т'},
            {'u', 'ю'},
            {'U', 'Ю'},
            {'v', 'в'},
            {'V', 'В'},
            {'w', 'в'},
            {'W', 'В'},
            {'x', 'х'},
            {'X', 'Х'},
            {'y', 'и'},
            {'Y', 'И'},
            {'z', 'з'},
            {'Z', 'З'},
    };


    /**
     * Constructor that stores corresponding formulaMaker instance for further
     * usage during command parsing
     *
     * @param builder FormulaMaker instance
     */
    public CyrillicCommand(FormulaMaker builder) {
        super(builder);
    }

    /**
     * Transliterates the rest of the expression after the command to Cyrillic
     * and builds its elements in "Times New Roman" font.
     *
     * @param first      Current expression to parse
     * @param currSettings
     * @param position
     * @param offset     Next index to process in expression string
     * @return List containing the generated elements
     */
    @Override
    public List<SceneNode> parse(String first, FontSettings2 currSettings, FormulaPosition position, int offset) {
        String command = FormulaParser.readCommandName(first.substring(offset));
        int startIndex = offset + command.length();
        // Everything from the command to the end of the expression is transliterated, not just one
        // braced group. Braces, digits and backslashes pass through, but the letters of any later
        // command are converted too.
        String source = first.substring(startIndex);
        int advance = source.length();
        String workspace = transliterate(source);
        // The font name is always "Times New Roman"; style and size are taken from the current
        // settings.
        final FontSettings2 cyrillicSettings = new FontSettings2("Times New Roman", currSettings.getFontStyle(), currSettings.getFontSize());
        List<SceneNode> elements = null;
        // Unlike the other commands here there is no minus one. index equals first.length(), one
        // past the last character, since the whole remainder was consumed.
        index = startIndex + advance;
        elements = maker.buildElements(workspace, cyrillicSettings, position);
        return elements;
    }

    /**
     * Used to convert latin symbols to their coresponding Cyrillic symbols
     *
     * @param input Input latin text
     * @return Cyrillic representation of the text
     */
    public static String transliterate(String input) {
        StringBuilder cyrillic = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char chr = input.charAt(i);
            boolean charReplaced = false;
            // Linear scan in which the first entry with a matching latin letter wins. The map is
            // many-to-one (q and k both give к, v and w give в, h and x give х, i and y give и),
            // so the result cannot be mapped back. Unmapped characters are copied unchanged, so
            // "Mir 2" becomes "Мир 2".
            for (int j = 0; j < cyrillicMap.length; j++) {
                if (chr == cyrillicMap[j][0]) {
                    cyrillic.append(cyrillicMap[j][1]);
                    charReplaced = true;
                    break;
                }
            }
            if (!charReplaced) {
                cyrillic.append(chr);
            }
        }

        return cyrillic.toString();
    }

    /**
     * Used for checking if the expression token matches accepable commands
     * for the <class>CyrillicCommand</class>
     *
     * @param command Current expression token
     * @return true if the command matches either "\cyr" or "\CYR", false - otherwise
     */
    @Override
    public boolean accepts(String command) {
        return "\\cyr".equals(command) || "\\CYR".equals(command);
    }

    /**
     * @return False in all cases
     */
    @Override
    public boolean hasContent() {
        return false;
    }
}
