/*
 * Wraps another PostScript object so that it receives coordinates in a frame given by an origin
 * and two axis vectors. The constructor copies the three points into fresh PointF2 instances and
 * computes the 2x2 determinant once, so toPostScript formats values fixed at construction. The
 * emitted code consumes an x y pair, solves p - origin = u*xAxis + v*yAxis by Cramer's rule, and
 * leaves u v on the stack for the inner object's code appended at the end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class AffineTransform implements PostScriptObject
{
    private PointF2 origin;
    private PointF2 xAxis;
    private PointF2 yAxis;
    private PostScriptObject inner;
    private double determinant;


    public AffineTransform(PostScriptObject inner, PointF2 origin, PointF2 xAxis, PointF2 yAxis)
    {
        this.origin = new PointF2();
        this.xAxis = new PointF2();
        this.yAxis = new PointF2();

        this.inner = inner;
        origin.copyTo(this.origin);
        xAxis.copyTo(this.xAxis);
        yAxis.copyTo(this.yAxis);
        // The axes must not be parallel, because the generated code divides by this value.
        determinant = computeDeterminant();
    }


    private double computeDeterminant()
    {
        return xAxis.getX() * yAxis.getY() - xAxis.getY() * yAxis.getX();
    }
    

    // Turns the x y operands into coordinates along xAxis and yAxis relative to origin,
    // then applies the inner function.
    @Override
    public String toPostScript()
    {
        String xOffset
            = StringUtil.concat(
			            	new String[] {
			            			" ",
			            			Single.toText(origin.getX(), "F10", CultureInfo2.getInvariantCulture()),
			            			" sub "});
        String yOffset
            = StringUtil.concat(
			            	new String[] {
			            			" ",
			            			Single.toText(origin.getY(), "F10", CultureInfo2.getInvariantCulture()),
			            			" sub "});
        // Leaves u = (dx*yAxis.y - dy*yAxis.x) / det on top of dx dy. For origin (1,1), xAxis
        // (2,0), yAxis (0,4) and point (3,5), det is 8 and u is (2*4 - 4*0)/8 = 1.
        String primaryAxisDiv
            = StringUtil.concat(
			            	new String[] {
			            			" exch ",
			            			Single.toText(yAxis.getY(), "F10", CultureInfo2.getInvariantCulture()),
			            			" mul exch ",
			            			Single.toText(yAxis.getX(), "F10", CultureInfo2.getInvariantCulture()),
			            			" mul sub ",
			            			DoubleHelper.formatDouble(determinant, "F10", CultureInfo2.getInvariantCulture()),
			            			" div "});
        // After 3 1 roll the stack is u dx dy, and this part turns it into u v with v =
        // (dy*xAxis.x - dx*xAxis.y) / det, which is also 1 in the example above.
        String secondaryAxisDiv =
            StringUtil.concat(
			            	new String[] {
		            				" ",
		            				Single.toText(xAxis.getX(), "F10", CultureInfo2.getInvariantCulture()),
		            				" mul exch ",
		            				Single.toText(xAxis.getY(), "F10", CultureInfo2.getInvariantCulture()),
		            				" mul sub ",
		            				DoubleHelper.formatDouble(determinant, "F10", CultureInfo2.getInvariantCulture()),
		            				" div "});

        // The leading exch/sub pairs turn x y into dx dy, and 2 copy keeps a spare pair for the
        // second coordinate.
        return StringUtil.concat(
        		new String[] {
        				" exch ",
        				xOffset,
        				" exch ",
        				yOffset,
        				" 2 copy ",
        				primaryAxisDiv,
        				" 3 1 roll ",
        				secondaryAxisDiv,
        				" ",
        				inner.toPostScript(),
        				" "});
    }
}
