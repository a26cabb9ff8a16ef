/*
 * Holds the settings a save call reads: an element selection value, a numeric save format code, a
 * cache folder, boolean switches, an optional warning callback, a data provider and a password.
 * The protected constructor fills in defaults, and package code reads several fields directly
 * instead of through accessors. copyFrom lets one instance take a subset of another's settings.
 * isFormatSupported tests the current format code against a fixed set of accepted codes.
 */
package com.belvovio.editor.internal.c.a.c;

public class SaveOptions
{
    /**
     * Selection of elements to write; the constructor starts it at 255, and no accessor in this
     * class changes it.
     */
    int saveElements;
    protected int m_SaveFormat;
    private String cachedFileFolder;
    private boolean validateMergedAreas;
    private boolean mergeAreas;
    private boolean createDirectory;
    private boolean sortNames;
    boolean sortExternalNames;
    private boolean refreshChartCache;
    private IWarningCallback warningCallback;
    private boolean checkExcelRestriction;
    boolean keepExistingData;
    LightCellsDataProvider dataProvider;
    /**
     * If true, will update the smart art information.
     */
    boolean updateSmartArt;
    boolean encryptDocumentProperties;
    String password;
    boolean ignoreErrors;
    /**
     * The clear data
     */
    private boolean clearData;

    /**
     * Creates a new instance of SaveOptions.
     */
    protected SaveOptions()
    {
        saveElements = 255;
        // The cache folder is read from CellsHelper once, at construction, so later changes there
        // do not reach an existing instance.
        cachedFileFolder = CellsHelper.getCacheFolder();
        m_SaveFormat = 0;
        // Only checkExcelRestriction and encryptDocumentProperties start true; the other switches
        // start false, while password, dataProvider and ignoreErrors keep their Java defaults.
        clearData = false;
        validateMergedAreas = false;
        mergeAreas = false;
        createDirectory = false;
        sortNames = false;
        sortExternalNames = false;
        refreshChartCache = false;
        warningCallback = null;
        checkExcelRestriction = true;
        updateSmartArt = false;
        keepExistingData = false;
        encryptDocumentProperties = true;
    }

    /**
     * Copies only password, cache folder, clearData, createDirectory, warning callback and data
     * provider; format, sort, merge and the remaining flags keep this instance's values. The
     * callback and provider references are shared, not cloned.
     */
    void copyFrom(SaveOptions copy)
    {
        password = copy.password;
        cachedFileFolder = copy.cachedFileFolder;
        clearData = copy.clearData;
        createDirectory = copy.createDirectory;
        warningCallback = copy.warningCallback;
        dataProvider = copy.dataProvider;
    }

    public int getSaveFormat()
    {
        return m_SaveFormat;
    }

    void setSaveFormat(int value)
    {
        m_SaveFormat = value;
    }

    public boolean getClearData()
    {
        return clearData;
    }

    public void setClearData(boolean value)
    {
        clearData = value;
    }

    public String getCachedFileFolder()
    {
        return cachedFileFolder;
    }

    public void setCachedFileFolder(String value)
    {
        // Null and empty input both store null, so after this setter the getter never returns an
        // empty string.
        if(value == null || "".equals(value))
            cachedFileFolder = null;
        else
            cachedFileFolder = value;
    }

    public boolean getValidateMergedAreas()
    {
        return validateMergedAreas;
    }

    public void setValidateMergedAreas(boolean value)
    {
        validateMergedAreas = value;
    }

    public boolean getMergeAreas()
    {
        return mergeAreas;
    }

    public void setMergeAreas(boolean value)
    {
        mergeAreas = value;
    }

    public boolean getCreateDirectory()
    {
        return createDirectory;
    }

    public void setCreateDirectory(boolean value)
    {
        createDirectory = value;
    }

    public boolean getSortNames()
    {
        return sortNames;
    }

    public void setSortNames(boolean value)
    {
        sortNames = value;
    }

    public boolean getSortExternalNames()
    {
        return sortExternalNames;
    }

    public void setSortExternalNames(boolean value)
    {
        sortExternalNames = value;
    }

    public boolean getRefreshChartCache()
    {
        return refreshChartCache;
    }

    public void setRefreshChartCache(boolean value)
    {
        refreshChartCache = value;
    }

    public IWarningCallback getWarningCallback()
    {
        return warningCallback;
    }

    public void setWarningCallback(IWarningCallback value)
    {
        warningCallback = value;
    }

    public boolean getCheckExcelRestriction()
    {
        return checkExcelRestriction;
    }

    public void setCheckExcelRestriction(boolean value)
    {
        checkExcelRestriction = value;
    }

    int getBufferSize()
    {
        // Fixed at 32768 no matter which options are set.
        return 32768;
    }

    public boolean getUpdateSmartArt()
    {
        return updateSmartArt;
    }

    public void setUpdateSmartArt(boolean value)
    {
        updateSmartArt = value;
    }

    public boolean getEncryptDocumentProperties()
    {
        return encryptDocumentProperties;
    }

    public void setEncryptDocumentProperties(boolean value)
    {
        encryptDocumentProperties = value;
    }
    
    /**
     * A new instance passes, since the default code 0 is listed; after setSaveFormat(11) this
     * returns false, because 11 falls between 10 and 15.
     */
    boolean isFormatSupported()
    {
        // save format codes accepted here
        switch(m_SaveFormat)
        {
        	case 0:
            case 5:
            case 6:
        	case 7:
        	case 8:
        	case 9:
        	case 10:
        	case 15:
        	case 16:
        	case 32:
                return true;
        }
        return false;
    }
}
