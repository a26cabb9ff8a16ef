package com.belvovio.editor.internal.layout4;

import java.awt.Color;
import java.io.InputStream;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * 
 *         <p>Provides access to <span class="code">Fill</span> properties.</p>
 * 
 */
public class Fill {
    /**
     * Every read and write passes straight to this accessor; Fill keeps no fill state of its own.
     */
    private FillFormatAccessor delegate;

    /**
     * Package-private, so instances are made inside this package around an existing accessor.
     */
    Fill(FillFormatAccessor delegate) {
        this.delegate = delegate;
    }

    /**
     *         <p>Sets the fill to be solid.</p>
     * 
     */
    public void solid() {
        delegate.solid();
    }

    /**
     *         <p>Sets the fill to be solid.</p>
     * 
     */
    public void solid(Color color) {
        // The fill type is switched to solid before the fore color is stored.
        delegate.solid();
        delegate.setFillableForeColor(color);
    }

    /**
     * Only -1 is rejected here; any other texture value goes to the accessor unchecked.
     */
    public void presetTextured(int presetTexture) {
        // -1 stands for PresetTexture.None
        if (presetTexture == -1) {
            throw new IllegalArgumentException("PresetTexture.None cannot be applied directly.");
        }

        delegate.presetTextured(presetTexture);
    }

    /**
     *         <p>Sets the fill <see cref="FillType.PATTERNED"/> with fore and back colors set by default.</p>
     * 
     * @param patternType The pattern type.
     */
    public void patterned(int patternType) {
        // -1 stands for PatternType.None
        if (patternType == -1) {
            throw new IllegalArgumentException("PatternType.None cannot be applied directly.");
        }

        delegate.patterned(patternType);
    }

    /**
     *         <p>Sets the fill <see cref="FillType.PATTERNED"/> with custom fore and back colors.</p>
     * 
     * @param patternType The pattern type.
     * @param foreColor The fore color for the pattern.
     * @param backColor The back color for the pattern.
     */
    public void patterned(int patternType, Color foreColor, Color backColor) {
        // Goes through the one-argument overload so the -1 check runs first; a rejected pattern
        // leaves both colors unchanged.
        patterned(patternType);

        delegate.setFillableForeColor(foreColor);
        delegate.setFillableBackColor(backColor);
    }

    /**
     *         
     * @param style Gradient style.
     * @param variant Horizontal or vertical variant of the gradient.
     * @param degree Gradient angle (degree).
     */
    public void oneColorGradient(int style, int variant, double degree) {
        delegate.oneColorGradient(style, variant, degree);
    }

    /**
     *         <p>Sets the gradient fill to be one-color gradient.</p>
     * 
     * @param color The color to apply one-color gradient.
     * @param style The gradient style.
     * @param variant The gradient variant.
     * @param degree The gradient angle (degree).
     */
    public void oneColorGradient(Color color, int style, int variant, double degree) {
        // The gradient is first applied with variant 1, then the color is stored, and the last
        // call re-applies the gradient with the caller's variant, so that variant is the one that
        // remains.
        delegate.oneColorGradient(style, 1, degree);
        delegate.setFillableForeColor(color);
        delegate.oneColorGradient(style, variant, degree);
    }

    /**
     *         
     * @param style Gradient style.
     * @param variant Horizontal or vertical variant of the gradient.
     */
    public void twoColorGradient(int style, int variant) {
        delegate.twoColorGradient(style, variant);
    }

    /**
     *         <p>Sets the gradient fill to the custom two-color gradient.</p>
     * 
     * @param foreColor Gradient main color.
     * @param backColor Gradient secondary color.
     * @param style The gradient style.
     * @param variant The gradient variant.
     */
    public void twoColorGradient(Color foreColor, Color backColor, int style, int variant) {
        // Same sequence as the one-color overload: apply with variant 1, store both colors, then
        // re-apply with the requested variant.
        delegate.twoColorGradient(style, 1);
        delegate.setFillableForeColor(foreColor);
        delegate.setFillableBackColor(backColor);
        delegate.twoColorGradient(style, variant);
    }

    /**
     * The whole file is read into memory before it reaches the accessor; read errors propagate to
     * the caller.
     */
    public void setImage(String fileName) throws Exception {
        byte[] data = MapUtil.readAllBytes(fileName);
        delegate.setImage(data);
    }

    private void setImageFromStream(DataStream stream) throws Exception {
        // The buffer is sized from the length the stream reports, so the whole picture is held in
        // memory at once.
        byte[] data = new byte[(int) stream.getLength()];
        stream.read(data, 0, (int) stream.getLength());
        delegate.setImage(data);
    }

    /**
     *         <p>Sets the picture for fill.</p>
     * 
     * @param stream The stream with the picture data.
     */
    public void setImage(InputStream stream) throws Exception {
        // The InputStream is wrapped so it takes the same length-based read path as a DataStream.
        DataStream dataStream = DataStream.fromInputStream(stream);
        setImageFromStream(dataStream);
    }

    /**
     * The array is passed on as given, with no check of its content here.
     */
    public void setImage(byte[] rawImageData) {
        delegate.setImage(rawImageData);
    }

    public int getPresetTexture() throws Exception {
        return delegate.getPresetTexture();
    }

    /**
     *         <p>Gets the pattern that is used for <see cref="FillType.PATTERNED"/>.</p>
     * 
     */
    public int getPattern() throws Exception {
        return delegate.getPatternType();
    }

    public int getTextureAlignment() {
        return delegate.getTextureAlignment();
    }

    public void setTextureAlignment(int value) {
        delegate.setTextureAlignment(value);
    }

    public Color getColor() {
        return delegate.getFilledColor();
    }

    public void setColor(Color value) {
        delegate.setFilledColor(value);
    }

    /**
     * Opacity is kept in the accessor's old-opacity value, separate from transparency.
     */
    public double getOpacity() {
        return delegate.getOldOpacity();
    }

    public void setOpacity(double value) {
        // Both bounds are inclusive: 0.0 and 1.0 are accepted, anything outside is rejected.
        MapUtil.checkArgumentRange(value, 0.0d, 1.0d, "Opacity");
        delegate.setOldOpacity(value);
    }

    /**
     *         <p>Gets the binary image data of a picture that is used for fill.</p>
     * 
     * @return A byte array that represents the picture.
     */
    public byte[] getImageBytes() throws Exception {
        return delegate.getFillableImageBytes();
    }

    /**
     *         <p>Gets the main color of this fill.</p>
     * 
     * @return A Color that represents the main color of this fill.
     */
    public Color getForeColor() {
        return delegate.getFillableForeColor();
    }

    /**
     *         <p>Sets the main color of this fill.</p>
     * 
     * @param value A Color that represents the main color of this fill.
     */
    public void setForeColor(Color value) {
        delegate.setFillableForeColor(value);
    }

    /**
     *         <p>Gets the secondary color of this fill.</p>
     * 
     * @return A Color that represents the secondary color of this fill.
     */
    public Color getBackColor() {
        return delegate.getFillableBackColor();
    }

    /**
     *         <p>Sets the secondary color of this fill.</p>
     * 
     * @param value A Color that represents the secondary color of this fill.
     */
    public void setBackColor(Color value) {
        delegate.setFillableBackColor(value);
    }

    public int getForeThemeColor() throws Exception {
        return delegate.getFillableForeThemeColor();
    }

    public void setForeThemeColor(int value) throws Exception {
        delegate.setFillableForeThemeColor(value);
    }

    public int getBackThemeColor() throws Exception {
        return delegate.getFillableBackThemeColor();
    }

    public void setBackThemeColor(int value) throws Exception {
        delegate.setFillableBackThemeColor(value);
    }

    public double getForeTintAndShade() {
        return delegate.getFillableForeTintAndShade();
    }

    public void setForeTintAndShade(double value) {
        delegate.setFillableForeTintAndShade(value);
    }

    public double getBackTintAndShade() {
        return delegate.getFillableBackTintAndShade();
    }

    public void setBackTintAndShade(double value) {
        delegate.setFillableBackTintAndShade(value);
    }

    /**
     *         <p>Gets the visibility of this fill.</p>
     * 
     */
    public boolean getVisible() {
        return delegate.getFillableVisible();
    }

    /**
     *         <p>Sets the visibility of this fill.</p>
     * 
     * @param value The fill visibility.
     */
    public void setVisible(boolean value) {
        delegate.setFillableVisible(value);
    }

    public double getTransparency() {
        return delegate.getFillableTransparency();
    }

    /**
     * Transparency is stored apart from opacity; setting one here does not change the other.
     */
    public void setTransparency(double value) {
        MapUtil.checkArgumentRange(value, 0.0d, 1.0d, "Transparency");
        delegate.setFillableTransparency(value);
    }

    /**
     *         <p>Gets a boolean value indicating whether to rotate with shape.</p>
     * 
     * @return A boolean value indicating whether to rotate with shape.
     */
    public boolean getRotateWithObject() {
        return delegate.getRotateWithObject();
    }

    /**
     *         <p>Sets a boolean value indicating whether to rotate with shape.</p>
     * 
     * @param value A boolean value indicating whether to rotate with shape.
     */
    public void setRotateWithObject(boolean value) {
        delegate.setRotateWithObject(value);
    }

    /**
     *         <p>Gets the fill type.</p>
     * 
     * @return A value from <see cref="FillType"/>.
     */
    public int getFillType() {
        // An invisible fill always reports SOLID, whatever kind the accessor stores.
        if (!delegate.getFillableVisible()) {
            return FillType.SOLID;
        }

        // Maps the internal fill kind onto FillType values.
        switch (delegate.getFillType()) {
            case 0:
                return FillType.SOLID;
            case 1:
                return FillType.PATTERNED;
            case 2:
                return FillType.TEXTURED;
            case 3:
                return FillType.PICTURE;
            // Internal kinds 4 to 8 and 10 all collapse to GRADIENT; 9 sits inside that range but
            // maps to BACKGROUND.
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 10:
                return FillType.GRADIENT;
            case 9:
                return FillType.BACKGROUND;
        }

        // Any internal kind outside 0 to 10 throws instead of returning a default.
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: FillType");
    }

    /**
     *         <p>Gets angle of gradient (in degree).</p>
     * 
     * @return The angle of gradient.
     */
    public double getGradientAngle() {
        return delegate.getGradientAngle();
    }

    /**
     *         <p>Sets angle of gradient (in degree).</p>
     * 
     * @param value The angle of gradient.
     */
    public void setGradientAngle(double value) {
        delegate.setGradientAngle(value);
    }

    /**
     *         <p>Gets gradient variant. Applies to gradients.</p>
     * 
     * @return Gradient variant of the object.
     */
    public int getGradientVariant() {
        return delegate.getGradientVariant();
    }

    /**
     *         <p>Gets gradient style. Applies to gradients.</p>
     * 
     * @return Gradient style of the object.
     */
    public int getGradientStyle() {
        return delegate.getGradientStyle();
    }

    /**
     *         <p>Gets a collection of <see cref="GradientStop"/>. Applies to gradients.</p>
     * 
     * @return A collection of <see cref="GradientStop"/>.
     */
    public GradientStopCollection getGradientStops() {
        return delegate.getGradientStops();
    }
}
