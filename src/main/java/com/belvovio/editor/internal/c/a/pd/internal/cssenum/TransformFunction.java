/*
 * Enumerates the transform function kinds as enum-like EnumBase constants, with None at index 0
 * and then the rotate, scale, skew and translate variants up to TranslateZ at 11. Each index is a
 * public int compile-time constant paired with one shared instance. A static block registers every
 * name with its index once those instances exist. The private constructor keeps the set to these
 * twelve values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssenum;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(value = "T:Aspose.Html.Dom.Css.Model.Type.TransformFunction")
@ApiType
public final class TransformFunction extends EnumBase {

    /**
     * Because the index fields are compile-time int constants, they can be used as case labels in
     * a switch over a function's number, while the instances give the object form.
     */
    public static final int NoneIndex = 0;
    public static final TransformFunction None = new TransformFunction(NoneIndex);
    public static final int RotateIndex = 1;
    public static final TransformFunction Rotate = new TransformFunction(RotateIndex);
    public static final int ScaleIndex = 2;
    public static final TransformFunction Scale = new TransformFunction(ScaleIndex);
    public static final int ScaleXIndex = 3;
    public static final TransformFunction ScaleX = new TransformFunction(ScaleXIndex);
    public static final int ScaleYIndex = 4;
    public static final TransformFunction ScaleY = new TransformFunction(ScaleYIndex);
    public static final int SkewIndex = 5;
    public static final TransformFunction Skew = new TransformFunction(SkewIndex);
    public static final int SkewXIndex = 6;
    public static final TransformFunction SkewX = new TransformFunction(SkewXIndex);
    public static final int SkewYIndex = 7;
    public static final TransformFunction SkewY = new TransformFunction(SkewYIndex);
    public static final int TranslateIndex = 8;
    public static final TransformFunction Translate = new TransformFunction(TranslateIndex);
    public static final int TranslateXIndex = 9;
    public static final TransformFunction TranslateX = new TransformFunction(TranslateXIndex);
    public static final int TranslateYIndex = 10;
    public static final TransformFunction TranslateY = new TransformFunction(TranslateYIndex);
    public static final int TranslateZIndex = 11;
    public static final TransformFunction TranslateZ = new TransformFunction(TranslateZIndex);

    static {
        // Registration records each name, spelled exactly like its field, with its index widened
        // to Long, keeping the twelve entries in index order; a new function needs an index
        // constant, an instance and an entry here.
        EnumBase.register(new EnumBase.EnumRegistration(TransformFunction.class, Integer.class) {
            {
                addValue("None", Long.valueOf(NoneIndex));
                addValue("Rotate", Long.valueOf(RotateIndex));
                addValue("Scale", Long.valueOf(ScaleIndex));
                addValue("ScaleX", Long.valueOf(ScaleXIndex));
                addValue("ScaleY", Long.valueOf(ScaleYIndex));
                addValue("Skew", Long.valueOf(SkewIndex));
                addValue("SkewX", Long.valueOf(SkewXIndex));
                addValue("SkewY", Long.valueOf(SkewYIndex));
                addValue("Translate", Long.valueOf(TranslateIndex));
                addValue("TranslateX", Long.valueOf(TranslateXIndex));
                addValue("TranslateY", Long.valueOf(TranslateYIndex));
                addValue("TranslateZ", Long.valueOf(TranslateZIndex));
            }
        });
    }

    /**
     * The index is passed unchanged to EnumBase, and no instance can be made outside this class.
     */
    private TransformFunction(int value) {
        super(value);
    }
}
