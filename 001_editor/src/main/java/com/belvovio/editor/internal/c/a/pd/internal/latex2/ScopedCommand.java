/*
 * Handles accent commands listed in DocumentContext.Accent by registering a NodeListener on the
 * document instead of building nodes itself. The listener's handleNode applies the accent to the
 * node it receives and wraps the result with FormulaNodeFactory. parse hands the text after the
 * accent symbol back as the remaining text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.ListNodeHandler;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;

/**
 * Applies an accent command to the nodes that are added to the document after it.
 */
public final class ScopedCommand extends TokenParser
{
    public ScopedCommand(DocumentContext documentContext, Document2 document2D)
    {
        super(documentContext, document2D);
    }


    @Override
    public SceneNode parse(String token)
    {
        DocumentContext.Accent entry = findEntry(token);
        document.addListener(new NodeListener(this, ListNodeHandler.ReactionType.ReactOnNodeAdding, entry));

        setText(TextHelper.firstParagraph(token.substring(entry.getSymbol().length())));

        return null;
    }

    @Override
    public boolean canParse(String token)
    {
        return findEntry(token) != null;
    }

    /**
     * Returns the first accent, in the order of Accent.all(), whose symbol is a prefix of the
     * token. An accent that needs a base matches only when its symbol is the whole token or is
     * followed by a space, an opening brace or a digit, so a longer command that merely starts
     * with the symbol is not taken.
     */
    private DocumentContext.Accent findEntry(String startToken)
    {
        for (DocumentContext.Accent item : DocumentContext.Accent.all())
        {
            if (startToken.startsWith(item.getSymbol()))
            {
                if (!item.isNeedsBase() || startToken.length() <= item.getSymbol().length())
                {
                    return item;
                }

                // This reads the character right after the symbol; the length check above makes
                // sure that index lies inside the token.
                char ch = startToken.charAt(item.getSymbol().length());

                if (ch == ' ' || ch == '{' || Character.isDigit(ch))
                {
                    return item;
                }
            }

        }

        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> tokenParsers)
    {
        for (DocumentContext.Accent t : DocumentContext.Accent.all())
        {
            // Every accent symbol is registered to this same instance.
            tokenParsers.put(t.getSymbol(), this);
        }
    }

    public static final class NodeListener extends ListNodeHandler
    {
        /**
         * The accent found when the command was parsed, applied to each node this listener
         * handles.
         */
        private final DocumentContext.Accent entry;
        private final ScopedCommand owner;

        public NodeListener(ScopedCommand scopedCommand, ReactionType reactionType, DocumentContext.Accent entry)
        {
            super(reactionType);
            this.entry = entry;
            owner = scopedCommand;
        }

        @Override
        public SceneNode handleNode(SceneNode item)
        {
            SceneNode node = item;
            node = owner.document.applyAccent(entry, node);
            // The listener sets itself enabled again after each node it handles.
            setEnabled(true);
            return FormulaNodeFactory.toNode(node);
        }

        @Override
        public SceneNode handleNodeAt(SceneNode item, int n)
        {
            // Insertion at a position is not handled and returns null.
            return null;
        }

    }
}
