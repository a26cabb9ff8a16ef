/*
 * Reports metered-licensing consumption and registers the metering key pair. The two static
 * getters read credit and quantity from the MeteringService returned by getInstance(), while
 * setMeteredKey is an instance method that checks both keys and then hands them to a newly
 * constructed MeteringService. Key registration reports problems only by throwing: bad arguments
 * give IllegalArgumentException and a rejected registration gives IllegalStateException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.licensing.TextCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Decimal;

/**
 * Provides methods for metered licensing.
 */
@PreservedMember
@com.belvovio.editor.internal.c.a.pd.internal.obfuscation.ObfuscationRule(feature = "Apply to member * when true: virtualization", exclude = false)
@ApiMember
@DocReference(mapped = true, matchKind = "origin", exactMatch = "", matchWithOrder = "", matchWithoutParams = "", matchWithTruncatedParams = "", signature = "T:Aspose.Html.Metered")
public class Metered {

    /**
     * Initializes a new instance of the Metered class.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "", matchWithoutParams = "M:Aspose.Html.Metered.#ctor", matchWithTruncatedParams = "M:Aspose.Html.Metered.#ctor", signature = "M:Aspose.Html.Metered.#ctor()")
    public Metered() {
    }

    /**
     * Gets the consumption credit.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "", matchWithoutParams = "M:Aspose.Html.Metered.GetConsumptionCredit", matchWithTruncatedParams = "M:Aspose.Html.Metered.GetConsumptionCredit", signature = "M:Aspose.Html.Metered.GetConsumptionCredit()")
    public static Decimal getConsumptionCredit() {
        // Passes the Decimal from the service returned by MeteringService.getInstance() straight
        // through, with no caching or conversion here.
        return com.belvovio.editor.internal.c.a.pd.internal.metering.MeteringService.getInstance().getConsumptionCredit();
    }

    /**
     * Gets the consumption quantity.
     */
    @PreservedMember
    @ApiMember
    @ApiStatic
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "", matchWithoutParams = "M:Aspose.Html.Metered.GetConsumptionQuantity", matchWithTruncatedParams = "M:Aspose.Html.Metered.GetConsumptionQuantity", signature = "M:Aspose.Html.Metered.GetConsumptionQuantity()")
    public static Decimal getConsumptionQuantity() {
        // Reads from the same getInstance() service as getConsumptionCredit, so both figures come
        // from the same source.
        return com.belvovio.editor.internal.c.a.pd.internal.metering.MeteringService.getInstance().getConsumptionQuantity();
    }


    /**
     * Set the Metering Public  and Private keys.
     *
     * @param publicKey  Public key.
     * @param privateKey Private key.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", matchWithOrder = "M:Aspose.Html.Metered.SetMeteredKey(#2)", matchWithoutParams = "M:Aspose.Html.Metered.SetMeteredKey", matchWithTruncatedParams = "", signature = "M:Aspose.Html.Metered.SetMeteredKey(string,string)")
    public final void setMeteredKey(String publicKey, String privateKey) {
        // A null or zero-length value for either key is rejected before any metering service is
        // created, so setMeteredKey(null, "x") or setMeteredKey("", "x") never reaches
        // registration.
        if (publicKey == null || privateKey == null || (publicKey.length() == 0) || (privateKey.length() == 0)) {
            // The exception message is built at runtime by TextCodec.decode from this int array
            // rather than written as a string literal.
            throw new IllegalArgumentException(TextCodec.decode(new int[]{
                    62, 26, 6, 9, 71, 23, 88, 31, 11, 22, 68, 4, 64, 16, 88, 4, 28, 6, 18, 4, 90, 17, 88, 31, 11, 22, 68, 22, 70, 27, 13, 24, 10, 79, 10, 10, 90, 84, 26, 17, 78, 10, 9, 21, 90, 13, 86, 66
            }));
        }

        // Registration uses a fresh MeteringService instance, not the getInstance() one the
        // getters read, and the boolean it returns decides whether this method throws.
        if (!(new com.belvovio.editor.internal.c.a.pd.internal.metering.MeteringService().setMeteredKey(publicKey, privateKey))) {
            // A false result from setMeteredKey becomes an IllegalStateException, so a normal
            // return from this method means the service accepted the keys.
            throw new IllegalStateException(TextCodec.decode(new int[]{
                    47, 26, 16, 13, 75, 26, 12, 29, 13, 14, 16, 12, 65, 26, 88, 18, 15, 6, 8, 0, 74, 90, 32
            }));
        }
    }
}
