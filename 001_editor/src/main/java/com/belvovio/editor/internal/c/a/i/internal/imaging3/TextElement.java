/*
 * A PSD layer that holds text and hands its text, font, color and format queries to a content item
 * picked from the layer's resource blocks: a WarpTextItem for a WarpRecord, or a TextItem for a
 * WarpBody. Position and bounds logic branches on that choice. Warp content supplies its own
 * transform and layout bounds, while other content falls back to the layer's left/top and size.
 * Most reads of content are guarded by syncLock, and the drawText overloads fill in any missing
 * point, size or color from the layer's current left/top, font and color before delegating. Static
 * helpers build scaled fonts and test whether a font resolves to something other than a platform
 * default.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpBody;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpRecord;
import com.belvovio.editor.internal.c.a.i.internal.textengine.RunInfo;
import com.belvovio.editor.internal.c.a.i.internal.textengine.TokenInfo;
import com.belvovio.editor.internal.c.a.i.internal.textengine.TextEditor;
import com.belvovio.editor.internal.c.a.i.internal.textengine.TextEditorApi;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextRunSplitter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SystemFonts;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontCacheManager;
import com.belvovio.editor.internal.c.a.i.internal.fontmeta.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FontContext;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.pdf.serialization.Document2;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TextElement extends PsdLayer implements TextElement2 {


    /**
     * Computed once when the class loads; isFontAvailable compares against it on the branch where
     * the OS family is 0, to spot a named font that silently resolved to the generic sans-serif
     * family.
     */
    private static final String defaultFontName = FontFamily.getGenericSansSerif().getName();
    /**
     * Stays null until bindContent finds a matching resource or setContent is called; most
     * accessors below dereference it directly.
     */
    private AbstractTextItem content;
    private RasterImage image;
    /**
     * Built on the first getEditor call and then reused for the life of the layer.
     */
    private TextEditor measurements;
    private PsdLayerWriter container;
    /**
     * Only stored by setWrapped and read back by findOpacityResource; nothing else in this class
     * consults it.
     */
    private boolean wrapped;

    /**
     * Header, palette and pixel loader come from the private constructor. The container is stored
     * before bindContent runs because the content items receive it in their constructors.
     */
    TextElement(final PsdHeader aHeader, final IColorPalette palette, final PsdLayerWriter container,
                final ResourceBlock[] aResources) {
        this(aHeader, palette);
        this.container = container;
        setResources(aResources);
        this.bindContent(aResources);
    }

    private TextElement(final PsdHeader aHeader, final IColorPalette palette) {
        this.setHeader(aHeader);
        this.setPalette(palette);
        // Every construction path except the empty one gets a pixel loader tied to this layer,
        // palette and header.
        this.setDataLoader(new PsdPixelLoader(this, palette, aHeader));
    }

    private TextElement() {

    }

    /**
     * Copies the visible properties of an existing layer. initialize runs after those properties
     * are set, and bindContent then reads the resources copied from the source layer.
     */
    private TextElement(PsdLayer layer, PsdLayerWriter container) {
        this(layer.getHeader(), layer.getPalette());
        this.setBlendMode(layer.getBlendMode());
        this.setChannelInfo(layer.getChannelInfo());
        this.setMaskData(layer.getMaskData());
        this.setClipping(layer.getClipping());
        this.setFlags(layer.getFlags());
        this.setOpacity(layer.getOpacity());
        this.setBlendingRanges(layer.getBlendingRanges());
        this.setLayerName(layer.getLayerName());
        this.setTop(layer.getLayerTop());
        this.setResources(layer.getResources());
        this.initialize();
        this.container = container;
        this.bindContent(this.getResources());
    }

    /**
     * The scan stops at the first block that is either a WarpRecord or a WarpBody, so array order
     * decides: resources [WarpBody, WarpRecord] yield a TextItem. If neither type is present,
     * content keeps its previous value.
     */
    private void bindContent(final ResourceBlock[] aResources) {

        for (ResourceBlock aResource : aResources) {
            if (TypeHelper.isInstance(aResource, WarpRecord.class)) {
                content = new WarpTextItem(this, container, (WarpRecord) aResource);
                break;
            } else if (TypeHelper.isInstance(aResource, WarpBody.class)) {
                content = new TextItem(this, container, (WarpBody) aResource);
                break;
            }
        }
    }

    /**
     * Public entry point to the package-private constructor, which binds content from the given
     * resources.
     */
    public static TextElement create(final PsdHeader pHeader, final IColorPalette palette,
                                     PsdLayerWriter container, final ResourceBlock[] aResources) {
        return new TextElement(pHeader, palette, container, aResources);
    }

    @Override
    public String getText() {
        synchronized (syncLock) {
            return content.getText();
        }
    }

    /**
     * For warp content, this returns the layout bounds at the scale derived from the current
     * transform. For other content, it returns a rectangle anchored at (0,0) with the layer's
     * size, not at its left/top.
     */
    public final RectangleF resizeChannels()
    {
        WarpTextItem warpTextItem = TypeHelper.tryCast(content, WarpTextItem.class);
        if (warpTextItem != null)
        {
            // The scale comes from the six-element matrix returned by syncPosition.
            float scale=TextRunSplitter.computeScaleFactor(this.syncPosition());
            return warpTextItem.getLayout().getBounds(scale);
        }
        return new RectangleF(PointF.getEmpty(), (Size.to_SizeF(getSize())));
    }

    public final void setBounds(RectangleF value) {
        WarpTextItem warpTextItem = TypeHelper.tryCast(content, WarpTextItem.class);
        if (warpTextItem != null)
        {
            // The same scale is passed to both the layout and the item so that their bounds stay
            // consistent.
            float scale= TextRunSplitter.computeScaleFactor(this.syncPosition());
            warpTextItem.getLayout().setBounds(value, scale);
            warpTextItem.setBounds(value, scale);
        }
        else
            {
            // Non-warp content has no layout, so each edge is rounded with MathUtils.round and
            // converted to int for the layer's integer coordinates.
            this.setLeft(TypeHelper.toInt(MathUtils.round(value.getLeft())));
            this.setTop(TypeHelper.toInt(MathUtils.round(value.getTop())));
            this.setRight(TypeHelper.toInt(MathUtils.round(value.getRight())));
            this.setBottom(TypeHelper.toInt(MathUtils.round(value.getBottom())));
        }
    }

    @Override
    public String getLabel() {
        synchronized (syncLock) {
            return content.getLabel();
        }
    }

    public void setFontName(final String fontName) {
        synchronized (syncLock) {
            content.setFontName(fontName);
        }
    }

    @Override
    public Font getFont() {
        synchronized (syncLock) {
            final Font font = content.getFont();
            if (font != null) {
                return font;
            }
            // A fresh fallback Font is built on each call, so this method never returns null.
            return new Font("Arial", 10.0F, 3);
        }
    }

    /**
     * Returns the text editing API
     */
    public final TextEditorApi getEditor() {
        // Created on first use and cached, so repeated calls return the same editor.
        if (this.measurements == null)
            this.measurements = new TextEditor(this);
        return this.measurements;
    }

    @Override
    public Color getColor() {
        synchronized (syncLock) {
            return content.getColor();
        }
    }

    /**
     * Returns a six-element affine array. For non-warp content, it is the identity scale
     * translated by the layer origin: left 20 and top 35 give {1,0,0,1,20,35}. resizeChannels and
     * setBounds derive their scale from it.
     */
    public double[] syncPosition() {
        synchronized (syncLock) {
            WarpTextItem warpTextItem = TypeHelper.tryCast(content, WarpTextItem.class);
            if (warpTextItem != null)
                return warpTextItem.getTransform();
            else
                return new double[]{1, 0, 0, 1, this.getLeft(), this.getTop()};
        }
    }

    public final void setTransformMatrix(double[] value) {
        // The length is checked before the content type, so non-warp content still rejects a bad
        // array but ignores a valid one.
        if (value.length != 6) {
            throw new InvalidValueException("Transform matrix length must 6");
        } else {
            WarpTextItem warpTextItem = TypeHelper.tryCast(content, WarpTextItem.class);
            if (warpTextItem != null)
                warpTextItem.setTransform(value);
        }
    }

    /**
     * Returns the document held by warp content.
     */
    public final Document2 findIndexResource() {
        WarpTextItem warpTextItem = TypeHelper.tryCast(content, WarpTextItem.class);
        synchronized (syncLock) {
            return warpTextItem.getDocument();
        }
    }

    public RasterImage findTimestampResource() {
        return this.image;
    }

    /**
     * Replacing the image closes the previously held one. Passing the same instance again does
     * nothing, so an image is not closed while it is still held. Passing null closes the current
     * image and clears the field.
     */
    public void setRasterImage(RasterImage aRasterImage) {
        if (this.image != aRasterImage) {
            if (this.image != null) {
                this.image.close();
            }

            this.image = aRasterImage;
        }
    }

    public final boolean findOpacityResource() {
        return this.wrapped;
    }

    public final void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public StringFormat findNameResource() {
        synchronized (syncLock) {
            return content.getStringFormat();
        }
    }

    public AbstractTextItem findInfoResource() {
        return content;
    }

    /**
     * Replaces the item outright without closing or detaching the old one and without taking
     * syncLock.
     */
    public void setContent(AbstractTextItem content) {
        this.content = content;
    }

    /**
     * Sets the text.
     *
     * @param text The text.
     */
    @Override
    public void setText(String text) {
        // Position comes from the layer's current left/top. Size and color come from getFont and
        // getColor, and getFont always yields a font thanks to its fallback.
        content.drawText(text, new Point(this.getLeft(), this.getTop()), this.getFont().getSize(), this.getColor());
    }

    /**
     * Sets the text.
     *
     * @param text The text.
     * @param size Size of the font.
     */
    @Override
    public void drawText(String text, float size) {
        content.drawText(text, new Point(this.getLeft(), this.getTop()), size, this.getColor());
    }

    /**
     * Sets the text.
     *
     * @param text  The text.
     * @param size  Size of the font.
     * @param color The color.
     */
    @Override
    public void drawText(String text, float size, Color color) {
        content.drawText(text, new Point(this.getLeft(), this.getTop()), size, color);
    }

    /**
     * Sets the text.
     *
     * @param text  The text.
     * @param color The color.
     */
    @Override
    public void drawText(String text, Color color) {
        content.drawText(text, new Point(this.getLeft(), this.getTop()), this.getFont().getSize(), color);
    }

    /**
     * Sets the text.
     *
     * @param text  The text.
     * @param point Point.
     * @param size  Size of the font.
     */
    @Override
    public void drawText(String text, Point point, float size) {
        content.drawText(text, point, size, this.getColor());
    }

    /**
     * Sets the text.
     *
     * @param text  The text.
     * @param point Point.
     * @param color The color.
     */
    @Override
    public void drawText(String text, Point point, Color color) {
        content.drawText(text, point, this.getFont().getSize(), color);
    }

    /**
     * Sets the text.
     *
     * @param text  The text.
     * @param point Point.
     */
    @Override
    public void drawText(String text, Point point) {
        content.drawText(text, point, this.getFont().getSize(), this.getColor());
    }

    /**
     * Sets the text.
     *
     * @param text  The text.
     * @param point Point.
     * @param size  Size of the font.
     * @param color The color.
     */
    @Override
    public void drawText(String text, Point point, float size, Color color) {
        content.drawText(text, point, size, color);
    }

    /**
     * Builds one RunInfo per token in the warp layout while holding syncLock. Non-warp content
     * yields an empty array. Token type maps to run start, offset to run length, and completeness
     * to the selected flag.
     */
    public final RunInfo[] findGroupResource() {
        List<RunInfo> aRuns = new List<RunInfo>();
        WarpTextItem warpTextItem = TypeHelper.tryCast(content, WarpTextItem.class);
        if (warpTextItem != null) {
            synchronized (syncLock) {
                Iterator iterator = warpTextItem.getLayout().getTokens().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        TokenInfo ti=(TokenInfo)iterator.next();
                        RunInfo runInfo = new RunInfo();
                        runInfo.setRunStart(ti.getType());
                        runInfo.setRunLength(ti.getOffset());
                        runInfo.setSelected(ti.isComplete());
                        // The token text is used as a font-name key into the font cache.
                        FontDescriptor fontInfo = FontCacheManager.findFontInfo(ti.getText());

                        if (fontInfo != null) {
                            runInfo.setFontName(fontInfo.getPostScriptName());
                            runInfo.setFontStyle(fontInfo.getFamilyName());
                            runInfo.setLevel(fontInfo.getStyle());
                        } else {
                            // When the cache has no entry, the raw token text becomes the font
                            // name, the style is cleared, and the level keeps its default.
                            runInfo.setFontName(ti.getText());
                            runInfo.setFontStyle(null);
                        }
                        aRuns.addItem(runInfo);
                    }
                } finally
                {
                    // Runs even when a cast or lookup inside the loop throws, releasing iterators
                    // that implement IDisposable.
                    if (TypeHelper.isInstance(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
        }
        return aRuns.toArray(new RunInfo[0]);
    }

    /**
     * Creates a text layer.
     *
     * @param header  Parent PSD header.
     * @param palette Color palette.
     * @return Text layer instance.
     */
    public static TextElement create(final PsdHeader header, final IColorPalette palette) {
        return new TextElement(header, palette);
    }

    /**
     * Creates a text layer based on an existing layer.
     *
     * @param layer           Source layer.
     * @param container       The container.
     * @return Text layer instance.
     */
    public static TextElement create(PsdLayer layer, PsdLayerWriter container) {
        return new TextElement(layer, container);
    }

    /**
     * Creates an empty text element.
     *
     * @return TextElement.
     */
    public static TextElement createHeader() {
        // Creates a layer with no header, palette or pixel loader; the caller must populate it
        // before use.
        return new TextElement();
    }

    /**
     * A factor with magnitude below 0.001 counts as unset and leaves the value unchanged: 12 with
     * 0.0 stays 12, while 12 with 1.5 becomes 18.
     */
    private static float scaleValue(float value, double scaleFactor) {
        if (MathUtils.abs(scaleFactor) < 0.001) {
            return value;
        }

        return (float) (((float) value) * scaleFactor);
    }

    /**
     * Creates the scaled font.
     *
     * @param sourceFont  The font information.
     * @param desiredSize Desired font's size.
     * @param scaleFactor Current scale factor. Desired font's size will be adjusted according to it.
     * @param context     The font context.
     * @return The scaled font.
     */
    public static Font createScaledFont(Font sourceFont, float desiredSize, double scaleFactor, FontContext context) {
        int fontStyle = sourceFont.getStyle();
        String fontFamilyName;
        FontDescriptor fi = FontCacheManager.findFontInfo(sourceFont.getName());
        if (fi != null) {
            fontFamilyName = fi.getFullName();
            fontStyle |= fi.getStyle();
        } else {
            fontFamilyName = sourceFont.getName();
        }

        Font currentFont = new Font(fontFamilyName, scaleValue(desiredSize, scaleFactor), fontStyle, 2);

        if (fi != null) {
            if (!isFontAvailable(currentFont, context)) {
                currentFont = new Font(fi.getFamilyName(), scaleValue(desiredSize, scaleFactor), fontStyle, 2);
            }
        }

        return currentFont;
    }

    /**
     * The font is first resolved for the context. On a non-zero OS family, it is available only
     * when the resolved family differs from the provider's default family. On OS family 0, a
     * non-default-named font that resolved to the generic sans-serif name is unavailable;
     * otherwise the resolved family is compared with the system default font's family.
     */
    public static boolean isFontAvailable(Font font, FontContext context) {
        Font2 resolvedFont = FontCacheManager.resolveFont(font, context);
        try {
            if (FontEnvironment.getOsFamily() != 0) {
                return !StringHelper.areEqual(resolvedFont.getFamilyName(), SystemFontProvider2.getInstance().getDefaultFamily());
            } else if (!font.getName().equals(defaultFontName) && resolvedFont.getFamilyName().equals(defaultFontName)) {
                return false;
            } else {
                return !StringHelper.areEqual(resolvedFont.getFamilyName(), SystemFonts.defaultFont().getFamilyName());
            }
        } finally {
            // The resolved font is disposed on every return path, including the early false.
            resolvedFont.dispose();
        }
    }

    /**
     * Builds a new Font that keeps the size, style and unit but uses another name; the input font
     * is not modified.
     */
    public static Font withFontName(Font font, String fontName) {
        return new Font(fontName, font.getSize(), font.getStyle(), font.getUnit());
    }

    /**
     * Returns the first WarpRecord in the current resources, or null if there is none. Unlike
     * bindContent, it ignores WarpBody blocks.
     */
    public final WarpRecord getRasterStyle() {
        for (ResourceBlock resource : this.getResources()) {
            if (TypeHelper.isInstance(resource, WarpRecord.class)) {
                return (WarpRecord)resource;
            }
        }
        return null;
    }

    @Override
    protected void releaseManagedResources() {
        // The image is disposed and the field cleared before the base release, so a later
        // setRasterImage will not close the already-disposed image again.
        Image image = this.image;
        if (image != null) {
            image.dispose();
            this.image = null;
        }
        super.releaseManagedResources();
    }
}
