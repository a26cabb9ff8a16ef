/*
 * Reads and writes run attributes for a chart's text by mapping integer keys onto
 * FormattingProperties through RunPropertyConverter. A read checks the owner run first, then
 * subclass-local values, then chart-specific defaults. A write applies to every run from getRuns
 * and marks each paragraph's character properties dirty. Subclasses supply the runs, paragraphs,
 * local values and owner run, and beginUpdate is called before the writes in setRunAttr and
 * resolveRunAttr.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class RunAttrBase implements RunAttributeStore
{
	private ChartImpl source;

	RunAttrBase(ChartImpl source)
	{
		this.source = source;
	}

	@Override
	public Object getDirectRunAttr(int path)
	{
		return getDirectRunAttr(path, 0);
	}

	@Override
	public Object getDirectRunAttr(int path, int raw)
	{
		Object result;
		// The owner run's own value wins. Only key 830 falls back to the local value, and every
		// other key yields null; raw is not used.
		if ((getOwnerRun() != null) && (RunPropertyConverter.hasProperty(getOwnerRun(), path)))
		{
			return RunPropertyConverter.getProperty(getOwnerRun(), path, getTheme(), true);
		}
		else if (path == 830)
		{
			result = getLocalRunAttr(path);
		}
		else
		{
			result = null;
		}
		return result;
	}

	@Override
	public Object fetchInheritedRunAttr(int path)
	{
		Object result;
		// A local value is returned before the default.
		if ((result = getLocalRunAttr(path)) != null)
		{
			return result;
		}
		else
		{
			return getDefaultRunAttr(path);
		}
	}

	@Override
	public void setRunAttr(int path, Object val)
	{
		// Keys 360 and 370 are always allowed. Any other key must be known to
		// RunPropertyConverter, or an exception is thrown before any run changes.
		if (isUnsupportedAttr(path))
		{
			throw new IllegalStateException("The property is not supported on a chart object.");
		}
		beginUpdate();
		for (FormattingProperties r : getRuns())
		{
			RunPropertyConverter.setProperty(r, path, val, getTheme());
		}
		for (ElementSequence p : getParagraphs())
		{
			p.getCharProps().setDirtyFlag(true);
		}
	}

	@Override
	public void removeRunAttr(int path)
	{
		for (FormattingProperties r : getRuns())
		{
			RunPropertyConverter.clearProperty(r, path);
		}
	}

	@Override
	public void clearRunAttrs()
	{
		clearAllRunAttrs();
	}

	protected void clearAllRunAttrs()
	{
		for (FormattingProperties r : getRuns())
		{
			r.clear();
		}
	}

	protected abstract Object getLocalRunAttr(int path);

	protected Object getDefaultRunAttr(int path)
	{
		switch (path)
		{
			case 230:
			{
				// Falls back to Calibri when the theme has no font for this slot
				String fontName = getTheme() != null ? getTheme().getFontName(131073) : null;
				return FontValue.ofName(fontName != null ? fontName : "Calibri");
			}
			case 190:
			{
				// Key 190 defaults to 9.0 when getTopLevel is true and to 10.0 otherwise.
				return MapUtil.wrapDouble(source.getTopLevel() ? 9.0 : 10.0);
			}

			case 220:
			{
				// Key 220 defaults to 0 when getTopLevel is true and to 24 otherwise.
				return source.getTopLevel() ? 0 : 24;
			}

			case 160:
			{
				return getDarkColor();
			}
			default:
				return RunProperties.getDefault(path);
		}
	}

	protected abstract Iterable<FormattingProperties> getRuns();

	protected abstract Iterable<ElementSequence> getParagraphs();

	protected abstract void beginUpdate();

	protected final Object resolveRunAttr(int attr, FormattingProperties run)
	{
		Object val;
		// Only for key 830 is a non-null value copied, when it is a ShapeElement2, and written
		// onto the owner run, so the owner run gets its own value.
		if (((val = RunPropertyConverter.getProperty(run, attr, getTheme(), true)) != null) && (needsResolution(attr)))
		{
			val = unwrapValue(val);
			beginUpdate();
			RunPropertyConverter.setProperty(getOwnerRun(), attr, val, getTheme());
		}
		return val;
	}

	private static boolean isUnsupportedAttr(int attr)
	{
		switch (attr)
		{
			case 360:
			case 370:
				return false;
			default:
				return (!RunPropertyConverter.isKnownProperty(attr));
		}
	}

	private static boolean needsResolution(int attr)
	{
		switch (attr)
		{
			case 830:
				return true;
			default:
				return false;
		}
	}

	private static Object unwrapValue(Object val)
	{
		if (val instanceof ShapeElement2)
		{
			return ((ShapeElement2) val).copy();
		}
		return val;
	}

	private ColorValue2 getDarkColor()
	{
		// Charts that are not top-level use the automatic color (black).
		if (!source.getTopLevel())
		{
			return ColorValue2.BLACK;
		}
		// Lighten the theme's dark color by 35%
		ColorFader hsl = new ColorFader(ColorValue2.fromColor(getTheme().getColors().getDark1()));
		// With a lightness of 0.2, the result is 1 - 0.8 * 0.65 = 0.48.
		hsl.setLightness(1.0 - ((1.0 - hsl.getLightness()) * 0.65));
		return hsl.toColorValue();
	}

	protected final StyleContainer getStyleSheet()
	{
		return source.getShadow2();
	}

	private Theme getTheme()
	{
		return source.getShape3().getDocument().getTheme();
	}

	protected final boolean isLegacy()
	{
		return source.getTopLevel();
	}

	protected abstract FormattingProperties getOwnerRun();
}
