package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.cad.entities.BlockReference;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.conversion.cad.common.internal.geometry2.EnumNames;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * Base of every segment read from a text line. The raw line becomes the label and the integer list
 * becomes bits, while subclasses pick their own fields out of the float list.
 */
public abstract class PathSegment
{
    /**
     * Gets or sets the bits.
     * 
     */
    private IntList bits=new IntList();
    
    public final IntList getBits()
    {
        return bits;
    }
    
    public final void setBits(IntList value)
    {
        bits = value;
    }
    
    /**
     * Gets or sets the label.
     * 
     */
    protected String label;
    
    public final String getLabel()
    {
        return this.label;
    }
    
    /**
     * Gets the kind of segment.
     * 
     * 
     */
    public abstract String getKind();
    
    public String getDefaultText()
    {
        return StringHelper.EMPTY;
    }
    
    /**
     * Loads the specified line.
     * 
     * 
     * @param line
     * @param integers
     * @param floats
     * @param texts
     */
    public void load(String line, IntList integers, FloatList floats, List<String> texts)
    {
        label = line;
        // Keeps the caller's integer list itself, not a copy, so later changes to that list show
        // through getBits.
        bits = integers;
    }
    
    /**
     * Visits the cached segments; does nothing by default.
     * 
     * 
     * @param cache
     */
    public void visit(CdrEntryMap<PathSegment> cache)
    {
    }
    
    protected List<Object> arguments;
    
    /**
     * Loads the specified line.
     * 
     * 
     * @param line
     * @param args
     * @param integers
     * @param floats
     * @param texts
     */
    public final void loadFormatted(String line, List<Object> args, IntList integers, FloatList floats, List<String> texts)
    {
        // Arguments are stored before load runs, so an overriding load or formatArgument can
        // already read them.
        this.arguments = args;
        load(this.formatArguments(line, args), integers, floats, texts);
    }
    
    protected String formatArguments(String line, List<Object> args)
    {
        // Appends each argument as a space followed by its text. Arguments whose text is null or
        // empty add nothing, so line "edge" with integer arguments 3 and 7 becomes "edge $3 $7".
        Iterator em =  args.iterator();
        try
        {
            while (em.hasNext())
            {
                Object arg = em.next();
                if (!StringHelper.isNullOrEmpty(formatArgument(arg)))
                {
                    line = StringHelper.concat(line, StringHelper.format(" {0}", new Object[]{formatArgument(arg)}));
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(em, IDisposable.class))
            {
                ((IDisposable)em).dispose();
            }
        }
        return line;
    }
    
    protected String formatArgument(Object arg)
    {
        // Order of checks matters: Integer goes to formatIndex and Double to formatNumber. Any
        // other type, including Float and Long, falls back to toString.
        if (TypeHelper.isInstance(arg, Enum.class))
        {
            return EnumNames.toName((Enum)arg);
        }
        else if (TypeHelper.isInstance(arg, Integer.class))
        {
            return formatIndex(TypeHelper.unbox(arg, int.class).intValue());
        }
        else if (TypeHelper.isInstance(arg, Double.class))
        {
            return formatNumber(TypeHelper.unbox(arg, double.class).doubleValue());
        }
        else
        {
            return arg.toString();
        }
    }
    
    /**
     * Formats the index.
     * 
     * 
     * @param value
     * @return formatted index.
     */
    public static String formatIndex(int value)
    {
        // Prefixes the value with a dollar sign, so 42 becomes "$42".
        return StringHelper.format("${0}", new Object[]{value});
    }
    
    /**
     * Formats the number.
     * 
     * 
     * @param value
     * @return The formatted number.
     */
    public static String formatNumber(double value)
    {
        // G17 keeps up to 17 significant digits, and en-US fixes the decimal separator as a period
        // whatever the machine culture is.
        String text = StringHelper.trim(DoubleParser.format(value, "G17", CultureInfo2.forName("en-US")));
        int position = StringHelper.indexOf(text, 'e');
        if (position == -1)
        {
            return text;
        }
        else
        {
            // Only a lowercase 'e' is matched. The zero goes two places after it, past one sign
            // character, so "1e+5" becomes "1e+05".
            return StringHelper.insert(text, position + 2, "0");
        }
    }
    
    public void applyTransform(BlockReference transform)
    {
    }
    
    /**
     * Returns a string that represents the current object.
     * 
     * 
     * @return A string that represents the current object.
     */
    @Override
    public String toString()
    {
        return label;
    }
    
    /**
     * Splits the label, followed by " #", into chunks of at most 255 characters.
     * 
     * 
     * @return A list of chunks.
     */
    public List<String> splitIntoChunks()
    {
        // A 300-character label plus " #" is 302 characters and yields chunks of 255 and 47.
        return chunk(StringHelper.concatAll(new String[]{this.label, " #"}), 255);
    }
    
    /**
     * Determines whether the specified <see cref="T:System.Object" />, is equal to this instance.
     * 
     * 
     * @param obj The <see cref="T:System.Object" /> to compare with this instance.
     * @return
     * <c>true</c> if the specified <see cref="T:System.Object" /> is equal to this instance; otherwise, <c>false</c>.
     * 
     */
    @Override
    public boolean equals(Object obj)
    {
        PathSegment segment = TypeHelper.cast(obj, PathSegment.class);
        if (segment == null)
        {
            return false;
        }
        // Comparing kinds keeps different segment types apart even when their bits match. The
        // label takes no part in equality.
        if (!StringHelper.equals(this.getKind(), segment.getKind()))
        {
            return false;
        }
        if (!bitsEqual(this.bits, segment.bits))
        {
            return false;
        }
        return true;
    }
    
    /**
     * Returns a hash code for this instance.
     * 
     * 
     * @return
     *     A hash code for this instance, suitable for use in hashing algorithms and data structures like a
     *     hash table.
     * 
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
    
    /**
     * Chunks the specified string.
     * 
     * 
     * @param line
     * @param maxLength
     * @return A list of chunks.
     */
    public static List<String> chunk(String line, int maxLength)
    {
        List<String> result =  new List<String>();
        // maxLength must be positive. An empty line gives an empty list, and a 600-character line
        // with 255 gives chunks of 255, 255 and 90.
        for (int i = 0; i < line.length(); i += maxLength)
        {
            result.addItem(StringHelper.substring(line, i, MathUtils.min(maxLength, line.length() - i)));
        }
        return result;
    }
    
    protected static <T> boolean collectionsEqual(IGenericCollection<T> value1, IGenericCollection<T> value2)
    {
        // Two null collections count as equal, but one null does not. Elements are compared
        // pairwise in iteration order, so order matters.
        if (ReferenceHelper.referenceEquals(value1, value2))
        {
            return true;
        }
        if (value1 == null || value2 == null)
        {
            return false;
        }
        if (value1.size() != value2.size())
        {
            return false;
        }
        IGenericEnumerator<T> em1 =  value1.iterator();
        IGenericEnumerator<T> em2 =  value2.iterator();
        while (em1.hasNext())
        {
            if (!em2.hasNext())
            {
                return false;
            }
            if (!ReferenceHelper.areEqual(em1.next(), em2.next()))
            {
                return false;
            }
        }
        return true;
    }
    
    protected static boolean bitsEqual(IntList value1, IntList value2)
    {
        if (ReferenceHelper.referenceEquals(value1, value2))
        {
            return true;
        }
        if (value1 == null || value2 == null)
        {
            return false;
        }
        if (value1.size() != value2.size())
        {
            return false;
        }
        IntList.IntListIterator em1 = value1.iterator();
        IntList.IntListIterator em2 = value2.iterator();
        while (em1.moveNext())
        {
            // Sizes already match, so the second iterator advances in step and cannot run out
            // first.
            em2.moveNext();
            if (em1.current()!= em2.current())
            {
                return false;
            }
        }
        return true;
    }
}
