/*
 * Sizes bitmap images so they can be allocated under memory pressure. scaleImage tries to create a
 * bitmap; when creation throws an out-of-memory or argument error, it raises the instance's retry
 * count and calls itself again. From the first retry on, it shrinks the image by a factor that
 * computeScale takes from a table indexed by retry count and pixel-size level. The page helpers
 * lower a 150 dpi resolution or halve page dimensions until a pixel cap holds. The retry count,
 * auto-scale flag and scope depth belong to each instance, while the threshold and scaling
 * switches are static and shared by every instance.
 */
package com.belvovio.editor.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.exceptions.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.dictionary.Page;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.RenderingHost;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Date;
import java.util.logging.Logger;

public class ImageRenderingContext {
    private static final Logger logger = DebugUtil.createLogger(ImageRenderingContext.class.getName());

    /**
     * Returns the context the host supplies rather than building a new one.
     */
    public static ImageRenderingContext forContext(RenderingHost renderingHost) {
        return renderingHost.getRenderingContext();
    }

    /**
     * Since the constructor is private, this is the way to get a fresh context from outside; its
     * retry count starts at 0 and its scale table is already filled.
     */
    public static ImageRenderingContext create() {
        return new ImageRenderingContext();
    }

    /**
     * Also used as the row index into the four-row scale table, so it must stay within 0 to 3
     * whenever computeScale reads the table.
     */
    private int retryCount = 0;
    private boolean autoScale = true;
    /**
     * Caps the retries in nextRetry and scaleImage; 3 is also the largest row index the scale
     * table accepts.
     */
    private int maxRetries = 3;
    private float[][] scaleTable;
    /**
     * Nesting counter for enterScope and exitScope, so those calls must be paired for isInScope to
     * be accurate.
     */
    private int depth = 0;

    public void enterScope() {
        depth++;
    }

    public void exitScope() {
        depth--;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    /**
     * Retry counts are compared against this value. Its minimum-int default makes retryCount >
     * memoryThreshold true for any non-negative count, so the deliberate failures in
     * computeScaleWithFlag and scaleImage fire only once a caller raises it.
     */
    private static int memoryThreshold = Integer.MIN_VALUE;

    public static int getMemoryThreshold() {
        return memoryThreshold;
    }

    public static void setMemoryThreshold(int memoryThreshold) {
        ImageRenderingContext.memoryThreshold = memoryThreshold;
    }

    /**
     * When true, an autoScale request in computeScaleWithFlag no longer passes the entry test on
     * its own, and the threshold test decides instead.
     */
    private static boolean preferScaled = false;

    public static boolean isPreferScaled() {
        return preferScaled;
    }

    public static void setPreferScaled(boolean preferScaled) {
        ImageRenderingContext.preferScaled = preferScaled;
    }

    /**
     * When true, the table and 3000-pixel factors are replaced by a fixed 0.5 whenever the retry
     * path is taken.
     */
    private static boolean scalingDisabled = false;

    public static boolean isScalingDisabled() {
        return scalingDisabled;
    }

    public static void setScalingDisabled(boolean scalingDisabled) {
        ImageRenderingContext.scalingDisabled = scalingDisabled;
    }

    public boolean isInScope() {
        return depth > 0;
    }

    /**
     * Returns true for an OutOfMemoryError cause or an OutOfMemoryException2. Argument and system
     * exceptions count only when the text of the exception or of its cause contains
     * "System.Drawing.".
     */
    public static boolean isRecoverableError(Throwable ex) {
        Throwable cause = ex.getCause();
        if (cause instanceof OutOfMemoryError || ex instanceof OutOfMemoryException2) return true;

        if ((cause instanceof ArgumentException2 || ex instanceof ArgumentException2
                || ex instanceof SystemException2) &&
                (ex.toString().indexOf("System.Drawing.") >= 0 ||
                        cause != null && cause.toString().indexOf("System.Drawing.") >= 0)) return true;

        return false;
    }

    /**
     * Starting from a count of 0, the first three calls return REPEAT and raise the count to 3;
     * later calls return FAIL and leave the count at 3.
     */
    public int nextRetry() {
        if (this.getRetryCount() < maxRetries) {
            this.setRetryCount(this.getRetryCount() + 1);
            return RetryMode.REPEAT;
        }

        return RetryMode.FAIL;
    }

    /**
     * Reports whole megabytes using integer division, with used memory taken as total minus free.
     */
    public static void logMemoryStatus() {
        Runtime rt = Runtime.getRuntime();
        long mb = 1024 * 1024;
        long maxMemory = rt.maxMemory() / mb;
        long allocatedMemory = rt.totalMemory() / mb;
        long freeMemory = rt.freeMemory() / mb;

        DebugUtil.logMessage("** Memory status (max / used / free):\n\t" + maxMemory + "  /  " + (allocatedMemory - freeMemory) + "  /  " + freeMemory);
        DebugUtil.logMessage("\t" + new Date() + "\n");
    }

    public static BitmapImage createImage(int width, int height) {
        return new BitmapImage(width, height);
    }

    public static BitmapImage createImageWithDepth(int width, int height, int pixelFormat) {
        return new BitmapImage(width, height, pixelFormat);
    }

    public static BitmapImage createImageFromStream(Stream stream) {
        return new BitmapImage(stream);
    }

    // Retries the creation once after a memory or argument error.
    public BitmapImage tryCreateImage(Stream stream)
    {
        try
        {
            return createImageFromStream(stream);
        }
        catch (OutOfMemoryException2 ex)
        {
            return createImageFromStream(stream);
        }
        catch (ArgumentException2 ex)
        {
            return createImageFromStream(stream);
        }
    }

    private void discardLong(long value) {
    }

    /**
     * Passes autoScale as false, so only the threshold test admits scaling and the factor never
     * takes the 1.0 shortcut.
     */
    public void computeScale(int width, int height, int components, int[] scaledWidth, int[] scaledHeight, float[] scale) {
        computeScaleWithFlag(width, height, components, scaledWidth, scaledHeight, scale, false);
    }

    // Picks a scale factor by image size and retry count; throws a simulated out-of-memory error when scaling is not allowed.
    public void computeScaleWithFlag(int width, int height, int components, int[] scaledWidth, int[] scaledHeight, float[] scale, boolean autoScale) {
        // Parsed as (autoScale && !preferScaled) || retryCount > memoryThreshold, because && binds
        // tighter than ||.
        if (autoScale && !preferScaled || getRetryCount() > memoryThreshold) {
            // Computed in double so large images do not overflow int; for example, 20000 x 20000 x
            // 4 = 1.6e9, which falls in level 3.
            double wh = (double)width * height * components;
            double size250Mb = 100000000000.0;
            double size1Gb = 1000000000.0;
            double size100Mb = 100000000.0;
            double size10Mb = 10000000;
            int level;

            // Levels 0 to 3 select a table column and level 4 takes every other value; for
            // example, 2000 x 2000 x 3 = 1.2e7 lies between 1e7 and 1e8, so it is level 1.
            if (wh < size10Mb)
                level = 0;
            else if (wh > size10Mb && wh < size100Mb)
                level = 1;
            else if (wh > size100Mb && wh < size1Gb)
                level = 2;
            else if (wh > size1Gb && wh < size250Mb)
                level = 3;
            else
                level = 4;

            // On the auto-scale path, retry counts 0 and 1 keep the full size.
            if (autoScale && getRetryCount() < 2) {
                scale[0] = 1.0f;
            }
            else {
                if (!scalingDisabled)
                    if (level < 4) {
                        // The row is the retry count and the column is the level: at retry 2, a
                        // level 1 image gets 0.5, so 2000 x 2000 becomes 1000 x 1000.
                        scale[0] = scaleTable[getRetryCount()][level];
                    } else {
                        // Beyond the table's levels, the longer side is brought to 3000 pixels;
                        // for example, 6000 x 4000 gives 3000 / 6000 = 0.5, or 3000 x 2000.
                        float ratio = 3000f;
                        if (width > height)
                            scale[0] = ratio / width;
                        else
                            scale[0] = ratio / height;
                    }
                else {
                    scale[0] = 0.5f;
                }
            }

            // The cast truncates toward zero, so 999 x 0.7 = 699.3 yields 699.
            scaledWidth[0] = (int)(width * scale[0]);
            scaledHeight[0] = (int)(height * scale[0]);
        }
        else {
            throw new OutOfMemoryException2("fake failure");
        }
    }

    /**
     * The out-parameters are reset to the unscaled size at the start of every call, including each
     * recursive retry, so they describe only the attempt that returns.
     */
    public BitmapImage scaleImage(int width, int height, int format, int[] scaledWidth, int[] scaledHeight, float[] scale) {
        scaledWidth[0] = width;
        scaledHeight[0] = height;
        scale[0] = 1.0F;
        int components;
        // Format 137224 counts as 3 components and every other format as 4; the count feeds only
        // the size-level calculation.
        switch(format) {
            case 137224:
                components = 3;
                break;
            case 139273:
            case 925707:
            case 2498570:
            default:
                components = 4;
        }

        try {
            if (getRetryCount() > memoryThreshold) {
                BitmapImage image;

                // The first attempt allocates at full size, and later attempts use the table row
                // for the current retry count.
                if (getRetryCount() == 0) {
                    image = ImageRenderingContext.createImageWithDepth(width, height, format);
                }
                else {
                    computeScale(width, height, components, scaledWidth, scaledHeight, scale);
                    image = ImageRenderingContext.createImageWithDepth(scaledWidth[0], scaledHeight[0], format);
                }

                return image;
            }

            // While the count is at or below the threshold, this throw goes straight to the
            // handler below, which raises the count and tries again.
            throw new OutOfMemoryException2("fake failure");
        } catch (OutOfMemoryException2 ex) {
            // From a count of 0 there are at most four attempts, at counts 0 to 3, before the
            // wrapped exception is thrown.
            if (getRetryCount() < maxRetries) {
                setRetryCount(getRetryCount() + 1);
                return scaleImage(width, height, format, scaledWidth, scaledHeight, scale);
            } else
                throw InternalHelper.newPdfOutOfMemoryException(ex);
        } catch (ArgumentException2 ex) {
            // Argument errors are retried the same way, but once retries run out they are wrapped
            // by newPdfException instead.
            if (getRetryCount() < maxRetries) {
                setRetryCount(getRetryCount() + 1);
                return scaleImage(width, height, format, scaledWidth, scaledHeight, scale);
            } else
                throw InternalHelper.newPdfException(ex);
        }
    }

    /**
     * Acts only when both resolutions equal 150 and the bounds area is at least 8,000,000. It then
     * sets both to 120 minus 10 for each whole 8,000,000; for example, an area of 16,000,000 gives
     * 100. Null bounds leave the values unchanged.
     */
    public static void adjustForResolution(Page page, double[] xDpi, double[] yDpi) {
        BoundingBox boundingBox = page.getPageInfo().getBounds();
        if (boundingBox != null) {
            if (Double.compare(xDpi[0], yDpi[0]) == 0
                    && Double.compare(xDpi[0], 150) == 0) {
                if (!((boundingBox.getRight() - boundingBox.getLeft()) * (boundingBox.getTop() - boundingBox.getBottom()) < 8000000))
                    xDpi[0] = yDpi[0] = 120 - 10 * (int) ((boundingBox.getRight() - boundingBox.getLeft()) * (boundingBox.getTop() - boundingBox.getBottom()) / 8000000);
            }
        } else {
            return;
        }
    }

    /**
     * When the bounds area reaches 8,000,000, the outputs are replaced by the bounds size, halved
     * until the product fits; for example, 4000 x 4000 becomes 2000 x 2000 (4,000,000). Below that
     * limit the outputs are left untouched.
     */
    public static void clampToPageArea(Page page, double widthDpi, double heightDpi, double[] width, double[] height) {
        BoundingBox boundingBox = page.getPageInfo().getBounds();
        if (boundingBox == null) return;
        int maxPixelCount = 8000 * 1000;
        boolean isBigEnough = (boundingBox.getRight() - boundingBox.getLeft()) * (boundingBox.getTop() - boundingBox.getBottom()) < maxPixelCount;

        if (!isBigEnough) {
            width[0] = boundingBox.getRight() - boundingBox.getLeft();
            height[0] = boundingBox.getTop() - boundingBox.getBottom();
            for (; width[0] * height[0] > maxPixelCount; ) {
                width[0] /= 2;
                height[0] /= 2;
            }
        }
    }

    /**
     * Converts the given size from points to pixels, halves it until it fits the cap, may apply
     * the scale table, and converts back, so the result is in points like the input.
     */
    public void scaleToResolution(Page page, double widthDpi, double heightDpi, double[] width, double[] height) {
        if (page.getPageInfo().getBounds() == null) return;

        // Pixel count of a 595 x 842 point page at the current resolution
        int maxPixelCount = 842 * NumberFormatter.getResolution() / 72 * (595 * NumberFormatter.getResolution() / 72);

        // Converts at 72 points per inch; for example, 612 points at 150 dpi is 1275 pixels.
        width[0] = width[0] * widthDpi / 72;
        height[0] = height[0] * heightDpi / 72;

        for (; width[0] * height[0] > maxPixelCount; ) {
            width[0] /= 2;
            height[0] /= 2;
        }

        // Uses 3 components with autoScale true, so the factor stays 1.0 while the retry count is
        // below 2. This call can throw OutOfMemoryException2 when preferScaled is set and the
        // count does not exceed the threshold.
        if (isAutoScale()) {
            float[] scale = new float[1];
            int[] scaledWidth = new int[1];
            int[] scaledHeight = new int[1];

            computeScaleWithFlag((int) width[0], (int) height[0], 3, scaledWidth, scaledHeight, scale, true);
            // Only a shrinking factor is applied, and the integer sizes replace the doubles,
            // dropping fractional pixels.
            if (scale[0] < 1.0F) {
                width[0] = (double) scaledWidth[0];
                height[0] = (double) scaledHeight[0];
            }
        }

        width[0] = width[0] * 72 / widthDpi;
        height[0] = height[0] * 72 / heightDpi;
    }

    /**
     * Rows are indexed by retry count (0 to 3) and columns by size level (0 to 3). Row 0 keeps
     * every size, level 0 is never scaled, and the factors fall as either index rises.
     */
    private ImageRenderingContext() {
        scaleTable = new float[4][];
        scaleTable[0] = new float[4];
        scaleTable[0][0] = 1.0f;
        scaleTable[0][1] = 1.0f;
        scaleTable[0][2] = 1.0f;
        scaleTable[0][3] = 1.0f;
        scaleTable[1] = new float[4];
        scaleTable[1][0] = 1.0f;
        scaleTable[1][1] = 0.7f;
        scaleTable[1][2] = 0.5f;
        scaleTable[1][3] = 0.15f;
        scaleTable[2] = new float[4];
        scaleTable[2][0] = 1.0f;
        scaleTable[2][1] = 0.5f;
        scaleTable[2][2] = 0.3f;
        scaleTable[2][3] = 0.1f;
        scaleTable[3] = new float[4];
        scaleTable[3][0] = 1.0f;
        scaleTable[3][1] = 0.3f;
        scaleTable[3][2] = 0.15f;
        scaleTable[3][3] = 0.1f;
    }

    /**
     * Int constants rather than Java enum values; the static block registers their names with
     * EnumBase, and the private constructor prevents instances.
     */
    public static final class RetryMode extends EnumBase {
        public static final int REPEAT = 0;

        public static final int FAIL = 1;

        public static final int NO_REPEAT = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(RetryMode.class, Integer.class) {
                {
                    addValue("Repeat", (long) REPEAT);
                    addValue("Fail", (long) FAIL);
                    addValue("NoRepeat", (long) NO_REPEAT);
                }
            });
        }

        private RetryMode() {}

    }
}
