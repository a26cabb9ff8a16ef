/*
 * Decodes a JPEG 2000 codestream into a raster image. The container is rewound, the format is
 * detected, and the decoder reads the codestream header through a 1 MiB buffered reader; if that
 * read reports failure, an exception is thrown. For format id 1 the stream is then rewound and
 * walked box by box to collect XMP metadata and an embedded ICC profile. The header info, decoder
 * keywords, metadata, decoder and a loader are combined into the image, which is linked back into
 * the loader before load options are applied.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.shaded.core.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate.BufferedStreamReader;
import com.belvovio.editor.internal.shaded.core.pd.internal.imaging.internal.codecstate.CodestreamInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.ChannelDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.ColourBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.Jp2Box;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2box.XmpBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoding.Jp2Image;
import com.belvovio.editor.internal.shaded.core.pd.internal.imaging.internal.jp2.Jp2Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2reader.BoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.PartialStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2.DomXmpParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Exception2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2000.Jpeg2000Image2;
import com.belvovio.editor.internal.textstyle.LimitSettings;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;
import com.belvovio.editor.internal.io.streams.Stream2;

public class DecodingImageLoader extends ChannelDecoderBase implements ImageLoader {
    @Override
    public RasterImage2 load(StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        return decode(streamContainer, loadOptions);
    }

    private RasterImage2 decode(StreamContainer2 streamContainer, ImageLoadOptions loadOptions) {
        CodestreamInfo headerInfo = new CodestreamInfo();
        // Rewinds so that format detection reads the signature from the first byte, wherever
        // earlier probing left the position.
        streamContainer.seek(0, 0);

        PartialStream innerStream = new PartialStream(streamContainer.getStream());
        // A one-element array serves as an out parameter: detectFormat stores the format id in
        // slot 0.
        int[] formatId = {0};
        Jp2Image.detectFormat(innerStream, true, formatId);
        int decoderType = formatId[0];
        BufferedStreamReader inputBuffer = new BufferedStreamReader(innerStream, 1024 * 1024);
        Jp2Image jp2Image = new Jp2Image(innerStream, getDecoderType(), loadOptions);
        // Wrapping headerInfo in an array lets readHeader replace the object, and the possibly new
        // instance is read back right after the call.
        CodestreamInfo[] image = {headerInfo};

        // read the codestream header
        boolean exceptionInMethod = !jp2Image.getDecoder().readHeader(inputBuffer, jp2Image.getDecoder().getHeader(), image);
        headerInfo = image[0];

        if (exceptionInMethod) {
            throw new Jpeg2000Exception2("ERROR : failed to read the header");
        }
        Jp2Loader jp2Loader = new Jp2Loader(inputBuffer, jp2Image);
        // Header reading has moved the position, so the container is rewound again; the box walk
        // below reads the container's own stream from byte 0 rather than the partial stream.
        streamContainer.seek(0, 0);
        Stream2 inputStream = streamContainer.getStream();

        // read metadata
        XmpPacket xmpPacket = null;
        // Only format id 1 is walked as boxes; for other ids the metadata stays null and the
        // header keeps whatever raw data readHeader gave it.
        if (decoderType == 1) {
            while (inputStream.getPosition() < inputStream.getLength()) {
                Jp2Box newBox = BoxFactory.create(inputStream).readBox(inputStream);
                // Each XMP box found replaces the previous packet, so the last one in the file
                // wins.
                if (TypeHelper.isOfType(newBox, XmpBox.class)) {
                    String text = ((XmpBox) newBox).getXmpMetadata().buildXml();
                    xmpPacket = new DomXmpParser(text, false).parseMetadata();
                }
                if (newBox instanceof ColourBox) {
                    Stream2 colourBoxData = ((ColourBox) newBox).getIccProfile();
                    // An ICC profile is copied only while the header has no raw data yet, so the
                    // first colour box with a profile is used and later ones are ignored.
                    if (headerInfo.getRawData() == null && colourBoxData != null) {
                        byte[] data = (byte[]) AllocatorFactory.getAllocator(0)
                                .allocate(byte.class, colourBoxData.getLength());
                        colourBoxData.read(data, 0, data.length);
                        headerInfo.setRawData(data);
                        // Masking widens the int length as an unsigned 32-bit value; an array
                        // length is never negative, so for example 4096 stays 4096L.
                        headerInfo.setDataLength(data.length & 0xFFffFFffL);
                    }
                }
            }
        }

        // create the image
        Jpeg2000Image2 imageContainer = Jpeg2000Image2.createFromDocument(headerInfo,
                jp2Image.getDecoder().getHeader().getKeywords(), xmpPacket, decoderType,
                jp2Image.getDecoder(), jp2Loader);
        // The loader is built before the image, and the image takes the loader at creation, so the
        // back-link can only be set here.
        jp2Loader.setImage(imageContainer);

        if (loadOptions != null) {
            if (loadOptions.getData() != null) {
                imageContainer.applyData(loadOptions.getData());
            }
            // Limits apply only when the options object also implements LimitSettings.
            if (loadOptions instanceof LimitSettings) {
                jp2Loader.setLimits((LimitSettings) loadOptions);
            }
        }

        return imageContainer;
    }
}
