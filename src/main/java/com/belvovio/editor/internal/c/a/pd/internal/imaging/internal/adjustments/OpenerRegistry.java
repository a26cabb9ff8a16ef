package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.BlockReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.CompositeReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.GradientReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ListDescriptorReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ListReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ObjectDescriptorReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.PatternDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.SolidFillReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.TypeOneReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.TypeTwoReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.ValueReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.io.InputStream;

/**
 *          Registry of openers that detect and load keyed resources from a stream.
 */
public final class OpenerRegistry
{
    private static final ObjectList<DescriptorReader> openers = new ObjectList<DescriptorReader>();

    static
    {
        openers.addItem(new TypeTwoReader());
        openers.addItem(new CompositeReader());
        openers.addItem(new BlockReader());
        openers.addItem(new TypeOneReader());
        openers.addItem(new SolidFillReader());
        openers.addItem(new PatternDataReader());
        openers.addItem(new ListReader());
        openers.addItem(new ValueReader());
        openers.addItem(new ListDescriptorReader());
        openers.addItem(new ObjectDescriptorReader());
        openers.addItem(new GradientReader());                      
    }

    /**
     *          Gets the registered openers.
     *
     * @return Array of openers.
     */
    public static DescriptorReader[] getOpeners()
    {
        return openers.toArray(new DescriptorReader[0]);
    }

    /**
     *          Finds registered opener by name.
     *
     * @param typeFullName Name of the opener type.
     * @return The earliest registered opener with the given type name, or null.
     */
    public static DescriptorReader findOpenerByName(String typeFullName)
    {
        DescriptorReader result = null;
        for (int i = openers.size() - 1; i >= 0; i--)
        {
            DescriptorReader op = openers.get_Item(i);
            if (StringUtils.equals(TypeResolver.getTypeOf(op).getFullName(), typeFullName))
            {
                result = op;
            }
        }

        return result;
    }

    /**
     *          Finds opener for specified file stream.
     *
     * @param inputStream The stream to read.
     * @return Opener for the specified stream, or null.
     */
    public static DescriptorReader findOpenerForStream(InputStream inputStream)
    {                               
        return findOpenerForData(Stream2.fromJava(inputStream));
    }

    /**
     *          Gets opener that supports specified raw binary data.
     *          Last registered openers are checked first.
     *
     * @param inputStream Stream to check for supported entity.
     * @return Opener for the specified data, or null.
     */
    public static DescriptorReader findOpenerForData(Stream2 inputStream)
    {
        DescriptorReader result = null;
        StreamContainer2 container = new StreamContainer2(inputStream);
        try
        {
            for (int i = openers.size() - 1; i >= 0; i--)
            {
                DescriptorReader ope = openers.get_Item(i);
                container.seekBegin();
                if (ope.matches(container))
                {
                    result = ope;
                    break;
                }
            }

            container.seekBegin();
            return result;
        }
        finally
        {
            container.close();
        }
    }

    /**
     * Loads stream content as KeyedResource instance.
     *
     * @param inputStream Source data stream.
     * @return Loaded keyed resource or null if no opener supports the data.
     */
    public static KeyedResource loadResourceFromStream(InputStream inputStream)
    {
        return loadResource(Stream2.fromJava(inputStream));
    }

    /**
     * Loads resource from raw data stream.
     *
     * @param inputStream Source data stream.
     * @return Loaded keyed resource or null if no opener supports the data.
     */
    public static KeyedResource loadResource(Stream2 inputStream)
    {
        KeyedResource result = null;
        DescriptorReader ope = findOpenerForData(inputStream);
        if (ope != null)
        {
            StreamContainer2 tempContainer = new StreamContainer2(inputStream);
            try
            {
                result = ope.read(tempContainer);
            }
            finally
            {
                tempContainer.close();
            }
        }

        return result;
    }

    /**
     *          Registers descriptor for entity reading and detection inside of the resource.
     *
     *
     * Note:
     * Last registered opener will be checked first when detecting data.
     *
     * @param openerDescriptor Opener instance used to process and detection of entity.
     */
    public static void registerOpener(DescriptorReader openerDescriptor)
    {
        if (openerDescriptor == null)
        {
            throw new ArgumentNullException("openerDescriptor");
        }

        openers.addItem(openerDescriptor);
    }

    /**
     *          Unregisters opener descriptor so this opener won't be called for data analysis.
     *
     * @param openerDescriptor Opener instance to unregister.
     */
    public static void unregisterOpener(DescriptorReader openerDescriptor)
    {
        if (openerDescriptor == null) throw new ArgumentNullException("openerDescriptor");
        openers.removeItem(openerDescriptor);
    }

    /**
     * Should not be instantiated.
     */
    private OpenerRegistry()
    {
    }
}
