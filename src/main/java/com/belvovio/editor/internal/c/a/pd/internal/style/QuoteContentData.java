/*
 * A content item that carries a single quote code as a byte. It passes 2 to the ContentData
 * constructor. equalsData checks that the other item's getType() matches before it casts and
 * compares quote codes. copy and deepClone both return a new item with the same code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData")
@ApiType
public class QuoteContentData extends ContentData {
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.quote")
    private byte quote;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.Quote")
    public final byte getQuote() {
        return quote;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.Quote")
    public final void setQuote(byte value) {
        quote = value;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.#ctor(QuoteType)")
    public QuoteContentData(byte quote) {
        // The value 2 goes to the ContentData constructor before the quote code is stored.
        super(2);
        this.quote = quote;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.Clone()")
    public ContentData copy() {
        // The quote code is the only state to carry over, so a new item built from it is a full
        // copy.
        return new QuoteContentData(quote);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.Equals(ContentData)")
    public boolean equalsData(ContentData other) {
        // A null argument gives false and the same reference gives true, before any type check.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        // Items whose getType() differs return false here, before the cast below.
        if (getType() != other.getType()) {
            return false;
        }
        QuoteContentData data = (QuoteContentData) other;
        return quote == data.quote;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.ToHashCode()")
    public int toHashCode() {
        // Starts at 17 and adds the quote code as an unsigned value: quote 3 gives 17*23 + 3 =
        // 394, and quote -1 gives 391 + 255 = 646.
        int hash = 17;

        hash = hash * 23 + (quote & 0xff);

        return hash;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.QuoteContentData.Clone()")
    public Object deepClone() {
        // Returns copy(), which builds a new item from the quote code.
        return copy();
    }
}
