package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class EntityTypes extends EnumBase {
    public static final int Unknown = 0;
    public static final int Circle = 2;
    public static final int CircularArc = 4;
    public static final int Polyline = 6;
    public static final int Polygon = 7;
    public static final int Text = 10;
    public static final int Text2 = 11;
    public static final int SubentColor = 14;
    public static final int SubentLayerIndex = 16;
    public static final int SubentLineType = 18;
    public static final int SubentMarker = 19;
    public static final int SubentFillOn = 20;
    public static final int SubentTrueColor = 22;
    public static final int SubentLineWeight = 23;
    public static final int SubentLTScale = 24;
    public static final int SubentThickness = 25;
    public static final int SubentPlstName = 26;
    public static final int PushClip = 27;
    public static final int PopClip = 28;
    public static final int ModelXFormPush = 29;
    public static final int ModelXFormPush2 = 30;
    public static final int ModelXFormPop = 31;
    public static final int PolylineWithNormal = 32;
    public static final int TextUn = 38;

    /**
     * Private so that no instance is ever made; only the constants and their registration are
     * used.
     */
    private EntityTypes() {
    }

    /**
     * Each constant needs a matching addConstant call here; a constant declared above but left out
     * would not be among the registered names.
     */
    private static final class EntityTypeRegistrar extends ConstantEnumBuilder {
        public EntityTypeRegistrar() {
            super(EntityTypes.class, Integer.class);

            addConstant("Unknown", Unknown);
            addConstant("Circle", Circle);
            addConstant("CircularArc", CircularArc);
            addConstant("Polyline", Polyline);
            addConstant("Polygon", Polygon);
            addConstant("Text", Text);
            addConstant("Text2", Text2);
            addConstant("SubentColor", SubentColor);
            addConstant("SubentLayerIndex", SubentLayerIndex);
            addConstant("SubentLineType", SubentLineType);
            addConstant("SubentMarker", SubentMarker);
            addConstant("SubentFillOn", SubentFillOn);
            addConstant("SubentTrueColor", SubentTrueColor);
            addConstant("SubentLineWeight", SubentLineWeight);
            addConstant("SubentLTScale", SubentLTScale);
            addConstant("SubentThickness", SubentThickness);
            addConstant("SubentPlstName", SubentPlstName);
            addConstant("PushClip", PushClip);
            addConstant("PopClip", PopClip);
            addConstant("ModelXFormPush", ModelXFormPush);
            addConstant("ModelXFormPush2", ModelXFormPush2);
            addConstant("ModelXFormPop", ModelXFormPop);
            addConstant("PolylineWithNormal", PolylineWithNormal);
            addConstant("TextUn", TextUn);
        }
    }

    static {
        // Java treats these fields as constant variables, so using one such as EntityTypes.Circle
        // does not initialize the class. This registration runs only when something else
        // initializes it.
        EnumBase.register(new EntityTypeRegistrar());
    }
}
