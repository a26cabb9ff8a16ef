/*
 * Declares the accessors a spline entity must offer on top of DxfEntity: flags, degree, rational
 * flag, knot parameterization, knots and weights, control and fit points with their counts, three
 * tolerances and start and end tangents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;

public interface SplineObject extends DxfEntity
{
	 short getSplineFlags();
	
	 void setSplineFlags(short value);
	
		/**
		 Control points.
		 */
	 ObjectList<Vector3D> getControlPoints();
	 void setControlPoints(ObjectList<Vector3D> value);
	
	 /**
	  * The fit point count is its own value, apart from getFitPoints; this contract does not tie
	  * the two together.
	  */
	 short getFitPointCount();
	
	 void setFitPointCount(short value);
	
	 DoubleList getKnots();
	
	 void setKnots(DoubleList value);
	 double getKnotTolerance();
	
	 void setKnotTolerance(double value);
	 double getControlTolerance();
	
	 void setControlTolerance(double value);
	 short getDegree();
	
	 void setDegree(short value);
	 /**
	  * Likewise the knot count stands apart from getKnots, and getControlPointCount from
	  * getControlPoints.
	  */
	 int getNumberOfKnots();
	
	 void setNumberOfKnots(int value);
	 Vector3D getStartTangent();
	
	 void setStartTangent(Vector3D value);
	 ObjectList<Vector3D> getFitPoints();
	
	 void setFitPoints(ObjectList<Vector3D> value);
	 short getControlPointCount();
	
	 void setControlPointCount(short value);
	 double getFitTolerance();
	
	 void setFitTolerance(double value);
	 short getKnotParameterization();
	
	 void setKnotParameterization(short value);
	 short getRationalFlag();
	
	 void setRationalFlag(short value);
	 Vector3D getEndTangent();
	
	 void setEndTangent(Vector3D value);
	 DoubleList getWeights();
	
	 void setWeights(DoubleList value);
	

}
