/*
 * Keeps a fixed table of SVG-style path strings and view boxes for marker shapes, addressed by a
 * shape index from 1 to 5 plus a variant and a size from 0 to 2. It also keeps a reverse map from
 * path text back to those three values. The static block fills both when the class loads, and
 * getPath and getViewBox read the grid. resolvePreset matches a geometry string against the
 * reverse map, and when there is no match or the height does not fit, it derives the variant and
 * size from proportions instead.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.imaging.util.PathFlattener;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShapePresetTable {
    /**
     * Holds 45 slots, one for each shape index 1 to 5 times 3 variants times 3 sizes, laid out by
     * indexOf; the static grid fills every one of them.
     */
    private static final String[] paths = new String[9 * 5];
    private static final String[] viewBoxes = new String[9 * 5];
    /**
     * Maps exact path text back to its registered values, including paths that never get a grid
     * slot.
     */
    private static final Dictionary<String, PresetInfo> presetsByPath = new Dictionary<>();

    /**
     * Indexed by marker style minus 1, so styles 1 to 5 map here in order.
     */
    private static final String[] markerPrefixes = new String[]{
            "msArrowEnd_",
            "msArrowOpenEnd_",
            "msArrowStealthEnd_",
            "msArrowDiamondEnd_",
            "msArrowOvalEnd_"
    };

    /**
     * Computes (shapeIndex - 1) * 9 + subtype * 3 + size; shape 5, subtype 2, size 1 gives 36 + 6
     * + 1 = 43. A negative subtype or size counts as 1, so (1, -1, -1) gives slot 4. Only
     * shapeIndex 1 to 5 with subtype and size from 0 to 2 stay inside the 45 slots.
     */
    private static int indexOf(byte shapeIndex, byte shapeSubtype, byte shapeSize) {
        if (shapeSize < 0) {
            shapeSize = 1;
        }

        if (shapeSubtype < 0) {
            shapeSubtype = 1;
        }

        return (shapeIndex - 1) * 3 * 3 + shapeSubtype * 3 + shapeSize;
    }

    static {
        // triangle
        register((byte) 1, (byte) 0, (byte) 0, "0 0 352 352", "m176 0 176 352h-352z");
        register((byte) 1, (byte) 1, (byte) 0, "0 0 352 528", "m176 0 176 528h-352z");
        register((byte) 1, (byte) 2, (byte) 0, "0 0 352 880", "m176 0 176 880h-352z");
        register((byte) 1, (byte) 0, (byte) 1, "0 0 528 352", "m264 0 264 352h-528z");
        register((byte) 1, (byte) 1, (byte) 1, "0 0 528 528", "m264 0 264 528h-528z");
        register((byte) 1, (byte) 2, (byte) 1, "0 0 528 880", "m264 0 264 880h-528z");
        register((byte) 1, (byte) 0, (byte) 2, "0 0 880 352", "m440 0 440 352h-880z");
        register((byte) 1, (byte) 1, (byte) 2, "0 0 880 528", "m440 0 440 528h-880z");
        register((byte) 1, (byte) 2, (byte) 2, "0 0 880 880", "m440 0 440 880h-880z");

        // open arrow
        register((byte) 5, (byte) 0, (byte) 0, "0 0 616 616", "m308 0 308 561-92 55-216-394-216 394-92-55z");
        register((byte) 5, (byte) 1, (byte) 0, "0 0 616 792", "m308 0 308 721-92 71-216-507-216 507-92-71z");
        register((byte) 5, (byte) 2, (byte) 0, "0 0 616 1056", "m308 0 308 961-92 95-216-676-216 676-92-95z");
        register((byte) 5, (byte) 0, (byte) 1, "0 0 792 616", "m396 0 396 561-119 55-277-394-277 394-119-55z");
        register((byte) 5, (byte) 1, (byte) 1, "0 0 792 792", "m396 0 396 721-119 71-277-507-277 507-119-71z");
        register((byte) 5, (byte) 2, (byte) 1, "0 0 792 1056", "m396 0 396 961-119 95-277-676-277 676-119-95z");
        register((byte) 5, (byte) 0, (byte) 2, "0 0 1056 616", "m528 0 528 561-158 55-370-394-370 394-158-55z");
        register((byte) 5, (byte) 1, (byte) 2, "0 0 1056 792", "m528 0 528 721-158 71-370-507-370 507-158-71z");
        register((byte) 5, (byte) 2, (byte) 2, "0 0 1056 1056", "m528 0 528 961-158 95-370-676-370 676-158-95z");

        // stealth arrow
        register((byte) 2, (byte) 0, (byte) 0, "0 0 352 352", "m176 0 176 352-176-141-176 141z");
        register((byte) 2, (byte) 1, (byte) 0, "0 0 352 528", "m176 0 176 528-176-211-176 211z");
        register((byte) 2, (byte) 2, (byte) 0, "0 0 352 880", "m176 0 176 880-176-352-176 352z");
        register((byte) 2, (byte) 0, (byte) 1, "0 0 528 352", "m264 0 264 352-264-141-264 141z");
        register((byte) 2, (byte) 1, (byte) 1, "0 0 528 528", "m264 0 264 528-264-211-264 211z");
        register((byte) 2, (byte) 2, (byte) 1, "0 0 528 880", "m264 0 264 880-264-352-264 352z");
        register((byte) 2, (byte) 0, (byte) 2, "0 0 880 352", "m440 0 440 352-440-141-440 141z");
        register((byte) 2, (byte) 1, (byte) 2, "0 0 880 528", "m440 0 440 528-440-211-440 211z");
        register((byte) 2, (byte) 2, (byte) 2, "0 0 880 880", "m440 0 440 880-440-352-440 352z");

        // diamond
        register((byte) 3, (byte) 0, (byte) 0, "0 0 352 352", "m176 0 176 176-176 176-176-176z");
        register((byte) 3, (byte) 1, (byte) 0, "0 0 352 528", "m176 0 176 264-176 264-176-264z");
        register((byte) 3, (byte) 2, (byte) 0, "0 0 352 880", "m176 0 176 440-176 440-176-440z");
        register((byte) 3, (byte) 0, (byte) 1, "0 0 528 352", "m264 0 264 176-264 176-264-176z");
        register((byte) 3, (byte) 1, (byte) 1, "0 0 528 528", "m264 0 264 264-264 264-264-264z");
        register((byte) 3, (byte) 2, (byte) 1, "0 0 528 880", "m264 0 264 440-264 440-264-440z");
        register((byte) 3, (byte) 0, (byte) 2, "0 0 880 352", "m440 0 440 176-440 176-440-176z");
        register((byte) 3, (byte) 1, (byte) 2, "0 0 880 528", "m440 0 440 264-440 264-440-264z");
        register((byte) 3, (byte) 2, (byte) 2, "0 0 880 880", "m440 0 440 440-440 440-440-440z");

        // oval
        register((byte) 4, (byte) 0, (byte) 0, "0 0 352 352", "m352 0c0-97-79-176-176-176s-176 79-176 176 79 176 176 176 176-79 176-176z");
        register((byte) 4, (byte) 1, (byte) 0, "0 0 352 528", "m352 0c0-145-79-264-176-264s-176 119-176 264 79 264 176 264 176-119 176-264z");
        register((byte) 4, (byte) 2, (byte) 0, "0 0 352 880", "m352 0c0-243-79-440-176-440s-176 197-176 440 79 440 176 440 176-197 176-440z");
        register((byte) 4, (byte) 0, (byte) 1, "0 0 528 352", "m528 0c0-97-119-176-264-176s-264 79-264 176 119 176 264 176 264-79 264-176z");
        register((byte) 4, (byte) 1, (byte) 1, "0 0 528 528", "m528 0c0-145-119-264-264-264s-264 119-264 264 119 264 264 264 264-119 264-264z");
        register((byte) 4, (byte) 2, (byte) 1, "0 0 528 880", "m528 0c0-243-119-440-264-440s-264 197-264 440 119 440 264 440 264-197 264-440z");
        register((byte) 4, (byte) 0, (byte) 2, "0 0 880 352", "m880 0c0-97-197-176-440-176s-440 79-440 176 197 176 440 176 440-79 440-176z");
        register((byte) 4, (byte) 1, (byte) 2, "0 0 880 528", "m880 0c0-145-197-264-440-264s-440 119-440 264 197 264 440 264 440-119 440-264z");
        register((byte) 4, (byte) 2, (byte) 2, "0 0 880 880", "m880 0c0-243-197-440-440-440s-440 197-440 440 197 440 440 440 440-197 440-440z");

        // further marker paths without a view box
        register((byte) 1, (byte) -1, (byte) -1, null, "m10 0-10 30h20z");

        // These entries pass -1 for both variant and size, so indexOf sends them to the (shape, 1,
        // 1) slot the grid already filled. register therefore keeps the grid's path and view box
        // and only adds a reverse entry, which relies on the grid being registered first.
        register((byte) 1, (byte) -1, (byte) -1, null, "m1321 3493h-1321l702-3493z");

        register((byte) 1, (byte) -1, (byte) -1, null,
                "m737 1131h394l-564-1131-567 1131h398l-398 787h1131z");

        register((byte) 1, (byte) -1, (byte) -1, null,
                "m1009 1050-449-1008-22-30-29-12-34 12-21 26-449 1012-5 13v8l5 21 12 21 17 13 21 4h903l21-4 21-13 9-21 4-21v-8z");

        register((byte) 1, (byte) -1, (byte) -1, null, "m564 0-564 902h1131z");

        register((byte) 1, (byte) -1, (byte) -1, null,
                "m1127 2120-449-2006-9-42-25-39-38-25-38-8-43 8-38 25-25 39-9 42-449 2006v13l-4 9 9 42 25 38 38 25 42 9h903l42-9 38-25 26-38 8-42v-9z");

        register((byte) 3, (byte) -1, (byte) -1, null, "m0 0h10v10h-10z");

        register((byte) 3, (byte) -1, (byte) -1, null, "m0 564 564 567 567-567-567-564z");

        register((byte) 5, (byte) -1, (byte) -1, null,
                "m0 2108v17 17l12 42 30 34 38 21 43 4 29-8 30-21 25-26 13-34 343-1532 339 1520 13 42 29 34 39 21 42 4 42-12 34-30 21-42v-39-12l-4 4-440-1998-9-42-25-39-38-25-43-8-42 8-38 25-26 39-8 42z");

        register((byte) 4, (byte) -1, (byte) -1, null,
                "m462 1118-102-29-102-51-93-72-72-93-51-102-29-102-13-105 13-102 29-106 51-102 72-89 93-72 102-50 102-34 106-9 101 9 106 34 98 50 93 72 72 89 51 102 29 106 13 102-13 105-29 102-51 102-72 93-93 72-98 51-106 29-101 13z");

        register((byte) 2, (byte) -1, (byte) -1, null,
                "m1013 1491 118 89-567-1580-564 1580 114-85 136-68 148-46 161-17 161 13 153 46z");
    }

    /**
     * The first path stored in a slot wins and later ones for that slot are ignored, but every
     * call adds a reverse-lookup entry keyed by the path text.
     */
    private static void register(byte shapeIndex, byte symmetryX, byte symmetryY,
                                 String viewBox, String path) {
        int index = indexOf(shapeIndex, symmetryX, symmetryY);
        if (paths[index] == null) {
            paths[index] = path;
            viewBoxes[index] = viewBox;
        }

        presetsByPath.addItem(path, new PresetInfo(shapeIndex, symmetryX, symmetryY));
    }

    /**
     * Reads the grid slot chosen by indexOf; a shape index outside 1 to 5 falls outside the array
     * and throws ArrayIndexOutOfBoundsException.
     */
    public static String getPath(byte shapeIndex, byte shapeSymmetryX, byte shapeSymmetryY) {
        int index = indexOf(shapeIndex, shapeSymmetryX, shapeSymmetryY);
        return paths[index];
    }

    /**
     * Style 3 gives "msArrowStealthEnd_"; zero, negative values and values above 5 fall back to
     * "Marker_".
     */
    public static String getMarkerPrefix(byte markerStyle) {
        int prefixIndex = markerStyle - 1;
        if (prefixIndex >= 0 && prefixIndex < markerPrefixes.length) {
            return markerPrefixes[prefixIndex];
        }

        return "Marker_";
    }

    public static String getViewBox(byte shapeIndex, byte shapeSymmetryX, byte shapeSymmetryY) {
        int index = indexOf(shapeIndex, shapeSymmetryX, shapeSymmetryY);
        return viewBoxes[index];
    }

    /**
     * Reports its results through the first element of the three output arrays, and all three are
     * written on every path through the method.
     */
    public static void resolvePreset(String geometry, String path, double width, double height,
                                     byte[] shapeType, byte[] symmetryX, byte[] symmetryY) {
        shapeType[0] = -1;

        PresetInfo[] found = {null};
        // Only the normalized geometry text is matched against the registered paths; the path
        // argument is used later, just for its flattened bounds.
        boolean isKnown = presetsByPath.tryGetValue(StringHelper.normalize(geometry), found);
        PresetInfo i = found[0];
        if (isKnown) {
            shapeType[0] = i.shape;
            symmetryX[0] = i.variant;
            symmetryY[0] = i.size;

            // The expected height is (1 + 2^size) * width * 1.2, so size 1 gives 3.6 * width. The
            // -1 size of the extra entries is clamped to 0, giving 2.4 * width. A height within 3%
            // of that value keeps the registered values, including any -1, and returns.
            double scaleFactor = (1 + (1 << MathHelper.max(0, (int) symmetryY[0]))) * width * 1.2;
            if (height > scaleFactor * 0.97 && height < scaleFactor * 1.03) {
                return;
            }
        }

        // Unknown geometry defaults to shape 1; a known shape whose height did not fit keeps its
        // shape, but its variant and size are recomputed below.
        if (shapeType[0] == -1) {
            shapeType[0] = 1;
        }

        symmetryY[0] = classifyRatio(width, height);
        symmetryX[0] = symmetryY[0];

        // Shifts the variant away from the size class according to the flattened path's
        // proportions. Bounds 100 wide and 40 high exceed the 1.8 ratio, so size class 1 becomes
        // -1, which is then clamped to 0.
        RectangleF b = PathFlattener.parseRectangle(path).flatten();
        if (b.getWidth() > b.getHeight() * 1.8) {
            symmetryX[0] = (byte) (symmetryY[0] - 2);
        } else if (b.getWidth() > b.getHeight() * 1.2) {
            symmetryX[0] = (byte) (symmetryY[0] - 1);
        } else if (b.getHeight() > b.getWidth() * 1.8) {
            symmetryX[0] = (byte) (symmetryY[0] + 2);
        } else if (b.getHeight() > b.getWidth() * 1.2) {
            symmetryX[0] = (byte) (symmetryY[0] + 1);
        }

        if (symmetryX[0] < 0) {
            symmetryX[0] = 0;
        }

        if (symmetryX[0] > 2) {
            symmetryX[0] = 2;
        }
    }

    /**
     * Classifies height over width: w 10 and h 30 give a ratio of 3, which returns 1. Zero width
     * with positive height makes the ratio infinite, which returns 2, while 0 / 0 is NaN, fails
     * both tests and returns 1.
     */
    public static byte classifyRatio(double w, double h) {
        double r = h / w;
        if (r < 2.5) {
            return 0;
        }

        if (r > 4.5) {
            return 2;
        }

        return 1;
    }

    /**
     * Stores the three values a path was registered with, for resolvePreset to hand back; the
     * extra entries carry -1 for variant and size.
     */
    private static class PresetInfo {
        public PresetInfo(byte shape, byte variant, byte size) {
            this.shape = shape;
            this.variant = variant;
            this.size = size;
        }

        public final byte shape;
        public final byte variant;
        public final byte size;
    }
}
