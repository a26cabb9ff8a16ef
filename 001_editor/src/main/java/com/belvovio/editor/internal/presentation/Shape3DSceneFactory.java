/*
 * Picks a lighting material for a 3-D shape from its bevel depth, light angle, bevel type and
 * optional rotation angles. createSceneWithOptions is the entry point: it branches first on bevel
 * depth, then on light angle, and hands the settings to one private builder, while createScene
 * calls it with the options flag off. Most builders start from createDefaultScene and overwrite
 * ambient, specular, shininess and light direction, often choosing the direction from a table
 * keyed by bevel type. Many builders then turn that direction by the three rotation angles through
 * createRotation, gated either by a non-null matrix or by hasRotation. The class has no fields, so
 * nothing is kept between calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Material;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Matrix4x4;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector3;

/**
 * Provides materials that match the shade of 3-D shapes.
 */
class Shape3DSceneFactory {

    /**
     * Creates default material.
     *
     * @return Default material.
     */
    static Material createDefaultScene() {
        // Most builders start from this material and overwrite only what they need, so any value
        // left untouched keeps what is set here; changing it here also changes, for example, the
        // light scene for every bevel type other than 1.
        Material defaultMaterial = Material.createDefault();

        defaultMaterial.setAmbient(new Vector3(0.3f, 0.3f, 0.3f));
        // (1.5, -1, -2) has length sqrt(2.25 + 1 + 4) ≈ 2.693, so the stored direction is about
        // (0.557, -0.371, -0.743).
        defaultMaterial.setLightDirection(new Vector3(1.5f, -1.0f, -2.0f).normalize().copy());
        defaultMaterial.setSpecular(new Vector3(0.3f));
        defaultMaterial.setShininess(5.0f);

        return defaultMaterial;
    }

    /**
     * Creates material that matches the shade of the 3-D shape.
     *
     * @param settings 3-D settings of the shape.
     * @return Material that matches the shade of the 3-D shape.
     */
    static Material createScene(ShapeThreeDSettings settings) {
        // Passing false means the light scene (depth 25, angle 14) and the ring scene (depth 1,
        // angle 9) are never chosen from here: depth 25 always gives the outline scene and depth 1
        // falls through to the default scene.
        return createSceneWithOptions(settings,
                false);
    }

    /**
     * Creates material that matches the shade of the 3-D shape.
     *
     * @param settings         3-D settings of the shape.
     * @param isOptionsNotNull When true, the special scenes for bevel depths 25 and 1 may be used.
     * @return Material that matches the shade of the 3-D shape.
     */
    static Material createSceneWithOptions(ShapeThreeDSettings settings, boolean isOptionsNotNull) {
        // A null settings object fails here with a NullPointerException before any branch runs. No
        // two branches accept the same depth, so each depth reaches at most one builder, and the
        // first match wins.
        int bevelDepth = settings.getBevelDepth();
        // The angle decides between two builders only for depths 0, 1, 2, 3, 4, 7, 25 and 26, and
        // again inside createSmallScene for depth 10 (angle 3).
        int angle = settings.getLightAngle();

        // Determine the category of the BevelDepth and LightAngle values
        // to find the best shading properties.

        if (bevelDepth >= 17 && bevelDepth <= 20) {
            // Depths 17 to 20 share one builder, which varies the direction only for 18 and 19.
            return createFrameScene(settings);
        }
        else if (bevelDepth >= 13 && bevelDepth <= 16) {
            // Depths 13 to 16 share one builder; only 14 and 15 get per-bevel-type directions
            // there.
            return createSlopeScene(settings);
        }
        else if (bevelDepth >= 10 && bevelDepth <= 12) {
            // createSmallScene splits depths 10 to 12 again and also reads the light angle for
            // depth 10.
            return createSmallScene(settings);
        }
        else if (bevelDepth == 22) {
            return createCapScene(settings);
        }
        else if (bevelDepth == 8) {
            return createSphereScene(settings);
        }
        else if (bevelDepth == 0) {
            // Depth 0: light angle 10 gives the box scene, and any other angle, 0 included, gives
            // the block scene.
            if (angle == 10) {
                return createBoxScene(settings);
            } else {
                return createBlockScene(settings);
            }
        }
        else if (bevelDepth == 26) {
            // Depth 26: angle 7 gives the torus scene, and every other angle falls through to the
            // dome scene below.
            if (settings.getLightAngle() == 7) {
                return createTorusScene(settings);
            }

            return createDomeScene(settings);
        }
        else if (bevelDepth == 2) {
            // Depth 2: angle 1 selects the tube scene, any other angle the cone scene.
            if (settings.getLightAngle() == 1) {
                return createTubeScene(settings);
            }
            else {
                return createConeScene(settings);
            }
        }
        else if (bevelDepth == 3) {
            // Depth 3: angle 8 selects the tilted scene, any other angle the pyramid scene; both
            // ignore the bevel type when a rotation matrix is present.
            if (angle == 8) {
                return createTiltedScene(settings);
            } else {
                return createPyramidScene(settings);
            }
        }
        else if (bevelDepth == 25) {
            // Both conditions are needed: with angle 14 but the flag false the outline scene is
            // used, so createScene with depth 25 and angle 14 never reaches createLightScene.
            if (angle == 14 && isOptionsNotNull) {
                return createLightScene(settings);
            } else {
                return createOutlineScene(settings);
            }
        }
        else if (bevelDepth == 1 && angle == 9 && isOptionsNotNull) {
            // Depth 1 has no other branch, so with any angle other than 9, or with the flag false,
            // it drops out of the chain and gets the default scene.
            return createRingScene(settings);
        }
        else if (bevelDepth == 7) {
            // Depth 7: angle 2 selects the prism scene, any other angle the plain scene; both
            // start from Material.createDefault rather than createDefaultScene.
            if (angle == 2) {
                return createPrismScene(settings);
            } else {
                return createPlainScene(settings);
            }
        }
        else if (bevelDepth == 4) {
            // Depth 4 covers only angles 7 and 9. Depth 4 with angle 5, for example, matches
            // neither inner test and reaches the default return after the chain, as do depths 5,
            // 6, 9, 21, 23, 24, negative values and values above 26.
            if (angle == 7) {
                return createFlatScene(settings);
            } else if (angle == 9) {
                return createRoundedScene(settings);
            }
        }

        // By default, return this scene.
        return createDefaultScene();
    }

    /**
     * Nothing in settings is read, so every depth-4, angle-9 shape gets the same values. The
     * direction (0, -0.5, -0.5) normalizes to about (0, -0.707, -0.707).
     */
    private static Material createRoundedScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.7f, 0.7f, 0.7f));
        defaultScene.setSpecular(new Vector3(0.6f));
        defaultScene.setShininess(8.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, -0.5f, -0.5f).normalize().copy());

        return defaultScene;
    }

    /**
     * Same values as createRoundedScene except the direction (0, -0.5, -1), which normalizes to
     * about (0, -0.447, -0.894); settings are not read here either.
     */
    private static Material createFlatScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.7f, 0.7f, 0.7f));
        defaultScene.setSpecular(new Vector3(0.6f));
        defaultScene.setShininess(8.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, -0.5f, -1.0f).normalize().copy());

        return defaultScene;
    }

    /**
     * Three steps overwrite the direction in order: the base (1, -1, -1), then (0.7, -1, -1.2) for
     * bevel type 0, then the rotation. The rotation runs only when hasRotation finds a nonzero
     * angle, so an all-zero matrix leaves the direction as set, unlike the builders that only test
     * the matrix for null.
     */
    private static Material createBoxScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.6f, 0.6f, 0.6f));
        defaultScene.setSpecular(new Vector3(0.35f));
        defaultScene.setShininess(3.0f);
        defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -1.0f).normalize().copy());

        if (settings.getBevelType() == 0) {
            defaultScene.setLightDirection(new Vector3(0.7f, -1.0f, -1.2f).normalize().copy());
        }

        // The rotation turns whatever direction the bevel-type step left, so bevel type 0 with
        // angles {0, 0, 30} rotates the normalized (0.7, -1, -1.2) rather than (1, -1, -1), and
        // the result is normalized again.
        if (hasRotation(settings)) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Starts from Material.createDefault instead of createDefaultScene and sets all four lighting
     * values itself. Any non-null matrix, even one of all zeros, sends the base direction (1, 0,
     * -0.5), about (0.894, 0, -0.447), through createRotation.
     */
    private static Material createPlainScene(ShapeThreeDSettings settings) {
        Material defaultScene = Material.createDefault();

        defaultScene.setAmbient(new Vector3(0.5f, 0.5f, 0.5f));
        defaultScene.setSpecular(new Vector3(0.3f));
        defaultScene.setShininess(5.0f);
        defaultScene.setLightDirection(new Vector3(1.0f, 0.0f, -0.5f).normalize().copy());

        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Built like createPlainScene from Material.createDefault, with ambient 0.7, specular 0.5,
     * shininess 8 and base direction (0, -1, -0.5), about (0, -0.894, -0.447), which is rotated
     * when a matrix is present.
     */
    private static Material createPrismScene(ShapeThreeDSettings settings) {
        Material defaultScene = Material.createDefault();

        defaultScene.setAmbient(new Vector3(0.7f, 0.7f, 0.7f));
        defaultScene.setSpecular(new Vector3(0.5f));
        defaultScene.setShininess(8.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -0.5f).normalize().copy());

        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Changes the default scene only for bevel type 1; every other bevel type returns
     * createDefaultScene's values unchanged. The matrix is never read, so rotation has no effect.
     * Reached only through createSceneWithOptions with the flag true, depth 25 and angle 14.
     */
    private static Material createLightScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        if (settings.getBevelType() == 1) {
            defaultScene.setAmbient(new Vector3(0.5f, 0.5f, 0.5f));
            defaultScene.setSpecular(new Vector3(0.25f));
            defaultScene.setShininess(8.0f);
            defaultScene.setLightDirection(new Vector3(0.0f, -0.5f, -0.6f).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Same pattern as createLightScene: bevel type 1 gets a brighter ambient (0.8) and a light
     * along (0, 0, -1), other bevel types keep the default scene, and the matrix is never read.
     * Reached only with depth 1, angle 9 and the flag true.
     */
    private static Material createRingScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        if (settings.getBevelType() == 1) {
            defaultScene.setAmbient(new Vector3(0.8f, 0.8f, 0.8f));
            defaultScene.setSpecular(new Vector3(0.35f));
            defaultScene.setShininess(6.0f);
            defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * The base direction (0, 0, -1) survives only when there is no matrix and the bevel type is
     * outside 0 to 7, because every other path overwrites it. With a matrix, the bevel type is not
     * read at all.
     */
    private static Material createTiltedScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.7f, 0.7f, 0.7f));
        defaultScene.setSpecular(new Vector3(0.45f));
        defaultScene.setShininess(20.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        // When a rotation is set, a fixed light direction is rotated by it.
        if (settings.getMatrix() != null) {
            // Angles {0, 0, 0} still take this path and leave (1, 0, -0.9) unturned; normalized it
            // is about (0.743, 0, -0.669).
            Vector3 lightDirection = new Vector3(1.0f, 0.0f, -0.9f);
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(lightDirection.copy()).normalize().copy());

        } else {
            // Otherwise, the light direction depends on the bevel type.
            switch (settings.getBevelType()) {
                // The cases are matched by value, so their order in the source has no effect;
                // cases 3 and 7 both give (0, -1, -1), about (0, -0.707, -0.707).
                case 0:
                    defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -0.5f).normalize().copy());
                    break;
                case 7:
                    defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                    break;

                case 1:
                    defaultScene.setLightDirection(new Vector3(1.5f, 0.3f, -1.0f).normalize().copy());
                    break;
                case 6:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                    break;

                case 2:
                    defaultScene.setLightDirection(new Vector3(1.0f, -0.5f, -1.0f).normalize().copy());
                    break;
                case 5:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.0f).normalize().copy());
                    break;

                case 3:
                    defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 4:
                    defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
            }
        }

        return defaultScene;
    }

    /**
     * Unlike the tilted and pyramid scenes, this builder chooses the bevel-type direction first
     * and then applies the rotation on top, so both inputs shape the result. Bevel types 6 and 7
     * give the same direction, and a type outside 0 to 7 keeps (0, 0, -1) before rotation.
     */
    private static Material createConeScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.6f, 0.6f, 0.6f));
        defaultScene.setSpecular(new Vector3(0.2f));
        defaultScene.setShininess(16.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        switch (settings.getBevelType()) {
            case 0:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.0f, -0.6f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(1.0f, 0.0f, -1.0f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                break;
        }

        // Any non-null matrix rotates the chosen direction; an all-zero array rotates by zero
        // angles and so only renormalizes it.
        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Base direction (0, 0, -1), replaced for bevel type 1 by (-0.3, -0.2, -0.25), which has
     * length ≈ 0.4387 and normalizes to about (-0.684, -0.456, -0.570), then rotated when a matrix
     * is present.
     */
    private static Material createTubeScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.6f, 0.6f, 0.6f));
        defaultScene.setSpecular(new Vector3(0.2f));
        defaultScene.setShininess(10.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        if (settings.getBevelType() == 1) {
            defaultScene.setLightDirection(new Vector3(-0.3f, -0.2f, -0.25f).normalize().copy());
        }

        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Low ambient (0.3) with strong specular (0.7). Every bevel-type direction keeps z at -0.8
     * while x and y take combinations of -1, 0 and 1, except type 1, which uses 0.8 for both. The
     * chosen direction is then rotated when a matrix is present.
     */
    private static Material createSphereScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.3f, 0.3f, 0.3f));
        defaultScene.setSpecular(new Vector3(0.7f));
        defaultScene.setShininess(12.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        switch (settings.getBevelType()) {
            case 0:
                defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -0.8f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(0.8f, -0.8f, -0.8f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -0.8f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -0.8f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -0.8f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -0.8f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -0.8f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.0f, -0.8f).normalize().copy());
                break;
        }

        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Without a nonzero rotation angle this returns the default scene unchanged, so a depth-25
     * shape with no rotation shares createDefaultScene's lighting. With one, it sets brighter
     * values and rotates (0.5, -1, -1). The bevel type is never read.
     */
    private static Material createOutlineScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        if (hasRotation(settings)) {
            defaultScene.setAmbient(new Vector3(0.7f, 0.7f, 0.7f));
            defaultScene.setSpecular(new Vector3(0.5f));
            defaultScene.setShininess(8.0f);
            // The direction is set and then replaced at once by its rotated form; the first call
            // only supplies the input that getLightDirection reads back on the next statement.
            defaultScene.setLightDirection(new Vector3(0.5f, -1.0f, -1.0f).normalize().copy());
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Serves depth 0 for every light angle except 10. The base (1, -1, -1) stays only for bevel
     * types outside the switch, and case 3 sets that same vector again. Rotation runs only when
     * hasRotation finds a nonzero angle.
     */
    private static Material createBlockScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.7f, 0.7f, 0.7f));
        defaultScene.setSpecular(new Vector3(0.5f));
        defaultScene.setShininess(8.0f);
        defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -1.0f).normalize().copy());

        switch (settings.getBevelType()) {
            case 0:
                defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                break;

            case 3:
                defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(-1.0f, -0.5f, -1.0f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(1.0f, 0.7f, -1.0f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.0f).normalize().copy());
                break;
        }

        if (hasRotation(settings)) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Bevel types come in pairs with equal directions: 2 and 3, 4 and 5, 6 and 7. Types outside 0
     * to 7 keep (0, 0, -1). The chosen direction is rotated whenever a matrix is present, even an
     * all-zero one.
     */
    private static Material createCapScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.55f, 0.55f, 0.55f));
        defaultScene.setSpecular(new Vector3(0.2f));
        defaultScene.setShininess(8.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        switch (settings.getBevelType()) {
            case 0:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.2f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.2f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.2f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(1.0f, 0.0f, -1.2f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(1.0f, 0.0f, -1.2f).normalize().copy());
                break;
        }

        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Reached for depth 26 with light angle 7. Shares ambient, specular and shininess with
     * createDomeScene. Only bevel type 1 changes the direction, to (0.35, 1, -0.6), about (0.287,
     * 0.821, -0.493) after normalizing, before any rotation.
     */
    private static Material createTorusScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.5f, 0.5f, 0.5f));
        defaultScene.setSpecular(new Vector3(0.4f));
        defaultScene.setShininess(12.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        if (settings.getBevelType() == 1) {
            defaultScene.setLightDirection(new Vector3(0.35f, 1.0f, -0.6f).normalize().copy());
        }

        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Depth 26 with any angle but 7. Bevel types 0 to 7 take (x, y) in turn as (0,1), (1,1),
     * (1,0), (1,-1), (0,-1), (-1,-1), (-1,0), (-1,1), each with z = -1, and the result is rotated
     * when a matrix is present.
     */
    private static Material createDomeScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.5f, 0.5f, 0.5f));
        defaultScene.setSpecular(new Vector3(0.4f));
        defaultScene.setShininess(12.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        switch (settings.getBevelType()) {
            case 0:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(1.0f, 0.0f, -1.0f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.0f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                break;
        }

        if (settings.getMatrix() != null) {
            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(defaultScene.getLightDirection().copy()).normalize().copy());
        }

        return defaultScene;
    }

    /**
     * Same structure as createTiltedScene with a brighter ambient (0.85): a matrix turns the fixed
     * (1, 0, -0.9) and skips the bevel type, and without one the type picks the direction. Types 3
     * and 7 both give (0, -1, -1).
     */
    private static Material createPyramidScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.85f, 0.85f, 0.85f));
        defaultScene.setSpecular(new Vector3(0.45f));
        defaultScene.setShininess(20.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        // When a rotation is set, a fixed light direction is rotated by it.
        if (settings.getMatrix() != null) {
            Vector3 lightDirection = new Vector3(1.0f, 0.0f, -0.9f);

            defaultScene.setLightDirection(createRotation(settings.getMatrix()).copy()
                    .transformPoint(lightDirection.copy()).normalize().copy());
        } else {
            // Otherwise, the light direction depends on the bevel type.
            switch (settings.getBevelType()) {
                case 0:
                    defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -0.5f).normalize().copy());
                    break;
                case 1:
                    defaultScene.setLightDirection(new Vector3(1.5f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 2:
                    defaultScene.setLightDirection(new Vector3(1.0f, -0.5f, -1.0f).normalize().copy());
                    break;
                case 3:
                    defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 4:
                    defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 5:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 6:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                    break;
                case 7:
                    defaultScene.setLightDirection(new Vector3(0.0f, -1.0f, -1.0f).normalize().copy());
                    break;
            }
        }

        return defaultScene;
    }

    /**
     * Dark ambient (0.2). Depths 14 and 15 pick a direction by bevel type, using the same vectors
     * as depths 18 and 19 in createFrameScene; depths 13 and 16, and types outside 0 to 7, keep
     * (0, 0, -1). The matrix is never read, so these shapes are not rotated.
     */
    private static Material createSlopeScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.2f, 0.2f, 0.2f));
        defaultScene.setSpecular(new Vector3(0.35f));
        defaultScene.setShininess(8.0f);
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f).normalize().copy());

        int bevelType = settings.getBevelType();
        int bevelDepth = settings.getBevelDepth();

        if (bevelDepth == 14) {
            switch (bevelType) {
                case 0:
                    defaultScene.setLightDirection(new Vector3(1.5f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 1:
                    defaultScene.setLightDirection(new Vector3(0.8f, -1.0f, -1.0f).normalize().copy());
                    break;

                case 2:
                    defaultScene.setLightDirection(new Vector3(0.0f, -1.5f, -1.0f).normalize().copy());
                    break;
                case 3:
                    defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 4:
                    defaultScene.setLightDirection(new Vector3(-1.5f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 5:
                    defaultScene.setLightDirection(new Vector3(-0.5f, 0.5f, -1.0f).normalize().copy());
                    break;

                case 6:
                    defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                    break;
                case 7:
                    defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                    break;
            }
        }

        // This is a separate if rather than an else-if, but a depth cannot be both 14 and 15, so
        // at most one table runs.
        if (bevelDepth == 15) {
            switch (bevelType) {
                case 0:
                    defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, 1.0f).normalize().copy());
                    break;
                case 1:
                    defaultScene.setLightDirection(new Vector3(1.4f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 2:
                    defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 3:
                    defaultScene.setLightDirection(new Vector3(0.0f, -0.7f, -1.3f).normalize().copy());
                    break;
                case 4:
                    defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 5:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 6:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                    break;
                case 7:
                    defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                    break;
            }
        }

        return defaultScene;
    }

    /**
     * Differs from createSlopeScene in its ambient (0.35) and shininess (15) but uses the same
     * direction tables, here for depths 18 and 19; depths 17 and 20 keep (0, 0, -1). The matrix is
     * never read.
     */
    private static Material createFrameScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        defaultScene.setAmbient(new Vector3(0.35f, 0.35f, 0.35f));
        defaultScene.setSpecular(new Vector3(0.35f));
        defaultScene.setShininess(15.0f);
        // Not normalized, because (0, 0, -1) already has length 1.
        defaultScene.setLightDirection(new Vector3(0.0f, 0.0f, -1.0f));

        int bevelType = settings.getBevelType();
        int bevelDepth = settings.getBevelDepth();

        if (bevelDepth == 18) {
            switch (bevelType) {
                case 0:
                    defaultScene.setLightDirection(new Vector3(1.5f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 1:
                    defaultScene.setLightDirection(new Vector3(0.8f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 2:
                    defaultScene.setLightDirection(new Vector3(0.0f, -1.5f, -1.0f).normalize().copy());
                    break;
                case 3:
                    defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 4:
                    defaultScene.setLightDirection(new Vector3(-1.5f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 5:
                    defaultScene.setLightDirection(new Vector3(-0.5f, 0.5f, -1.0f).normalize().copy());
                    break;
                case 6:
                    defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                    break;
                case 7:
                    defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                    break;
            }

            // Returning here gives the same result as falling through, because the later test for
            // depth 19 cannot match depth 18.
            return defaultScene;
        }

        if (bevelDepth == 19) {
            switch (bevelType) {
                case 0:
                    defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, 1.0f).normalize().copy());
                    break;
                case 1:
                    defaultScene.setLightDirection(new Vector3(1.4f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 2:
                    defaultScene.setLightDirection(new Vector3(1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 3:
                    defaultScene.setLightDirection(new Vector3(0.0f, -0.7f, -1.3f).normalize().copy());
                    break;
                case 4:
                    defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                    break;
                case 5:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 0.0f, -1.0f).normalize().copy());
                    break;
                case 6:
                    defaultScene.setLightDirection(new Vector3(-1.0f, 1.0f, -1.0f).normalize().copy());
                    break;
                case 7:
                    defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                    break;
            }

            return defaultScene;
        }

        return defaultScene;
    }

    /**
     * Called from createSceneWithOptions only for depths 10 to 12. Depth 10 splits by light angle:
     * 3 gives the thin scene and any other angle the border scene, while 11 and 12 ignore the
     * angle. A depth outside 10 to 12 returns the default scene built on the first line.
     */
    private static Material createSmallScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();

        switch (settings.getBevelDepth()) {
            case 10:
                if (settings.getLightAngle() == 3) {
                    return createThinScene(settings);
                } else {
                    return createBorderScene(settings);
                }

            case 11:
                return createWedgeScene(settings);

            case 12:
                return createKnobScene(settings);
        }

        return defaultScene;
    }

    /**
     * Dark material (ambient 0.2, specular 0.1). Unlike createWedgeScene, a bevel type outside 0
     * to 7 hits the default case and gets (0, 0, -1) rather than keeping createDefaultScene's
     * direction. The matrix is not read.
     */
    private static Material createBorderScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();
        int bevelType = settings.getBevelType();

        defaultScene.setAmbient(new Vector3(0.2f, 0.2f, 0.2f));
        defaultScene.setSpecular(new Vector3(0.1f));
        defaultScene.setShininess(8.0f);

        switch (bevelType) {
            case 0:
                defaultScene.setLightDirection(new Vector3(1.5f, 0.0f, -1.0f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(0.8f, 0.7f, -0.7f).normalize().copy());
                break;

            case 2:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.5f, -1.0f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(-1.5f, 0.0f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-0.8f, -0.5f, -0.7f).normalize().copy());
                break;

            case 6:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                break;

            default:
                defaultScene.setLightDirection(new Vector3(0f, 0f, -1f));
                break;
        }

        return defaultScene;
    }

    /**
     * Same ambient, specular and shininess as the border and knob scenes, but the switch has no
     * default case, so a bevel type outside 0 to 7 keeps createDefaultScene's direction of about
     * (0.557, -0.371, -0.743). The matrix is not read.
     */
    private static Material createWedgeScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();
        int bevelType = settings.getBevelType();

        defaultScene.setAmbient(new Vector3(0.2f, 0.2f, 0.2f));
        defaultScene.setSpecular(new Vector3(0.1f));
        defaultScene.setShininess(8.0f);

        switch (bevelType) {
            case 0:
                defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(1.3f, 0.4f, -1.0f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(0.8f, -1.0f, -1.0f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.5f, -1.0f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-1.2f, -0.5f, -1.0f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(-0.5f, 0.5f, -1.0f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                break;
        }

        return defaultScene;
    }

    /**
     * Same lighting values as createBorderScene, with its own bevel-type table; types outside 0 to
     * 7 get (0, 0, -1). Reached for depth 12 whatever the light angle, and the matrix is not read.
     */
    private static Material createKnobScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();
        int bevelType = settings.getBevelType();

        defaultScene.setAmbient(new Vector3(0.2f, 0.2f, 0.2f));
        defaultScene.setSpecular(new Vector3(0.1f));
        defaultScene.setShininess(8.0f);

        switch (bevelType) {
            case 0:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(1.0f, -0.6f, -1.0f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(1.5f, 0.0f, -1.0f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(0.8f, -1.0f, -1.0f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.5f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-0.8f, 0.5f, -0.7f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(-1.5f, 0.0f, -1.0f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(-0.5f, 0.5f, -1.0f).normalize().copy());
                break;
            default:
                defaultScene.setLightDirection(new Vector3(0f, 0f, -1f));
                break;
        }

        return defaultScene;
    }

    /**
     * Depth 10 with light angle 3. It sets the lowest ambient, specular and shininess of any
     * builder in this class. The table matches createBorderScene except for type 1, which uses
     * (0.2, 0.15, -0.25), about (0.566, 0.424, -0.707) after normalizing.
     */
    private static Material createThinScene(ShapeThreeDSettings settings) {
        Material defaultScene = createDefaultScene();
        int bevelType = settings.getBevelType();

        defaultScene.setAmbient(new Vector3(0.05f, 0.05f, 0.05f));
        defaultScene.setSpecular(new Vector3(0.0f));
        defaultScene.setShininess(0.0f);
        switch (bevelType) {
            case 0:
                defaultScene.setLightDirection(new Vector3(1.5f, 0.0f, -1.0f).normalize().copy());
                break;
            case 1:
                defaultScene.setLightDirection(new Vector3(0.2f, 0.15f, -0.25f).normalize().copy());
                break;
            case 2:
                defaultScene.setLightDirection(new Vector3(0.0f, -1.5f, -1.0f).normalize().copy());
                break;
            case 3:
                defaultScene.setLightDirection(new Vector3(-1.0f, -1.0f, -1.0f).normalize().copy());
                break;
            case 4:
                defaultScene.setLightDirection(new Vector3(-1.5f, 0.0f, -1.0f).normalize().copy());
                break;
            case 5:
                defaultScene.setLightDirection(new Vector3(-0.8f, -0.5f, -0.7f).normalize().copy());
                break;
            case 6:
                defaultScene.setLightDirection(new Vector3(0.0f, 1.5f, -1.0f).normalize().copy());
                break;
            case 7:
                defaultScene.setLightDirection(new Vector3(1.0f, 1.0f, -1.0f).normalize().copy());
                break;
            default:
                defaultScene.setLightDirection(new Vector3(0f, 0f, -1f));
                break;
        }

        return defaultScene;
    }

    /**
     * Gets the value that indicates whether one of the elements of the {@link ShapeThreeDSettings#getMatrix()} is not equal to zero.
     *
     * @param shape3DBaseSettings Settings of the 3-D shape.
     * @return True when the one of the elements of the {@link ShapeThreeDSettings#getMatrix()} is not equal to zero, otherwise false.
     */
    private static boolean hasRotation(ShapeThreeDSettings shape3DBaseSettings) {
        // Null settings throw here instead of returning false. The loop returns true at the first
        // element that is not zero and can scan the whole array, including entries past index 2
        // that createRotation never reads. -0.0f compares equal to 0 and counts as no rotation,
        // while NaN compares unequal and counts as one. A null or empty array gives false.
        if (shape3DBaseSettings == null) {
            throw new ArgumentNullException("shape3DBaseSettings");
        }

        if (shape3DBaseSettings.getMatrix() != null) {
            for (int i = 0; i < shape3DBaseSettings.getMatrix().length; i++)
                if (shape3DBaseSettings.getMatrix()[i] != 0)
                    return true;

            return false;
        }

        return false;
    }

    /**
     * Creates the rotation matrix for the material.
     *
     * @param matrix Rotation angles of the top of the 3-D shape around the X, Y, and Z axes.
     * @return the rotation matrix for the material.
     */
    private static Matrix4x4 createRotation(float[] matrix) {
        // Create rotation matrix in order: Y * X * Z.
        Matrix4x4 rotateX = Matrix4x4.rotationX(GeometryUtils.toRadians(matrix[0])).copy();
        // Indices 0, 1 and 2 are read as the X, Y and Z angles in degrees, so an array with fewer
        // than three elements throws ArrayIndexOutOfBoundsException on one of these lines. An
        // angle of 90 becomes about 1.5708 radians.
        Matrix4x4 rotateY = Matrix4x4.rotationY(GeometryUtils.toRadians(matrix[1])).copy();
        // Only the Z angle is negated, so a Z value of 30 becomes a rotation of about -0.5236
        // radians while X and Y keep their sign.
        Matrix4x4 rotateZ = Matrix4x4.rotationZ(-GeometryUtils.toRadians(matrix[2])).copy();

        // Matrix products do not commute, so swapping the factors changes the result whenever more
        // than one angle is nonzero. The builders normalize the rotated direction again after
        // transformPoint.
        return Matrix4x4.multiply(Matrix4x4.multiply(rotateY, rotateX), rotateZ);
    }
}
