/*
 * Chooses whether a layer's resource blocks describe a fill layer and creates one. The first
 * solid, gradient or placed-layer block decides. A pattern layer is also subscribed to the data
 * writer's resource changes, so that applyResources adds its pattern data at save time. The blocks
 * are not handed to the layer; they only choose whether to create it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.NamedMatrixBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PlacedLayerResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdSaveContext;

public final class FillLayerFactory
{
	private FillLayerFactory()
	{
		super();
	}

	public static FillLayer create(PsdHeader header, ColorPalette3 colorPalette, ResourceBlock[] blocks, PsdDataWriter dataWriter)
	{
		// A null array throws NullPointerException, and an array with none of the three kinds
		// returns null.
		for (ResourceBlock block : blocks)
		{
			if (TypeHelper.isInstance(block, NamedMatrixBlock.class))
			{
				return FillLayer.create(header, colorPalette);
			}
			if (TypeHelper.isInstance(block, GradientMapResource.class))
			{
				return FillLayer.create(header, colorPalette);
			}
			if (TypeHelper.isInstance(block, PlacedLayerResource.class))
			{
				FillLayer layer = FillLayer.create(header, colorPalette);
				// Pattern layers take their pattern data when the writer's resources change
				FillLayerFactory.FillLayerChangeHandler changeHandler = new FillLayerFactory.FillLayerChangeHandler(layer);
				// Removing before adding keeps a handler equal to this one from being registered
				// twice.
				dataWriter.resourcesChanged.remove(changeHandler);
				dataWriter.resourcesChanged.add(changeHandler);
				return layer;
			}
		}
		return null;
	}

	private static final class FillLayerChangeHandler
			extends ChangeHandler<FillLayer, PsdSaveContext>
	{
		public FillLayerChangeHandler(FillLayer fillLayer)
		{
			super(fillLayer);
		}

		/**
		 * Forwards the event to the owning layer, and applyResources ignores it unless the fill is
		 * a pattern.
		 */
		@Override
		protected void handle(FillLayer owner, Object sender, PsdSaveContext eventArgs)
		{
			owner.applyResources(sender, eventArgs);
		}
	}
}
