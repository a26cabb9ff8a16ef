package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Map;

/**
 * The parser that outputs the TeX and LaTeX logos by placing their letters
 * in a picture.
 */
public class TexLogoCommand extends TokenParser {

    private final static String[] TEX_COMMANDS = new String[] {"\\TeX", "\\LaTeX"};

    /**
     * Initializes a new instance of the TexLogoCommand class.
     *
     * @param context The document parsing context.
     * @param parser The main text parser.
     */
    public TexLogoCommand(DocumentContext context, Document2 parser) {
        super(context, parser);
    }

    private static String matchPrefix(String text) {
        for (String cmd : TEX_COMMANDS)
            if (text.startsWith(cmd))
                return cmd;
        return null;
    }

    /**
     * Returns a value indicating whether the current token parser can handle the specified text.
     *
     * @param text The text.
     * @return A value indicating whether the current token parser can handle the specified text.
     */
    @Override
    public boolean canParse(String text) {
        return matchPrefix(text) != null;
    }

    /**
     * Creates a scene node based on the current token.
     *
     * @param text The text containing the token of interest.
     * @return The created scene node, if any.
     */
    @Override
    public SceneNode parse(String text) {
        String cmd = matchPrefix(text);
        document.setInPicture(true);
        parser.parse("\\begin{picture}(0,0)");
        float x = 0.0F, y = 0.0F;

        if (cmd.equals("\\LaTeX")) {
            // L
            parser.parse(StringUtil.format("\\put({0},{1}){{L}}", new Object[] {x, 0.0F}));
            float oldFontSize = document.getFontSize();
            document.setFontSize(oldFontSize - 3.0F, true);
            x += 2.0F * oldFontSize / 10.0F;
            y = 1.8F * oldFontSize / 10.0F;

            // A
            parser.parse(StringUtil.format("\\put({0},{1}){{A}}", new Object[] {x, y}));
            document.setFontSize(oldFontSize, true);
            x += 4.0F * document.getFontSize() / 10.0F;
        }

        // T
        parser.parse(StringUtil.format("\\put({0},{1}){{T}}", new Object[] {x, 0.0F}));
        x += 5.6F * document.getFontSize() / 10.0F;
        y = -2.15F * document.getFontSize() / 10.0F;

        // E
        parser.parse(StringUtil.format("\\put({0},{1}){{E}}", new Object[] {x, y}));
        x += 5.6F * document.getFontSize() / 10.0F;

        // X
        parser.parse(StringUtil.format("\\put({0},{1}){{X}}", new Object[] {x, 0.0F}));

        // Keep the total width
        if (document.getFrame().size() > 0)
            document.setSize(new SizeF2(TextHelper.getWidth(document.getFrame()), 0.0F));

        parser.parse("\\end{picture}");
        document.setInPicture(false);

        // Skip to the end of the command
        setText(TextHelper.firstParagraph(text.substring(cmd.length())));
        return null;
    }

    /**
     * Registers the tokens supported by this parser.
     *
     * @param tokens The map to add tokens to.
     */
    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        for (String cmd : TEX_COMMANDS)
            tokens.put(cmd, this);
    }
}
