/*
 * Holds shared constants and product-name text: a number format built for the "en-US" culture, a
 * float comparison tolerance and a set of Unicode joiner and directional control characters. A
 * nested holder adds getters that rebuild name strings on every call by joining Base64 fragments
 * and decoding them through one private helper. The version getter prefers the value from
 * ProductVersion and uses a built-in encoded string only when that value is null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encoding2;
import com.belvovio.editor.internal.c.a.pd.internal.info.ProductVersion;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MovetoReturn;

@ApiMember
@DocReference(value = "T:Aspose.Web.Common.CommonConstants")
public class CommonConstants {
    /**
     * Built once when the class loads and shared by every caller, since the field is static and
     * final.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Common.CommonConstants.DEFAULT_CULTURE")
    public static final NumberFormatInfo defaultCulture = new NumberFormatInfo("en-US");

    /**
     * Absolute tolerance of 0.0001 for float comparisons; for example 1.00005f and 1.0f differ by
     * 0.00005, which lies inside it.
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Common.CommonConstants.FLOAT_TOLERANCE")
    public static final float floatTolerance = 0.0001f;

    /**
     * Nine code points: zero-width non-joiner and joiner, the left-to-right and right-to-left
     * marks, and the embedding, pop and override formatting characters U+202A to U+202E.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Common.CommonConstants.UnicodeControls")
    public static final char[] unicodeControls = new char[] { '\u200c', '\u200d', '\u200e', '\u200f', '\u202a', '\u202b', '\u202c', '\u202d', '\u202e' };

    /**
     * Groups the product-name getters; none of them caches its result, so each call decodes its
     * fragments again.
     */
    @ApiMember
    @DocReference(value = "T:Aspose.Web.Common.CommonConstants.Names")
    public static class Names {

        @ConstantField
        @ApiMember
        @DocReference(value = "F:Aspose.Web.Common.CommonConstants.Names.Product")
        public static final String product = "Aspose.HTML";

        @ApiOverride
        @ApiMember
        @ApiStatic
        @DocReference(value = "P:Aspose.Web.Common.CommonConstants.Names.ProductCamelWithFamily")
        public static String getProductCamelWithFamily() {
            // The three fragments are joined before decoding, so no single fragment has to be
            // valid Base64 on its own.
            return decodeBase64(
                    "QXNwb3NlLkh0bWw", "gUHJvZHVjdCBG", "YW1pbHk=");
        }

        @ApiOverride
        @ApiMember
        @ApiStatic
        @DocReference(value = "P:Aspose.Web.Common.CommonConstants.Names.ProductCamelWithPlatform")
        public static String getProductCamelWithPlatform() {
            // Uses exactly the same three fragments as getProductWithPlatform, so the two getters
            // return identical text.
            return decodeBase64(
                    "QXNwb3NlLk", "h0bWwgZm9yI", "EphdmE=");
        }

        @ApiOverride
        @ApiMember
        @ApiStatic
        @DocReference(value = "P:Aspose.Web.Common.CommonConstants.Names.ProductWithFamily")
        public static String getProductWithFamily() {
            return decodeBase64(
                    "QXNwb3NlLkhUT", "UwgUHJvZHVjdCB", "GYW1pbHk=");
        }

        @ApiOverride
        @ApiMember
        @ApiStatic
        @DocReference(value = "P:Aspose.Web.Common.CommonConstants.Names.ProductWithPlatform")
        public static String getProductWithPlatform() {
            return decodeBase64(
                    "QXNwb3NlLk", "h0bWwgZm9yI", "EphdmE=");
        }

        @ApiOverride
        @ApiMember
        @ApiStatic
        @DocReference(value = "P:Aspose.Web.Common.CommonConstants.Names.ProductWithPlatformAndVersion")
        public static String getProductWithPlatformAndVersion() {
            // A non-null ProductVersion.getVersion() value is itself treated as Base64 and
            // decoded; only a null result selects the built-in encoded string. getVersion is
            // called twice, so both calls must agree for the null check to hold.
            return ProductVersion.getVersion() != null ? decodeBase64(ProductVersion.getVersion()) : decodeBase64(
                    "QXNwb3NlLkhUTUwgZm9yIEphdmEgMjUuMg==");
        }

        // Joins all given parts into one Base64 string and decodes it to text.
        @ApiField
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Common.CommonConstants.Names.DecodeBase64(string[])")
        private static String decodeBase64(String... base64) {
            // Joining must come first because a fragment may stop partway through a four-character
            // Base64 group, as the ten-character first fragment in getProductCamelWithPlatform
            // does.
            return Encoding2.getEncoding().getString(MovetoReturn.toBytes(Strings.concat(base64)));
        }
    }
}
