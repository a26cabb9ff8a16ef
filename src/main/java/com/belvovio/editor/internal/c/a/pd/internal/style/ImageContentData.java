/*
 * Represents an image content item holding one URI string under the IMAGE kind code; setUri can
 * replace the URI after construction. copy and deepClone build a new instance from the current
 * URI. equalsData compares URIs once null, identity and kind are ruled out. toHashCode derives its
 * value from the URI alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Style.ImageContentData")
@ApiType
public class ImageContentData extends ContentData
{

    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.uri")
    private String uri;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.URI")
    public final String getUri()
    {
        return uri;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.URI")
    public final void setUri(String value)
    {
        uri = value;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.#ctor(string)")
    public ImageContentData(String uri)
    {
        super(ContentData.ContentDataType.IMAGE);
        // Stored as given; toHashCode needs it to be non-null.
        this.uri = uri;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.Clone()")
    @Override
    public ContentData copy()
    {
        // The new item takes the current URI value, so a later setUri on either object leaves the
        // other's field unchanged.
        return new ImageContentData(uri);
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.Equals(ContentData)")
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
        // Ruling out other kinds first lets the cast below succeed for items built by this class.
        if (this.getType() != other.getType())
        {
            return false;
        }
        ImageContentData data = (ImageContentData)other;
        return Strings.areEqual(uri, data.uri);
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.ToHashCode()")
    @Override
    public int toHashCode()
    {
        // With seed 17 and multiplier 23 the result is 391 plus the URI's hash, wrapping on
        // overflow.
        int hash = 17;
        hash = hash * 23 + uri.hashCode();
        return hash;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.ImageContentData.Clone()")
    @Override
    public Object deepClone()
    {
        return copy();
    }

}
