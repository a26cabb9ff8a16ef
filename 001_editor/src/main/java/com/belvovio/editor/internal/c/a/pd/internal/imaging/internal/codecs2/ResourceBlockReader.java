/*
 * Parses one image resource block from a stream and returns the parsed record. It reads a
 * seven-byte header, a padded name, a four-byte length and the data bytes, then hands only the
 * data to a parser chosen by the block's kind. A static registry, built once at class load, maps
 * the value each loader returns from getResourceId to that loader. Kinds with no entry fall back
 * to one shared RawResourceLoader. readBlock then sets the name, kind and signature on whatever
 * record the parser returned. It skips an odd-sized block's pad byte, leaving the stream where the
 * next block would start, so repeated calls walk consecutive blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.AlphaNamesResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ColorSpaceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ColorTableLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.CopyrightFlagLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.DocumentIdsLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.GlobalAltitudeLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.GlobalAngleLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.GridAndGuidesLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.GridInfoLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.HalftoneScreenLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.IccProfileLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.IccUntaggedLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ImageModeLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.LayerGroupEnabledIdLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.LayerGroupInfoLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.LayerInfoLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.LayerStateLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.PixelAspectRatioLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.PrintFlagsLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.PrintInformationLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.PrintScaleLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ProgressInfoLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.QuickMaskInfoLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.RawResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ResolutionInfoLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ThumbnailBgrLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.ThumbnailLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.TransferFunctionsLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.TransparencyIndexLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources.UnicodeStringLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ResourceBlockReader
{

    /**
     * Seven bytes: a four-byte signature at offset 0, a two-byte kind at offset 4 and the one-byte
     * name length at offset 6, matching the three reads from headBuffer in readBlock.
     */
    private static final int HEADER_SIZE = 7;
    /**
     * Maps resource kind to its parser. It is filled only in the static initializer and read by
     * readBlock, so the same parser instances serve every call.
     */
    private static final HashDictionary<ImageResourceParser> readerRegistry;
    /**
     * Fallback parser for kinds with no registry entry; the record it returns still gets name,
     * kind and signature set like any other.
     */
    private static final RawResourceLoader defaultBlock = new RawResourceLoader();

    static
    {
        // Initialize available resource block readers.
        GridAndGuidesLoader gridAndGuides;
        ThumbnailLoader thumbnail;
        ThumbnailBgrLoader thumbnailBgr;
        TransparencyIndexLoader transparencyIndex;
        IccProfileLoader iccProfile;
        ResolutionInfoLoader resolutionInfo;
        CopyrightFlagLoader copyrightFlag;
        PrintScaleLoader printScale;
        GlobalAngleLoader globalAngle;
        GlobalAltitudeLoader globalAltitude;
        PrintFlagsLoader printFlags;
        HalftoneScreenLoader halftoneScreen;
        TransferFunctionsLoader transferFunctions;
        LayerStateLoader layerState;
        LayerGroupInfoLoader layerGroupInfo;
        LayerGroupEnabledIdLoader layerGroupEnabledId;
        ColorTableLoader colorTable;
        LayerInfoLoader layerInfo;
        PixelAspectRatioLoader pixelAspectRatio;
        IccUntaggedLoader iccUntagged;
        DocumentIdsLoader documentIds;
        ProgressInfoLoader progressInfo;
        QuickMaskInfoLoader quickMaskInfo;
        ImageModeLoader imageMode;
        AlphaNamesResourceLoader alphaNames;
        UnicodeStringLoader unicodeString;
        ColorSpaceLoader colorSpace;
        GridInfoLoader gridInfo;
        PrintInformationLoader printInformation;
        readerRegistry = new HashDictionary<ImageResourceParser>();
        gridAndGuides = new GridAndGuidesLoader();
        thumbnail = new ThumbnailLoader();
        thumbnailBgr = new ThumbnailBgrLoader();
        transparencyIndex = new TransparencyIndexLoader();
        iccProfile = new IccProfileLoader();
        resolutionInfo = new ResolutionInfoLoader();
        copyrightFlag = new CopyrightFlagLoader();
        printScale = new PrintScaleLoader();
        globalAngle = new GlobalAngleLoader();
        globalAltitude = new GlobalAltitudeLoader();
        printFlags = new PrintFlagsLoader();
        halftoneScreen = new HalftoneScreenLoader();
        transferFunctions = new TransferFunctionsLoader();
        layerState = new LayerStateLoader();
        layerGroupInfo = new LayerGroupInfoLoader();
        layerGroupEnabledId = new LayerGroupEnabledIdLoader();
        colorTable = new ColorTableLoader();
        layerInfo = new LayerInfoLoader();
        pixelAspectRatio = new PixelAspectRatioLoader();
        iccUntagged = new IccUntaggedLoader();
        documentIds = new DocumentIdsLoader();
        progressInfo = new ProgressInfoLoader();
        quickMaskInfo = new QuickMaskInfoLoader();
        imageMode = new ImageModeLoader();
        alphaNames = new AlphaNamesResourceLoader();
        unicodeString = new UnicodeStringLoader();
        colorSpace = new ColorSpaceLoader();
        gridInfo = new GridInfoLoader();
        printInformation = new PrintInformationLoader();
        // Keys come from each loader's own getResourceId rather than literals here, so a new block
        // type needs only a loader instance and one set call in this list.
        readerRegistry.set(gridAndGuides.getResourceId(), gridAndGuides);
        readerRegistry.set(thumbnail.getResourceId(), thumbnail);
        readerRegistry.set(thumbnailBgr.getResourceId(), thumbnailBgr);
        readerRegistry.set(transparencyIndex.getResourceId(), transparencyIndex);
        readerRegistry.set(iccProfile.getResourceId(), iccProfile);
        readerRegistry.set(resolutionInfo.getResourceId(), resolutionInfo);
        readerRegistry.set(copyrightFlag.getResourceId(), copyrightFlag);
        readerRegistry.set(printScale.getResourceId(), printScale);
        readerRegistry.set(globalAngle.getResourceId(), globalAngle);
        readerRegistry.set(globalAltitude.getResourceId(), globalAltitude);
        readerRegistry.set(printFlags.getResourceId(), printFlags);
        readerRegistry.set(halftoneScreen.getResourceId(), halftoneScreen);
        readerRegistry.set(transferFunctions.getResourceId(), transferFunctions);
        readerRegistry.set(layerState.getResourceId(), layerState);
        readerRegistry.set(layerGroupInfo.getResourceId(), layerGroupInfo);
        readerRegistry.set(layerGroupEnabledId.getResourceId(), layerGroupEnabledId);
        readerRegistry.set(colorTable.getResourceId(), colorTable);
        readerRegistry.set(layerInfo.getResourceId(), layerInfo);
        readerRegistry.set(pixelAspectRatio.getResourceId(), pixelAspectRatio);
        readerRegistry.set(iccUntagged.getResourceId(), iccUntagged);
        readerRegistry.set(documentIds.getResourceId(), documentIds);
        readerRegistry.set(progressInfo.getResourceId(), progressInfo);
        readerRegistry.set(quickMaskInfo.getResourceId(), quickMaskInfo);
        readerRegistry.set(imageMode.getResourceId(), imageMode);
        readerRegistry.set(alphaNames.getResourceId(), alphaNames);
        readerRegistry.set(unicodeString.getResourceId(), unicodeString);
        readerRegistry.set(colorSpace.getResourceId(), colorSpace);
        readerRegistry.set(gridInfo.getResourceId(), gridInfo);
        readerRegistry.set(printInformation.getResourceId(), printInformation);
    }

    /**
     * Reads Photoshop image resource block.
     *
     * @param stream The file stream object.
     * @return The parsed resource block.
     */
    public static EncodedRecord readBlock(final StreamContainer2 stream)
    {
        // A null stream fails with ArgumentNullException before any bytes are consumed.
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }
        byte[] headBuffer = new byte[HEADER_SIZE];
        // One buffer covers signature, kind and name length, so the three fields are decoded from
        // memory with a single stream read.
        readFully(stream, headBuffer);
        // Read block type signature.
        final int signature = ByteConverter.readInt32(headBuffer, 0);
        // Check signature.

        if (signature != 943868237
                && signature != 1298486113)
        {
            // Two signature values are accepted. Any other value throws here, after the seven
            // header bytes were consumed but before the name or data is read.
            throw new ImageSourceException(
                    "The resource block signature is invalid. Expected: 0x3842494D", null); // "8BIM"
        }
        // Read resource block type.
        short kind = ByteConverter.readInt16(headBuffer, 4);
        //
        // Read block name. The block name must be first even length string.
        // Suppose that first length byte includes also its own length.
        //
        byte nameLength = headBuffer[6];
        // The length byte plus the name must total an even count, so bufferLength gains one pad
        // byte when nameLength + 1 is odd. Example: nameLength 4 gives 5, odd, so 5 bytes are
        // read; nameLength 3 gives 4, so 3 bytes are read with no pad; nameLength 0 still reads
        // one pad byte and yields an empty name. The & 0xFF masks treat the byte as 0 to 255, so a
        // length of 254 grows to a buffer of 255 without going negative.
        byte bufferLength = nameLength;
        if (((nameLength & 0xFF) + 1) % 2 != 0)
        {
            bufferLength++;
        }
        // Read the padded name.

        final byte[] nameBuffer = new byte[bufferLength & 0xFF];
        // Only the first nameLength bytes are decoded as UTF-8 below, so the pad byte never
        // reaches the name string.
        readFully(stream, nameBuffer);
        // Acquire the block name string via specified encoding.
        final String name = Encoding.getEncoding("utf-8").getString(nameBuffer, 0, nameLength & 0xFF);

        // Read real block data size.
        byte[] dataBuffer = new byte[4];
        // The length field follows the padded name and is decoded with the same readInt32 as the
        // signature.
        readFully(stream, dataBuffer);
        // Acquire the block data size value as int32.
        final int dataSize = ByteConverter.readInt32(dataBuffer, 0);
        // Check block data size value.
        if (dataSize < 0)
        {
            // A negative size throws before any data is read. Zero passes and yields an empty data
            // array that the parser still receives.
            throw new ImageSourceException(
                    "Incorrect resource block data size. Expected positive integer.", null);
        }
        // Load block data into the buffer.
        byte[] data = new byte[dataSize];
        readFully(stream, data);
        // Whether the block data size is not even, skip the padding byte.
        if (dataSize % 2 != 0)
        {
            // Data is padded to an even length as well: a 5-byte block is followed by one skipped
            // byte and a 6-byte block by none, so the next call starts at the next block's header.
            stream.seek(1L, 1);
        }

        EncodedRecord block;
        // Lookup uses the kind from the header; a kind without a registered loader goes to
        // defaultBlock instead of failing.
        ImageResourceParser readerFunc = readerRegistry.get(kind);
        if (readerFunc != null)
        {
            // Create resource object.
            block = readerFunc.parse(data);
        }
        else
        {
            block = defaultBlock.parse(data);
        }
        // Associate the raw data with the object type.
        block.setName(name);
        // Name, kind and signature are applied after parse, so parsers work on the data bytes
        // alone and never see the header.
        block.setKind((short) kind);
        // setVersion3 receives the signature read from the header, which by this point is one of
        // the two accepted values.
        block.setVersion3(signature);
        return block;
    }

    /**
     * Each stream read in readBlock goes through here. Any exception from read is rethrown as
     * ImageSourceException with the original as its cause; the message names header data even when
     * the name or data read failed.
     */
    private static void readFully(StreamContainer2 stream, byte[] buffer)
    {
        try
        {
            stream.read(buffer);
        }
        catch (Exception e)
        {
            throw new ImageSourceException("Cannot load resource block header data.", null, e);
        }
    }

    /**
     * The class holds only static state and methods, so it is never instantiated.
     */
    private ResourceBlockReader()
    {
    }
}
