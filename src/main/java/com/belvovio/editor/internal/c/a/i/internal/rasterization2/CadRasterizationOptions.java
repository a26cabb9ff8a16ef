package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cad.Rotation3D;

/**
 * The CAD rasterization options.
 */
public class CadRasterizationOptions extends VectorRasterizationOptions implements LayerNamesHolder {
    /**
     * Defaults are page index 0, color mode 0, no ignored layers, fit to page on and grayscale
     * off. layerNames, fontDirectory and dimensions start null.
     */
    private Rotation3D parameters = new Rotation3D();
    private int pages = 0;
    private int colorMode = 0;
    private String[] ignoredLayers = new String[0];
    private String[] layerNames;
    private boolean fitToPage = true;
    private boolean grayscale = false;
    private String fontDirectory;
    private Dimensions2 dimensions;
    private float scale = 0.9948f;
    private PageOptions pageOptions = new PageOptions();
    private boolean autoCrop;

    /**
     * Gets the scale. Default is 0.9948.
     *
     * @return the scale
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Sets the scale. Also sets the grayscale flag.
     *
     * @param value the scale
     */
    public final void setScale(float value) {
        scale = value;
        // Written straight to the field, not through setGrayscale, so colorMode keeps its current
        // value.
        grayscale = true;
    }

    /**
     * Gets the rendered page dimensions.
     *
     * @return the page dimensions
     */
    public final Dimensions2 getDimensions() {
        return dimensions;
    }

    /**
     * Sets the rendered page dimensions.
     *
     * @param value the page dimensions.
     */
    public final void setDimensions(Dimensions2 value) {
        dimensions = value;
    }

    /**
     * Gets the CAD rendering parameters.
     *
     * @return the parameters
     */
    public final Rotation3D getParameters() {
        return parameters;
    }

    /**
     * Sets the CAD rendering parameters.
     *
     * @param value the parameters
     */
    public final void setParameters(Rotation3D value) {
        // No null check; a null here replaces the default Rotation3D.
        parameters = value;
    }

    /**
     * Initializes a new instance of the {@link CadRasterizationOptions} class.
     */
    protected CadRasterizationOptions() {
        super();
    }

    /**
     * Initializes a new instance of the {@link CadRasterizationOptions} class.
     *
     * @param option The vector rasterization options.
     */
    public CadRasterizationOptions(VectorRasterizationOptions option) {
        super(option);
    }

    /**
     * The copy gets the base class state through super(option). Fields declared in this class take
     * their initial values, not this instance's.
     */
    @Override
    protected Object memberwiseClone() {
        return new CadRasterizationOptions(this);
    }

    /**
     * Whether the rendered page should fit into the specified {@link Dimensions2} or not.
     * <p>By default value is true.</p>
     *
     * @return the value
     */
    public final boolean isFitToPage() {
        return fitToPage;
    }

    /**
     * Whether the rendered page should fit into the specified {@link Dimensions2} or not.
     * <p>By default value is true.</p>
     *
     * @param value the value
     */
    public final void setFitToPage(boolean value) {
        fitToPage = value;
    }

    /**
     * Gets ignored layer names.
     *
     * @return the ignored layers
     */
    public final String[] getIgnoredLayers() {
        // Returns the stored array itself, so changes made by the caller reach these options.
        return ignoredLayers;
    }

    /**
     * Sets ignored layer names.
     *
     * @param value the ignored layers
     */
    public final void setIgnoredLayers(String[] value) {
        ignoredLayers = value;
    }

    /**
     * Gets rendered layer names.
     *
     * @return Rendered layer names.
     */
    @Override
    public final String[] getLayerNames() {
        // Returns the stored array itself; it is null until setLayerNames is called.
        return layerNames;
    }

    /**
     * Sets rendered layer names.
     *
     * @param value the rendered layer names.
     */
    @Override
    public final void setLayerNames(String[] value) {
        layerNames = value;
    }

    /**
     * Gets the index of the rendered page.
     *
     * @return the index of the rendered page.
     */
    public final int getPages() {
        return pages;
    }

    /**
     * Sets the index of the rendered page.
     *
     * @param value the index of the rendered page.
     */
    public final void setPages(int value) {
        pages = value;
    }

    /**
     * Gets color palette mode.
     *
     * @return the color mode
     */
    public final int getColorMode() {
        return colorMode;
    }

    /**
     * Sets color palette mode.
     *
     * @param value the color mode
     */
    public final void setColorMode(int value) {
        colorMode = value;
    }

    /**
     * Gets a value indicating whether this {@link CadRasterizationOptions} is grayscale.
     *
     * @return true if grayscale; otherwise, false.
     */
    public final boolean isGrayscale() {
        return grayscale;
    }

    /**
     * Sets a value indicating whether this {@link CadRasterizationOptions} is grayscale.
     * Also switches the color mode to 2 (grayscale) or 0.
     *
     * @param value the value
     */
    public final void setGrayscale(boolean value) {
        grayscale = value;
        if (value)
            colorMode = 2;
        else
            colorMode = 0;
    }

    /**
     * Gets the font directory.
     *
     * @return the font directory.
     */
    public final String getFontDirectory() {
        return fontDirectory;
    }

    /**
     * Sets the font directory.
     *
     * @param value the value
     */
    public final void setFontDirectory(String value) {
        fontDirectory = value;
    }

    /**
     * Gets the page options.
     *
     * @return the page options
     */
    public final PageOptions getPageOptions() {
        // Returns the held instance, so edits made through it apply here without setPageOptions.
        return pageOptions;
    }

    /**
     * Sets the page options.
     *
     * @param value the page options
     */
    public final void setPageOptions(PageOptions value) {
        pageOptions = value;
    }

    /**
     * Defaults to false.
     */
    public final boolean isAutoCrop() {
        return autoCrop;
    }

    public final void setAutoCrop(boolean value) {
        autoCrop = value;
    }
}
