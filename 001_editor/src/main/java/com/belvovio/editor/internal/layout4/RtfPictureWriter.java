/*
 * Writes a picture group for an image shape, or for raw image bytes, into the RTF output. A
 * constructor loads the bytes, detects the format and reads image info, and for a shape it also
 * captures borders, crop amounts converted to pixels and the shape size. writePicture then emits
 * the optional picture properties, recompresses or converts the image format if needed, writes
 * borders, chooses between explicit scaling and percentage scaling, and writes the blip tag, uid
 * and hex data. When there are no image bytes it falls back to a default picture or a bare blip
 * type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Writes image shapes as RTF pictures.
 */
final class RtfPictureWriter
{
    private RtfPictureWriter(RtfWriterContext context)
    {
        mWriter = context;
    }

    RtfPictureWriter(RtfWriterContext context, ShapeBase shape)
    throws Exception
    {
        this(context);
        mShape = shape;

        // Crops and borders are only read for shapes that hold a renderable image; other shapes
        // get just their size, so mImage may remain null.
        Shape imageShape = MapUtil.cast(mShape, Shape.class);
        if (imageShape != null &&
                imageShape.hasRenderableImage())
        {
            ImageData imageData = imageShape.getImageData();
            loadImage(imageData.getImageBytes());
            mBorders = imageData.getBorders();
            // Crop fractions become pixel amounts; for example, an image 400 wide with a left crop
            // of 0.25 gives mCropLeft 100.
            mCropLeft = MapUtil.roundToInt(mImage.getWidth() * imageData.getCropLeft());
            mCropRight = MapUtil.roundToInt(mImage.getWidth() * imageData.getCropRight());
            mCropTop = MapUtil.roundToInt(mImage.getHeight() * imageData.getCropTop());
            mCropBottom = MapUtil.roundToInt(mImage.getHeight() * imageData.getCropBottom());
        }

        long sizePacked = mShape.getBoundsInPointsRect().getSizePacked();
        // The low 32 bits of the packed size hold the width as float bits, and the whole packed
        // value is handed to UnitConverter to get the height.
        mShapeWidth = MapUtil.floatToInt(Float.intBitsToFloat((int) sizePacked));
        mShapeHeight = MapUtil.floatToInt(UnitConverter.toPoints(sizePacked));
    }

    RtfPictureWriter(RtfWriterContext context, byte[] imageBytes)
    throws Exception
    {
        this(context);

        loadImage(imageBytes);
        mShapeWidth = mImage.getWidth();
        mShapeHeight = mImage.getHeight();
    }

    private void loadImage(byte[] imageBytes)
    throws Exception
    {
        mImageBytes = imageBytes;
        mImageType = ImageUtil.detectFormat(mImageBytes);
        mImage = ImageUtil.loadImageInfo(mImageBytes);
    }

    private RtfWriterContext mWriter;
    private ShapeBase mShape;
    /**
     * Set only by create, this makes writePicture use writeShape instead of writeShapeWithOptions.
     */
    private boolean mIsBoundToShape;
    private byte[] mImageBytes;
    private int mImageType;
    private ImageInfo2 mImage;
    private int mShapeWidth;
    private int mShapeHeight;
    private int mCropLeft;
    private int mCropRight;
    private int mCropTop;
    private int mCropBottom;
    private BorderCollection mBorders;

    static RtfPictureWriter create(RtfWriterContext context, ShapeBase shape)
    throws Exception
    {
        RtfPictureWriter writer = new RtfPictureWriter(context, shape);
        writer.mIsBoundToShape = true;
        // A writer built through create always has its vertical crops replaced by plus and minus
        // the shape height, overriding any crop read from the image data.
        writer.mCropTop = -writer.mShapeHeight;
        writer.mCropBottom = writer.mShapeHeight;
        return writer;
    }

    /**
     * The low 32 bits hold the horizontal scale percentage and the high 32 bits the vertical one.
     * Type 2 images, or scales outside 10 to 6553, take the explicit-size path; for example, a
     * scale of 5 percent fails the lower bound.
     */
    private boolean isOutOfRange(long sizePacked)
    {
        return mImageType == 2 ||
                (int) sizePacked > 6553 ||
                (int) (sizePacked >>> 32) > 6553 ||

                (int) sizePacked < 10 ||
                (int) (sizePacked >>> 32) < 10;
    }

    final void writePicture(boolean isShape, boolean needRecompress, int blipTag)
    throws Exception
    {
        RtfWriter writer = mWriter.getWriter();
        writer.writeControlStart("\\pict");

        if (isShape &&
                mShape != null)
        {
            writer.writeControlStart("\\*\\picprop");
            ShapePropertyWriter spWriter = new ShapePropertyWriter(mWriter);
            if (mIsBoundToShape)
                spWriter.writeShape(mShape);
            else
                spWriter.writeShapeWithOptions(mShape, false);
            writer.endGroup();
        }

        // Recompression has to run before the type 7 check, so an image recompressed to type 7 is
        // immediately converted again and ends up written as type 3.
        if (needRecompress)
            recompressImage();
        if (mImageType == 7)
        {
            mImageBytes = ImageUtil.convertFormat(mImageBytes);
            mImageType = 3;
        }
        if (mBorders != null)
            writeBorders();
        writer.writeIfFlag("\\defshp", mShape != null && mShape.isWordArt());

        if (mImageBytes != null)
        {
            writeBlipType(mImageType);

            // A missing or zero image dimension falls back to the shape dimension, which keeps the
            // scale computation from dividing by zero width.
            int width = mImage.getWidth() > 0 ? mImage.getWidth() : mShapeWidth;
            int height = mImage.getHeight() > 0 ? mImage.getHeight() : mShapeHeight;
            long sizePacked = computeScaleKey(width, height, mCropLeft, mCropRight, mCropTop, mCropBottom);
            if (isOutOfRange(sizePacked))
            {
                // Here the factors are ratios rather than percentages, so writeScaledPicture
                // scales the image size to the shape and writes 100 for both scales.
                writeScaledPicture((double) mShapeWidth / (width - mCropLeft - mCropRight),
                        (double) mShapeHeight / (height - mCropTop - mCropBottom));
            }
            else
            {
                int cropLeft = mCropLeft;
                int cropRight = mCropRight;
                int cropTop = mCropTop;
                int cropBottom = mCropBottom;
                // Both dimensions and all crops are halved together until neither dimension
                // exceeds 31680, keeping crops proportional; a width of 70000 becomes 35000 and
                // then 17500.
                while (width > 31680 || height > 31680)
                {
                    width /= 2;
                    height /= 2;
                    cropLeft /= 2;
                    cropRight /= 2;
                    cropTop /= 2;
                    cropBottom /= 2;
                }

                // The scales are recomputed after halving, so each halving doubles the percentage
                // written for the smaller picture size.
                sizePacked = computeScaleKey(width, height, cropLeft, cropRight, cropTop, cropBottom);
                writeSizeValues(width, height, (int) sizePacked, (int) (sizePacked >>> 32));
                writeCropValues(cropLeft, cropRight, cropTop, cropBottom);
            }

            byte[] binaryUid = MapUtil.wrapBytes(mImageBytes).getBytes();
            // Passing 0xff asks for the tag to be derived from the first four bytes of the image
            // uid instead of using the caller's value.
            writer.writeControlValue("\\bliptag", blipTag != 0xff ? blipTag : readBlipTag(binaryUid));
            // The resolution is written only for type 3, which also covers images that were
            // converted from type 7 above.
            if (mImageType == 3)
                writer.writeControlValue("\\blipupi", (int) mImage.getHorizontalResolution());

            writer.writeControlStart("\\*\\blipuid");
            writer.writeHexBytes(binaryUid);
            writer.endGroup();
            writer.writeHexBytes(ImageUtil.getPictureData(mImageBytes));
        }
        else if (mShapeWidth > 0 && mShapeHeight > 0)
        {
            writeBlipType(3);
            writer.writeControlValue("\\picwgoal", mShapeWidth);
            writer.writeControlValue("\\pichgoal", mShapeHeight);
            writer.writeHexBytes(ImageUtil.buildDefaultPicture(mShapeWidth, mShapeHeight));
        }
        else
        {
            writeBlipType(5);
        }

        writer.endGroup();
    }

    /**
     * Each scale is the shape size divided by the cropped image size times 100, rounded; a shape
     * 200 wide over an uncropped image 400 wide gives 50.
     */
    private long computeScaleKey(double width, double height,
            int cropLeft, int cropRight, int cropTop, int cropBottom)
    {
        return ListUtil.combineKeys(MapUtil.roundToInt(mShapeWidth / (width - cropLeft - cropRight) * 100.0),
                MapUtil.roundToInt(mShapeHeight / (height - cropTop - cropBottom) * 100.0));
    }

    private void writeScaledPicture(double percentX, double percentY)
    throws Exception
    {
        int width = MapUtil.roundToInt(percentX * mImage.getWidth());
        int height = MapUtil.roundToInt(percentY * mImage.getHeight());
        writeSizeValues(width, height, 100, 100);
        writeCrop(percentX, percentY);
    }

    private void writeCrop(double percentX, double percentY)
    throws Exception
    {
        writeCropValues(MapUtil.roundToInt(percentX * mCropLeft),
                MapUtil.roundToInt(percentX * mCropRight),
                MapUtil.roundToInt(percentY * mCropTop),
                MapUtil.roundToInt(percentY * mCropBottom));
    }

    private void writeCropValues(int cropLeft, int cropRight, int cropTop, int cropBottom)
    throws Exception
    {
        RtfWriter writer = mWriter.getWriter();
        writer.writeControlValue("\\piccropl", cropLeft);
        writer.writeControlValue("\\piccropr", cropRight);
        writer.writeControlValue("\\piccropt", cropTop);
        writer.writeControlValue("\\piccropb", cropBottom);
    }

    /**
     * Only types 5, 6, 8 and 9 are re-encoded; every other type is left as it is. The bitmap is
     * disposed even if saving fails.
     */
    private void recompressImage()
    throws Exception
    {
        switch (mImageType)
        {
            case 5:
            case 6:
            case 8:
            case 9:
                break;
            default:
                return;
        }

        Bitmap2 image = new Bitmap2(mImageBytes);
        try
        {
            ByteStream2 stream = new ByteStream2();
            image.saveTo(stream, 7);
            mImageBytes = stream.toByteArray();
            mImageType = 7;
        }
        finally
        {
            image.dispose();
        }
    }

    private void writeSizeValues(int width, int height, int scaleX, int scaleY)
    throws Exception
    {
        RtfWriter writer = mWriter.getWriter();
        // picw and pich receive the converted value, while the goal values receive the raw width
        // and height.
        writer.writeControlValue("\\picw", twipsToPercent(width));
        writer.writeControlValue("\\pich", twipsToPercent(height));
        writer.writeControlValue("\\picwgoal", width);
        writer.writeControlValue("\\pichgoal", height);
        writer.writeControlValue("\\picscalex", scaleX);
        writer.writeControlValue("\\picscaley", scaleY);
    }

    /**
     * The value is divided by 56.69291338582678 and multiplied by 100, then rounded, so 1440
     * becomes 2540.
     */
    private static int twipsToPercent(int twips)
    {
        return MapUtil.roundToInt(twips / 56.69291338582678 * 100.0);
    }

    /**
     * Packs the first four bytes big-endian into an int, which requires the uid to be at least
     * four bytes long.
     */
    private static int readBlipTag(byte[] binaryUid)
    {
        return ((binaryUid[0] & 0xff) << 24) | ((binaryUid[1] & 0xff) << 16) |
                ((binaryUid[2] & 0xff) << 8) | (binaryUid[3] & 0xff);
    }

    /**
     * Borders are written in the order left, right, top, bottom, matching border types 1, 2, 3 and
     * 0, and invisible borders write nothing.
     */
    private void writeBorders()
    throws Exception
    {
        writeBorder(1, "\\brdrl");
        writeBorder(2, "\\brdrr");
        writeBorder(3, "\\brdrt");
        writeBorder(0, "\\brdrb");
    }

    private void writeBorder(int borderType, String tag)
    throws Exception
    {
        Border border = mBorders.getByBorderType(borderType);
        if (border.isVisible())
        {
            mWriter.getWriter().writeText(tag);
            NodeTypeChecker.checkBorder(mWriter, border);
        }
    }

    /**
     * Types not listed here, including 7, 8 and 9, write no blip keyword at all.
     */
    private void writeBlipType(int type)
    throws Exception
    {
        switch (type)
        {
            case 2:
                mWriter.getWriter().writeText("\\emfblip");
                break;
            case 3:
                mWriter.getWriter().writeText("\\wmetafile8");
                break;
            case 4:
                mWriter.getWriter().writeText("\\macpict");
                break;
            case 5:
                mWriter.getWriter().writeText("\\jpegblip");
                break;
            case 6:
                mWriter.getWriter().writeText("\\pngblip");
                break;
            default:
                break;
        }
    }
}
