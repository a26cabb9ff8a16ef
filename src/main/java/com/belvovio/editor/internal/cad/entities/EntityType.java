/*
 * Defines entity kind codes as int constants and registers their names with the Enum support when
 * the class loads. The numbers have gaps; for example, nothing is defined for 1, 3, 5 or 8.
 * Several readers in this package pass matching numbers to setCode, such as 11 in TextEntity and
 * 38 in AttributeEntity.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EntityType extends Enum
{

    /**
     * Private so that the class holds only constants and cannot be instantiated from outside.
     */
    private EntityType()
    {
    }

    public static final int UNKNOWN = 0; // unknown entity type

    public static final int CIRCLE = 2;

    public static final int CIRCULAR_ARC = 4;

    public static final int POLYLINE = 6;

    public static final int POLYGON = 7;

    public static final int TEXT = 10;

    public static final int TEXT2 = 11;

    public static final int SUBENT_COLOR = 14;

    public static final int SUBENT_LAYER_INDEX = 16;

    public static final int SUBENT_LINE_TYPE = 18;

    public static final int SUBENT_MARKER = 19;

    public static final int SUBENT_FILL_ON = 20;

    /**
     * Same value, 22, as the code ColorRecord sets.
     */
    public static final int SUBENT_TRUE_COLOR = 22;

    public static final int SUBENT_LINE_WEIGHT = 23;

    public static final int SUBENT_LT_SCALE = 24;

    public static final int SUBENT_THICKNESS = 25;

    public static final int SUBENT_PLST_NAME = 26;

    public static final int PUSH_CLIP = 27;

    public static final int POP_CLIP = 28;

    public static final int MODEL_XFORM_PUSH = 29;

    public static final int MODEL_XFORM_PUSH2 = 30;

    public static final int MODEL_XFORM_POP = 31;

    public static final int POLYLINE_WITH_NORMAL = 32;

    public static final int TEXT_UN = 38;

    /**
     * Runs once when the class is initialized. Reading only the int constants does not trigger it,
     * because they are compile-time constants and are inlined at the use site.
     */
    static
    {
        register(new EntityTypeEnum());
    }

    private static final class EntityTypeEnum extends SimpleEnum
    {
        public EntityTypeEnum()
        {
            super(EntityType.class, Integer.class);

            // Each name is paired with its constant; a new constant needs a line here too, or it
            // gets no registered name.
            this.addConstant("Unknown", EntityType.UNKNOWN);
            this.addConstant("Circle", EntityType.CIRCLE);
            this.addConstant("CircularArc", EntityType.CIRCULAR_ARC);
            this.addConstant("Polyline", EntityType.POLYLINE);
            this.addConstant("Polygon", EntityType.POLYGON);
            this.addConstant("Text", EntityType.TEXT);
            // Text and Text2 are separate entries, with values 10 and 11.
            this.addConstant("Text2", EntityType.TEXT2);
            this.addConstant("SubentColor", EntityType.SUBENT_COLOR);
            this.addConstant("SubentLayerIndex", EntityType.SUBENT_LAYER_INDEX);
            this.addConstant("SubentLineType", EntityType.SUBENT_LINE_TYPE);
            this.addConstant("SubentMarker", EntityType.SUBENT_MARKER);
            this.addConstant("SubentFillOn", EntityType.SUBENT_FILL_ON);
            this.addConstant("SubentTrueColor", EntityType.SUBENT_TRUE_COLOR);
            this.addConstant("SubentLineWeight", EntityType.SUBENT_LINE_WEIGHT);
            this.addConstant("SubentLTScale", EntityType.SUBENT_LT_SCALE);
            this.addConstant("SubentThickness", EntityType.SUBENT_THICKNESS);
            this.addConstant("SubentPlstName", EntityType.SUBENT_PLST_NAME);
            this.addConstant("PushClip", EntityType.PUSH_CLIP);
            this.addConstant("PopClip", EntityType.POP_CLIP);
            this.addConstant("ModelXFormPush", EntityType.MODEL_XFORM_PUSH);
            this.addConstant("ModelXFormPush2", EntityType.MODEL_XFORM_PUSH2);
            this.addConstant("ModelXFormPop", EntityType.MODEL_XFORM_POP);
            // PolylineWithNormal, at 32, is the second-largest value; TextUn, at 38, is the
            // largest.
            this.addConstant("PolylineWithNormal", EntityType.POLYLINE_WITH_NORMAL);
            this.addConstant("TextUn", EntityType.TEXT_UN);
        }
    }
}
