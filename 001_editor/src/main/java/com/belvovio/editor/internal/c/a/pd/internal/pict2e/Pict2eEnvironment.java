/*
 * Sets up the pict2e environment. newInstance registers the \Line command handler and then applies
 * options; these switch the document into pict2e mode and, for a DocumentBuilder2, set a style
 * sheet with a fixed page geometry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pict2e;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.environments.EnvironmentHandler;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.LinkedList;
import java.util.List;

public class Pict2eEnvironment extends EnvironmentHandler {

    public Pict2eEnvironment(DocumentContext context, Document2 document) {
        super(context, document, "pict2e");
    }

    @Override
    public EnvironmentHandler newInstance() {
        return newInstance(null);
    }

    @Override
    public EnvironmentHandler newInstance(List<String> scope) {
        registerCommands(new Pict2eLineCommand(parser, document));
        setOptions(scope);
        return this;
    }

    @Override
    public void setOptions(List<String> options) {
        document.setPict2eMode(true);
        LinkedList<String> tokens = new LinkedList<>();
        // The style sheet is always built from this fixed geometry string, whose bracket-delimited
        // arguments are read into tokens.
        String text = "\\usepackage[paperwidth=612pt,paperheight=792pt]{geometry}";
        FormulaParser.readArguments(text, TextHelper.Delimiter.BRACKETS, tokens);
        // Other Document2 implementations get pict2e mode but no style sheet.
        if (document instanceof DocumentBuilder2) {
            ((DocumentBuilder2) document).setStyleSheet(tokens);
        }
    }
}
