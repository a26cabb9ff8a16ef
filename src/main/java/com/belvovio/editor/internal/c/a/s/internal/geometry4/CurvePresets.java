package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 Preset curves, each given as a list of points and a matching list of flags.
*/
public class CurvePresets {
	/**
	 Smooth Rise Curve
	*/
	public static class SmoothRiseCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			// Points run from x = 0 to x = 1, with y between 0 and 1. Each call builds a new
			// array, so a caller may change the result without altering the preset.
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.01f, 0.28f), new Vector2(0.05f, 0.64f), new Vector2(0.11f, 0.92f), new Vector2(0.14f, 0.99f), new Vector2(0.16f, 1f), new Vector2(0.19f, 0.98f), new Vector2(0.31f, 0.77f), new Vector2(0.51f, 0.53f), new Vector2(0.71f, 0.39f), new Vector2(0.84f, 0.34f), new Vector2(1f, 0.34f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			// Must have the same length as getPoints, 12 here. Flag i belongs to point i, so
			// insert or remove entries in both lists together.
			return new boolean[] {true, true, true, true, true, true, true, true, true, true, true, true}; 
		}
	}
	/**
	 Sharp Peak Curve
	*/
	public static class SharpPeakCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			// The top is flat at y = 1 from x = 0.26 to x = 0.6, and the curve ends at y = 0.01
			// rather than 0.
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.01f, 0.16f), new Vector2(0.15f, 0.87f), new Vector2(0.2f, 0.95f), new Vector2(0.26f, 1f), new Vector2(0.6f, 1f), new Vector2(0.67f, 0.96f), new Vector2(0.72f, 0.87f), new Vector2(0.87f, 0.16f), new Vector2(0.91f, 0.05f), new Vector2(1f, 0.01f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			return new boolean[] {true, true, true, true, true, true, true, true, true, true, true}; 
		}
	}
	/**
	 Slow Start Curve
	*/
	public static class SlowStartCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.02f, 0.16f), new Vector2(0.08f, 0.35f), new Vector2(0.22f, 0.58f), new Vector2(0.39f, 0.77f), new Vector2(0.52f, 0.88f), new Vector2(0.67f, 0.91f), new Vector2(0.91f, 0.92f), new Vector2(0.94f, 0.99f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			// Index 7 is the only false flag and lines up with (0.91, 0.92) in getPoints.
			return new boolean[] {true, true, true, true, true, true, true, false, true, true}; 
		}
	}
	/**
	 Early Dip Curve
	*/
	public static class EarlyDipCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.01f, 0.2f), new Vector2(0.07f, 0.47f), new Vector2(0.17f, 0.69f), new Vector2(0.29f, 0.84f), new Vector2(0.4f, 0.95f), new Vector2(0.51f, 1f), new Vector2(0.62f, 0.87f), new Vector2(0.76f, 0.72f), new Vector2(0.87f, 0.67f), new Vector2(1f, 0.65f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			// The single false flag is index 6, the peak point (0.51, 1).
			return new boolean[] {true, true, true, true, true, true, false, true, true, true, true}; 
		}
	}
	/**
	 Plateau Curve
	*/
	public static class PlateauCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			// y holds at 1 from x = 0.21 to x = 0.66, then settles at 0.84.
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.01f, 0.13f), new Vector2(0.02f, 0.17f), new Vector2(0.17f, 0.93f), new Vector2(0.18f, 0.97f), new Vector2(0.21f, 1f), new Vector2(0.24f, 1f), new Vector2(0.66f, 1f), new Vector2(0.69f, 0.93f), new Vector2(0.77f, 0.88f), new Vector2(0.88f, 0.84f), new Vector2(1f, 0.84f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			// The false flag at index 7 marks (0.66, 1), the far end of the flat top.
			return new boolean[] {true, true, true, true, true, true, true, false, true, true, true, true}; 
		}
	}
	/**
	 Loop Curve
	*/
	public static class LoopCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			// x is not monotonic here. It runs back from 0.56 to 0.5 and again from 0.96 to 0.85,
			// so looking up y by x can give several answers.
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.02f, 0.19f), new Vector2(0.09f, 0.45f), new Vector2(0.2f, 0.68f), new Vector2(0.32f, 0.82f), new Vector2(0.45f, 0.9f), new Vector2(0.55f, 0.93f), new Vector2(0.56f, 0.9f), new Vector2(0.51f, 0.77f), new Vector2(0.5f, 0.56f), new Vector2(0.51f, 0.44f), new Vector2(0.55f, 0.4f), new Vector2(0.91f, 0.4f), new Vector2(0.95f, 0.44f), new Vector2(0.96f, 0.57f), new Vector2(0.94f, 0.72f), new Vector2(0.92f, 0.78f), new Vector2(0.87f, 0.82f), new Vector2(0.85f, 0.9f), new Vector2(0.87f, 0.97f), new Vector2(0.92f, 1f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			// 22 flags, one per point.
			return new boolean[] {true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true}; 
		}
	}
	/**
	 Step Curve
	*/
	public static class StepCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			// Several points share an x (0 twice, 0.5 four times), giving vertical runs. Dividing
			// by the x difference between neighbours gives zero width here.
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0f, 0.05f), new Vector2(0.05f, 0.09f), new Vector2(0.1f, 0.09f), new Vector2(0.39f, 0.09f), new Vector2(0.44f, 0.09f), new Vector2(0.5f, 0.16f), new Vector2(0.5f, 0.22f), new Vector2(0.5f, 0.88f), new Vector2(0.5f, 0.94f), new Vector2(0.55f, 1f), new Vector2(0.6f, 1f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			return new boolean[] {true, true, true, true, true, true, true, true, true, true, true, true, true}; 
		}
	}
	/**
	 Short Rise Curve
	*/
	public static class ShortRiseCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.01f, 0.14f), new Vector2(0.06f, 0.32f), new Vector2(0.22f, 0.68f), new Vector2(0.32f, 0.87f), new Vector2(0.4f, 0.95f), new Vector2(0.48f, 1f), new Vector2(0.52f, 1f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			return new boolean[] {true, true, true, true, true, true, true, true, true}; 
		}
	}
	/**
	 Decay Curve
	*/
	public static class DecayCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.02f, 0.07f), new Vector2(0.08f, 0.1f), new Vector2(0.22f, 0.11f), new Vector2(0.42f, 0.22f), new Vector2(0.62f, 0.39f), new Vector2(0.77f, 0.58f), new Vector2(0.88f, 0.81f), new Vector2(0.91f, 0.94f), new Vector2(0.94f, 0.99f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			return new boolean[] {true, true, true, true, true, true, true, true, true, true, true}; 
		}
	}
	/**
	 Linear Knee Curve
	*/
	public static class LinearKneeCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.04f, 0.26f), new Vector2(0.13f, 0.5f), new Vector2(0.29f, 0.71f), new Vector2(0.49f, 0.87f), new Vector2(0.73f, 0.97f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			return new boolean[] {true, true, true, true, true, true, true}; 
		}
	}
	/**
	 Notch Curve
	*/
	public static class NotchCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(0.02f, 0.13f), new Vector2(0.09f, 0.23f), new Vector2(0.2f, 0.31f), new Vector2(0.33f, 0.34f), new Vector2(0.35f, 0.49f), new Vector2(0.42f, 0.68f), new Vector2(0.54f, 0.82f), new Vector2(0.7f, 0.93f), new Vector2(0.86f, 0.99f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			// Index 4, (0.33, 0.34), is false. It is the corner where the curve turns steeply
			// upward.
			return new boolean[] {true, true, true, true, false, true, true, true, true, true, true}; 
		}
	}
	/**
	 Linear Curve

	 A straight line from (0, 0) to (1, 1).
	*/
	public static class LinearCurve
	{
		/**
		 Point List
		*/
		public static Vector2[] getPoints() {
			// Only the two end points.
			return new Vector2[] {new Vector2(0f, 0f), new Vector2(1f, 1f)}; 
		}
		/**
		 Flag List, one flag per point
		*/
		public static boolean[] getFlags() {
			// Both flags are false, unlike the other presets, which set nearly every flag true.
			return new boolean[] {false, false}; 
		}
	}
}
