package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.AbstractWarpResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PlacedLayerResource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Placed layer (PlLd) resource loader.
 */
public class PlacedLayerResourceLoader implements ImageResourceHandler 
{
    private static final String VERSION_ERROR = "Wrong PlLd resource version: must be 3";
    private static final String DATA_TYPE_ERROR = StringUtils.concat(new String[]{"Wrong PlLd resource data type: must be ", "plcL"});
    private static final String DESCRIPTOR_VERSION_ERROR = "Wrong WarpDescriptorVersion in the PlLd resource: must be 16";
    private static final String WARP_VERSION_ERROR = "Wrong WarpVersion in the PlLd resource: must be 0";

    /**
     * Indicates whether the specified stream can be read.
     * @param streamContainer The stream.
     * @param resourceId Identifier of the resource.
     * @return Whether the stream starts with the '8BIM' signature and the 'PlLd' key.
     */
    @Override
    public final boolean isMatch(StreamContainer2 streamContainer, int resourceId)
    {
		boolean result = false;
		byte[] data = new byte[8];
		// canRead consumes up to 8 bytes whether or not they match, and a short read returns
		// false.
		if (streamContainer.read(data) == 8)
		{
			int type = ByteConverter2.readInt32(data, 0);
			int version = ByteConverter2.readInt32(data, 4);
			// '8BIM' signature followed by the 'PlLd' key
			result = ((type == 0x3842494D) && (version == 0x506C4C64));
		}

		return result;
    }

    /**
     * Reads the next resource block.
     * @param streamContainer The stream.
     * @param resourceId Identifier of the resource.
     * @return The resource block.
     */
    @Override
    public final ResourceBlock load(StreamContainer2 streamContainer, int resourceId)
    {
        // Moves 8 bytes forward from the current position (signature and key); the next 4 bytes
        // are the block length (read and not kept, as SmartObjectResourceBase does).
        streamContainer.seek(8, /*SeekOrigin.Current*/ 1);
        byte[] zeroSize = StreamStringUtils.readBytes(streamContainer, 4);
        ByteConverter2.readInt32(zeroSize, 0);
        // Alignment at the end is measured from this position, just after the zero field.
        long valueOffset = streamContainer.getPosition();

        PlacedLayerResource2 placed = new PlacedLayerResource2();
		byte[] header = StreamStringUtils.readBytes(streamContainer, 8);
		// read 4 bytes: data type, must be 'plcL'
		AbstractWarpResource.checkEqual(TextEncoding.getDefault().getString(header, 0, 4), "plcL", DATA_TYPE_ERROR);
		// read 4 bytes (int32): version, must be 3
		placed.setKind(ByteConverter2.readInt32(header, 4));
		AbstractWarpResource.checkEqual(placed.getKind(), 3, VERSION_ERROR);
		// read the unique ID string
		String uniqueId = StreamStringUtils.readPascalString(streamContainer);
		placed.setPaint(new Guid2(uniqueId));
		// 80 bytes hold 4 int32 fields (16 bytes) followed by 8 doubles (64 bytes) starting at
		// offset 16.
		byte[] ldBuffer = StreamStringUtils.readBytes(streamContainer, 80);
		// read 4 bytes (int32): placed width
		placed.setWidth(ByteConverter2.readInt32(ldBuffer, 0));
		// read 4 bytes (int32): placed height
		placed.setHeight(ByteConverter2.readInt32(ldBuffer, 4));
		// read 4 bytes (int32): placed x-offset
		placed.setOffsetX(ByteConverter2.readInt32(ldBuffer, 8));
		// read 4 bytes (int32): placed layer kind
		placed.setOffsetY(ByteConverter2.readInt32(ldBuffer, 12));
		// read 8 doubles: transform values
		double[] values = new double[8];
		placed.setValues(values);
		for (int i = 0; i < 8; ++i)
		{
			values[i] = ByteConverter2.readDouble(ldBuffer, (16 + 8 * i));
		}

        String path = null;
		ClassId guid = null;

		// read 8 bytes: warp version and warp descriptor version
		byte[] warpBuffer = StreamStringUtils.readBytes(streamContainer, 8);
		placed.setColumnCount(ByteConverter2.readInt32(warpBuffer, 0));
		AbstractWarpResource.checkEqual(placed.getColumnCount(), 0, WARP_VERSION_ERROR);
		placed.setRowCount(ByteConverter2.readInt32(warpBuffer, 4));
		AbstractWarpResource.checkEqual(placed.getRowCount(), 16, DESCRIPTOR_VERSION_ERROR);

		// read the descriptors
        String[] pathArray = {path};
        ClassId[] guidClassIdArray = {guid};
		placed.setItems(SmartObjectResourceBase.readLayerBlocks(streamContainer, pathArray, guidClassIdArray));
        path = pathArray[0];
        guid = guidClassIdArray[0];
        placed.setLabel(path);
        placed.setKeyName(guid);

		// align the stream position to 4 bytes from the value start
		if ((streamContainer.getPosition() - valueOffset) % 4 != 0)
		{
			// Pads the value to a multiple of 4 from valueOffset. For example, 13 bytes consumed
			// gives 13 % 4 = 1, so the stream moves 3 bytes to reach 16.
			streamContainer.seek(4 - (streamContainer.getPosition() - valueOffset) % 4, /*SeekOrigin.Current*/ 1);
		}

		return placed;
    }
}
