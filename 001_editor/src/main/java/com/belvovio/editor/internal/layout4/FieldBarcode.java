package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * BARCODE field. Its layout range is built by BarcodeFieldHelper from the values in the field
 * code.
 */
public class FieldBarcode extends Field implements SwitchTypeProvider
{

    private static final KeywordTable switchMatcher = new KeywordTable("\\b", "\\u", "\\f");

    /**
     * Reads each value fresh from the field code, so the parameters reflect the latest setter
     * calls.
     */
    final void copyParametersTo(BarcodeParameters parameters)
    {
        parameters.setPostalAddress(getPostalAddress());
        parameters.isBookmark(isBookmark());
        parameters.setFacingIdentificationMark(getFacingIdentificationMark());
        parameters.isUSPostalAddress(isUSPostalAddress());
    }

    @Override
    final DocumentRange getFieldRange() throws Exception
    {
        return BarcodeFieldHelper.createBarcodeNodePair(this);
    }

    /// <summary>
    /// Gets the Postal Address of the Barcode field.
    /// </summary>
    public String getPostalAddress()
    {
        return getSwitches().getNameAt(0);
    }

    /// <summary>
    /// Sets the Postal Address of the Barcode field.
    /// </summary>
    public void setPostalAddress(String value) throws Exception
    {
        getSwitches().setArgument(0, value);
    }

    /// <summary>
    /// Gets a boolean value that specifies the Bookmark of a document containing the Postal Address of the Barcode field.
    /// </summary>
    public boolean isBookmark()
    {
        // True when \b is present, meaning the postal address argument names a bookmark rather
        // than literal text.
        return getSwitches().containsName("\\b");
    }

    /// <summary>
    /// Sets a boolean value that specifies the Bookmark of a document containing the Postal Address of the Barcode field.
    /// </summary>
    public void isBookmark(boolean value) throws Exception
    {
        // Despite the name, this overload is the setter for \b.
        getSwitches().setSwitch("\\b", value);
    }

    /// <summary>
    /// Gets the Facing Identification Mark.
    /// </summary>
    public String getFacingIdentificationMark()
    {
        return getSwitches().getSwitchValue("\\f", false);
    }

    /// <summary>
    /// Sets the Facing Identification Mark.
    /// </summary>
    public void setFacingIdentificationMark(String value) throws Exception
    {
        getSwitches().setSwitchValue("\\f", value);
    }

    /// <summary>
    /// Gets a boolean value that specifies whether the Barcode field is a US Postal Address.
    /// </summary>
    public boolean isUSPostalAddress()
    {
        return getSwitches().containsName("\\u");
    }

    /// <summary>
    /// Sets a boolean value that specifies whether the Barcode field is a US Postal Address.
    /// </summary>
    public void isUSPostalAddress(boolean value) throws Exception
    {
        getSwitches().setSwitch("\\u", value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName)
    {
        switch (switchMatcher.indexOf(switchName))
        {
            case 0:
            case 1:
                return 1;

            case 2:
                return 2;

            default:
                return 0;
        }
    }
}
