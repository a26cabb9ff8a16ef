/*
 * Represents a counter content item under the COUNTER kind code: an identifier, a list style, a
 * separator and a single-value flag, all fixed by the constructor. copy and deepClone rebuild a
 * separate instance from the four fields. equalsData compares the four fields after ruling out
 * null, identity and a different kind. toHashCode folds the same four fields into one int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Style.CounterContentData")
@ApiType
public class CounterContentData extends ContentData
{

    /**
     * Compared in equalsData but hashed in toHashCode without a null check, so toHashCode needs it
     * to be non-null.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.identifier")
    private final String identifier;

    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.isSingleValue")
    private final boolean singleValue;

    /**
     * This and separator may be null; toHashCode adds 0 for a null value.
     */
    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.listStyle")
    private final String listStyle;

    @ApiField
    @FieldMarker
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.separator")
    private final String separator;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.Identifier")
    public final String getIdentifier()
    {
        return identifier;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.IsSingleValue")
    public final boolean isSingleValue()
    {
        return singleValue;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.ListStyle")
    public final String getListStyle()
    {
        return listStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.Separator")
    public final String getSeparator()
    {
        return separator;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.#ctor(string,string,string,bool)")
    public CounterContentData(String id, String listStyle, String separator, boolean singleValue)
    {
        // Fixes the kind to COUNTER, which equalsData relies on when it casts another item of the
        // same kind.
        super(ContentData.ContentDataType.COUNTER);
        this.separator = separator;
        this.singleValue = singleValue;
        this.identifier = id;
        this.listStyle = listStyle;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.Clone()")
    @Override
    public ContentData copy()
    {
        return new CounterContentData(identifier, listStyle, separator, singleValue);
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.Equals(ContentData)")
    @Override
    public boolean equalsData(ContentData other)
    {
        if (Equality.referenceEquals(null, other))
        {
            return false;
        }

        if (Equality.referenceEquals(this, other))
        {
            return true;
        }

        // Items of another kind are unequal; passing this check makes the cast below valid as long
        // as only this class uses the COUNTER code.
        if (this.getType() != other.getType())
        {
            return false;
        }
        CounterContentData data = (CounterContentData)other;
        // All four fields must match: the strings go through Strings.areEqual and the flag is
        // compared directly.
        return Strings.areEqual(identifier, data.identifier)
            && Strings.areEqual(listStyle, data.listStyle)
            && Strings.areEqual(separator, data.separator)
            && singleValue == data.singleValue;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.ToHashCode()")
    @Override
    public int toHashCode()
    {
        // Seed 17, multiplier 23, with int overflow wrapping silently; after the identifier step
        // the value is 17 * 23 + h = 391 + h, where h is the identifier's hash.
        int hash = 17;
        hash = hash * 23 + identifier.hashCode();
        // Each later field multiplies the running total by 23 before adding its own hash, so
        // swapping the listStyle and separator values changes the result.
        hash = hash * 23 + (listStyle != null ? listStyle.hashCode() : 0);
        hash = hash * 23 + (separator != null ? separator.hashCode() : 0);
        hash = hash * 23 + BooleanExtensions.getHashCode(singleValue);
        return hash;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.CounterContentData.Clone()")
    @Override
    public Object deepClone()
    {
        // Same result as copy, a new CounterContentData, returned as Object.
        return copy();
    }
}
