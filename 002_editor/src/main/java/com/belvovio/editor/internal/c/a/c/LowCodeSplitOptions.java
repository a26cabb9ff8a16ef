package com.belvovio.editor.internal.c.a.c;

/**
 * Groups load options for the source, default save options, and a provider of save options for
 * each part. All are stored as given, with no null check or copy.
 */
public class LowCodeSplitOptions {
	LowCodeLoadOptions loadOptions;

	LowCodeSaveOptions saveOptions;

	AbstractLowCodeSaveOptionsProvider saveOptionsProvider;

	/**
	 * Gets load options.
	 */
	public LowCodeLoadOptions getLoadOptions() {
		return loadOptions;
	}

	/**
	 * Sets load options.
	 */
	public void setLoadOptions(LowCodeLoadOptions value) {
		loadOptions = value;
	}

	/**
	 * Gets save options.
	 */
	public LowCodeSaveOptions getSaveOptions() {
		return saveOptions;
	}

	/**
	 * Sets save options.
	 */
	public void setSaveOptions(LowCodeSaveOptions value) {
		saveOptions = value;
	}

	/**
	 * Gets save options provider.
	 */
	public AbstractLowCodeSaveOptionsProvider getSaveOptionsProvider() {
		return saveOptionsProvider;
	}

	/**
	 * Sets save options provider.
	 */
	public void setSaveOptionsProvider(AbstractLowCodeSaveOptionsProvider value) {
		saveOptionsProvider = value;
	}

}
