package com.belvovio.editor.options;

/**
 * Represents edit options class for eBook documents.
 */
public final class EbookEditOptions implements IEditOptions {
    public EbookEditOptions() {
    }

    /**
     * The parameterless constructor leaves pagination false; this one sets it through the setter.
     */
    public EbookEditOptions(boolean enablePagination) {
        this.setEnablePagination(enablePagination);
    }

    private boolean enablePagination;

    /**
     * Inserts page markups into html output if true.
     */
    public final boolean getEnablePagination() {
        return enablePagination;
    }

    public final void setEnablePagination(boolean value) {
        enablePagination = value;
    }

    private boolean enableLanguageInformation;

    /**
     * Gets a value indicating whether the language information should be exported to markup
     * (for example, into HTML or Markdown documents) or not.
     */
    public final boolean getEnableLanguageInformation() {
        return enableLanguageInformation;
    }

    /**
     * Sets a value indicating whether the language information should be exported to markup
     * (for example, into HTML or Markdown documents) or not.
     */
    public final void setEnableLanguageInformation(boolean value) {
        enableLanguageInformation = value;
    }

    /**
     * Builds a new WordProcessingEditOptions carrying only pagination and language information.
     * Later changes to this instance are not reflected in the returned object.
     */
    public final WordProcessingEditOptions cloneToWordProcessing() {
        // Pagination is passed through the constructor and the language flag through its setter,
        // so both values reach the copy.
        WordProcessingEditOptions options = new WordProcessingEditOptions(this.getEnablePagination());
        options.setEnableLanguageInformation(this.getEnableLanguageInformation());
        return options;
    }
}
