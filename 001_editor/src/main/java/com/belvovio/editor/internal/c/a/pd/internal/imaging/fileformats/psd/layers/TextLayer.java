package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Font;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.StringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.TypeToolInfo6Resource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.TypeToolInfoResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p103.z6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p155.z17;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p213.z12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p213.z13;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p213.z15;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p213.z32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p213.z33;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p230.z11;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p230.z5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p245.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p245.z2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z83;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z189;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z205;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z206;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4;

/**
 * Describes a text layer.
 */
public class TextLayer extends Layer implements z32 {
    /**
     * The layer and mask section.
     */
    private z5 lk;

    /**
     * The text.
     */
    private z15 lv;

    /**
     * Font name that a(Font) treats as the substitution target when checking whether a font really
     * resolved.
     */
    private static final String ly = z206.m3().m5();

    /**
     * Initializes a new instance of the <see cref="TextLayer"/> class.
     *
     * @param psdImage             The PSD image.
     * @param palette              The fallback palette for rendering text as image.
     * @param layerAndMaskSection  The layer and mask section.
     * @param additionalExtraBlock The adddition extra block.
     */
    TextLayer(z11 psdImage, IColorPalette palette, z5 layerAndMaskSection, LayerResource[] additionalExtraBlock) {
        // The private constructor installs a z33 as text data. If no type tool resource is found
        // below, that z33 remains.
        this(psdImage, palette);
        // Must be set before lI(LayerResource[]), because z13 and z12 are constructed with this
        // section.
        this.lk = layerAndMaskSection;
        this.setResources(additionalExtraBlock);
        this.lI(additionalExtraBlock);
    }

    /**
     * Initializes a new instance of the {@link TextLayer} class.
     *
     * @param psdImage The PSD image.
     * @param palette  The fallback palette for rendering text as image.
     */
    private TextLayer(z11 psdImage, IColorPalette palette) {
        super();
        this.a(psdImage);
        super.setPalette(palette);
        // Ensures lv is non-null from construction, before any resource scan can replace it.
        this.lI(new z33(this, palette, psdImage));
    }

    /**
     * Creates an empty text layer.
     */
    private TextLayer() {
    }

    /**
     * Initializes a new instance of the {@link TextLayer} class from an existing {@link Layer}.
     *
     * @param clonedLayer The cloned layer.
     */
    private TextLayer(Layer clonedLayer, z5 layerAndMaskSection) {
        this(clonedLayer.p(), clonedLayer.r());
        this.setChannelInformation(clonedLayer.getChannelInformation());
        this.setBlendModeKey(clonedLayer.getBlendModeKey());
        this.setOpacity(clonedLayer.getOpacity());
        this.setClipping(clonedLayer.getClipping());
        this.setFlags(clonedLayer.getFlags());
        this.setFiller(clonedLayer.getFiller());
        this.setLayerMaskData(clonedLayer.getLayerMaskData());
        this.setLayerBlendingRangesData(clonedLayer.getLayerBlendingRangesData());
        this.a(clonedLayer.getName());
        // Resources are copied first, since lI(this.getResources()) at the end reads them. lk is
        // likewise assigned before that call.
        this.setResources(clonedLayer.getResources());
        this.w();
        this.lk = layerAndMaskSection;
        this.f(clonedLayer.isVisibleInGroup());
        this.lI(this.getResources());
    }

    /**
     * Creates the specified PSD image.
     *
     * @param psdImage            The PSD image.
     * @param palette             The fallback palette for rendering text as image.
     * @param layerAndMaskSection The layer and mask section.
     * @param blocks              The adddition extra block.
     * @return A <see cref="TextLayer"/> derived from the translated layer setting.
     */
    public static TextLayer a(z11 psdImage, IColorPalette palette, z5 layerAndMaskSection, LayerResource[] blocks) {
        return new TextLayer(psdImage, palette, layerAndMaskSection, blocks);
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    @Override
    public String getText() {
        // Reads of lv are guarded by the inherited lock lf_3.
        synchronized (lf_3) {
            return this.lv.getText();
        }
    }

    /**
     * Gets the text bounding box.
     *
     * @return The bounding box.
     */
    public final Size getTextBoundBox() {

        // Only z13 text data carries a measured box. It is scaled by a factor derived from the
        // transform, and other text data falls back to the layer size.
        z13 typeToolInfo6 = z4.m1(lv, z13.class);
        if (typeToolInfo6 != null) {
            float factor = z17.m1(this.y());
            return typeToolInfo6.m4().m1(factor);
        }

        return this.getSize();
    }

    /**
     * Gets the text without any photoshop specific markups/operators.
     */
    @Override
    public String getInnerText() {
        synchronized (lf_3) {
            return this.lv.getInnerText();
        }
    }

    /**
     * Gets the font.
     *
     * @return The font.
     */
    @Override
    public Font getFont() {
        synchronized (lf_3) {
            if (this.lv.getFont() != null) {
                return this.lv.getFont();
            }

            // Fallback when the text data has no font; a new instance is created on every call.
            return new Font("Arial", 10, 3);
        }
    }

    /**
     * Gets the color of the text.
     *
     * @return The color of the text.
     */
    @Override
    public Color getTextColor() {
        synchronized (lf_3) {
            return this.lv.getTextColor();
        }
    }

    /**
     * Gets the transform matrix, if provided.
     */
    public double[] y() {
        synchronized (lf_3) {
            // z13 is checked before z12. Any other text data, such as the default z33, yields
            // null.
            z13 typeToolInfo6 = z4.m1(lv, z13.class);
            if (typeToolInfo6 != null) {
                return typeToolInfo6.m1();
            }

            z12 textInfo = z4.m1(lv, z12.class);
            if (textInfo != null) {
                return textInfo.m1();
            }
        }

        return null;
    }

    /**
     * Sets the transform.
     *
     * @param value The transform.
     */
    public final void a(double[] value) {
        // A null array throws NullPointerException here. A correct-length matrix is silently
        // ignored unless the text data is a z13.
        if (value.length != 6) {
            throw new PsdImageArgumentException("Transform matrix length must 6");
        }

        z13 textData = z4.m1(this.lv, z13.class);
        if (textData != null) {
            textData.m1(value);
        }
    }

    /**
     * Gets or sets the text renderer for rendering text as an image of this layer.
     * This property may be {@code null}.
     *
     * @return The {@link z6}.
     */
    public z6 z() {
        return this.lc;
    }

    public void a(z6 value) {
        this.lc = value;
    }

    /**
     * Gets the string format for rendering this text's bounding box on the image.
     */
    public StringFormat A() {
        synchronized (lf_3) {
            return this.lv.m2();
        }
    }

    /**
     * Gets the text data.
     */
    public z15 B() {
        return this.lv;
    }

    public void a(z15 value) {
        this.lv = value;
    }

    /**
     * Updates the specified text.
     *
     * @param newText The text.
     */
    @Override
    public void updateText(String newText) {
        // Overloads without a position use the layer's current left/top. Missing size and color
        // come from getFont() and getTextColor(), so the size may be the fallback font's 10.
        this.lv.updateText(newText, new Point(this.getLeft(), this.getTop()), this.getFont().getSize(), this.getTextColor());
    }

    /**
     * Updates the specified text.
     *
     * @param newText The text.
     * @param newFont The font size.
     */
    @Override
    public void updateText(String newText, float newFont) {
        this.lv.updateText(newText, new Point(this.getLeft(), this.getTop()), newFont, this.getTextColor());
    }

    /**
     * Updates the specified text.
     *
     * @param newText  The text.
     * @param newColor The color.
     */
    @Override
    public void updateText(String newText, Color newColor) {
        this.lv.updateText(newText, new Point(this.getLeft(), this.getTop()), this.getFont().getSize(), newColor);
    }

    /**
     * Updates the specified text.
     *
     * @param newText  The text.
     * @param newFont  The font size.
     * @param newColor The color.
     */
    @Override
    public void updateText(String newText, float newFont, Color newColor) {
        this.lv.updateText(newText, new Point(this.getLeft(), this.getTop()), newFont, newColor);
    }

    /**
     * Updates the specified text.
     *
     * @param newText The text.
     * @param point   The point.
     * @param newFont The font size.
     */
    @Override
    public void updateText(String newText, Point point, float newFont) {
        this.lv.updateText(newText, point, newFont, this.getTextColor());
    }

    /**
     * Updates the specified text.
     */
    @Override
    public void updateText(String newText, Point point, Color newColor) {
        this.lv.updateText(newText, point, this.getFont().getSize(), newColor);
    }

    @Override
    public void updateText(String newText, Point point) {
        this.lv.updateText(newText, point, this.getFont().getSize(), this.getTextColor());
    }

    /**
     * Updates the specified text.
     */
    @Override
    public void updateText(String newText, Point point, float newFont, Color newColor) {
        this.lv.updateText(newText, point, newFont, newColor);
    }

    /**
     * Creates the text layer.
     *
     * @param psdImage The PSD image.
     * @param palette  The fallback palette for rendering the text as image.
     * @return A <see cref="TextLayer"/>
     */
    public static TextLayer b(z11 psdImage, IColorPalette palette) {
        return new TextLayer(psdImage, palette);
    }

    /**
     * Creates a <see cref="TextLayer"/> derived from an existing <see cref="Layer"/>.
     *
     * @param clonedLayer         The cloned layer.
     * @param layerAndMaskSection The layer and mask section
     * @return A <see cref="TextLayer"/> derived from the translated layer setting.
     */
    public static TextLayer a(Layer clonedLayer, z5 layerAndMaskSection) {
        return new TextLayer(clonedLayer, layerAndMaskSection);
    }

    public static TextLayer C() {
        return new TextLayer();
    }

    // A scale close to zero leaves the value unscaled.
    private static float lI(float value, double scale) {
        // Example: 12 with scale 1.5 gives 18, while a scale that passes the near-zero test
        // returns 12 unchanged.
        return z83.m1(scale) < 0.001 ? value : (float) (value * scale);
    }

    public static Font a(Font fontToScale, float originalSizeInPoints, double scale) {
        int fontStyle = fontToScale.getStyle();
        // A lookup hit supplies the font name and adds its style bits to the requested style. A
        // miss keeps the requested name and style.
        z1 font = z2.m1(fontToScale.getName());
        String fontName;
        if (font != null) {
            fontName = font.m1();
            fontStyle |= font.m5();
        } else {
            fontName = fontToScale.getName();
        }

        Font result = new Font(fontName, lI(originalSizeInPoints, scale), fontStyle, 2);
        // If the resolved name does not pass a(Font), the size and style are retried with the
        // lookup's alternate name m3().
        if (font != null && !a(result)) {
            result = new Font(font.m3(), lI(originalSizeInPoints, scale), fontStyle, 2);
        }

        return result;
    }

    public static boolean a(Font font) {
        z205 fi = z2.m1(font);
        try {
            // A requested font other than ly that resolves to ly counts as not resolved.
            if (!font.getName().equals(ly)) {
                if (fi.m8().equals(ly)) {
                    return false;
                }
            }

            // Otherwise the font counts as resolved unless its resolved name equals the z189 name.
            return !z49.m5(fi.m8(), z189.m2().m8());
        } finally {
            // Disposed on every path, including the early false return.
            fi.dispose();
        }
    }

    public static Font a(Font font, String newFontName) {
        return new Font(newFontName, font.getSize(), font.getStyle(), font.getUnit());
    }

    @Override
    protected void cP_() {

        // Nulling after dispose keeps a repeated cleanup from disposing the renderer twice.
        if (lc != null) {
            lc.dispose();
            lc = null;
        }

        super.cP_();
    }


    private void lI(LayerResource[] additionalExtraBlock) {
        // A null array throws NullPointerException. The first type tool resource in array order
        // wins, and within one element the TypeToolInfo6 form is tested before the older
        // TypeToolInfo form.
        for (LayerResource layerResource : additionalExtraBlock) {
            if (z4.m2(layerResource, TypeToolInfo6Resource.class)) {
                this.lv = new z13(this, this.lk, (TypeToolInfo6Resource) layerResource);
                break;
            }

            if (z4.m2(layerResource, TypeToolInfoResource.class)) {
                this.lv = new z12(this, this.lk, (TypeToolInfoResource) layerResource);
                break;
            }
        }
    }

    /**
     * The text renderer.
     */
    private z6 lc;

    @Override
    protected Object lh() {
        // The renderer lc is not carried over to the copy.
        return new TextLayer(this);
    }

    /**
     * Initializes a new instance of the <see cref="TextLayer"/> class.
     *
     * @param textLayer The text layer.
     */
    protected TextLayer(TextLayer textLayer) {
        super(textLayer);
        // The copy shares the same lk and lv objects as the source, so text changes made through
        // one layer show in the other.
        this.lk = textLayer.lk;
        this.lv = textLayer.lv;
    }
}
