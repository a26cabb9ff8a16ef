/*
 * Gives five hash algorithms used for digital signatures int codes from 0 to 4. Each code is
 * registered with EnumBase under a display name in a static initializer, which runs when the class
 * is initialized. The private constructor means the class is used only through its constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Represent standard names of hash algorithms for creation of a digital signature.
/// </summary>

@ApiClass
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.PdfDigitalSignatureHashAlgorithmCore")
public final class PdfDigitalSignatureHashAlgorithm extends EnumBase {
    public static final int SHA1 = 0;
    public static final int SHA256 = 1;
    public static final int SHA384 = 2;
    public static final int SHA512 = 3;
    public static final int MD5 = 4;

    static {
        // Each addValue pairs a name with the same number as its constant, for example Sha512 with
        // 3. A new constant needs a matching addValue with the same number.
        EnumBase.register(new EnumBase.EnumRegistration(PdfDigitalSignatureHashAlgorithm.class, Integer.class) {{
            addValue("Sha1", 0L);
            addValue("Sha256", 1L);
            addValue("Sha384", 2L);
            addValue("Sha512", 3L);
            addValue("Md5", 4L);
        }});
    }

    private PdfDigitalSignatureHashAlgorithm() {
    }
}
