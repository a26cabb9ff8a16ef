/*
 * Builds a spline surface from its record name. load parses the name with CurveParser, using the
 * VersionInfo passed to the constructor, and keeps any IntcurveCurve result in the curve list. The
 * position is fixed at the origin, and equals compares the curve lists on top of the base checks.
 */
package com.belvovio.editor.internal.sat.surfaces;

import com.belvovio.editor.internal.sat.keywords.SatTokens;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.shaded.common.engine.internal.math3d.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.common.engine.internal.sab.CurveParser;
import com.belvovio.editor.internal.c.a.i.internal.sab.VersionInfo;
import com.belvovio.editor.internal.brep.topology.IntcurveCurve;
import com.belvovio.editor.internal.brep.topology.PathSegment;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class SplineSurface extends Surface
{
    /**
     * Starts empty; setCurves replaces the whole list.
     */
    private List<IntcurveCurve> curves = new List<IntcurveCurve>();
	
	public final List<IntcurveCurve> getCurves()
	{
		return this.curves;
	}
	public final void setCurves(List<IntcurveCurve> value)
	{
		this.curves = value;
	}

    private VersionInfo source;

	/** 
	 Initializes a new instance of the SplineSurface class.
	*/
	public SplineSurface(VersionInfo source)
	{
		// Kept for CurveParser in load.
		this.source = source;
	}

	/** 
	 Gets the kind of the current instance.
	*/
    @Override
    public String getKind()
    {
        return SatTokens.SPLINE_SURFACE;
    }



    @Override
    public void load(String name, IntList flags, FloatList values, List<String> subblocks)
    {
        super.load(name, flags, values, subblocks);
        // The position is always the origin, since the numeric values are not read.
        setPosition(new Vector4(0.0, 0.0, 0.0, 1.0));
        PathSegment seg = CurveParser.parse(name, source);
        // Other segment kinds are dropped; each load call appends without clearing earlier curves.
        if (TypeHelper.is(seg, IntcurveCurve.class))
        {
            this.curves.addItem((IntcurveCurve) seg);
        }

    }

    @Override
    public boolean equals(Object obj)
    {
        if (!super.equals(obj)) {
            return false;
        }

        SplineSurface s = TypeHelper.as(obj, SplineSurface.class);
        if (s == null)
        {
            return false;
        }


        return this.collectionsEqual(this.curves, s.curves);
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
