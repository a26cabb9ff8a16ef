package com.belvovio.editor.internal.layout4;

/**
 * The values of a DISPLAYBARCODE or legacy BARCODE field, as handed to the user's
 * IBarcodeGenerator. FieldDisplayBarcode and FieldBarcode fill it from their field codes; values
 * are kept as the raw switch strings.
 */
public class BarcodeParameters
{
    private String barcodeType;
    private String barcodeValue;
    private String symbolHeight;
    private String foregroundColor;
    private String backgroundColor;
    private String symbolRotation;
    private String scalingFactor;
    private String posCodeStyle;
    private String caseCodeStyle;
    private String errorCorrectionLevel;
    private boolean displayText;
    private boolean addStartStopChar;
    private boolean fixCheckDigit;
    private String postalAddress;
    private boolean bookmark;
    private String facingIdentificationMark;
    private boolean usPostalAddress;

    public String getBarcodeType() { return barcodeType; }

    public void setBarcodeType(String value) { barcodeType = value; }

    public String getBarcodeValue() { return barcodeValue; }

    public void setBarcodeValue(String value) { barcodeValue = value; }

    public String getSymbolHeight() { return symbolHeight; }

    public void setSymbolHeight(String value) { symbolHeight = value; }

    public String getForegroundColor() { return foregroundColor; }

    public void setForegroundColor(String value) { foregroundColor = value; }

    public String getBackgroundColor() { return backgroundColor; }

    public void setBackgroundColor(String value) { backgroundColor = value; }

    public String getSymbolRotation() { return symbolRotation; }

    public void setSymbolRotation(String value) { symbolRotation = value; }

    public String getScalingFactor() { return scalingFactor; }

    public void setScalingFactor(String value) { scalingFactor = value; }

    public String getPosCodeStyle() { return posCodeStyle; }

    public void setPosCodeStyle(String value) { posCodeStyle = value; }

    public String getCaseCodeStyle() { return caseCodeStyle; }

    public void setCaseCodeStyle(String value) { caseCodeStyle = value; }

    public String getErrorCorrectionLevel() { return errorCorrectionLevel; }

    public void setErrorCorrectionLevel(String value) { errorCorrectionLevel = value; }

    public boolean getDisplayText() { return displayText; }

    public void setDisplayText(boolean value) { displayText = value; }

    public boolean getAddStartStopChar() { return addStartStopChar; }

    public void setAddStartStopChar(boolean value) { addStartStopChar = value; }

    public boolean getFixCheckDigit() { return fixCheckDigit; }

    public void setFixCheckDigit(boolean value) { fixCheckDigit = value; }

    public String getPostalAddress() { return postalAddress; }

    public void setPostalAddress(String value) { postalAddress = value; }

    /** True when the postal address names a bookmark (the b switch). */
    public boolean isBookmark() { return bookmark; }

    /** Setter for the bookmark flag, named as FieldBarcode names its own. */
    public void isBookmark(boolean value) { bookmark = value; }

    public String getFacingIdentificationMark() { return facingIdentificationMark; }

    public void setFacingIdentificationMark(String value) { facingIdentificationMark = value; }

    public boolean isUSPostalAddress() { return usPostalAddress; }

    /** Setter for the US postal address flag, named as FieldBarcode names its own. */
    public void isUSPostalAddress(boolean value) { usPostalAddress = value; }
}
