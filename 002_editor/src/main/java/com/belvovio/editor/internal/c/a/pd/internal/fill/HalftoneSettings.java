/*
 * Holds halftone pattern settings and turns them into computed pattern values. A static table maps
 * pattern ids to base arrays, seeded from DEFAULT_PATTERNS and shared by every instance, so
 * setPattern and resetPattern reach every later computation. Each instance keeps a pattern id, a
 * gray level and a dither flag. computeValues hands the chosen base array, those settings and a
 * scale to PCLCalculator.calculatePattern. The result is kept in values, and the setters clear it
 * when a setting really changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.util.HashMap;
import java.util.Map;

public class HalftoneSettings
{

    /**
     * The table shares these array objects, since putAll copies references only.
     */
    private static final Map<Integer, float[]> DEFAULT_PATTERNS = new HashMap<>();
    private static Map<Integer, float[]> patterns = new HashMap<>();

    /**
     * No default entry exists for -10, so unless setPattern has stored id 10 or -10, computeValues
     * falls back to a single 0.
     */
    int patternId = -10;
    float grayLevel = 4.0f;
    boolean dither = true;
    /**
     * Holds the cached result of computeValues or values given directly, and null means it must be
     * computed.
     */
    float[] values;
    int userTag;

    static
    {
        DEFAULT_PATTERNS.put(-8, new float[]{25.0f, 10.0f, 0.0f, 10.0f, 10.0f, 10.0f, 0.0f, 10.0f, 25.0f});
        DEFAULT_PATTERNS.put(-7, new float[]{35.0f, 10.0f, 0.0f, 10.0f, 0.0f, 10.0f, 35.0f});
        DEFAULT_PATTERNS.put(-6, new float[]{25.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f, 25.0f});
        DEFAULT_PATTERNS.put(-5, new float[]{35.0f, 10.0f, 10.0f, 10.0f, 35.0f});
        DEFAULT_PATTERNS.put(-4, new float[]{40.0f, 10.0f, 0.0f, 10.0f, 40.0f});
        DEFAULT_PATTERNS.put(-3, new float[]{35.0f, 30.0f, 35.0f});
        DEFAULT_PATTERNS.put(-2, new float[]{25.0f, 50.0f, 25.0f});
        DEFAULT_PATTERNS.put(-1, new float[]{0.0f, 100.0f, 0.0f});
        DEFAULT_PATTERNS.put(0, new float[]{0.0f});
        DEFAULT_PATTERNS.put(1, new float[]{0.0f, 100.0f});
        DEFAULT_PATTERNS.put(2, new float[]{50.0f, 50.0f});
        DEFAULT_PATTERNS.put(3, new float[]{70.0f, 30.0f});
        DEFAULT_PATTERNS.put(4, new float[]{80.0f, 10.0f, 0.0f, 10.0f});
        DEFAULT_PATTERNS.put(5, new float[]{70.0f, 10.0f, 10.0f, 10.0f});
        DEFAULT_PATTERNS.put(6, new float[]{50.0f, 10.0f, 10.0f, 10.0f, 10.0f, 10.0f});
        DEFAULT_PATTERNS.put(7, new float[]{70.0f, 10.0f, 0.0f, 10.0f, 0.0f, 10.0f});
        DEFAULT_PATTERNS.put(8, new float[]{50.0f, 10.0f, 0.0f, 10.0f, 10.0f, 10.0f, 0.0f, 10.0f});
        DEFAULT_PATTERNS.put(99, new float[]{0.0f});
        // The table is filled once when the class loads, after every default has been put.
        HalftoneSettings.resetPatterns();
    }

    /**
     * putAll writes each default id back to its default array but leaves entries for other ids
     * that setPattern added.
     */
    public static void resetPatterns()
    {
        patterns.putAll(DEFAULT_PATTERNS);
    }

    // Pattern 99 cannot be replaced; other ids set both the positive and the negative entry.
    public static void setPattern(int patternId, float[] values)
    {
        // For example, setPattern(-3, v) stores the same array v under both 3 and -3, keeping it
        // by reference.
        if (patternId != 99)
        {
            int abs = Math.abs(patternId);
            patterns.put(abs, values);
            patterns.put(-abs, values);
        }
    }

    /**
     * Returns the live table array, or null for an id with no entry.
     */
    public static float[] getPattern(int patternId)
    {
        return patterns.get(patternId);
    }

    public static void resetPattern(int patternId)
    {
        // Both signs of the id are restored. For an id without a default, both entries become
        // null, and computeValues then falls back to a single 0.
        if (patternId != 99)
        {
            int abs = Math.abs(patternId);
            patterns.put(abs, DEFAULT_PATTERNS.get(abs));
            patterns.put(-abs, DEFAULT_PATTERNS.get(-abs));
        }
    }


    public HalftoneSettings()
    {
    }

    /**
     * Values given here act as the computed result, so computeValues returns them for any scale
     * until a setter clears them. Dither is turned off.
     */
    public HalftoneSettings(float[] values)
    {
        this.values = values;
        this.dither = false;
    }

    // Only ids from -8 to 8 and 99 are accepted; others keep the defaults.
    public HalftoneSettings(int patternId)
    {
        if ((patternId > -9 && patternId < 9) || patternId == 99)
        {
            this.patternId = patternId;
        }
    }

    public HalftoneSettings(int patternId, float grayLevel)
    {
        if ((patternId > -9 && patternId < 9) || patternId == 99)
        {
            this.patternId = patternId;
            this.grayLevel = grayLevel;
        }
    }

    public HalftoneSettings(int patternId, float grayLevel, boolean dither)
    {
        if ((patternId > -9 && patternId < 9) || patternId == 99)
        {
            this.patternId = patternId;
            this.grayLevel = grayLevel;
            this.dither = dither;
        }
    }


    public float getGrayLevel()
    {
        return this.grayLevel;
    }

    public void setGrayLevel(float grayLevel)
    {
        // Only a real change clears the cache, so setting the same gray level keeps the computed
        // values.
        if (this.grayLevel != grayLevel)
        {
            this.values = null;
        }
        this.grayLevel = grayLevel;
    }

    public boolean isDither()
    {
        return this.dither;
    }

    public void setDither(boolean dither)
    {
        if (this.dither != dither)
        {
            this.values = null;
        }
        this.dither = dither;
    }

    // The computed values are cached until a setting that affects them changes.
    public float[] computeValues(float scaleX, float scaleY)
    {
        // The scale arguments only matter while the cache is empty, so a later call with other
        // scales returns the earlier result.
        if (this.values == null)
        {
            float[] pattern = patterns.get(this.patternId);
            if (pattern == null)
            {
                pattern = new float[]{0.0f};
            }
            this.values = PCLCalculator.calculatePattern(pattern, this.grayLevel, this.dither, scaleX, scaleY);
        }
        return this.values;
    }

    public void setValues(float[] values)
    {
        this.values = values;
    }

    public int getPatternId()
    {
        return this.patternId;
    }

    public void setPatternId(int patternId)
    {
        if (this.patternId != patternId)
        {
            this.values = null;
        }
        if ((patternId > -9 && patternId < 9) || patternId == 99)
        {
            this.patternId = patternId;
        }
    }

    public int getUserTag()
    {
        return userTag;
    }

    public void setUserTag(int userTag)
    {
        this.userTag = userTag;
    }

    @Override
    public Object clone()
    {
        // The copy shares the same values array, and its userTag is 0 because the tag is not
        // copied.
        HalftoneSettings copy = new HalftoneSettings(this.patternId, this.grayLevel, this.dither);
        copy.setValues(this.values);
        return copy;
    }
}
