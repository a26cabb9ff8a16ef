package com.belvovio.editor.internal.render.metafile;

import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * The rendering settings.
 */
public class RenderSettings {

    /**
     * Holds one instance per thread; it starts empty so getInstance creates it on first use in
     * each thread.
     */
    private static final ThreadLocalValue<RenderSettings> threadInstance = new ThreadLocalValue<>(null);
    /**
     * The no-argument constructor copies this 1600 x 900 size into defaultResolution.
     */
    private final Size2 pageSize = new Size2(1600, 900);
    private final Color2 fontSettings = Color2.getEmpty();
    private final Size2 defaultResolution = Size2.getEmpty();
    /**
     * Each stack value starts without a value, and applyGraphicsState in MetafileRenderer only
     * pushes the ones that hold a value into the render context.
     */
    private Nullable<Integer> penStack = new Nullable<>();
    private Nullable<Integer> brushStack = new Nullable<>();
    private Nullable<Integer> fontStack = new Nullable<>();
    private Nullable<Integer> textStack = new Nullable<>();
    private Nullable<Integer> mapModeStack = new Nullable<>();
    private Nullable<Integer> polyFillStack = new Nullable<>();
    private Nullable<Integer> stretchStack = new Nullable<>();
    /**
     * Public and returned by reference, so a change made through either route affects every
     * renderer that shares these settings.
     */
    public SizeF2 scale = new SizeF2(1.0F, 1.0F);

    /**
     * Gets the scale.
     *
     * @return The scale.
     */

    public final SizeF2 getScale() {
        return this.scale;
    }

    /**
     * Copies the argument into the held scale instead of replacing the field.
     */
    public final void copyScaleTo(SizeF2 value) {
        value.copyTo(this.scale);
    }

    /**
     * This is the only path that seeds defaultResolution from pageSize. Constructors that do not
     * chain here keep the copy of Size2.EMPTY until they overwrite it.
     */
    private RenderSettings() {
        this.pageSize.CloneTo(this.defaultResolution);
    }

    /**
     * Initializes a new instance of the RenderSettings class.
     *
     * @param fontSettings The font settings.
     */
    public RenderSettings(Color2 fontSettings) {
        this();
        (fontSettings).copyTo(this.fontSettings);
    }

    /**
     * Initializes a new instance of the RenderSettings class.
     *
     * @param defaultResolution The default resolution.
     */
    public RenderSettings(Size2 defaultResolution) {
        // Does not chain to the private constructor, so the 1600 x 900 default is never applied
        // and the argument alone decides the resolution.
        defaultResolution.CloneTo(this.defaultResolution);
    }

    /**
     * Initializes a new instance of the RenderSettings class.
     *
     * @param fontSettings      The font settings.
     * @param defaultResolution The default resolution.
     */
    public RenderSettings(Color2 fontSettings, Size2 defaultResolution) {
        // Chains through the Color2 constructor, so defaultResolution is first 1600 x 900 and is
        // then overwritten by the argument.
        this(fontSettings.copy());
        (defaultResolution).CloneTo(this.defaultResolution);
    }

    /**
     * Gets the current thread instance.
     *
     * @return The current thread instance.
     */
    public static RenderSettings getInstance() {
        // Settings are per thread. Changes made with copy*To on one thread are not seen by
        // renderers built through create(Metafile) on another thread.
        RenderSettings

                value = threadInstance.get();
        if (value == null) {
            threadInstance.set(new RenderSettings());
            value = threadInstance.get();
        }
        return value;
    }

    /**
     * Gets the font settings.
     *
     * @return The font settings.
     */
    public final Color2 getFontSettings() {
        return this.fontSettings;
    }

    /**
     * Gets the default resolution.
     *
     * @return The default resolution.
     */
    public final Size2 getDefaultResolution() {
        return this.defaultResolution;
    }

    /**
     * Gets the pen stack.
     *
     * @return The pen stack.
     */
    public final Nullable<Integer> getPenStack() {
        return this.penStack;
    }

    /**
     * Copies the argument into the held value rather than replacing the field.
     */
    public final void copyPenStackTo(Nullable<Integer> value) {
        value.copyTo(this.penStack);
    }

    /**
     * Gets the brush stack.
     *
     * @return The brush stack.
     */
    public final Nullable<Integer> getBrushStack() {
        return this.brushStack;
    }

    public final void copyBrushStackTo(Nullable<Integer> value) {
        value.copyTo(this.brushStack);
    }

    /**
     * Gets the font stack.
     *
     * @return The font stack.
     */
    public final Nullable<Integer> getFontStack() {
        return this.fontStack;
    }

    public final void copyFontStackTo(Nullable<Integer> value) {
        value.copyTo(this.fontStack);
    }

    /**
     * Gets the text stack.
     *
     * @return The text stack.
     */
    public final Nullable<Integer> getTextStack() {
        return this.textStack;
    }

    public final void copyTextStackTo(Nullable<Integer> value) {
        value.copyTo(this.textStack);
    }

    /**
     * Gets the map mode stack.
     *
     * @return The map mode stack.
     */
    public final Nullable<Integer> getMapModeStack() {
        return this.mapModeStack;
    }

    public final void copyMapModeStackTo(Nullable<Integer> value) {
        value.copyTo(this.mapModeStack);
    }

    /**
     * Gets the poly fill stack.
     *
     * @return The poly fill stack.
     */
    public final Nullable<Integer> getPolyFillStack() {
        return this.polyFillStack;
    }

    public final void copyPolyFillStackTo(Nullable<Integer> value) {
        value.copyTo(this.polyFillStack);
    }

    /**
     * Gets the stretch stack.
     *
     * @return The stretch stack.
     */
    public final Nullable<Integer> getStretchStack() {
        return this.stretchStack;
    }

    public final void copyStretchStackTo(Nullable<Integer> value) {
        value.copyTo(this.stretchStack);
    }
}
