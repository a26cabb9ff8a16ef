package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/**
 * Groups the source, settings and options used while loading.
 *
 */
final class RenderContext2
{

	/**
	 * The Source.
	 */
	BinaryReader2 source;

	/**
	 * The Settings.
	 */
	StringTable3 settings;

	/**
	 * The Flags.
	 */
	int flags;

	/**
	 * The FontInfos.
	 */
	FontInfoCollection fontInfos;

	/**
	 * The LoadOptions.
	 */
	LoadOptions loadOptions;

	/**
	 * Warning callback
	 */
	IWarningCallback warningCallback;

	/**
	 * Creates a new instance of the class.
	 */
	private RenderContext2() { }

	/**
	 * Returns a new context based on given parameters.
	 * 
	 * @param source
	 *            The source to read from.
	 * @param fontInfos
	 *            The font infos.
	 * @param settings
	 *            The current settings.
	 * @param flags
	 *            The flags.
	 * @param warningCallback
	 *            Warning callback
	 * @return The RenderContext.
	 */
	static RenderContext2 create(BinaryReader2 source, FontInfoCollection fontInfos, StringTable3 settings, int flags, IWarningCallback warningCallback)
	{
		// Load options are not set here, so until a caller assigns them, isEnabled returns false.
		RenderContext2 ctx;
		(ctx = new RenderContext2()).source = source;
		ctx.settings = settings;
		ctx.flags = flags;
		ctx.fontInfos = fontInfos;
		ctx.warningCallback = warningCallback;
		return ctx;
	}

	/**
	 * Gets a value indicating whether the load options enable this option.
	 * 
	 * @return <c>true</c> if the option is enabled, otherwise, <c>false</c>.
	 */
	final boolean isEnabled()
	{
		// False whenever no load options are attached; otherwise the result is what zzX6b reports.
		if (loadOptions != null && loadOptions.zzX6b())
			return true;

		return false;
	}
}
