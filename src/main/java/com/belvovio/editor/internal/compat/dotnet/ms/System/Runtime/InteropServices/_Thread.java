/*
 * Declares the four dispatch calls with native pointers typed as IntPtr and unsigned counts and
 * ids widened to long.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Runtime.InteropServices;

import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 * System.Runtime.InteropServices._Thread: the COM dispatch members a managed Thread exposes.
 */
public interface _Thread {

    void getIDsOfNames(Guid2[] riid, IntPtr rgszNames, long cNames, long lcid, IntPtr rgDispId);

    void getTypeInfo(long iTInfo, long lcid, IntPtr ppTInfo);

    /**
     * pctinfo is an array rather than a long, so a count can be written back through it.
     */
    void getTypeInfoCount(long[] pctinfo);

    void invoke(long dispIdMember, Guid2[] riid, long lcid, short wFlags, IntPtr pDispParams,
                IntPtr pVarResult, IntPtr pExcepInfo, IntPtr puArgErr);
}
