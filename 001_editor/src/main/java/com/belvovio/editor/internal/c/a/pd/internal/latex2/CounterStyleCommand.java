package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.Map;

/**
 * Consumes arabic, alph, Alph, roman and Roman commands along with their arguments.
 */
public final class CounterStyleCommand extends TokenParser {

    private final static String[] NUMBERING_COMMANDS = new String[] {"\\arabic", "\\alph", "\\Alph", "\\roman", "\\Roman"};

    /**
     * Initializes a new instance of the CounterStyleCommand class.
     *
     * @param context The document parsing context.
     * @param parser The main text parser.
     */
    public CounterStyleCommand(DocumentContext context, Document2 parser) {
        super(context, parser);
    }

    /**
     * Creates a scene node based on the current token.
     *
     * @param text The text containing the token of interest.
     * @return The created scene node, if any.
     */
    @Override
    public SceneNode parse(String text) {
        StringBuilder equation = new StringBuilder();
        int consumedCharsNum = FormulaParser.consumeCommand(text, FormulaParser.ParseMode.Simple, equation);
        setText(text.substring(consumedCharsNum));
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

    private String matchPrefix(String text) {
        for (String cmd : NUMBERING_COMMANDS)
            if (text.startsWith(cmd))
                return cmd;
        return null;
    }

    /**
     * Registers the tokens supported by this parser.
     *
     * @param tokens The map to add tokens to.
     */
    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        for (String cmd : NUMBERING_COMMANDS)
            tokens.put(cmd, this);
    }
}
