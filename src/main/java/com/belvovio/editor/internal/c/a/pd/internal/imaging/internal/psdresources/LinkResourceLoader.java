package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.DataSourceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkDataSourceType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkedFileResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OpenerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.RawDataResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Reads link resources made of liFD, liFE, liFA data sources.
 */
public abstract class LinkResourceLoader implements ImageResourceHandler {

    private static final int HEADER_SIZE = 8;

    @Override
    public final boolean isMatch(StreamContainer2 stream, int imageMode) {
        boolean result = false;
        byte[] header = new byte[HEADER_SIZE];
        if (stream.read(header) == HEADER_SIZE) {
            int key = ByteConverter2.readInt32(header, 0);
            int signature = ByteConverter2.readInt32(header, 4);
            result = isLinkType(key, signature);
        }

        return result;
    }

    @Override
    public final ResourceBlock load(StreamContainer2 stream, int imageMode) {
        stream.seek(HEADER_SIZE, 0);

        int resourceSize = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4L), 0);
        if (resourceSize == 0) {
            return createEmptyResource();
        }

        long position = 12; // data sources start after the size field
        long endOfResourceBlock = position + resourceSize;


        ObjectList list = new ObjectList();

        do {
            long[] positionHolder = new long[]{position};
            LinkDataSource item = readLinkDataSource(stream, positionHolder);
            position = positionHolder[0];
            list.addItem(item);
            // if position was changed while reading, move stream pointer to position
            if (position - stream.getPosition() > 0) {
                stream.seek(position, 0);
            }

        } while (endOfResourceBlock - stream.getPosition() > 4);

        // move stream pointer to the end of the resource block
        stream.seek(endOfResourceBlock, 0);

        return createResource((LinkDataSource[]) list.toArray(new LinkDataSource[0]));

    }

    public abstract boolean isLinkType(int signature, int type);

    public abstract LinkDataSource createDataSource(int type, int version, Guid2 fileId, String originalFileName, String subTypeName, String subTypeExtension);

    public abstract DataSourceCollection createEmptyResource();

    public abstract DataSourceCollection createResource(LinkDataSource[] entries);

    public final LinkDataSource readLinkDataSource(StreamContainer2 stream, long[] position) {

        // total block length (int64)
        long length = ByteConverter2.readInt64(StreamStringUtils.readBytes(stream, 8L), 0);

        position[0] += 8 /* block length */ + length + Alignment.getPadding(length);
        if (length < 10) {
            throw new InvalidDescriptorException("Wrong link data source length");
        }

        LinkDataSource dataSource = readDataSource(stream);


        // Byte length of following data
        long dataLength = ByteConverter2.readInt64(StreamStringUtils.readBytes(stream, 8L), 0);

        if (stream.getPosition() < position[0]) {
            // read descriptor, if present
            boolean descriptorPresent = stream.readByte() != 0;
            if (descriptorPresent) {
                readDescriptor(stream, dataSource);
            }

            switch (dataSource.getType()) {
                case 3:
                    // nothing more to read
                    break;

                case 1: // liFD
                    if (dataLength < 0 || dataLength > position[0] - stream.getPosition()) {
                        throw new InvalidDescriptorException("Wrong link data length");
                    }
                    readLiFDData(stream, dataLength, (RawDataResource) dataSource);
                    break;

                case 2: // liFE
                    readLiFEData(stream, (LinkedFileResource) dataSource);
                    break;

                default:
                    throw new ArgumentOutOfRangeException(
                            "type",
                            StringUtils.format(
                                    "Unexpected value '{0}': only liFD, liFE, liFA are supported ",
                                    new Object[]{EnumBase.getName(
                                            LinkDataSourceType.class,
                                            dataSource.getType())}));
            }
            
        }

        return dataSource;

    }

    private static void readLiFDData(StreamContainer2 stream, long dataLength, RawDataResource rawDataResource) {
        rawDataResource.setData(StreamStringUtils.readBytes(stream, dataLength));
        readCommonData(stream, rawDataResource);
    }

    private static void readLiFEData(StreamContainer2 stream, LinkedFileResource linkedFileResource) {
        int dataVersion = linkedFileResource.getVersion();
        readDescriptor(stream, linkedFileResource);


        // date: year (i4), month(b1), day(b1), hour(b1), minute(b1), double - seconds
        if (dataVersion >= 3) {
            byte[] buffer = StreamStringUtils.readBytes(stream, 16L);
            int year = ByteConverter2.readInt32(buffer, 0);
            int month = 0xFF & buffer[4];
            int day = 0xFF & buffer[5];
            int hour = 0xFF & buffer[6];
            int minute = 0xFF & buffer[7];
            double seconds = ByteConverter2.readDouble(buffer, 8);
            int milliseconds = TypeHelper.toInt(ExtendedMath.roundToEven((seconds - TypeHelper.toInt(seconds)) * 1000));
            if (year != 0) {
                linkedFileResource.setDate(new DateTimeValue(year, month, day, hour, minute, TypeHelper.toInt(seconds), milliseconds, DateTimeValue.KIND_UNSPECIFIED));
            }
        }


        // file size (int64)
        long linkLength = ByteConverter2.readInt64(StreamStringUtils.readBytes(stream, 8L), 0);
        linkedFileResource.setFileSize(linkLength);

        readCommonData(stream, linkedFileResource);
    }

    private static void readCommonData(StreamContainer2 stream, LinkDataSource lfx) {
        int dataVersion = lfx.getVersion();

        if (dataVersion >= 5) {
            lfx.setChildDocId(StringUtils.trimEnd(StreamStringUtils.readUtf16StringFromStream(stream), new char[]{'\u0000'}));
        }

        if (dataVersion >= 6) {
            lfx.setAssetModTime(ByteConverter2.readDouble(StreamStringUtils.readBytes(stream, 8L), 0));
        }

        if (dataVersion >= 7) {
            lfx.setAssetLocked(stream.readByte() == 1);
        }
    }

    private static void checkDescriptorVersion(StreamContainer2 stream) {
        if (ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4L), 0) != 0x10) // descriptor version
        {
            throw new InvalidDescriptorException("Wrong descriptor version specified for the link resource");
        }
    }

    private static void readDescriptor(StreamContainer2 stream, LinkDataSource lfx) {
        checkDescriptorVersion(stream);

        StreamStringUtils.readUtf16StringFromStream(stream); // name, not used
        ClassId classId = new ClassId(StreamStringUtils.readLengthPrefixedBytes(stream));

        // entry number
        int actionCount = ByteConverter2.readInt32(StreamStringUtils.readBytes(stream, 4L), 0);

        for (int i = 0; i < actionCount; i++) {
            lfx.addEntry(OpenerRegistry.loadResourceFromStream(stream.getStream()));
        }
    }

    /**
     * @param stream data source stream
     * @return link data source
     */
    private LinkDataSource readDataSource(StreamContainer2 stream) {
        byte[] buffer = StreamStringUtils.readBytes(stream, 8L);
        String operationName = TextEncoding.getAscii().decode(buffer, 0, 4);
        int version = ByteConverter2.readInt32(buffer, 4);

        int type;
        try {
            type = (int) EnumBase.parse(
                    TypeHelper.typeOf(LinkDataSourceType.class),
                    operationName,
                    false);
        } catch (RuntimeException e) {
            throw new InvalidDescriptorException(
                    StringUtils.format("Unexpected value '{0}': only liFD, liFE, liFA are supported ",
                            new Object[]{operationName}),
                    e);
        }

        String sha1Hash = StreamStringUtils.readPascalString(stream);
        Guid2 fileId = new Guid2(sha1Hash);

        String originalFileName = StringUtils.trimEnd(StreamStringUtils.readUtf16StringFromStream(stream), new char[]{'\u0000'});


        buffer = StreamStringUtils.readBytes(stream, 8L);
        String subTypeName = StringUtils.trimEnd(TextEncoding.getAscii().decode(buffer, 0, 4), new char[]{'\u0000'});
        String subTypeExtension = StringUtils.trimEnd(TextEncoding.getAscii().decode(buffer, 4, 4), new char[]{'\u0000'});

        return createDataSource(type, version, fileId, originalFileName, subTypeName, subTypeExtension);
    }
}
