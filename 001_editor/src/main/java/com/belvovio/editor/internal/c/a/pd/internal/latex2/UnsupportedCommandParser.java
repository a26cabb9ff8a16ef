/*
 * Fallback for command tokens. It reports an error with code 99 naming the command through
 * setStyle. It then returns the command's argument as text so parsing can go on, or an empty
 * string in a silent document.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.tex.parser.ErrorInfo;

public class UnsupportedCommandParser extends TokenParser {

    public UnsupportedCommandParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    @Override
    public SceneNode parse(String tex) {
        String commandName = null;
        String argument = null;
        
        // In a locked context the token is not split, so the reported name and the returned text
        // are both null.
        if (!parser.isLocked()) {
            final String[] pCommandName = new String[] { commandName };
            final String[] pArgument = new String[] { argument };
            
            FormulaParser.splitToken(tex, pCommandName, pArgument);
            
            commandName = pCommandName[0];
            argument = pArgument[0];
        }

        parser.setStyle(new ErrorInfo(99, "Specified command hasn't maintained yet" + ": " + commandName));
        // a silent document drops the rest of the unsupported command
        if (document.isSilent())
            argument = "";

        setText(argument);

        return null;
    }

    @Override
    public final boolean canParse(String token) {
        // Any command token is accepted.
        return TextHelper.isCommand(token);
    }
}
