/*
 * Describes an image by either a relationship identifier or a source path, plus a title, and
 * renders these as node attributes. getAttributes chooses between the two: a non-null, non-empty
 * id becomes an attribute in the relationships namespace with prefix "r", and any other id falls
 * back to src with an empty prefix. The title attribute is appended in both branches, so the
 * result always holds exactly two attributes. getElements always returns an empty array, so this
 * node never has children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Set of attributes related to images embedded in a document.
 * Vector Markup Language version.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.VimageData")
public class ImageDataElement implements XmlNode {
    /**
     * Starts as null, so a new instance writes src until setId stores a non-empty value.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.VimageData._id")
    private String id = null;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.VimageData._src")
    private String src;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.VimageData._title")
    private String title;

    /**
     * Identifier of image
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.VimageData.Id")
    public final String getId()
 {
        return id;
    }
    /**
     * Identifier of image
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.VimageData.Id")
    public final void setId(String value)
 {
        id = value;
    }
    /**
     * Source of image
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.VimageData.Src")
    public final String getSrc()
 {
        return src;
    }
    /**
     * Source of image
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.VimageData.Src")
    public final void setSrc(String value)
 {
        src = value;
    }
    /**
     * Title of image
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.VimageData.Title")
    public final String getTitle()
 {
        return title;
    }
    /**
     * Title of image
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.VimageData.Title")
    public final void setTitle(String value)
 {
        title = value;
    }
    /**
     * Returns XML WORD attributes for the current node.
     *
     * @return XML attributes collection
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.VimageData.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
 {
        List<XmlWordAttribute> attrs = new List<XmlWordAttribute>();
        // The id branch wins only when id has at least one character. For example, id "rId5" gives
        // an r-prefixed id attribute and src is ignored, while id "" or null takes the src branch
        // even if src is also null.
        if (id != null && id.length() > 0) {
            XmlWordAttribute aid = new XmlWordAttribute("id", id);
            // The namespace and prefix are set after construction because the two-argument
            // constructor takes only a name and a value.
            aid.setNs("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            aid.setPrefix("r");
            attrs.addItem(aid);
        }
        else {
            XmlWordAttribute srcattr = new XmlWordAttribute("src", src);
            // The prefix is set explicitly to empty, so the src attribute is written unqualified.
            srcattr.setPrefix(Strings.EMPTY);
            attrs.addItem(srcattr);
        }
        // Added in both branches, with "o" as the first argument, even when title is null.
        attrs.addItem(new XmlWordAttribute("o", "title", title, Strings.EMPTY));
        return (XmlWordAttribute[])attrs.toArray(new XmlWordAttribute[0]);
    }
    /**
     * Returns XML WORD children array for the current node.
     *
     * @return XML children element array
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.VimageData.GetElements()")
    public final XmlWordElement[] getElements()
 {
        // A new zero-length array on each call, never null, so callers can loop over it without a
        // check.
        return new XmlWordElement[0];
    }
}
