/*
 * Converts between enum names and integer values for a fixed set of enum types, each handled by a
 * converter registered in a shared table. parseValue and nameOf look up the converter for the
 * requested class and delegate to its findValue or findName. The table is built on first use with
 * eleven entries: eight generic converters keyed by their own enum class and three dedicated
 * converters. Asking for any other class throws ArgumentException.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.enumconv.AlignmentConverter;
import com.belvovio.editor.internal.c.a.i.internal.enumconv.CapsStyleConverter;
import com.belvovio.editor.internal.c.a.i.internal.enumconv.EnumConverter;
import com.belvovio.editor.internal.c.a.i.internal.enumconv.SlideShowActionConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontStyle2;
import com.belvovio.editor.internal.c.a.i.DashCap;
import com.belvovio.editor.internal.drawing3.DashStyle;
import com.belvovio.editor.internal.c.a.i.HatchStyle;
import com.belvovio.editor.internal.drawing3.LineCapStyle;
import com.belvovio.editor.internal.drawing3.LineJoinStyle;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.FillMode;
import com.belvovio.editor.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.i.internal.layout.SlideAction;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontVariant2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FrameAlignment;

/**
 * Represents helper class for enum operations.
 */
public abstract class EnumHelper
{
    /**
     * Maps each supported enum class to its converter, and stays null until the first getHelper
     * call.
     */
    private static Hashtable2 helpers;

    public static int parseValue(Class type, String name)
    {
        return getHelper(type).findValue(name);
    }
    
	public static String nameOf(Class type, int value)
    {
        return getHelper(type).findName(value);
    }

	/**
	 * Each subclass maps a name to its integer value and an integer value back to its name.
	 */
	protected abstract int findValue(String name);
    protected abstract String findName(int value);

    private static EnumHelper getHelper(Class type)
    {
        // The table is filled only once; every later call reuses the same entries.
        if (helpers == null)
        {
            helpers = new Hashtable2();
            helpers.add3(FontStyle2.class, new EnumConverter(FontStyle2.class));
            helpers.add3(FillMode.class, new EnumConverter(FillMode.class));
            helpers.add3(WrapMode.class, new EnumConverter(WrapMode.class));
            helpers.add3(DashCap.class, new EnumConverter(DashCap.class));
            helpers.add3(DashStyle.class, new EnumConverter(DashStyle.class));
            helpers.add3(LineCapStyle.class, new EnumConverter(LineCapStyle.class));
            helpers.add3(LineJoinStyle.class, new EnumConverter(LineJoinStyle.class));
            helpers.add3(HatchStyle.class, new EnumConverter(HatchStyle.class));
            // These three types use dedicated converters instead of the generic EnumConverter.
            helpers.add3(SlideAction.class, new SlideShowActionConverter());
            helpers.add3(FrameAlignment.class, new AlignmentConverter());
            helpers.add3(FontVariant2.class, new CapsStyleConverter());
        }

        // An unregistered class fails here, before any lookup, with the class included in the
        // message.
        if (!helpers.containsKey(type))
            throw new ArgumentException(StringHelper.format("Enum helper for type '{0}' is not found.", new Object[]{type}));

        return (EnumHelper)helpers.lookup(type);
    }
}
