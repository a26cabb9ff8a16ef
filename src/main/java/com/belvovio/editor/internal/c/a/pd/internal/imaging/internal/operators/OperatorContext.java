package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Applicability of the file operators: of their names only 'token' is shared (with the string
 * operators), and the file form applies when a file is on top of the stack.
 */
public class OperatorContext extends OperatorRegistry
{
    /// <summary>Names of the file operators that other groups also implement.</summary>
    public static final KeywordTable keywords = new KeywordTable("token");

    @Override
    public boolean supportsOperator(String name, OperandStack operands)
    {
        switch (keywords.indexOf(name))
        {
            case 0:
                return operands.hasTopType(TokenSource.class);
            default:
                return false;
        }
    }
}
