/*
 * Encodes a byte range to Base64 once, at construction, then hands it out in slices of at most 76
 * characters through getNext, with curPos marking how much has been handed out. isEof becomes true
 * when curPos reaches the encoded length, and convert uses this pair to join all the slices with a
 * separator between them but none after the last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

@DocReference(name = "T:Aspose.Html.Common.Base64Splitter")
@ApiType
public class Base64Splitter {

    /**
     * Slice width in characters; 100 input bytes encode to 136 characters, which come out as
     * slices of 76 and 60.
     */
    @ConstantField
    @ApiField
    @DocReference(name = "F:Aspose.Html.Common.Base64Splitter.LineLength")
    private static final int lineLength = 76;

    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Html.Common.Base64Splitter.mBase64Data")
    private final String base64Data;

    /**
     * Always between 0 and the encoded length; it grows by each slice's length and is never reset.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Common.Base64Splitter.mCurPos")
    private int curPos;

    @DocReference(name = "P:Aspose.Html.Common.Base64Splitter.IsEof")
    @ApiOverride
    @ApiMember
    public final boolean isEof() {
        return curPos >= base64Data.length();
    }

    @DocReference(name = "M:Aspose.Html.Common.Base64Splitter.#ctor(byte[],int,int)")
    @ApiMember
    public Base64Splitter(byte[] data, int offset, int length) {
        // The whole encoding is built here and held, so getNext only slices it.
        base64Data = Convert2.toBase64String(data, offset, length);

    }

    @DocReference(name = "M:Aspose.Html.Common.Base64Splitter.Convert(byte[],string)")
    @ApiStatic
    @ApiMember
    public static String convert(byte[] data, String separator) {
        Base64Splitter splitter = new Base64Splitter(data, 0, data.length);
        TextBuilder builder = new TextBuilder();

        // The first slice is appended before isEof is checked, so empty data gives one empty slice
        // and the result is "" with no separator.
        while (true) {
            builder.append(splitter.getNext());
            if (splitter.isEof()) {
                break;
            }
            builder.append(separator);
        }

        return builder.toString();
    }

    @DocReference(name = "M:Aspose.Html.Common.Base64Splitter.GetNext()")
    @ApiMember
    public final String getNext() {
        // Near the end the slice shrinks to what is left: with 136 characters and curPos 76,
        // min(76, 60) gives 60. At the end it is 0, so later calls return "".
        int chunkLength = MathHelper.min(lineLength, base64Data.length() - curPos);
        String s = StringExtensions.substring(base64Data, curPos, chunkLength);
        curPos += chunkLength;
        return s;
    }

}
