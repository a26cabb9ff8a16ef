/*
 * Renders a shape built from two groups of four quarter-circle arcs on the right and left sides of
 * its box. It first fills the path unless e.m().a() is true, then strokes it with the pen built
 * from e.n() unless e.n().a() is true, and finally calls the base a().
 */
package com.belvovio.editor.internal.c.a.c;

class b6o extends a6u
{
	b6o(o1eb g, float x, float y, o8m e) throws Exception
	{
		super(g, x, y, e);
	}

	@Override
	void b() throws Exception
	{
		float x1 = e.t();
		float y1 = e.u();
		float x2 = e.x().h();
		float y2 = e.x().i();
		com.belvovio.editor.internal.c.a.c.b.a.b.h6i arc = new com.belvovio.editor.internal.c.a.c.b.a.b.h6i(x1, y1, x2, y2);
		com.belvovio.editor.internal.c.a.c.a.b.b3ab pen = l8p.a(e.n());

		// Arc radius: the first adjustment value from e.f() when one exists, else 8333, then
		// scaled by the smaller box side over this.f. With 8333, a 200 by 100 box and an f of
		// 100000, this gives 8333 * 100 / 100000 = 8.333.
		float ratio;
		if (e.f() != null && e.f().a.size() > 0)
		{
			ratio = com.belvovio.editor.internal.c.a.c.b.a.j54.a(e.f().a.get(0));
		}
		else
		{
			ratio = 8333;
		}

		ratio = ratio * (x2 > y2 ? y2 : x2) / this.f; //Conversion to visible shape coordinates
		if (!e.m().a())
		{
			com.belvovio.editor.internal.c.a.c.b.a.b.a.x5s shape = new com.belvovio.editor.internal.c.a.c.b.a.b.a.x5s();
			// Each arc sits in a square of side 2 * ratio; the first four run down the right side
			// from the top, the last four up the left side from the bottom.
			shape.a(x1 + x2 - 3 * ratio, y1, 2 * ratio, 2 * ratio, 270, 90);
			shape.a(x1 + x2 - ratio, y1 + y2 / 2 - 2 * ratio, 2 * ratio, 2 * ratio, 180, -90);
			shape.a(x1 + x2 - ratio, y1 + y2 / 2, 2 * ratio, 2 * ratio, 270, -90);
			shape.a(x1 + x2 - 3 * ratio, y1 + y2 - 2 * ratio, 2 * ratio, 2 * ratio, 0, 90);
			shape.a(x1 + ratio, y1 + y2 - 2 * ratio, 2 * ratio, 2 * ratio, 90, 90);
			shape.a(x1 - ratio, y1 + y2 / 2, 2 * ratio, 2 * ratio, 0, -90);
			shape.a(x1 - ratio, y1 + y2 / 2 - 2 * ratio, 2 * ratio, 2 * ratio, 90, -90);
			shape.a(x1 + ratio, y1, 2 * ratio, 2 * ratio, 180, 90);
			shape.k();
			com.belvovio.editor.internal.c.a.c.b.a.b.o25 brush = l8p.a(e.m(), shape);
			a.a(brush, shape);
		}

		if (!e.n().a())
		{
			com.belvovio.editor.internal.c.a.c.b.a.b.a.x5s shape = new com.belvovio.editor.internal.c.a.c.b.a.b.a.x5s();
			// Unlike the fill path, which calls k() once after all eight arcs, this path calls l()
			// three times: before the first arc, between the fourth and fifth, and after the last.
			shape.l();
			shape.a(x1 + x2 - 3 * ratio, y1, 2 * ratio, 2 * ratio, 270, 90);

			shape.a(x1 + x2 - ratio, y1 + y2 / 2 - 2 * ratio, 2 * ratio, 2 * ratio, 180, -90);

			shape.a(x1 + x2 - ratio, y1 + y2 / 2, 2 * ratio, 2 * ratio, 270, -90);

			shape.a(x1 + x2 - 3 * ratio, y1 + y2 - 2 * ratio, 2 * ratio, 2 * ratio, 0, 90);
			shape.l();
			shape.a(x1 + ratio, y1 + y2 - 2 * ratio, 2 * ratio, 2 * ratio, 90, 90);

			shape.a(x1 - ratio, y1 + y2 / 2, 2 * ratio, 2 * ratio, 0, -90);

			shape.a(x1 - ratio, y1 + y2 / 2 - 2 * ratio, 2 * ratio, 2 * ratio, 90, -90);

			shape.a(x1 + ratio, y1, 2 * ratio, 2 * ratio, 180, 90);

			shape.l();

			a.a(pen, shape);
		}

		super.a();
	}
}
