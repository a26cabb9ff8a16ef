package com.belvovio.editor.options;

/**
 * Class which defines additional editing Mobi options
 */
public final class MobiEditOptions implements IEditOptions
{
    /**
     * Both flags default to false, so the no-argument constructor leaves pagination and language
     * information disabled.
     */
    private boolean enablePagination;
    private boolean enableLanguageInformation;

    /**
     * Initializes a new instance of the MobiEditOptions class
     */
    public MobiEditOptions()
    {
    }

    /**
     * Initializes a new instance of the MobiEditOptions class
     *
     * @param enablePagination Whether to enable pagination
     */
    public MobiEditOptions(final boolean enablePagination)
    {
        this.setEnablePagination(enablePagination);
    }

    /**
     * @return Whether to enable pagination
     */
    public final boolean getEnablePagination() {
        return enablePagination;
    }

    /**
     * @param enablePagination Whether to enable pagination
     */
    public final void setEnablePagination(boolean enablePagination) {
        this.enablePagination = enablePagination;
    }

    /**
     * @return  Value indicating whether conversion of
     * specific language information to html classes is enabled
     */
    public final boolean getEnableLanguageInformation() {
        return enableLanguageInformation;
    }

    /**
     * @param enableLanguageInformation value indicating whether conversion of
     * specific language information to html classes is enabled
     */
    public final void setEnableLanguageInformation(boolean enableLanguageInformation) {
        this.enableLanguageInformation = enableLanguageInformation;
    }

    /**
     * Clone to WordProcessingEditOptions
     *
     * @return {@link WordProcessingEditOptions}
     */
    public final WordProcessingEditOptions cloneToWordProcessing()
    {
        // Pagination is passed through the WordProcessingEditOptions constructor and language
        // information through its setter. Other settings keep that class's defaults. The result is
        // a new object, so later changes to these options do not reach it.
        WordProcessingEditOptions result = new WordProcessingEditOptions(this.getEnablePagination());

        result.setEnableLanguageInformation(this.getEnableLanguageInformation());

        return result;
    }
}
