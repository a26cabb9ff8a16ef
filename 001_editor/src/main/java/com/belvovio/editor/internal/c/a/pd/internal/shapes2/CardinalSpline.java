package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * Represents a series of points that are connected by curves

 */
@Attribute2
public final class CardinalSpline extends Polyline {
     /**
      * The default matches the 0.5 used by the constructors that take no tension, so all of them
      * agree.
      */
     private float tension = 0.5F;
     /**
      * Initializes a new instance of the {@link CardinalSpline} class

      */
     public CardinalSpline()
     {
     }
     /**
      * Initializes a new instance of the {@link CardinalSpline} class with array of points

      */
     public CardinalSpline(PointF2[] points)
     {
         // Every constructor with points ends in the four-argument one, so all pass through
         // Polyline's null check.
         this(points, 0.5f);
     }
     /**
      * Initializes a new instance of the {@link CardinalSpline} class with array of points and closed state

      */
     public CardinalSpline(PointF2[] points, boolean isClosed)
     {
         // A closed spline built this way still gets the default tension of 0.5.
         this(points, 0.5f, isClosed);
     }
     /**
      * Initializes a new instance of the {@link CardinalSpline} class with array of points and tension

      */
     
     public CardinalSpline(PointF2[] points, float tension)
     {
         // The spline is open unless a closed state is passed.
         this(points, tension, false);
     }
     /**
      * Initializes a new instance of the {@link CardinalSpline} class with array of points, tension and closed state

      */
     public CardinalSpline(PointF2[] points, float tension, boolean isClosed)
     {
         // A null points array throws ArgumentNullException in Polyline, before the tension is
         // stored.
         super(points, isClosed);
         this.tension = tension;
     }
     /**
      * Tension parameter

      *
      * @return the tension
      */
     public float getTension()
     {
         return tension;
     }
     /**
      * Sets Tension parameter

      *
      * @param value the tension to set
      */
     public void setTension(float value)
     {
         // Any float is accepted. No range check is made.
         this.tension = value;
     }
     /**
      * Gets bounding rectangle of the path segment

      *
      * @return the bounds
      */
     @Override
     public RectangleF2 getBounds()
     {
         throw new NotImplementedException();
     }

     /**
      * Gets the center point of the polygon

      *
      * @return The center
      */
     @Override
     public PointF2 getCenter()
     {
         throw new NotImplementedException();
     }

     /**
      * Gets collection of path segments
      * currently not implemented

      */
     @Override
     public PathSegment[] getSegments()
     {
         throw new NotImplementedException();
     }

     /**
      * Gets bounds, modified by the specified matrix transform

      *
      * @param matrix The transform
      * @return the bounds
      */
     @Override
     public RectangleF2 getBounds(Matrix2 matrix)
     {
         throw new NotImplementedException();
     }
     /**
      * Gets bounds, modified by the specified matrix transform and stroked with specified pen

      *
      * @param matrix The transform
      * @param pen The stroke pen
      * @return the bounds
      */
     @Override
     public RectangleF2 getBounds(Matrix2 matrix, Pen2 pen)
     {
         throw new NotImplementedException();
     }

}
