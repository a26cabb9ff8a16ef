/*
 * Stores one color as RGB bytes, RGB fractions, HSL, or an index into the scheme, system or preset
 * tables, together with an ordered list of color operations. Each setter first switches colorType,
 * and setColorType converts the current color into the new form so the visible color is kept.
 * Resolution turns the stored form into RGB fractions; a scheme index goes through the nearest
 * enclosing Chart's map or theme, else the owning slide's scheme, else black. getColor,
 * toPackedColor and the resolve methods that take a slide apply the transform list after
 * resolution, while the component getters read the untransformed color. A local counter plus the
 * list's modification count form a version that moves as the color is modified.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.syscolors.SystemColors;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

/**
 * Holds three float components, a type code and a shared index; which of them carry meaning
 * depends on colorType, so each setter switches the type first and then writes only its own slot.
 */
final class ColorFormatImpl implements IColorFormat, IPresentationNode
{
	/**
	 * Operations applied after the base color is resolved; alpha lives here as an operation added
	 * with code 5 rather than in the components, and the list's modification count feeds
	 * getVersion.
	 */
	private final ColorOperationCollection colorTransform;
	/**
	 * Holds an extra packed color for the scheme, system and preset types; setColorType empties it
	 * whenever one of those types is chosen, and equals compares it for them.
	 */
	private ColorFormatHolder colorSpec;
	/**
	 * Found lazily by getSlideComponent and cleared by setParent, so moving to another parent
	 * triggers a fresh lookup.
	 */
	private ISlideComponent slideComponent;
	
	private ParentProvider parent;
	/**
	 * Cached result of the ancestor search in getParent_IPresentationComponent.
	 */
	private IPresentationComponent presentationParent;
	/**
	 * Counts local changes only; getVersion adds the transform list's own modification count.
	 */
	private long version;

	
	/**
	 * setColorType(-1) runs before colorTransform and colorSpec are assigned, which works because
	 * -1 reaches the default branch and touches neither; a null holder is replaced by a new one
	 * bound to this instance.
	 */
	ColorFormatImpl(ParentProvider parent, ColorFormatHolder colorHolder)
	{
		this.parent = parent;
		setColorType(-1);
		colorTransform = new ColorOperationCollection();
		colorSpec = colorHolder == null ? new ColorFormatHolder(this) : colorHolder;
	}
	
	ColorFormatImpl(ParentProvider parent, int presetColor, ColorFormatHolder colorHolder)
	{
		this(parent, colorHolder);
		// Runs after the delegated constructor, so the holder already exists when setColorType(5)
		// empties it.
		setPresetColor(presetColor);
	}
	
	ColorFormatImpl(ParentProvider parent, int schemeColor, ColorFormatHolder colorHolder, boolean isScheme)
	{
		this(parent, colorHolder);
		setSchemeColor(schemeColor);
	}
	
	ColorFormatImpl(ParentProvider parent, Color2 sourceColor, ColorFormatHolder colorHolder)
	{
		this(parent, colorHolder);
		// The source's copy() result is handed to setFromPacked rather than the source itself.
		setFromPacked(sourceColor.copy());
	}
	
	@Override
	public final Color getColor()
	{
		// Goes through toPackedColor, so the transform list, including any alpha operation, shows
		// in the AWT color.
		return Color2.toAwtColor(toPackedColor());
	}
	
	Color2 toPackedColor()
	{
		// A null fallback means the index-12 scheme shortcut in resolveColor is skipped and the
		// color resolves through the slide.
		FloatColor floatColor = getColorValue();
		this.colorTransform.applyTo(floatColor);
		return floatColor.toColor();
	}
	
	@Override
	public final void setColor(Color value)
	{
		setFromPacked(Color2.fromAwtColor(value));
	}
	
	void setFromPacked(Color2 packed)
	{
		// An empty color keeps the current colorType, puts NaN into all three components and
		// appends the alpha operation with value zero without clearing the list first.
		if (packed.isEmpty())
		{
			blueComponent = greenComponent = redComponent = Float.NaN;
			getColorTransform().add(5, 0.0f);
		}
		else
		{
			// Channels are masked with 255 so signed bytes read as 0..255; a byte of -1 becomes
			// 255.0.
			colorType = 0;
			redComponent = (float)(packed.getR() & 255);
			greenComponent = (float)(packed.getG() & 255);
			blueComponent = (float)(packed.getB() & 255);
			// Clearing drops all earlier operations, so the list holds at most the alpha operation
			// added next.
			getColorTransform().clear();
			
			// Only a non-opaque alpha adds an operation, stored as a fraction: alpha 128 gives
			// 128/255, about 0.502.
			if ((packed.getA() & 255) != 255)
				getColorTransform().add(5, (float)(packed.getA() & 255) / 255.0f);
		}
		
		incrementVersion();
	}
	
	@Override
	public final int getColorType()
	{
		return colorType;
	}
	
	@Override
	public final void setColorType(int value)
	{
		// An unchanged type returns early, leaving the components and the version as they are.
		if (colorType == value)
			return;
		
		switch (value)
		{
            case 0: // RGB, components 0..255
            {
				// Each conversion reads the current color with the transform list applied, so the
				// new components describe the transformed color; a red fraction of 0.2 becomes 51
				// in RGB mode.
				FloatColor color = getTrackedColorValue();
				redComponent = (float)MathHelper.round(color.red * 255.0f);
				greenComponent = (float)MathHelper.round(color.green * 255.0f);
				blueComponent = (float)MathHelper.round(color.blue * 255.0f);
                break;
            }
            case 1: // RGB percentage, components 0..1
            {
				FloatColor color = getTrackedColorValue();
				redComponent = color.red;
				greenComponent = color.green;
				blueComponent = color.blue;
                break;
            }
            case 2: // HSL
            {
				FloatColor color = getTrackedColorValue();
				// The single-element arrays act as out-parameters for rgbToHsl; their starting
				// values come from the old components.
				float[] tempHue = { redComponent };
				float[] tempSaturation = { greenComponent };
				float[] tempLuminance = { blueComponent };
				ColorFormat.rgbToHsl(color.red, color.green, color.blue, tempHue, tempSaturation, tempLuminance);
				redComponent = tempHue[0];
				greenComponent = tempSaturation[0];
				blueComponent = tempLuminance[0];
                break;
            }
            case 3: // scheme
            case 4: // system
            case 5: // preset
				// Index types start at index 0 with an empty holder color; the float components
				// are left as they were, and resolveColor does not read them for these types.
				colorIndex = 0;
				getColorSpec().setColor(new Color2());
                break;
            default:
                break;
        }
		
		// The type changes only after the conversion above, because getTrackedColorValue must
		// still resolve with the old type.
		colorType = value;
		incrementVersion();
	}
	
	@Override
	public final int getPresetColor()
	{
		// Any other type reports -1, the value setPresetColor treats as leaving preset mode.
		if (colorType != 5)
			return -1;
		
		return colorIndex;
	}
	
	@Override
	public final void setPresetColor(int value)
	{
		// -1 leaves preset mode: a current preset converts to RGB holding its resolved color,
		// while any other type is overwritten with black through setFromPacked.
		if (value == -1)
		{
			if (colorType == 5)
				setColorType(0);
			else
				setFromPacked(Color2.black().copy());
			
			return;
		}
		
		// Switching type before writing the index matters, because setColorType resets colorIndex
		// to 0.
		if (colorType != 5)
			setColorType(5);
		
		colorIndex = value;
		incrementVersion();
	}
	
	@Override
	public final int getSystemColor()
	{
		if (colorType != 4)
			return -1;
		
		return colorIndex;
	}
	
	@Override
	public final void setSystemColor(int value)
	{
		// Unlike setPresetColor, -1 reverts to RGB only when the type is already system; otherwise
		// execution continues and -1 is stored as the index.
		if (value == -1 && colorType == 4)
		{
			setColorType(0);
			return;
		}
		
		if (colorType != 4)
			setColorType(4);
		
		colorIndex = value;
		incrementVersion();
	}

	@Override
	public final int getSchemeColor()
	{
		if (colorType != 3)
			return -1;
		
		return colorIndex;
	}
	
	@Override
	public final void setSchemeColor(int value)
	{
		// As in setSystemColor, -1 reverts to RGB only from the scheme type and is otherwise
		// stored as the index.
		if (value == -1 && colorType == 3)
		{
			setColorType(0);
			return;
		}
		
		if (colorType != 3)
			setColorType(3);
		
		colorIndex = value;
		incrementVersion();
	}

	@Override
	public final byte getR()
	{
		// RGB mode converts the stored 0..255 float directly; other types go through getRgbColor,
		// which resolves the color without the transform list.
		if (colorType == 0)
            return TypeHelper.toByte(Float.valueOf(redComponent), 13);
		
		return getRgbColor().getR();
	}
	
	@Override
	public final void setR(byte value)
	{
		// Switching to RGB first converts all three channels from the current color, so the two
		// channels not written here keep their value.
		if (colorType != 0)
			setColorType(0);
		
		// Masking with 255 reads the byte as unsigned, so (byte)-56 is stored as 200.0.
		redComponent = FloatColor.clamp((float)(value & 255), 0.0f, 255.0f);
		incrementVersion();
	}
	
	@Override
	public final byte getG()
	{
		if (colorType == 0)
            return TypeHelper.toByte(Float.valueOf(greenComponent), 13);
		
		return getRgbColor().getG();
	}
	
	@Override
	public final void setG(byte value)
	{
		if (colorType != 0)
			setColorType(0);
		
		greenComponent = FloatColor.clamp((float)(value & 255), 0.0f, 255.0f);
		incrementVersion();
	}
	
	@Override
	public final byte getB()
	{
		if (colorType == 0)
            return TypeHelper.toByte(Float.valueOf(blueComponent), 13);
		
		return getRgbColor().getB();
	}
	
	@Override
	public final void setB(byte value)
	{
		if (colorType != 0)
			setColorType(0);
		
		blueComponent = FloatColor.clamp((float)(value & 255), 0.0f, 255.0f);
		incrementVersion();
	}
	
	@Override
	public final float getFloatR()
	{
		// Other types resolve the color without the transform list and return its 0..1 fraction.
		if (colorType == 1)
            return redComponent;
		
		return getColorValue().red;
	}

	@Override
	public final void setFloatR(float value)
	{
		if (colorType != 1)
			setColorType(1);
		
		// Out-of-range input is clamped rather than rejected: 1.3 becomes 1.0 and -0.2 becomes
		// 0.0.
		redComponent = FloatColor.clamp(value, 0.0f, 1.0f);
		incrementVersion();
	}
	
	@Override
	public final float getFloatG()
	{
		if (colorType == 1)
            return greenComponent;
		
		return getColorValue().green;
	}
	
	@Override
	public final void setFloatG(float value)
	{
		if (colorType != 1)
			setColorType(1);
		
		greenComponent = FloatColor.clamp(value, 0.0f, 1.0f);
		incrementVersion();
	}
	
	@Override
	public final float getFloatB()
	{
		if (colorType == 1)
            return blueComponent;
		
		return getColorValue().blue;
	}
	
	@Override
	public final void setFloatB(float value)
	{
		if (colorType != 1)
			setColorType(1);
		
		blueComponent = FloatColor.clamp(value, 0.0f, 1.0f);
		incrementVersion();
	}
	
	@Override
	public final float getHue()
	{
		if (colorType == 2)
            return redComponent;
		
		// Hue is computed from the resolved RGB fractions with no transform applied.
		FloatColor color = getColorValue();
		return ColorFormat.computeHue(color.red, color.green, color.blue);
	}
	
	@Override
	public final void setHue(float value)
	{
		if (colorType != 2)
			setColorType(2);
		
		// Java's remainder keeps the sign of the dividend, so negatives need 360 added: -30 stays
		// -30 and then becomes 330, while 725 gives 5.
		float mod = value % 360.0f;
		if ((double)mod < 0.0)
			mod += 360.0f;
		
		redComponent = mod;
		incrementVersion();
	}
	
	@Override
	public final float getSaturation()
	{
		if (colorType == 2)
            return greenComponent;
		
		FloatColor color = getColorValue();
		return ColorFormat.computeSaturation(color.red, color.green, color.blue);
	}
	
	@Override
	public final void setSaturation(float value)
	{
		if (colorType != 2)
			setColorType(2);
		
		// Saturation and luminance are fractions clamped to 0..1, whereas hue is wrapped into
		// degrees.
		greenComponent = FloatColor.clamp(value, 0.0f, 1.0f);
		incrementVersion();
	}
	
	@Override
	public final float getLuminance()
	{
		if (colorType == 2)
            return blueComponent;
		
		FloatColor color = getColorValue();
		return ColorFormat.computeLuminance(color.red, color.green, color.blue);
	}
	
	@Override
	public final void setLuminance(float value)
	{
		if (colorType != 2)
			setColorType(2);
		
		blueComponent = FloatColor.clamp(value, 0.0f, 1.0f);
		incrementVersion();
	}
	
	@Override
	public final IColorOperationCollection getColorTransform()
	{
		// Returns the live collection; edits through it raise its modification count and so
		// getVersion, but not the local version field.
		return colorTransform;
	}
	
	final ISlideComponent getSlideComponent()
	{
		// The lookup fills single-element arrays as out-parameters; if it finds nothing the field
		// stays null and each later call searches again.
		if (slideComponent == null)
		{
			ISlideComponent[] components = { slideComponent };
			ComponentHost[] hosts = { null };
			ComponentLookup.findSlideComponent(parent, components, hosts);
			slideComponent = components[0];
		}
		
		return slideComponent;
	}
	
	final BaseSlide getSlide2()
	{
		// Null when no slide component is found; otherwise the component's slide is cast to
		// BaseSlide.
		return (BaseSlide)(getSlideComponent() != null ? getSlideComponent().getSlide() : null);
	}
	
	final ColorFormatHolder getColorSpec()
	{
		return colorSpec;
	}

	final FloatColor getColorValue()
	{
		// Resolves the base color without the transform list and without a fallback for the
		// index-12 scheme case.
		return resolveColor((FloatColor)null);
	}
	
	final Color2 getRgbColor()
	{
		FloatColor floatColor = getColorValue();
		// Each fraction has NaN replaced by 0, is scaled by 255, clamped to 0..255 and rounded:
		// 0.2 gives 51, and 1.2 gives 306, clamped to 255. The transform list is not applied.
		return Color2.fromRgb(
			TypeHelper.toInt(Double.valueOf(
				MathHelper.round(FloatColor.clamp(
					(float)(!SingleUtils.isNaN(floatColor.red) ? floatColor.red : 0.0f) * 255.0f, 0.0f, 255.0f))), 14),
			TypeHelper.toInt(Double.valueOf(
				MathHelper.round(FloatColor.clamp(
					(float)(!SingleUtils.isNaN(floatColor.green) ? floatColor.green : 0.0f) * 255.0f, 0.0f, 255.0f))), 14),
			TypeHelper.toInt(Double.valueOf(
				MathHelper.round(FloatColor.clamp(
					(float)(!SingleUtils.isNaN(floatColor.blue) ? floatColor.blue : 0.0f) * 255.0f, 0.0f, 255.0f))), 14));
	}
	
	final FloatColor getTrackedColorValue()
	{
		// Same resolution as getColorValue followed by the transform list; setColorType relies on
		// it so a type change keeps the visible color.
		FloatColor floatColor = getColorValue();
		colorTransform.applyTo(floatColor);
		return floatColor;
	}
	
	final void setFromFormat(IColorFormat format)
	{
		// copyStateFrom leaves the version alone, so this wrapper adds the increment.
		copyStateFrom(format);
		incrementVersion();
	}
	
	final void copyStateFrom(IColorFormat format)
	{
		// The cast needs the argument to be a ColorFormatImpl; any other IColorFormat throws
		// ClassCastException. Raw fields are taken as they are, so no conversion runs even across
		// types.
		ColorFormatImpl impl = (ColorFormatImpl)format;
		redComponent = impl.redComponent;
		greenComponent = impl.greenComponent;
		blueComponent = impl.blueComponent;
		colorType = impl.getColorType();
		colorIndex = impl.colorIndex;
		getColorSpec().setColor(impl.getColorSpec().getColor().copy());
		colorTransform.copyFrom((ColorOperationCollection)format.getColorTransform(), true);
	}	
	
	final void assignPacked(Color2 packed)
	{
		// setFromPacked increments the version as well, so this call advances it by two.
		setFromPacked(packed.copy());
		incrementVersion();
	}
	
	final void reset()
	{
		// Writes fields directly instead of going through setColorType, so no conversion runs;
		// colorIndex and the holder color keep their values.
		colorType = -1;
		blueComponent = 0.0f;
		greenComponent = 0.0f;
		redComponent = 0.0f;
		colorTransform.clear();
		incrementVersion();
	}
	
	final FloatColor resolveColor(FloatColor color)
	{
		// Returns RGB fractions 0..1 built from the stored form; the transform list is never
		// applied here, which callers such as toPackedColor do afterwards.
		switch (colorType)
		{
            case 0:
                // RGB mode divides by 255: a stored 51 yields 0.2.
                return new FloatColor(this.redComponent / 255.0f, this.greenComponent / 255.0f, this.blueComponent / 255.0f);
            case 1:
                return new FloatColor(this.redComponent, this.greenComponent, this.blueComponent);
            case 2:
                return ColorFormat.hslToRgb(this.redComponent, this.greenComponent, this.blueComponent);
            case 3:
            {
				// getSchemeColor returns colorIndex here, since this branch runs only for the
				// scheme type.
				int colorIndex = this.getSchemeColor();
                
				// a chart with its own color mapping or theme override resolves scheme colors itself
				ParentProvider parentObject = parent;
				// Walks up the parent chain to the nearest Chart, ending at null if there is none.
				while (parentObject != null && !(parentObject instanceof Chart))
					parentObject = parentObject.getParent_Immediate();
				
				if (parentObject instanceof Chart && 
					(((Chart)parentObject).getSchemeColorMap().hasMapping() || 
						((Chart)parentObject).getThemeManager().isOverrideThemeEnabled()))
				{
					// The chart's map translates the scheme index and the chart supplies the theme
					// color, bypassing the slide entirely.
					byte scheme = ((Chart)parentObject).getSchemeColorMap().mapSchemeColor(getSchemeColor());
					return new FloatColor(((Chart)parentObject).getThemeColor(scheme).copy());
					
				}
				
				// Index 12 returns the caller's fallback color when one is given; with null it
				// resolves like any other index.
				if (colorIndex == 12 && color != null)
					return new FloatColor(color);
                
				// The slide needs a parent component, looked up one level further when that parent
				// is itself a BaseSlide; without one, or without a slide, the result is black.
				BaseSlide slide = getSlide2();
				IPresentationComponent baseContainer = slide != null ? slide.getParentComponent() : null;
				if (baseContainer instanceof BaseSlide)
					baseContainer = ((BaseSlide)baseContainer).getParentComponent();
				
				return baseContainer != null ?
					slide.getSchemeColorFormat(getSchemeColor()).resolveColorValue() : new FloatColor(0.0f, 0.0f, 0.0f);
            }
            case 4:
                // The index is masked to its low seven bits before indexing systemColors, so 130
                // reads entry 130 & 127 = 2.
                return new FloatColor(systemColors[colorIndex & 127]);
            case 5:
                // The preset index is used unmasked as the position in presetColors.
                return new FloatColor(presetColors[colorIndex]);
		}
		
		// The undefined type -1 yields NaN in every channel.
		return new FloatColor(Float.NaN, Float.NaN, Float.NaN);
	}
	
	/**
	 * Same resolution as resolveColor, except that the slide comes from the argument instead of
	 * getSlide2 and is cast to BaseSlide.
	 */
	final FloatColor resolveColorInSlide(IBaseSlide slide, FloatColor color)
	{
		switch (colorType)
		{
            case 0:
                return new FloatColor(this.redComponent / 255.0f, this.greenComponent / 255.0f, this.blueComponent / 255.0f);
            case 1:
                return new FloatColor(this.redComponent, this.greenComponent, this.blueComponent);
            case 2:
                return ColorFormat.hslToRgb(this.redComponent, this.greenComponent, this.blueComponent);
            case 3:
            {
				int colorIndex = this.getSchemeColor();

				ParentProvider parentProvider = this.parent;
				while (parentProvider != null && !(parentProvider instanceof Chart))
					parentProvider = parentProvider.getParent_Immediate();
				
				if (parentProvider instanceof Chart && (((Chart)parentProvider).getSchemeColorMap().hasMapping()
					|| ((Chart)parentProvider).getThemeManager().isOverrideThemeEnabled()))
				{
					byte index = ((Chart)parentProvider).getSchemeColorMap().mapSchemeColor(getSchemeColor());
					return new FloatColor(((Chart)parentProvider).getThemeColor(index).copy());
				}
				
				if (colorIndex == 12 && color != null)
					return new FloatColor(color);
				
				// A null slide leads to black here too.
				IPresentationComponent baseContainer = slide != null ? ((BaseSlide)slide).getParentComponent() : null;
				if (baseContainer instanceof BaseSlide)
					baseContainer = ((BaseSlide)baseContainer).getParentComponent();
				
				return baseContainer != null ?
					((BaseSlide)slide).getSchemeColorFormat(getSchemeColor()).resolveColorValue() : new FloatColor(0.0f, 0.0f, 0.0f);
            }
            case 4:
                return new FloatColor(systemColors[colorIndex & 127]);
            case 5:
                return new FloatColor(presetColors[colorIndex]);
		}
		
		return new FloatColor(Float.NaN, Float.NaN, Float.NaN);
	}
	
	final FloatColor resolveSlideColor(IBaseSlide slide)
	{
		// No fallback is passed, so the index-12 scheme case resolves through the given slide.
		FloatColor floatColor = resolveColorInSlide(slide, null);
		colorTransform.applyTo(floatColor);
		return floatColor;
	}
	
	final FloatColor resolveAndTrack(IBaseSlide slide, FloatColor color)
	{
		// Like resolveSlideColor, but forwards a fallback color for the index-12 scheme case.
		FloatColor floatColor = resolveColorInSlide(slide, color);
		colorTransform.applyTo(floatColor);
		return floatColor;
	}
	
	final Color2 resolvePacked(IBaseSlide slide, FloatColor floatColor)
	{
		floatColor = resolveColorInSlide(slide, floatColor);
		colorTransform.applyTo(floatColor);
		return floatColor.toColor();
	}
	
	final Color2 resolvePackedValue(FloatColor floatColor)
	{
		// Uses the slide found from the parent chain; buildDisplayString passes black as the
		// fallback.
		floatColor = resolveColor(floatColor);
		colorTransform.applyTo(floatColor);
		return floatColor.toColor();
	}
	
	@Override
	public final String toString(int value)
	{
		// Only format code 0 is handled; any other value throws IndexOutOfRangeException.
		switch (value)
		{
			case 0:
				return buildDisplayString();
		}

		throw new IndexOutOfRangeException();
	}	
	
	@Override
	public final void copyFrom(IColorFormat source)
	{
		setFromFormat(source);
	}
	
	final void setRaw(float floatR, float floatG, float floatB, int colorType)
	{
		// Values are stored as given with no clamping or conversion, so the caller must supply
		// components in the chosen type's units.
		this.redComponent = floatR;
		this.greenComponent = floatG;
		this.blueComponent = floatB;
		this.colorType = colorType;
		incrementVersion();
	}
	
	final void setSystemColorFrom(int systemColor, Color2 spec)
	{
		if (systemColor == -1 && colorType == 4)
		{
			setColorType(0);
			return;
		}
		
		// The type switch comes before the holder assignment because setColorType empties the
		// holder color.
		if (colorType != 4)
			setColorType(4);
		
		colorIndex = systemColor;
		getColorSpec().setColor(spec.copy());
		incrementVersion();
	}
	
	final void setParent(ParentProvider parent)
	{
		this.parent = parent;
		// Dropping the cached slide component makes the next lookup use the new parent.
		slideComponent = null;
		incrementVersion();
	}

	@Override
	public final long getVersion()
	{
		// Both counters are read as unsigned 32-bit values and their sum is masked back to 32
		// bits: version 3 plus 2 list changes gives 5, and the total wraps after 2^32 − 1.
		return (version & 0xffffffffL) + (colorTransform.getModificationCount() & 0xffffffffL) & 0xffffffffL;
	}
	
	private void incrementVersion()
	{
		version += 1L;
	}
	
	private String buildDisplayString()
	{
		TextBuilder2 sb = new TextBuilder2();
		IColorFormat format = this;
		String colorName = null;
		int idx = -1;
		
		// A scheme color is described through the slide's scheme entry, with an RGB black format
		// used instead when there is no slide or no parent component; idx keeps the scheme index
		// for the suffix.
		if (format.getColorType() == 3)
		{
			idx = format.getSchemeColor();
			BaseSlide slide = getSlide2();
			if (slide != null && slide.getParentComponent() != null)
				format = slide.getSchemeColorFormat(format.getSchemeColor());
			else
				format = new ColorFormatImpl(null, Color2.black().copy(), null);
		}
		
		if (format.getColorType() == 5)
		{
			// Only sixteen preset indices get a name, each matching its slot in presetColors (2 is
			// aqua in both); every other preset falls through to the hex form.
			switch (format.getPresetColor())
			{
				case 2:
					colorName = "aqua";
					break;
                case 7:
                	colorName = "black";
                	break;
                case 9:
                	colorName = "blue";
                	break;
                case 45:
                	colorName = "fuchsia";
                	break;
                case 50:
                	colorName = "gray";
                	break;
                case 51:
                	colorName = "green";
                	break;
                case 76:
                	colorName = "lime";
                	break;
                case 80:
                	colorName = "maroon";
                	break;
                case 95:
                	colorName = "navy";
                	break;
                case 97:
                	colorName = "olive";
                	break;
                case 112:
                	colorName = "purple";
                	break;
                case 113:
                	colorName = "red";
                	break;
                case 122:
                	colorName = "silver";
                	break;
                case 130:
                	colorName = "teal";
                	break;
                case 136:
                	colorName = "white";
                	break;
                case 138:
                	colorName = "yellow";
                	break;
			}
		}
		
		// A name or scheme index survives only if no non-alpha operation is found in this color's
		// list or, when a scheme entry was substituted, in that entry's list.
		if (colorName != null || idx >= 0)
		{
			boolean hasEffects = false;
			for (int i = 0; i < getColorTransform().size(); i++)
			{
            	if (!((ColorOperation)getColorTransform().get_Item(i)).isAlphaOperation())
            	{
            		hasEffects = true;
            		break;
            	}
			}
			
			if (!hasEffects && format != this)
				for (int i = 0; i < format.getColorTransform().size(); i++)
				{
                	if (!((ColorOperation)format.getColorTransform().get_Item(i)).isAlphaOperation())
                	{
                		hasEffects = true;
                		break;
                	}
				}
			
			if (hasEffects)
			{
				colorName = null;
				idx = -1;
			}
		}
		
		// Resolved with the transform list and black as fallback; it supplies the hex text
		// whenever no name survives.
		Color2 resolvedColor = resolvePackedValue(FloatColor.BLACK).copy();
		// Output is the name or a # followed by two hex digits per channel, and a scheme color
		// appends its index, giving text such as " [4]" for index 4.
		if (colorName != null)
			sb.append(colorName);
		else
			sb.appendFormat(
				"#{0:x2}{1:x2}{2:x2}", new Object[] { Byte.valueOf(resolvedColor.getR()),
					Byte.valueOf(resolvedColor.getG()), Byte.valueOf(resolvedColor.getB()) });
		
		if (idx >= 0)
			sb.appendFormat(" [{0}]", new Object[] { Integer.valueOf(idx) });
		
		return sb.toString();
	}

	@Override
	public final ParentProvider getParent_Immediate()
	{
		return parent;
	}

	@Override
	public final IPresentationComponent getParent_IPresentationComponent()
	{
		if (presentationParent == null)
		{
			IPresentationComponent[] components = { presentationParent };
			// Finds the nearest IPresentationComponent ancestor of the parent and caches it; a
			// null result is searched for again next time.
			ComponentLookup.findAncestor(IPresentationComponent.class, parent, components);
			presentationParent = components[0];
		}
		
		return presentationParent;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(this, obj))
			return true;
		
		ColorFormatImpl other = TypeHelper.asType(obj, ColorFormatImpl.class);
		if (other == null)
			return false;
        
        // Equality needs the same type, then compares only the fields that type uses, and finally
        // the transform lists element by element in order; type -1 has no case, so only the lists
        // decide.
        if (colorType != other.getColorType())
            return false;
        
        switch (colorType)
        {
            case 0:
            case 1:
            case 2:
            	// Components are compared with float !=, so a NaN component never equals another
            	// NaN.
            	if (redComponent != other.redComponent || greenComponent != other.greenComponent || blueComponent != other.blueComponent)
            		return false;
            	
            	break;
            case 3:
            case 4:
            case 5:
            	// Index types compare the index and the holder color and ignore the float
            	// components.
            	if (colorIndex != other.colorIndex || Color2.notEquals(getColorSpec().getColor(), other.getColorSpec().getColor()))
            		return false;
            	
            	break;
        }
        
		IColorOperationCollection t1 = getColorTransform();
		IColorOperationCollection t2 = other.getColorTransform();
		if (t1.size() != t2.size())
			return false;
		
		for (int i = 0; i < getColorTransform().size(); i++)
		{
			if (!t1.get_Item(i).equals(t2.get_Item(i)))
				return false;
		}
		
		return true;
	}
	
	final boolean isUndefined()
	{
		// Undefined means type -1 with an empty list; a type -1 color that gained the alpha
		// operation from an empty packed color is not undefined.
		if (colorType != -1)
			return false;
		
		if (getColorTransform().size() != 0)
			return false;
		
		return true;
	}
	
	@Override
	public int hashCode()
	{
		// Sums type, index and 100 times the component total as an int: type 0 with index 0 and
		// components 255, 0, 0 gives 25500.
		return colorType + colorIndex + TypeHelper.toInt(
			Float.valueOf(100.0f * (redComponent + greenComponent + blueComponent)), 13);
	}
	
	@Override
	public String toString()
	{
        // Describes the stored form in its own units; only the scheme case also resolves a color,
        // through toPackedColor, so its text includes the transform list.
        switch (colorType)
        {
            case 0:
                return StringHelper.format("RGB color: {0}, {1}, {2}",
                	new Object[] { Byte.valueOf(getR()), Byte.valueOf(getG()), Byte.valueOf(getB()) });
            case 1:
                return StringHelper.format("RGB percentage: {0}, {1}, {2}",
                	new Object[] { Float.valueOf(getFloatR()), Float.valueOf(getFloatG()), Float.valueOf(getFloatB()) });
            case 2:
                return StringHelper.format("HSL color: {0}, {1}, {2}",
                	new Object[] { Float.valueOf(getHue()), Float.valueOf(getSaturation()), Float.valueOf(getLuminance()) });
            case 3:
                return StringHelper.concat(new String[] {
                	StringHelper.format("Scheme color: {0}",
                		new Object[] { EnumFormatter.getName(SchemeColor.class, getSchemeColor()) }),
                		" = ",
                	toPackedColor().toString() });
            case 4:
                return StringHelper.format("System color: {0}",
                	new Object[] { EnumFormatter.getName(SystemColor.class, getSystemColor()) });
            case 5:
                return StringHelper.format("Preset color: {0}",
                	new Object[] { EnumFormatter.getName(PresetColor.class, getPresetColor()) });
                
		}
		
		return "Undefined color";
	}
	
	/**
	 * -1 means undefined; 0 to 5 select the forms handled in setColorType.
	 */
	private int colorType;
	
	/**
	 * Shared by the scheme, system and preset types; reset to 0 whenever one of those three types
	 * is chosen.
	 */
	private int colorIndex;
	
	/**
	 * Red in 0..255 for type 0, a 0..1 fraction for type 1, or hue in degrees from 0 up to 360 for
	 * HSL.
	 */
	private float redComponent;
	
	/**
	 * Green in the same per-type units, or saturation 0..1 for HSL.
	 */
	private float greenComponent;
	
	/**
	 * Blue in the same per-type units, or luminance 0..1 for HSL.
	 */
	private float blueComponent;
	
	// indexed by system color; some entries share a value
	private static final FloatColor[] systemColors = {
		new FloatColor(SystemColors.scrollBar().copy()),
        new FloatColor(SystemColors.background().copy()),
        new FloatColor(SystemColors.activeCaption().copy()),
        new FloatColor(SystemColors.inactiveCaption().copy()),
        new FloatColor(SystemColors.menu().copy()),
        new FloatColor(SystemColors.window().copy()),
        new FloatColor(SystemColors.windowFrame().copy()),
        new FloatColor(SystemColors.menuText().copy()),
        new FloatColor(SystemColors.windowText().copy()),
        new FloatColor(SystemColors.captionText().copy()),
        new FloatColor(SystemColors.activeBorder().copy()),
        new FloatColor(SystemColors.inactiveBorder().copy()),
        new FloatColor(SystemColors.appWorkspace().copy()),
        new FloatColor(SystemColors.highlight().copy()),
        new FloatColor(SystemColors.highlightText().copy()),
        new FloatColor(SystemColors.buttonFace().copy()),
        new FloatColor(SystemColors.buttonShadow().copy()),
        new FloatColor(SystemColors.grayText().copy()),
        new FloatColor(SystemColors.buttonText().copy()),
        new FloatColor(SystemColors.inactiveCaptionText().copy()),
        new FloatColor(SystemColors.buttonHighlight().copy()),
        new FloatColor(SystemColors.buttonShadow().copy()),
        new FloatColor(SystemColors.buttonHighlight().copy()),
        new FloatColor(SystemColors.infoText().copy()),
        new FloatColor(SystemColors.infoBackground().copy()),
        new FloatColor(SystemColors.hotLight().copy()),
        new FloatColor(SystemColors.activeCaption().copy()),
        new FloatColor(SystemColors.inactiveCaption().copy()),
        new FloatColor(SystemColors.highlight().copy()),
        new FloatColor(SystemColors.menu().copy())
	};
	
	// indexed by preset color
	private static final FloatColor[] presetColors = {
        new FloatColor(Color2.aliceBlue().copy()),
        new FloatColor(Color2.antiqueWhite().copy()),
        new FloatColor(Color2.aqua().copy()),
        new FloatColor(Color2.aquamarine().copy()),
        new FloatColor(Color2.azure().copy()),
        new FloatColor(Color2.beige().copy()),
        new FloatColor(Color2.bisque().copy()),
        new FloatColor(Color2.black().copy()),
        new FloatColor(Color2.blanchedAlmond().copy()),
        new FloatColor(Color2.blue().copy()),
        new FloatColor(Color2.blueViolet().copy()),
        new FloatColor(Color2.brown().copy()),
        new FloatColor(Color2.burlyWood().copy()),
        new FloatColor(Color2.cadetBlue().copy()),
        new FloatColor(Color2.chartreuse().copy()),
        new FloatColor(Color2.chocolate().copy()),
        new FloatColor(Color2.coral().copy()),
        new FloatColor(Color2.cornflowerBlue().copy()),
        new FloatColor(Color2.cornsilk().copy()),
        new FloatColor(Color2.crimson().copy()),
        new FloatColor(Color2.cyan().copy()),
        new FloatColor(Color2.darkBlue().copy()),
        new FloatColor(Color2.darkCyan().copy()),
        new FloatColor(Color2.darkGoldenrod().copy()),
        new FloatColor(Color2.darkGray().copy()),
        new FloatColor(Color2.darkGreen().copy()),
        new FloatColor(Color2.darkKhaki().copy()),
        new FloatColor(Color2.darkMagenta().copy()),
        new FloatColor(Color2.darkOliveGreen().copy()),
        new FloatColor(Color2.darkOrange().copy()),
        new FloatColor(Color2.darkOrchid().copy()),
        new FloatColor(Color2.darkRed().copy()),
        new FloatColor(Color2.darkSalmon().copy()),
        new FloatColor(Color2.darkSeaGreen().copy()),
        new FloatColor(Color2.darkSlateBlue().copy()),
        new FloatColor(Color2.darkSlateGray().copy()),
        new FloatColor(Color2.darkTurquoise().copy()),
        new FloatColor(Color2.darkViolet().copy()),
        new FloatColor(Color2.deepPink().copy()),
        new FloatColor(Color2.deepSkyBlue().copy()),
        new FloatColor(Color2.dimGray().copy()),
        new FloatColor(Color2.dodgerBlue().copy()),
        new FloatColor(Color2.firebrick().copy()),
        new FloatColor(Color2.floralWhite().copy()),
        new FloatColor(Color2.forestGreen().copy()),
        new FloatColor(Color2.fuchsia().copy()),
        new FloatColor(Color2.gainsboro().copy()),
        new FloatColor(Color2.ghostWhite().copy()),
        new FloatColor(Color2.gold().copy()),
        new FloatColor(Color2.goldenrod().copy()),
        new FloatColor(Color2.gray().copy()),
        new FloatColor(Color2.green().copy()),
        new FloatColor(Color2.greenYellow().copy()),
        new FloatColor(Color2.honeydew().copy()),
        new FloatColor(Color2.hotPink().copy()),
        new FloatColor(Color2.indianRed().copy()),
        new FloatColor(Color2.indigo().copy()),
        new FloatColor(Color2.ivory().copy()),
        new FloatColor(Color2.khaki().copy()),
        new FloatColor(Color2.lavender().copy()),
        new FloatColor(Color2.lavenderBlush().copy()),
        new FloatColor(Color2.lawnGreen().copy()),
        new FloatColor(Color2.lemonChiffon().copy()),
        new FloatColor(Color2.lightBlue().copy()),
        new FloatColor(Color2.lightCoral().copy()),
        new FloatColor(Color2.lightCyan().copy()),
        new FloatColor(Color2.lightGoldenrodYellow().copy()),
        new FloatColor(Color2.lightGray().copy()),
        new FloatColor(Color2.lightGreen().copy()),
        new FloatColor(Color2.lightPink().copy()),
        new FloatColor(Color2.lightSalmon().copy()),
        new FloatColor(Color2.lightSeaGreen().copy()),
        new FloatColor(Color2.lightSkyBlue().copy()),
        new FloatColor(Color2.lightSlateGray().copy()),
        new FloatColor(Color2.lightSteelBlue().copy()),
        new FloatColor(Color2.lightYellow().copy()),
        new FloatColor(Color2.lime().copy()),
        new FloatColor(Color2.limeGreen().copy()),
        new FloatColor(Color2.linen().copy()),
        new FloatColor(Color2.magenta().copy()),
        new FloatColor(Color2.maroon().copy()),
        new FloatColor(Color2.mediumAquamarine().copy()),
        new FloatColor(Color2.mediumBlue().copy()),
        new FloatColor(Color2.mediumOrchid().copy()),
        new FloatColor(Color2.mediumPurple().copy()),
        new FloatColor(Color2.mediumSeaGreen().copy()),
        new FloatColor(Color2.mediumSlateBlue().copy()),
        new FloatColor(Color2.mediumSpringGreen().copy()),
        new FloatColor(Color2.mediumTurquoise().copy()),
        new FloatColor(Color2.mediumVioletRed().copy()),
        new FloatColor(Color2.midnightBlue().copy()),
        new FloatColor(Color2.mintCream().copy()),
        new FloatColor(Color2.mistyRose().copy()),
        new FloatColor(Color2.moccasin().copy()),
        new FloatColor(Color2.navajoWhite().copy()),
        new FloatColor(Color2.navy().copy()),
        new FloatColor(Color2.oldLace().copy()),
        new FloatColor(Color2.olive().copy()),
        new FloatColor(Color2.oliveDrab().copy()),
        new FloatColor(Color2.orange().copy()),
        new FloatColor(Color2.orangeRed().copy()),
        new FloatColor(Color2.orchid().copy()),
        new FloatColor(Color2.paleGoldenrod().copy()),
        new FloatColor(Color2.paleGreen().copy()),
        new FloatColor(Color2.paleTurquoise().copy()),
        new FloatColor(Color2.paleVioletRed().copy()),
        new FloatColor(Color2.papayaWhip().copy()),
        new FloatColor(Color2.peachPuff().copy()),
        new FloatColor(Color2.peru().copy()),
        new FloatColor(Color2.pink().copy()),
        new FloatColor(Color2.plum().copy()),
        new FloatColor(Color2.powderBlue().copy()),
        new FloatColor(Color2.purple().copy()),
        new FloatColor(Color2.red().copy()),
        new FloatColor(Color2.rosyBrown().copy()),
        new FloatColor(Color2.royalBlue().copy()),
        new FloatColor(Color2.saddleBrown().copy()),
        new FloatColor(Color2.salmon().copy()),
        new FloatColor(Color2.sandyBrown().copy()),
        new FloatColor(Color2.seaGreen().copy()),
        new FloatColor(Color2.seaShell().copy()),
        new FloatColor(Color2.sienna().copy()),
        new FloatColor(Color2.silver().copy()),
        new FloatColor(Color2.skyBlue().copy()),
        new FloatColor(Color2.slateBlue().copy()),
        new FloatColor(Color2.slateGray().copy()),
        new FloatColor(Color2.snow().copy()),
        new FloatColor(Color2.springGreen().copy()),
        new FloatColor(Color2.steelBlue().copy()),
        new FloatColor(Color2.tan().copy()),
        new FloatColor(Color2.teal().copy()),
        new FloatColor(Color2.thistle().copy()),
        new FloatColor(Color2.tomato().copy()),
        new FloatColor(Color2.turquoise().copy()),
        new FloatColor(Color2.violet().copy()),
        new FloatColor(Color2.wheat().copy()),
        new FloatColor(Color2.white().copy()),
        new FloatColor(Color2.whiteSmoke().copy()),
        new FloatColor(Color2.yellow().copy()),
        new FloatColor(Color2.yellowGreen().copy())
	};
}
