/*
 * Builds a text line from a base line plus its arguments, each appended after a single space.
 * Orientation arguments take their words from three position-based formatters: the first gives
 * rotate, the second reflect, the third shear. Every other argument goes through the inherited
 * formatArgument.
 */
package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.conversion.cad.common.internal.sab.Orientation;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class FormattedTransformSegment extends TransformSegment
{
    /**
     * Maps an Orientation's position among the Orientation arguments (0, 1 or 2) to the formatter
     * for that slot; it is filled once in the static block and only read afterwards.
     */
    private static final CdrEntryMap<FlagFormatter> formatters =  new CdrEntryMap<FlagFormatter>();
    
    /**
     * Private type to provide a custom method to convert orientation to text values.
     * 
     */
    private interface FlagFormatter
    {
        String format(Orientation value);
    }
    
    static
    {
        formatters.put(0, new FlagFormatter() {
            @Override
            public String format(Orientation value)
            {
                // Any value other than Forward, Reversed included, gives the active word.
                return value == Orientation.Forward ? "no_rotate" : "rotate";
            }
        });
        formatters.put(1, new FlagFormatter() {
            @Override
            public String format(Orientation value)
            {
                return value == Orientation.Forward ? "no_reflect" : "reflect";
            }
        });
        formatters.put(2, new FlagFormatter() {
            @Override
            public String format(Orientation value)
            {
                return value == Orientation.Forward ? "no_shear" : "shear";
            }
        });
    }
    
    /**
     * Formats the specified data.
     * 
     * 
     * @param line
     * @param arguments
     * @return The formatted line.
     */
    @Override
    protected String formatArguments(String line, List<Object> arguments)
    {
        int index = 0;
        Iterator em =  arguments.iterator();
        try
        {
            while (em.hasNext())
            {
                Object arg = em.next();
                String formatted = null;
                try
                {
                    // index counts only Orientation arguments. For arguments (5, Forward,
                    // Reversed), 5 becomes "$5", Forward uses formatter 0 and gives "no_rotate",
                    // and Reversed uses formatter 1 and gives "reflect".
                    formatted = TypeHelper.isInstance(arg, Orientation.class) ? formatters.get(index++).format((Orientation)(arg)) : this.formatArgument(arg);
                }
                catch (RuntimeException exc)
                {
                    // An argument that fails to format is left out of the line.
                }
                // Null or empty results add nothing, so no doubled spaces appear.
                if (!StringHelper.isNullOrEmpty(formatted))
                {
                    line = StringHelper.concat(line, StringHelper.format(" {0}", new Object[]{formatted}));
                }
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable, and this runs even when
            // the loop throws.
            if (TypeHelper.isInstanceOf(em, IDisposable.class))
            {
                ((IDisposable)em).dispose();
            }
        }
        return line;
    }
}
