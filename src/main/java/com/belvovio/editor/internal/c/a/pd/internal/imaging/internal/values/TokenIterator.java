/*
 * Iterates over the children of a TreeNode, skipping those an optional filter accepts. hasNext
 * both finds and advances to the next kept child, storing it as current; next and getCurrent only
 * return that stored child. Each next must therefore follow exactly one hasNext, since a second
 * hasNext moves past a child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;

class TokenIterator implements Iterator2
{
    private TreeNode tokens;
    private int index;
    private final TokenFilter filter;
    private TreeNode current;

    public TokenIterator(TreeNode tokens)
    {
        this(tokens, null);
    }

    /**
     * A null filter keeps every child.
     */
    public TokenIterator(TreeNode tokens, TokenFilter filter)
    {
        this.tokens = tokens;
        this.filter = filter;
    }

    @Override
    public void dispose()
    {
        this.tokens = null;
    }

    @Override
    public boolean hasNext()
    {
        if (this.index >= this.tokens.getChildCount())
        {
            return false;
        }

        while (this.index < this.tokens.getChildCount())
        {
            // The index advances before the filter check, so a child, whether skipped or returned,
            // is not visited again until reset.
            TreeNode token = this.tokens.getChild(this.index++);
            if (filter == null)
            {
                this.current = token;
                return true;
            }
            else
            {
                // A child is kept when accept returns false; accepted children are skipped.
                if (!filter.accept(token))
                {
                    this.current = token;
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void reset()
    {
        // Only the index is rewound; current keeps the last child until the next hasNext.
        this.index = 0;
    }

    public TreeNode getCurrent()
    {
        return this.current;
    }

    @Override
    public void remove() { throw new java.lang.UnsupportedOperationException(); }

    @Override
    public Object next() {

        return getCurrent();
    }
}
