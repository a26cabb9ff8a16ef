/*
 * Renders theorem environments. A \begin{theorem} token numbers the theorem from the document's
 * theorem counter and starts a new paragraph. That paragraph holds a bold "Theorem N " heading, an
 * optional bracketed title in parentheses, and an emphasised, indented body. An \end{theorem}
 * token starts a new paragraph, removes that indent and adds vertical space of one base skip, so
 * the two tokens must come in pairs for the indent to stay balanced. Text after the arguments is
 * returned through setText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.List;
import java.util.Map;

public class TheoremParser extends TokenParser {

    private static final String[] environmentNames = { "\\begin{theorem}", "\\end{theorem}" };

    public TheoremParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    public static String findEnvironment(String token) {
        for (String s : environmentNames)
            if (StringUtil.startsWith(token, s))
                return s;
        return null;
    }

    @Override
    public boolean canParse(String token) {
        return findEnvironment(token) != null;
    }

    @Override
    public SceneNode parse(String token) {
        String environment = findEnvironment(token);

        String argument;
        if (environment.startsWith("\\begin"))
            argument = token.substring("\\begin".length());
        else
            argument = token.substring("\\end".length());

        String[] remainder = new String[] { argument };
        List<String> contentParts = parser.splitParts(remainder, TextHelper.Delimiter.BRACES);
        argument = remainder[0];
        // Exactly one braced argument, such as {theorem}, is required after \begin or \end; zero
        // or several raise a TexException.
        if (contentParts.size() != 1)
            throw new TexException(environment + ": Invalid environment argument.");

        String content = contentParts.get(0);

        if (environment.startsWith("\\begin")) {
            remainder[0] = argument;
            // An optional bracketed argument after it becomes the title, shown as "(title) " after
            // the number.
            List<String> parameterParts = parser.splitParts(remainder, TextHelper.Delimiter.BRACKETS);
            argument = remainder[0];

            document.newParagraph();
            document.resetLineSpacing();

            // set indent and get a new line
            document.setIndent(document.getIndent() + 1);

            parser.trimText("\\noindent");
            parser.trimText("\\bfseries");                  
            parser.trimText("Theorem " + nextTheoremNumber() + " ");

            if (parameterParts.size() > 0) {
                parser.trimText("(");
                parser.setFilters(parameterParts);
                parser.trimText(") ");
            }

            // Indent goes down and straight back up, so after the heading the body stays one level
            // deeper than before the environment, and \end takes that level off.
            document.setIndent(document.getIndent() - 1);

            // set indent and emphasised text mode
            document.setIndent(document.getIndent() + 1);
            parser.trimText("\\em");
        }
        else {
            document.newParagraph();
            document.resetLineSpacing();

            // carriage return on ending
            document.setIndent(document.getIndent() - 1);
            parser.trimText("\\vspace{" + document.getBaseSkip() + "pt}");
        }

        setText(StringUtil.trim(argument));

        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> map) {
        for (String s : environmentNames)
            map.put(s, this);
    }

    /**
     * Increments the stored theorem counter and returns the new value. A stored 2 yields 3, while
     * a missing or unparsable value restarts at 1.
     */
    private int nextTheoremNumber() {
        int theoremNumber;
        try {
            theoremNumber = Int32Helper.parse(document.getCounters().get("theorem")) + 1;
        }
        catch (RuntimeException e) {
            theoremNumber = 1;
        }
        document.getCounters().set("theorem", theoremNumber);
        return theoremNumber;
    }
}
