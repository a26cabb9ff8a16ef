package com.belvovio.editor.internal.layout4;

/**
 * The OoxmlSaveOptions lets you set additional saving options when a document is saved into the OOXML family of file formats.
 */
public class OoxmlSaveOptions extends SaveOptions
{
    private int saveFormat;
    private String password;
    /**
     * Default target. Choosing it again through setCompliance still marks it as explicitly set.
     */
    private int compliance = OoxmlCompliance.ECMA_376_2006;
    /**
     * Becomes true once setCompliance succeeds, even with the default value. This tells a chosen
     * ECMA 376 apart from the untouched default.
     */
    private boolean complianceExplicitlySet;
    /**
     * The write flags start true and this class has no setters for them, so they report true here.
     */
    private boolean writeDocProps = true;
    private boolean writeSettings = true;
    private boolean writeFontTable = true;
    private boolean writeWebSettings = true;
    private boolean writeNumbering = true;
    private boolean keepLegacyControlChars = false;
    private int compressionLevel = 0;
    private boolean validated = true;

    public OoxmlSaveOptions()
    {
        // 20 is the lowest accepted format, so the default instance passes the format check.
        this(20);
    }

    public OoxmlSaveOptions(int format)
    {
        // The constructor and the setter share this check, so an instance never holds a format
        // outside 20..27.
        this.setSaveFormatChecked(format);
    }

    @Override
    public int getSaveFormat()
    {
        return this.saveFormat;
    }

    @Override
    public void setSaveFormat(int value)
    {
        this.setSaveFormatChecked(value);
    }

    private void setSaveFormatChecked(int format)
    {
        // only the OOXML save formats (20..27) are accepted
        switch (format) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                this.saveFormat = format;
                break;
            default:
                throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
        }
    }

    /**
     * Gets password that is used to encrypt document during save.
     */
    public String getPassword()
    {
        return this.password;
    }

    /**
     * Sets password that is used to encrypt document during save.
     */
    public void setPassword(String value)
    {
        // Stored as given, null included; no check is made here.
        this.password = value;
    }

    /**
     * Gets or sets targeted OOXML format version compliance. Default value is ECMA 376 2006.
     */
    public int getCompliance()
    {
        // The field is only ever written with the three known values, so this throw is reached
        // only if that changes.
        switch(this.compliance) {
            case OoxmlCompliance.ECMA_376_2006:
                return OoxmlCompliance.ECMA_376_2006;
            case OoxmlCompliance.ISO_29500_2008_STRICT:
                return OoxmlCompliance.ISO_29500_2008_STRICT;
            case OoxmlCompliance.ISO_29500_2008_TRANSITIONAL:
                return OoxmlCompliance.ISO_29500_2008_TRANSITIONAL;
        }
        throw new IllegalStateException("Unknown OOXML version value.");
    }

    /**
     * Gets or sets targeted OOXML format version compliance. Default value is ECMA 376 2006.
     */
    public void setCompliance(int value)
    {
        // An unknown value throws before anything is stored, so the compliance and its explicit
        // flag both stay as they were.
        switch(value) {
            case OoxmlCompliance.ECMA_376_2006:
                this.setComplianceInternal(OoxmlCompliance.ECMA_376_2006);
                break;
            case OoxmlCompliance.ISO_29500_2008_STRICT:
                this.setComplianceInternal(OoxmlCompliance.ISO_29500_2008_STRICT);
                break;
            case OoxmlCompliance.ISO_29500_2008_TRANSITIONAL:
                this.setComplianceInternal(OoxmlCompliance.ISO_29500_2008_TRANSITIONAL);
                break;
            default:
                throw new IllegalStateException("Unknown OOXML version value.");
        }
    }

    /**
     * If Ooxml contains legacy control chars, keep them in a processed document
     */
    public boolean getKeepLegacyControlChars()
    {
        return this.keepLegacyControlChars;
    }

    /**
     * If Ooxml contains legacy control chars, keep them in a processed document
     */
    public void setKeepLegacyControlChars(boolean value)
    {
        this.keepLegacyControlChars = value;
    }

    /**
     * Compression level for resulting document
     */
    public int getCompressionLevel()
    {
        return this.compressionLevel;
    }

    /**
     * Compression level for resulting document
     */
    public void setCompressionLevel(int value)
    {
        // Any int is kept as given; no range is enforced here.
        this.compressionLevel = value;
    }

    final int getComplianceValue()
    {
        return this.compliance;
    }

    /**
     * Always sets the flag as well, so every write here counts as an explicit choice.
     */
    private void setComplianceInternal(int value)
    {
        this.compliance = value;
        this.complianceExplicitlySet = true;
    }

    final boolean isWriteDocProps()
    {
        return this.writeDocProps;
    }

    final boolean isWriteSettings()
    {
        return this.writeSettings;
    }

    final boolean isWriteFontTable()
    {
        return this.writeFontTable;
    }

    final boolean isWriteWebSettings()
    {
        return this.writeWebSettings;
    }

    final boolean isWriteNumbering()
    {
        return this.writeNumbering;
    }

    final boolean isComplianceExplicitlySet()
    {
        return this.complianceExplicitlySet;
    }

    final boolean isValidated()
    {
        return this.validated;
    }

    final void resetValidated(boolean value)
    {
        this.validated = false;
    }
}
