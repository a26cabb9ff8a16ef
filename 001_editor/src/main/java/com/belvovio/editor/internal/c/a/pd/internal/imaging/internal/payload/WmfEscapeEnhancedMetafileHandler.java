/*
 * Reads and writes one payload record: ten fixed header fields followed by an optional byte block,
 * mapped onto the fields of an ImageHeader. On read, four header fields must equal fixed constants
 * and the block length, carried in the interlace-method field, must not exceed 8192; only then is
 * the flag set and the block read. On write, the header is rebuilt from the object, the leading
 * field becomes block length plus 34, and the length field is recomputed from the actual data, so
 * a stored tag or length is not written back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.payload;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.system.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imageinfo.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imageinfo.ImageInfoBase;

public class WmfEscapeEnhancedMetafileHandler extends PayloadHandler {
	
	/**
	 * The four constants below are the values isValidHeader requires in the width, height,
	 * bit-depth and compression-method fields, in that order.
	 */
	public static final int COMMENT_IDENTIFIER = 0x43464D57;
	public static final int COMMENT_TYPE = 0x00000001;
	public static final int VERSION = 0x00010000;
	public static final int FLAGS = 0x00000000;
	/**
	 * Byte count of the header fields after the leading 16-bit field, 4+4+4+2+4+4+4+4+4 = 34, so
	 * the leading value written covers everything that follows it.
	 */
	public static final int HEADER_SIZE = 34;
    /**
     * Upper bound on the payload length held in the interlace-method field; a longer payload
     * leaves the flag false and its bytes unread.
     */
    public static final int MAX_INTERLACE_METHOD = 8192;

    @Override
    public ImageInfoBase readObject(ImageStreamReader reader, RecordHeader2 chunkRecord) {

        // Read order must stay aligned with writeObject; as the write side shows, the
        // interlace-method field carries the byte count of the trailing data.
        ImageHeader image = new ImageHeader();
        image.setTag(reader.readUInt16());
        image.setWidth(reader.readInt32());
        image.setHeight(reader.readInt32());
        image.setBitDepth(reader.readInt32());
        image.setColorType(reader.readUInt16());
        image.setCompressionMethod(reader.readInt32());
        image.setFilterMethod(reader.readInt32());
        image.setInterlaceMethod(reader.readInt32());
        image.setRowBytes(reader.readInt32());
        image.setChannelCount(reader.readInt32());

        // The flag first records header validity and is then narrowed by the size limit, so a set
        // flag means the data block was read.
        image.setFlag(isValidHeader(image));
        // Only payloads up to the size limit are read
        image.setFlag(image.isFlag() && image.getInterlaceMethod() <= MAX_INTERLACE_METHOD);

        if (image.isFlag()) {
            // When the flag is false this method consumes no payload bytes and does not set the
            // data.
            image.setData(reader.readBytes(image.getInterlaceMethod()));
        }

        return image;
    }

    @Override
    public void writeObject(ImageInfoBase src, WmfWriter writer) {

        // A source that is not an ImageHeader comes back null from the cast helper and is rejected
        // with an ArgumentException naming both types.
        ImageHeader image = TypeHelper.as(src, ImageHeader.class);
        if (image == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(src).getName()}));
        }

        // Null data is written as an empty block; for 100 data bytes the leading field is 134 and
        // the length field 100.
        int dataSize = (image.getData() != null) ? image.getData().length : 0;
        writer.writeUInt16(dataSize + HEADER_SIZE);
        writer.writeInt32(image.getWidth());
        writer.writeInt32(image.getHeight());
        writer.writeInt32(image.getBitDepth());
        writer.writeUInt16(image.getColorType());
        writer.writeInt32(image.getCompressionMethod());
        writer.writeInt32(image.getFilterMethod());
        // Written where readObject expects the block length, replacing whatever value the
        // interlace-method field held.
        writer.writeInt32(dataSize);
        writer.writeInt32(image.getRowBytes());
        writer.writeInt32(image.getChannelCount());

        if (dataSize > 0) {
            writer.writeBytes(image.getData());
        }
    }

    /**
     * Determines whether the supplied image header is valid.
     *
     * @param image The image.
     * @return {@code true} if the specified image is valid header; otherwise, {@code false}.
     */
    private boolean isValidHeader(ImageHeader image) {

        // Checks run in a fixed order and return at the first mismatch, so at most one warning is
        // logged per header, with both values shown in hex.
        if (image.getWidth() != COMMENT_IDENTIFIER) {

            Diagnostics.warn(StringUtils.concat(new String[]{
                    "WmfEscapeEnhancedMetafile.CommentIdentifier = 0x",
                    IntUtils.formatIntWithFormat(image.getWidth(), "X4"),
                    ", must be 0x",
                    IntUtils.formatIntWithFormat(COMMENT_IDENTIFIER, "X4")
            }));

            return false;
        }

        if (image.getHeight() != COMMENT_TYPE) {

            Diagnostics.warn(StringUtils.concat(new String[]{
                    "WmfEscapeEnhancedMetafile.CommentType = 0x",
                    IntUtils.formatIntWithFormat(image.getHeight(), "X4"),
                    ", must be 0x",
                    IntUtils.formatIntWithFormat(COMMENT_TYPE, "X4")
            }));

            return false;
        }

        if (image.getBitDepth() != VERSION) {

            Diagnostics.warn(StringUtils.concat(new String[]{
                    "WmfEscapeEnhancedMetafile.Version = 0x",
                    IntUtils.formatIntWithFormat(image.getBitDepth(), "X4"),
                    ",  must be 0x",
                    IntUtils.formatIntWithFormat(VERSION, "X4")
            }));

            return false;
        }

        if (image.getCompressionMethod() != FLAGS) {

            Diagnostics.warn(StringUtils.concat(new String[]{
                    "WmfEscapeEnhancedMetafile.Flags = 0x",
                    IntUtils.formatIntWithFormat(image.getCompressionMethod(), "X4"),
                    ",  must be 0x",
                    IntUtils.formatIntWithFormat(FLAGS, "X4")
            }));

            return false;
        }

        return true;
    }
}
