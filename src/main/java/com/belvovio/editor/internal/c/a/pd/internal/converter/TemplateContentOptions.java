/*
 * Holds inline template data text with a numeric content type, and derives the data format name
 * from that type once, in the constructor. All three setters are private, so the values cannot
 * change through this class after construction. TemplateConverter2 rejects content type 0 before
 * merging and otherwise hands getDataContent and getFormat to HtmlTemplateMerger.mergeWithData.
 * TemplateData wraps an instance so that the converter takes this inline path instead of reading a
 * data file.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Class that stores options related to supported template file formats. Used as property of {@link TemplateData}
 */
@PreservedMember
@DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
        reference = "T:Aspose.Html.Converters.TemplateContentOptions")
@Constructed
@ApiMember
public final class TemplateContentOptions
{
    /**
     * Caller-chosen number: 1 and 2 select a format, and 0 makes TemplateConverter2 return a
     * failed result with a format error message.
     */
    private int contentType;

    /**
     * Raw data text, which is stored and passed to the merger without being read or checked here.
     */
    private String dataContent;

    /**
     * Derived from contentType and never supplied directly by the caller.
     */
    private String format;

    /**
     * Returns the template data content type.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateContentOptions.ContentType")
    public final int getContentType()
    {
        return contentType;
    }

    /**
     * Sets the template data content type.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateContentOptions.ContentType")
    private void setContentType(int value)
    {
        contentType = value;
    }

    /**
     * Returns template data content. Used as argument in {@link TemplateConverter2#convertTemplate}
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateContentOptions.DataContent")
    public final String getDataContent()
    {
        return dataContent;
    }

    /**
     * Sets template data content.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateContentOptions.DataContent")
    private void setDataContent(String value)
    {
        dataContent = value;
    }

    /**
     * Returns template data format. Used as argument in {@link TemplateConverter2#convertTemplate}
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateContentOptions.Format")
    public final String getFormat()
    {
        // Plays the same role as the extension without its dot that TemplateConverter2 passes to
        // the merger when the data comes from a file.
        return format;
    }

    /**
     * Sets template data format.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateContentOptions.Format")
    private void setFormat(String value)
    {
        format = value;
    }

    /**
     * Stores the text and the type, then fills in format from the type; for example, type 2 gives
     * "json", and type 0 or 5 gives an empty format.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isAvailable = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberName = "",
            overloadRef = "M:Aspose.Html.Converters.TemplateContentOptions.#ctor(#2)",
            ctorRef = "M:Aspose.Html.Converters.TemplateContentOptions.#ctor", altRef = "",
            reference = "M:Aspose.Html.Converters.TemplateContentOptions.#ctor(string,TemplateContent)")
    public TemplateContentOptions(String dataContent, int contentType)
    {
        // No null check is made, so a null dataContent is stored as is and reaches the merger
        // unchanged.
        setDataContent(dataContent);
        setContentType(contentType);
        // Content type 1 is read as XML, 2 as JSON; any other type has no format
        if (contentType == 1)
        {
            setFormat("xml");
        }
        else if (contentType == 2)
        {
            setFormat("json");
        }
        else
        {
            // Strings.EMPTY rather than null, so getFormat never returns null for an instance
            // built by this constructor.
            setFormat(Strings.EMPTY);
        }
    }
}
