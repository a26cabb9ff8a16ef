/*
 * Holds the stroke settings of a pen (brush, width, caps, miter limit and dash settings) and turns
 * cap, join and dash values into TikZ option text. A dash style number selects one of the shared
 * preset patterns. Setting a pattern directly switches the style to 5, which keeps the two fields
 * consistent. formatDashPattern writes any pattern as on/off lengths in points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class LineStyleFormatter {

    /**
     * Each pattern alternates on and off lengths, starting with on. formatDashPattern multiplies
     * the lengths by a scale before writing them.
     */
    private final static float[] SHORT_DOT={ 0.4f,2.0f };
    private final static float[] LONG_DOT={ 0.4f,4.0f };
    private final static float[] DOT={ 0.4f,1.0f };
    
    private final static float[] DASH={ 3.0f,3.0f };
    private final static float[] LONG_DASH={ 3.0f,6.0f };
    private final static float[] SHORT_DASH={ 3.0f,2.0f };

    private final static float[] DASH_DOT={ 3.0f,2.0f,0.4f,2.0f };
    private final static float[] LONG_DASH_DOT={ 3.0f,4.0f,0.4f,4.0f };
    private final static float[] SHORT_DASH_DOT={ 3.0f,1.0f,0.4f,1.0f };
    private final static float[] DASH_DOT_DOT={ 3.0f,2.0f,0.4f,2.0f,0.4f,2.0f };
    private final static float[] LONG_DASH_DOT_DOT={ 3.0f,4.0f,0.4f,4.0f,0.4f,4.0f };
    private final static float[] SHORT_DASH_DOT_DOT={ 3.0f,1.0f,0.4f,1.0f,0.4f,1.0f };
    
    /**
     * A shared zero-length array that stands for a solid line. formatDashPattern returns null for
     * it.
     */
    private final static float[] EMPTY_PATTERN=new float[0];
    
    private float[] dashPattern=EMPTY_PATTERN;
    private float dashOffset;
    private int dashStyle=0;

    private Brush2 brush;
    private float width=0.4f;
    /**
     * Both caps start at 0, which lineCapName maps to butt.
     */
    private int startCap=0,endCap=0;
    private float miterLimit=10f;
    
    public LineStyleFormatter(Color2 color){
        this(color,0.4f);
    }
    
    public LineStyleFormatter(Color2 color, float width){
        this(new SolidBrush2(color),width);
    }
    
    public LineStyleFormatter(Brush2 brush){
        this(brush,0.4f);
    }
    
    /**
     * All the other constructors end here. The brush must not be null, while the width is taken as
     * given.
     */
    public LineStyleFormatter(Brush2 brush, float width){
        if(brush==null){
            throw new ArgumentNullException2("brush");
        }
        this.brush=brush;
        this.width=width;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public Brush2 getBrush() {
        return brush;
    }

    public void setBrush(Brush2 brush) {
        this.brush = brush;
    }

    public int getStartCap() {
        return startCap;
    }

    public void setStartCap(int startCap) {
        this.startCap = startCap;
    }
    
    /**
     * @param capValue cap value
     * @return TikZ cap definition
     */
    public static String lineCapName(int capValue){
        // Any value other than 1 or 2, including negative values, falls through to butt.
        switch(capValue){
            case 2: return "round";
            case 1: return "rect";
            default:
                return "butt";
        }
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int endCap) {
        this.endCap = endCap;
    }
    
    /**
     * @param joinValue join value
     * @return TikZ join definition
     */
    public static String lineJoinName(int joinValue){
        // Any value other than 1 or 2 falls through to miter.
        switch(joinValue){
            case 2: return "round";
            case 1: return "bevel";
            default:
                return "miter";
        }
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(float dashOffset) {
        this.dashOffset = dashOffset;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(int dashStyle) {
        this.dashStyle = dashStyle;
        // Styles 0 to 4 select a preset array. Style 5 marks a caller-supplied pattern, so the
        // current array is kept. Any other value throws ArgumentException2.
        switch(this.dashStyle){
            case 1:
                this.dashPattern=DASH;
                break;
            case 4:
                this.dashPattern=DASH_DOT_DOT;
                break;
            case 3:
                this.dashPattern=DASH_DOT;
                break;
            case 2:
                this.dashPattern=SHORT_DOT;
                break;
            case 0:
                this.dashPattern=EMPTY_PATTERN;
                break;
            case 5:
                break;
            default:
                throw new ArgumentException2("Unknown dash style.");
        }
    }

    public float[] getDashPattern() {
        return dashPattern;
    }

    public void setDashPattern(float[] dashPattern) {
        if(dashPattern==null){
            throw new ArgumentNullException2("value");
        }
        // The array is stored by reference. The style becomes 5, so a later dashStyleName call for
        // it yields an empty name.
        this.dashPattern=dashPattern;
        this.dashStyle=5;
    }

    static String dashStyleName(int style){
        // Style 5 and unknown values give the empty string, the same result as the solid style 0.
        switch(style){
            case 1:
                return "dashed";
            case 3:
                return "dashdotted";
            case 4:
                return "dashdotdotted";
            case 2:
                return "dotted";
            case 0:
                return "";
        }
        return "";
    }
    
    /**
     * Builds an "on/off" dash description with each length scaled by the given factor.
     * @param dashPattern alternating on and off lengths
     * @param scale factor applied to each length
     * @return the dash description, or null for an empty pattern
     */
    public static String formatDashPattern(float[] dashPattern, float scale){
        // A null or empty pattern means a solid line and yields null rather than an empty string.
        if(dashPattern==null || dashPattern.length==0){
            return null;
        }

        ManagedStringBuilder res=new ManagedStringBuilder();
        for(int i=0;i<dashPattern.length;i++){
            // Even indexes are drawn segments and odd indexes are gaps. With the dash-dot preset
            // {3, 2, 0.4, 2} and a scale of 2, the lengths written are 6, 4, 0.8 and 4, each
            // followed by pt.
            if(i%2==0)
            {
                res.append("on ").append(Single.toText(dashPattern[i]*scale,LatexUtils.defaultContext)).append("pt ");
            }
            else
            {
                res.append("off ").append(Single.toText(dashPattern[i]*scale,LatexUtils.defaultContext)).append("pt ");
            }
        }
        
        // Removes the space left after the last pt.
        return StringUtil.trimEnd(res.toString(),new char[]{' '});
    }
}
