/*
 * Base type for filter light sources: it keeps the light colour as four floats from 0 to 1 and
 * leaves the light calculation to subclasses through getLight and isConstant. getRow calls
 * getLight for a run of horizontally adjacent points, each with its own z value, and collects one
 * three-float vector per point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

@AbstractMarker
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Filters.Light")
public abstract class Light {
    
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Light.#ctor(Color)")
    public Light(Color2 color) {
        // Each channel is masked to 0..255 and divided by 255, so 128 becomes about 0.502 and a
        // byte value of -1 becomes 1.0. The field initializer below runs before this body, so the
        // array already exists here.
        this._color[0] = (float) (color.getR() & 0xFF) / 255.0F;
        this._color[1] = (float) (color.getG() & 0xFF) / 255.0F;
        this._color[2] = (float) (color.getB() & 0xFF) / 255.0F;
        this._color[3] = (float) (color.getA() & 0xFF) / 255.0F;
    }
    
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Filters.Light._color")
    private float[] _color = new float[4] ;
	
    @ApiOverride
    @ApiType
	@ApiExposed
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Filters.Light.Color")
    public float [] getColor () {
    	// A new array is returned on each call, so callers cannot change the stored colour through
    	// it.
    	float [] color = new float[4];
    	color[0] = this._color[0];
    	color[1] = this._color[1];
    	color[2] = this._color[2];
    	color[3] = this._color[3];
    	return color;
    }
    
    @ApiStatic
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Light.ConvertDegreesToRadians(float)")
    protected static float convertDegreesToRadians(float angle) {
        // Multiplies by π/180, so 180 degrees gives π and 90 gives π/2.
        return (float) Math.PI / 180.0F * angle;
    }
    
    @AbstractMarker
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Light.GetLight(float,float,float,float[])")
    public abstract void getLight(float x, float y, float z, float[] l);
    
    @ApiType
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Light.GetRow(float,float,float[][],float,int)")
    public float[][] getRow(float x, float y, float[][] ns, float dx, int l) {
        // All l vectors are allocated before any of them is filled.
        float[][] row = new float[l][];
        for (int i = 0; i < l; i++) {
            row[i] = new float[3];
        }
        for (int i = 0; i < l; i++) {
            // x advances by dx per point while y stays fixed. z comes from index 3 of ns[i], so ns
            // needs at least l rows with at least four values each.
            this.getLight(x, y, ns[i][3], row[i]);
            x += dx;
        }
        return row;
    }
    
    @AbstractMarker
    @ApiType
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Filters.Light.IsConstant()")
    public abstract boolean isConstant();
    
}
