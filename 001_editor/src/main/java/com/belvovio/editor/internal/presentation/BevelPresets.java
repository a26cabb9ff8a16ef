/*
 * Turns a shape's 3D settings into bevel geometry. A static table maps the integer bevel types 0
 * to 11 to curve points and flags. createBevel looks up the top bevel type and the bottom bevel
 * type in that table. Each type it finds becomes a MeshBuilder sized from that bevel's width and
 * height. Top sizes go through MathHelper.adjustToMinimum only when they fall below minSize, while
 * bottom sizes always go through it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.engine.office.presentation.internal.geometry.BevelGeometry;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.CurvePresets;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.MeshBuilder;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.globalization.MathHelper;

class BevelPresets {
    /**
     * Threshold for top bevel sizes: a top width below 1.0 or a top height below 1.0 is passed
     * through MathHelper.adjustToMinimum before building the mesh.
     */
    public static final Vector2 minSize = new Vector2(1.0F, 1.0F);
    public static final Vector2 defaultSize = new Vector2(8.0F, 8.0F);
    /**
     * Keyed by bevel type and filled once by the static initializer below; createBevel only reads
     * it.
     */
    private static final Dictionary<Integer, BevelPreset> presets = new Dictionary<Integer, BevelPreset>();

    static {
        // Keys run from 0 to 11 with no gaps. A bevel whose type is outside this range, for
        // example 12, finds no entry and gets no mesh, and no error is raised.
        presets.addItem(0, new BevelPreset(CurvePresets.LINEAR.getPoints(), CurvePresets.LINEAR.getFlags()));
        presets.addItem(1, new BevelPreset(CurvePresets.NOTCH.getPoints(), CurvePresets.NOTCH.getFlags()));
        presets.addItem(2, new BevelPreset(CurvePresets.LINEAR_KNEE.getPoints(), CurvePresets.LINEAR_KNEE.getFlags()));
        presets.addItem(3, new BevelPreset(CurvePresets.DECAY.getPoints(), CurvePresets.DECAY.getFlags()));
        presets.addItem(4, new BevelPreset(CurvePresets.SHORT_RISE.getPoints(), CurvePresets.SHORT_RISE.getFlags()));
        presets.addItem(5, new BevelPreset(CurvePresets.STEP.getPoints(), CurvePresets.STEP.getFlags()));
        presets.addItem(6, new BevelPreset(CurvePresets.LOOP.getPoints(), CurvePresets.LOOP.getFlags()));
        presets.addItem(7, new BevelPreset(CurvePresets.PLATEAU.getPoints(), CurvePresets.PLATEAU.getFlags()));
        presets.addItem(8, new BevelPreset(CurvePresets.EARLY_DIP.getPoints(), CurvePresets.EARLY_DIP.getFlags()));
        presets.addItem(9, new BevelPreset(CurvePresets.SLOW_START.getPoints(), CurvePresets.SLOW_START.getFlags()));
        presets.addItem(10, new BevelPreset(CurvePresets.SHARP_PEAK.getPoints(), CurvePresets.SHARP_PEAK.getFlags()));
        presets.addItem(11, new BevelPreset(CurvePresets.SMOOTH_RISE.getPoints(), CurvePresets.SMOOTH_RISE.getFlags()));
    }

    /**
     * Each bevel is handled on its own, so a missing or unknown top bevel does not stop the bottom
     * mesh from being built. The result is null only when neither mesh was built.
     */
    public static BevelGeometry createBevel(ShapeThreeDSettings settings) {
        MeshBuilder topMesh = null;
        MeshBuilder bottomMesh = null;
        BevelPreset preset;

        if (settings.getTopBevel() != null) {
            // One-element array acting as the out parameter of tryGetValue. The preset it returns
            // is used only when tryGetValue reports that the key exists.
            BevelPreset[] outParam = new BevelPreset[]{null};

            boolean exists = presets.tryGetValue(settings.getTopBevel().getBevelType(), outParam);
            preset = outParam[0];
            if (exists) {
                // The width is compared against minSize's X component. For example, a width of 0.5
                // goes through adjustToMinimum and a width of 6 is used unchanged. The result is
                // narrowed to float for MeshBuilder.
                float width = (float) ((settings.getTopBevel().getWidth() < minSize.getX())
                        ? MathHelper.adjustToMinimum(settings.getTopBevel().getWidth())
                        : settings.getTopBevel().getWidth());
                double height = (settings.getTopBevel().getHeight() < minSize.getY())
                        ? MathHelper.adjustToMinimum(settings.getTopBevel().getHeight())
                        : settings.getTopBevel().getHeight();
                topMesh = new MeshBuilder(width, (float) height, preset.getSizes(), preset.getFlags());
            }
        }

        if (settings.getBottomBevel() != null) {
            BevelPreset[] outParam = new BevelPreset[]{null};

            boolean exists = presets.tryGetValue(settings.getBottomBevel().getBevelType(), outParam);
            preset = outParam[0];
            if (exists) {
                // Unlike the top bevel, both the bottom width and height are passed through
                // adjustToMinimum whatever their value, with no comparison against minSize.
                bottomMesh = new MeshBuilder((float) MathHelper.adjustToMinimum(settings.getBottomBevel().getWidth()),
                        (float) MathHelper.adjustToMinimum(settings.getBottomBevel().getHeight()),
                        preset.getSizes(),
                        preset.getFlags());
            }
        }
        // When only one bevel was built, the other mesh is passed as null into BevelGeometry.
        return ((topMesh != null) || (bottomMesh != null)) ? new BevelGeometry(topMesh, bottomMesh) : null;
    }

    /**
     * Points and flags used to build the mesh of one bevel type.
     */
    private static class BevelPreset {
        /**
         * The arrays are stored by reference as given, so each BevelPreset shares its arrays with
         * the CurvePresets entry it was built from.
         */
        private Vector2[] sizes;
        private boolean[] flags;

        public BevelPreset(Vector2[] sizes, boolean[] flags) {
            this.setSizes(sizes);
            this.setFlags(flags);
        }

        public final Vector2[] getSizes() {
            return sizes;
        }

        private void setSizes(Vector2[] value) {
            sizes = value;
        }

        public final boolean[] getFlags() {
            return flags;
        }

        private void setFlags(boolean[] value) {
            flags = value;
        }
    }
}
