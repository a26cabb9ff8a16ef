/*
 * Exposes a barcode field's settings as typed properties stored in the field's switch list. The
 * barcode value and type are the first two positional arguments, eight string settings are valued
 * switches, and three booleans are flag switches whose presence means true. copyToParameters
 * copies every property into a BarcodeParameters object. Building the field range and classifying
 * switch names are both handed to BarcodeFieldHelper, and the class declares no fields of its own.
 */
package com.belvovio.editor.internal.layout4;

public class FieldDisplayBarcode extends Field implements SwitchTypeProvider {
    /**
     * Copies all thirteen settings in one pass. The target receives the raw switch strings and
     * flag states, and no parsing or validation happens here.
     */
    final void copyToParameters(BarcodeParameters barcodeParams) {
        barcodeParams.setBarcodeType(this.getBarcodeType());
        barcodeParams.setBarcodeValue(this.getBarcodeValue());
        barcodeParams.setSymbolHeight(this.getSymbolHeight());
        barcodeParams.setForegroundColor(this.getForegroundColor());
        barcodeParams.setBackgroundColor(this.getBackgroundColor());
        barcodeParams.setSymbolRotation(this.getSymbolRotation());
        barcodeParams.setScalingFactor(this.getScalingFactor());
        barcodeParams.setPosCodeStyle(this.getPosCodeStyle());
        barcodeParams.setCaseCodeStyle(this.getCaseCodeStyle());
        barcodeParams.setErrorCorrectionLevel(this.getErrorCorrectionLevel());
        barcodeParams.setDisplayText(this.getDisplayText());
        barcodeParams.setAddStartStopChar(this.getAddStartStopChar());
        barcodeParams.setFixCheckDigit(this.getFixCheckDigit());
    }

    /**
     * The range is a node pair that BarcodeFieldHelper builds from this field, so it reflects
     * whatever switches are set at the time of the call.
     */
    @Override
    final DocumentRange getFieldRange() throws Exception {
        return BarcodeFieldHelper.createBarcodeNodePair(this);
    }

    /**
     * The value sits at argument position 0 and the type at position 1, so in the switch list the
     * value comes before the type.
     */
    public String getBarcodeValue() {
        return this.getSwitches().getNameAt(0);
    }

    public void setBarcodeValue(String value) throws Exception {
        this.getSwitches().setArgument(0, value);
    }

    public String getBarcodeType() {
        return this.getSwitches().getNameAt(1);
    }

    public void setBarcodeType(String value) throws Exception {
        this.getSwitches().setArgument(1, value);
    }

    /**
     * Valued switches are returned as raw strings: height, rotation, scaling and colours are not
     * converted to numbers by this class.
     */
    public String getSymbolHeight() {
        return this.getSwitches().getSwitchValue("\\h", false);
    }

    public void setSymbolHeight(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\h", value);
    }

    public String getSymbolRotation() {
        return this.getSwitches().getSwitchValue("\\r", false);
    }

    public void setSymbolRotation(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\r", value);
    }

    public String getScalingFactor() {
        return this.getSwitches().getSwitchValue("\\s", false);
    }

    public void setScalingFactor(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\s", value);
    }

    public String getForegroundColor() {
        return this.getSwitches().getSwitchValue("\\f", false);
    }

    public void setForegroundColor(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\f", value);
    }

    public String getBackgroundColor() {
        return this.getSwitches().getSwitchValue("\\b", false);
    }

    public void setBackgroundColor(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\b", value);
    }

    public String getPosCodeStyle() {
        return this.getSwitches().getSwitchValue("\\p", false);
    }

    public void setPosCodeStyle(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\p", value);
    }

    public String getCaseCodeStyle() {
        return this.getSwitches().getSwitchValue("\\c", false);
    }

    public void setCaseCodeStyle(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\c", value);
    }

    public String getErrorCorrectionLevel() {
        return this.getSwitches().getSwitchValue("\\q", false);
    }

    public void setErrorCorrectionLevel(String value) throws Exception {
        this.getSwitches().setSwitchValue("\\q", value);
    }

    /**
     * Flag switches carry no value: true means only that the switch name is present in the list.
     */
    public boolean getDisplayText() {
        return this.getSwitches().containsName("\\t");
    }

    /**
     * Setting true or false changes the state that getDisplayText reads back through containsName
     * on the same switch name.
     */
    public void setDisplayText(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\t", value);
    }

    public boolean getAddStartStopChar() {
        return this.getSwitches().containsName("\\d");
    }

    public void setAddStartStopChar(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\d", value);
    }

    public boolean getFixCheckDigit() {
        return this.getSwitches().containsName("\\x");
    }

    public void setFixCheckDigit(boolean value) throws Exception {
        this.getSwitches().setSwitch("\\x", value);
    }

    /**
     * Answers the SwitchTypeProvider query through BarcodeFieldHelper, the same helper that builds
     * the field range.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getSwitchType(String switchName) {
        return BarcodeFieldHelper.getSwitchType(switchName);
    }
}
