package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker.FormulaPosition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaParser;

import java.util.List;

/**
 * Command parser for command \mathnormal, \mathrm, \mathit, \mathbf, \mathsf, \mathtt, \mathcal, \mathfrak, \mathbb and its content depends on the command used:
 * \mathnormal - produces text in italics in "Latin Modern Roman" font
 * \mathrm - produces text in non-italics in "Latin Modern Roman" font
 * \mathit - produces text in italics in "Latin Modern Roman" font
 * \mathbf - produces bold text in "Latin Modern Roman" font
 * \mathsf - produces sans serif text in "Computer Modern SansSerif" font
 * \mathtt - produces text in typewriter font
 * \mathcal - produces text in calligraphy font
 * \mathfrak - produces text in fraktur font
 * \mathbb - correponds to chalkboard font
 * Note: if several commands in MathFont match, the last matching one is used
 */
public final class MathFontCommand extends TokenParser {
    /**
     * Enum of available math font commands that specify corresponding font
     */
    private enum MathFont {
        /**
         * Command command and the font it uses
         */
        MathNormal("\\mathnormal", "Latin Modern Roman", 2),//simple MathRm with italic style
        MathRm("\\mathrm", "Latin Modern Roman", 0),
        MathIt("\\mathit", "Latin Modern Roman", 2),
        MathBf("\\mathbf", "Latin Modern Roman", 1),
        MathSf("\\mathsf", "Computer Modern SansSerif", 0),
        MathTt("\\mathtt", "Computer Modern Typewriter", 0),
        MathCal("\\mathcal", "Computer Modern math symbols", 0),
        MathFrac("\\mathfrak", "Eufrak", 0),
        MathBb("\\mathbb", "AMSb", 0);

        /**
         * Returns a copy of all enum elements
         */
        public static MathFont[] all() {
            return MathFont.values().clone();
        }

        /**
         * Convert the name to enum value
         *
         * @param value
         * @return
         */
        public static MathFont fromName(String value) {
            // Looks up by constant name such as "MathRm", not by command text such as "\mathrm".
            // An unknown name throws IllegalArgumentException.
            return Enum.valueOf(MathFont.class, value);
        }

        /**
         * Uses for storing corresponding command, font, font style
         */
        private final String command, fontName;
        private final int style;

        MathFont(String command, String fontName, int style) {
            this.command = command;
            this.fontName = fontName;
            this.style = style;
        }

        private String getCommand() {
            return command;
        }

        private String getFontName() {
            return fontName;
        }

        private int getStyle() {
            return style;
        }
    }

    /**
     * Constructor that stores corresponding formulaMaker instance for further
     * usage during command parsing
     *
     * @param builder
     */
    public MathFontCommand(FormulaMaker builder) {
        super(builder);
    }

    /**
     * Tries to find if command from the expression
     * matches a command from the MathFont
     *
     * @param command Current command from expression to parse
     * @return true if command matches
     */
    @Override
    public boolean accepts(String command) {
        return findFont(command) != null;
    }

    /**
     * Used to find appropriate MathFont for the specified command
     *
     * @param cmd Command to match
     * @return MathFont associated with the command
     */
    private MathFont findFont(String cmd) {
        MathFont font = null;
        // Every constant is tested with startsWith, and a later match overwrites an earlier one,
        // so enum order decides ties. Any command that merely begins with one of these names, such
        // as "\mathbfx", is matched too. Returns null when nothing matches.
        for (MathFont item : MathFont.all()) {
            if (cmd.startsWith(item.getCommand())) {
                font = item;
            }
        }
        return font;
    }

    /**
     * @return False in all cases
     */
    @Override
    public boolean hasContent() {
        return false;
    }

    /**
     * Used for consuming additional LaTeX element, like whitespace or braces, that belongs
     * to the processed command.
     *
     * @param first    Current expression to parse
     * @param position Current drawing position
     * @param offset   Index in source math expression string of processed token
     * @return List containing all graphical elements generated during processing of the requested token
     */
    @Override
    public List<SceneNode> parse(String first, FontSettings2 currSettings, FormulaPosition position, int offset) {
        // Precondition: the text at offset must pass accepts. Otherwise matchedFont is null and
        // the next line throws NullPointerException.
        String command = FormulaParser.readCommandName(first.substring(offset));
        MathFont matchedFont = findFont(command);
        // Skips only the length of the matched enum command, not of the name read from the text.
        // For "\mathbf{x}" at offset 0 this gives startIndex 7, the opening brace.
        int startIndex = offset + matchedFont.getCommand().length(); //length of processed token
        String workspace = first.substring(startIndex);

        StringBuilder output = new StringBuilder();
        int advance = FormulaParser.consumeToken(workspace, output, false);

        String fontName = matchedFont.getFontName();
        int fontStyle = matchedFont.getStyle();

        // Only the font size comes from the surrounding settings; name and style always come from
        // the matched constant.
        FontSettings2 innerSettings = new FontSettings2(fontName, fontStyle, currSettings.getFontSize());
        List<SceneNode> elements = maker.buildElements(output.toString(), innerSettings, position);

        output.delete(0, output.length());
        // Leaves index on the last consumed character rather than one past it; startIndex 7 and
        // advance 3 give 9. BarCommand and SqrtCommand use the same minus-one rule.
        index = startIndex + advance - 1;
        return elements;
    }
}
