/*
 * Resolves the label named in the single brace argument of \ref or \eqref through
 * document.getLabels() and writes the result back through the main parser; \eqref wraps it in
 * parentheses. Unresolved labels print as ?? with the document index set to 1 for that output. The
 * text after the argument becomes the next input.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.List;
import java.util.Map;

/**
 * Parses cross-reference commands "\ref" and "\eqref".
 */
public class ReferenceCommand extends TokenParser {

    /**
     * The array of cross-reference command strings.
     */
     private static final String[] REF_COMMANDS = new String[] {"\\ref", "\\eqref"};

    /**
     * Initializes a new instance of the ReferenceCommand class.
     *
     * @param context The current document context which holds the rendering settings.
     * @param parser The document parser.
     */
    public ReferenceCommand(DocumentContext context, Document2 parser) {
        super(context, parser);
    }

    @Override
    public boolean canParse(String text) {
        return matchPrefix(text) != null;
    }

    @Override
    public SceneNode parse(String text) {
        String prefix = matchPrefix(text);
        text = text.substring(prefix.length());
        String[] remainder = new String[] {text};
        List<String> arguments = parser.splitParts(remainder, TextHelper.Delimiter.BRACES);
        text = remainder[0];
        // Exactly one brace group is accepted; either none or several throws.
        if (arguments.size() != 1) throw new TexException(prefix + ": Invalid reference argument.");

        // Resolve the label
        String result = document.getLabels().resolve(arguments.get(0));
        if (result == null) result = "??";
        // A label that resolves to the literal ?? is treated as broken as well.
        boolean isBroken = result.equals("??");

        // Write the label to the document
        int previousIndex = document.getIndex();
        // The previous index is restored right after parsing, so only the placeholder is written
        // at index 1.
        if (isBroken) document.setIndex(1, true);
        StringBuilder builder = new StringBuilder();
        // For \eqref and a result of 3, the parsed text is (3).
        if (prefix.equals("\\eqref")) builder.append('(');
        builder.append(result);
        if (prefix.equals("\\eqref")) builder.append(')');
        parser.parse(builder.toString());

        if (isBroken) document.setIndex(previousIndex, true);
        // Unlike the commands that call firstParagraph, this one passes the remainder on
        // unchanged.
        setText(text);
        return null;
    }

    private static String matchPrefix(String text) {
        // Leading whitespace is trimmed before the prefix test.
        for (String command : REF_COMMANDS)
            if (text.trim().startsWith(command))
                return command;
        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        for (String command : REF_COMMANDS) {
            tokens.put(command, this);
        }
    }
}
