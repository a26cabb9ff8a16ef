/*
 * Turns a style declaration's quotes property into an array of opening/closing QuotePair entries
 * and gives the copy, equality and hash operations that StyleDataBase reaches through equalsData,
 * toHashCode and deepClone. The public constructor walks the property's value list two items at a
 * time, collects the pairs in a List2 and stores them as an array. copyQuotes builds a new
 * instance through the private constructor and fills its array from this one. equalsQuotes and
 * toHashCode both work over the array in order, so pair order is part of what makes two instances
 * equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.styledata.StyleDataBase;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference("T:Aspose.Web.Sandbox.Rendering.Style.QuotesData")
public class QuotesData extends StyleDataBase {
    /**
     The quote pairs.
     */
    @ApiField
    @DocReference("F:Aspose.Web.Sandbox.Rendering.Style.QuotesData.m_quotePairs")
    private QuotePair[] quotePairs;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.QuotesData.QuotePairs")
    public final QuotePair[] getQuotePairs() {
        // Returns the stored array itself, so changing an element through the result changes this
        // instance too.
        return this.quotePairs;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Style.QuotesData.QuotePairs")
    public final void setQuotePairs(QuotePair[] value) {
        // Stores the given reference without copying it; the caller and this instance then share
        // one array.
        this.quotePairs = value;
    }

    /**
     * Leaves quotePairs null; copyQuotes, the one caller in this class, assigns it right after
     * construction.
     */
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.QuotesData.#ctor()")
    @ApiField
    private QuotesData() {
    }


    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.QuotesData.#ctor(CSSStyleDeclaration)")
    public QuotesData(CSSStyleDeclaration style) {
        // If the property gives no value list, nothing is added and quotePairs ends up as an empty
        // array, not null.
        List2<QuotePair> list = new List2<QuotePair>();
        CSSValueList cssValueList = TypeHelper.tryCast(style.getPropertyCSSValue(PropertyType.QUOTES), CSSValueList.class);
        if (cssValueList != null) {
            java.util.Iterator<?> enumerator = cssValueList.iterator();

            // values come as opening/closing pairs
            while (enumerator.hasNext()) {
                // Each pass takes two items: the first becomes the opening string and the next the
                // closing one, so values a, b, c, d give the pairs (a, b) and (c, d).
                String opening = ((CSSPrimitiveValue) enumerator.next()).getStringValue();
                enumerator.hasNext();
                String closing = ((CSSPrimitiveValue) enumerator.next()).getStringValue();
                list.addItem(new QuotePair(opening, closing));
            }
        }

        // The zero-length array only supplies the element type; the result holds the pairs in the
        // order they were read.
        this.quotePairs = (QuotePair[]) list.toArray(new QuotePair[0]);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.QuotesData.Clone()")
    public QuotesData copyQuotes() {
        QuotesData quotesData = new QuotesData();
        // Turns this array into a sequence and back into a new QuotePair array for the copy.
        quotesData.quotePairs = Enumerable.toArray(QuotePair.class, Arrays2.asSequence(this.quotePairs));
        return quotesData;
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.QuotesData.Equals(QuotesData)")
    public boolean equalsQuotes(QuotesData obj) {
        if (ObjectExtensions.referenceEquals(this, obj))
            return true;
        if (ObjectExtensions.referenceEquals(null, obj))
            return false;
        // Compares the two arrays as sequences, pair by pair in order, so the same pairs listed in
        // another order are not equal.
        return Enumerable.sequenceEquals(Arrays2.asSequence(this.quotePairs), Arrays2.asSequence(obj.quotePairs));
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.QuotesData.ToHashCode()")
    @Override
    public int toHashCode() {
        // Hashes the pairs in array order, the same order equalsQuotes compares them in.
        return HashCodeCombiner.combineHashCodes(Arrays2.asSequence(this.quotePairs));
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.QuotesData.Equals(QuotesData)")
    @Override
    public boolean equalsData(Object obj) {
        // A null argument passes the cast and yields false in equalsQuotes; an object of another
        // class makes the cast throw ClassCastException.
        return this.equalsQuotes((QuotesData) obj);
    }

    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Style.QuotesData.Clone()")
    @Override
    public Object deepClone() {
        return copyQuotes();
    }
}
