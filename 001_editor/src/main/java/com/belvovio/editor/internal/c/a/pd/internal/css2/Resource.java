/*
 * Wraps a set of paint options, made either from a path or by converting another value. Instances
 * created from a path go through a class-wide pool's intern. The constructor passes the instance's
 * own Color2 to assign on the given options. getPaintOptions returns that same object for any
 * context. Factory.convertValue passes Resources through, and otherwise asks the value for paint
 * options from the owning object's render context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.keys.KeyFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

public class Resource extends CssValue
{
    private static ValuePool cache = new ValuePool();
    protected final Color2 resource = new Color2();

    public static Resource create(RenderContext2 ctx, String path)
    {
        Resource result = new Resource(KeyFormatter.create(ctx, path).build());
        // Passing through the pool means a caller may receive an earlier equal Resource rather
        // than the new object.
        return (Resource)cache.intern(result);
    }

    private Resource(Color2 opt)
    {
        opt.assign(this.resource);
    }

    public Color2 getPaintOptions(RenderContext2 ctx)
    {
        return this.resource;
    }

    public String toString()
    {
        return KeyFormatter.format(this.resource.build());
    }

    public Resource unwrap()
    {
        return this;
    }

    public Object getRaw()
    {
        return this;
    }

    public int hashCode()
    {
        return this.resource.hashCode();
    }

    public static class Factory extends CssProperty
    {
        public Factory(int code)
        {
            super(code);
        }

        public CssValue convertValue(CssValue value, GlyphTable table, FoObject fo)
        {
            if (value instanceof Resource)
            {
                return value;
            }
            else
            {
                // An explicit formatting object takes precedence, and the table's object is used
                // only when none is given. When neither exists, a null render context is passed.
                FoObject owner = fo;
                if (owner == null)
                {
                    owner = table.getFoObject();
                }

                Color2 paint = value.getPaintOptions(owner == null ? null : owner.getRenderContext());
                paint = paint.build();
                // Empty paint options fall back to convertOverride. Otherwise a new Resource is
                // made directly, without the pool that create uses.
                return !paint.isEmpty() ? new Resource(paint.build()) : this.convertOverride(value, table, fo);
            }
        }
    }
}
