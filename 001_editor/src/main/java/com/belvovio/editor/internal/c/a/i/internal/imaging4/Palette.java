/*
 * Keeps per-index drawing settings (brush and pen matrices, scale, opacity, border style, label,
 * frames, a color range and a color map) in up to five Entry slots, plus one shared base color.
 * Most setters and resets have an overload that targets slot 0, and they reach slots through
 * getSlot, which builds a missing slot as a copy of slot 0. setMap is where the settings act on
 * data: the slot's range, opacity and scale drive three in-place passes over the given map's
 * colors.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public final class Palette implements DeepCloneable, IDisposable
{
	/**
	 * Starts at 4 and changes only in setColor, which stores its int argument here; getSlot and
	 * peekSlot don't read it, because their switches fix the valid indexes at 0–4.
	 */
	public int slotCount = 4;

	private Entry slot0;
	private Entry slot1;
	private Entry slot2;
	private Entry slot3;
	private Entry slot4;

	public Color2 baseColor;
	/**
	 * Set only by setColor and never cleared; deepClone leaves it false on the clone.
	 */
	private boolean modified = false;

	@Override
	public Object deepClone()
	{
		Palette palette = new Palette();

		palette.slot0 = (slot0 != null ? slot0.copy() : null);
		palette.slot1 = (slot1 != null ? slot1.copy() : null);
		palette.slot2 = (slot2 != null ? slot2.copy() : null);
		palette.slot3 = (slot3 != null ? slot3.copy() : null);
		palette.slot4 = (slot4 != null ? slot4.copy() : null);
		palette.baseColor = (baseColor != null ? baseColor.copy() : null);
		palette.slotCount = slotCount;

		return palette;
	}

	public Entry getSlot(int index)
	{
		// A missing slot 1–4 is created from this template, which is a copy of slot0, or of a
		// blank Entry if slot0 is null. Index 0 is re-copied on every call, so a reference taken
		// from an earlier getSlot(0) is no longer the stored entry. Indexes outside 0–4 return
		// null.
		Entry defaultEntry = (slot0 != null ? slot0 : new Entry());

		switch (index)
		{
			case 0:
				slot0 = defaultEntry.copy();
				return slot0;
			case 1:
				if (slot1 == null)
				{
					slot1 = defaultEntry.copy();
				}

				return slot1;
			case 2:
				if (slot2 == null)
				{
					slot2 = defaultEntry.copy();
				}

				return slot2;
			case 3:
				if (slot3 == null)
				{
					slot3 = defaultEntry.copy();
				}

				return slot3;
			case 4:
				if (slot4 == null)
				{
					slot4 = defaultEntry.copy();
				}

				return slot4;
			default:
				return null;
		}
	}

	Entry peekSlot(int index)
	{
		// Uses the same template as getSlot, and index 0 is still re-copied and stored, but for a
		// null slot 1–4 the copy is returned without being stored.
		Entry defaultEntry = (slot0 != null ? slot0 : new Entry());

		switch (index)
		{
			case 0:
				slot0 = defaultEntry.copy();
				return slot0;
			case 1:
				return slot1 == null ? defaultEntry.copy() : slot1;
			case 2:
				return slot2 == null ? defaultEntry.copy() : slot2;
			case 3:
				return slot3 == null ? defaultEntry.copy() : slot3;
			case 4:
				return slot4 == null ? defaultEntry.copy() : slot4;
			default:
				return null;
		}
	}

	public void setBrush(ColorMatrix2 m)
	{
		setBrush(m, 0, 0);
	}

	public void setBrush(ColorMatrix2 m, int hue)
	{
		setBrush(m, hue, 0);
	}

	public void setBrush(ColorMatrix2 m, int hue, int index)
	{
		// When index is 0, each getSlot call re-copies slot 0; this still works because Entry.copy
		// carries the brushRef set by the first call into the second copy.
		getSlot(index).brushRef = m;
		getSlot(index).brushIndex = hue;
	}

	public void resetBrush()
	{
		resetBrush(0);
	}

	public void resetBrush(int index)
	{
		ColorMatrix2 empty = new ColorMatrix2();
		getSlot(index).brushRef = empty;
	}

	public void setBrushAndPen(ColorMatrix2 brush, ColorMatrix2 pen)
	{
		setBrushAndPen(brush, pen, 0, 0);
	}

	public void setBrushAndPen(ColorMatrix2 brush, ColorMatrix2 pen, int hue)
	{
		setBrushAndPen(brush, pen, hue, 0);
	}

	public void setBrushAndPen(ColorMatrix2 brush, ColorMatrix2 pen, int hue, int index)
	{
		getSlot(index).brushRef = brush;
		getSlot(index).penRef = pen;
		getSlot(index).brushIndex = hue;
	}

	public void setScale(float value)
	{
		setScale(value, 0);
	}

	public void setScale(float value, int index)
	{
		Entry slot = getSlot(index);
		slot.scale = value;
		slot.scaleSet = true;
	}

	public void resetScale()
	{
		resetScale(0);
	}

	public void resetScale(int index)
	{
		Entry slot = getSlot(index);
		// With scaleSet false, applyContrast skips the slot whatever scale holds.
		slot.scale = 1;
		slot.scaleSet = false;
	}

	public void setOpacity(float value)
	{
		setOpacity(value, 0);
	}

	public void setOpacity(float value, int index)
	{
		if (value <= 0)
		{
			throw new ArgumentException();
		}

		getSlot(index).opacity = value;
	}

	public void resetOpacity()
	{
		resetOpacity(0);
	}

	public void resetOpacity(int index)
	{
		peekSlot(index).opacity = 1;
	}

	public void enableBold()
	{
		enableBold(0);
	}

	public void enableBold(int index)
	{
		getSlot(index).flag = true;
	}

	public void clearBorderStyle()
	{
		clearBorderStyle(0);
	}

	public void clearBorderStyle(int index)
	{
		getSlot(index).flag = false;
	}

	public void setColorRange(Color2 low, Color2 high)
	{
		setColorRange(low, high, 0);
	}

	public void setColorRange(Color2 low, Color2 high, int index)
	{
		// Each channel is masked with 0xFF so it compares as 0–255, and every channel of low must
		// be at most the same channel of high; for example, low red 200 with high red 100 throws.
		if ((low.getRed() & 0xFF) > (high.getRed() & 0xFF)
				|| (low.getGreen() & 0xFF) > (high.getGreen() & 0xFF)
				|| (low.getBlue() & 0xFF) > (high.getBlue() & 0xFF))
		{
			throw new ArgumentException();
		}

		low.copyTo(getSlot(index).low);
		high.copyTo(getSlot(index).high);
	}

	public void resetBold()
	{
		resetBold(0);
	}

	public void resetBold(int index)
	{
	}

	public void setBorderStyle(int c)
	{
		setBorderStyle(c, 0);
	}

	public void setBorderStyle(int c, int index)
	{
		// The style must be 0–3, and indexes 5 and 6 are refused before any slot is touched.
		if (c != 0 && c != 1 && c != 2 && c != 3)
		{
			throw new ArgumentException();
		}

		if (index == 5 || index == 6)
		{
			throw new ArgumentException();
		}

		getSlot(index).borderStyle = c;
		getSlot(index).borderSet = true;
	}

	public void resetBorderStyle()
	{
		resetBorderStyle(0);
	}

	public void resetBorderStyle(int index)
	{
		if (index == 5 || index == 6)
		{
			throw new ArgumentException();
		}

		getSlot(index).borderStyle = 0;
		getSlot(index).borderSet = false;
	}

	public void setLabel(String value)
	{
		setLabel(value, 0);
	}

	public void setLabel(String value, int index)
	{
		getSlot(index).label = value;
	}

	public void clearLabel()
	{
		clearLabel(0);
	}

	public void clearLabel(int index)
	{
		getSlot(index).label = null;
	}

	public void setFrames(Frame[] value)
	{
		setFrames(value, 0);
	}

	public void setFrames(Frame[] value, int index)
	{
		getSlot(index).frames = value;
	}

	public void clearFrames()
	{
		clearFrames(0);
	}

	public void clearFrames(int index)
	{
		getSlot(index).frames = null;
	}

	public void setSlot2Frames(Frame[] value)
	{
		setFrames(value, 2);
	}

	public void clearSlot2Frames()
	{
		clearFrames(2);
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setEmptyColor(int slot4)
	{
		Color2 c = new Color2();
		setColor(slot4, c, false);
	}

	/**
	 * The copy means baseColor never aliases the caller's Color2.
	 */
	public void setColor(int slot4, Color2 c)
	{
		setColor(slot4, c.copy(), false);
	}

	public void setColor(int slot4, Color2 c, boolean bold)
	{
		modified = true;
		// Here slot4 is the int parameter, which shadows the field of that name; its value becomes
		// slotCount.
		slotCount = slot4;

		// The first call stores a copy; later calls copy c into the same baseColor object.
		if (baseColor == null)
		{
			baseColor = c.copy();
		}
		else
		{
			c.copyTo(baseColor);
		}

		getSlot(0).bold = bold;
	}

	public void setMap(ColorPalette2 map, int slotIndex)
	{
		if (!map.getUseDefault())
		{
			throw new ArgumentException();
		}

		if (slotIndex == 6 || slotIndex == 0 || slotIndex == 5)
		{
			throw new ArgumentException();
		}

		// The passes run in this order: applyMap sets alpha 0 on colors inside the slot's range,
		// applyGamma keeps that alpha while changing RGB, and applyContrast thresholds the gamma
		// output. Each pass rewrites the caller's map through its setColor.
		Entry slot = peekSlot(slotIndex);
		slot.map = map;

		applyMap(slot);
		applyGamma(slot);
		applyContrast(slot);
	}

	private void applyMap(Entry slot)
	{
		// Does nothing unless both ends of the range are non-empty. A color inside low..high on
		// all three channels keeps its RGB and gets alpha 0; with low (10,10,10) and high
		// (50,50,50), the color (20,30,40) is changed and (60,30,40) is skipped.
		if (slot.low.isEmpty() || slot.high.isEmpty())
		{
			return;
		}

		for (int i = 0; i < slot.map.getColors().length; i++)
		{
			Color2 c = slot.map.getColors()[i];

			if ((c.getBlue() & 0xFF) < (slot.low.getBlue() & 0xFF)
					|| (c.getBlue() & 0xFF) > (slot.high.getBlue() & 0xFF)
					|| (c.getGreen() & 0xFF) < (slot.low.getGreen() & 0xFF)
					|| (c.getGreen() & 0xFF) > (slot.high.getGreen() & 0xFF)
					|| (c.getRed() & 0xFF) < (slot.low.getRed() & 0xFF)
					|| (c.getRed() & 0xFF) > (slot.high.getRed() & 0xFF))
			{
				continue;
			}

			slot.map.setColor(i, Color2.fromArgb(
					0x00,
					(c.getRed() & 0xFF),
					(c.getGreen() & 0xFF),
					(c.getBlue() & 0xFF)
			));
		}
	}

	private void applyGamma(Entry slot)
	{
		// An opacity of exactly 1, or at or below 0, leaves the map unchanged; otherwise each RGB
		// channel goes through applyGammaChannel with the opacity as its argument, and alpha is
		// kept.
		if (slot.opacity == 1f)
		{
			return;
		}

		if (slot.opacity <= 0f)
		{
			return;
		}

		for (int i = 0; i < slot.map.getColors().length; i++)
		{
			Color2 c = slot.map.getColors()[i];

			slot.map.setColor(i, Color2.fromArgb(
					(c.getAlpha() & 0xFF),
					ColorMatrixHelper.applyGammaChannel(c.getRed(), (double) slot.opacity),
					ColorMatrixHelper.applyGammaChannel(c.getGreen(), (double) slot.opacity),
					ColorMatrixHelper.applyGammaChannel(c.getBlue(), (double) slot.opacity)
			));
		}
	}

	private void applyContrast(Entry slot)
	{
		if (!slot.scaleSet)
		{
			return;
		}

		float value = slot.scale;
		float absValue = Math.abs(value);
		float absValueRemainder = absValue - (int) absValue;
		boolean zeroOut = false;

		// Scale is folded into 0..1 from its fractional part: -0.25 gives 0.75, -2 gives 0 with
		// zeroOut set, 2.5 gives 0.5, and 2.0 gives 0.
		if (value < 0)
		{
			if (absValueRemainder == 0f)
			{
				value = 0;
				zeroOut = true;
			}
			else
			{
				value = 1f - absValueRemainder;
			}
		}

		if (value > 1)
		{
			if (absValueRemainder == 1)
			{
				value = 1;
			}
			else
			{
				value = absValueRemainder;
			}
		}

		// The threshold is 256 times the folded scale, or 255 when the scale is 1, so 0.5 gives
		// 128. Channels below it become 0, the rest become 255, and a channel of 1 always becomes
		// 255. A threshold of 0 would turn every channel to 255, so zeroOut keeps zero channels at
		// 0.
		float shifted = (value < 1f ? 256f * value : 255f * value);

		for (int i = 0; i < slot.map.getColors().length; i++)
		{
			Color2 c = slot.map.getColors()[i];

			int r = c.getRed() & 0xFF;
			int g = c.getGreen() & 0xFF;
			int b = c.getBlue() & 0xFF;

			if (r == 0 && zeroOut)
			{
				r = 0;
			}
			else
			{
				r = r == 1 ? 0xFF : (r < shifted ? 0 : 0xFF);
			}

			if (g == 0 && zeroOut)
			{
				g = 0;
			}
			else
			{
				g = g == 1 ? 0xFF : (g < shifted ? 0 : 0xFF);
			}

			if (b == 0 && zeroOut)
			{
				b = 0;
			}
			else
			{
				b = b == 1 ? 0xFF : (b < shifted ? 0 : 0xFF);
			}

			slot.map.setColor(
					i, Color2.fromArgb(c.getAlpha() & 0xFF, r, g, b)
			);
		}
	}

	@Override
	public void dispose()
	{
	}

	public static final class Entry
	{
		public ColorMatrix2 brushRef;
		public ColorMatrix2 penRef;
		public int brushIndex;
		public float scale;
		public float opacity;
		public int borderStyle;
		public String label;

		public Color2 low = new Color2();
		public Color2 high = new Color2();

		public Frame[] frames;

		public boolean flag;
		public boolean bold;
		public boolean borderSet = false;
		public boolean scaleSet = false;

		public ColorPalette2 map;

		public Entry copy()
		{
			Entry entry = new Entry();

			entry.brushRef = this.brushRef;
			entry.brushIndex = this.brushIndex;
			entry.penRef = this.penRef;
			entry.scale = this.scale;
			entry.scaleSet = this.scaleSet;
			entry.opacity = this.opacity;
			entry.borderStyle = this.borderStyle;
			entry.borderSet = this.borderSet;
			entry.label = this.label;
			// low and high are filled via copyTo into the new entry's own Color2 objects, while
			// the brush, pen, label, frames and map references stay shared; deepClone relies on
			// this for its slots.
			this.low.copyTo(entry.low);
			this.high.copyTo(entry.high);
			entry.frames = this.frames;
			entry.bold = this.bold;
			entry.map = this.map;
			entry.flag = this.flag;

			return entry;
		}
	}
}
