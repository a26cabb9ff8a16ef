package com.belvovio.editor.internal.c.a.pd.internal.converter;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Object that store data for template edit.
 */
@PreservedMember
@DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
        reference = "T:Aspose.Html.Converters.TemplateData")
@Constructed
@ApiMember
public final class TemplateData
{
    /**
     * Each constructor sets exactly one of the two fields and leaves the other null.
     */
    private TemplateContentOptions contentOptions;

    private String dataPath;

    /**
     * Get content with format of template data. Used as argument in {@link TemplateConverter2#convertTemplate}.
     *
     * @return Instance of the {@link TemplateContentOptions} class.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateData.ContentOptions")
    public final TemplateContentOptions getContentOptions()
    {
        return contentOptions;
    }

    /**
     * Set content with format of template data.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateData.ContentOptions")
    private void setContentOptions(TemplateContentOptions value)
    {
        // Private, so the data source chosen at construction cannot change afterwards.
        contentOptions = value;
    }

    /**
     * Get path to template data file. Used when source of the template is file.
     *
     * @return String that represents path to template data file.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateData.DataPath")
    public final String getDataPath()
    {
        return dataPath;
    }

    /**
     * Set path to template data file. Used when source of the template is file.
     */
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(isAvailable = true, source = "origin", memberName = "", overloadRef = "", ctorRef = "", altRef = "",
            reference = "P:Aspose.Html.Converters.TemplateData.DataPath")
    private void setDataPath(String value)
    {
        dataPath = value;
    }

    /**
     * Content-based data. The data path stays null, so a null argument here leaves the converter
     * with no usable data and gives a failed result.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isAvailable = true,
            source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
            memberName = "", overloadRef = "M:Aspose.Html.Converters.TemplateData.#ctor(#1)",
            ctorRef = "M:Aspose.Html.Converters.TemplateData.#ctor",
            altRef = "M:Aspose.Html.Converters.TemplateData.#ctor(TemplateContentOptions)",
            reference = "M:Aspose.Html.Converters.TemplateData.#ctor(TemplateContentOptions)")
    public TemplateData(TemplateContentOptions contentOptions)
    {
        setContentOptions(contentOptions);
    }


    /**
     * File-based data. The content options stay null, so the converter reads this path. A null or
     * empty path gives the "Non valid TemplateOptions data" failure.
     */
    @PreservedMember
    @ApiMember
    @DocReference(isAvailable = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", memberName = "",
            overloadRef = "M:Aspose.Html.Converters.TemplateData.#ctor(#1)",
            ctorRef = "M:Aspose.Html.Converters.TemplateData.#ctor", altRef = "",
            reference = "M:Aspose.Html.Converters.TemplateData.#ctor(string)")
    public TemplateData(String dataPath)
    {
        setDataPath(dataPath);
    }
}
