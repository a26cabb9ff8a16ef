/*
 * Recognises a block by its first eight bytes (signature and type code) and loads it into a
 * GradientMapResource. Loading checks the size and descriptor version, reads the name, class id
 * and an item count, then routes each keyed item by its name into a setter, keeping unknown items
 * aside. Load seeks to fixed offsets (8, then 8 + 4 + size), so it expects the block header at the
 * container's start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.BooleanValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.UnitFloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.EnumValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.GradientFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.PsdEffectDescriptors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.PhaseResourceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TransparencyStopData;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GdFlResourceReader implements ImageResourceHandler
{

	/**
	 * The order here fixes the indexes used by the switch in readElements, so adding or reordering
	 * names means changing the case numbers. "Scl " keeps its trailing space to be four characters
	 * long.
	 */
	public static final KeywordTable propertyNames = new KeywordTable("Rvrs", "Dthr", "Algn", "Ofst", "Angl", "Type", "Scl ", "Grad");

	/// Checks if provided stream start bytes can be processed by the handler
	@Override
	public final boolean isMatch(StreamContainer2 streamContainer, int key)
	{
		// Stays false when fewer than eight bytes can be read.
		boolean result = false;

		byte[] buffer = new byte[8];
		if (streamContainer.read(buffer) == 8)
		{
			int sign = ByteConverter2.readInt(buffer, 0);
			int type = ByteConverter2.readInt(buffer, 4);
			// Both words must equal their constants; the key argument plays no part in the match.
			result = ((943868237 == sign) && (1197753964 == type)); // 8BIM & GdFl
		}

		return result;
	}

	/// <summary>
	/// Reads an image resource from current stream.
	/// </summary>
	/// <param name="streamContainer">PSD stream container.</param>
	/// <param name="key">Resource key.</param>
	/// <returns>Image resource from current stream.</returns>
	@Override
	public final ResourceBlock load(StreamContainer2 streamContainer, int key)
	{
		// skip resource type
		streamContainer.seek(8, 0);

		// read size
		byte[] tmp = StreamStringUtils.readBytes(streamContainer, 8);
		// The size counts the bytes after the size field, so the version word is part of it.
		int size = ByteConverter2.readInt(tmp, 0);
		int version = ByteConverter2.readInt(tmp, 4);
		// Only version 16 is accepted; any other value throws before any element is parsed.
		if (version != 16)
		{
			throw new InvalidDescriptorException("Wrong descriptor version specified for GdFlResource");
		}

		// create resource
		GradientMapResource gdfl = new GradientMapResource();
		readElements(streamContainer, gdfl);
		// Jumps to the end of the block, whatever readElements consumed; with size 100 the
		// position becomes 8 + 4 + 100 = 112.
		streamContainer.seek(8 + 4L + size, 0);
		return gdfl;
	}

	/**
	 * The name and class id are read only to move past them; they are not stored.
	 */
	private static void readElements(StreamContainer2 streamContainer, GradientMapResource gdfl)
	{
		// read name
		StreamStringUtils.readUtf16StringFromStream(streamContainer);

		// read classId
		StreamStringUtils.readLengthPrefixedBytes(streamContainer);

		// read count of parts
		int count = ByteConverter2.readInt(StreamStringUtils.readBytes(streamContainer, 4), 0);
		// A count of zero leaves every property of the resource at its default.
		for (int i = 0; i < count; i++)
		{
			// read property
			KeyedResource item = OpenerRegistry.loadResourceFromStream(streamContainer.getStream());
			// A name that matches none of cases 0 to 7 goes to the default branch.
			switch (propertyNames.indexOf(item.getKey().getName()))
			{
				case 0: // "Rvrs"
					// Each cast assumes the value type that goes with the key; any other type
					// throws ClassCastException.
					gdfl.setReverse(((BooleanValue)item).getValue());
					break;
				case 1: // "Dthr"
					gdfl.setDither(((BooleanValue)item).getValue());
					break;
				case 2: // "Algn"
					gdfl.setAlign(((BooleanValue)item).getValue());
					break;
				case 3: // "Ofst"
					gdfl.setOffset(PhaseResourceFactory.fromDescriptor((StructuredObject)item));
					break;
				case 4: // "Angl"
					gdfl.setAngle(((UnitFloatValue)item).getValue());
					break;
				case 5: // "Type"
					gdfl.setColorSpace(PsdEffectDescriptors.fromStyleKey((EnumValue)item));
					break;
				case 6: // "Scl "
					// The float scale is turned into an int through TypeHelper.
					gdfl.setScale(TypeHelper.toInt(((UnitFloatValue)item).getValue()));
					break;
				case 7: // "Grad"
					GradientFill gradient = GradientFill.fromDescriptor((StructuredObject)item);
					// Both arrays take their length from the gradient's lists and are filled in
					// the loops below.
					ColorStop[] colorStops = new ColorStop[gradient.getStops().size()];
					gdfl.setColorStops(colorStops);

					TransparencyStopData[] tranparencyStops = new TransparencyStopData[gradient.getTransparencyStops().size()];
					gdfl.setOpacityStops(tranparencyStops);

					// copy data
					for (int j = 0; j < colorStops.length; j++)
					{
						colorStops[j] = (ColorStop) gradient.getStops().get_Item(j);
					}

					for (int j = 0; j < tranparencyStops.length; j++)
					{
						tranparencyStops[j] = (TransparencyStopData) gradient.getTransparencyStops().get_Item(j);
					}

					gdfl.setName(gradient.getName());
					gdfl.setInterval(gradient.getSmoothness());
					break;
				default:
					// Unrecognised items are kept on the resource rather than dropped.
					gdfl.addExtraItem(item);
					break;
			}
		}
	}
}
