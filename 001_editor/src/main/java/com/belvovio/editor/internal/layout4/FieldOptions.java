package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

/**
 * Provides options when updating document fields.
 */
public final class FieldOptions
{
    /**
     * Options belong to one document, which is used only for the field index format because that
     * value is stored on the document.
     */
    FieldOptions(Document doc)
    {
        this.document = doc;
    }

    private Document document;

    ///#region FieldUpdateCultureSource

    /**
     * Gets the culture source, which will be used to update a date/time.
     *
     * @return An integer number.
     */
    public final int getFieldUpdateCultureSource()
    {
        // Returns whatever int was last set, which is 0 until the setter is called; no range check
        // is made here.
        return this.cultureSource;
    }

    /**
     * Sets the culture source, which will be used to update a date/time.
     *
     * @param value An integer number.
     */
    public final void setFieldUpdateCultureSource(int value)
    {
        this.cultureSource = value;
    }

    /**
     * The culture source used when updating fields.
     */
    private int cultureSource;

    ///#endregion

    ///#region FieldUpdateCultureProvider

    /**
     * Provider culture.
     *
     * @return Object IFieldUpdateCultureProvider.
     */
    public final IFieldUpdateCultureProvider getFieldUpdateCultureProvider()
    {
        // Null until set; this class supplies no default provider.
        return this.cultureProvider;
    }

    /**
     * Sets the provider culture.
     *
     * @param value Object IFieldUpdateCultureProvider.
     */
    public final void setFieldUpdateCultureProvider(IFieldUpdateCultureProvider value)
    {
        this.cultureProvider = value;
    }

    private IFieldUpdateCultureProvider cultureProvider;

    ///#endregion

    ///#region IsBidiTextSupportedOnUpdate

    /**
     * Whether or not BidiText is supported when the update is carried out.
     *
     * @return A boolean value.
     */
    public final boolean isBidiTextSupportedOnUpdate()
    {
        return this.bidiTextSupported;
    }

    /**
     * Whether BidiText will be supported when the update is carried out.
     *
     * @param value A boolean value.
     */
    public final void isBidiTextSupportedOnUpdate(boolean value)
    {
        // The setter is a boolean overload with the same name as the getter.
        this.bidiTextSupported = value;
    }

    /**
     * Whether or not BidiText is supported when the update is carried out.
     */
    private boolean bidiTextSupported;

    ///#endregion

    ///#region UserPromptRespondent

    /**
     * Interface to accept requested data from the user.
     *
     * @return Object IFieldUserPromptRespondent.
     */
    public final IFieldUserPromptRespondent getUserPromptRespondent()
    {
        // Null until set; this class creates no respondent.
        return this.userPromptRespondent;
    }

    /**
     * Sets the interface to accept requested data from the user.
     *
     * @param value Object IFieldUserPromptRespondent.
     */
    public final void setUserPromptRespondent(IFieldUserPromptRespondent value)
    {
        this.userPromptRespondent = value;
    }

    /**
     * Interface to accept data for the user.
     */
    private IFieldUserPromptRespondent userPromptRespondent;

    ///#endregion

    ///#region ComparisonExpressionEvaluator

    /**
     * IComparisonExpressionEvaluator interface. It interface provide engine to calculate expressions in the form
     * <br/>
     * expression1 operator expression2
     */
    public final IComparisonExpressionEvaluator getComparisonExpressionEvaluator()
    {
        // Null until set; this class creates no default evaluator.
        return this.comparisonExpressionEvaluator;
    }

    /**
     * IComparisonExpressionEvaluator - IComparisonExpressionEvaluator interface. It interface provide engine to calculate expressions in the form
     * <br/>
     * expression1 operator expression2
     * <b><seealso cref="IComparisonExpressionEvaluator"/></b>
     */
    public final void setComparisonExpressionEvaluator(IComparisonExpressionEvaluator value)
    {
        this.comparisonExpressionEvaluator = value;
    }

    private IComparisonExpressionEvaluator comparisonExpressionEvaluator;

    ///#endregion

    ///#region DefaultDocumentAuthor

    /**
     * Gets value to be used as the author of a created document (when
     * document properties are not available).
     *
     * @return (String) Default value: null.
     */
    public final String getDefaultDocumentAuthor()
    {
        return this.defaultDocumentAuthor;
    }

    /**
     * Sets value to be used as the author of a created document (when
     * document properties are not available).
     *
     * @param value String.
     */
    public final void setDefaultDocumentAuthor(String value)
    {
        this.defaultDocumentAuthor = value;
    }

    /**
     * Value to be used as the author of a created document (when
     * document properties are not available)
     */
    private String defaultDocumentAuthor;

    ///#endregion

    ///#region CustomTocStyleSeparator

    /**
     * Separator symbol in the "\t" switches of TOC field
     *
     * @return (String)
     */
    public final String getCustomTocStyleSeparator()
    {
        // Null until set; this class applies no default separator.
        return this.customTocStyleSeparator;
    }

    /**
     * Separator symbol in the "\t" switches of TOC field
     *
     * @param value String.
     */
    public final void setCustomTocStyleSeparator(String value)
    {
        this.customTocStyleSeparator = value;
    }

    /**
     * Separator symbol in the "\t" switches of TOC field
     */
    private String customTocStyleSeparator;

    ///#endregion

    ///#region LegacyNumberFormat

    /**
     * Gets whether to use legacy or modern technique for formatting numbers.
     *
     * @return Boolean value.
     */
    public final boolean getLegacyNumberFormat()
    {
        return this.legacyNumberFormat;
    }

    /**
     * Sets whether to use legacy or modern technique for formatting numbers.
     *
     * @param value Boolean value.
     */
    public final void setLegacyNumberFormat(boolean value)
    {
        this.legacyNumberFormat = value;
    }

    private boolean legacyNumberFormat;

    ///#endregion

    ///#region UseInvariantCultureNumberFormat

    /**
     * Gets whether to use invariant culture or current culture formatting
     * for numbers.
     *
     * @return Boolean value: false - current culture, true - invariant culture.
     */
    public final boolean getUseInvariantCultureNumberFormat()
    {
        return this.useInvariantCultureNumberFormat;
    }

    /**
     * Sets whether to use invariant culture or current culture formatting
     * for numbers.
     *
     * @param value Boolean value: false - current culture, true - invariant culture.
     */
    public final void setUseInvariantCultureNumberFormat(boolean value)
    {
        useInvariantCultureNumberFormat = value;
    }

    private boolean useInvariantCultureNumberFormat;

    /**
     * Combines the number format options into flags.
     */
    final int numberFormatFlags()
    {
        // The two options occupy separate bits, so OR combines them without loss: legacy alone
        // gives 4, invariant alone gives 8, both give 12, neither gives 0.
        return (getLegacyNumberFormat() ? 4 : 0)
                | (getUseInvariantCultureNumberFormat() ? 8 : 0);
    }

    ///#endregion

    ///#region BarcodeGenerator

    /**
     * Gets the barcode generator.
     *
     * @return (IBarcodeGenerator) .
     */
    public final IBarcodeGenerator getBarcodeGenerator()
    {
        // Null until set; this class creates no generator.
        return this.barcodeGenerator;
    }

    /**
     * Sets the barcode generator.
     *
     * @param value IBarcodeGenerator.
     */
    public final void setBarcodeGenerator(IBarcodeGenerator value)
    {
        this.barcodeGenerator = value;
    }

    /**
     * The barcode generator.
     */
    private IBarcodeGenerator barcodeGenerator;

    ///#endregion

    ///#region FieldDatabaseProvider

    /**
     * The interface to query the data base (DATABASE field type) which some data.
     *
     * @return IFieldDatabaseProvider.
     */
    public final IFieldDatabaseProvider getFieldDatabaseProvider()
    {
        // Null until set; this class creates no provider.
        return this.fieldDatabaseProvider;
    }

    /**
     * Sets the interface to query the data base (DATABASE field type) which some data.
     *
     * @param value IFieldDatabaseProvider.
     */
    public final void setFieldDatabaseProvider(IFieldDatabaseProvider value)
    {
        this.fieldDatabaseProvider = value;
    }

    /**
     * The interface to query the database.
     */
    private IFieldDatabaseProvider fieldDatabaseProvider;

    ///#endregion

    ///#region PreProcessCultureHandle

    /**
     * Gets the preprocessing culture handle.
     *
     * @return The culture handle.
     */
    final CultureInfo2 getPreProcessCultureHandle()
    {
        // Returns the stored handle itself, which is null until a culture is set.
        return this.preProcessCultureHandle;
    }

    /**
     * Gets the preprocessing culture.
     *
     * @return CultureInfo.
     */
    public final CultureInfo getPreProcessCulture()
    {
        // The culture is not stored; it is derived from the handle on each call.
        return CultureInfo2.toCulture(preProcessCultureHandle);
    }

    /**
     * Sets the preprocessing culture.
     *
     * @param value CultureInfo.
     */
    public final void setPreProcessCulture(CultureInfo value)
    {
        // Only the converted handle is kept in this object.
        preProcessCultureHandle = CultureInfo2.fromCulture(value);
    }

    /**
     * The preprocessing culture handle.
     */
    private CultureInfo2 preProcessCultureHandle;

    ///#endregion

    ///#region CurrentUser

    /**
     * Gets the current user.
     *
     * @return <b><seealso cref="UserInformation"/></b>.
     */
    public final UserInformation getCurrentUser()
    {
        return this.currentUser;
    }

    /**
     * Sets the current user.
     */
    public final void setCurrentUser(UserInformation value)
    {
        this.currentUser = value;
    }

    /**
     * The current user.
     */
    private UserInformation currentUser;

    /**
     * Gets the current user. If backing field is <c>null</c>, then get the default user.
     *
     * @return <b><seealso cref="UserInformation"/></b>.
     */
    final UserInformation getCurrentUserOrDefault()
    {
        // Falls back to the default user when none was set, even though getCurrentUser still
        // returns null in that case.
        return getCurrentUser() != null ? getCurrentUser() : UserInformation.getDefaultUser();
    }

    ///#endregion

    ///#region ToaCategories

    /**
     * Gets the categories used by TOA fields.
     *
     * @return ToaCategories
     */
    public final ToaCategories getToaCategories()
    {
        return this.toaCategories;
    }

    /**
     * Sets the categories used by TOA fields.
     */
    public final void setToaCategories(ToaCategories value)
    {
        this.toaCategories = value;
    }

    /**
     * The categories used by TOA fields.
     */
    private ToaCategories toaCategories;

    //*******************************************************
    //* Methods for managing the field index
    //*******************************************************

    /**
     * Gets the format of field index numbers.
     */
    public final int getFieldIndexFormat()
    {
        // This value has no backing field here; it is read from the document, so it stays with the
        // document rather than with these options.
        return ChartUnitConverter.readFormat(document);
    }

    /**
     * Sets the format of field index numbers.
     *
     * @param format Index format.
     */
    public final void setFieldIndexFormat(int format)
    {
        // Writes directly to the document; no check of the format value is made here.
        ChartUnitConverter.writeFormat(document, format);
    }

    /**
     * Gets the categories used by TOA fields. If backing field is null, then get the default categories.
     *
     * @return ToaCategories
     */
    final ToaCategories getToaCategoriesOrDefault()
    {
        // Falls back to the default categories when none were set, even though getToaCategories
        // still returns null in that case.
        return getToaCategories() != null ? getToaCategories() : ToaCategories.getDefaultCategories();
    }

    ///#endregion

    ///#region FileName

    /**
     * Gets the file name.
     *
     * @return (String).
     */
    public final String getFileName()
    {
        return this.fileName;
    }

    /**
     * Sets the file name.
     *
     * @param value String.
     */
    public final void setFileName(String value)
    {
        this.fileName = value;
    }

    /**
     * The file name.
     */
    private String fileName;

    ///#endregion

    ///#region TemplateName

    /**
     * Template name.
     */
    private String templateName;

    /**
     * Gets the template name.
     *
     * @return (String).
     */
    public final String getTemplateName()
    {
        return this.templateName;
    }

    /**
     * Sets the template name.
     *
     * @param value String.
     */
    public final void setTemplateName(String value)
    {
        this.templateName = value;
    }

    ///#endregion

    ///#region ResultFormatter

    /**
     * Gets the formatter, which will be applied to the result of the update field.
     *
     * @return Object IFieldResultFormatter.
     */
    public final IFieldResultFormatter getResultFormatter()
    {
        // Null until set; this class applies no formatter of its own.
        return this.resultFormatter;
    }

    /**
     * Sets the formatter, which will be applied to the result of the update field.
     *
     * @param value Object IFieldResultFormatter.
     */
    public final void setResultFormatter(IFieldResultFormatter value)
    {
        this.resultFormatter = value;
    }

    private IFieldResultFormatter resultFormatter;

    ///#endregion

    public final String[] getBuiltInTemplatesPaths()
    {
        // Returns the stored array itself, not a copy, so changes to its elements affect these
        // options.
        return builtInTemplatesPaths;
    }

    /**
     * Sets the paths of the built-in templates; the value must not be null.
     */
    public final void setBuiltInTemplatesPaths(String[] value)
    {
        // Checked before storing. The field starts as an empty array, so callers can iterate it
        // without a null check.
        com.belvovio.editor.internal.support.internal.MapUtil.checkNotNull(value, "value");
        // Keeps the caller's array reference, so later changes to that array show through the
        // getter.
        builtInTemplatesPaths = value;
    }

    /**
     * Empty by default rather than null.
     */
    private String[] builtInTemplatesPaths = new String[0];

    //*******************************************************
    //* Events
    //*******************************************************

    private IFieldUpdatingCallback fieldUpdatingCallback;

    public final IFieldUpdatingCallback getFieldUpdatingCallback()
    {
        // Null when no callback was set.
        return fieldUpdatingCallback;
    }

    /**
     * Sets the callback invoked when a field is updating.
     */
    public final void setFieldUpdatingCallback(IFieldUpdatingCallback value)
    {
        fieldUpdatingCallback = value;
    }

    private IFieldUpdatingProgressCallback fieldUpdatingProgressCallback;

    public final IFieldUpdatingProgressCallback getFieldUpdatingProgressCallback()
    {
        // Null when no callback was set.
        return fieldUpdatingProgressCallback;
    }

    /**
     * Sets the callback that reports the progress of field updating.
     */
    public final void setFieldUpdatingProgressCallback(IFieldUpdatingProgressCallback value)
    {
        fieldUpdatingProgressCallback = value;
    }
}
