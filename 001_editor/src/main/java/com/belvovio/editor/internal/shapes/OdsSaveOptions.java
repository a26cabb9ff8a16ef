package com.belvovio.editor.internal.shapes;

/**
 * Determines options for saving ODS documents.
 */
public class OdsSaveOptions extends SaveOptions {
    /**
     * Tells an explicit setGeneratorType call apart from the default, since the getter alone
     * cannot.
     */
    boolean generatorTypeSet = false;

    int generatorType = OdsGeneratorType.OPEN_OFFICE;

    private boolean strictSchema11 = false;

    public OdsSaveOptions() {
        this.m_SaveFormat = 14;
    }

    public OdsSaveOptions(int saveFormat) {
        // Only these three format codes are kept as given.
        switch (saveFormat) {
            case 31:
            case 59:
            case 60:
                this.m_SaveFormat = saveFormat;
                break;
            default:
                // Any other save format falls back to the default one.
                this.m_SaveFormat = 14;
        }
    }

    OdsSaveOptions(int saveFormat, SaveOptions saveOptions) {
        // copyFrom runs only after the format has been chosen.
        this(saveFormat);
        this.copyFrom(saveOptions);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void copyFrom(SaveOptions saveOptions) {
        super.copyFrom(saveOptions);

        // The ODS fields, including whether the generator was set explicitly, are copied only from
        // another OdsSaveOptions. Other sources leave them at their current values.
        if (saveOptions instanceof OdsSaveOptions) {
            OdsSaveOptions odsSaveOptions = (OdsSaveOptions) saveOptions;

            this.generatorTypeSet = odsSaveOptions.generatorTypeSet;
            this.generatorType = odsSaveOptions.generatorType;
            this.strictSchema11 = odsSaveOptions.strictSchema11;
        }
    }

    /**
     * Gets the type of generator.
     */
    public int getGeneratorType() {
        return this.generatorType;
    }

    /**
     * Sets the type of generator.
     */
    public void setGeneratorType(int generatorType) {
        this.generatorType = generatorType;
        this.generatorTypeSet = true;
    }

    /**
     * Indicates whether the saved document strictly follows the ODF 1.1 schema.
     * Default is false.
     */
    public boolean isStrictSchema11() {
        return this.strictSchema11;
    }

    /**
     * Specifies whether the saved document strictly follows the ODF 1.1 schema.
     * Default is false.
     */
    public void setStrictSchema11(boolean strictSchema11) {
        this.strictSchema11 = strictSchema11;
    }
}
