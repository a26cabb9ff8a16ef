package com.belvovio.editor.internal.c.a.i.internal.colors;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Layer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BooleanItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.EnumTypeItem;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.NumberRecord;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Pattern fill settings. Setters call notifyChanged only when the value actually changes, except
 * setLinked, which always notifies.
 */
public class PatternFill extends FillBase implements IPatternSettings
{
	private static final double epsilon = 0.00001;
	private boolean visible = true;
	/**
	 * Scale is in percent; 100 means the tile is used at its stored size.
	 */
	private double scale = 100;
	private String name;
	private String title;
	private String label;
	private OffsetSettings offset = new OffsetSettings();
	private Color color = new Color();
	private int[] palette;
	private int width;
	private int height;
	private boolean linked = true;

	/**
	 * Package-private; outside callers obtain instances through create().
	 */
	PatternFill()
	{
	}

	public static PatternFill create()
	{
		return new PatternFill();
	}

	/**
	 * Builds descriptor items in this order: type, RGB color, pattern reference, scale, linked
	 * flag, phase offsets.
	 */
	public static IGenericEnumerable<ResourceItem> buildElements(String name, Color color, String patternName, String patternId, double scale, boolean linked, PointF phase)
	{
		List<ResourceItem> items = new List<ResourceItem>();

		// Type
		EnumTypeItem type = new EnumTypeItem(new ClassIdentifier("PntT"), new ClassIdentifier("FrFl"), new ClassIdentifier(name));
		items.addItem(type);

		// Color
		items.addItem(PsdColorDescriptors.createRgbDescriptor(color.getR(), color.getG(), color.getB()));

		// Pattern
		items.addItem(PsdColorDescriptors.createPatternDescriptor(patternName, patternId));

		// Scale
		NumberRecord scalePercent = new NumberRecord(new ClassIdentifier("Scl "));
		scalePercent.setValue(scale);
		items.addItem(scalePercent);

		// Lnkd
		BooleanItem lnkd = new BooleanItem(new ClassIdentifier("Lnkd"));
		lnkd.setValue(linked);
		items.addItem(lnkd);

		// Phase
		items.addItem(OffsetSettings.createWithOffsets("phase", phase.getX(), phase.getY()));

		return items;
	}

	public final Color getColor()
	{
		return color;
	}

	public final void setColor(Color value)
	{
		// The value is copied into the held instance, so later edits to the argument don't reach
		// this fill. getColor returns the held instance, and edits through it raise no
		// notification.
		if (Color.op_Inequality(color, value))
		{
			color = value.Clone();
			onChanged();
		}
	}

	@Override
	public int getKind()
	{
		return 2;
	}

	@Override
	public final boolean isVisible()
	{
		return visible;
	}

	@Override
	public final void setVisible(boolean value)
	{
		if (visible != value)
		{
			visible = value;
			onChanged();
		}
	}

	@Override
	public final double getScale()
	{
		return scale;
	}

	@Override
	public final void setScale(double value)
	{
		// Scale changes of 1e-5 or less are ignored and raise no notification.
		if (MathUtils.abs(scale - value) > epsilon)
		{
			scale = value;
			onChanged();
		}
	}

	public final boolean isLinked()
	{
		return linked;
	}

	public final void setLinked(boolean value)
	{
		linked = value;
		onChanged();
	}

	@Override
	public final String getName()
	{
		return name;
	}

	@Override
	public final void setName(String value)
	{
		if (!StringHelper.areEqual(name, value))
		{
			name = value;
			onChanged();
		}
	}

	@Override
	public final String getTitle()
	{
		return title;
	}

	@Override
	public final void setTitle(String value)
	{
		if (!StringHelper.areEqual(title, value))
		{
			title = value;
			onChanged();
		}
	}

	@Override
	public final String getLabel()
	{
		return label;
	}

	@Override
	public final void setLabel(String value)
	{
		if (!StringHelper.areEqual(label, value))
		{
			label = value;
			onChanged();
		}
	}

	@Override
	public final int getOffsetX()
	{
		// Offsets are stored as doubles and rounded on read: 2.4 reads as 2, 2.6 as 3.
		return TypeHelper.toInt(MathUtils.round(offset.getHorizontal()));
	}

	@Override
	public final void setOffsetX(int value)
	{
		// The stored double is compared with the new int, so a stored 2.4 differs from 2 and is
		// overwritten.
		if (MathUtils.abs(offset.getHorizontal() - value) > epsilon)
		{
			offset.setHorizontal(value);
			onChanged();
		}
	}

	@Override
	public final int getOffsetY()
	{
		return TypeHelper.toInt(MathUtils.round(offset.getVertical()));
	}

	@Override
	public final void setOffsetY(int value)
	{
		if (MathUtils.abs(offset.getVertical() - value) > epsilon)
		{
			offset.setVertical(value);
			onChanged();
		}
	}

	@Override
	public final int[] getPalette()
	{
		return palette;
	}

	@Override
	public final void setPalette(int[] value)
	{
		// Compares references only. Passing the same array after changing its contents raises no
		// notification.
		if (palette != value)
		{
			palette = value;
			onChanged();
		}
	}

	@Override
	public final int getWidth()
	{
		return width;
	}

	@Override
	public final void setWidth(int value)
	{
		if (width != value)
		{
			width = value;
			onChanged();
		}
	}

	@Override
	public final int getHeight()
	{
		return height;
	}

	@Override
	public final void setHeight(int value)
	{
		if (height != value)
		{
			height = value;
			onChanged();
		}
	}

	public final OffsetSettings getOffset()
	{
		// Returns the held instance. Edits through it raise no notification.
		return offset;
	}

	public final void setOffset(OffsetSettings value)
	{
		if (offset != value)
		{
			offset = value;
			onChanged();
		}
	}

	/**
	 * The layer's name becomes the title and its unicode name the label. Each setter that changes
	 * a value notifies on its own.
	 */
	public final void copyFrom(Layer pattern)
	{
		setPalette(pattern.getChannelIds());
		setWidth(pattern.getWidth());
		setHeight(pattern.getHeight());
		setTitle(pattern.getName());
		setLabel(pattern.getUnicodeName());
	}

	/**
	 * Palette and size are always replaced with those of an empty layer. Label and title are
	 * filled only when null or empty, so existing names survive.
	 */
	public static void applyDefaults(PatternFill pattern)
	{
		Layer defaultPattern = Layer.createEmpty();
		pattern.setPalette(defaultPattern.getChannelIds());
		pattern.setHeight(defaultPattern.getHeight());
		pattern.setWidth(defaultPattern.getWidth());
		if (StringHelper.isNullOrEmpty(pattern.label))
		{
			pattern.setLabel(defaultPattern.getUnicodeName());
		}

		if (StringHelper.isNullOrEmpty(pattern.title))
		{
			pattern.setTitle(defaultPattern.getName());
		}
	}
}
