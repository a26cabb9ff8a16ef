/*
 * Turns a brush into queued PCL commands: a solid brush becomes a color and a solid fill type, a
 * hatch brush becomes a fill type with spacing and angle plus a stroke color, and a bitmap becomes
 * an indexed BMP sent as image data and then picked as fill type 22. Colors go through the
 * context's color table writer and image palettes through its image writer, so both share the same
 * command queue and stay in the order they are put. Image encoding runs in two passes: the source
 * is redrawn into an indexed BMP, then read back to learn the bit depth, palette size and
 * dimensions used to cut the pixel data out of the file. Each bitmap uses and then advances
 * imageCounter, so images keep distinct indexes for the life of this writer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.FillPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.command.FillTypeCommand;
import com.belvovio.editor.internal.c.a.pd.internal.imagecommand.ImageDataCommand;
import com.belvovio.editor.internal.c.a.pd.internal.imagecommand.ImageIndexCommand;
import com.belvovio.editor.internal.c.a.pd.internal.imagecommand.TransparencyCommand;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Handles writing graphics-related operators to the PCL stream,
 * including painting with solid colors, hatch brushes, and bitmaps.
 */
public class GraphicsOperatorWriter extends PclWriter {
    /**
     * Compared with a solid brush's fill mode to decide whether the solid fill type must be
     * written again.
     */
    private int lastColorIndex = 0; 
    /**
     * A solid brush whose color equals this value writes no color command.
     */
    private Color2 lastColor = Color2.Black; 
    /**
     * Index given to the next bitmap; it is used for the image index command and for the fill type
     * 22 that selects it, then incremented.
     */
    private int imageCounter = 0; 

    public GraphicsOperatorWriter(RenderContext2 context) {
        super(context);
    }

    /**
     * Brushes of any type other than the three tested here produce no commands. For a solid brush
     * the color check and the fill mode check are independent, so either, both or neither command
     * may be queued.
     */
    public void emitPaintOperator(Brush2 brush, boolean isStroke) throws InterruptedException {
        if (brush instanceof SolidBrush2) {
            SolidBrush2 solidBrush = (SolidBrush2) brush;
            if (!solidBrush.getColor().equals(lastColor)) {
                applyColor(solidBrush.getColor(), isStroke);
            }
            if (solidBrush.getFillMode() != lastColorIndex) {
                writeLineStyle(FillPattern.SOLID1, 0, 0);
            }
        } else if (brush instanceof HatchBrush2) {
            writePen((HatchBrush2) brush);
        } else if (brush instanceof Bitmap2) {
            writeImage((Bitmap2) brush);
        }
    }

    public void setFlag(boolean enabled) {}

    /**
     * A stroke color is written with selection on, so the pen command is queued too; a fill color
     * goes through the palette path of the color table writer.
     */
    private void applyColor(Color2 color, boolean isStroke) throws InterruptedException {
        if (isStroke) {
            context.getColorTableWriter().writeStrokeColor(color, true);
        } else {
            context.getColorTableWriter().writeFillColor(color);
        }
    }

    /**
     * The fill type command is queued before the foreground color, so the color commands follow it
     * in the stream.
     */
    private void writePen(HatchBrush2 brush) throws InterruptedException {
        float[] pattern = computeDashPattern(brush.getStyle());

        FillTypeCommand fillCmd = new FillTypeCommand();
        // The first slot is the fill mode, e.g. 3 or 4 for line hatches, 10 for the fixed value
        // cases, or 0 for a style with no case.
        fillCmd.setMode((int) pattern[0]);

        // Spacing defaults to -1 and the angle to 361, so these tests leave out whichever values
        // the style did not set.
        if (pattern[1] > 0) {
            fillCmd.setFirst(pattern[1]);
        }

        if (pattern[2] != 361) {
            fillCmd.setSecond(pattern[2]);
        }
        fillCmd.ready = true;

        commandQueue.put(fillCmd);
        applyColor(brush.getForeColor(), true);
    }

    /**
     * The render state is saved only when it asks for it, and popped after the image data but
     * before the fill type command is queued.
     */
    private void writeImage(Bitmap2 bitmap) throws InterruptedException {
        // save the render state if required
        boolean needsRestore = context.getRenderState().needsStateSave();
        if (needsRestore) {
            context.getRenderState().pushState();
        }

        // get the image encoded as BMP
        byte[] imageData = encodeImageBmp(bitmap);

        // analyze the bitmap properties
        BitmapImage proc = (BitmapImage) Image2.readImage(new MemoryStream2(imageData));

        // Depths from 2 to 7 bits are raised to 8; 1-bit images keep their depth and skip the
        // color space and palette commands.
        int bpp = Image2.pixelBitCount(proc.getPixelFormat());
        if (bpp > 1 && bpp < 8) {
            bpp = 8;
        }
        // 54 bytes are the 14-byte BMP file header plus the 40-byte info header.
        int dataOffset = 54; // size of the BMP file and info headers
        if (bpp != 1) {
            context.getImageWriter().writeColorSpace(proc);
            context.getImageWriter().writePalette(proc.getPalette());
        }

        // bitmap pixel data arrangement
        int paletteOffset = dataOffset + (proc.getPalette().getColors().length * 4); // 4 bytes for each palette entry
        // Pixel data starts after the headers and the palette of 4 bytes per entry; with 256
        // colors that is 54 + 1024 = 1078, and everything from there to the end of the file is
        // copied.
        int dataLength = imageData.length - paletteOffset;

        // Opacity below 0.9 queues a transparency command with mode 0; more opaque images queue
        // none.
        if (bitmap.getOpacity() < 0.9f) {
            TransparencyCommand transCmd = new TransparencyCommand();
            transCmd.setMode(0);
            transCmd.ready = true;
            commandQueue.put(transCmd);
        }

        // assign image index
        ImageIndexCommand indexCmd = new ImageIndexCommand();
        // The same counter value is used later by the fill type 22, tying the fill to this image.
        indexCmd.setIndex(imageCounter);
        indexCmd.ready = true;
        commandQueue.put(indexCmd);

        // write image data command
        ImageDataCommand dataCmd = new ImageDataCommand();
        // The data holds an 8-byte header followed by the pixel bytes; for 1078 bytes of headers
        // and palette in a 5174-byte file the size is 8 + 4096 = 4104.
        int totalBytes = 8 + dataLength;
        dataCmd.setSize(totalBytes);

        byte[] cmdData = new byte[totalBytes];
        // The first byte is 1 for images with a palette and 0 for 1-bit images; byte 2 is the bit
        // depth and bytes 1 and 3 stay 0.
        cmdData[0] = 0x1;
        if (bpp == 1) {
            cmdData[0] = 0;
        }
        cmdData[1] = 0;
        cmdData[2] = (byte) bpp;
        cmdData[3] = 0;

        // ByteBuffer is big-endian by default, so the height and width go in high byte first;
        // values above 65535 are cut to their low 16 bits by the short cast.
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short) proc.getHeight());
        byte[] heightBytes = buffer.array();
        cmdData[4] = heightBytes[0];
        cmdData[5] = heightBytes[1];

        buffer.clear();
        buffer.putShort((short) proc.getWidth());
        byte[] widthBytes = buffer.array();
        cmdData[6] = widthBytes[0];
        cmdData[7] = widthBytes[1];

        // Pixel rows are copied exactly as the BMP stores them.
        System.arraycopy(imageData, paletteOffset, cmdData, 8, dataLength);
        dataCmd.setData(cmdData);
        dataCmd.ready = true;
        commandQueue.put(dataCmd);

        // restore the render state
        if (needsRestore) {
            context.getRenderState().popState();
        }

        // fill type 22 with the index of this image
        FillTypeCommand fillTypeCmd = new FillTypeCommand();
        // Fill type 22 with the image index makes the queued image the current fill.
        fillTypeCmd.setMode(22);
        fillTypeCmd.setFirst(imageCounter);
        fillTypeCmd.ready = true;
        commandQueue.put(fillTypeCmd);

        // Advanced only after all commands for this image are queued.
        imageCounter++; 
    }

    /**
     * Unlike the other writers this puts the command with add rather than put.
     */
    private void writeLineStyle(FillPattern pattern, float param1, float param2) throws InterruptedException {
        FillTypeCommand cmd = new FillTypeCommand();
        cmd.setMode(pattern.getCode()); 
        cmd.setFirst(param1); 
        cmd.setSecond(param2); 
        cmd.ready = true; 
        commandQueue.add(cmd); 
    }

    private float[] computeDashPattern(int type) {
        // Defaults: mode 0, spacing -1 meaning none, angle 361 meaning none; a style with no case
        // returns these unchanged.
        float[] pattern = {0.0f, -1, 361f};
        PointF2 topLeft = context.getRenderState().getTopLeft();
        PointF2 bottomRight = context.getRenderState().getBottomRight();

        // The spacing scales with the distance between the state's top-left and bottom-right
        // points, converted and then divided by 100 and by the length unit.
        float hatchSpacing = PCLCalculator.convertLength(PCLCalculator.distance(
            topLeft.getX(), bottomRight.getX(), topLeft.getY(), bottomRight.getY()
        )) / 100.0f / PCLCalculator.LENGTH_UNIT;

        // Modes 3 and 4 use the spacing derived from the bounds, and some styles multiply it by 2,
        // 0.75 or 0.5; the angle is one of 0, 45, 90 or 135 or is left out.
        switch (type) {
            case 0: 
            case 32:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing;
                break;
            case 1: 
            case 33:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing;
                pattern[2] = 90;
                break;
            case 2:
            case 22:
            case 30:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing;
                pattern[2] = 135; 
                break;
            case 3:
            case 23:
            case 31:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing;
                pattern[2] = 45f;
                break;
            case 4: case 43:
                pattern[0] = (float) 4;
                pattern[1] = hatchSpacing;
                break;
            case 5: case 44:
                pattern[0] = (float) 4;
                pattern[1] = hatchSpacing;
                pattern[2] = 135f;
                break;
            // Cases 6 to 17 use mode 10 with a fixed second value from 5 to 90 that does not
            // depend on the bounds.
            case 6:
                pattern[0] = (float) 10;
                pattern[1] = 5;
                break;
            case 7:
                pattern[0] = (float) 10;
                pattern[1] = 10;
                break;
            case 8:
                pattern[0] = (float) 10;
                pattern[1] = 20;
                break;
            case 9:
                pattern[0] = (float) 10;
                pattern[1] = 25;
                break;
            case 10:
                pattern[0] = (float) 10;
                pattern[1] = 30;
                break;
            case 11:
                pattern[0] = (float) 10;
                pattern[1] = 40;
                break;
            case 12:
                pattern[0] = (float) 10;
                pattern[1] = 50;
                break;
            case 13:
                pattern[0] = (float) 10;
                pattern[1] = 60;
                break;
            case 14:
                pattern[0] = (float) 10;
                pattern[1] = 70;
                break;
            case 15:
                pattern[0] = (float) 10;
                pattern[1] = 75;
                break;
            case 16:
                pattern[0] = (float) 10;
                pattern[1] = 80;
                break;
            case 17:
                pattern[0] = (float) 10;
                pattern[1] = 90;
                break;
            case 18:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 2;
                pattern[2] = 135f;
                break;
            case 19:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 2;
                pattern[2] = 45f;
                break;
            case 20:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 0.5f;
                pattern[2] = 135f;
                break;
            case 21:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 0.5f;
                pattern[2] = 45f;
                break;
            case 24:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 2;
                pattern[2] = 90f;
                break;
            case 25:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 2;
                pattern[2] = 0f;
                break;
            case 26:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 0.75f;
                pattern[2] = 90f;
                break;
            case 27:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 0.75f;
                pattern[2] = 0f;
                break;
            case 28:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 0.5f;
                pattern[2] = 90f;
                break;
            case 29:
                pattern[0] = (float) 3;
                pattern[1] = hatchSpacing * 0.5f;
                pattern[2] = 0f;
                break;
        }

        return pattern;
    }

    /**
     * Produces BMP bytes of an indexed image sized by computeImageBounds, flipping non-indexed
     * sources by 180 degrees.
     */
    private byte[] encodeImageBmp(Bitmap2 bitmap) {

        BitmapImage imageData = null;
        try {
            // A null-argument error is caught here so it ends in the same exception as an
            // unreadable image; other exceptions from reading pass through.
            imageData = (BitmapImage) Image2.readImage(new MemoryStream2(bitmap.getData()));
        } catch (ArgumentNullException2 e) {
            // a missing image is reported below
        }

        if (imageData == null) {
            throw new RuntimeException("Cannot read image. Possibly you should install proper media codec.");
        }


        boolean notIndexed;
        notIndexed =  false;

        // images that are not in an indexed pixel format are drawn rotated by 180 degrees
        if (!Image2.isIndexed(imageData.getPixelFormat())) {

            notIndexed =  true;

        }

        // The bounds come from the clip rectangle, if any, and the square power-of-two size.
        int[] rect = computeImageBounds(bitmap, imageData.getWidth(), imageData.getHeight());

        try {

            // With bounds {0, 0, 32, 32} the target is 32 by 32 pixels.
            int width = Math.abs(rect[2] - rect[0]);
            int height = Math.abs(rect[3] - rect[1]);

            // Java's TYPE_BYTE_INDEXED image uses a built-in 256-color palette, so drawing into it
            // maps the source colors onto that palette.
            java.awt.image.BufferedImage destImage = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_BYTE_INDEXED);
            java.awt.Graphics2D g2d = destImage.createGraphics();

            // apply transformation
            if (notIndexed) {

                // Rotating by 180 degrees about the origin moves drawing into negative
                // coordinates.
                g2d.rotate(Math.toRadians(180));

                // Drawing at (-32, -32) for a 32 by 32 image places it back inside the target once
                // rotated.
                rect[0] = -rect[2];
                rect[1] = -rect[3];
            }

            // The last two rectangle values are passed as width and height, so the source is
            // scaled to the square size.
            java.awt.Image src = BitmapImage.toBufferedImage(imageData);
            g2d.drawImage(src, rect[0], rect[1], rect[2], rect[3], null);
            g2d.dispose();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // ImageIO's BMP writer produces the file that writeImage reads back and slices.
            javax.imageio.ImageIO.write(destImage, "bmp", baos);
            return baos.toByteArray();
        } catch (Exception e) {
            // Any failure while drawing or writing is rethrown with the source color model in the
            // message.
            throw new RuntimeException("Cannot convert image from " + imageData.getColorModel().toString() + " to indexed BMP.", e);
        }
    }

    /**
     * Calculates the drawing bounds of the image: the clip rectangle origin
     * and a square power-of-two size.
     *
     * @param bitmap       the bitmap image.
     * @param originalW    the image width.
     * @param originalH    the image height.
     * @return an array of int values that define the image bounds.
     */
    private int[] computeImageBounds(Bitmap2 bitmap, int originalW, int originalH) {
        // With no clip rectangle, or an empty one, the origin is 0, 0 and the size comes from the
        // image.
        int[] resizeRect = {0, 0, originalW, originalH};
        if (bitmap.getClipRect() != null && !bitmap.getClipRect().isEmpty()) {
            resizeRect[0] = (int) bitmap.getClipRect().getLeft();
            resizeRect[1] = (int) bitmap.getClipRect().getTop();
            resizeRect[2] = (int) bitmap.getClipRect().getRight();
            resizeRect[3] = (int) bitmap.getClipRect().getBottom();
        }

        // The right and bottom edges, or the image width and height, are used directly as the
        // size.
        int width = resizeRect[2];
        int height = resizeRect[3];

        // The smaller side is rounded: a 50 by 40 clip gives 40, rounded down to 32, so the bounds
        // become {0, 0, 32, 32}.
        int newWidth = width <= height ? width : height;
        newWidth = roundToPowerOfTwo(newWidth);
        resizeRect[2] = newWidth;
        resizeRect[3] = newWidth;

        return resizeRect;
    }

    /**
     * Rounds the value down to a power of two from 2 to 32; any other value gives 64.
     *
     * @param value the value to round.
     * @return the rounded value.
     */
    private int roundToPowerOfTwo(int value) {
        // Values below 2, including 0 and negatives, and values of 64 or more all end in the else
        // branch and give 64.
        int result = 0;
        if (value >= 2 && value < 4) {
            result = 2;
        } else if (value >= 4 && value < 8) {
            result = 4;
        } else if (value >= 8 && value < 16) {
            result = 8;
        } else if (value >= 16 && value < 32) {
            result = 16;
        } else if (value >= 32 && value < 64) {
            result = 32;
        } else {
            result = 64;
        }
        return result;
    }
}
