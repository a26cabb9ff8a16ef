package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class StringOperators extends OperatorRegistry
{
    /// <summary>Names of the operators this class supports.</summary>
    public static final KeywordTable keywords = new KeywordTable("length", "get", "put", "copy", "forall");

    @Override
    public boolean supportsOperator(String name, OperandStack operands)
    {
        // Case numbers are positions in keywords. length and copy need a PsDictionary; get and
        // forall pass 1; put passes 2. Names outside the table return false.
        switch (keywords.indexOf(name))
        {
            case 0:
            case 3:
                return operands.hasTopType(PsDictionary.class);
            case 1:
            case 4:
                return operands.hasTypeAt(PsDictionary.class, 1);
            case 2:
                return operands.hasTypeAt(PsDictionary.class, 2);
            default:
                return false;
        }
    }
}
