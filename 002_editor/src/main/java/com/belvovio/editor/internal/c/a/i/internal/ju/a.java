package com.belvovio.editor.internal.c.a.i.internal.ju;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.webp.WebPFrameBlock;
import com.belvovio.editor.internal.webp.g;
import com.belvovio.editor.internal.c.a.i.internal.memory.i;
import com.belvovio.editor.internal.c.a.i.internal.kV.L;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Represents a rendered animation frame.
 */
public class a extends DisposableObject {
    private final i a_5;
    private com.belvovio.editor.internal.c.a.i.internal.kV.f b_3;
    private int c;
    private int d_3;
    private int e;
    private boolean f_3;
    private boolean g;
    private boolean h;
    private int i;
    private int j;

    /**
     * Creates a new instance of the {@link a} class.
     *
     * @param factory the pixel buffer factory.
     */
    public a(i factory) {
        this.a_5 = factory;
    }

    // Blends the first pixel (A, R, G, B) over the second one.
    private static void a(byte[] foreground, byte[] background, byte[] destination) {
        // Index 0 of each 4-byte pixel is alpha, followed by R, G and B.
        int foregroundAlpha = foreground[0] & 255;
        // weights are scaled by 255 to keep precision in integer arithmetic
        int backgroundWeight = (background[0] & 255) * (255 - foregroundAlpha);
        // alphaScaled is the output alpha times 255. With foreground alpha 128 over background
        // alpha 255, it is 128*255 + 255*127 = 65025, which gives alpha 255.
        int alphaScaled = foregroundAlpha * 255 + backgroundWeight;
        destination[0] = (byte) (alphaScaled / 255);
        // alphaScaled is 0 only when both alphas are 0, and only then does the result alpha become
        // 0. This branch therefore also prevents division by zero below.
        if ((byte) (destination[0] & 0xFF) == 0) {
            Arrays.fill(destination, 0, 4, (byte) 0);
        } else {
            // The largest numerator is 255*255*255 + 255*65025, about 33 million, which fits in an
            // int.
            destination[1] = (byte) (((foreground[1] & 255) * foregroundAlpha * 255 + (background[1] & 255) * backgroundWeight) / alphaScaled);
            destination[2] = (byte) (((foreground[2] & 255) * foregroundAlpha * 255 + (background[2] & 255) * backgroundWeight) / alphaScaled);
            destination[3] = (byte) (((foreground[3] & 255) * foregroundAlpha * 255 + (background[3] & 255) * backgroundWeight) / alphaScaled);
        }
    }

    /**
     * Gets the 32-bit Argb pixel data (interleaved).
     * 获取像素数据（交错） {32-bit Argb}.
     */
    public final com.belvovio.editor.internal.c.a.i.internal.kV.f a() {
        return this.b_3;
    }

    /**
     * Sets the pixels.
     *
     * @param value The pixels.
     */
    public void a(com.belvovio.editor.internal.c.a.i.internal.kV.f value) {
        this.b_3 = value;
    }

    /**
     * Gets the width of the buffer (in pixels).
     * 获取缓冲区的宽度（以像素为单位）
     */
    public final int b() {
        return this.c;
    }

    /**
     * Gets the height of the buffer (in pixels).
     * 获取缓冲区的高度（以像素为单位）
     */
    public final int c() {
        return this.d_3;
    }

    /**
     * Gets the duration of the frame.
     * 获取帧的持续时间
     */
    public final int d() {
        return this.e;
    }

    /**
     * Returns a value indicating whether this frame buffer holds alpha components.
     * 返回一个值，指示该帧缓冲区是否包含 alpha 组件。
     */
    public final boolean e() {
        return this.f_3;
    }

    /**
     * Gets a value indicating whether the 'DisposeToBackground' disposal method is set.
     */
    public final boolean f() {
        return this.g;
    }

    /**
     * Sets the 'DisposeToBackground' disposal method.
     *
     * @param value The value.
     */
    public final void a(boolean value) {
        this.g = value;
    }

    /**
     * Gets a value indicating whether to use alpha blending when drawing the frame.
     * 获取一个值，指示在绘制帧时是否使用 alpha 混合。
     */
    public final boolean g() {
        return this.h;
    }

    /**
     * Sets the alpha blending.
     *
     * @param value 启用 Alpha 混合
     */
    public final void b(boolean value) {
        this.h = value;
    }

    /**
     * Gets the left X-coordinate of the area in the rendering space.
     * 获取渲染空间中区域的左 X 坐标
     */
    public final int h() {
        return this.i;
    }

    /**
     * Gets the top Y-coordinate of the area in the rendering space.
     * 获取渲染空间中区域的顶部 Y 坐标
     */
    public final int i() {
        return this.j;
    }

    /**
     * Gets the pixel buffer factory.
     */
    public final i j() {
        return this.a_5;
    }

    /**
     * Allocates pixel buffer.
     * 分配像素缓冲区
     *
     * @param width 需要分配像素缓冲区的宽度
     * @param height 需要分配像素缓冲区的高度
     */
    public final void a(int width, int height) {
        this.c = width;
        this.d_3 = height;
        this.b_3 = this.a_5.b(new Rectangle(0, 0, this.c, this.d_3), true);
    }

    /**
     * 从帧数据恢复帧属性。
     * 验证像素缓冲区是否已分配且尺寸一致。如果没有，则进行分配。
     *
     * @param frame 源数据
     */
    public final void a(b frame) {
        this.i = frame.g();
        this.j = frame.h();
        this.c = frame.a();
        this.d_3 = frame.b();
        this.e = frame.i();
        this.g = frame.k();
        this.h = frame.j();
        // The existing buffer is reused when its size matches, so consecutive frames of equal size
        // do not reallocate.
        if (this.b_3 == null || this.b_3.b().getWidth() != this.c || this.b_3.b().getHeight() != this.d_3) {
            if (this.b_3 != null) {
                this.b_3.dispose();
            }
            this.a(this.c, this.d_3);
        }
        // The buffer must have the frame's size before it is passed to the frame.
        frame.a(this.b_3);
        this.f_3 = frame.m();
    }

    /**
     * Loads the image.
     * 加载位图。
     * 验证并分配所需要的内存空间。
     *
     * @param image The image.
     * @param isLooped when {@code true}, position and timing are taken only from WebP frame blocks.
     */
    public final void a(RasterImage image, boolean isLooped) {
        // init properties
        this.c = image.getWidth();
        this.d_3 = image.getHeight();

        //计算图片中是否有alpha通道数据
        boolean hasAlpha = image.hasAlpha() || image.hasTransparentColor();

        // A WebPFrameBlock supplies position and timing whether or not isLooped is set.
        if (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(image, WebPFrameBlock.class)) {
            WebPFrameBlock frameBlock = (WebPFrameBlock) image;
            this.i = frameBlock.getLeft();
            this.j = frameBlock.getTop();
            this.e = frameBlock.getDuration();
            this.g = frameBlock.getDisposalMethod() == 1;
            this.h = frameBlock.isUseAlphaBlending();
        }
        //初始化默认设置
        else if (!isLooped) {
            if (com.belvovio.editor.internal.c.a.i.internal.sx.d.b(image, IAnimationFrame.class)) {
                IAnimationFrame animationFrame = (IAnimationFrame) image;
                this.i = animationFrame.getFrameLeft();
                this.j = animationFrame.getFrameTop();
                this.e = animationFrame.getFrameTime();
                this.g = animationFrame.getDisposalMethod() == 1;
                this.h = animationFrame.isUseAlphaBlending();
            } else {
                this.i = image.getBounds().getX();
                this.j = image.getBounds().getY();
                // The default duration is 10; the disposal flag is left unchanged in this branch.
                this.e = 10;
                this.h = hasAlpha;
            }
        }

        //allocate memory
        if (this.b_3 == null || this.b_3.b().getWidth() != this.c || this.b_3.b().getHeight() != this.d_3) {
            if (this.b_3 != null) {
                this.b_3.dispose();
            }

            this.a(image.getWidth(), image.getHeight());
        }

        //往像素点中载入图像
        if (!image.J_()) {
            a_2 pixelLoader = new a_2(this.b_3, image);
            image.loadPartialArgb32Pixels(image.getBounds(), pixelLoader);
            this.f_3 = pixelLoader.a();
        } else {
            Iterator<L> iterator = this.b_3.a(false).iterator();
            try {
                //copy source buffer to the target buffer
                while (iterator.hasNext()) {
                    L region = iterator.next();
                    final int[] loadArgb32Pixels = image.loadArgb32Pixels(region.b);

                    //do we need to detect alpha channel?
                    if (!hasAlpha) {
                        for (final int color : loadArgb32Pixels) {
                            // This takes the top byte of the ARGB value, which is alpha; any value
                            // other than 255 means transparency.
                            if (((byte) (color >> 24) & 0xFF) != 0xFF) {
                                hasAlpha = true;
                                break;
                            }
                        }
                    }

                    System.arraycopy(loadArgb32Pixels, 0, region.a, 0, (int) region.d);
                }
            } finally {
                // The iterator is disposed even if loading throws.
                if (com.belvovio.editor.internal.c.a.i.internal.sx.d.a(iterator, IDisposable.class)) {
                    IDisposable disposable = (IDisposable) iterator;
                    disposable.dispose();
                }
            }

            // The flag is true if the image declares alpha or a transparent colour, or if any
            // loaded pixel has alpha below 255.
            this.f_3 = hasAlpha;
        }
    }

    /**
     * 组成的当前渲染帧与先前呈现的帧
     *
     * @param renderedFrame 之前渲染的框架，如果有
     */
    public final void a(a renderedFrame, g encodingOptions) {
        // early exit
        if (!encodingOptions.f()) {
            return;
        }

        // background color of the new buffer
        boolean restoreBackground = encodingOptions.c() && this.f_3;
        int backgroundColor = restoreBackground ? 0 : encodingOptions.q();

        // allocate new buffer for alpha blending or non zero left/top
        com.belvovio.editor.internal.c.a.i.internal.kV.f newPixels = this.a_5.a(
                new Rectangle(0, 0, encodingOptions.g(), encodingOptions.h()), true, backgroundColor,
                com.belvovio.editor.internal.c.a.i.internal.ao.a.FlatArray);

        // copy the previous frame unless it is disposed to background
        if (renderedFrame != null && !renderedFrame.g) {
            com.belvovio.editor.internal.c.a.i.internal.kV.f.a(renderedFrame.b_3, 0L, newPixels, 0L, newPixels.e());
        }

        // do we need to apply alpha blending
        if (renderedFrame != null && this.h) {
            this.b(newPixels);
        }
        // just copy frame into the output buffer
        else {
            this.c(newPixels);
        }

        // dispose old pixel buffer
        this.b_3.dispose();
        this.b_3 = newPixels;
        // After composition the frame covers the whole canvas at 0,0, so the next frame can copy
        // its buffer as the canvas-sized background.
        this.i = 0;
        this.j = 0;
        this.c = encodingOptions.g();
        this.d_3 = encodingOptions.h();
    }

    /**
     * Releases the pixel buffer.
     */
    @Override
    protected void releaseManagedResources() {
        IDisposable pixels = this.b_3;
        if (pixels != null) {
            pixels.dispose();
        }
        super.releaseManagedResources();
    }

    private void b(com.belvovio.editor.internal.c.a.i.internal.kV.f target) {
        // A frame without alpha is opaque, so blending would give the same result as a plain copy.
        if (this.f_3) {
            int targetWidth = target.b().getWidth();
            int targetHeight = target.b().getHeight();
            byte[] background = new byte[4];
            byte[] foreground = new byte[4];
            byte[] pixel = new byte[4];

            //process all frame block pixels
            for (int j = 0; j < targetHeight; j++) {
                for (int i = 0; i < targetWidth; i++) {
                    //coords in the frame buffer
                    int frameX = i - this.i;
                    int frameY = j - this.j;

                    //outside of range?
                    if (frameX >= this.c || frameY >= this.d_3 || frameX < 0 || frameY < 0) {
                        continue;
                    }

                    //background pixel
                    int offset = j * targetWidth + i;
                    com.belvovio.editor.internal.c.a.i.internal.jt.b.a(background, target.b(offset), 0);

                    //舞台像素值
                    int frameOffset = frameY * this.c + frameX;
                    com.belvovio.editor.internal.c.a.i.internal.jt.b.a(foreground, this.b_3.b(frameOffset), 0);

                    //混合像素
                    a(foreground, background, pixel);

                    //将像素放入目标中
                    target.a(offset, (pixel[0] & 0xFF) << 24 | (pixel[1] & 0xFF) << 16 | (pixel[2] & 0xFF) << 8 | pixel[3] & 0xFF);
                }
            }
        }
        // no alpha blending needed, just copy
        else {
            this.c(target);
        }
    }

    private void c(com.belvovio.editor.internal.c.a.i.internal.kV.f target) {
        //计算目标像素值的内部位置
        Rectangle area = new Rectangle(this.i, this.j, this.c, this.d_3);
        int targetRight = target.b().getRight();
        com.belvovio.editor.internal.c.a.i.internal.kV.f img = this.b_3;
        //现在复制像素
        int srcOffset = 0;
        for (int y = area.getTop(); y < area.getBottom(); y++) {
            // The target rectangle starts at x 0, so its right edge equals its row width.
            int srcIdx = y * targetRight;
            for (int x = area.getLeft(); x < area.getRight(); x++) {
                // The source buffer is read row by row with stride c, so srcOffset just advances.
                target.a(srcIdx + x, img.b(srcOffset++));
            }
        }
    }

    private static final class a_2 implements IPartialArgb32PixelLoader {
        private final com.belvovio.editor.internal.c.a.i.internal.kV.f a;
        private final RasterImage b;
        private boolean c;

        /**
         * Initializes a new instance of the {@link a_2} class.
         *
         * @param target 目标缓冲区
         * @param source 源图像
         */
        public a_2(com.belvovio.editor.internal.c.a.i.internal.kV.f target, RasterImage source) {
            this.a = target;
            this.b = source;
        }

        /**
         * Gets a value indicating whether we found the alpha component with the values that are not equal to 255.
         */
        public boolean a() {
            return this.c;
        }

        @Override
        public void process(Rectangle rectangle, int[] pixels, Point position, Point point) {
            // The offset is in source image coordinates, row-major with the image width.
            int offset = position.getY() * this.b.getWidth() + position.getX();
            // The scan runs only when the image does not declare alpha, and once the flag is set
            // it stays true.
            if (!this.b.hasAlpha()) {
                for (int color : pixels) {
                    if (((byte) (color >> 24) & 0xFF) != 0xFF) {
                        this.c = true;
                        break;
                    }
                }
            }

            // Each ARGB int takes 4 bytes, so both the offset and the length are scaled by 4.
            this.a.b(new com.belvovio.editor.internal.c.a.i.internal.nq.c(pixels), offset * 4L, pixels.length * 4L);
        }
    }
}
