/*
 * Reads the picture group of an RTF-style import and applies it to one shape. onElementClose
 * stores keyword values for size, goal, scale, crop, borders and bitmap layout in fields. Image
 * bytes from \bin or group data go through setImageBytes, which detects, unpacks or converts them.
 * In data mode, onEnterNode turns the stored values into the shape's size and crop attributes.
 * Handlers built with a pictureProperty work in property mode instead: they store the bytes as
 * that shape attribute and skip the sizing step.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PictureDecoder;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

class ShapePictureHandler extends ElementHandler
{
    private Shape shape;
    /**
     * Attribute key that receives the image bytes in property mode.
     */
    private int pictureProperty;
    /**
     * True for the two constructors without pictureProperty; decides where setImageBytes puts the
     * bytes and whether onEnterNode does anything.
     */
    private boolean isDataMode;
    private boolean isNested;
    private boolean isImageSet;
    private boolean isBitmap;
    private int bitmapPlanes;
    private int bitmapWidthBytes;
    private int bitsPerPixel;
    /**
     * Filled from \picw and \pich, while picWidth and picHeight hold \picwgoal and \pichgoal, as
     * the switch in onElementClose assigns them.
     */
    private int picWidthGoal;
    private int picHeightGoal;
    private int picWidth;
    private int picHeight;
    private int scaleX;
    private int scaleY;
    private int cropLeft;
    private int cropRight;
    private int cropTop;
    private int cropBottom;
    private BorderKeywordHandler borderHandler;
    private boolean isCompressed;
    /**
     * Format detected from the bytes as received, before icon extraction or conversion;
     * isCroppedPicture and computeShapeSize branch on it.
     */
    private int imageFormat;
    /**
     * Counts nested groups that getChildHandler handed back to this handler; each one makes a
     * later onEnterNode return early.
     */
    private int skipCount;

    private static int[] SUPPORTED_TYPES;

    static
    {
        SUPPORTED_TYPES = new int[] {9};
    }

    /**
     * onElementClose switches on a keyword's index in this table, so inserting or moving an entry
     * shifts every case after it.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(
            "\\bin",
            "\\picw",
            "\\pich",
            "\\picwgoal",
            "\\picwGoal",
            "\\pichgoal",
            "\\pichGoal",
            "\\picscalex",
            "\\picscaley",
            "\\piccropl",
            "\\piccropr",
            "\\piccropt",
            "\\piccropb",
            "\\bliptag",
            "\\brdrl",
            "\\brdrr",
            "\\brdrt",
            "\\brdrb",
            "\\box",
            "\\wbitmap",
            "\\wbmbitspixel",
            "\\wbmplanes",
            "\\wbmwidthbytes");

    ShapePictureHandler(RtfImportContext context, Shape shape, int pictureProperty)
    {
        super(context);

        this.shape = shape;
        this.pictureProperty = pictureProperty;
        this.isDataMode = false;
        this.borderHandler = new BorderKeywordHandler(context);
        this.isCompressed = false;
        this.isImageSet = true;
    }

    ShapePictureHandler(RtfImportContext context, Shape shape)
    {
        // Delegates with isNested false, so this handler runs in data mode and does not pop the
        // style state.
        this(context, shape, false);
    }

    ShapePictureHandler(RtfImportContext context, Shape shape, boolean isNested)
    {
        super(context);

        this.shape = shape;
        this.isNested = isNested;
        this.isDataMode = true;
        this.borderHandler = new BorderKeywordHandler(context);
        this.isImageSet = true;
    }

    @Override
    void onEnterNode() throws Exception
    {
        if (getOptions().getType() != 103)
            return;

        if (!isDataMode)
            return;

        // Uses up one skip per nested group, so only the outer call applies size and crop.
        if (skipCount > 0)
        {
            skipCount--;
            return;
        }

        applyShapeSize();
        applyCropProperties();

        if (isNested)
        {
            getStyleContext().popState();
        }

        // Reset to true after sizing, so from here on isImageNotSet reports false even if
        // setImageBytes had set it false.
        isImageSet = true;
    }

    private boolean hasExplicitSize()
    {
        if (isCompressed)
        {
            // Returns false only for decoded compressed data where neither the goal pair nor the
            // plain pair is fully positive.
            if ((picWidth <= 0 || picHeight <= 0) && (picWidthGoal <= 0 || picHeightGoal <= 0))
                return false;
        }
        return true;
    }

    private void applyShapeSize() throws Exception
    {
        int width = 0;
        int height = 0;

        // Width and height are taken first from the \picwgoal/\pichgoal pair. Failing that, they
        // come from the \picw/\pich pair divided by 100 when isCroppedPicture, then from the
        // image's own unit size; otherwise both stay 0.
        if (picWidth > 0 && picHeight > 0)
        {
            width = picWidth;
            height = picHeight;
        }
        else if (isCroppedPicture())
        {
            width = MapUtil.roundToInt(picWidthGoal / 100d);
            height = MapUtil.roundToInt(picHeightGoal / 100d);
        }
        else if (shape.hasRenderableImage())
        {
            ImageSize imageSize = shape.getImageData().getImageSize();
            if (imageSize.getWidthUnits() > 0 && imageSize.getHeightUnits() > 0)
            {
                width = imageSize.getWidthUnits();
                height = imageSize.getHeightUnits();
            }
        }

        // Unset or non-positive scales default to 100 here. When hasExplicitSize is false they are
        // left as they are, and a scale of 0 makes that dimension 0 in computeShapeSize.
        if (hasExplicitSize())
        {
            if (scaleX <= 0)
                scaleX = 100;
            if (scaleY <= 0)
                scaleY = 100;
        }

        // Crops are subtracted before conversion; with \picwgoal 2880, \pichgoal 1440, no crop and
        // scale 100, computeShapeSize packs 144 by 72.
        long size = computeShapeSize(width - cropLeft - cropRight, height - cropTop - cropBottom);

        if (shape.isTopLevel())
            size = ShapeRecord.rotateValue(size, shape.getRotation());

        // The packed long keeps the width as float bits in its low 32 bits, read back with
        // Float.intBitsToFloat, while UnitConverter.unpackHeight extracts the height.
        shape.setWidthOnly(Float.intBitsToFloat((int) size));
        shape.setHeightOnly(UnitConverter.unpackHeight(size));
        shape.applyHorizontalRuleHeight();
    }

    private long computeShapeSize(int width, int height) throws Exception
    {
        int widthCopy = width;
        double widthPoints = width / 20.0;
        int heightCopy = height;
        double heightPoints = height / 20.0;

        // For formats other than 3 with a positive goal pair, each dimension over 1638.0 is
        // replaced by the image's own point size and halved until it fits, separately, so the
        // ratio can change. Without that pair both are halved together, so 4000 by 1000 becomes
        // 1000 by 250. For format 3, a dimension over the limit resets both to
        // ShapeBase.defaultSize.
        if (imageFormat != 3)
        {
            if (picWidth > 0 && picHeight > 0)
            {
                if (heightPoints > 1638.0)
                    heightPoints = shape.getImageData().getImageSize().getHeightPoints();
                while (heightPoints > 1638.0)
                    heightPoints /= 2;

                if (widthPoints > 1638.0)
                    widthPoints = shape.getImageData().getImageSize().getWidthPoints();
                while (widthPoints > 1638.0)
                    widthPoints /= 2;
            }
            else
            {
                while (widthPoints > 1638.0 || heightPoints > 1638.0)
                {
                    widthPoints /= 2;
                    heightPoints /= 2;
                }
                return UnitConverter.packSize((float) (widthPoints * scaleX / 100), (float) (heightPoints * scaleY / 100));
            }
        }
        else if (widthPoints > 1638.0 || heightPoints > 1638.0)
        {
            widthPoints = ShapeBase.defaultSize;
            heightPoints = ShapeBase.defaultSize;
        }

        // Scales act as percentages, so scaleX 50 halves the width.
        return UnitConverter.packSize((float) (widthPoints * scaleX / 100), (float) (heightPoints * scaleY / 100));
    }

    private boolean isCroppedPicture() throws Exception
    {
        boolean cropped = false;
        // True only with a positive \picw/\pich pair, a renderable image and a detected format
        // listed in SUPPORTED_TYPES.
        if (picWidthGoal > 0 && picHeightGoal > 0)
        {
            if (shape.hasRenderableImage())
            {
                for (int type : SUPPORTED_TYPES)
                {
                    if (imageFormat == type)
                        cropped = true;
                }
            }
        }
        return cropped;
    }

    private void applyCropProperties() throws Exception
    {
        if (!shape.hasRenderableImage())
            return;

        ImageSize imageSize = shape.getImageData().getImageSize();
        if (!imageSize.isValid())
            return;

        // Crops become fractions of the full size, using \picwgoal or \pichgoal when non-zero and
        // the image's units otherwise. For example, cropLeft 288 on a width of 2880 passes 0.1 to
        // MapUtil.toFixed. Zero crops leave their attributes untouched.
        int width = picWidth != 0 ? picWidth : imageSize.getWidthUnits();
        int height = picHeight != 0 ? picHeight : imageSize.getHeightUnits();
        if (cropLeft != 0)
            shape.getAttributes().setAttribute(258, MapUtil.toFixed(cropLeft / (double) width));
        if (cropRight != 0)
            shape.getAttributes().setAttribute(259, MapUtil.toFixed(cropRight / (double) width));

        if (cropTop != 0)
            shape.getAttributes().setAttribute(256, MapUtil.toFixed(cropTop / (double) height));
        if (cropBottom != 0)
            shape.getAttributes().setAttribute(257, MapUtil.toFixed(cropBottom / (double) height));
    }

    @Override
    final void onElementClose(TextToken token) throws Exception
    {
        ImageData imageData = shape.getImageData();

        // Names missing from KEYWORDS give no case index and fall to the default branch.
        switch (KEYWORDS.indexOf(token.getName()))
        {
            case 0:
                setImageBytes(token.getBytes());
                break;

            case 1:
                picWidthGoal = token.parseInt();
                break;

            case 2:
                picHeightGoal = token.parseInt();
                break;

            case 3:
            case 4:
                picWidth = token.parseInt();
                break;

            case 5:
            case 6:
                picHeight = token.parseInt();
                break;

            case 7:
                scaleX = token.parseInt();
                break;

            case 8:
                scaleY = token.parseInt();
                break;

            case 9:
                cropLeft = token.parseInt();
                break;

            case 10:
                cropRight = token.parseInt();
                break;

            case 11:
                cropTop = token.parseInt();
                break;

            case 12:
                cropBottom = token.parseInt();
                break;

            case 13:
                setTransparency(token.parseInt());
                break;

            case 14:
            {
                // Each single-side border keyword clears the list first, so only the side of the
                // last one stays; \box in case 18 adds all four in the order 1, 2, 3, 0.
                context.getBorderList().clear();
                context.getBorderList().add(imageData.getBorders().getByBorderType(1));
            }
            break;

            case 15:
            {
                context.getBorderList().clear();
                context.getBorderList().add(imageData.getBorders().getByBorderType(2));
            }
            break;

            case 16:
            {
                context.getBorderList().clear();
                context.getBorderList().add(imageData.getBorders().getByBorderType(3));
            }
            break;

            case 17:
            {
                context.getBorderList().clear();
                context.getBorderList().add(imageData.getBorders().getByBorderType(0));
            }
            break;

            case 18:
            {
                context.getBorderList().clear();
                context.getBorderList().add(imageData.getBorders().getByBorderType(1));
                context.getBorderList().add(imageData.getBorders().getByBorderType(2));
                context.getBorderList().add(imageData.getBorders().getByBorderType(3));
                context.getBorderList().add(imageData.getBorders().getByBorderType(0));
            }
            break;

            case 19:
            {
                // Only bitmap type 0 is accepted; any other value throws.
                if (token.parseInt() != 0)
                    throw new IllegalStateException("Don't know how to handle bitmap type other than 0 here.");
                isBitmap = true;
            }
            break;

            case 20:
                bitmapPlanes = token.parseInt();
                break;

            case 21:
                bitmapWidthBytes = token.parseInt();
                break;

            case 22:
                bitsPerPixel = token.parseInt();
                break;

            default:
            {
                // Keywords not handled here go to the border handler first and reach
                // applyElementName only when it does not take them.
                if (!borderHandler.process(token))
                {
                    applyElementName(token);
                }
            }
            break;
        }
    }

    private void setTransparency(int transparency)
    {
        // Values 1 to 254 are kept; 0, negatives and 255 or more are all stored as 255.
        if (transparency > 0 && transparency < 255)
            shape.getAttributes().setAttribute(4122, transparency);
        else
            shape.getAttributes().setAttribute(4122, 255);
    }

    @Override
    final void onElementOpen(TextToken token) throws Exception
    {
        if (getOptions().getType() != 103)
            return;

        byte[] bytes = token.getTextBytes();

        // Text without binary data is trimmed and turned into a Run with a copy of the shape's run
        // properties. That Run is inserted before the shape only for a top-level inline shape;
        // otherwise the text is dropped, and in both cases no bytes are set.
        if (bytes.length == 0 && token.getTextLength() > 0)
        {
            String text = StringUtils.trim(token.getText(), ' ');
            Run run = null;
            if (StringUtils.hasContent(text))
            {
                RunProperties clone = shape.getRunProperties();
                run = new Run(context.getDocument(), text, (RunProperties) clone.copy());
            }

            if (run != null && shape.isTopLevel() && shape.isInline())
            {
                shape.getParentNode().insertBefore(run, shape);
            }

            return;
        }

        setImageBytes(bytes);
    }

    private void setImageBytes(byte[] bytes) throws Exception
    {
        // Empty data leaves the format, compression flag and image unchanged.
        if (bytes.length == 0)
            return;

        imageFormat = ImageUtil.detectFormat(bytes);

        // For format 44 only the last entry, at index count minus 1, is kept.
        if (imageFormat == 44)
            bytes = ImageContainer.readIconBytes(bytes, ImageContainer.getIconCount(bytes) - 1);

        if (isBitmap)
        {
            // Divides by picWidth and picHeight, the \picwgoal and \pichgoal values, so those
            // keywords need to precede the data for these sizes to use them. A null bitmap result
            // stops here with nothing stored.
            int dibWidth = (int) (56692.913385826774 / (double) picWidth * picWidthGoal);
            int dibHeight = (int) (56692.913385826774 / (double) picHeight * picHeightGoal);
            bytes = ImageUtil.createBitmap(picWidthGoal, picHeightGoal, dibWidth, dibHeight, bitmapWidthBytes, bitmapPlanes, bitsPerPixel, bytes);
            if (bytes == null)
                return;
        }
        else
        {
            // Metafile conversion, when the load option asks for it, takes precedence over
            // decoding compressed data; isCompressed is set only when the decoder returns data.
            if (isMetafileToConvert(bytes))
            {
                bytes = ImageUtil.convertMetafileToPng(bytes);
            }
            else
            {
                if (ImageUtil.isCompressedMetafile(bytes) || ImageUtil.isCompressedImage(bytes))
                {
                    PictureDecoder decoder = new PictureDecoder(bytes);
                    byte[] decodedBinary = decoder.decode();
                    if (decodedBinary != null)
                    {
                        bytes = decodedBinary;
                        isCompressed = true;
                    }
                }
            }
        }

        if (ImageUtil.needsResolution(bytes))
            bytes = ImageUtil.applyResolution(bytes, getImageResolution());

        if (isDataMode)
        {
            // In data mode WordArt shapes keep their previous isImageSet value; for other shapes
            // it reflects what isImageBytes reports for the final bytes.
            if (!shape.isWordArt())
                isImageSet = shape.getImageData().isImageBytes(bytes);
        }
        else
        {
            shape.getAttributes().setAttribute(pictureProperty, bytes);
        }
    }

    private boolean isMetafileToConvert(byte[] bytes) throws Exception
    {
        if (context.getLoadOptions().getConvertMetafilesToPng() && ImageUtil.isMetafile(ImageUtil.getImageType(bytes)))
            return true;
        return false;
    }

    private ImageInfo2 getImageResolution()
    {
        ImageInfo2 info;
        // When either scale is above 100, the raw \picw/\pich values are used with 2540.0.
        // Otherwise each is divided by 100, converted with MapUtil.toPixels and paired with 96.0.
        if (scaleX > 100 || scaleY > 100)
        {
            info = ImageInfo2.create(picWidthGoal, picHeightGoal, 2540.0);
        }
        else
        {
            info = ImageInfo2.create(MapUtil.toPixels(picWidthGoal / (double) 100), MapUtil.toPixels(picHeightGoal / (double) 100), 96.0);
        }
        return info;
    }

    @Override
    final ElementHandler getChildHandler(TypedName element)
    {
        // Type 100, and type 103 under a root of type 100, stay with this handler; type 103
        // otherwise and all unlisted types return null.
        switch (element.getType())
        {
            case 92:
                return new UnsupportedElementHandler(context);

            case 100:
                return this;

            case 103:
            {
                if (getRootContext().getType5().getType() == 100)
                {
                    skipCount++;
                    return this;
                }
            }
            break;

            case 104:
            {
                // The ShapeDestination flag is false under a current node of type 94, and
                // otherwise the opposite of isNested.
                if (context.getParser().getCurrentNode().getOptions().getType() == 94)
                    return new ShapeDestination(context, shape, false);
                return new ShapeDestination(context, shape, !isNested);
            }
        }
        return null;
    }

    @Override
    final boolean isInline()
    {
        return true;
    }

    final Shape getShape()
    {
        return shape;
    }

    final boolean isImageNotSet()
    {
        if (!isImageSet)
            return true;
        return false;
    }
}
