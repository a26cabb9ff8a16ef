/*
 * Handles accent commands by matching the command name exactly against a fixed table and treating
 * the following brace group as the base. The base is laid out through the maker, and the accent is
 * built as a separate glyph positioned above it. The accent node is appended after the base nodes.
 * accepts and parse share findAccent to recognise commands. parse also advances position.xPos and
 * sets lastIndex so the caller resumes after the consumed group.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GlyphMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;

import java.util.LinkedList;
import java.util.List;

/**
 * Parses accents, like \hat, \bar, \tilde etc.
 */
public final class AccentElement extends TokenParser {

    /**
     * Reference glyph whose height stands for the normal letter height; the accent is raised only
     * by how far the base rises above it.
     */
    private static final String VARIABLE = "x";

    /**
     * Each row pairs a command name with the text drawn as its accent; findAccent compares the
     * first entry exactly, so the name must have no trailing characters.
     */
    private static final String[][] ACCENTS = {
            {"\\hat", "\u02c6"},
            {"\\check", "\u02c7"},
            {"\\breve", "\u02d8"},
            {"\\acute", "\u02ca"},
            {"\\grave", "\u02cb"},
            {"\\tilde", "\u02dc"},
            {"\\bar", "\u02c9"},
            {"\\vec", " \u20d7"},
            {"\\dot", "\u02d9"},
            {"\\ddot", "\u02d9\u02d9"},
            {"\\widetilde", "\u2053"}};

    /**
     * Created once per instance and used to build both the accent glyph and the reference glyph.
     */
    private ElementFactory mathFont;

    public AccentElement(FormulaMaker maker) {
        super(maker);
        mathFont = ElementFactoryBuilder.getInstance().build();
    }

    @Override
    public boolean accepts(String text) {
        return findAccent(text) != null;
    }

    @Override
    public List<SceneNode> parse(String text, FontSettings2 fontSettings, FormulaMaker.FormulaPosition position, int index) {
        // parse the accent command
        String[] command = findAccent(FormulaParser.readCommandName(text.substring(index)));
        // commandEnd is the index just past the command name, e.g. index 3 with "\hat" gives 7.
        int commandEnd = index + command[0].length();
        String postCommand = text.substring(commandEnd);
        StringBuilder groupString = new StringBuilder();
        // Reads the brace-delimited group after the command into groupString and returns how many
        // characters it spans.
        int groupLength = FormulaParser.parseGroup(postCommand, groupString, false, TextHelper.Delimiter.BRACES);
        String base = groupString.toString();
        groupString.delete(0, groupString.length());
        // build the base glyph
        List<SceneNode> baseGlyphs = maker.buildElements(base, fontSettings, new FormulaMaker.FormulaPosition(position));
        // build the accent glyph
        Glyph2 accent = mathFont.createTextRunWithMode(
                command[1], maker.getCurrentColor(), position.xPos, position.yPos, maker.getMathFont(),
                0, fontSettings.getFontSize(), TextHelper.Direction2.Screen);
        // build a variable to use as a baseline for measuring the descent
        Glyph2 var = mathFont.createTextRunWithMode(
                VARIABLE,
                maker.getCurrentColor(), position.xPos, position.yPos,
                fontSettings.getFontName(), 2,
                fontSettings.getFontSize(), TextHelper.Direction2.Screen);
        // offset the accents
        SceneNode accentedOTFChild = layoutAccent(baseGlyphs, accent, var, fontSettings, position.yPos);
        // append the accent node to a copy of the base elements
        List<SceneNode> result = new LinkedList<SceneNode>(baseGlyphs);
        // The accent node comes after the base nodes, so it is drawn on top of them.
        result.add(FormulaNodeFactory.toNode(accentedOTFChild));
        // The cursor moves to the right edge of the base only, so the accent adds no width of its
        // own.
        position.xPos = TextHelper.measure(baseGlyphs, TextHelper.Measure.Right);
        // Subtracting one makes lastIndex the last character of the group rather than the one
        // after it; e.g. commandEnd 7 and a three-character group "{a}" give 9.
        lastIndex = commandEnd + (groupLength - 1);

        return result;
    }

    private String[] findAccent(String command) {
        for (String[] accent : ACCENTS) {
            if (accent[0].equals(command)) {
                // Returns a copy, so a caller changing the array cannot alter the shared table.
                return (String[]) accent.clone();
            }
        }
        // Null means the text is not an accent command, which accepts turns into false.
        return null;
    }

    @Override
    public boolean hasContent() {
        return true;
    }

    /**
     * True only for text of exactly one character that is a letter; only such bases get the italic
     * correction.
     */
    private static boolean isSingleLetter(Glyph2 glyph) {
        String text = glyph.getText();
        if (text.length() != 1) {
            return false;
        }
        if (Character.isLetter(text.charAt(0))) {
            return true;
        }
        return false;
    }

    /**
     * Requires the base to be exactly one node of class FormulaGroup (subclasses do not match)
     * with a single child; otherwise null, and the height comes from measured bounds.
     */
    private static Glyph2 getAccentedBase(List<SceneNode> baseGlyphs) {
        if (baseGlyphs.size() != 1 || baseGlyphs.get(0).getClass() != FormulaMaker.FormulaGroup.class) {
            return null;
        }
        FormulaMaker.FormulaGroup otf = (FormulaMaker.FormulaGroup) baseGlyphs.get(0);
        if (otf.childCount() != 1) {
            return null;
        }
        return (Glyph2) otf.getChild(0);
    }

    /**
     * Lays out an accent.
     * Returns the accent glyph with the offsets applied.
     */
    private static SceneNode layoutAccent(List<SceneNode> baseGlyphs, Glyph2 accent, Glyph2 var, FontSettings2 fontSettings, float yPosition) {
        // Only the first character is measured, so a two-character accent text uses its first
        // character's metrics.
        GlyphMetrics accentGlyph = LatexFonts.getGlyphMetrics(accent.getText().charAt(0), accent.getFont());
        GlyphMetrics offsetVar = LatexFonts.getGlyphMetrics(var.getText().charAt(0), var.getFont());

        Glyph2 accentedBase = getAccentedBase(baseGlyphs);
        boolean isLetter = accentedBase != null && isSingleLetter(accentedBase);
        // raise the accent by the amount the base is higher than the x glyph
        float baseJump = Math.max((isLetter
                ? LatexFonts.getGlyphMetrics(accentedBase.getText().charAt(0), accentedBase.getFont()).getHeight()
                : yPosition - TextHelper.measure(baseGlyphs, TextHelper.Measure.Up)) - offsetVar.getHeight(), 0.0F);
        TextHelper.translateY(accent, -baseJump);
        // horizontal offset
        float hBaseJump = (TextHelper.getWidth(baseGlyphs.get(0)) - accentGlyph.getWidth()) / 2.0F;
        // apply a tangens function to compensate for italics
        if (isLetter) {
            // Shifts the accent right along a 13-degree slant; e.g. accent height 5 plus a raise
            // of 3 gives 8 × tan 13° ≈ 1.85.
            hBaseJump += (float) ((accentGlyph.getHeight() + baseJump)
                    * Math.tan(TextHelper.degreesToRadians(13)));
        }
        TextHelper.shiftRight(accent, hBaseJump);
        return accent;
    }

}
