/*
 * Converts a 1-bit glyph bitmap into filled rectangles appended to a path's segment list.
 * traceBitmap scans each row from left to right and groups adjacent set pixels of that row into a
 * Run. It hands each finished run to addRunOutline, which emits one closed rectangle scaled by the
 * constructor's factor. Runs never span rows, because any open run is flushed at the end of each
 * row.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class BitmapPathTracer 
{
	private PathObject builder;
	private double scale;

	public BitmapPathTracer(PathObject builder,double scale) 
	{
		this.builder=builder;
		this.scale=scale;
	}
	
	public void traceBitmap(TrueTypeFont.HeadTable bitmap)
	{
		Run run = Run.EMPTY.copy();

		for (int i = 0; i < bitmap.getHeight(); i++)
		{
			for (int j = 0; j < bitmap.getWidth(); j++)
			{
				int i1 = i * bitmap.getWidth() + j;
				// Pixels are packed row after row with no row padding, most significant bit first.
				// For example, in a bitmap 10 pixels wide, row 1, column 2 is bit index 12, which
				// is byte 1 tested with mask 1 << 3.
				boolean color = (bitmap.getBits()[((int)(i1 / 8.0))] & 0xFF & (1 << (7 - (i1 - ((int)(i1/8.0))*8)))) != 0;

				if (color)
				{
					if (run.isEmpty())
					{
						run = new Run(j, i);
					}
					else
					{
						run.x++;
					}
				}
				else
				{
					if (!run.isEmpty())
					{
						addRunOutline(bitmap, run.copy());
						// Resets the run in place to the EMPTY sentinel's values; the outline has
						// already received its own copy.
						Run.EMPTY.copyInto(run);
					}
				}
			}

			if (!run.isEmpty())
			{
				addRunOutline(bitmap, run.copy());
				Run.EMPTY.copyInto(run);
			}
		}
	}

	private void addRunOutline(TrueTypeFont.HeadTable bitmap, Run run)
	{
		// x2 is the left edge of the run's last pixel, so the right side adds one scaled pixel.
		// Example: startX 2, x 4, offset 0 and scale 10 give x from 20 to 50, three pixels wide. y
		// reduces to (baseline - row) * scale, so row 3 with baseline 8 spans y 50 to 60.
		double x1 = (run.startX + bitmap.getOffset()) * scale;
		double x2 = (run.x + bitmap.getOffset()) * scale;
		double y = (bitmap.getHeight() - run.y - (bitmap.getHeight() - bitmap.getBaseline())) * scale;
		// The first point, the four corners and the closing segment back at (x1, y) are added in
		// this order to form one rectangle.
		builder.getSegments().getItems().add(new DoublePoint(x1, y));
		builder.getSegments().getItems().add(new PathPoint(x1, (y + 1 * scale)));
		builder.getSegments().getItems().add(new PathPoint((x2 + 1 * scale), (y + 1 * scale)));
		builder.getSegments().getItems().add(new PathPoint((x2 + 1 * scale), y));
		builder.getSegments().getItems().add(new ClosePath(x1, y));
	}

	private static class Run extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase
	{
		/**
		 * Marks that no run is open; isEmpty compares only startX and y against its -1 values.
		 */
		public static Run EMPTY = new Run(-1, -1);
		public int startX;
		public int x;
		public int y;

		public Run()
		{
		}
		
		public Run(int x, int y)
		{
			startX = x;
			this.x = startX;
			this.y = y;
		}

		public boolean isEmpty()
		{
			return startX == EMPTY.startX && y == EMPTY.y;
		}

		public void copyInto(Run other)
		{
			other.startX = startX;
			other.x = x;
			other.y = y;
		}

		public Run copy()
		{
			Run other = new Run();
			this.copyInto(other);
			return other;
		}

		@Override
		public Object clone()
		{
			return copy();
		}

		private boolean sameAs(Run other)
		{
			return other.startX == startX && other.x == x && other.y == y;
		}

		/**
		 * Two runs are equal when startX, x and y all match.
		 */
		@Override
		public boolean equals(Object obj)
		{
			assert obj != null;
			if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(null, obj))
			{
				return false;
			}
			else if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(this, obj))
			{
				return true;
			}
			else if (!(obj instanceof Run))
			{
				return false;
			}
			else
			{
				return sameAs((Run)obj);
			}
		}

		public static boolean equal(Run first, Run second)
		{
			return first.equals(second);
		}


		@Override
		public Object Clone() {
			return copy();
		}


		@Override
		public void CloneTo(Object dst) {
			copyInto((Run) dst);
		}
	}
}
