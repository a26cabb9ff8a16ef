package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;

import java.util.Map;

/**
 * Consumes item label commands "\labelitemi", "\labelitemii", "\labelitemiii" and "\labelitemiv".
 */
public final class ItemLabelCommand extends TokenParser {
    
    private static final String[] ITEM_LABEL_COMMANDS = new String[] {"\\labelitemi", "\\labelitemii", "\\labelitemiii", "\\labelitemiv"}; 

    /**
     * Initializes a new instance of the ItemLabelCommand class.
     *
     * @param context The document parsing context.
     * @param parser The main text parser.
     */
    public ItemLabelCommand(DocumentContext context, Document2 parser){
        super(context, parser);
    }

    @Override
    public SceneNode parse(String text) {
        setText(text.substring(matchExact(text).length()).trim());
        return null;
    }

    @Override
    public boolean canParse(String text) {
        return matchExact(text) != null;
    }

    private String matchExact(String text) {
        for (String cmd : ITEM_LABEL_COMMANDS)
            if (text.trim().equals(cmd))
                return cmd;
        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        for (String cmd : ITEM_LABEL_COMMANDS)
            tokens.put(cmd, this);
    }
}
