/*
 * Static helpers that write values from settings objects onto resource objects. copyBasicSettings
 * sets a matrix from a color. copyDrawingSettings maps a DrawingSettings onto a
 * GradientMapResource. copyTextSettings fills a PlacedLayerResource and a PatternResource from a
 * FillSettings, passing names through ensureNullTerminated first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.ColorSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.DrawingSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.FillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.NamedMatrixBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PlacedLayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/// <summary>
/// Helper that copies settings into the matching resources.
/// </summary>
public final class SettingsCopier
{
	/**
	 * A private constructor leaves the class usable only through its static methods.
	 */
	private SettingsCopier()
	{
	}

	/// <summary>
	/// Copies the basic settings.
	/// </summary>
	/// <param name="source">The source.</param>
	/// <param name="target">The target.</param>
	public static void copyBasicSettings(ColorSource source, NamedMatrixBlock target)
	{
		target.setMatrix(source.getColor());
	}

	/// <summary>
	/// Copies the drawing settings.
	/// </summary>
	/// <param name="settings">The settings.</param>
	/// <param name="target">The target.</param>
	public static void copyDrawingSettings(DrawingSettings settings, GradientMapResource target)
	{
		target.setAngle(settings.getAngle());
		settings.setColor(target.getColor());
		target.setColorStops(settings.getEffects());
		target.setOpacityStops(settings.getMarkers());
		// Hidden maps to reverse, locked to dither and enabled to align, the same pairing
		// SettingsAdapter uses, so values copied here read back under the same names through that
		// adapter.
		target.setReverse(settings.isHidden());
		target.setDither(settings.isLocked());
		target.setAlign(settings.isEnabled());
		// The interval is a fixed value, independent of the settings.
		target.setInterval((double)(long)4096);
		target.setScale(settings.getScale());
		PhaseResourceFactory offset = target.getOffset();
		// When the target has no offset object, the X and Y offsets are not copied anywhere.
		if(offset != null)
		{
			offset.setX(settings.getOffsetX());
			offset.setY(settings.getOffsetY());
		}
	}

	/// <summary>
	/// Copies the text settings.
	/// </summary>
	/// <param name="source">The source.</param>
	/// <param name="phase">The phase.</param>
	/// <param name="pattern">The pattern.</param>
	public static void copyTextSettings(FillSettings source, PlacedLayerResource phase, PatternResource pattern)
	{
		phase.setKeyName(source.getSecondColorName());
		// The phase point is built from the separate X and Y phase values.
		phase.setPhase(new Point2(source.getPhaseX(), source.getPhaseY()));
		phase.setValueName(ensureNullTerminated(source.getPatternName()));
		phase.setKeyName(ensureNullTerminated(source.getSecondColorName()));
		phase.setLinked(source.isEnabled());
		// The pattern receives the same strings the phase got: its uid comes from the second color
		// name and its name from the pattern name.
		pattern.setPatternUid(ensureNullTerminated(source.getSecondColorName()));
		pattern.setPatternName(ensureNullTerminated(source.getPatternName()));
		// The pixel rectangle starts at the origin with the source's width and height.
		pattern.setPixels(source.getColors(), new Rectangle2(0, 0, source.getWidth(), source.getHeight()));
	}
	private static String ensureNullTerminated(String value)
	{
		// "abc" becomes "abc\0", "abc\0" is kept as is, and an empty string becomes "\0" alone; a
		// null value throws on isEmpty.
		if (value.isEmpty())
		{
			return "\0";
		}
		else if (value.charAt(value.length() - 1) != '\0')
		{
			value = StringUtils.appendChar(value, (char)0);
		}

		return value;
	}
}
