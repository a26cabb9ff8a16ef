package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * AddressBlock mail-merge field. Without a merge source it shows a fixed placeholder; with one, it
 * fills the \f format string from the current record.
 */
public class FieldAddressBlock extends Field implements FormattableMergeField, SwitchTypeProvider
{

    /**
     * Maps each placeholder token in the \f format to a merge field name. Suffix 0 is the
     * recipient and suffix 1 the spouse. The map is static, so all instances share it.
     */
    private static ExtensionList<String> placeholdersToFields = new ExtensionList<>(false);

    static
    {
        placeholdersToFields.add("TITLE0", "Courtesy Title");
        placeholdersToFields.add("NICK0", "Nickname");
        placeholdersToFields.add("FIRST0", "First Name");
        placeholdersToFields.add("MIDDLE0", "Middle Name");
        placeholdersToFields.add("LAST0", "Last Name");
        placeholdersToFields.add("SUFFIX0", "Suffix");
        placeholdersToFields.add("TITLE1", "Spouse Courtesy Title");
        placeholdersToFields.add("NICK1", "Spouse Nickname");
        placeholdersToFields.add("FIRST1", "Spouse First Name");
        placeholdersToFields.add("MIDDLE1", "Spouse Middle Name");
        placeholdersToFields.add("LAST1", "Spouse Last Name");
        placeholdersToFields.add("SUFFIX1", "Spouse Suffix");
        placeholdersToFields.add("COMPANY", "Company");
        placeholdersToFields.add("STREET1", "Address 1");
        placeholdersToFields.add("STREET2", "Address 2");
        placeholdersToFields.add("CITY", "City");
        placeholdersToFields.add("STATE", "State");
        placeholdersToFields.add("POSTAL", "Postal Code");
        placeholdersToFields.add("COUNTRY", "Country or Region");
    }

    /**
     * The order here fixes the indexes that getSwitchType switches on. Keep \d first, or the flag
     * and argument types shift.
     */
    private static final KeywordTable switchMatcher = new KeywordTable("\\d", "\\c", "\\e", "\\f", "\\l");

    @Override
    final FieldTask createResult() throws Exception
    {
        // Any source found for this field must be a MergeTableSource; a source of another type
        // fails the cast with ClassCastException.
        MergeTableSource source = (MergeTableSource) getFieldContext().getMailMergeSources().findSource(this);
        if (source == null)
        {
            // With no source the result is the literal «AddressBlock» marker, and prepareForUpdate
            // is not reached.
            return new FieldInstruction2(this, "\u00abAddressBlock\u00bb", false);
        }

        NodeTypeChecker.prepareForUpdate(this);

        MailMergeTextResolver resolver = new MailMergeTextResolver(this, source);
        return new FieldInstruction2(this, resolver.renderMergeFormat());
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName)
    {
        // \d is read with hasSwitch and gets type 1. \c, \e, \f and \l carry an argument and get
        // type 2. Any other name gives 0.
        switch (switchMatcher.indexOf(switchName))
        {
            case 0:
                return 1;

            case 1:
            case 2:
            case 3:
            case 4:
                return 2;

            default:
                return 0;
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Document iFormattableMergeField_FetchDocument()
    {
        return getStart().getOwnerDocument();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getPlaceholderValue(TextTransform3 transformer, FieldMarker marker) throws Exception
    {
        // The marker's name is looked up through the transformer, not in placeholdersToFields
        // directly.
        String placeholder = transformer.getFieldValue(marker.getName());
        // A null or empty value yields "" and drops the marker's text before and after too. This
        // keeps an empty field from leaving stray separators.
        if (!StringUtils.isNotNullOrEmpty(placeholder)) return ("");

        // For example, text before ", ", value "Lyon" and nothing after give ", Lyon".
        return StringFormatter.format("{0}{1}{2}", marker.getTextBefore(), placeholder, marker.getTextAfter());
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public String getMergeFormat()
    {
        // The merge format is the raw \f argument, so an absent switch gives whatever
        // getSwitchValue returns for a missing switch.
        return getNameAndAddressFormat();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ExtensionList<String> getPlaceholdersToFieldsMap()
    {
        // Returns the shared static map itself, so a change made through it affects every
        // AddressBlock field.
        return placeholdersToFields;
    }

    /// <summary>
    /// Gets a boolean value indicating whether the name and address formatting for the recipient 
    /// includes or excludes the country or region line in the address when generating
    /// the AddressBlock field for a mail merge.
    /// </summary>
    public boolean getFormatAddressOnCountryOrRegion()
    {
        return getSwitches().containsName("\\d");
    }

    /// <summary>
    /// Sets a boolean value indicating whether the name and address formatting for the recipient 
    /// includes or excludes the country or region line in the address when generating
    /// the AddressBlock field for a mail merge.
    /// </summary>
    public void setFormatAddressOnCountryOrRegion(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\d", value);
    }

    /// <summary>
    /// Gets the country or region name that triggers Word to include the country or region
    /// in the address when constructing the AddressBlock field for a mail merge.
    /// </summary>
    public String getIncludeCountryOrRegionName()
    {
        return getSwitches().getSwitchValue("\\c", false);
    }

    /// <summary>
    /// Sets the country or region name that triggers Word to include the country or region
    /// in the address when constructing the AddressBlock field for a mail merge.
    /// </summary>
    public void setIncludeCountryOrRegionName(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\c", value);
    }

    /// <summary>
    /// Gets the country or region name that triggers Word to exclude the country or region
    /// from the address when constructing an AddressBlock field for a mail merge.
    /// </summary>
    public String getExcludedCountryOrRegionName()
    {
        return getSwitches().getSwitchValue("\\e", false);
    }

    /// <summary>
    /// Sets the country or region name that triggers Word to exclude the country or region
    /// from the address when constructing an AddressBlock field for a mail merge.
    /// </summary>
    public void setExcludedCountryOrRegionName(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\e", value);
    }

    /// <summary>
    /// Gets the format for the name and address that is to be merged.
    /// </summary>
    public String getNameAndAddressFormat()
    {
        return getSwitches().getSwitchValue("\\f", false);
    }

    /// <summary>
    /// Sets the format for the name and address that is to be merged.
    /// </summary>
    public void setNameAndAddressFormat(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\f", value);
    }

    /// <summary>
    /// Gets the language id of the AddressBlock field.
    /// </summary>
    public String getLanguageId()
    {
        return getSwitches().getSwitchValue("\\l", false);
    }

    /// <summary>
    /// Sets the language id of the AddressBlock field.
    /// </summary>
    public void setLanguageId(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\l", value);
    }

    @Override
    public String[] getFieldNames() throws Exception
    {
        // A null source is passed because only the mapped field names are wanted, not record
        // values.
        MailMergeTextResolver resolver = new MailMergeTextResolver(this, null);
        return resolver.getMappedFieldNames();
    }
}
