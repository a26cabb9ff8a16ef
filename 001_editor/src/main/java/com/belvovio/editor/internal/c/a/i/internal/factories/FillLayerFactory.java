package com.belvovio.editor.internal.c.a.i.internal.factories;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBlockRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ElementRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.curves2.Layer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.TypeToolResource;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings.FillType;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * This class is responsible for the Fill Layer resources creation process.
 */
public final class FillLayerFactory
{
	private FillLayerFactory()
	{
		// empty private constructor for utility methods only
	}

	/**
	 * Create the resources of a FillLayer with specified fill type.
	 *
	 * @param fillType Fill type of FillLayer
	 * @return The resource records.
	 */
	public static ResourceBlock[] fillResources(int fillType)
	{
		// list with basic Art Resources
		List<ResourceBlock> list = new List<ResourceBlock>();
		// Fill layers use a different order from adjustment layers. The fill element comes first,
		// then an empty name string, then the base blocks. Fill layers get no layer settings
		// block, and their layer id is always 0.
		list.addItem(createFill(fillType));
		list.addItem(ResourceFactory.createStringResource(StringHelper.Empty));
		list.addRange(ResourceFactory.baseResources(0));
		return list.toArray(new ResourceBlock[0]);
	}

	private static ElementRecord createFill(int fillType)
	{
		ElementRecord result;
		// Fill type 0 gives solid black, 1 gives gradient settings and 2 gives a type tool record.
		// Any other value throws InvalidValueException naming the FillType constant.
		if (fillType == 0)
		{
			// solid black fill
			Color overlayColor = Color.getBlack();
			result = new ColorBlockRecord(overlayColor);
		}
		else if (fillType == 1)
		{
			// gradient fill
			result = new GradientSettings();
		}
		else if (fillType == 2)
		{
			// The type tool record takes its names from a freshly created empty Layer.
			Layer layer = Layer.createEmpty();
			result = new TypeToolResource(layer.getName(), layer.getUnicodeName());
		}
		else
		{
			throw new InvalidValueException(StringHelper.concat(new String[] {"FillType '",
					EnumExtensions.toString(FillType.class, fillType), "' is not supported."}));
		}

		return result;
	}
}
