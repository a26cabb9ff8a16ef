/*
 * Maps an integer tag to a factory and builds TiffDataType2 objects through it. A static block
 * fills one shared HashDictionary when the class is first loaded, binding each key from 1 to 13 to
 * its own factory instance. create() looks the tag up and hands its second argument to the factory
 * it finds. The class holds only static state and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.factory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.AlternateInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.BasicInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.CellStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.ConditionalInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories.DefaultInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.ExtendedInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.FallbackInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.SpecialInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factories.TypedInstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public final class InstanceRegistry
{
    /**
     * Shared by every create() call, so one factory object serves all requests for its key.
     */
    private static final HashDictionary<InstanceFactory> factories = new HashDictionary<InstanceFactory>();

    static{
        factories.set(2, new BasicInstanceFactory());
        factories.set(1, new ExtendedInstanceFactory());
        factories.set(12, new CadEntity());
        factories.set(11, new TypedInstanceFactory());
        factories.set(4, new CadObject());
        factories.set(5, new Image2());
        factories.set(6, new Block2());
        factories.set(3, new CellStyle());
        factories.set(9, new FallbackInstanceFactory());
        factories.set(10, new DefaultInstanceFactory());
        factories.set(8, new AlternateInstanceFactory());
        factories.set(7, new ConditionalInstanceFactory());
        factories.set(13, new SpecialInstanceFactory());
    }

    /**
     * Returns the product of the factory registered for tiffEntryTag, passing length through as
     * that factory's argument; for example, create(5, n) calls the Image2 factory with n. Any tag
     * outside 1 to 13 yields null rather than an exception, so callers must check the result.
     */
    public static TiffDataType2 create(int tiffEntryTag, int length)
    {
        // The containsKey check routes unknown tags to the null return instead of calling get()
        // for them.
        if(factories.containsKey(tiffEntryTag))
            return factories.get(tiffEntryTag).createInstance(length);

        return null;
    }

    /**
     * Private so the registry is reached only through its static members.
     */
    private InstanceRegistry(){
    }
}
