package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.AlignmentUtil;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.DataSourceCollection;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExternalFileLink;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LinkDataSource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LinkDataSourceType;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PatternResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class AbstractLinkResource implements ChunkReader {
    
    public abstract boolean isValidSignature(int chunkSize, int resourceSize);
    
    public abstract LinkDataSource createSource(int type, int version, Guid2 assetFilePath,
            String assetFileName, String assetFileType, String assetCreatorId);
    
    public abstract DataSourceCollection createEmpty();
    
    public abstract DataSourceCollection createList(LinkDataSource[] items);
    private static final int headerSize = 8;
    
    @Override
    public final boolean canReadChunk(StreamContainer stream, int chunkSize) {
        boolean result = false;
        byte[] buf = new byte[headerSize];
        if (stream.read(buf) == headerSize)
            result = isValidSignature(ByteConverter2.toInt32(buf, 0), ByteConverter2.toInt32(buf, 4));
        return result;
    }
    
    @Override
    public final ResourceBlock readEmbedded(StreamContainer stream, int chunkSize) {
        stream.seek(8, 0);
        long size = PsdIoHelper.readVersionedLength(stream, chunkSize);
        if (size == 0)
            return createEmpty();
        // sources begin right after the header and the length field
        long startPos = 8 + 4L * chunkSize;
        long finishPos = startPos + size;
        List<LinkDataSource> sources = new List<LinkDataSource>();
        long[] newOffset = new long[1];
        do {
            newOffset[0] = startPos;
            LinkDataSource item = readSource(stream, newOffset);
            startPos = newOffset[0];
            sources.addItem(item);
            if (startPos - stream.getPosition() > 0)
                stream.seek(startPos, 0);
        } while (finishPos - stream.getPosition() > 4);
        stream.seek(finishPos, 0);
        return createList(sources.toArray(new LinkDataSource[0]));
    }
    
    public final LinkDataSource readSource(StreamContainer stream, long[] newOffset) {
        long length = ByteConverter2.toInt64(PsdIoHelper.readBytes(stream, 8), 0);
        newOffset[0] += length + headerSize + AlignmentUtil.paddingFor(length);
        if (length < 10)
            throw new PsdImageException("Wrong link data source length");
        LinkDataSource source = readSourceHeader(stream);
        long fileLength = ByteConverter2.toInt64(PsdIoHelper.readBytes(stream, 8), 0);
        if (stream.getPosition() < newOffset[0]) {
            boolean hasDescriptor = stream.readByte() != 0;
            if (hasDescriptor)
                readDescriptorItems(stream, source);
            int sourceType = source.getSourceType();
            switch (sourceType) {
                case 1:
                    readFileSource(stream, fileLength, (PatternResource) source);
                    break;
                case 2:
                    readExternalSource(stream, (ExternalFileLink) source);
                    break;
                case 3:
                    break;
                default:
                    throw new ArgumentOutOfRangeException("type", StringHelper.format("Unexpected value \'{0}\': only liFD, liFE, liFA are supported ", new Object[] { EnumExtensions.toString(LinkDataSourceType.class, sourceType) }));
            }
        }
        return source;
    }
    
    private static void readFileSource(StreamContainer stream, long restLength, PatternResource source) {
        source.setData(PsdIoHelper.readBytes(stream, restLength));
        readCommonFields(stream, source);
    }
    
    private static void readExternalSource(StreamContainer stream, ExternalFileLink source) {
        int chunkSize = source.getVersion();
        readDescriptorItems(stream, source);
        if (chunkSize >= 3) {
            byte[] buf = PsdIoHelper.readBytes(stream, 16);
            int year = ByteConverter2.toInt32(buf, 0);
            int month = buf[4] & 0xFF;
            int day = buf[5] & 0xFF;
            int hour = buf[6] & 0xFF;
            int minute = buf[7] & 0xFF;
            double second = ByteConverter2.toDouble(buf, 8);
            int millisecond = TypeHelper.castToInt(MathUtils.round((second - TypeHelper.castToInt(second, 14)) * 1000), 14);
            if (year != 0)
                source.setDate(new DateTimeValue(year, month, day, hour, minute, TypeHelper.castToInt(second, 14), millisecond, DateTimeValue.KIND_UNSPECIFIED));
        }
        source.setFileSize(ByteConverter2.toInt64(PsdIoHelper.readBytes(stream, 8), 0));
        readCommonFields(stream, source);
    }
    
    private static void readCommonFields(StreamContainer stream, LinkDataSource source) {
        int chunkSize = source.getVersion();
        if (chunkSize >= 5) {
            String id = PsdIoHelper.readUnicodeBlock(stream);
            source.setChildDocId(StringHelper.trimEnd(id, new char[] { '\u0000' }));
        }
        if (chunkSize >= 6) {
            byte[] buf = PsdIoHelper.readBytes(stream, 8);
            double lastTime = ByteConverter2.toDouble(buf, 0);
            source.setAssetModTime(lastTime);
        }
        if (chunkSize >= 7)
            source.setAssetLockedState(stream.readByte() == 1);
    }
    
    private static void checkDescriptorVersion(StreamContainer stream) {
        byte[] buf = PsdIoHelper.readBytes(stream, 4);
        int descVersion = ByteConverter2.toInt32(buf, 0);
        if (descVersion != 16) {
            throw new PsdImageException("Wrong descriptor version specified for the link resource");
        }
    }
    
    private static void readDescriptorItems(StreamContainer stream, LinkDataSource source) {
        checkDescriptorVersion(stream);
        // descriptor name and class id are read but not kept
        PsdIoHelper.readUnicodeBlock(stream);
        new ClassIdentifier(PsdIoHelper.readBlock(stream));
        byte[] buf = PsdIoHelper.readBytes(stream, 4);
        int itemsCount = ByteConverter2.toInt32(buf, 0);
        for (int i = 0; i < itemsCount; i++)
            source.addProperty(ResourceOpeners.loadResource(stream.getStream()));
    }
    
    private LinkDataSource readSourceHeader(StreamContainer stream) {
        byte[] buf = PsdIoHelper.readBytes(stream, 8);
        String typeName = PsdIoHelper.decodeLatin1(buf, 0, 4);
        int version = ByteConverter2.toInt32(buf, 4);
        int parsedType;
        try {
            parsedType = (int) com.belvovio.editor.internal.c.a.i.system.Enum.parse(LinkDataSourceType.class, typeName, false);
        } catch (RuntimeException e) {
            throw new PsdImageException(StringHelper.format("Unexpected value \'{0}\': only liFD, liFE, liFA are supported ", new Object[] { typeName }), e);
        }
        
        int type = (int) parsedType;
        String path = PsdIoHelper.readLengthPrefixedAscii(stream);
        Guid2 assetFilePath = new Guid2(path);
        String assetFileName = PsdIoHelper.readUnicodeBlock(stream);
        assetFileName = StringHelper.trimEnd(assetFileName, new char[] { '\u0000' });
        buf = PsdIoHelper.readBytes(stream, 8);
        String fileType = PsdIoHelper.decodeLatin1(buf, 0, 4);
        String assetCreatorId = PsdIoHelper.decodeLatin1(buf, 4, 4);
        fileType = StringHelper.trimEnd(fileType, new char[] { '\u0000' });
        assetCreatorId = StringHelper.trimEnd(assetCreatorId, new char[] { '\u0000' });
        return createSource(type, version, assetFilePath.copy(), assetFileName, fileType, assetCreatorId);
    }
}
