package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents pattern used to draw a line
 */
public class DashPattern {
    /**
     * Default dash data by id: 1..8 are the plain patterns, -8..-1 their symmetric forms, 0 and 99
     * a solid line. Lookups hand out these same arrays, so changing a returned array changes the
     * default.
     */
    private static final Map<Integer, float[]> defaultPatterns = new HashMap<Integer, float[]>();
    // available patterns
    private static Map<Integer, float[]> patterns = new HashMap<Integer, float[]>();
    // Pattern ID;
    int patternId = -10;
    // Pattern scale
    float scale = 4;
    // Flag for fitting pattern to given size
    boolean fitToSize = true;
    // Pattern actual pattern data
    float[] pattern;
    // Pattern phase
    int phase;

    static {
        defaultPatterns.put(-8, new float[] { 25.0f, 10.0f, 0.0f, 10.0f, 10.0f, 10.0f, 0.0f, 10.0f, 25.0f });
        defaultPatterns.put(-7, new float[] { 35.0f, 10.0f, 0.0f, 10.0f, 0.0f, 10.0f, 35.0f });
        defaultPatterns.put(-6, new float[] { 25.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 25.0f });
        defaultPatterns.put(-5, new float[] { 35.0f, 10.0f, 10.0f, 10.0f, 35.0f });
        defaultPatterns.put(-4, new float[] { 40.0f, 10.0f, 0.0f, 10.0f, 40.0f });
        defaultPatterns.put(-3, new float[] { 35.0f, 30.0f, 35.0f });
        defaultPatterns.put(-2, new float[] { 25.0f, 50.0f, 25.0f });
        defaultPatterns.put(-1, new float[] { 0.0f, 100.0f, 0.0f });
        defaultPatterns.put(0, new float[] { 0.0f });
        defaultPatterns.put(1, new float[] { 0.0f, 100.0f });
        defaultPatterns.put(2, new float[] { 50.0f, 50.0f });
        defaultPatterns.put(3, new float[] { 70.0f, 30.0f });
        defaultPatterns.put(4, new float[] { 80.0f, 10.0f, 0.0f, 10.0f });
        defaultPatterns.put(5, new float[] { 70.0f, 10.0f, 10.0f, 10.0f });
        defaultPatterns.put(6, new float[] { 50.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f });
        defaultPatterns.put(7, new float[] { 70.0f, 10.0f, 0.0f, 10.0f, 0.0f, 10.0f });
        defaultPatterns.put(8, new float[] { 50.0f, 10.0f, 0.0f, 10.0f, 10.0f, 10.0f, 0.0f, 10.0f });
        // Solid line
        defaultPatterns.put(99, new float[] { 0f });
        // Must run after all defaults are put, or the working table would miss them.
        resetPatterns();
    }

    /**
     * Restores default dash patterns
     */
    public static void resetPatterns() {
        // Overwrites entries for default ids only; patterns stored under other ids by setPattern
        // stay in place.
        patterns.putAll(defaultPatterns);
    }

    /**
     * Adds new pattern to the dash patterns
     * 
     * @param id
     *            Pattern id
     * @param pattern
     *            Pattern data
     */
    public static void setPattern(int id, float[] pattern) {
        // Id 99, the solid line, can never be replaced. Math.abs(Integer.MIN_VALUE) stays
        // negative, so that id writes one entry twice.
        if (id != 99) {
            id = Math.abs(id);
            // Pattern is set as positive and negative
            patterns.put(id, pattern);
            // Both signs get the very same array; unlike the defaults, the negative id gets no
            // symmetric form of its own.
            patterns.put(-id, pattern);
        }
    }

    /**
     * Return dash pattern
     * 
     * @param id
     *            Pattern ID
     * @return Pattern data
     */
    public static float[] getPattern(int id) {
        return patterns.get(id);
    }

    /**
     * Resets pattern to default
     * 
     * @param id
     *            Pattern ID
     */
    public static void resetPattern(int id) {
        if (id != 99) {
            id = Math.abs(id);
            // For an id with no default, null is stored, so getPattern returns null and
            // buildPattern falls back to a solid line.
            patterns.put(id, defaultPatterns.get(id));
            patterns.put(-id, defaultPatterns.get(-id));
        }
    }

    /**
     * Keeps id -10, which has no default; it resolves only if setPattern registered 10 or -10.
     */
    public DashPattern() {

    }

    /**
     * Creates pattern with user-defined pattern
     * 
     * @param pattern
     *            Pattern data
     */
    public DashPattern(float[] pattern) {
        // Cached data is returned as given by buildPattern until a changed scale, fit flag or id
        // drops it. Once dropped, it is rebuilt from the id.
        this.pattern = pattern;
        fitToSize = false;
    }

    /**
     * Creates pattern with custom id
     * 
     * @param patternId
     *            Pattern id
     */
    public DashPattern(int patternId) {
        // Only ids -8..8 and 99 are taken; others leave -10 even if setPattern registered them.
        if ((patternId > -9 && patternId < 9) || patternId == 99) {
            this.patternId = patternId;
        }
    }

    /**
     * Creates pattern with custom id
     * 
     * @param patternId
     *            Pattern id
     * @param scale
     *            Pattern scale
     */
    public DashPattern(int patternId, float scale) {
        // An out-of-range id also drops the scale, which stays 4.
        if ((patternId > -9 && patternId < 9) || patternId == 99) {
            this.patternId = patternId;
            this.scale = scale;
        }
    }

    /**
     * Creates pattern with custom settings
     * 
     * @param patternId
     *            Pattern id
     * @param scale
     *            Pattern scale
     * @param fitToSize
     *            Fit pattern to given size
     */
    public DashPattern(int patternId, float scale, boolean fitToSize) {
        if ((patternId > -9 && patternId < 9) || patternId == 99) {
            this.patternId = patternId;
            this.scale = scale;
            this.fitToSize = fitToSize;
        }
    }

    /**
     * Gets scale for the pattern
     * 
     * @return Pattern scale
     */
    public float getScale() {
        return scale;
    }

    /**
     * Sets scale for the pattern
     * 
     * @param scale
     *            Pattern scale
     */
    public void setScale(float scale) {
        // The cache is cleared only when the value differs, so setting the same scale keeps it.
        if (this.scale != scale) {
            pattern = null;
        }
        this.scale = scale;
    }

    /**
     * Gets pattern is fit to size flag
     * 
     * @return Fit to size flag
     */
    public boolean isFitToSize() {
        return fitToSize;
    }

    /**
     * Sets pattern is fit to size flag
     * 
     * @param fitToSize
     *            Fit to size flag
     */
    public void setFitToSize(boolean fitToSize) {
        if (this.fitToSize != fitToSize) {
            pattern = null;
        }
        this.fitToSize = fitToSize;
    }

    /**
     * Gets pattern data for given size, building and caching it on first use
     * 
     * @param width
     *            Width
     * @param height
     *            Height
     * @return Pattern data
     */
    public float[] buildPattern(float width, float height) {
        // Built once and reused: later calls with another width or height get the first result.
        // Only setPatternData or a changed scale, fit flag or id replace it.
        if (pattern == null) {
            float[] basePattern = patterns.get(patternId);
            if (basePattern == null) {
                // An unknown id is drawn as a solid line, the same data as ids 0 and 99.
                basePattern = new float[] { 0 };
            }
            pattern = PCLCalculator.lI(basePattern, scale, fitToSize, width, height);
        }
        return pattern;
    }

    /**
     * Sets pattern data
     * 
     * @param pattern
     *            Pattern data
     */
    public void setPatternData(float[] pattern) {
        this.pattern = pattern;
    }

    /**
     * Gets pattern id
     * 
     * @return Pattern id
     */
    public int getPatternId() {
        return patternId;
    }

    /**
     * Sets pattern phase
     * 
     * @param phase
     *            Pattern phase
     */
    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * Gets pattern phase
     * 
     * @return Pattern phase
     */
    public int getPhase() {
        return phase;
    }

    /**
     * Sets pattern id
     * 
     * @param patternId
     *            Pattern id
     */
    public void setPatternId(int patternId) {
        // A differing id clears the cache even when it is out of range and so not applied.
        if (this.patternId != patternId) {
            pattern = null;
        }
        if ((patternId > -9 && patternId < 9) || patternId == 99) {
            this.patternId = patternId;
        }
    }

    /** {@inheritDoc} **/
    @Override
    public Object clone() {
        // Built through the constructor, so for id -10 scale and fit flag come back as 4 and true.
        // Phase is not carried over, and the data array is shared.
        DashPattern clone = new DashPattern(patternId, scale, fitToSize);
        clone.setPatternData(pattern);
        return clone;
    }
}
