/*
 * Claims the string and name forms of the listed operators. supportsOperator looks the name up in
 * the keyword table and then tests for a PsString or PsName at an operand position fixed for that
 * name. Names missing from the table are refused.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class TokenOperators extends OperatorRegistry
{

    /// <summary>Names of the string and name operators this class supports.</summary>
    public static final KeywordTable keywords = new KeywordTable("length", "get", "put", "getinterval", "putinterval", "copy", "forall", "token");

    @Override
    public boolean supportsOperator(String name, OperandStack operands)
    {
        // The index is the name's position in keywords, so reordering that list changes which
        // position is tested. For example, "get" is index 1 and tests position 1, "put" is index 2
        // and tests position 2, and "token" is index 7 and tests position 0.
        switch (keywords.indexOf(name))
        {
            case 0:
            case 4:
            case 5:
            case 7:
                return operands.matchesTypesAt(PsString.class, PsName.class, 0);
            case 1:
            case 6:
                return operands.matchesTypesAt(PsString.class, PsName.class, 1);
            case 2:
            case 3:
                return operands.matchesTypesAt(PsString.class, PsName.class, 2);
            default:
                return false;
        }
    }
}
