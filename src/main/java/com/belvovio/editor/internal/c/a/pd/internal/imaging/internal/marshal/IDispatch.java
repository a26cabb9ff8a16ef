/*
 * Declares a four-method dispatch contract, marked ClsCompliant(false), in which identifiers,
 * locale ids and flags travel as longs and shorts, outputs travel through Int64Holder slots, and
 * GUID array arguments are marked In.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;

@ClsCompliant(false)
public interface IDispatch {
    public void getIDsOfNames(
            @In Guid2[] riid,
            Int64Holder rgszNames,
            long cNames,
            long lcid,
            Int64Holder rgDispId
    );

    public void getTypeInfo(
            long iTInfo,
            long lcid,
            Int64Holder ppTInfo
    );

    /**
     * Unlike the other methods, this one takes its output slot as a long array rather than an
     * Int64Holder.
     */
    public void getTypeInfoCount(
            long pctinfo[]
    );

    public void invoke(
            long dispIdMember,
            @In Guid2[] riid,
            long lcid,
            short wFlags,
            Int64Holder pDispParams,
            Int64Holder pVarResult,
            Int64Holder pExcepInfo,
            Int64Holder puArgErr
    );
}
