/*
 * Represents a fill layer whose fill object is built from its resource blocks and then used for
 * bounds, rendering, color replacement and saving. onResourcesChanged picks the first solid,
 * gradient or pattern resource and builds or updates the fill field from it. adjustBounds,
 * createFillRenderer and replaceNonTransparentColors then switch on that fill's type code, and
 * applyResources adds pattern pixels from the save context. The fill stays null until a matching
 * resource has been seen, and getFillType and every switch dereference it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.NamedMatrixBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PlacedLayerResource;
import com.belvovio.editor.internal.imaging.internal.cache.SolidColorFiller;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.ColorSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.GradientBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.Gradient;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.ImageFillRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PatternFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.FillSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.DrawingSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.SolidFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TilePattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.FillEffectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdSaveContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Fill layer whose fill is handled by fill type. Type 0 is handled as ColorSource or SolidFill, 1
 * as DrawingSettings or Gradient, and 2 as FillSettings or PatternFill. Every switch throws on any
 * other type.
 */
public class FillLayer extends PsdLayer
{
	/**
	 * Null until onResourcesChanged meets one of the three resource kinds. Its concrete class
	 * decides every later cast.
	 */
	private GradientBase fill;

	public FillLayer(int fillType)
	{
		// The new layer's resources come from the factory for the requested type, and its data
		// loader is bound to this layer.
		this.setResources(FillEffectFactory.createFillEffects(fillType));
		this.setDataLoader(new ClipPathImage(this));
	}

	private FillLayer(PsdHeader header, ColorPalette3 colorPalette)
	{
		super(header, colorPalette);
		// The header-based constructor sets no resources, so the fill is built only when resources
		// are assigned later.
		this.setDataLoader(new ClipPathImage(this));
	}

	public static FillLayer create(PsdHeader header, ColorPalette3 colorPalette3)
	{
		return new FillLayer(header, colorPalette3);
	}

	public final GradientBase getFill()
	{
		return this.fill;
	}

	public final int getFillType()
	{
		// Throws NullPointerException while no fill has been built.
		return this.fill.getFillType();
	}

	public static FillLayer fromType(int fillType)
	{
		return new FillLayer(fillType);
	}

	/**
	 * Copies the fill's settings into its matching resource block, found by type code, and then
	 * sizes an empty layer to its container.
	 */
	public final void adjustBounds()
	{
		GradientBase efx = this.fill;
		Rectangle2 parentBounds = new Rectangle2();
		switch (efx.getFillType())
		{
			case 0:
			{
				SettingsCopier.copyBasicSettings(
						(ColorSource) efx, (NamedMatrixBlock) this.findResourceByType(1399800687));
				// A layer with no container uses empty bounds, so the rectangle is never changed.
				Rectangle2 r2 = this.getContainer() != null ? this.getContainer().getBounds() : Rectangle2.getEmpty();
				r2.CloneTo(parentBounds);
				// The rectangle is set only when it is still empty, and it is anchored at the
				// origin. For example, container bounds at (10, 20) with size 300×200 and an empty
				// layer rectangle give (0, 0, 300, 200); a layer that already has bounds is left
				// as it is.
				if (!parentBounds.isEmpty() && this.getRectangle().isEmpty())
				{
					this.setRectangle(new Rectangle2(Point2.getEmpty(), parentBounds.getSize()));
				}
				return;
			}
			case 1:
			{
				SettingsCopier.copyDrawingSettings(
						(DrawingSettings) efx, (GradientMapResource) this.findResourceByType(1197753964));
				Rectangle2 r2 = this.getContainer() != null ? this.getContainer().getBounds() : Rectangle2.getEmpty();
				r2.CloneTo(parentBounds);
				if (!parentBounds.isEmpty() && this.getRectangle().isEmpty())
				{
					this.setRectangle(new Rectangle2(Point2.getEmpty(), parentBounds.getSize()));
				}
				return;
			}
			case 2:
			{
				SettingsCopier.copyTextSettings((FillSettings) efx,
						(PlacedLayerResource) this.findResourceByType(1349797484), this.getGlobalLayerInfo());
				Rectangle2 r2 = this.getContainer() != null ? this.getContainer().getBounds() : Rectangle2.getEmpty();
				r2.CloneTo(parentBounds);
				if (!parentBounds.isEmpty() && this.getRectangle().isEmpty())
				{
					this.setRectangle(new Rectangle2(Point2.getEmpty(), parentBounds.getSize()));
				}
				return;
			}
			default:
			{
				throw new ArgumentOutOfRangeException("Unknown type of FillType");
			}
		}
	}

	/**
	 * Builds the region handler that paints this fill into the given ARGB buffer.
	 */
	public final RegionHandler createFillRenderer(Argb32PixelWriter buffer, Rectangle2 absoluteBounds)
	{
		GradientBase efx = this.fill;
		switch (efx.getFillType())
		{
			case 0:
			{
				ColorSource styleEx = (ColorSource) efx;
				// A solid fill needs no bounds, only its color packed as an ARGB int.
				return new SolidColorFiller(buffer, styleEx.getColor().toArgb());
			}
			case 1:
			{
				DrawingSettings texture = (DrawingSettings) efx;
				// Gradient and pattern renderers get the absolute bounds to place the fill within
				// the layer area.
				return new ImageFillRenderer(buffer, absoluteBounds, texture);
			}
			case 2:
			{
				FillSettings pattern = (FillSettings) efx;
				return new TilePattern(buffer, absoluteBounds, pattern);
			}
			default:
			{
				throw new ArgumentOutOfRangeException("Unknown type of FillType");
			}
		}
	}

	@Override
	public void onResourcesChanged()
	{
		super.onResourcesChanged();

		// Blocks are scanned in order, and the first block of any of the three kinds decides the
		// fill. Any later blocks are ignored, even of another kind.
		for (ResourceBlock block : this.getResources())
		{
			if (TypeHelper.isInstance(block, NamedMatrixBlock.class))
			{
				this.updateFromMatrix((NamedMatrixBlock) block);
				break;
			}
			if (TypeHelper.isInstance(block, GradientMapResource.class))
			{
				this.updateFromGradientMap((GradientMapResource) block);
				break;
			}
			if (TypeHelper.isInstance(block, PlacedLayerResource.class))
			{
				this.updateFromPlacedLayer((PlacedLayerResource) block);
				break;
			}
		}
	}

	/**
	 * Runs on save. Only a pattern fill reads data here, from the first PatternResource in the
	 * context, and other fill types are left unchanged.
	 */
	public final void applyResources(Object sender, PsdSaveContext psdSaveContext)
	{
		if (this.getFillType() == 2)
		{
			// The cast throws ClassCastException if a type-2 fill is not a PatternFill.
			PatternFill pattern = (PatternFill) this.fill;

			for (ResourceBlock block : psdSaveContext.getResources())
			{
				if (TypeHelper.isInstance(block, PatternResource.class))
				{
					PatternResource resource = (PatternResource) block;
					pattern.setColors(resource.getPixels());
					pattern.setWidth(resource.getWidth());
					pattern.setHeight(resource.getHeight());
					pattern.setSecondColorName(resource.getPatternUid());
					pattern.setPatternName(resource.getPatternName());
					break;
				}
			}
		}
	}

	/**
	 * Replaces every color that is not equal to Color2.getTransparent. Gradient color stops are all
	 * replaced, with no transparency test.
	 */
	@Override
	public void replaceNonTransparentColors(int color)
	{
		// Built once from the raw ARGB argument and shared by the fill color and any gradient
		// stops.
		Color2 replacementColor = Color2.fromArgb(color);
		Color2 transparent = Color2.getTransparent();
		switch (this.getFillType())
		{
			case 0:
			{
				SolidFill fillColor = (SolidFill) this.fill;
				if (Color2.op_Inequality(fillColor.getColor(), transparent))
				{
					fillColor.setColor(replacementColor);
				}
				break;
			}
			case 1:
			{
				// The cast throws ClassCastException if a type-1 fill is not a Gradient.
				Gradient gradient = (Gradient) this.fill;
				if (Color2.op_Inequality(gradient.getColor(), transparent))
				{
					gradient.setColor(replacementColor);
				}
				// Stops are changed in place on the array the gradient returns, and a null array
				// is skipped.
				if (gradient.getEffects() != null)
				{
					ColorStop[] colorStops = gradient.getEffects();

					for (ColorStop colorStop : colorStops)
					{
						colorStop.setColor(replacementColor);
					}
				}
				break;
			}
			case 2:
			{
				PatternFill pattern = (PatternFill) this.fill;
				if (Color2.op_Inequality(pattern.getColor(), transparent))
				{
					pattern.setColor(replacementColor);
				}
				// Writes in place into the array returned by getColors. A matching pixel gets the
				// raw int argument.
				int[] pixels = pattern.getColors();
				if (pixels != null)
				{
					for (int i = 0; i < pixels.length; ++i)
					{
						if (Color2.op_Inequality(Color2.fromArgb(pixels[i]), transparent))
						{
							pixels[i] = color;
						}
					}
				}
				break;
			}
			default:
			{
				// Unlike the other switches, this one throws with no message.
				throw new ArgumentOutOfRangeException();
			}
		}
	}

	/**
	 * The fill is replaced only when the current one is not a DrawingSettings. In that case a new
	 * PatternFill is built from the resource each time.
	 */
	private void updateFromPlacedLayer(PlacedLayerResource resource)
	{
		if (!TypeHelper.isInstance(this.fill, DrawingSettings.class))
		{
			PatternFill styleDef = PatternFill.create();
			// Resource fields map onto the pattern as alignment to visibility, phase to the X and
			// Y phase, key name to second color name and value name to pattern name.
			styleDef.setVisible(resource.isAligned());
			styleDef.setPhaseX(resource.getPhase().getX());
			styleDef.setPhaseY(resource.getPhase().getY());
			styleDef.setScale(resource.getScale());
			styleDef.setSecondColorName(resource.getKeyName());
			styleDef.setPatternName(resource.getValueName());
			// A pattern without a name is registered and the resource gets a fixed id
			if (StringUtils.isNullOrEmpty(styleDef.getPatternName()))
			{
				PatternFill.initializeDefaults(styleDef);
				// The fixed id is written into the resource, so the stored block now names a
				// pattern.
				resource.setValueName("5264503F-FDA7-447A-BDB2-AA37D7D0E28F");
			}

			// This replaces any earlier solid or pattern fill.
			this.fill = styleDef;
		}
	}

	private void updateFromGradientMap(GradientMapResource resource)
	{
		Gradient styleDef;
		// An existing DrawingSettings fill is reused and cast to Gradient. Otherwise a new Gradient is
		// built from the resource. Either way, all fields are copied below.
		if (!TypeHelper.isInstance(this.fill, DrawingSettings.class))
		{
			styleDef = Gradient.fromResource(resource);
			this.fill = styleDef;
		}
		else
		{
			// An existing DrawingSettings fill that is not a Gradient makes this cast throw
			// ClassCastException.
			styleDef = (Gradient) this.fill;
		}

		styleDef.setColor(resource.getColor());
		styleDef.setAngle(resource.getAngle());
		styleDef.setEffects(resource.getColorStops());
		styleDef.setMarkers(resource.getOpacityStops());
		styleDef.setLocked(resource.getDither());
		styleDef.setResolution(resource.getColorSpace());
		PhaseResourceFactory offset = resource.getOffset();
		// With no offset in the resource, a reused gradient keeps its earlier offsets.
		if (offset != null)
		{
			styleDef.setOffsetX(offset.getX());
			styleDef.setOffsetY(offset.getY());
		}

		styleDef.setHidden(resource.getReverse());
		styleDef.setEnabled(resource.getAlign());
		styleDef.setScale(resource.getScale());
	}

	private void updateFromMatrix(NamedMatrixBlock resource)
	{
		// An existing ColorSource is kept, and only its color is updated from the resource.
		if (!TypeHelper.isInstance(this.fill, ColorSource.class))
		{
			// A gradient or pattern fill is discarded and replaced by a new solid fill.
			this.fill = SolidFill.create();
		}

		ColorSource fillColor = (ColorSource) this.fill;
		fillColor.setColor(resource.getMatrix());
	}
}
