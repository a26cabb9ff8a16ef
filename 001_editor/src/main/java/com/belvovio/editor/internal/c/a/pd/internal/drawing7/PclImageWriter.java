/*
 * Turns an image node into a sequence of PCL raster commands on the shared command queue.
 * writeImage drives the work: the image bytes are brought to BMP form and decoded, then
 * color-space, setup, placement, raster size and scaled-extent commands are queued, followed by
 * row data read bottom-up from the BMP buffer and a raster end command, and finally the context is
 * refreshed. Placement combines the GraphicsState translation, scale and rotation with the page
 * box taken from the render context. Each command is added with a blocking put, so a full queue
 * stalls the caller until space frees or the thread is interrupted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.InvertedImageDataCommand;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.SetupCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterHeightCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterWidthCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterTransferCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterOrientationCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.CompressionCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.HorizontalPositionCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.VerticalPositionCommand;
import com.belvovio.editor.internal.c.a.pd.internal.raster4.RasterEndCommand;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.PclArgCommandW;
import com.belvovio.editor.internal.c.a.pd.internal.colorcommands.ColorSpecCommand;
import com.belvovio.editor.internal.pcl.cursor.HorizontalPosition;
import com.belvovio.editor.internal.pcl.cursor.VerticalPosition;
import com.belvovio.editor.internal.c.a.pd.internal.tags.PositionTag;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.RleEncoder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class PclImageWriter extends PclWriter {

    public PclImageWriter(RenderContext2 context) {
        super(context);
    }

    public void writeImage(ImageNode node, GraphicsState state) throws InterruptedException {
        // The same BMP bytes are decoded below and also read directly by writeRasterData, so they
        // must be in BMP layout and not the node's original encoding.
        byte[] bytes = convertToBmp(node.getData());

        BitmapImage bitmap = (BitmapImage) Bitmap2.read(new MemoryStream2(bytes));

        writeColorSpace(bitmap);
        SetupCommand setupCommand = new SetupCommand();
        setupCommand.setValue(1);
        setupCommand.ready = true;
        commandQueue.put(setupCommand);

        writePlacement(node, state);

        // Set the destination raster height
        RasterHeightCommand rasterHeightCommand = new RasterHeightCommand();
        rasterHeightCommand.setValue(0);
        rasterHeightCommand.ready = true;
        commandQueue.put(rasterHeightCommand);

        // Set raster width in pixels
        RasterWidthCommand rasterWidthCommand = new RasterWidthCommand();
        rasterWidthCommand.setWidth(bitmap.getWidth());
        rasterWidthCommand.ready = true;
        commandQueue.put(rasterWidthCommand);

        // Set raster height in pixels
        RasterTransferCommand rtc = new RasterTransferCommand();
        rtc.setValue(bitmap.getHeight());
        rtc.ready = true;
        commandQueue.put(rtc);

        // Scales the node's size by 10, the absolute horizontal scale and k (the factor
        // writePlacement uses for offsets); for example, width 100 at scale -2 gives 100*10*2*k =
        // 2000*k.
        float k = 0.24f / PCLCalculator.SCALE;
        HorizontalPositionCommand hpc = new HorizontalPositionCommand();
        hpc.setValue(node.getSize().getWidth() * 10f * Math.abs(state.getHorizontalScale()) * k);
        hpc.ready = true;
        commandQueue.put(hpc);

        VerticalPositionCommand vpc = new VerticalPositionCommand();
        vpc.setValue(node.getSize().getHeight() * 10f * Math.abs(state.getHorizontalScale()) * k);
        vpc.ready = true;
        commandQueue.put(vpc);

        writeRasterData(bytes, bitmap);
        RasterEndCommand rasterEndCommand = new RasterEndCommand();
        commandQueue.put(rasterEndCommand);
        // Disposed only after writeRasterData, which still reads the pixel format and palette from
        // the bitmap.
        bitmap.dispose();
        flushImage(node, state);
    }

    /**
     * Decodes the bytes to learn their raw format, and returns a BMP encoding of them.
     */
    public byte[] convertToBmp(byte[] bytes) {
        BitmapImage image = null;
        try {
            image = (BitmapImage) Bitmap2.read(new MemoryStream2(bytes));
        } catch (ArgumentException ex) {
        }
        if (image == null) {
            throw new RuntimeException("Cannot read image. Possibly you should install proper media codec.");
        }

        // Any format other than the two BMP kinds is re-encoded through a BufferedImage and
        // ImageIO's BMP writer; BMP input is returned as the same array, uncopied.
        if (image.getRawFormat() != ImageFormat2.getMemoryBmp()
                && image.getRawFormat() != ImageFormat2.getBmp()) {

            BufferedImage jfrBmp = BitmapImage.toBufferedImage(image);
            ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
            try {
                ImageIO.write(jfrBmp, "bmp", bmpStream);
            } catch (IOException e) {
                throw new RuntimeException("Cannot convert image from " + image.getRawFormat().toString() + " to BMP.", e);
            }

            image.dispose();
            return bmpStream.toByteArray();
        }
        image.dispose();
        return bytes;
    }

    /**
     * Draws the image into a TYPE_BYTE_INDEXED BufferedImage, whose default 256-color palette the
     * drawn colors are mapped onto, and encodes the result as BMP; any failure is wrapped together
     * with the source format.
     */
    public byte[] renderToIndexedBmp(BitmapImage image) {
        try {
            BufferedImage indexedBmp = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
            Graphics g = indexedBmp.createGraphics();
            BufferedImage srcImage = BitmapImage.toBufferedImage(image);

            g.drawImage(srcImage, 0, 0, null);
            g.dispose();
            ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
            ImageIO.write(indexedBmp, "bmp", bmpStream);
            return bmpStream.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException("Cannot convert image from " + image.getRawFormat().toString() + " to indexed BMP.", e);
        }
    }

    public void writeColorSpace(BitmapImage image) throws InterruptedException {
        // Images of 1 bit per pixel queue nothing here.
        if (Bitmap2.getPixelFormatSize(image.getPixelFormat()) > 1) {
            PclArgCommandW argCommand = new PclArgCommandW();
            // 6 equals the length of the byte array set below.
            argCommand.setValue(6);
            argCommand.ready = true;

            if (Bitmap2.isIndexed(image.getPixelFormat())) {
                // Indexed images carry their bits per pixel in the third byte; non-indexed images
                // use the fixed array below.
                argCommand.setValue(new byte[]{0, 1,
                        (byte) Bitmap2.getPixelFormatSize(image.getPixelFormat()), 8, 8, 8});
            } else {
                argCommand.setValue(new byte[]{0, 3, 0, 8, 8, 8});
            }
            commandQueue.put(argCommand);
        }
    }

    /**
     * Indices are assigned from 0 in palette order, and each channel is masked to 0–255.
     */
    public void writePalette(ColorPalette2 palette) throws InterruptedException {
        int i = 0;
        for (Color2 color : palette.getColors()) {
            ColorSpecCommand cmd = new ColorSpecCommand();
            cmd.setRed(color.getRed() & 0xff);
            cmd.setGreen(color.getGreen() & 0xff);
            cmd.setBlue(color.getBlue() & 0xff);
            cmd.setIndex(i++);
            cmd.ready = true;
            commandQueue.put(cmd);
        }
    }

    private void writeRasterData(byte[] rawBmp, BitmapImage image) throws InterruptedException {
        // 54 is the 14-byte BMP file header plus the 40-byte info header; for indexed images, each
        // 4-byte palette entry is added to it.
        int paletteStartPointer = 54;
        boolean hasAlpha = true;
        if (Bitmap2.isIndexed(image.getPixelFormat())) {
            // writing palette
            ColorPalette2 palette = image.getPalette();
            writePalette(palette);
            paletteStartPointer += palette.getColors().length * 4;
            // Indexed pixels are palette indices, so the encoder is told there is no alpha.
            hasAlpha = false;
        }

        RasterOrientationCommand roc = new RasterOrientationCommand();
        roc.setOrientation(3);
        roc.ready = true;
        commandQueue.put(roc);

        // first mode - 0
        CompressionCommand compressionCommand0 = new CompressionCommand();
        compressionCommand0.setMode(0);
        compressionCommand0.ready = true;
        commandQueue.put(compressionCommand0);

        // Bytes per row, padded to a multiple of 4 as BMP rows are; for example, width 10 at 24
        // bpp gives size 30, rest 2 and a stride of 32.
        int size = image.getWidth() * Bitmap2.getPixelFormatSize(image.getPixelFormat()) / 8;
        int modulo = 4;
        int rest = 0;
        if (size % modulo > 0) {
            rest = modulo - (size % modulo);
        }

        // write first line
        int i = rawBmp.length - (size + rest);
        byte[] result = RleEncoder.encode(rawBmp, i, size, hasAlpha);

        InvertedImageDataCommand iidc = new InvertedImageDataCommand();
        iidc.setValue(size);
        iidc.setValue(result);
        iidc.ready = true;
        commandQueue.put(iidc);

        // next mode - 3
        CompressionCommand compressionCommand3 = new CompressionCommand();
        compressionCommand3.setMode(3);
        compressionCommand3.ready = true;
        commandQueue.put(compressionCommand3);

        // other lines
        i = rawBmp.length - 2 * (size + rest);
        // One encoder instance, seeded with the row size and the first row's encoded bytes,
        // encodes every remaining row.
        RleEncoder encoder = new RleEncoder(size, result);
        // With a height of 1, the loop does not run and only the first row is sent.
        for (int line = 1; line < image.getHeight(); line++) {
            result = encoder.encode(rawBmp, i, hasAlpha);
            i -= (size + rest);
            InvertedImageDataCommand idc = new InvertedImageDataCommand();
            idc.setValue(result.length);
            idc.setValue(result);
            idc.ready = true;
            commandQueue.put(idc);
        }
    }

    /**
     * Queues the rotation tag, then relative horizontal and vertical moves that place the image's
     * origin on the page.
     */
    private void writePlacement(ImageNode node, GraphicsState state) throws InterruptedException {
        float offsetX = state.getOffsetX();
        float offsetY = state.getOffsetY();
        // The cast truncates any fractional degrees.
        int rotation = (int) state.getRotationDegrees();

        // Swap 90 and 270 degrees to reverse the rotation direction
        float kx = 0.24f / PCLCalculator.SCALE;
        float ky = 0.24f / PCLCalculator.SCALE;
        if (rotation == 90) {
            rotation = 270;
        } else if (rotation == 270) {
            rotation = 90;
        } else if (rotation % 90 != 0) {
            rotation = rotation / 90;
        }
        float x1 = offsetX * kx;
        float y1 = offsetY * ky;
        PositionTag positionTag = new PositionTag();
        positionTag.setValue(rotation);
        positionTag.ready = true;
        commandQueue.put(positionTag);

        // x0 and y0 are per-unit scale factors; their signs flip according to the unswapped matrix
        // rotation from getRotation.
        float x0 = kx * state.getHorizontalScale();
        float y0 = ky * state.getVerticalScale();

        if (state.getRotation() == 90) {
            y0 = -y0;
        } else if (state.getRotation() == 270) {
            x0 = -x0;
        }
        float shx = node.getPosition().getX() * x0 * 10;
        float shy = node.getPosition().getY() * y0 * 10;

        // xRightBound holds the box's left edge and xLeftBound its width (right minus left);
        // yLeftBound is the box top.
        float xRightBound = context.getRenderer().getPage().getBox().getLeft();
        float xLeftBound = context.getRenderer().getPage().getBox().getRight() - xRightBound;
        float oy = context.getPageInfo().getOffsetY();
        float yRightBound = context.getRenderer().getPage().getBox().getTop() - (float) context.getRenderer().getPage().getOrigin().getY() + context.getRenderer().getPage().getBox().getHeight();
        float yLeftBound = context.getRenderer().getPage().getBox().getTop();

        // Default case: for example, x1 50, a box left of 10 and shx 5 give 5 + (50-10)*10 = 405.
        float xOffset = shx + (x1 - xRightBound) * 10;
        float yOffset = shy + (y1 - oy) * 10;

        // The rotation here is the swapped value, so a matrix rotated 90° takes the 270 branch,
        // and vice versa.
        if (rotation == 90) {
            xOffset = (yLeftBound - y1) * 10 - shx;
            yOffset = x1 * 10 + shy;
        } else if (rotation == 180) {
            xOffset = (xLeftBound - x1) * 10 - shx;
            yOffset = (yRightBound - y1) * 10 - shy;
        } else if (rotation == 270) {
            xOffset = y1 * 10 - shx;
            yOffset = (xLeftBound - x1) * 10 - shy;
        }

        HorizontalPosition hpc = new HorizontalPosition();
        hpc.setHorizontal(xOffset);
        hpc.setRelative(true);
        hpc.ready = true;
        commandQueue.put(hpc);

        VerticalPosition vpc = new VerticalPosition();
        vpc.setVertical(yOffset);
        vpc.setRelative(true);
        vpc.ready = true;
        commandQueue.put(vpc);
    }

    /**
     * The node and state are ignored; only the context is refreshed.
     */
    private void flushImage(ImageNode node, GraphicsState state) throws InterruptedException {
        context.refresh();
    }

    /**
     * Queues relative moves scaled by the same k factor, then the rotation tag, which is the
     * reverse of writePlacement's order.
     */
    private void writePosition(float x, float y, boolean relative, int rotation, float xTextLengthOffset, float yTextLengthOffset) throws InterruptedException {
        float kx = 0.24f / PCLCalculator.SCALE;
        float ky = 0.24f / PCLCalculator.SCALE;

        // Uses the same 90/270 swap and angle/90 reduction as writePlacement.
        if (rotation == 90) {
            rotation = 270;
        }
        else if (rotation == 270) {
            rotation = 90;
        }
        else if (rotation % 90 != 0) {
            rotation = rotation / 90;
        }

        float marginBottom = context.getRenderer().getPage().getBox().getHeight() / PCLCalculator.SCALE;
        float offsetY = (float) context.getRenderer().getPage().getOrigin().getY() / PCLCalculator.SCALE;

        // The width check subtracts the horizontal padding twice, while the height check subtracts
        // the vertical padding once.
        PCLCalculator.checkBounds((int) context.getRenderer().getSize().getWidth() - 2 * context.getRenderer().getPage().getBox().getPaddingX());
        PCLCalculator.checkBounds((int) context.getRenderer().getSize().getHeight() - context.getRenderer().getPage().getBox().getPaddingY());

        float x1 = x * kx;
        float y1 = y * ky;

        HorizontalPosition hpc = new HorizontalPosition();
        hpc.setHorizontal(x1 * 10);
        hpc.setRelative(true);
        hpc.ready = true;
        commandQueue.put(hpc);

        VerticalPosition vpc = new VerticalPosition();
        vpc.setVertical(y1 * 10);
        vpc.setRelative(true);
        vpc.ready = true;
        commandQueue.put(vpc);

        PositionTag positionTag = new PositionTag();
        positionTag.setValue(rotation);
        positionTag.ready = true;
        commandQueue.put(positionTag);
    }

    /**
     * Reads a fixed TIFF path relative to the working directory, prints its format properties, and
     * writes a BMP copy beside it; args is not used.
     */
    public static void printImageInfo(String[] args) throws Exception {
        BitmapImage image = (BitmapImage) Bitmap2.read(new FileStream2("../../testdata/fax_GROUP_3_2D.tif", false, false));
        ColorPalette2 palette = image.getPalette();
        if (palette != null)
            System.out.println("paletteFlags = " + palette.getFlags());
        System.out.println("pixelFormat = " + image.getPixelFormat());
        System.out.println("flags = " + image.getFlags());
        System.out.println("hRes = " + image.getHRes());
        System.out.println("vRes = " + image.getVRes());
        System.out.println("width = " + image.getWidth());
        System.out.println("height = " + image.getHeight());
        System.out.println("pixelFormatSize = " + Bitmap2.getPixelFormatSize(image.getPixelFormat()));
        System.out.println("isIndexed = " + Bitmap2.isIndexed(image.getPixelFormat()));
        System.out.println("isAlpha = " + Bitmap2.isAlpha(image.getPixelFormat()));
        System.out.println("isCanonical = " + Bitmap2.isCanonical(image.getPixelFormat()));
        System.out.println("isExtended = " + Bitmap2.isExtended(image.getPixelFormat()));
        System.out.println("isPAlpha = " + Bitmap2.isPAlpha(image.getPixelFormat()));
        System.out.println("rawFormat = " + image.getRawFormat().toString());
        System.out.println("physicalWidth = " + image.getPhysicalSize().getWidth());
        System.out.println("physicalHeight = " + image.getPhysicalSize().getHeight());
        ImageIO.write(BitmapImage.toBufferedImage(image), "bmp", new File("../../testdata/test.bmp"));
    }


}
