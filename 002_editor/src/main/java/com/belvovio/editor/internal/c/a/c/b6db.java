/*
 * Holds settings for a k4i shape: a flag e, a color f starting empty, and an optional v41 g, each
 * with a getter and a setter.
 */
package com.belvovio.editor.internal.c.a.c;

class b6db
{
    private k4i d;

    private boolean e = false;

    private Color f = Color.getEmpty();

    private v41 g = null;

    boolean a = false;

    boolean b = false;


    int c = 1;

    b6db(k4i shape)
    {
        this.d = shape;
    }

    public boolean a()
	{
        if (com.belvovio.editor.internal.c.a.c.a.a.s8b.a(this.f) && this.c() == null)
		{
            return true;
		}

        return e;
	}

    public void a(boolean value)
	{
        e = value;
	}

    public Color b()
	{
        return f;
	}

    public void a(Color value)
	{
        f = value;
	}


    public v41 c()
	{
        // When nothing is stored, each call returns a new v41 that is not kept, so changes made to
        // it are lost; d() tells whether one is stored.
        if (g == null)
		{
            return new v41();
		}
        return g;
	}

    public void a(v41 value)
	{
        g = value;
	}

    public boolean d()
	{
        if (this.g == null)
            return false;
        else
            return true;
	}
}
