package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;

/**
 * Picks the tokens a TokenIterator skips.
 */
interface TokenFilter
{
    /**
     * @return true when the token is to be skipped
     */
    boolean accept(TreeNode token);

    /**
     * A filter that skips the tokens of the given types (TreeNode.getType()).
     */
    static TokenFilter of(final int... types)
    {
        return new TokenFilter()
        {
            @Override
            public boolean accept(TreeNode token)
            {
                int type = token.getType();
                for (int t : types)
                {
                    if (t == type)
                    {
                        return true;
                    }
                }
                return false;
            }
        };
    }
}
