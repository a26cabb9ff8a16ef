/*
 * Reads a count and then that many x, y, z triples of doubles, adding each as a new point to the
 * list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

		public class Point3DListRecord extends DwgBinaryReader
		{
		/**
		 Stores list of 3d points as sequence of x,y,z values, for each point
		 */
		private ObjectList<Vector3D> points;

		public Point3DListRecord(byte[] data)
		{
			super(data);

			this.setFlags(7);
			this.points = new ObjectList<Vector3D>();
		}

		/**
		 Point list
		 */
		public final ObjectList<Vector3D> getPoints()
		{
			return this.points;
		}

		public final void setPoints(ObjectList<Vector3D> value)
		{
			this.points = value;
		}

		/**
		 Reads point list data
		 */
		@Override
		public void readData()
		{
			// A count of zero or below adds nothing. Points are appended, so calling readData
			// again adds to the points already held.
			int count = this.readInt();

			for (int i = 0; i < count; i++)
			{
				// A new vector per point keeps the list entries separate.
				Vector3D pt = Vector3D.of(10, 20, 30);
				pt.getXHandle().setValue(this.readDouble());
				pt.getYHandle().setValue(this.readDouble());
				pt.getStorage().setValue(this.readDouble());
				this.getPoints().addItem(pt);
			}
		}
		}
