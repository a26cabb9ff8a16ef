/*
 * Turns a shape's or text frame's 3-D format into ShapeThreeDSettings. getThreeDData reads values
 * straight from the format when it carries its own scene, otherwise from its effective data.
 * getShapeThreeD adds a SmartArt light-rig fallback on top, and getFilteredThreeDData then removes
 * bevels that the shape size rules out and reports through an out flag whether the result is
 * transferable.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.markup.elements.Scene3D2;

class ThreeDFormatConverter {
    /**
     * Null when the shape's own format yields no settings. The override applies only to SmartArt
     * shapes whose light rig type is -1, and then replaces the light fields with the diagram quick
     * style's scene values.
     */
    public static ShapeThreeDSettings getShapeThreeD(GeometryShape shape) {
        ShapeThreeDSettings result = getThreeDData(shape.getOwnThreeDFormat());
        if (result != null && TypeHelper.isInstance2(shape, SmartArtShape.class) && shape.getThreeDFormat().getLightRig().getLightType() == -1) {
            // SmartArt shapes without an own light rig take it from the diagram's scene
            Scene3D2 scene3D = TypeHelper.asType(shape, SmartArtShape.class).getSmartArtNode().getNodeData().getDiagram()
                    .getSmartArt().getQuickStyle().getStyleLabel().getScene3D();
            // Rig type and direction go into the same bevel-depth and bevel-type setters that
            // getThreeDData fills from the light rig's type and direction.
            result.setBevelDepth(scene3D.getLightRig().getRigType());
            result.setBevelType(scene3D.getLightRig().getDirection());
            // Without a rotation the light angle from getThreeDData is kept; otherwise it becomes
            // latitude, longitude and revolution in that order.
            if (scene3D.getLightRig().getRotation() != null) {
                float[] data = new float[3];
                data[0] = scene3D.getLightRig().getRotation().getLatitude();
                data[1] = scene3D.getLightRig().getRotation().getLongitude();
                data[2] = scene3D.getLightRig().getRotation().getRevolution();
                result.setLightAngle(data);
            }
        }

        return result;
    }

    public static ShapeThreeDSettings getTextFrameThreeD(TextFrame textFrame) {
        IThreeDFormat format = textFrame.getFrameFormat().getThreeDFormat();
        return getThreeDData(format);
    }

    /**
     * The argument must be a ThreeDFormat and, on the effective path, its effective data a
     * ThreeDFormatData, since both are cast. Both branches fill the same fields and differ in
     * where the values come from and how bevels are stored.
     */
    public static ShapeThreeDSettings getThreeDData(IThreeDFormat threeDEffective) {
        ShapeThreeDSettings result;
        if (((ThreeDFormat) threeDEffective).getScene3D() != null) {
            result = new ShapeThreeDSettings();
            result.setBevelWidth((float) threeDEffective.getExtrusionHeight());
            result.setBevelHeight((float) threeDEffective.getDepth());
            result.setMaterial(threeDEffective.getMaterial());
            result.setRotation((float) threeDEffective.getContourWidth());
            // Colors are set only when their type is not -1, so unset colors leave the result's
            // color fields empty.
            if (threeDEffective.getExtrusionColor().getColorType() != -1) {
                result.setPathPoints(new Nullable<Color2>(((ColorFormat) threeDEffective.getExtrusionColor()).getColorData().toColor()));
            }

            if (threeDEffective.getContourColor().getColorType() != -1) {
                result.setGuidePoints(new Nullable<Color2>(((ColorFormat) threeDEffective.getContourColor()).getColorData().toColor()));
            } else if (result.getRotation() > 0.0F) {
                result.setGuidePoints(new Nullable<Color2>(((ThreeDFormatData) threeDEffective.getEffective()).hasFontSchemeChanged().toColor()));
            }

            // Double.MIN_VALUE is the smallest positive double, so only bevels with a positive
            // height are kept; a bevel of height 0 or of type -1 becomes null.
            result.setTopBevel(
                    threeDEffective.getBevelTop() != null &&
                            threeDEffective.getBevelTop().getBevelType() != -1 &&
                            threeDEffective.getBevelTop().getHeight() > Double.MIN_VALUE ?
                            threeDEffective.getBevelTop() : null);
            result.setBottomBevel(
                    threeDEffective.getBevelBottom() != null &&
                            threeDEffective.getBevelBottom().getBevelType() != -1 &&
                            threeDEffective.getBevelBottom().getHeight() > Double.MIN_VALUE ?
                            threeDEffective.getBevelBottom() : null);

            result.setBevelType(threeDEffective.getLightRig().getDirection());
            result.setBevelDepth(threeDEffective.getLightRig().getLightType());
            result.setLightAngle(threeDEffective.getLightRig().getRotation());
        } else {
            IThreeDFormatEffectiveData effective = threeDEffective.getEffective();
            // Without its own scene, a camera type of -1 in the effective data means there are no
            // 3-D settings at all.
            if (effective.getCamera().getCameraType() == -1) {
                return null;
            }

            result = new ShapeThreeDSettings();
            result.setBevelWidth((float) effective.getExtrusionHeight());
            result.setBevelHeight((float) effective.getDepth());
            result.setMaterial(effective.getMaterial());
            result.setPathPoints(new Nullable<Color2>(((ThreeDFormatData) effective).extrusionColorValue().toColor()));
            result.setRotation((float) effective.getContourWidth());
            result.setGuidePoints(new Nullable<Color2>(((ThreeDFormatData) effective).hasFontSchemeChanged().toColor()));
            IShapeBevelEffectiveData topBevel =
                    effective.getBevelTop() != null &&
                            effective.getBevelTop().getBevelType() != -1 &&
                            effective.getBevelTop().getHeight() > Double.MIN_VALUE ?
                            effective.getBevelTop() : null;

            // Effective bevels are copied into new ShapeBevelData2 objects, built with true for
            // the top and false for the bottom, instead of being stored directly.
            if (topBevel != null) {
                ShapeBevelData2 topBevelCopy = new ShapeBevelData2(true);
                topBevelCopy.copyFromEffective(topBevel);
                result.setTopBevel(topBevelCopy);
            }

            IShapeBevelEffectiveData bottomBevel =
                    effective.getBevelBottom() != null &&
                            effective.getBevelBottom().getBevelType() != -1 &&
                            effective.getBevelBottom().getHeight() > Double.MIN_VALUE ?
                            effective.getBevelBottom() : null;

            if (bottomBevel != null) {
                ShapeBevelData2 bottomBevelCopy = new ShapeBevelData2(false);
                bottomBevelCopy.copyFromEffective(bottomBevel);
                result.setBottomBevel(bottomBevelCopy);
            }

            result.setBevelType(effective.getLightRig().getDirection());
            result.setBevelDepth(effective.getLightRig().getLightType());
            result.setLightAngle(effective.getLightRig().getRotation());
        }

        return result;
    }

    /**
     * isTransferable needs at least one element; it is set to true first and stays true when there
     * are no settings or the shape type does not support 3-D.
     */
    public static ShapeThreeDSettings getFilteredThreeDData(GeometryShape shape, boolean[] isTransferable) {
        ShapeThreeDSettings threeD = getShapeThreeD(shape);
        isTransferable[0] = true;
        if (threeD != null && supportsThreeD(shape)) {
            // Bevels are dropped on shapes or bevels that are too small
            if (shape.getWidth() < BevelPresets.defaultSize.getWidth() &&
                    shape.getHeight() < BevelPresets.defaultSize.getHeight()) {
                // Both dimensions must be below the default size for both bevels to go; a shape
                // wider but shorter than the default reaches the per-bevel checks instead.
                threeD.setTopBevel((IShapeBevel) null);
                threeD.setBottomBevel((IShapeBevel) null);
            } else {
                // The top bevel goes only when it is narrower than the minimum width and has
                // positive height; the bottom one goes when either its width or its height is
                // below the minimum.
                if (threeD.getTopBevel() != null && threeD.getTopBevel().getWidth() < BevelPresets.minSize.getWidth()
                        && 0.0 < threeD.getTopBevel().getHeight()) {
                    threeD.setTopBevel((IShapeBevel) null);
                }

                if (threeD.getBottomBevel() != null) {
                    if (threeD.getBottomBevel().getWidth() < BevelPresets.minSize.getWidth() ||
                            threeD.getBottomBevel().getHeight() < BevelPresets.minSize.getHeight()) {
                        threeD.setBottomBevel((IShapeBevel) null);
                    }
                }
            }

            // A surviving top bevel sets the flag to false.
            isTransferable[0] = threeD.getTopBevel() == null;
        }

        return threeD;
    }

    /**
     * False for a SmartArt shape of type 5 in layout 113 and for each listed shape type; every
     * other type supports 3-D.
     */
    private static boolean supportsThreeD(GeometryShape shape) {
        if (TypeHelper.isInstance2(shape, SmartArtShape.class) &&
                TypeHelper.asType(shape, SmartArtShape.class).getSmartArtNode().getNodeData().getDiagram().getSmartArt().getLayout() ==
                        113 && shape.getShapeType() == 5) {
            return false;
        } else {
            switch (shape.getShapeType()) {
                case 68:
                case 69:
                case 70:
                case 71:
                case 73:
                case 74:
                case 82:
                case 83:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 110:
                case 111:
                case 112:
                case 113:
                case 115:
                case 116:
                case 122:
                case 123:
                case 124:
                case 125:
                case 127:
                case 128:
                    return false;
                default:
                    return true;
            }
        }
    }
}
