package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.developerarea.DeveloperArea;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.developerarea.DeveloperAreaEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extensionarea.ExtensionArea;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extensionarea.PostageStampImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.footer.TgaFooter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.ColorMapSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.header.TgaHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.data.PixelData;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga2.RunLengthCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tgaraster.TgaRasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tga.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Loads TGA images.
 */
public class TgaLoader extends ChannelDecoderBase implements ImageLoader {
    
/**
     * Determines whether the specified stream container represents a valid TGA image.
     * 
     * @param streamContainer
     *            The stream container with image to load.
     * @return {@code true} if specified raw data is TGA image.
     */
public static boolean isValid(StreamContainer2 streamContainer) {
            try {
                // try validate file by signature
                if (hasValidFooter(streamContainer)) {
                    return true;
                }

                // try validate file by file length
                return checkFileLength(streamContainer);
            }
            catch (RuntimeException ex) {
            }

            return false;
        }

        /**
         * Checks whether the stream ends with a TGA footer with a valid signature.
         * 
         * @param streamContainer
         *            Image stream container.
         * @return True if the footer signature is valid.
         */
        public static boolean hasValidFooter(StreamContainer2 streamContainer) {
            try {
                byte[] data = new byte[26];
                streamContainer.seek(-26, 2);
                if (streamContainer.read(data) != 26) {
                    return false;
                }
                return new TgaFooter(data).hasValidSignature();
            }
            catch (RuntimeException ex) {
            }
            return false;
        }

        /**
         * Checks whether stream contains TGA image.
         * 
         * @param streamContainer
         *            Image stream container.
         * @return True of stream contains TGA image.
         */
        private static boolean checkFileLength(StreamContainer2 streamContainer) {
            try {
                boolean result = false;

                // check whether stream is available
                if (!streamContainer.canRead() || !streamContainer.canSeek()) {
                    throw new NotSupportedException("Stream reading or seeking is not available.");
                }

                // prepare pixel data container
                RasterImage2 pixelDataContainer = RasterImage2.newInstance();
                try {
                    // read tga image header
                    streamContainer.seek(0, 0);
                    byte[] data = new byte[18];
                    streamContainer.read(data);
                    TgaHeader header = new TgaHeader(data);
                    pixelDataContainer.setHeader(header);

                    // read image id
                    if ((header.getIdLength() & 255) > 0) {
                        byte[] imageId = new byte[header.getIdLength() & 0xFF];
                        streamContainer.read(imageId);
                        pixelDataContainer.getPixelData().setImageId(imageId);
                    }

                    // load color map data
                    ColorMapSpec colorInfo = header.getColorMapSpec();
                    if ((colorInfo.getLength() & 0xFFFF) > 0) {
                        int colorMapElementSize = TypeHelper.toInt(ExtendedMath.ceiling((colorInfo.getEntrySize() & 0xFF) / 8d));
                        byte[] colorMap = new byte[(colorInfo.getLength() & 0xFFFF) * colorMapElementSize];
                        streamContainer.read(colorMap);
                        pixelDataContainer.getPixelData().setColorMapData(colorMap);
                    }

                    // load image data
                    int byteSizePerPixel = TypeHelper.toInt(ExtendedMath.ceiling((pixelDataContainer.getRawBitsPerPixel() & 0xFF) / 8d));
                    int dataLength = pixelDataContainer.getWidth() * pixelDataContainer.getHeight() * byteSizePerPixel;

                    if (pixelDataContainer.getColorType() != 0) {
                        switch (pixelDataContainer.getColorType()) {
                            // uncompressed image data
                            case 1:
                            case 2:
                            case 3:
                                long supposed = 18 + (pixelDataContainer.getHeader().getIdLength() & 0xFF) +
                                        ((pixelDataContainer.getHeader().getColorMapSpec().getLength() & 0xFFFF) *
                                        (pixelDataContainer.getHeader().getColorMapSpec().getEntrySize() & 0xFF)) / 8 +
                                        dataLength;
                                result = (streamContainer.getLength() == supposed);
                                break;
                            // run-length encoded image data
                            case 9:
                            case 10:
                            case 11:
                                skipRleData(streamContainer, byteSizePerPixel, dataLength);

                                // check whether to end of stream is reached
                                result = (streamContainer.getLength() == streamContainer.getPosition());
                                break;
                            default:
                                break;
                        }
                    }
                }
                finally {
                    pixelDataContainer.close();
                }
                return result;
            }
            catch (RuntimeException ex) {
            }

            return false;
        }

        /**
         * Skips the RLE data.
         * 
         * @param streamContainer
         *            Image stream container.
         * @param byteSizePerPixel
         *            Number of bytes per image pixel.
         * @param dataLength
         *            Image data length.
         */
        private static void skipRleData(StreamContainer2 streamContainer, int byteSizePerPixel,
                                        int dataLength) {
            int loaded = 0;
            byte[] header = new byte[1];
            byte[] pixelBuffer = new byte[byteSizePerPixel];

            do {
                streamContainer.read(header, 0, 1);
                int pixelCount = (header[0] & 0xFF & 127) + 1;
                byte[] sourceColor = new byte[pixelCount * byteSizePerPixel];

                // check whether packet is raw or run-length
                if ((header[0] & 0xFF) >= 128) {
                    streamContainer.read(pixelBuffer, 0, byteSizePerPixel);
                }
                else {
                    streamContainer.read(sourceColor, 0, sourceColor.length);
                }

                loaded += sourceColor.length;
            }
            while (loaded < dataLength);
        }

        /**
         * Loads the image data from the specified stream container.
         * 
         * @param streamContainer
         *            The stream container with image to load.
         * @param loadOptions
         *            The image loading options.
         * @return An image loaded from stream container.
         */
        @Override
        public final Image load(StreamContainer2 streamContainer,
                                          ImageLoadOptions loadOptions) {
            if (streamContainer == null) {
                throw new ArgumentNullException("streamContainer");
            }

            return loadImage(streamContainer, loadOptions);
        }

        /**
         * Loads the TGA image from the specified stream container.
         * 
         * @param streamContainer
         *            The stream container.
         * @param loadOptions
         *            The image load options.
         * @return Loaded image.
         */
        private static RasterImage2 loadImage(StreamContainer2 streamContainer,
                                                ImageLoadOptions loadOptions) {
            boolean disposeContainer = true;

            // check whether stream is available
            if (!streamContainer.canRead() || !streamContainer.canSeek()) {
                throw new NotSupportedException("Stream reading or seeking is not available.");
            }

            // prepare pixel data container
            RasterImage2 tgaContainer = RasterImage2.newInstance();
            try {
                // reset color profile
                tgaContainer.setRenderSettings((TgaFooter) null);

                // prepare reader
                streamContainer.seek(0L, 0);

                // check whether length of stream is sufficient to contain file footer
                if (streamContainer.getLength() < 26) {
                    throw new FormatException("Wrong image format. TGA 2.0 Version signature is missing.");
                }

                // read image footer if possible
                readFooter(tgaContainer, streamContainer);

                // check whether the fetched footer is valid
                TgaFooter footer = tgaContainer.getRenderSettings();
                if ((footer == null) || !footer.hasValidSignature()) {
                    // Invalidate the current footer and try to validate file length
                    if (checkFileLength(streamContainer)) {
                        tgaContainer.setRenderSettings(new TgaFooter());
                    }
                }

                // check whether file is TGA 2.0 file
                footer = tgaContainer.getRenderSettings();
                if ((footer == null) || !footer.hasValidSignature()) {
                    throw new FormatException("Wrong image format. TGA 2.0 Version signature is missing.");
                }

                // read header
                streamContainer.seek(0L, 0);
                readHeader(tgaContainer, streamContainer);

                // read image data
                readImageData(tgaContainer, streamContainer);

                // load extensions
                footer = tgaContainer.getRenderSettings();
                if ((footer != null) && footer.hasValidSignature()) {
                    readDeveloperArea(tgaContainer, streamContainer);
                    readExtensions(tgaContainer, streamContainer);
                }

                // initialize pixel data container and create tga image
                tgaContainer.initializeState();
                tgaContainer.setDataLoader(new TgaRasterImage(tgaContainer, loadOptions));
                tgaContainer.loadPalette();
                tgaContainer.setDisposeStreamOnClose(false);
                // keep the container for the caller
                disposeContainer = false;
                return tgaContainer;
            }
            finally {
                if (disposeContainer) {
                    tgaContainer.close();
                }
            }
        }

        /**
         * Reads the TGA file header.
         * 
         * @param tgaContainer
         *            The loaded TGA image.
         * @param streamContainer
         *            The stream container with TGA image data.
         */
        private static void readHeader(RasterImage2 tgaContainer,
                                       StreamContainer2 streamContainer) {
            // read header
            byte[] data = new byte[18];
            streamContainer.read(data);
            TgaHeader header = new TgaHeader(data);
            tgaContainer.setHeader(header);

            PixelData pixelData = tgaContainer.getPixelData();

            // read image id
            if ((header.getIdLength() & 0xff) > 0) {
                byte[] imageId = new byte[header.getIdLength() & 0xff];
                streamContainer.read(imageId);
                pixelData.setImageId(imageId);
            }

            // load color map data
            ColorMapSpec colorInfo = header.getColorMapSpec();
            if ((colorInfo.getLength() & 0xFFFF) > 0) {
                int elementSize = TypeHelper.toInt(ExtendedMath.ceiling((colorInfo.getEntrySize() & 0xFF) / 8d));
                byte[] colorMap = new byte[(colorInfo.getLength() & 0xFFFF) * elementSize];
                streamContainer.read(colorMap);
                pixelData.setColorMapData(colorMap);
            }
        }

        /**
         * Reads the image data from stream container.
         * 
         * @param tgaContainer
         *            The loaded TGA image.
         * @param streamContainer
         *            The stream container with TGA image data.
         */
        private static void readImageData(RasterImage2 tgaContainer,
                                          StreamContainer2 streamContainer) {
            byte colorType = tgaContainer.getColorType();
            if (colorType != 0) {
                // load image data
                int dataBytePerElement = TypeHelper.toInt(ExtendedMath.ceiling((tgaContainer.getRawBitsPerPixel() & 0xFF) / 8d));
                int dataLength = tgaContainer.getWidth() * tgaContainer.getHeight() * dataBytePerElement;

                switch (colorType) {
                    // uncompressed image data
                    case 1:
                    case 2:
                    case 3:

                        byte[] raw = new byte[dataLength];
                        streamContainer.read(raw);
                        tgaContainer.getPixelData().setImageData(raw);
                        break;
                    // run-length encoded image data
                    case 9:
                    case 10:
                    case 11:

                        byte[] unpacked = RunLengthCodec.decodeRle(streamContainer.getBaseStream(), dataLength,
                                dataBytePerElement
                        );

                        tgaContainer.getPixelData().setImageData(unpacked);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Reads the developers area entries if exists.
         * 
         * @param tgaContainer
         *            The loaded TGA image.
         * @param streamContainer
         *            The stream container with TGA image data.
         */
        private static void readDeveloperArea(RasterImage2 tgaContainer,
                                              StreamContainer2 streamContainer) {
            // check whether developers area is exists
            long developerAreaOffset = tgaContainer.getRenderSettings().getDeveloperAreaOffset();
            if ((developerAreaOffset & 0xffffffffL) == 0) {
                return;
            }

            // seek beginning of developers area and prepare developer area container
            streamContainer.seek(developerAreaOffset & 0xffffffffL, 0);
            DeveloperArea developerArea = new DeveloperArea();
            tgaContainer.setColorProfile(developerArea);

            // load entry count
            long entryCount = readUInt16(streamContainer) & 0xFFFF;

            // load entry headers
            int[] entryTags = new int[(int) (entryCount & 0xffffffffL)];
            long[] entryOffsets = new long[(int) (entryCount & 0xffffffffL)];
            long[] entrySizes = new long[(int) (entryCount & 0xffffffffL)];
            for (int i = 0; i < (entryCount & 0xffffffffL); ++i) {
                entryTags[i] = readUInt16(streamContainer);
                entryOffsets[i] = readUInt32(streamContainer);
                entrySizes[i] = readUInt32(streamContainer);
            }

            // load entry data
            ObjectList entries = developerArea.getEntries();
            for (int i = 0; i < (entryCount & 0xffffffffL); ++i) {
                long entryOffset = entryOffsets[i] & 0xffffffffL;
                long entrySize = entrySizes[i] & 0xffffffffL;
                if (entrySize > Integer.MAX_VALUE || entrySize > streamContainer.getLength() - entryOffset) {
                    throw new IndexOutOfRangeException("Could not read data.");
                }
                streamContainer.seek(entryOffset, 0);
                byte[] entryRawData = new byte[(int) entrySize];
                streamContainer.read(entryRawData);
                entries.addItem(new DeveloperAreaEntry(entryTags[i], entryOffsets[i], entryRawData));
            }
        }

        /**
         * Reads the TGA extension area if exists.
         * 
         * @param tgaContainer
         *            The loaded TGA image.
         * @param streamContainer
         *            The stream container with TGA image data.
         */
        private static void readExtensions(RasterImage2 tgaContainer,
                                           StreamContainer2 streamContainer) {
            // check whether extension area is exists in file
            long extensionAreaOffset = tgaContainer.getRenderSettings().getExtensionAreaOffset();
            if ((extensionAreaOffset & 0xffffffffL) == 0) {
                return;
            }

            // seek beginning of extension area and prepare extension reader
            streamContainer.seek(extensionAreaOffset & 0xffffffffL, 0);

            // load extension area size
            int extensionAreaSize = ExtendedMath.maxUnsigned(495, readUInt16(streamContainer));
            streamContainer.seek(extensionAreaOffset & 0xffffffffL, 0);

            // make buffer with extension area data
            byte[] extensionBlock = new byte[extensionAreaSize & 0xffff];
            streamContainer.read(extensionBlock);
            tgaContainer.setExtensionArea(new ExtensionArea(extensionBlock));
            // seek beginning of scan line offset table and prepare image container
            if ((tgaContainer.getInfoBlock().getScanLineOffset() & 0xffffffffL) > 0) {
                streamContainer.seek(tgaContainer.getInfoBlock().getScanLineOffset() & 0xffffffffL, 0);
                tgaContainer.getInfoBlock().setScanLineTable(new long[tgaContainer.getHeight()]);

                // read scan line table
                for (int i = 0; i < tgaContainer.getInfoBlock().getScanLineTable().length; ++i) {
                    tgaContainer.getInfoBlock().getScanLineTable()[i] = readUInt32(streamContainer);
                }
            }

            // seek beginning of postage stamp offset data
            if ((tgaContainer.getInfoBlock().getPostageStampOffset() & 0xffffffffL) > 0) {
                streamContainer.seek(tgaContainer.getInfoBlock().getPostageStampOffset() & 0xffffffffL, 0);

                // read postage width and height parameters 
                byte width = (byte) streamContainer.readByte();
                byte height = (byte) streamContainer.readByte();

                int byteLength = (width & 0xFF) * (height & 0xFF) *
                        TypeHelper. toInt(ExtendedMath.ceiling((tgaContainer.getRawBitsPerPixel() & 0xFF) / 8d));

                if (byteLength > 0) {
                    byte[] stamp = new byte[byteLength];
                    streamContainer.read(stamp);
                    tgaContainer.getInfoBlock().setPostageStamp(new PostageStampImage(width, height, stamp));
                }
            }

            // seek beginning of color correction table
            if ((tgaContainer.getInfoBlock().getColorCorrectionOffset() & 0xffffffffL) > 0) {
                streamContainer.seek(tgaContainer.getInfoBlock().getColorCorrectionOffset() &
                        0xffffffffL, 0
                );

                // read color correction table
                tgaContainer.getInfoBlock().setColorCorrectionTable(new int[1024]);
                for (int i = 0; i < tgaContainer.getInfoBlock().getColorCorrectionTable().length; ++i) {
                    tgaContainer.getInfoBlock().getColorCorrectionTable()[i] = readUInt16(streamContainer);
                }
            }
        }

        /**
         * Reads the footer of the specified image.
         * 
         * @param tgaContainer
         *            The TGA image.
         * @param streamContainer
         *            The stream container.
         */
        private static void readFooter(RasterImage2 tgaContainer, StreamContainer2 streamContainer) {
            // seek beginning of footer block
            streamContainer.seek(-26, 2);

            // make buffer with footer data
            byte[] footerBlock = new byte[26];
            streamContainer.read(footerBlock);

            TgaFooter footer = new TgaFooter(footerBlock);
            if (footer.hasValidSignature()) {
                tgaContainer.setRenderSettings(footer);
            }
        }

        /**
         * Read the UInt16 value from stream.
         * 
         * @param streamContainer
         *            Image stream container.
         * @return UShort value from data stream.
         */
        private static int readUInt16(StreamContainer2 streamContainer) {
            byte[] data = new byte[2];
            if (streamContainer.read(data, 0, data.length) < data.length) {
                throw new IndexOutOfRangeException("Could not read data.");
            }

            return ((int) ((data[1] & 0xff) << 8) |
                    (data[0] & 0xFF)) & 0xFFFF;
        }

        /**
         * Read the UInt32 value from stream.
         * 
         * @param streamContainer
         *            Image stream container.
         * @return UInt values from data stream
         */
        private static long readUInt32(StreamContainer2 streamContainer) {
            byte[] data = new byte[4];
            if (streamContainer.read(data, 0, data.length) < data.length) {
                throw new IndexOutOfRangeException("Could not read data.");
            }

            return (long) ((long) (data[3] & 0xFF) << 24 |
                    (long) (data[2] & 0xFF) << 16 |
                    (long) (data[1] & 0xFF) << 8 |
                    (data[0] & 0xFF)) & 0xffffffffL;
        }
    }
