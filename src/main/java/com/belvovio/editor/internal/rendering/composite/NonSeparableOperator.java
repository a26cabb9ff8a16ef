/*
 * Base for blend modes that mix the red, green and blue channels together rather than one at a
 * time. apply computes the union alpha, asks the subclass's blendColors for a blended color and
 * multiplies that color by the alpha. Subclasses build blendColors from the shared helpers lum,
 * sat, setLum, setSat and clipColor. None of the helpers writes to the Color2 it is given; each
 * reads its fields or passes copies.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ValueSetter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

import java.util.Comparator;

/**
 *  Defines the operators that contains non separable functions.
 */
@AbstractMarker
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.NonSeparable")
public abstract class NonSeparableOperator extends CompositeOperator {
    /**
     * Writes one result per channel into element 0 of each out array, each multiplied by the
     * result alpha; the color comes from blendColors, or from the destination alone when the
     * source alpha is zero.
     */
    @Override

    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        // Union of the two coverages, e.g. sa=0.5 and da=0.5 give 0.75.
        outA[0] = sa + da - sa * da;

        // An exactly zero source alpha skips blendColors; outA then equals da, so each output is
        // the destination channel times da.
        if (sa == 0) {
            outR[0] = dr * outA[0];
            outG[0] = dg * outA[0];
            outB[0] = db * outA[0];
        } else {
            Color2 c = blendColors(new Color2(sr, sg, sb), new Color2(dr, dg, db)).copy();
            outR[0] = c.red * outA[0];
            outG[0] = c.green * outA[0];
            outB[0] = c.blue * outA[0];
        }
    }

    /**
     * Subclasses return the mixed color; apply passes the source color first and the destination
     * color second, and it scales the result by alpha without clamping it further.
     */
    @AbstractMarker
    @ConstructorMarker

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.BlendColors(Color,Color)")
    protected abstract Color2 blendColors(Color2 cb, Color2 cs);
    
    /**
     * Pulls an out-of-range color back toward [0, 1] while keeping its luminance, by moving each
     * channel toward lum along a straight line.
     */
    @ConstructorMarker
    
    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.ClipColor(Color)")
    protected final Color2 clipColor(Color2 c) {
        float lumValue = lum(c.copy());
        float maxValue = max(c.copy());
        float minValue = min(c.copy());
        float outRed = c.red;
        float outGreen = c.green;
        float outBlue = c.blue;
        // A negative minimum channel is scaled so that it lands exactly on 0.
        if (minValue < 0) {
            outRed = lumValue + (((c.red - lumValue) * lumValue) / (lumValue - minValue));
            outGreen = lumValue + (((c.green - lumValue) * lumValue) / (lumValue - minValue));
            outBlue = lumValue + (((c.blue - lumValue) * lumValue) / (lumValue - minValue));
        }

        // A maximum above 1 is scaled to exactly 1 from the original channels; for (1.2, 0.5, 0.5)
        // lum is 0.71 and the result is about (1.0, 0.586, 0.586).
        if (maxValue > 1) {
            outRed = lumValue + (((c.red - lumValue) * (1 - lumValue)) / (maxValue - lumValue));
            outGreen = lumValue + (((c.green - lumValue) * (1 - lumValue)) / (maxValue - lumValue));
            outBlue = lumValue + (((c.blue - lumValue) * (1 - lumValue)) / (maxValue - lumValue));
        }

        return new Color2(outRed, outGreen, outBlue);
    }
    
    /**
     * Weighted luminance; the weights add up to 1, so adding the same amount to all three channels
     * raises lum by exactly that amount, which setLum relies on.
     */
    @ConstructorMarker
    
    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.Lum(Color)")
    protected final float lum(Color2 c) {
        return 0.3f * c.red + 0.59f * c.green + 0.11f * c.blue;
    }
    
    @ConstructorMarker
    
    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.Max(Color)")
    protected final float max(Color2 c) {
        return MathHelper.max(c.red, MathHelper.max(c.green, c.blue));
    }
    
    @ConstructorMarker
    
    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.Min(Color)")
    protected final float min(Color2 c) {
        return MathHelper.min(c.red, MathHelper.min(c.green, c.blue));
    }

    /**
     * Spread between the largest and smallest channel, e.g. 0.6 for (0.2, 0.8, 0.5).
     */
    @ConstructorMarker
    
    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.Sat(Color)")
    protected final float sat(Color2 c) {
        return max(c.copy()) - min(c.copy());
    }

    /**
     * Shifts every channel by the luminance difference and clips. For (0.2, 0.4, 0.6) and lum 0.5,
     * the current lum of 0.362 gives a shift of 0.138 and the result (0.338, 0.538, 0.738), which
     * is already in range.
     */
    @ConstructorMarker
    
    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.SetLum(Color,float)")
    protected final Color2 setLum(Color2 c, float lum) {
        float d = lum - lum(c.copy());
        return clipColor(new Color2(c.red + d, c.green + d, c.blue + d));
    }

    /**
     * Sorts the components by value: the largest one becomes {@code sat}, the middle one is
     * scaled proportionally and the smallest one becomes zero.
     */
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.SetSat(Color,float)")
    protected final Color2 setSat(Color2 c, float sat) {
        // Single-element arrays let the anonymous setters write channel values back, since
        // captured locals must be effectively final.
        final float[] red = new float[]{c.red};
        final float[] green = new float[]{c.green};
        final float[] blue = new float[]{c.blue};
        // Each tuple pairs a channel's starting value with the setter for that channel, so after
        // sorting by value the writes still reach the right channel; the stored values stay as
        // they are when a setter runs.
        List2<Tuple2<Float, ValueSetter<Float>>> items = new List2<Tuple2<Float, ValueSetter<Float>>>();
        items.addItem(new Tuple2<Float, ValueSetter<Float>>(red[0], new ValueSetter<Float>() {
            @Override
            public void invoke(Float value) {
                red[0] = value;
            }
        }));
        items.addItem(new Tuple2<Float, ValueSetter<Float>>(green[0], new ValueSetter<Float>() {
            @Override
            public void invoke(Float value) {
                green[0] = value;
            }
        }));
        items.addItem(new Tuple2<Float, ValueSetter<Float>>(blue[0], new ValueSetter<Float>() {
            @Override
            public void invoke(Float value) {
                blue[0] = value;
            }
        }));
        items.sort(new Comparator<Tuple2<Float, ValueSetter<Float>>>() {
            @Override
            public int compare(Tuple2<Float, ValueSetter<Float>> i1,
                               Tuple2<Float, ValueSetter<Float>> i2) {
                return Single.compare(i1.getItem1().floatValue(), i2.getItem1().floatValue());
            }
        });

        // Scales the middle channel by its position between min and max. For (0.2, 0.8, 0.5) and
        // sat 0.4 the order is red, blue, green, giving (0, 0.4, 0.2). If all three channels are
        // equal, every channel becomes 0.
        if (items.get_Item(2).getItem1() > items.get_Item(0).getItem1()) {
            items.get_Item(1).getItem2().invoke(((items.get_Item(1).getItem1() - items.get_Item(0).getItem1()) / (items.get_Item(2).getItem1() - items.get_Item(0).getItem1())) * sat);
            items.get_Item(2).getItem2().invoke(sat);
        } else {
            items.get_Item(1).getItem2().invoke(0f);
            items.get_Item(2).getItem2().invoke(0f);
        }

        items.get_Item(0).getItem2().invoke(0f);
        return new Color2(red[0], green[0], blue[0]);
    }

    /**
     * Mutable three-channel color with value semantics: copy, both clone methods and CloneTo
     * produce or fill separate instances, and equals compares the channels exactly.
     */
    @DrawtoCommandReturn
    @ConstructorMarker

    @DocReference(name = "T:Aspose.Html.Rendering.Composite.NonSeparable.Color")
    protected static class Color2 extends ValueType {
        @ApiMember
        @DocReference(name = "F:Aspose.Html.Rendering.Composite.NonSeparable.Color.Blue")
        public float blue;

        @ApiMember
        @DocReference(name = "F:Aspose.Html.Rendering.Composite.NonSeparable.Color.Green")
        public float green;

        @ApiMember
        @DocReference(name = "F:Aspose.Html.Rendering.Composite.NonSeparable.Color.Red")
        public float red;

        public Color2() {
        }

        @ApiMember

        @DocReference(name = "M:Aspose.Html.Rendering.Composite.NonSeparable.Color.#ctor(float,float,float)")
        public Color2(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public void copyInto(Color2 c) {
            c.blue = blue;
            c.green = green;
            c.red = red;
        }

        public Color2 copy() {
            Color2 c = new Color2();
            copyInto(c);
            return c;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsColor(Color2 c) {
            return c.blue == this.blue && c.green == this.green && c.red == this.red;
        }

        @Override
        public boolean equals(Object o) {
            if (Equality.referenceEquals(null, o)) {
                return false;
            }
            if (Equality.referenceEquals(this, o)) {
                return true;
            }
            if (!(o instanceof Color2)) {
                return false;
            }
            return equalsColor((Color2) o);
        }

        /**
         * Delegates to a.equals, so a must not be null, while b may be.
         */
        public static boolean areEqual(Color2 a, Color2 b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            copyInto((Color2) o);
        }
    }

}
