/*
 * Parses one image resource block from a stream into a ResourceBlock subclass, reading the same
 * layout that ResourceBlock.write emits: signature, resource ID, even-padded name, data size, data
 * and an optional pad byte. A static IntKeyMap, built once at class load, maps resource IDs to
 * loader instances. read consumes the block's bytes in order through readFully and hands the raw
 * data to the matching loader or to the fallback. It then stamps the name, ID and signature onto
 * the returned block. Each call must start at a block boundary.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.ValidationException;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.imageresources.AlphaNamesReader;
import com.belvovio.editor.internal.imageresources.BgrThumbnailReader;
import com.belvovio.editor.internal.imageresources.CaptionDigestLoader;
import com.belvovio.editor.internal.imageresources.ColorResourceLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.ColorSamplersLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.DisplayInfoReader;
import com.belvovio.editor.internal.imageresources.GlobalAngleLoader;
import com.belvovio.editor.internal.imageresources.GridAndGuidesLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.GuideInfoLoader;
import com.belvovio.editor.internal.imageresources.HalftoneInfoLoader;
import com.belvovio.editor.internal.imageresources.IccUntaggedLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.IndexedColorTableReader;
import com.belvovio.editor.internal.imageresources.IntArrayResourceLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.LayerCompsReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.LayerStateReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.PathInfoLoader;
import com.belvovio.editor.internal.imageresources.PixelAspectRatioLoader;
import com.belvovio.editor.internal.imageresources.PrintFlagsReader;
import com.belvovio.editor.internal.imageresources.PrintScaleReader;
import com.belvovio.editor.internal.imageresources.QuickMaskReader;
import com.belvovio.editor.internal.imageresources.ResolutionInfoReader;
import com.belvovio.editor.internal.imageresources.ShortArrayResourceLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.SliceInfoLoader;
import com.belvovio.editor.internal.imageresources.TextResourceLoader;
import com.belvovio.editor.internal.imageresources.ThumbnailReader;
import com.belvovio.editor.internal.imageresources.ThumbnailResourceLoader;
import com.belvovio.editor.internal.imageresources.TransferFunctionsLoader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.UnknownResourceLoader;
import com.belvovio.editor.internal.imageresources.UrlListReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resourceloaders.VersionInfoReader;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.text.Encoding2;

/*
 *	Reads the resource block data
 */
public final class ResourceBlockReader
{
    /**
     * 7 bytes
     */
    private static final int HEADER_SIZE = 7;

    /**
     * This dictionary stores loaders in relation to resource ID's for looking up
     */
    private static final IntKeyMap<ImageResourceLoader> byId;

    /**
     * Used when no loader is registered for a resource ID
     */
    private static final UnknownResourceLoader fallback = new UnknownResourceLoader();

    static {
        // Filled once during class initialisation and only looked up afterwards, so each loader
        // instance here is shared by every read of a block with its ID.
        byId = new IntKeyMap<ImageResourceLoader>();

        // Static loaders
        GridAndGuidesLoader gridGuidesLoader = new GridAndGuidesLoader();
        ThumbnailReader thumbnailReader = new ThumbnailReader();
        BgrThumbnailReader bgrThumbnailReader = new BgrThumbnailReader();
        PathInfoLoader pathInfoLoader = new PathInfoLoader();
        SliceInfoLoader sliceInfoLoader = new SliceInfoLoader();
        ResolutionInfoReader resolutionInfoReader = new ResolutionInfoReader();
        CaptionDigestLoader captionDigestLoader = new CaptionDigestLoader();
        PrintScaleReader printScaleReader = new PrintScaleReader();
        GlobalAngleLoader globalAngleLoader = new GlobalAngleLoader();
        ColorSamplersLoader colorSamplersLoader = new ColorSamplersLoader();
        PrintFlagsReader printFlagsReader = new PrintFlagsReader();
        HalftoneInfoLoader halftoneInfoLoader = new HalftoneInfoLoader();
        TransferFunctionsLoader transferFunctionsLoader = new TransferFunctionsLoader();
        DisplayInfoReader displayInfoReader = new DisplayInfoReader();
        ShortArrayResourceLoader vectorMaskLoader = new ShortArrayResourceLoader();
        LayerStateReader layerStateReader = new LayerStateReader();
        IntArrayResourceLoader layerGroupLoader = new IntArrayResourceLoader();
        UrlListReader urlListReader = new UrlListReader();
        PixelAspectRatioLoader pixelAspectRatioLoader = new PixelAspectRatioLoader();
        IccUntaggedLoader iccUntaggedLoader = new IccUntaggedLoader();
        IndexedColorTableReader indexedColorTableLoader = new IndexedColorTableReader();
        ThumbnailResourceLoader thumbnailResourceLoader = new ThumbnailResourceLoader();
        QuickMaskReader quickMaskReader = new QuickMaskReader();
        VersionInfoReader versionInfoReader = new VersionInfoReader();
        AlphaNamesReader alphaNamesReader = new AlphaNamesReader();
        TextResourceLoader printText = new TextResourceLoader();
        ColorResourceLoader colorResourceLoader = new ColorResourceLoader();
        GuideInfoLoader guideInfoLoader = new GuideInfoLoader();
        LayerCompsReader layerCompsReader = new LayerCompsReader();

        // Add loaders
        byId.add(gridGuidesLoader.getId(), gridGuidesLoader);
        // Every entry is keyed by the loader's own getId, so the resource IDs are defined by the
        // loaders and not written out here.
        byId.add(thumbnailReader.getId(), thumbnailReader);
        byId.add(bgrThumbnailReader.getId(), bgrThumbnailReader);
        byId.add(pathInfoLoader.getId(), pathInfoLoader);
        byId.add(sliceInfoLoader.getId(), sliceInfoLoader);
        byId.add(resolutionInfoReader.getId(), resolutionInfoReader);
        byId.add(captionDigestLoader.getId(), captionDigestLoader);
        byId.add(printScaleReader.getId(), printScaleReader);
        byId.add(globalAngleLoader.getId(), globalAngleLoader);
        byId.add(colorSamplersLoader.getId(), colorSamplersLoader);
        byId.add(printFlagsReader.getId(), printFlagsReader);
        byId.add(halftoneInfoLoader.getId(), halftoneInfoLoader);
        byId.add(transferFunctionsLoader.getId(), transferFunctionsLoader);
        byId.add(displayInfoReader.getId(), displayInfoReader);
        byId.add(vectorMaskLoader.getId(), vectorMaskLoader);
        byId.add(layerStateReader.getId(), layerStateReader);
        byId.add(layerGroupLoader.getId(), layerGroupLoader);
        byId.add(urlListReader.getId(), urlListReader);
        byId.add(pixelAspectRatioLoader.getId(), pixelAspectRatioLoader);
        byId.add(iccUntaggedLoader.getId(), iccUntaggedLoader);
        byId.add(indexedColorTableLoader.getId(), indexedColorTableLoader);
        byId.add(thumbnailResourceLoader.getId(), thumbnailResourceLoader);
        byId.add(quickMaskReader.getId(), quickMaskReader);
        byId.add(versionInfoReader.getId(), versionInfoReader);
        byId.add(alphaNamesReader.getId(), alphaNamesReader);
        byId.add(printText.getId(), printText);
        byId.add(colorResourceLoader.getId(), colorResourceLoader);
        byId.add(guideInfoLoader.getId(), guideInfoLoader);
        byId.add(layerCompsReader.getId(), layerCompsReader);
    }

    /**
     * Private constructor: all access goes through the static read method.
     */
    private ResourceBlockReader()
    {
    }

    /**
     * Loads the resource block
     * @param stream - Stream
     * @return - ResourceBlock
     */
    public static ResourceBlock read(StreamContainer stream)
    {
        // A null stream is rejected before any byte is consumed.
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        // The fixed header is 7 bytes: a 4-byte signature at offset 0, a 2-byte resource ID at
        // offset 4 and a 1-byte name length at offset 6.
        byte[] buffer = new byte[HEADER_SIZE];
        readFully(stream,buffer);
        int signature = ByteConverter2.toInt(buffer, 0);
        // Either signature constant is accepted. The value read is kept and set on the block at
        // the end, so write reproduces it. Any other value stops the read before the name or data
        // is consumed.
        if ((signature != ResourceBlock.SIGNATURE_PRIMARY)
                && (signature != ResourceBlock.SIGNATURE_ALTERNATE))
        {
            throw new ValidationException("The resource block signature is invalid. Expected: 0x3842494D", null);
        }

        // Gets the resource ID
        int resourceId = ByteConverter2.toShort(buffer, 4);
        // Gets the name
        int nameLength = (buffer[6] & 0xff);
        // The length byte plus the bytes read for the name must total an even count, so an even
        // length gets one pad byte. For example, length 0 reads 1 byte, length 3 reads 3 and
        // length 4 reads 5. Length 255 needs no pad, so the count stays within 0..255.
        int paddedLength = nameLength;
        if ((nameLength + 1) % 2 != 0)
        {
            paddedLength = (nameLength + 1);
        }
        buffer = new byte[paddedLength & 0xff];
        readFully(stream, buffer);
        Encoding2 encoder = Encoding2.getEncoding("utf-8");
        // Only the first nameLength bytes are decoded as UTF-8, which keeps the pad byte out of
        // the name; a zero length decodes no bytes.
        String name = encoder.getString(buffer, 0, nameLength);

        // Gets data size
        buffer = new byte[4];
        readFully(stream, buffer);
        // The size is a signed 32-bit value. A negative size is rejected, while zero is allowed
        // and gives an empty data buffer for the loader.
        int dataSize = ByteConverter2.toInt(buffer, 0);
        if (dataSize < 0)
        {
            throw new ValidationException("Incorrect resource block data size. Expected positive integer.", null);
        }

        // Gets the raw data
        buffer = new byte[dataSize];
        // The whole data section is read into memory before any loader runs, so a loader receives
        // exactly this block's bytes.
        readFully(stream, buffer);

        // Forces block to end at an even size
        if (dataSize % 2 != 0)
        {
            // An odd-length data section is followed by one pad byte that is not part of the data,
            // and moving past it leaves the stream at the next block. For example, dataSize 5
            // consumes 6 bytes of the stream.
            stream.seek(1L, 1);
        }

        // Loads the raw data
        ResourceBlock block;
        // resourceId was read as a short, so casting it back gives the same value as the key used
        // for lookup.
        ImageResourceLoader loader = byId.get((short) resourceId);
        // A null result means no loader is registered for the ID. The data then goes to the shared
        // UnknownResourceLoader, so unrecognised blocks still produce a ResourceBlock instead of
        // failing.
        if (loader != null)
        {
            // Found loader
            block = loader.load(buffer);
        }
        else
        {
            // No loader was found, send to fallback loader
            block = fallback.load(buffer);
        }

        // These values are set after loading and overwrite anything the loader put on the block,
        // so the header values read from the stream are the ones the block keeps.
        block.setName(name);
        block.setResourceId((short) resourceId);
        block.setSignature(signature);
        return block;
    }

    /**
     * Fills the buffer with a single call to stream.read and rethrows any exception as a
     * ValidationException, with the original exception as its cause. It is used for the header,
     * name, size and data reads alike, so the message mentions header data in every case.
     */
    private static void readFully(StreamContainer stream, byte[] buffer) {
        try
        {
            stream.read(buffer);
        }
        catch (Exception exception)
        {
            throw new ValidationException("Cannot load resource block header data.", null, exception);
        }
    }

}
