/*
 * Holds the settings that processors share: an optional warning callback, optional font settings,
 * and one layout options object. Processor copies the callback and font settings into any load
 * options that lack them, and passes the layout options to every input document.
 */
package com.belvovio.editor.internal.c.a.w;

public abstract class ProcessorContext {

	private IWarningCallback warningCallback;
	private FontSettings fontSettings;
	private LayoutOptions layoutOptions;

	public ProcessorContext() {
		this.layoutOptions = new LayoutOptions();
		// Every context gets the same class-wide text shaper factory, set on its own layout
		// options object.
		this.getLayoutOptions().setTextShaperFactory(textShaperFactory);
	}

	public IWarningCallback getWarningCallback() {
		return this.warningCallback;
	}

	public void setWarningCallback(IWarningCallback warningCallback) {
		this.warningCallback = warningCallback;
	}

	public FontSettings getFontSettings() {
		return this.fontSettings;
	}

	public void setFontSettings(FontSettings fontSettings) {
		this.fontSettings = fontSettings;
	}

	public LayoutOptions getLayoutOptions() {
		return this.layoutOptions;
	}

	private static ITextShaperFactory textShaperFactory;
}
