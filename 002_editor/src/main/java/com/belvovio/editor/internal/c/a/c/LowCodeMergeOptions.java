package com.belvovio.editor.internal.c.a.c;

/**
 * Pairs the save options for the merged output with a provider that supplies load options. Both
 * are stored as given, with no null check or copy.
 */
public class LowCodeMergeOptions {
	LowCodeSaveOptions saveOptions;

	AbstractLowCodeLoadOptionsProvider loadOptionsProvider;

	/**
	 * Gets save options.
	 */
	public LowCodeSaveOptions getSaveOptions() {
		return this.saveOptions;
	}

	/**
	 * Sets save options.
	 */
	public void setSaveOptions(LowCodeSaveOptions value) {
		this.saveOptions = value;
	}

	/**
	 * Gets load options provider.
	 */
	public AbstractLowCodeLoadOptionsProvider getLoadOptionsProvider() {
		return this.loadOptionsProvider;
	}

	/**
	 * Sets load options provider.
	 */
	public void setLoadOptionsProvider(AbstractLowCodeLoadOptionsProvider value) {
		this.loadOptionsProvider = value;
	}

}
