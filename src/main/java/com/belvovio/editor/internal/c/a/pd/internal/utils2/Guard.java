/*
 * Static argument checks that return normally when the condition holds and otherwise throw,
 * passing paramName to the exception. The null check throws ArgumentNullException2, while the
 * positive-number and non-empty-string checks throw InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.utils2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiStatic
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.Utils.Guard")
public class Guard {
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Utils.Guard.ArgumentMoreThenZero(float,string)")
    public static void checkPositive(float arg, String paramName) {
        // Zero fails as well as negatives. NaN passes, because every comparison with NaN,
        // including NaN <= 0, is false.
        if (arg <= 0) {
            throw new InvalidOperationException2(paramName);
        }
    }

    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Utils.Guard.ArgumentNotNull(object,string)")
    public static void checkNotNull(Object arg, String paramName) {
        // This is an identity test against null, so equals on arg is never called.
        if (Equality.referenceEquals(null, arg)) {
            throw new ArgumentNullException2(paramName);
        }
    }

    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Utils.Guard.ArgumentNotNullOrEmpty(string,string)")
    public static void checkNotNullOrEmpty(String stringValue, String paramName) {
        // Both null and "" throw, while a whitespace-only string such as " " passes because its
        // length is not zero.
        if (Strings.isNullOrEmpty(stringValue)) {
            throw new InvalidOperationException2(paramName);
        }
    }
}
