/*
 * Holds descriptive metadata for a document as mutable properties: text fields such as author,
 * title, keywords and revision, plus three dates for creation, last modification and last
 * printing. Text properties are plain references that start out null and are stored and returned
 * exactly as given, with no checks. Date properties work differently. Each date field is set once
 * at construction from DateTime2.DEFAULT.copy(), and its setter passes that field to value.copyTo
 * instead of reassigning it, so a date getter returns the same object for the whole life of the
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

/**
 * Represents document information.
 */
@ApiMember
@DocReference("T:Aspose.Html.Common.DocumentInfo")
public class DocumentInfo {
    /**
     * Text properties here have no initializer, so each stays null until its setter is called.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mAuthor")
    private String author;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mCategory")
    private String category;
    /**
     * setCreationDate writes into whatever object this field holds, so the field starts from a
     * copy() result rather than from DateTime2.DEFAULT itself.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mCreationDate")
    private DateTime2 creationDate = DateTime2.DEFAULT.copy();
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mCreator")
    private String creator;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mDescription")
    private String description;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mGeneratorName")
    private String generatorName;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mKeywords")
    private String keywords;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mLastModifiedBy")
    private String lastModifiedBy;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mLastPrinted")
    private DateTime2 lastPrinted = DateTime2.DEFAULT.copy();
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mModifiedDate")
    private DateTime2 modifiedDate = DateTime2.DEFAULT.copy();
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mRevision")
    private String revision;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mSubject")
    private String subject;
    @ApiField
    @DocReference("F:Aspose.Html.Common.DocumentInfo.mTitle")
    private String title;

    /**
     * Returns the stored reference as is, which may be null.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Author")
    public final String getAuthor() {
        return author;
    }


    /**
     * Stores value without validation; null and empty strings are kept as given.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Author")
    public final void setAuthor(String value) {
        author = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Category")
    public final String getCategory() {
        return category;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Category")
    public final void setCategory(String value) {
        category = value;
    }

    /**
     * Returns the internal object, not a separate one. Because the setter writes into this same
     * object, a reference obtained here reflects later setCreationDate calls.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.CreationDate")
    public final DateTime2 getCreationDate() {
        return creationDate;
    }


    /**
     * Writes value into the existing field object through copyTo rather than storing the
     * reference, so the field keeps the object it received at construction. A null value throws
     * NullPointerException.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.CreationDate")
    public final void setCreationDate(DateTime2 value) {
        value.copyTo(creationDate);
    }

    /**
     * Like the other text getters, returns null if the property was never set.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Creator")
    public final String getCreator() {
        return creator;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Creator")
    public final void setCreator(String value) {
        creator = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Description")
    public final String getDescription() {
        return description;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Description")
    public final void setDescription(String value) {
        description = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.GeneratorName")
    public final String getGeneratorName() {
        return generatorName;
    }


    /**
     * Replaces the reference outright; passing null clears the property.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.GeneratorName")
    public final void setGeneratorName(String value) {
        generatorName = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Keywords")
    public final String getKeywords() {
        return keywords;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Keywords")
    public final void setKeywords(String value) {
        keywords = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.LastModifiedBy")
    public final String getLastModifiedBy() {
        return lastModifiedBy;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.LastModifiedBy")
    public final void setLastModifiedBy(String value) {
        lastModifiedBy = value;
    }

    /**
     * Like getCreationDate, returns the field object itself, so it is the same object on every
     * call.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.LastPrinted")
    public final DateTime2 getLastPrinted() {
        return lastPrinted;
    }


    /**
     * Like setCreationDate, writes into the existing field through copyTo and throws
     * NullPointerException on null.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.LastPrinted")
    public final void setLastPrinted(DateTime2 value) {
        value.copyTo(lastPrinted);
    }

    /**
     * Returns the field object itself, which setModifiedDate updates in place.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.ModifiedDate")
    public final DateTime2 getModifiedDate() {
        return modifiedDate;
    }


    /**
     * Writes into the existing field through copyTo; a null value throws NullPointerException.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.ModifiedDate")
    public final void setModifiedDate(DateTime2 value) {
        value.copyTo(modifiedDate);
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Revision")
    public final String getRevision() {
        return revision;
    }


    /**
     * Revision is held as free text; nothing checks its format or ordering.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Revision")
    public final void setRevision(String value) {
        revision = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Subject")
    public final String getSubject() {
        return subject;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Subject")
    public final void setSubject(String value) {
        subject = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Title")
    public final String getTitle() {
        return title;
    }


    /**
     * Like the other text setters, replaces the reference with no checks.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.DocumentInfo.Title")
    public final void setTitle(String value) {
        title = value;
    }
}
