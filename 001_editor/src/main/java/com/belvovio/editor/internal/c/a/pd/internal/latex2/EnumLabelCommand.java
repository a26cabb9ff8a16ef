package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.Map;

/**
 * Consumes enumerator commands "\labelenumi", "\labelenumii", "\labelenumiii" and "\labelenumiv".
 */
public class EnumLabelCommand extends TokenParser {

    private static final String[] ENUM_LABEL_COMMANDS = new String[] {"\\labelenumi", "\\labelenumii", "\\labelenumiii", "\\labelenumiv"};

    /**
     * Initializes a new instance of the EnumLabelCommand class.
     *
     * @param context The document parsing context.
     * @param parser The main text parser.
     */
    public EnumLabelCommand(DocumentContext context, Document2 parser){
        super(context, parser);
    }

    @Override
    public SceneNode parse(String text) {
        setText(text.substring(matchExact(text).length()).trim());
        return null;
    }

    @Override
    public final boolean canParse(String text) {
        return matchExact(text) != null;
    }

    private String matchExact(String text) {
        for (String cmd : ENUM_LABEL_COMMANDS)
            if (text.trim().equals(cmd))
                return cmd;
        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        for (String cmd : ENUM_LABEL_COMMANDS)
            tokens.put(cmd, this);
    }
}
