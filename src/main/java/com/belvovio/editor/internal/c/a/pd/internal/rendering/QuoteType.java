/*
 * Declares the four quote kinds as byte constants 0 to 3, and registers each one by name and value
 * with the enum base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.QuoteType")
@ApiType
public final class QuoteType extends EnumBase
{
    static { register(new EnumRegistration(QuoteType.class, Byte.class) {{ add("OpenQuote", (long)0); add("CloseQuote", (long)1); add("NoOpenQuote", (long)2); add("NoCloseQuote", (long)3); }}); }
    private QuoteType() { }

    /**
     * Open kinds are even and close kinds are odd, so each close value is its open counterpart
     * plus one.
     */
    public static final byte openQuote = 0;
    public static final byte closeQuote = 1;
    public static final byte noOpenQuote = 2;
    public static final byte noCloseQuote = 3;
}
