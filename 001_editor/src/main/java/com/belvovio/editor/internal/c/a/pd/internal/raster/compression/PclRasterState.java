/*
 * Holds the PCL raster pattern state: the selected pattern id, a transparency flag, a map of
 * loaded image patterns keyed by id, the current RasterPattern and its type, and the image
 * resolution. Callers select an id with setPatternId first, because loadImage, removePattern,
 * applyFill and createPattern all key on it. loadImage parses a packed bitmap into an ImagePattern
 * stored under that id. setPatternType rebuilds the current pattern, and applyPattern then fills
 * colours through it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.HatchPatterns;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ImagePattern;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.RasterPattern;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.ShadingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.UnpackedRasterWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PclRasterState {

    /**
     * Base resolution in dots per inch; image patterns at another resolution are scaled to it.
     */
    public static final int DEFAULT_RESOLUTION = 300;
    /**
     * Header type byte that signals two resolution values after the width and height.
     */
    public static final int IMAGE_FORMAT_ID = 0x14;
    /*
     Pattern identifier.
     */
    private int patternId;

    /**
     * Transparent or opaque pattern.
     */
    private boolean transparent = true;
    /**
     * Collection of integers mapped to ImagePatterns.
     */
    private Map<Integer, ImagePattern> patterns = new HashMap<Integer, ImagePattern>();
    /**
     * Current raster pattern.
     */
    private RasterPattern pattern = new SolidBrush2();
    /**
     * Type of the current pattern.
     */
    private OrientationTable patternType = OrientationTable.SOLID_BLACK;
    /**
     * Resolution for images and patterns. Default is 300.
     */
    private int resolution = DEFAULT_RESOLUTION;

    /**
     * Loads an image pattern from the given data and adds it to the patterns collection.
     */

    public void loadImage(byte[] imagedata) {
        if (imagedata == null) return;
        BinaryReader2 reader = new BinaryReader2(new MemoryStream2(imagedata));
        int allData = 0;
        // The header holds a type byte, three ignored bytes, then height and width as unsigned
        // 32-bit values.
        int type = reader.readByte() & 0xFF;
        reader.readByte();
        reader.readByte();
        reader.readByte();
        int height = reader.readUInt32();
        int width = reader.readUInt32();
        allData += 8;
        int resolutionX = resolution;
        int resolutionY = resolution;
        if (type == IMAGE_FORMAT_ID) {
            resolutionX = reader.readUInt32();
            resolutionY = reader.readUInt32();
            allData += 2 * 2;
        }
        byte[] data = reader.readBytes(imagedata.length - allData);
        // Width is rounded up to whole bytes of 1-bit pixels, so a width of 10 becomes 16.
        if ((width % 8) != 0) {
            width = ((width / 8) + 1) * 8;
        }

        // With width 16 and height 3 the packed size is 6 bytes, and a shorter payload is
        // zero-padded to that size.
        if (data.length != width / 8 * height) {
            byte[] tmpData = new byte[width / 8 * height];
            Array2.copyElements(Array2.wrap(data), 0, Array2.wrap(tmpData), 0, data.length);
            data = tmpData;
        }
        Object[] imgData = UnpackedRasterWriter.unpack(UnpackedRasterWriter.toRaster(data), width, height);
        byte[] imageData = TypeHelper.castTo(imgData[0], byte[].class);
        int imageHeight = TypeHelper.castToValue(imgData[1], int.class).intValue();
        // Width is recomputed from the unpacked byte count, so 6 bytes over a height of 3 gives 16
        // pixels.
        int imageWidth = (8 * imageData.length) / (int)imageHeight;
        float heightK = 1f;
        float widthK = 1f;
        // Scaling happens only for the resolution-bearing format at other than 300 dpi; at 600 dpi
        // both factors are 0.5, so 16 × 16 pixels become 8 × 8.
        if (type == IMAGE_FORMAT_ID && (resolutionX != 300 || resolutionY != 300)) {
            widthK = 300f / resolutionX;
            heightK = 300f / resolutionY;
            imageData = UnpackedRasterWriter.scale(imageData, imageWidth, imageHeight, widthK, heightK);
        }

        ImagePattern imagePattern = new ImagePattern(patternId,
                (int) ((float) imageWidth * widthK), (int) ((float) imageHeight * heightK),
                 imageData);
        patterns.put(patternId, imagePattern);
        // Loading also switches the type to USER_DEFINED, so a later createPattern(USER_DEFINED)
        // finds the pattern under the same id.
        patternType = OrientationTable.USER_DEFINED;

    }

    public void setOrigin(float x, float y) {
        // Does nothing while there is no current pattern, as after reset.
        if (pattern != null) {
            pattern.setOrigin(new Point2D.Float(x, y));
        }
    }

    public void setRotation(int angle) {
        if (pattern != null) {
            pattern.setAngle(angle);
        }
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public boolean isTransparent() {
        return transparent;
    }

    /**
     * Removes all patterns and the current pattern.
     */
    public void reset() {
        patterns.clear();
        pattern = null;
    }

    public void pruneInactive() {
        // Removing through the iterator keeps the map walk valid; patterns flagged inverted by
        // applyFill(true) are dropped here.
        for (Iterator<Integer> keys = patterns.keySet().iterator(); keys.hasNext(); ) {
            Integer key = keys.next();
            ImagePattern item = patterns.get(key);
            if (item.isInverted()) keys.remove();
        }
        if (pattern.isInverted()) pattern = null;
    }

    public void removePattern() {
        // Removes only the pattern stored under the selected id.
        patterns.remove(patternId);
        if (pattern.getColorDepth() == patternId) pattern = null;
    }

    public void applyFill(boolean inverted) {
        // An id with no stored pattern is silently ignored.
        RasterPattern pattern = patterns.get(patternId);
        if (pattern != null) {
            pattern.setInverted(inverted);
        }
    }

    public int getPatternId() {
        return patternId;
    }

    public void setPatternId(int patternId) {
        this.patternId = patternId;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Integer, ImagePattern> getPatterns() {
        return patterns;
    }

    public RasterPattern getPatternById(int patternId) {
        return patterns.get(patternId);
    }

	public RasterPattern getPattern() {
		return pattern;
	}

	public void setPattern(RasterPattern pattern) {
		this.pattern = pattern;
	}

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getResolution() {
        return resolution;
    }

    public OrientationTable getPatternType() {
        return patternType;
    }

    public void setPatternType(OrientationTable patternType) {
        this.patternType = patternType;
        // Replaces the current pattern each time the type changes.
        this.pattern = createPattern(patternType);
    }

    public RasterPattern createPattern(OrientationTable orientation) {
        RasterPattern pattern = null;
        // Solid black and solid white ignore the pattern id. Hatch and shading patterns are built
        // from the id, and user-defined ones are looked up by it. CURRENT rebuilds from the stored
        // type and also makes the result the current pattern.
        if (orientation.equals(OrientationTable.SOLID_BLACK)) {
            pattern = new SolidBrush2();
        } else if (orientation.equals(OrientationTable.SOLID_WHITE)) {
            pattern = new SolidBrush2(true);
        } else {
            switch (orientation) {
                case CROSS_HATCH:
                    pattern = HatchPatterns.create(patternId);
                    break;
                case SHADING:
                    pattern = ShadingFactory.createShading(patternId);
                    break;
                case USER_DEFINED:
                    pattern = patterns.get(patternId);
                    break;
                case CURRENT:
                    this.pattern = createPattern(this.patternType);
                    pattern = this.pattern;
                    break;
            }
            // A type that yields no pattern falls back to a plain solid brush without the
            // transparency flag. A found pattern gets the flag, and for USER_DEFINED that changes
            // the stored instance itself.
            if (pattern == null) {
                pattern = new SolidBrush2();
            } else {
                pattern.setTransparent(transparent);
            }
        }
        return pattern;
    }

    public RgbColor applyPattern(RgbColor color) {
        pattern.applyPattern(color);
        return pattern.toPclPattern();
    }

    public Object copy() {
        // Shallow copy: the new state shares the patterns map and the current pattern with this
        // one, and it is always a plain PclRasterState.
        PclRasterState copyState = new PclRasterState();
        copyState.pattern = pattern;
        copyState.patternId = patternId;
        copyState.patternType = patternType;
        copyState.patterns = patterns;
        copyState.resolution = resolution;
        copyState.transparent = transparent;
        return copyState;
    }
}
