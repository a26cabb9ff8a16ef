/*
 * Encodes an image as a JPEG stream, writing markers in file order and then feeding pixels to the
 * encoder. It writes SOI, records any requested resolution in EXIF or JFIF, and adds an ICC
 * profile or Adobe marker for subsampling values 3 and 4. It then links a JpegWriter, a
 * JpegBlockDecoder and a pixel packer, pushes the pixels through one of three read paths, and
 * writes EOI last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exif.TiffDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.AdobeMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JfifHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegBlockDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.PixelPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IccProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexReplacer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sources.StreamSource2;
import com.belvovio.editor.internal.io.streams.Stream2;

class RenderPipeline {
    /**
     * image must be a JpegImage2, since the format checks cast it. The options are changed in
     * place for value 3.
     */
    public static void buildPipeline(ImageBase image, Stream2 stream, JfifHeader jfif, TiffDirectory exif, JpegOptions2 options) {
        JpegStreamWriter writer = new JpegStreamWriter(stream);
        JpegImage2.writeSoi(writer);
        if (options.getResolution() != null) {
            // With EXIF present, the resolution is stored as whole-number rationals (300 becomes
            // 300/1) with ResolutionUnit 2, which TIFF defines as inches. Otherwise it goes into
            // the JFIF density fields, and a header is created if none was given.
            if (exif != null) {
                exif.setXResolution(new Rational2(TypeHelper.toLong(options.getResolution().getX()), 1L));
                exif.setYResolution(new Rational2(TypeHelper.toLong(options.getResolution().getY()), 1L));
                exif.setResolutionUnit(2);
            } else {
                if (jfif == null) {
                    jfif = new JfifHeader();
                }

                // JFIF densities are 16-bit fields, hence the conversion to short.
                jfif.setXDensity(TypeHelper.toShort(options.getResolution().getX()));
                jfif.setYDensity(TypeHelper.toShort(options.getResolution().getY()));
            }
        }

        if (jfif != null) {
            JfifHeader.write(jfif, writer);
        }

        // JFIF is written right after SOI and before EXIF, since JFIF requires its APP0 segment to
        // come first. exif may be null here.
        JpegImage2.writeExif(writer, exif);
        // Value 3 embeds an ICC profile, taken from the chrominance table option if set or from
        // the default profile. It follows this with an Adobe marker whose transform 2 flags YCCK
        // data in the APP14 convention. The same profile stream becomes the color profile, and the
        // default table serves as quantization when no luminance table is set.
        if (options.getSubsampling() == 3) {
            Stream2 profileStream;
            if (options.getChrominanceTable() != null) {
                profileStream = options.getChrominanceTable().getProfileStream();
            } else {
                profileStream = IccProfiles.getDefaultProfile().getProfileStream();
            }

            IccProfile.writeIccChunks(profileStream, stream);
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100);
            adobeMarker.setFlags0(0);
            adobeMarker.setFlags1(0);
            adobeMarker.setTransform((byte) 2);
            AdobeMarker.write(stream, adobeMarker);
            options.setColorProfile(new StreamSource2(profileStream));
            if (options.getLuminanceTable() == null) {
                options.setQuantization(IccProfiles.getDefaultTable());
            }
        }

        // Value 4 writes an Adobe marker with transform 0, meaning the components are stored
        // without a colour transform.
        if (options.getSubsampling() == 4) {
            AdobeMarker adobeMarker = new AdobeMarker();
            adobeMarker.setVersion(100);
            adobeMarker.setFlags0(0);
            adobeMarker.setFlags1(0);
            adobeMarker.setTransform((byte) 0);
            AdobeMarker.write(stream, adobeMarker);
        }

        ColorTransform transform = new ColorTransform();
        PixelFormat2 colorType = JpegImage2.toColorType(options.getSubsampling());
        JpegWriter jpegWriter = new JpegWriter(image.getRasterImage().getPixelSource(), options, writer, colorType);
        JpegBlockDecoder blockDecoder = new JpegBlockDecoder(writer, options, image, colorType, jpegWriter);
        transform.setPixelFormat(colorType);
        PixelPacker packer = null;
        // The two format checks wrap the block decoder in PackedArgbPixels with a CMYK or YCCK
        // format; all other images get PixelPacker.create.
        if (RasterImageWriter.isArgbFormat((JpegImage2) image)) {
            packer = new PackedArgbPixels(blockDecoder, PixelFormat2.cmyk32());
        } else if (RasterImageWriter.isBgrFormat((JpegImage2) image)) {
            packer = new PackedArgbPixels(blockDecoder, PixelFormat2.ycck32());
        } else {
            packer = PixelPacker.create(blockDecoder, options);
        }

        // Cached images not using value 3 stream raw bytes straight into the block decoder,
        // bypassing the packer. Images with an index replacement pass pixels through an
        // IndexReplacer in front of the packer. All others write pixels to the packer directly.
        if (image.isCachingEnabled() && options.getSubsampling() != 3) {
            transform.setPalette((PaletteSource) null);
            transform.setRowOffset(image.getRowOffset());
            transform.setColumnOffset(image.getColumnOffset());
            transform.setColorMapping(image.getColorMapping());
            // The stride is bytes per row; for example, a 640-pixel row in a 3-channel format
            // gives 1920.
            transform.setStride(image.getWidth() * transform.getPixelFormat().getChannelCount());
            image.readRawData(image.getRasterImage().getPixelSource(), transform, blockDecoder);
        } else if (image.hasIndexReplacement()) {
            IndexReplacer replacer = new IndexReplacer(image.getReplacement(), image.getSourceValue(), packer);
            image.readPixels(image.getRasterImage().getPixelSource(), replacer);
        } else {
            image.readPixels(image.getRasterImage().getPixelSource(), packer);
        }

        JpegImage2.writeEoi(writer);
    }
}
