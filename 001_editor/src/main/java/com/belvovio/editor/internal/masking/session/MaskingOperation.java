/*
 * Base for masking algorithms over a tiled image region: it keeps a per-pixel value buffer laid
 * out like the tile slots, a collection of runs, a level and the current masking args. Subclasses
 * implement run and store their output through setValueAt, setValueDirect and setRun.
 * runDecomposition then builds a result from the options, region, image, values and runs, and
 * calls its a() a number of times derived from the level. writeTo and the reader constructor carry
 * the runs and level through a saved session.
 */
package com.belvovio.editor.internal.masking.session;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.i.internal.gd.o;
import com.belvovio.editor.internal.c.a.i.internal.gB.g;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.masking.options.IMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.result.MaskingResult;

public abstract class MaskingOperation extends TiledRasterBase
{
    protected final MaskingOptions options;
    private final o values;
    private final g runs;
    private int level;
    private IMaskingArgs args;

    protected MaskingOperation(RasterImage image, MaskingOptions options)
    {
        super(image, options.getMaskingArea());
        this.options = options;
        // Sized by getTotalPixels, so values share their indices with the tile slots and with
        // toLinearIndex.
        values = newIntBufferFilled(getTotalPixels(), 0);
        runs = new g();
        this.level = 1;
        this.args = options.getArgs();
    }

    protected MaskingOperation(RasterImage image, MaskingOptions options, com.belvovio.editor.internal.c.a.i.internal.lE.a reader)
    {
        this(image, options);
        // Expects a count, then that many key/value pairs, then the level; a count of 0 or less
        // reads no pairs.
        int runCount = reader.b();
        if (runCount > 0)
        {
            for (int i = 0; i < runCount; i++)
            {
                int key = reader.b();
                int value = reader.b();
                runs.b(key, value);
            }
        }
        this.level = reader.b();
    }

    public final int getLevel()
    {
        return level;
    }

    public final void setLevel(int value)
    {
        this.level = value;
    }

    public final IMaskingArgs getArgs()
    {
        return args;
    }

    public final void setArgs(IMaskingArgs value)
    {
        this.args = value;
    }

    public MaskingResult runDecomposition()
    {
        // With decompose on, a() runs level times; otherwise the count comes from bC.d(level, 2).
        int count = options.getDecompose() ? level : bC.d(level, 2);
        com.belvovio.editor.internal.c.a.i.internal.jc.b result = com.belvovio.editor.internal.c.a.i.internal.jc.b.a(options,
                region, image, values, runs);
        for (int i = 0; i < count; i++)
        {
            result.a();
        }
        return result;
    }

    @Override
    public void writeTo(com.belvovio.editor.internal.c.a.i.internal.bC.b writer)
    {
        super.writeTo(writer);
        com.belvovio.editor.internal.c.a.i.internal.cj.a colorSerializer = com.belvovio.editor.internal.c.a.i.internal.cj.b.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(Color.class));
        writer.b(runs.a());
        // The run count is written first so a reader knows how many entries follow; each run then
        // writes its a() value and its b() value through the Color serializer.
        for (g.d run : runs)
        {
            writer.b(run.a());
            colorSerializer.a(Integer.valueOf(run.b()), writer);
        }
        writer.b(level);
    }

    /**
     * Runs synchronously, with a fresh aO.g object in place of an async task state.
     */
    public final void process(boolean runTests)
    {
        com.belvovio.editor.internal.c.a.i.internal.aO.g progress = new com.belvovio.editor.internal.c.a.i.internal.aO.g();
        run(progress, runTests);
    }

    public abstract void run(IAsyncTaskState progress, boolean runTests);

    /**
     * The arguments reach runs.a in reverse order, second before first.
     */
    protected final void setRun(int first, int second)
    {
        runs.a(second, first);
    }

    protected final void setValueAt(int x, int y, int color)
    {
        int index = toLinearIndex(x, y);
        values.a(index, color);
    }

    /**
     * Takes an index already in slot layout, such as one from toLinearIndex or from a loop up to
     * getTotalPixels.
     */
    protected final void setValueDirect(int index, int color)
    {
        values.a(index, color);
    }
}
