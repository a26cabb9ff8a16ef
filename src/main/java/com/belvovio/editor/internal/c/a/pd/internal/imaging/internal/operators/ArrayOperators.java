package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class ArrayOperators extends OperatorRegistry {

    /// <summary>Names of the array operators this class supports.</summary>
    public static final KeywordTable keywords = new KeywordTable("length", "get", "put", "getinterval", "putinterval", "copy", "forall");



    @Override
    public boolean supportsOperator(String name, OperandStack operands) {
        // Case numbers are positions in keywords, so reordering the table changes which check
        // applies. length, putinterval and copy need an array; get and forall pass 1; put and
        // getinterval pass 2.
        switch (keywords.indexOf(name)) {
            case 0:
            case 4:
            case 5:
                return operands.hasTopType(PsArray.class);
            case 1:
            case 6:
                return operands.hasTypeAt(PsArray.class, 1);
            case 2:
            case 3:
                return operands.hasTypeAt(PsArray.class, 2);
            default:
                return false;
        }
    }
}
