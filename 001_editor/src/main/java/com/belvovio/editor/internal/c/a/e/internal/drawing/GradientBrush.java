/*
 * A path-based gradient paint that holds a gradient path, a wrap mode, start and preset colors, a
 * center, a focus, blend values and interpolation colors, and acts as its own java.awt.Paint. Both
 * constructors and most setters go through configureFull. It checks the path and wrap mode, stores
 * the path and its bounds, and then resets only the parts its boolean flags select. The
 * interpolationSet and blendSet flags record which of blend or interpolation colors the caller set
 * last, and getBlend returns null once interpolation colors are set. Rendering goes through
 * createContext, which hands this brush and its path to a PaintContextFactory.
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.paint.PaintContextFactory;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.PaintBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public final class GradientBrush extends PaintBase {
    /**
     * Initializes a new instance of the class.
     */
    public GradientBrush(GraphicsPath2 path) {
        // Passes a deep clone of the path instead of the caller's instance. Wrap mode 4 is Clamp.
        // Passing useBlack as false takes the start color from getKnownColor164 instead of
        // getKnownColor35. A null path is passed on so configureFull rejects it.
        this.configureFull(path != null ? (GraphicsPath2) path.deepClone() : null, 4, true, true, true, true,
                false);
    }
    
    /**
     * Initializes a new instance of the class.
     */
    public GradientBrush(FloatPoint[] points) {
        this(points, 4);
    }
    
    /**
     * Initializes a new instance of the class.
     */
    public GradientBrush(FloatPoint[] points, int wrapMode) {
        if (points == null)
            throw new ArgumentNullException("Argument 'points' cannot be null");
        
        // Rejects arrays of zero or one point before any path is built, using the same exception
        // type that configureFull throws for a path with empty bounds.
        if (points.length < 2)
            throw new OutOfMemoryException("Gradient points count must be 2 or more");
        
        // The points become a polyline path. Unlike the path constructor, this one goes through
        // configure, so useBlack is true and the start color comes from getKnownColor35.
        GraphicsPath2 path = new GraphicsPath2();
        path.addPolylinePoints(points);
        
        this.configure(path, wrapMode, true, true, true, true);
    }
    
    public FloatArrayHolder getBlend() {
        // Blend and interpolation colors are alternatives, so no blend is reported after
        // setInterpolationColors has run. Otherwise a missing blend is replaced lazily by a
        // one-entry default, with second values {1} and first values {0}, and kept in the field.
        if (this.interpolationSet)
            return null;
        
        if (this.blend == null) {
            float[] omp = new float[] { 1 };
            float[] order = new float[] { 0 };
            FloatArrayHolder result = new FloatArrayHolder();
            result.forceSecondValues(omp);
            result.forceFirstValues(order);
            this.blend = result;
        }
        
        return this.blend;
    }
    
    /**
     * Both arrays must have equal length. With more than one entry, the first values must start at
     * 0 and end at 1: {0, 0.5, 1} passes and {0.2, 1} is rejected. A single entry is accepted with
     * any value. The caller's holder is stored as is and lock is called on it.
     */
    public void setBlend(FloatArrayHolder value) {
        if (value == null)
            throw new NullReferenceException("The blend value cannot be null");
        
        if (value.getFirstValues().length != value.getSecondValues().length)
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");
        
        if ((value.getFirstValues().length > 1)
                && ((value.getFirstValues()[0] != 0) || (value.getFirstValues()[value.getFirstValues().length - 1] != 1)))
            throw new ArgumentException("Parameter's value is invalid");
        
        this.blend = value;
        this.blend.lock();
        this.blendSet = true;
    }
    
    public Color32 getStartColor() {
        return this.startColor;
    }
    
    public void setStartColor(Color32 value) {
        // Copies into the existing startColor object instead of replacing it. The configure call
        // then resets only the interpolation colors to their one-entry default.
        value.copyTo(this.startColor);
        this.configure(this.gradientPath, this.wrapMode, false, false, false, true);
    }
    
    public FloatPoint getCenter() {
        return this.center;
    }
    
    public void fillCenter(FloatPoint center) {
        // Writes into the existing center, then runs configure with every reset flag off. That
        // checks the path and wrap mode again and refreshes bounds without recomputing the center.
        center.copyTo(this.center);
        this.configure(this.gradientPath, this.wrapMode, false, false, false, false);
    }
    
    public FloatPoint getFocus() {
        return this.focus;
    }
    
    public void fillFocus(FloatPoint focus) {
        // Unlike fillCenter, no configure pass follows, so nothing is checked again.
        focus.copyTo(this.focus);
    }
    
    public ArrayStorage getInterpolationColors() {
        // While no interpolation colors have been set, each call builds a fresh one-entry default
        // (an empty color at width 0) and overwrites the field, replacing what configureFull
        // stored there.
        if (!this.interpolationSet) {
            // Initialize default
            float[] pm = new float[] { 0 };
            Color32[] penz = new Color32[] { Color32.EMPTY.duplicate() };
            ArrayStorage result = new ArrayStorage();
            result.setPens(penz);
            result.setWidths(pm);
            this.interpolationColors = result;
        }
        
        return this.interpolationColors;
    }
    
    public void setInterpolationColors(ArrayStorage value) {
        this.interpolationSet = true;
        this.blendSet = false;
        
        if (value == null)
            throw new NullPointerException("The InterpolationColors value cannot be null");
        
        this.interpolationColors = value;
        // Passing configureBlend as true resets the blend to its locked one-entry default, since
        // interpolation colors take the place of a blend.
        this.configure(this.gradientPath, this.wrapMode, false, false, true, false);
    }
    
    public Color32[] getPresetColors() {
        Color32[] store = null;
        
        // Returns duplicates of the stored colors in a new array. With no presets it returns a
        // single getKnownColor164 color.
        if (this.presetColors == null)
            store = new Color32[] { Color32.getKnownColor164() };
        else {
            store = new Color32[this.presetColors.length];
            for (int orderIndex = 0; orderIndex < this.presetColors.length; orderIndex++) {
                store[orderIndex] = this.presetColors[orderIndex].duplicate();
            }
        }
        
        return store;
    }
    
    public void setPresetColors(Color32[] value) {
        if (value == null)
            throw new NullReferenceException("Argument value cannot be null");
        
        if (value.length == 0)
            throw new ArgumentException("Argument value cannot be empty");
        
        // The preset count may not exceed the gradient path's point count, so a path with 3 points
        // accepts 1 to 3 colors.
        if (value.length > this.gradientPath.getPointCount())
            throw new ArgumentException("Parameter is not valid");
        
        final List<Color32> presets = new List<Color32>(value.length);
        
        // Initialize first stub value meant to separate empty colors to be trimmed
        int stubIndex = value.length;
        
        // stubIndex marks where the current trailing run of empty colors starts, and it goes back
        // to value.length whenever a non-empty color follows. For [A, empty, B, empty, empty] it
        // ends at 3. The removal loop then drops index 4 and keeps [A, empty, B, empty], so a
        // trailing run of empties shrinks to its first entry.
        for (int orderIndex = 0; orderIndex < value.length; orderIndex++) {
            if (!value[orderIndex].isEmpty()) {
                stubIndex = value.length;
            }
            else if (stubIndex == value.length) {
                stubIndex = orderIndex;
            }
            
            presets.addItem(value[orderIndex].duplicate());
        }
        
        // Removes from the end backwards so earlier indices stay valid. When the array does not
        // end in an empty color, stubIndex equals value.length and the loop does nothing.
        for (int orderIndex = value.length - 1; orderIndex >= stubIndex + 1; orderIndex--) {
            presets.remove(orderIndex);
        }
        
        this.presetColors = presets.toArray(new Color32[presets.size()]);
        // Storing presets resets only the interpolation colors.
        this.configure(this.gradientPath, this.wrapMode, false, false, false, true);
    }
    
    public Matrix2 getTransform() {
        return this.getMatrix();
    }
    
    public void setTransform4(Matrix2 value) {
        this.setMatrix(value);
    }
    
    public int getWrapMode() {
        return this.wrapMode;
    }
    
    public void setWrapMode(int value) {
        // Only values registered in WrapMode (0 to 4) are accepted. Unlike the constructors, no
        // configure pass runs here.
        if (!Enum.isDefined(WrapMode.class, value))
            throw new InvalidEnumArgumentException(
                "The value of argument 'value' is invalid for Enum type 'WrapMode'");
        
        this.wrapMode = value;
    }
    
    @Override
    protected Paint createBasePaint() {
        return this;
    }
    
    @Override
    public int getTransparency() {
        // A disposed brush reports OPAQUE. Otherwise the brush always reports TRANSLUCENT, without
        // looking at any color's alpha.
        if (this.isDisposed())
            return Transparency.OPAQUE;
        
        return Transparency.TRANSLUCENT;
    }
    
    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
            AffineTransform transform, RenderingHints hints) {
        // A new factory is built on every call from this brush and its current gradient path.
        PaintContextFactory paintProvider = new PaintContextFactory(this, this.gradientPath);
        return paintProvider.createPaintContext(cm, deviceBounds, userBounds, transform, hints);
    }
    
    private void configure(GraphicsPath2 graphicsPath, int mode, boolean resetStartColor, boolean definePreset, boolean configureBlend,
            boolean configureInterpolation) {
        // Same as configureFull with useBlack true. Every caller except the path constructor goes
        // through here.
        configureFull(graphicsPath, mode, resetStartColor, definePreset, configureBlend, configureInterpolation, true);
    }
    
    private void configureFull(GraphicsPath2 graphicsPath, int mode, boolean resetStartColor, boolean definePreset, boolean configureBlend,
            boolean configureInterpolation, boolean useBlack) {
        if (graphicsPath == null)
            throw new ArgumentNullException("Argument path cannot be null");
        
        // Bounds that are empty are reported through OutOfMemoryException, matching the points
        // constructor's check on too few points.
        if (graphicsPath.getBounds3().isEmpty())
            throw new OutOfMemoryException("Argument path cannot be empty");
        
        if (!Enum.isDefined(WrapMode.class, mode))
            throw new InvalidEnumArgumentException("Argument value [" + mode
                    + "] is invalid for Enum type 'wrapMode'");
        
        // Path, mode and bounds are assigned only after all three checks pass, so a rejected call
        // leaves the previous path, mode and bounds in place.
        this.gradientPath = graphicsPath;
        this.wrapMode = mode;
        this.bounds = graphicsPath.getBounds3();
        
        if (configureInterpolation) {
            this.interpolationColors = new ArrayStorage(1);
            // The one-entry interpolation default holds the color with ARGB value 0 at width 0.
            this.interpolationColors.getPens()[0] = Color32.fromArgbValue(0);
            this.interpolationColors.getWidths()[0] = 0;
        }
        
        if (configureBlend) {
            this.blend = new FloatArrayHolder(1);
            this.blend.forceSecondValues(new float[] { 1 });
            this.blend.forceFirstValues(new float[] { 0 });
            this.blend.lock();
        }
        
        if (resetStartColor) {
            if (useBlack)
                Color32.getKnownColor35().copyTo(this.startColor);
            else
                Color32.getKnownColor164().copyTo(this.startColor);
            
            // Resetting the start color also replaces the presets with a single getKnownColor164
            // entry.
            this.presetColors = new Color32[] { Color32.getKnownColor164() };
        }
        
        // Flattening runs on a deep clone, so the stored gradientPath keeps its original segments.
        // The flattened points are used only for the center.
        final GraphicsPath2 copy = (GraphicsPath2) graphicsPath.deepClone();
        copy.flatten();
        final FloatPoint[] points = copy.getPoints();
        
        if (definePreset) {
            // Define initial center
            for (int j = 0; j < points.length; j++) {
                // Adds every flattened point onto the current center and divides by the count.
                // Starting from a zero center this gives the mean, so points (0,0), (4,0) and
                // (4,2) give (8/3, 2/3).
                this.center.setX(this.center.getX() + points[j].getX());
                this.center.setY(this.center.getY() + points[j].getY());
            }
            
            this.center.setX(this.center.getX() / points.length);
            this.center.setY(this.center.getY() / points.length);
        }
    }
    
    private FloatArrayHolder blend;
    private Color32 startColor = new Color32();
    private FloatPoint center = new FloatPoint();
    private FloatPoint focus = new FloatPoint();
    private RectangleF2 bounds = new RectangleF2();
    private Color32[] presetColors;
    private ArrayStorage interpolationColors;
    private int wrapMode = 4;
    private GraphicsPath2 gradientPath;
    private boolean flagK = false;
    private boolean flagL = false;
    private float factorM = 1;
    private float factorN = 1;
    
    private boolean interpolationSet = false;
    private boolean blendSet = false;
    
    @Override
    public Object deepClone() {
        // cloneWithMatrix supplies a copy that has its own matrix. The steps below give that copy
        // its own path, interpolation, blend, center, start color and bounds objects, and copy the
        // flags and factors.
        GradientBrush cloned = (GradientBrush) this.cloneWithMatrix();
        
        // Deep data cloning
        if (cloned.presetColors != null) {
            Array.copy(Array.wrap(cloned.presetColors), 0, Array.wrap(cloned.presetColors), 0,
                    cloned.presetColors.length);
        }
        
        if (cloned.gradientPath != null)
            cloned.gradientPath = (GraphicsPath2) cloned.gradientPath.deepClone();
        
        if (this.interpolationColors != null) {
            cloned.interpolationColors = new ArrayStorage();
            if (this.interpolationColors.getPens() != null)
                cloned.interpolationColors
                        .setPens((Color32[]) this.interpolationColors.getPens().clone());
                
            if (this.interpolationColors.getWidths() != null)
                cloned.interpolationColors
                        .setWidths((float[]) this.interpolationColors.getWidths().clone());
        }
        
        if (this.blend != null) {
            cloned.blend = new FloatArrayHolder();
            if (this.blend.getSecondValues() != null)
                cloned.blend.forceSecondValues((float[]) this.blend.getSecondValues().clone());
                
            if (this.blend.getFirstValues() != null)
                cloned.blend.forceFirstValues((float[]) this.blend.getFirstValues().clone());
                
            // The lock state is copied as is, so a locked blend stays locked in the clone.
            cloned.blend.locked = this.blend.locked;
        }
        
        cloned.center = this.center.copy();
        cloned.startColor = this.startColor.duplicate();
        cloned.bounds = this.bounds.copy();
        cloned.flagK = this.flagK;
        cloned.flagL = this.flagL;
        cloned.factorN = this.factorN;
        cloned.factorM = this.factorM;
        cloned.interpolationSet = this.interpolationSet;
        cloned.blendSet = this.blendSet;
        cloned.focus = this.focus;
        cloned.wrapMode = this.wrapMode;
        
        return cloned;
    }
}
