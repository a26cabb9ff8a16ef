/*
 * Lays out a large operator (integral, sum, product or lim) with its optional subscript and
 * superscript as scene nodes. The parse method reads the command name, draws the operator glyph,
 * then makes at most two passes over the rest of the string, each reading one '_' or '^' script
 * through the formula maker and placing it. In display mode, non-integral operators get an
 * enlarged glyph with scripts centred below and above it; integrals always keep their scripts at
 * the right side. The consumed index and the new pen position are written back for the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Handler for the following LaTeX instructions:
 * \int, \iint, \oint, \sum, \prod and limit \lim
 */
public final class LargeOperatorConverter extends TokenParser {
    private static final String FONT_NAME = "Times New Roman";

    /**
     * Built once in the constructor and used for every operator glyph this converter creates.
     */
    private ElementFactory symbolFactory;

    /**
     * LaTeX and Unicode mappings
     */
    private static final String[][] SYMBOL_TABLE = {
            { "\\int", "\u222B" },
            { "\\iint", "\u222C" },
            { "\\iiint", "\u222D" },
            { "\\oint", "\u222E" },
            { "\\oiint", "\u222F" },
            { "\\varint", "\u222B" },
            { "\\varoint", "\u222E" },
            { "\\sum", "\u2211" },
            { "\\prod", "\u220F" },
            { "\\lim", "lim"}
    };

    public LargeOperatorConverter(FormulaMaker formulaMaker) {
        super(formulaMaker);
        symbolFactory = ElementFactoryBuilder.getInstance().build();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasContent() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accepts(String name) {
        // Requires an exact match with a table key, while buildSymbolGlyphs matches by prefix.
        for (String[] mapping : SYMBOL_TABLE) {
            if (name.equals(mapping[0])) {
                return true;
            }
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<SceneNode> parse(String str, FontSettings2 settings, FormulaMaker.FormulaPosition position, int index) {
        // Token name
        String name = FormulaParser.readCommandName(str.substring(index));

        // Check for integrals
        boolean isIntegral = (name.indexOf("int") >= 0);

        float size;
        // Display mode only changes layout for non-integrals (sum, product, lim); isIntegral is
        // true for any name containing "int", so \oint and \varoint count as integrals too.
        boolean displayShortcut = maker.getDisplayMode() && !isIntegral;
        if (displayShortcut) {
            // For example, a 12pt \sum in display mode is drawn at 15pt.
            size = settings.getFontSize() + 3.0f; // increase glyph
        }
        else {
            size = settings.getFontSize();
        }

        // Move the string past the position of symbol
        index += name.length();
        str = str.substring(index);

        List<SceneNode> list = buildSymbolGlyphs(position.xPos, position.yPos, size, name);
        // The glyph width is later used to place scripts, and the right edge is widened by any
        // script that reaches further right.
        float advance = TextHelper.getWidth(list);
        float maxX = TextHelper.measure(list, TextHelper.Measure.Right);
        List<SceneNode> nodes = new LinkedList<SceneNode>();
        nodes.addAll(list);

        // Keeps the base font size until a script is read, when shiftBaseline replaces it.
        float scriptSize = settings.getFontSize();
        boolean hasSubscript = false, hasSuperscript = false;
        // Two passes allow one subscript and one superscript in either order, such as \sum_{i}^{n}
        // or \sum^{n}_{i}.
        for (int parseStep = 0; parseStep < 2; ++parseStep) {
            int j = 0;
            for (; j < str.length(); ++j) {
                char ch = str.charAt(j);

                if (ch == ' ') {
                    // Find first char without space
                    index++;
                }
                else {
                    break;
                }
            }

            // Only spaces remain, so there is no script to read in this pass.
            if (j == str.length()) {
                // nothing but spaces left
                continue;
            }

            // Move the string past the spaces
            str = str.substring(j);
            char ch = str.charAt(0);
            // A following command ends script reading, so the remaining text is left for other
            // parsers.
            if (ch == '\\') {
                break;
            }

            float localX = 0, localY = position.yPos;
            boolean readSubscript = false;
            if (!hasSubscript && ch == '_') {
                hasSubscript = true;
                if (displayShortcut) {
                    // centered on the operator
                    localX = position.xPos + (advance / 2f);
                }
                else {
                    // Above 17pt the integral subscript moves one extra unit left: at 20pt deltaX
                    // is 3, signum 1, and the shift is 2; at 12pt the shift is 1.
                    float deltaX = Math.max(0f, settings.getFontSize() - 17f);
                    localX = position.xPos + advance - (isIntegral ? (1f + Math.signum(deltaX)) : 0f);
                }
                scriptSize = ScriptFormula.shiftBaseline(settings.getFontSize(), maker.getScale());
                // The subscript drops by half its size; integrals raise it again by 1.5.
                localY += (scriptSize / 2f) - (isIntegral ? 1.5f : 0);

                readSubscript = true;
            }
            else if (!hasSuperscript && ch == '^') {
                hasSuperscript = true;
                // Clearing hasSubscript makes the display-mode placement below take the
                // superscript branch for this script.
                hasSubscript = false;
                if (displayShortcut) {
                    localX = position.xPos + (advance / 2f);
                }
                else {
                    float deltaX = Math.max(0f, settings.getFontSize() - 17f);
                    localX = position.xPos + advance - (isIntegral ? Math.signum(deltaX) : 0f);
                    if ("\\iint".equals(name) && !isIntegralCommand(name)) {
                        localX += advance / 4f; // shift symbol inside
                    }
                }

                float deltaY = Math.max(0f, settings.getFontSize() - 12f);
                // At 12pt an integral superscript rises by 6 + 0 + 0.5 = 6.5; at 14pt deltaY is 2,
                // so it rises by 7 + 2 + 0.5 = 9.5.
                localY -= (settings.getFontSize() / 2f) + ((isIntegral ? (2 * Math.signum(deltaY)) : 0f) + 0.5f);
                scriptSize = ScriptFormula.shiftBaseline(settings.getFontSize(), maker.getScale());
                readSubscript = true;
            }

            if (readSubscript) {
                // read index or exponent
                StringBuilder sbuf = new StringBuilder();
                int indexDelta = FormulaParser.consumeNextItem(str.substring(1), sbuf, false);
                String subStr = sbuf.toString();
                sbuf.delete(0, sbuf.length());
                // The returned length plus one for the marker character moves both index and str
                // past the whole script.
                index += indexDelta + 1; // +1 for '_' or '^'
                str = str.substring(indexDelta + 1);

                // The script keeps the base font name and style and only takes the reduced size.
                FontSettings2 subSettings = new FontSettings2(settings.getFontName(), settings.getFontStyle(), scriptSize);
                List<SceneNode> subList = maker.buildElements(
                                                          subStr,
                                                          subSettings,
                                                          new FormulaMaker.FormulaPosition(localX, localY),
                                                          false);

                if (displayShortcut) {
                    float indexWidth = TextHelper.getWidth(subList);
                    float indexHeight = TextHelper.getHeight(subList, true);
                    // move x to center
                    TextHelper.translateXAll(subList, -indexWidth / 2f);
                    if (hasSubscript) {
                        float baseline = TextHelper.measure(list, TextHelper.Measure.Down);
                        float subBaseline = TextHelper.measure(subList, TextHelper.Measure.Down);
                        float dy = baseline - subBaseline;
                        // The bottom edges are lined up first, then the subscript moves down by
                        // its own height plus a gap of 15/scriptSize.
                        TextHelper.translateYAll(subList, dy + indexHeight + (15f / scriptSize));

                    }
                    else if (hasSuperscript) {
                        float baseline = TextHelper.measure(list, TextHelper.Measure.Up);
                        float subBaseline = TextHelper.measure(subList, TextHelper.Measure.Down);
                        // The superscript's bottom is placed at the operator's top, raised by its
                        // logical height, then lowered by 5/scriptSize.
                        float dy = baseline - subBaseline + TextHelper.getLogicalHeight(subList, false);
                        TextHelper.translateYAll(subList, dy - (5f / scriptSize));
                    }
                }

                float x = TextHelper.measure(subList, TextHelper.Measure.Right);
                if (x > maxX) {
                    maxX = x;
                }

                nodes.addAll(subList);
            }
        }

        // Leaves index on the last consumed character instead of one past it.
        --index;
        this.index = index;
        // The next element starts 3 units right of the furthest right edge of the operator or its
        // scripts.
        position.xPos = maxX + 3f;
        return nodes;
    }

    private static boolean isIntegralCommand(String name) {
        return "\\int".equals(name) || "\\varint".equals(name);
    }

    private List<SceneNode> buildSymbolGlyphs(float x, float y, float size, String name) {
        for (String[] map : SYMBOL_TABLE) {
            // The first table key that is a prefix of the name wins; an unmatched name yields an
            // empty list.
            if (name.startsWith(map[0])) {
                SceneNode node = FormulaNodeFactory.toNode(symbolFactory.createTextRunWithMode(map[1], maker.getCurrentColor(),
                                                x, y, maker.getMathFont(), 0, size, TextHelper.Direction2.Screen));
                return new ArrayList<SceneNode>(Arrays.asList(node));
            }
        }

        return new ArrayList<SceneNode>();
    }

    /**
     * Reverse lookup from glyph to LaTeX pair, returning a copy so the table cannot be changed;
     * \int and \varint share a glyph, so that glyph gives the \int entry, and an unknown glyph
     * gives null.
     */
    public static String[] findSymbolByUnicode(String unicodeSymbol) {
        for (String[] symbol : SYMBOL_TABLE) {
            if (unicodeSymbol.equals(symbol[1])) {
                return symbol.clone();
            }
        }

        return null;
    }
}
