/*
 * Parses an RF command into a pixel depth, a width, a height and a list of raster values reduced
 * to 0 or 1, then hands them to the composer state as a raster fill. When fewer values were read
 * than width times height, execute prints a message and passes a depth of 1 with -1 for both sizes
 * instead. setData keeps dataLength in step with data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.command;

import com.belvovio.editor.internal.c.a.pd.internal.command.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import java.util.StringTokenizer;

/**
 * Raster fill command (RF). Parsed raster values are stored as 0 or 1.
 */
public class RasterFill extends PclCommand {
    public final static String COMMAND = "RF";

    /**
     *  Number of bits per pixel.
     */
    private int pixelDepth = 1;
    /**
     * Width in pixels
     */
    int width = -1;
    /**
     * Height in pixels
     */
    int height = -1;
    /**
     * raster data
     */
    byte[] data;

    /**
     * The number of raster values actually stored; execute compares it with width times height.
     */
    int dataLength;

    @Override
    public int parse(String commandString) {
        if (commandString.length() > 2) {
            StringTokenizer st = new StringTokenizer(commandString.substring(2), ", +");
            pixelDepth = Integer.parseInt(st.nextToken());
            if (st.hasMoreTokens()) {
                width = Integer.parseInt(st.nextToken());
                // A width without a height makes nextToken throw NoSuchElementException, and
                // negative sizes are rejected just below.
                height = Integer.parseInt(st.nextToken());
                if (width < 0 || height < 0) {
                    throw new IllegalArgumentException("Invalid raster fill size: " + width + "x" + height);
                }
                // The product is taken as a long so large sizes cannot overflow int, and the array
                // never grows beyond the values still left; for example, 2x3 with 4 values
                // allocates 4 entries.
                data = new byte[(int) Math.min((long) width * height, st.countTokens())];
                int i = 0;
                while (st.hasMoreTokens() && i < data.length) {
                    int val = Integer.parseInt(st.nextToken());
                    // Any positive value becomes 1, and zero or a negative value becomes 0, so "5"
                    // stores 1 and "-2" stores 0.
                    data[i] = (byte) (val > 0 ? 1 : 0);
                    i++;
                }
                dataLength = i;
            }
            hasParameters = true;
        }
        return 0;
    }

    @Override
    public void execute(PclComposer composer) {
        // A depth-only command keeps width and height at -1, so the product is 1 and a dataLength
        // of 0 takes this path too; a 2x3 fill with 4 values falls back the same way.
        if ((long) dataLength < (long) width * height) {
            System.out.println("Raster Fill cannot be created because size of raster data is less then width*height.");
            composer.getState().setRasterFill(1, -1, -1, data);
        } else {
            composer.getState().setRasterFill(pixelDepth, width, height, data);
        }

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(COMMAND);
        if (hasParameters) {
            sb.append(pixelDepth);
            if (width > -1) {
                sb.append(',');
                sb.append(width);
            }
            if (height > -1) {
                sb.append(',');
                sb.append(height);
            }
            if (data != null) {
                for (byte aData : data) {
                    sb.append(',');
                    sb.append(aData);
                }
            }
        }
        sb.append(';');
        return sb.toString();
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    public int getPixelDepth() {
        return pixelDepth;
    }

    public void setPixelDepth(int pixelDepth) {
        this.pixelDepth = pixelDepth;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
        // data must not be null, because its length is read here.
        dataLength = data.length;
    }
}
