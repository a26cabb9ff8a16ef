/*
 * Reads the layer section of a PSD or PSB stream into a PsdLayerWriter. readLayerInfo bounds the
 * section, and readLayerGroup reads a layer count. readLayerRecords then turns each record and its
 * extra data into a typed layer, and readChannelImageData decodes each layer's channel bytes in
 * the same record order, using the lengths collected earlier. Resource blocks that carry embedded
 * layer data are found by tryFindLayerWithData and read recursively by readNestedLayers, which
 * runs readLayerGroup on an in-memory copy. The read paths dispose the layers they have built when
 * an exception escapes, and the header version picks 4- or 8-byte length fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdlayers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.psd.CompressionMethod;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.filemanagement.TiffBigEndianStreamReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.CurveBase;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ElementRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.FixedDataRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ILayerProperties;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerBlendingData;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerListResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PathRecordBase;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceBundle;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpBody;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpRecord;
import com.belvovio.editor.internal.c.a.i.internal.encodings.Encoding2;
import com.belvovio.editor.internal.c.a.i.internal.geometry3.VectorMaskRasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.IntPair;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerGroup;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerGroup2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerRecordHeader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.MaskBase;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.OpenerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.Planar32Codec;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.Predictor16Codec;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.Predictor8Codec;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.RasterBuffer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.RealLayerMask;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.SimpleLayerMask;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TransformFactory;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.progress.ProgressInfoProvider;
import com.belvovio.editor.internal.progress.ProgressUtils;
import com.belvovio.editor.internal.imaging.pixels.ProgressHandlerWrapper;
import com.belvovio.editor.internal.c.a.i.internal.properties.FillFactory;
import com.belvovio.editor.internal.c.a.i.internal.properties.FillHolder;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.smartobject.SmartObjectLayer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.collections.wrappers.SynchronizedList;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Static-only reader; every method works from the caller's current stream position, so calls must
 * follow the order of the data in the stream.
 */
public final class PsdLayerReader
{
	private static final int INT32_LENGTH = 4;
	private static final int UINT16_LENGTH = 2;
	/**
	 * Fixed part of one layer record: four 32-bit bounds values plus a 16-bit channel count, 4*4+2
	 * = 18 bytes.
	 */
	private static final int CHANNEL_INFO_SIZE = 18;
	private static final int SHORT_LENGTH = 2;
	/**
	 * Blend record read after the channel list: signature, key, four single-byte fields and a
	 * 32-bit extra-data size, 4+4+4+4 = 16 bytes.
	 */
	private static final int BLEND_RECORD_SIZE = 16;
	/**
	 * Mask block lengths of at least this size yield a SimpleLayerMask; lengths of at least
	 * LAYER_INFO_V2_SIZE yield a RealLayerMask instead.
	 */
	private static final int LAYER_INFO_V1_SIZE = 20;
	private static final int LAYER_INFO_V2_SIZE = 36;
	/**
	 * Six 16-bit fields plus one clipping byte, 6*2+1 = 13 bytes, as readLayerBounds consumes
	 * them.
	 */
	private static final int LAYER_BOUNDS_SIZE = 13;
	/**
	 * Minimum number of bytes that must remain before readResourceBlocks tries another block; also
	 * the size of the header readResourceBlock reads when no block type is recognized.
	 */
	private static final int RESOURCE_HEADER_SIZE = 12;

	/**
	 * Returns the filled layer set with the stream at the section end, or throws after disposing
	 * the layers read so far. With skipLayers only the length is read and the stream jumps past
	 * the section, leaving the set empty.
	 */
	public static PsdLayerWriter readLayerInfo(StreamContainer container, PsdHeader header, IColorPalette palette, boolean skipLayers, ProgressInfoProvider progress)
	{
		if (container == null)
		{
			throw new ArgumentNullException("Stream is null");
		}

		PsdLayerWriter layerSet = new LayerSetImpl();
		boolean disposeRequired = true;
		try
		{
			long position = container.getPosition();

			long sectionLength = PsdIoHelper.readVersionedLength(container, header.getVersion());
			// getLengthFieldSize throws for versions other than 1 and 2, so an unsupported header
			// stops the read here at the latest.
			int lengthSize = getLengthFieldSize(header.getVersion());
			// The section length counts only the bytes after its own length field, so the field
			// size is added back: at position 1000 with length 500 in version 1, the end is 1000 +
			// 500 + 4 = 1504.
			long endPosition = position + sectionLength + lengthSize;
			if (skipLayers)
			{
				container.seek(endPosition, 0);
				return layerSet;
			}

			// Sections shorter than 4 bytes are not parsed: no image resources are set and the
			// stream is left just after the length field.
			if (sectionLength >= INT32_LENGTH)
			{
				long startPosition = container.getPosition();

				long layerInfoLength = PsdIoHelper.readVersionedLength(container, header.getVersion());
				// A layer info length under 2 cannot hold the 16-bit layer count, so the group is
				// not read.
				if (layerInfoLength >= UINT16_LENGTH)
				{
					long endPositionTmpLG = startPosition + layerInfoLength + lengthSize;
					// The seek to the recorded end that follows makes the rest of the read
					// independent of how many bytes the layer group actually consumed.
					readLayerGroup(container, header, palette, layerSet, progress);

					// move the stream to the end of the layer information
					// structure
					container.seek(endPositionTmpLG, 0);
				}

				List<ResourceBlock> res = new List<ResourceBlock>();
				// Whatever remains before the section end is a length-prefixed bounds block
				// followed by additional resource blocks.
				if (container.getPosition() < endPosition)
				{
					int length = ByteConverter2.readInt32(PsdIoHelper.readBytes(container, 4L), 0);

					// Only a block of at least 13 bytes is parsed; anything past those 13 bytes is
					// skipped with a relative seek.
					if (length >= LAYER_BOUNDS_SIZE)
					{
						LayerRecordHeader bounds = readLayerBounds(container);
						// skip the rest of the block
						container.seek(length - LAYER_BOUNDS_SIZE, 1);
						layerSet.setExtraData(bounds);
					}

					// Block alignment below is measured from this offset, the start of the first
					// additional block.
					long baseOffset = container.getPosition();
					LayerBlendingData[] layerData = new LayerBlendingData[] { null };
					// Read Additional Layer Information
					while (container.getPosition() < endPosition)
					{
						// OpenerRegistry picks the block type from the stream; a null result means
						// the header was not recognized, and that aborts the whole read.
						ResourceBlock block = OpenerRegistry.loadImage(container.getStream(), header.getVersion());
						long afterRead = container.getPosition();
						boolean disposeAdditionalInfoForResource = true;
						try
						{
							if (block == null)
							{
								throw new PsdImageException("Unknown resource header");
							}

							block.setOwner(header);
							res.addItem(block);

							// Layer list blocks carry per-layer metadata, which is applied to
							// every layer the set currently holds.
							if (TypeHelper.isInstance(block, LayerListResource.class))
							{
								// update the layer metadata from the
								// layer list block
								for (PsdLayer layer : layerSet.getLayers())
								{
									layer.applyInfo((LayerListResource)block);
								}
							}

							// align to a 4-byte boundary relative to the first block
							if (((afterRead - baseOffset) % 4) != 0)
							{
								// Pads to the next multiple of 4 counted from baseOffset: with
								// baseOffset 2000 and afterRead 2010 the remainder is 2, so 2
								// bytes are skipped and the next block starts at 2012.
								container.seek(4 - ((afterRead - baseOffset) % 4), 1);
							}

							// Reset so that a match from the previous block cannot be reused;
							// tryFindLayerWithData also writes null when nothing matches.
							layerData[0] = null;
							if (tryFindLayerWithData(block, layerData))
							{
								readNestedLayers(layerData[0], header, palette, layerSet, progress);
								// Finding embedded layer data in this part of the section flags
								// the set as PSB format.
								layerSet.setPsbFormat(true);
							}

							disposeAdditionalInfoForResource = false;
						}
						finally
						{
							// Only the layers nested inside the failing block are disposed here;
							// the outer finally then disposes the set's layers as well.
							if (disposeAdditionalInfoForResource)
							{
								// if we fail, we dispose all the
								// layers with channels that we have.
								LayerBlendingData blendingData = TypeHelper.as(block, LayerBlendingData.class);
								if (blendingData != null && blendingData.getLayers() != null)
								{
									for (PsdLayer x : blendingData.getLayers())
									{
										if (x != null && !x.getDisposed())
										{
											x.dispose();
										}
									}
								}
							}
						}
					}
				}

				layerSet.setImageResources(res.toArray(new ResourceBlock[0]));
				container.seek(endPosition, 0);
			}

			// Cleared only once the whole section is read, so any exception above reaches the
			// cleanup with the flag still set.
			disposeRequired = false;
			return layerSet;
		}
		finally
		{
			if (disposeRequired)
			{
				// if we fail, we dispose all the
				// layers with channels that we have.
				for (PsdLayer layer : layerSet.getLayers())
				{
					if (layer != null && !layer.getDisposed())
					{
						layer.dispose();
					}
				}
			}
		}
	}

	/**
	 * Applies the layer mask built from the path record.
	 *
	 * @param img
	 *            The image.
	 * @param pr
	 *            The path record.
	 * @param width
	 *            The width.
	 * @param height
	 *            The height.
	 */
	public static void applyLayerMask(PsdLayer img, PathRecordBase pr, int width, int height)
	{
		// An existing mask is updated in place; only a newly created SimpleLayerMask has to be
		// attached with assignMask.
		boolean create = img.getMask() == null;
		MaskBase layerMask;
		if (create)
		{
			layerMask = new SimpleLayerMask();
		}
		else
		{
			layerMask = img.getMask();
		}

		// The path record is rasterized at the given size, and both the mask data and the bounds
		// come from this one rasterizer.
		VectorMaskRasterizer ext = new VectorMaskRasterizer(pr, width, height);
		layerMask.setMaskData(ext.computeMaskData(true));
		layerMask.setBounds(ext.computeBounds());

		if (create)
		{
			img.assignMask(layerMask);
		}
	}

	/**
	 * Finds the mask resource.
	 *
	 * @param img
	 *            The image.
	 * @return The path record, or null.
	 */
	public static PathRecordBase findMaskResource(PsdLayer img)
	{
		// Returns the first resource that is a PathRecordBase, in resource order, or null when the
		// layer has none.
		PathRecordBase pr = null;
		for (ResourceBlock info : img.getResources())
		{
			if ((pr = TypeHelper.as(info, PathRecordBase.class)) != null)
			{
				break;
			}
		}
		return pr;
	}

	/**
	 * Reads the layer records.
	 *
	 * @param container
	 *            The stream container.
	 * @param layerCount
	 *            The number of layers.
	 * @param header
	 *            The PSD header.
	 * @param palette
	 *            The color palette.
	 * @param layerSet
	 *            The layer set.
	 * @param progress
	 *            The progress handler information.
	 * @return The channel data lengths of each layer.
	 */
	public static IntKeyMap<SynchronizedList<Long>> readLayerRecords(StreamContainer container, int layerCount, PsdHeader header, IColorPalette palette, PsdLayerWriter layerSet, ProgressInfoProvider progress)
	{
		// Layers are gathered locally and handed to the set only after all records are read, so
		// the set's list is replaced in one step at the end.
		List<PsdLayer> layers = new List<PsdLayer>();

		// Layer info records have the same data size for psd and psb formats, since top, left, bottom, and right are always
		// stored as 32 bit integers
		IntKeyMap<SynchronizedList<Long>> channelLengths = new IntKeyMap<SynchronizedList<Long>>();
		for (int i = 0; i < layerCount; i++)
		{
			// Each record starts with 18 fixed bytes, followed by the channel list, the blend
			// record and the extra data in that order, so these reads must not be reordered.
			byte[] b = PsdIoHelper.readBytes(container, CHANNEL_INFO_SIZE);

			int top = ByteConverter2.readInt32(b, 0);
			int left = ByteConverter2.readInt32(b, 4);
			int bottom = ByteConverter2.readInt32(b, 8);
			int right = ByteConverter2.readInt32(b, 12);
			short channelCount = ByteConverter2.readInt16(b, 16);
			// A negative count cannot size the channel array, so it is rejected before allocation.
			if (channelCount < 0)
			{
				throw new PsdImageException("Incorrect channel count in the layer record");
			}

			// Adjusting bottom value if bottom is below top for some reason
			bottom = Math.max(bottom, top);
			// For example, top 50 and bottom 40 become bottom 50, which gives a zero-height
			// rectangle instead of a negative one.
			right = Math.max(right, left);

			int currentLayerInfoIndex = i;
			// Lengths are keyed by the record index i, which matches the index
			// readChannelImageData later uses into the layer list.
			channelLengths.put(currentLayerInfoIndex, new SynchronizedList<Long>());
			SynchronizedList<Long> lengths = channelLengths.get(currentLayerInfoIndex);

			PsdChannel[] channels = new PsdChannel[channelCount];
			for (int j = 0; j < channelCount; j++)
			{
				// Each channel entry is a 16-bit id followed by a versioned length; the length is
				// kept apart from the channel because the image data comes only after all records.
				byte[] idBytes = PsdIoHelper.readBytes(container, SHORT_LENGTH);
				PsdChannel channel = new PsdChannel();
				channel.setChannelId(ByteConverter2.readInt16(idBytes, 0));

				// length field will be 4 bytes for psd and 8 bytes for psb format
				lengths.addItem(PsdIoHelper.readVersionedLength(container, header.getVersion()));
				channels[j] = channel;

			} // j

			// Any signature other than the expected constant means the stream is misaligned or not
			// at a layer record, so parsing stops.
			byte[] blendRecord = PsdIoHelper.readBytes(container, BLEND_RECORD_SIZE);
			if (0x3842494D != ByteConverter2.readInt32(blendRecord, 0))
			{
				throw new PsdImageException(StringHelper.format("The blend mode signature was unexpected. 0x{0}", new Object[] { GroupCodes.formatNumber(ByteConverter2
						.readInt32(blendRecord, 0), "x", CultureInfo2.getCurrent()) }));
			}

			// Blend key; a layer resource of kind 1 or 2 with a nonzero offset replaces it later.
			long key = ByteConverter2.readUInt32(blendRecord, 4);

			byte opacity = blendRecord[8];
			byte clipping = blendRecord[9];
			byte flags = blendRecord[10];
			byte extraFlags = blendRecord[11];

			MaskBase mask = null;
			String lyrName = null;
			ResourceBlock2 blending = null;
			int layerKind = 0;
			List<ResourceBlock> blocks = new List<ResourceBlock>();

			boolean disposeRequired = true;
			try
			{
				// Extra data holds the mask block, the blending block, the Pascal name and the
				// resource blocks; with a size of 0 none of them are read and the layer gets no
				// name, mask or resources.
				int extraSize = ByteConverter2.readInt32(blendRecord, 12);
				if (extraSize > 0)
				{
					long endPositionTmpLG2 = container.getPosition() + extraSize;

					// The mask block carries its own 32-bit length, which readLayerMask uses to
					// leave the stream just past the block.
					mask = readLayerMask(container, ByteConverter2.readUInt32(PsdIoHelper.readBytes(container, INT32_LENGTH), 0));

					blending = readVectorMask(container);

					lyrName = PsdIoHelper.readPascalString(container);

					// out parameters for the layer kind and the blend key
					int[] layerKindOutput = new int[] { layerKind };
					long[] keyOutput = new long[] { key };

					// Single-element arrays act as out parameters, so readResourceBlocks can
					// return the kind and the key along with the block list.
					blocks = readResourceBlocks(container, header, endPositionTmpLG2, layerKindOutput, keyOutput);

					layerKind = layerKindOutput[0];
					key = keyOutput[0];

					// Any block carrying embedded layer data, directly or inside a bundle, is read
					// as a nested group before the record itself is turned into a layer.
					LayerBlendingData[] layerData = new LayerBlendingData[] { null };

					Iterator<ResourceBlock> iterator = blocks.iterator();
					try
					{
						while (iterator.hasNext())
						{
							ResourceBlock s = iterator.next();
							layerData[0] = null;
							if (tryFindLayerWithData(s, layerData))
							{
								readNestedLayers(layerData[0], header, palette, layerSet, progress);
							}
						}
					}
					finally
					{
						if (TypeHelper.isAssignable(iterator, IDisposable.class))
						{
							((IDisposable)iterator).dispose();
						}
					}
					// Seeking to the end of the extra data discards any bytes the readers above
					// left unread, which keeps the next record aligned.
					container.seek(endPositionTmpLG2, 0);
				}

				// create the layer
				PsdLayer img = createLayer(header, palette, layerSet, blocks, layerKind);

				// If anything below throws, the half-built layer is disposed and the exception
				// continues to the outer cleanup.
				boolean disposeImg = true;
				try
				{
					img.setRectangle(Rectangle.fromLeftTopRightBottom(left, top, right, bottom));
					// add in the channels
					img.setChannels(channels);

					img.setKey(key);
					img.setOpacity(opacity);
					img.setClipping(clipping);
					img.setFlags(flags);
					img.setExtraFlags(extraFlags);
					if (mask != null)
					{
						img.setMask(mask);
					}

					if (blending != null)
					{
						img.setBlendingRanges(blending);
					}

					if (lyrName != null)
					{
						img.setName(lyrName);
					}
					// Layers start hidden; this method does not derive visibility from the flags
					// byte.
					img.setVisible(false);
					ProgressUtils.raiseEvent(progress, EventType.RelativeProgress);
					layers.addItem(img);

					disposeImg = false;
				}
				finally
				{
					if (disposeImg)
					{
						img.dispose();
					}
				}

				disposeRequired = false;
			}
			finally
			{
				// On failure, the layers already built inside this record's nested blocks are
				// disposed; layers from earlier records, held only in the local list, are not
				// disposed here.
				if (disposeRequired)
				{
					// In case of exception dispose all non-disposed nested layers.
					Iterator<ResourceBlock> iterator = blocks.iterator();
					try
					{
						while (iterator.hasNext())
						{
							LayerBlendingData x = TypeHelper.as(iterator.next(), LayerBlendingData.class);
							if (x != null)
							{
								PsdLayer[] subLayers = x.getLayers();
								if (subLayers != null)
								{
									for (PsdLayer subLayer : subLayers)
									{
										if (subLayer != null && !subLayer.getDisposed())
										{
											subLayer.dispose();
										}
									}
								}
							}
						}
					}
					finally
					{
						if (TypeHelper.isAssignable(iterator, IDisposable.class))
						{
							((IDisposable)iterator).dispose();
						}
					}
				}
			}
		}

		// Replaces whatever layers the nested reads stored in the set while this method ran, since
		// readLayerGroup also assigns the set's layers.
		layerSet.setLayers(layers.toArray(new PsdLayer[0]));
		return channelLengths;
	}

	/**
	 * Copies the resource blocks by writing them to memory and reading them back.
	 *
	 * @param blocks
	 *            The resource blocks.
	 * @return The copied blocks, or null if blocks is null.
	 */
	public static ResourceBlock[] cloneResources(ResourceBlock[] blocks)
	{
		// Copies are made by a save-and-reload round trip: each block is saved with its own format
		// version and read back with its owner as the header.
		if (blocks == null)
		{
			return null;
		}

		List<ResourceBlock> copies = new List<ResourceBlock>();
		StreamContainer container = new StreamContainer(new MemoryStream(), true);
		try
		{
			for (ResourceBlock block : blocks)
			{
				block.save(container, block.getFormatVersion());
			}

			// The end of the written data bounds every read-back, and the blocks are read in the
			// order they were saved.
			long endPosition = container.getPosition();
			container.seek(0L, 0);
			ResourceBlock[] sources = blocks;
			for (ResourceBlock block : sources)
			{
				// readResourceBlock returns null when a block does not fit before the end, so an
				// entry of the result can be null.
				copies.addItem(readResourceBlock(container, block.getOwner(), endPosition));
			}
		}
		finally
		{
			container.close();
		}

		return copies.toArray(new ResourceBlock[0]);
	}

	/**
	 * Read layer group
	 *
	 * @param container
	 *            stream container
	 * @param header
	 *            Psd header
	 * @param palette
	 *            color palette
	 * @param layerSet
	 *            layer set
	 * @param progress
	 *            progress handler information
	 * @return read PSD layers
	 */
	private static PsdLayer[] readLayerGroup(StreamContainer container, PsdHeader header, IColorPalette palette, PsdLayerWriter layerSet, ProgressInfoProvider progress)
	{
		// number of layers
		short layerCount = ByteConverter2.readInt16(PsdIoHelper.readBytes(container, UINT16_LENGTH), 0);
		// A negative count sets the absolute-alpha flag; the magnitude obtained from
		// MathUtils.absolute is used as the record count.
		layerSet.setAbsoluteAlpha(layerCount < 0);

		layerCount = MathUtils.absolute(layerCount);

		// The progress for the records and the progress for the image data are wrapped separately,
		// each scaled by the layer count.
		IntKeyMap<SynchronizedList<Long>> channelLengths = readLayerRecords(container, layerCount, header, palette, layerSet, ProgressHandlerWrapper.wrapHandlerInfo(layerCount, progress));

		// Copied right after readLayerRecords has set this group's layers on the set, before
		// anything else can change them.
		List<PsdLayer> tempLs = new List<PsdLayer>(layerSet.getLayers());
		// read the channel information.
		ProgressInfoProvider imageDataProgress = ProgressHandlerWrapper.wrapHandlerInfo(layerCount, progress);
		// Channel data follows all records, so it can only be read once every record has supplied
		// its channel lengths.
		readChannelImageData(container, header.getBitsPerChannel(), layerCount, tempLs, channelLengths, header.getVersion(), imageDataProgress);

		Iterator<PsdLayer> iterator = tempLs.iterator();
		try
		{
			while (iterator.hasNext())
			{
				PsdLayer layer = iterator.next();
				// A fill layer with no pixel bounds takes its rectangle from its path record, or
				// the whole canvas when it has none or the path rasterizes to an empty rectangle.
				if (layer.getRectangle().isEmpty() && TypeHelper.isInstance(layer, FillHolder.class))
				{
					Rectangle tempr = computeBounds(new List<ResourceBlock>(layer.getResources()), header
							.getWidth(), header.getHeight());
					if (tempr.isEmpty())
					{
						layer.setRectangle(new Rectangle(0, 0, header.getWidth(), header.getHeight()));
					}
					else
					{
						layer.setRectangle(tempr);
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isAssignable(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// The layers are stored on the set and also returned, so a nested read can attach them to
		// its LayerBlendingData.
		PsdLayer[] result = tempLs.toArray(new PsdLayer[0]);
		layerSet.setLayers(result);
		return result;
	}

	/**
	 * Decodes each channel of each layer in record order; every channel starts with a 16-bit
	 * compression type, and its recorded length includes those 2 bytes.
	 */
	private static void readChannelImageData(StreamContainer container, short bitsPerChannel, int numLayers, List<PsdLayer> tempLs, IntKeyMap<SynchronizedList<Long>> channelLengths,
			int psdVersion, ProgressInfoProvider progress)
	{
		for (int ln = 0; ln < numLayers; ln++)
		{
			PsdLayer img = tempLs.get_Item(ln);
			ProgressUtils.raiseEvent(progress, EventType.RelativeProgress);

			// Layers without channels consume no bytes here.
			if (img.getChannels() != null && img.getChannels().length > 0)
			{
				RealLayerMask rlm = TypeHelper.as(img.getMask(), RealLayerMask.class);

				for (int i = 0; i < img.getChannels().length; i++)
				{
					// The row size defaults to the layer's own width; mask channels below switch
					// to the mask's row size.
					int rowBytes = img.getLayerRowBytes(bitsPerChannel);

					PsdChannel channel = img.getChannels()[i];
					int height = img.getHeight();
					int width = img.getWidth();

					// -2 is the user layer mask, -3 the real user mask
					if (channel.getChannelId() == -3 || channel.getChannelId() == -2)
					{
						// A mask channel on a layer without a mask builds the mask from the
						// layer's path record; when there is no path record either, the channel is
						// skipped.
						if (img.getMask() == null)
						{
							PathRecordBase pr = ((PathRecordBase)img.findResourceMatching(TypeHelper.descriptorOf(PathRecordBase.class)));
							if (pr == null)
							{
								// no mask exists for this layer so ignore it.
								continue;
							}

							applyLayerMask(img, pr, img.getHeader().getWidth(), img.getHeader().getHeight());
						}

						// The mask bounds set the decoded area; for a real user mask channel, the
						// real rectangle and its row size replace them.
						Rectangle overlapZone = img.getMask().getBounds().Clone();
						rowBytes = img.getMaskRowBytes(bitsPerChannel);

						// calculate the correct area.
						if (channel.getChannelId() == -3 && rlm != null)
						{
							// Width and height come from the real edges: left 10 and right 30 give
							// a width of 20.
							overlapZone = new Rectangle(rlm.getRealLeft(), rlm.getRealTop(), rlm.getRealRight() - rlm.getRealLeft(), rlm.getRealBottom() - rlm.getRealTop());
							rowBytes = img.getUserMaskRowBytes(bitsPerChannel);
						}

						height = overlapZone.getHeight();
						width = overlapZone.getWidth();
					}

					// 0 selects raw data, 1 run-length data and 3 zip data decoded by bit depth;
					// any other value throws.
					channel.setCompressionType(ByteConverter2.readInt16(PsdIoHelper.readBytes(container, UINT16_LENGTH), 0));

					long position = container.getPosition();

					// The recorded length minus the 2-byte compression type already read.
					channel.setData(PsdIoHelper.readBytes(container, channelLengths.get(ln).get_Item(i) - 2));

					// Recorded so the stream ends after this channel however the decoders below
					// handle the data; decoding works on the copied bytes, not on the stream.
					long channelEnd = container.getPosition();

					container.seek(position, 0);

					TiffBigEndianStreamReader reader = new TiffBigEndianStreamReader(channel.getData());

					switch (channel.getCompressionType())
					{
						case 0:
							{
								// Raw data is copied directly: height rows of rowBytes bytes each.
								channel.setExtra(reader.readBytes(0, (long)height * rowBytes));
								break;
							}
						case 1:
							{
								channel.setExtra(allocateChannelBuffer((long)height * rowBytes));
								long off = 0;

								// skip the per-row byte counts
								if (reader.getLength() > 0)
								{
									// Run-length data starts with one byte count per row, 2 bytes
									// each in version 1 and 4 in version 2; the counts are stepped
									// over, so 100 rows in version 1 put the data at offset 200.
									for (int l = 0; l < height; l += 1)
									{
										if (psdVersion == 2)
										{
											reader.readSInt(off);
											off += INT32_LENGTH;
										}
										else
										{
											reader.readSShort(off);
											off += UINT16_LENGTH;
										}
									}
								}

								// A negative remainder means the table of row counts is longer
								// than the channel data itself.
								int length = channel.getData().length - (int)off;
								if (length < 0)
								{
									throw new ImageException("Incorrect compressed data in the channel information");
								}

								MemoryStream ms = new MemoryStream(channel.getData(), (int)off, length);
								try
								{
									for (int l = 0; l < height; l++)
									{
										// Rows are decoded one after another from the shared
										// stream, so each row starts where the previous one ended.
										PsdChannel.unpackRle(ms, channel.getExtra(), l * width, rowBytes);
									}
								}
								finally
								{
									ms.dispose();
								}

								break;
							}
						case 3:
							{
								// The decoder is chosen by bit depth, and the output buffer is
								// sized from the layer's full height.
								RasterBuffer decompressor = createDecompressor(bitsPerChannel, channel.getData(), img.getSize());
								channel.setExtra(allocateChannelBuffer((long)rowBytes * img.getSize().getHeight()));
								decompressor.readInto(channel.getExtra());
								break;
							}
						default:
							throw new NotImplementedException(StringHelper.concat(new String[] { "This compression method is not supported: ", EnumExtensions.toString(CompressionMethod.class, channel.getCompressionType()) }));
					}

					if (channel.getChannelId() == -2)
					{
						MaskBase mask = img.getMask();
						// Mask data is kept only when its size matches the mask exactly, for
						// example 200 bytes for a 10 by 20 mask; otherwise the mask gets an empty
						// array.
						if (mask.getWidth() * mask.getHeight() == channel.getExtra().length)
						{
							mask.setMaskData(channel.getExtra());
						}
						else
						{
							mask.setMaskData(new byte[0]);
						}
					}

					if (channel.getChannelId() == -3 && rlm != null)
					{
						rlm.setRealMaskData(channel.getExtra());
					}

					// Returns to the channel end recorded before decoding, which places the stream
					// at the next channel's compression type.
					container.seek(channelEnd, 0);
				}
			}
		}
	}

	private static byte[] allocateChannelBuffer(long size)
	{
		// Rejects sizes that cannot index a Java array, such as a product of height and row bytes
		// above Integer.MAX_VALUE.
		if (size < 0 || size > Integer.MAX_VALUE)
		{
			throw new ImageException("Incorrect channel dimensions in the channel information");
		}
		return new byte[(int)size];
	}

	/**
	 * Reads the vector mask.
	 *
	 * @param container
	 *            The stream container.
	 * @return The vector mask, or null if there is none.
	 */
	private static ResourceBlock2 readVectorMask(StreamContainer container)
	{
		// Reads a 32-bit length, then, for lengths of 8 or more, a header pair and as many further
		// 8-byte pairs as fit: a length of 40 gives the header plus (40 - 8) / 8 = 4 items.
		// Shorter blocks are skipped, and null is returned for them.
		ResourceBlock2 rsb = null;
		long vectorLength = ByteConverter2.readUInt32(PsdIoHelper.readBytes(container, INT32_LENGTH), 0);
		// The mask makes the length unsigned before it is compared or used for seeking.
		if ((vectorLength & 0xFFFFFFFFL) >= 8)
		{
			long vectorMaskTerminator = container.getPosition() + (vectorLength & 0xFFFFFFFFL);

			byte[] vect = PsdIoHelper.readBytes(container, 8L);
			rsb = new ResourceBlock2();
			rsb.setHeader(new IntPair());
			rsb.getHeader().setFirst(ByteConverter2.readInt32(vect, 0));
			rsb.getHeader().setSecond(ByteConverter2.readInt32(vect, 4));
			long itemCount = (vectorMaskTerminator - container.getPosition()) / 8;
			List<IntPair> items = new List<IntPair>();
			for (long i = 0; i < itemCount; i++)
			{
				byte[] itemBytes = PsdIoHelper.readBytes(container, 8L);
				IntPair item = new IntPair();
				item.setFirst(ByteConverter2.readInt32(itemBytes, 0));
				item.setSecond(ByteConverter2.readInt32(itemBytes, 4));
				items.addItem(item);
			}

			rsb.setItems(items.toArray(new IntPair[0]));
		}
		else
		{
			container.seek(vectorLength & 0xFFFFFFFFL, 1);
		}

		return rsb;
	}

	/**
	 * Reads the resource block.
	 *
	 * @param container
	 *            The stream container.
	 * @param header
	 *            The PSD header.
	 * @param endPositionTmpLG
	 *            The end position of the enclosing section.
	 * @return The resource block, or null if it does not fit in the section.
	 */
	private static ResourceBlock readResourceBlock(StreamContainer container, PsdHeader header, long endPositionTmpLG)
	{
		// Falls back to a generic record built from a 12-byte header: kind, id and a length at
		// offset 8, followed by that many data bytes.
		ResourceBlock block = OpenerRegistry.loadImage(container.getStream(), header.getVersion());
		if (block == null)
		{
			byte[] data = PsdIoHelper.readBytes(container, RESOURCE_HEADER_SIZE);
			int length = ByteConverter2.readInt32(data, 8);
			// A negative length, or one that runs past the section end, yields null rather than an
			// exception.
			if (length < 0 || length > endPositionTmpLG - container.getPosition())
			{
				return null;
			}

			int kind = ByteConverter2.readInt32(data, 0);
			int id = ByteConverter2.readInt32(data, 4);
			String signature = Encoding2.getEncoding("Latin1").getString(data, 0, data.length);
			if (!StringHelper.isSame(signature, "8B"))
			{
				throw new PsdImageException(StringHelper.concat(new String[] { "Wrong resource signature ", signature }));
			}

			block = new FixedDataRecord(kind, id);
			((FixedDataRecord)block).setData(PsdIoHelper.readBytes(container, (long)length));
		}

		block.setOwner(header);
		return block;
	}

	/**
	 * Reads the layer bounds.
	 *
	 * @param container
	 *            The stream container.
	 * @return LayerRecordHeader.
	 */
	private static LayerRecordHeader readLayerBounds(StreamContainer container)
	{
		// Six 16-bit values are read in sequence, followed by a single clipping byte at offset 12.
		LayerRecordHeader bounds = new LayerRecordHeader();

		byte[] data = PsdIoHelper.readBytes(container, LAYER_BOUNDS_SIZE);
		int index = 0;
		bounds.setTop(ByteConverter2.readInt16(data, index));
		index += SHORT_LENGTH;
		bounds.setLeft(ByteConverter2.readInt16(data, index));
		index += SHORT_LENGTH;
		bounds.setBottom(ByteConverter2.readInt16(data, index));
		index += SHORT_LENGTH;
		bounds.setRight(ByteConverter2.readInt16(data, index));
		index += SHORT_LENGTH;
		bounds.setChannelCount(ByteConverter2.readInt16(data, index));
		index += SHORT_LENGTH;
		bounds.setBlendMode(ByteConverter2.readInt16(data, index));
		index += SHORT_LENGTH;
		bounds.setClipping(data[index]);

		return bounds;
	}

	/**
	 * Reads the layer mask.
	 *
	 * @param container
	 *            The stream container.
	 * @param maskLength
	 *            The length of the mask data.
	 * @return The mask, or null if the data is too short.
	 */
	private static MaskBase readLayerMask(StreamContainer container, long maskLength)
	{
		MaskBase mask = null;
		long slmPosition = container.getPosition();
		// Lengths of at least 36 bytes give a RealLayerMask, at least 20 a SimpleLayerMask, and
		// anything shorter no mask at all.
		boolean isLayerInfoVersion1 = (maskLength & 0xFFFFFFFFL) >= LAYER_INFO_V1_SIZE;
		boolean isRealLayerInfoVersion2 = (maskLength & 0xFFFFFFFFL) >= LAYER_INFO_V2_SIZE;
		if (isLayerInfoVersion1 || isRealLayerInfoVersion2)
		{
			byte[] data;
			if (isRealLayerInfoVersion2)
			{
				mask = new RealLayerMask();
				data = PsdIoHelper.readBytes(container, LAYER_INFO_V2_SIZE);
			}
			else
			{
				mask = new SimpleLayerMask();
				data = PsdIoHelper.readBytes(container, LAYER_INFO_V1_SIZE);
			}

			// Both kinds share the first 18 bytes: four 32-bit edges, then the default color and
			// the flags.
			mask.setTop(ByteConverter2.readInt32(data, 0));
			mask.setLeft(ByteConverter2.readInt32(data, 4));
			mask.setBottom(ByteConverter2.readInt32(data, 8));
			mask.setRight(ByteConverter2.readInt32(data, 12));
			mask.setDefaultColor(data[16]);
			mask.setFlags(data[17]);

			if (isRealLayerInfoVersion2)
			{
				RealLayerMask rlm = (RealLayerMask)mask;

				rlm.setRealFlags(data[18]);
				rlm.setRealDefaultColor(data[19]);

				rlm.setRealTop(ByteConverter2.readInt32(data, 20));
				rlm.setRealLeft(ByteConverter2.readInt32(data, 24));
				rlm.setRealBottom(ByteConverter2.readInt32(data, 28));
				rlm.setRealRight(ByteConverter2.readInt32(data, 32));
			}
			else
			{
				((SimpleLayerMask)mask).setExtraValue(ByteConverter2.readInt16(data, 18));
			}
		}

		// Seeks past whatever was not consumed: a length of 28 read as a SimpleLayerMask consumes
		// 20 bytes and skips 8, and a length of 0 reads nothing and seeks by 0.
		container.seek((maskLength & 0xFFFFFFFFL) - (container.getPosition() - slmPosition), 1);

		return mask;
	}

	/**
	 * Reads blocks until fewer than 12 bytes remain before the end. It reports the layer kind from
	 * the last LayerResource seen and, for kind 1 or 2 with a nonzero offset, that offset as the
	 * new blend key.
	 */
	private static List<ResourceBlock> readResourceBlocks(StreamContainer container, PsdHeader header, long endPositionTmpLG, int[] layerKindOutput, long[] keyOutput)
	{
		layerKindOutput[0] = 0;

		List<ResourceBlock> blocks = new List<ResourceBlock>();
		while (endPositionTmpLG - container.getPosition() >= RESOURCE_HEADER_SIZE)
		{
			ResourceBlock block = readResourceBlock(container, header, endPositionTmpLG);
			if (block == null)
			{
				// A block that does not fit is dropped; its 12-byte header has already been read
				// by readResourceBlock, so the loop moves on.
				continue;
			}

			try
			{
				LayerResource layerResource = TypeHelper.as(block, LayerResource.class);
				if (layerResource != null)
				{
					layerKindOutput[0] = layerResource.getId2();
					if (layerResource.getOffset() != 0 && (layerKindOutput[0] == 2 || layerKindOutput[0] == 1))
					{
						keyOutput[0] = layerResource.getOffset();
					}
				}

				blocks.addItem(block);
				// Blocks are padded to a multiple of 4 according to their own length: a length of
				// 13 skips 3 bytes.
				if ((block.getLength() % 4) != 0)
				{
					container.seek(4 - (block.getLength() % 4), 1);
				}
			}
			catch (RuntimeException ex)
			{
				// In case of exception we will dispose all not disposed
				// layers.
				LayerBlendingData blendingData = TypeHelper.as(block, LayerBlendingData.class);
				if (blendingData != null && blendingData.getLayers() != null)
				{
					for (PsdLayer x : blendingData.getLayers())
					{
						if (x != null && !x.getDisposed())
						{
							x.dispose();
						}
					}
				}
				// The failing block's nested layers are disposed before rethrowing, since the
				// block never reached the returned list.
				throw ex;
			}
		}
		return blocks;
	}

	/**
	 * Depth-first search: a LayerBlendingData matches directly, and a ResourceBundle is searched
	 * item by item; when the result is false, layerData[0] ends up null.
	 */
	private static boolean tryFindLayerWithData(ResourceBlock s, LayerBlendingData[] layerData)
	{
		if ((layerData[0] = TypeHelper.as(s, LayerBlendingData.class)) != null)
		{
			return true;
		}

		ResourceBundle rb = TypeHelper.as(s, ResourceBundle.class);
		if (rb != null && rb.getItems() != null)
		{
			for (ResourceBlock item : rb.getItems())
			{
				if (tryFindLayerWithData(item, layerData))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the block's bytes as a layer group of its own, then stores the layers on the block so
	 * the error paths above can dispose them.
	 */
	private static void readNestedLayers(LayerBlendingData layerData, PsdHeader header, IColorPalette palette, PsdLayerWriter layerSet, ProgressInfoProvider progress)
	{
		StreamContainer nestedContainer = new StreamContainer(new MemoryStream(layerData.getData()), true);

		try
		{
			// The raw bytes are dropped once wrapped, so the block keeps only the parsed layers.
			layerData.setData((byte[])null);
			layerData.setLayers(readLayerGroup(nestedContainer, header, palette, layerSet, progress));
		}
		finally
		{
			nestedContainer.dispose();
		}
	}

	/**
	 * Computes the bounds.
	 *
	 * @param blocks
	 *            The blocks.
	 * @param width
	 *            The width.
	 * @param height
	 *            The height.
	 * @return Rectangle.
	 */
	private static Rectangle computeBounds(List<ResourceBlock> blocks, int width, int height)
	{
		// Uses the first path record in list order; without one the result is
		// Rectangle.getEmpty(), which readLayerGroup replaces with the full canvas.
		PathRecordBase pr = null;

		Iterator<ResourceBlock> iterator = blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceBlock s = iterator.next();
				pr = TypeHelper.as(s, PathRecordBase.class);
				if (pr != null)
				{
					break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isAssignable(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		if (pr != null)
		{
			VectorMaskRasterizer ext = new VectorMaskRasterizer(pr, width, height);
			return ext.computeBounds();
		}

		return Rectangle.getEmpty();
	}

	/**
	 * Creates the zip decompressor for the channel bit depth.
	 *
	 * @param bitsPerChannel
	 *            Count bits per channel
	 * @param data
	 *            input data
	 * @param size
	 *            layer size
	 * @return decompressor
	 */
	private static RasterBuffer createDecompressor(int bitsPerChannel, byte[] data, Size size)
	{
		// Only 8, 16 and 32 bits per channel have a decoder; any other depth throws before any
		// data is decoded.
		RasterBuffer p;
		switch (bitsPerChannel)
		{
			case 32:
				p = new Planar32Codec(data, size);
				break;
			case 16:
				p = new Predictor16Codec(data, size);
				break;
			case 8:
				p = new Predictor8Codec(data, size);
				break;
			default:
				throw new PsdImageException("Zip decompression only declared for 32, 16, and 8 bit channels");
		}
		return p;
	}

	/**
	 * Detects the kind of layer from its resource blocks.
	 *
	 * @param blocks
	 *            The resource blocks of the layer.
	 * @return The layer kind.
	 */
	private static byte detectLayerKind(List<ResourceBlock> blocks)
	{
		// Defaults to 1. The first block that matches any check decides, and within one block the
		// checks run in the order warp 2, curve 3, element 4, properties 5.
		byte sectionType = 1;
		Iterator<ResourceBlock> iterator = blocks.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceBlock x = iterator.next();
				if (x != null)
				{
					if (TypeHelper.isInstance(x, WarpRecord.class) || TypeHelper.isInstance(x, WarpBody.class))
					{
						sectionType = 2;
						break;
					}

					if (TypeHelper.isInstance(x, CurveBase.class))
					{
						sectionType = 3;
						break;
					}

					if (TypeHelper.isInstance(x, ElementRecord.class))
					{
						sectionType = 4;
						break;
					}

					if (TypeHelper.isInstance(x, ILayerProperties.class))
					{
						sectionType = 5;
						break;
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isAssignable(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		return sectionType;
	}

	/**
	 * Maps the detected kind to a layer type: 2 text, 5 smart object, 3 transform, 4 fill,
	 * otherwise a group or plain layer chosen by layerKind; factories that return null fall back
	 * to a plain layer.
	 */
	private static PsdLayer createLayer(PsdHeader header, IColorPalette palette, PsdLayerWriter layerSet, List<ResourceBlock> blocks, int layerKind)
	{
		byte sectionType = detectLayerKind(blocks);
		ResourceBlock[] rs = blocks.toArray(new ResourceBlock[0]);

		PsdLayer createdLayer;
		if (sectionType == 2)
		{
			createdLayer = TextElement.create(header, palette, layerSet, rs);
		}
		else
		{
			if (sectionType == 5)
			{
				// Here the resources go into the constructor, so the setResources call at the end
				// is never reached for smart objects.
				return new SmartObjectLayer(header, palette, layerSet.getResources(), rs);
			}
			else
			{
				if (sectionType == 3)
				{
					createdLayer = TransformFactory.createTransform(header, rs);

					if (createdLayer == null)
					{
						createdLayer = PsdLayer.create(header, palette, layerSet.getResources());
					}
				}
				else
				{
					if (sectionType == 4)
					{
						createdLayer = FillFactory.createFill(header, palette, rs, layerSet);

						if (createdLayer == null)
						{
							createdLayer = PsdLayer.create(header, palette, layerSet.getResources());
						}
					}
					else
					{
						// layerKind comes from the last LayerResource read; 1 or 2 gives
						// LayerGroup2, and 3 gives LayerGroup.
						if (layerKind == 1 || layerKind == 2)
						{
							createdLayer = new LayerGroup2(header, palette);
						}
						else
						{
							if (layerKind == 3)
							{
								createdLayer = new LayerGroup(header, palette);
							}
							else
							{
								createdLayer = PsdLayer.create(header, palette, layerSet.getResources());
							}
						}
					}
				}
			}
		}

		createdLayer.setResources(rs);
		return createdLayer;
	}

	/**
	 * Size of a versioned length field: 4 bytes for version 1 and 8 for version 2; any other
	 * version throws.
	 */
	private static int getLengthFieldSize(int version)
	{
		if (version == 1)
		{
			return 4;
		}
		else
		{
			if (version == 2)
			{
				return 8;
			}
			else
			{
				throw new PsdImageException("Unsupported PSD Header version");
			}
		}
	}

	/**
	 * Private so that the class is used only through its static methods.
	 */
	private PsdLayerReader()
	{
	}
}
