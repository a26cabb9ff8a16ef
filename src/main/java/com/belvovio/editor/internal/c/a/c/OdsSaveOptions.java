package com.belvovio.editor.internal.c.a.c;

public class OdsSaveOptions extends SaveOptions {
    /**
     * Records whether setGeneratorType was called. This tells an explicit choice apart from the
     * default of 1 even when the values are equal.
     */
    boolean generatorTypeSet = false;
    int generatorType;

    private boolean strictSchema11;
    private int odfStrictVersion;
    private boolean ignorePivotTables;

    public OdsSaveOptions() {
        // The default save format is 14. ODF strict is off and the generator is OPEN_OFFICE.
        m_SaveFormat = 14;
        strictSchema11 = false;
        odfStrictVersion = 0;
        generatorType = 1;
    }

    /**
     * <p>
     * Initializes a new instance of the {@link OdsSaveOptions} class.</p>
     *
     * @param format is a save format.
     */
    public OdsSaveOptions(int format) {
        strictSchema11 = false;
        odfStrictVersion = 0;
        generatorType = 1;
        // Only 31, 59 and 60 are kept as given. Any other value becomes 14.
        switch (format) {
            case 31:
            case 59:
            case 60:
                m_SaveFormat = format;
                break;
            default:
                m_SaveFormat = 14;
                break;
        }
    }

    OdsSaveOptions(int saveFormat, SaveOptions sourseOptions) {
        this(saveFormat);
        // Runs after this(saveFormat), so copied settings override the constructor defaults.
        copyFrom(sourseOptions);
    }

    /**
     * <p>
     * Copies property values of the given options into the current object.</p>
     *
     * @param sourseOptions is a {@link SaveOptions} object which has to be copied.
     */
    @Override
    void copyFrom(SaveOptions sourseOptions) {
        super.copyFrom(sourseOptions);
        // odfStrictVersion and ignorePivotTables are not copied from the source. They keep the
        // values this object already had.
        if (sourseOptions instanceof OdsSaveOptions) {
            OdsSaveOptions odsOptions = (OdsSaveOptions) sourseOptions;
            generatorTypeSet = odsOptions.generatorTypeSet;
            generatorType = odsOptions.generatorType;
            strictSchema11 = odsOptions.strictSchema11;
        }
    }

    /**
     * <p>Gets the type of document generator.</p>
     *
     * @return generator of document.
     */
    public int getGeneratorType() {
        return generatorType;
    }

    /**
     * <p>Sets the type of document generator.</p>
     *
     * @param value generator of document.
     */
    public void setGeneratorType(int value) {
        generatorType = value;
        // Marks the type as explicitly set, even when the value equals the default.
        generatorTypeSet = true;
    }

    /**
     * <p>Gets a value, which enables ODS and ODF Strict validation.</p>
     */
    public boolean isStrictSchema11() {
        return strictSchema11;
    }

    public void setStrictSchema11(boolean value) {
        strictSchema11 = value;
    }

    /**
     * <p>Gets version of ODF Strict file format.</p>
     */
    public int getOdfStrictVersion() {
        return odfStrictVersion;
    }

    public void setOdfStrictVersion(int value) {
        odfStrictVersion = value;
    }

    /**
     * <p>Flag indicating if pivot tables should be ignored during the worksheets saving.</p>
     */
    public boolean getIgnorePivotTables() {
        return ignorePivotTables;
    }

    public void setIgnorePivotTables(boolean value) {
        ignorePivotTables = value;
    }
}
