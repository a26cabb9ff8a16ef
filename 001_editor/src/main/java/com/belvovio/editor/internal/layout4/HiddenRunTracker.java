package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class HiddenRunTracker
{
	private TransformStack fontResolver;

	/// <summary>
	/// The currently open group of runs.
	/// </summary>
	private TextRunGroup activeRange = null;

	private TextSpan currentRun;

	/// <summary>
	/// Create an instance of the invisible text collector.
	/// </summary>
	HiddenRunTracker(TransformStack fontResolver)
	{
		this.fontResolver = fontResolver;
	}

	/// <summary>
	/// Get the color used for the run's font.
	/// </summary>
	private ColorValue2 resolveFontName(Font font)
	{
		// Use the font's own color value, or resolve one from the font color when it is empty.
		ColorValue2 underlineColor;

		// A set underline color wins. Otherwise the color is resolved from the font color through
		// fontResolver.
		if ((underlineColor = font.getUnderlineColorValue()).isEmpty())
		{
			return fontResolver.findShadingFor(font.getColorValue());
		}

		return underlineColor;
	}

	/// <summary>
	/// Handle a single range that may or may not deserve attention.
	/// </summary>
	final void trackRun(TextSpan run) throws Exception
	{
		// The run is remembered so finishRange can close an open range on the last run seen.
		currentRun = run;

		// If tracker is in a waiting state
		if (activeRange == null)
		{
			// Only runs with a positive width that are underlined or hidden start a range
			if (run.getWidth() > 0.0f && (run.hasUnderline() || run.getFont().getHidden()))
			{
				// Start a new sequence here
				activeRange = new TextRunGroup(run, resolveFontName(run.getFont()));
			}
		}

		else
		{
			// Retrieve the color for the current run
			ColorValue2 visualFontName = resolveFontName(run.getFont());

			// If the run matches the open range and is hidden or underlined
			if (!activeRange.differsFrom(run) && (run.getFont().getHidden() || run.hasUnderline()))
			{
				// Find out if drawing state has changed
				if (activeRange.differsInFill(run, visualFontName))
				{
					// The run ends the current segment before the range restarts from it with the
					// new fill.
					activeRange.addRun(run, false);

					// Make current run effectively a sole member of the sequence
					activeRange.setRun(run, visualFontName);
				}
			}

			else
			{
				// Terminate the range
				activeRange.addRunAndApply(run, false, fontResolver);

				// Start a new range only if the current run is underlined
				activeRange = run.hasUnderline() ? new TextRunGroup(run, visualFontName) : null;
			}
		}

		// If there is an active range
		if (activeRange != null)
		{
			// A run joins the range even when it just started it or changed its fill.
			activeRange.appendRun(run);
		}

		// If this run is underlined and spans a page break
		if (run.hasUnderline() && run.spansPageBreak())
		{
			// A page break closes the range with the final flag set, so tracking restarts on the
			// next run.
			activeRange.addRunAndApply(run, true, fontResolver);

			// Abort tracking
			activeRange = null;
		}
	}

	/// <summary>
	/// Tell the collector to stop keeping watch at this point.
	/// </summary>
	final void finishRange() throws Exception
	{
		if (!isRangeOpen())
		{
			return;
		}

		// The final flag is true only when the last tracked run is itself underlined or hidden.
		activeRange.addRunAndApply(currentRun, currentRun.hasUnderline() || currentRun.getFont().getHidden(), fontResolver);

		activeRange = null;
	}

	/// <summary>
	/// Get the operating state of the range tracker.
	/// </summary>
	final boolean isRangeOpen()
	{
		if (activeRange != null)
		{
			return true;
		}

		return false;
	}

	/// <summary>
	/// Get tracking bypass state.
	/// </summary>
	static boolean isInlineMarker(int character)
	{
		if (character != 3 && character != 43)
		{
			return false;
		}

		return true;
	}

	/// <summary>
	/// Get break state.
	/// </summary>
	static boolean isBreakCharacter(int character)
	{
		switch (character)
		{
		case 11:
		case 27:
		// 43 is also accepted by isInlineMarker.
		case 43:
			return true;
		default:
			return false;
		}
	}
}
