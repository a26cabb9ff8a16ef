/*
 * Installs the masking serializers into SerializerFactory at most once, pairing each options or
 * args class with its serializer. A single MaskingOptionsSerializer instance serves all three
 * options classes, because that serializer records the subclass level in the stream itself.
 */
package com.belvovio.editor.internal.masking.serialization;

import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.masking.options.AssumedObjectData;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingGraphCutOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.GraphCutMaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.ManualMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;

/**
 * Registers serializers for masking classes
 */
public final class MaskingSerializerRegistry
{
    /**
     * This stays zero until the first register call passes its check; any non-zero value turns
     * later calls into no-ops.
     */
    private static int registered;

    /**
     * Synchronized on the class, so two concurrent first calls cannot both see zero and register
     * twice.
     */
    public synchronized static void register()
    {
        if (registered == 0)
        {
            // The flag is set before the registrations, so if one of them throws, later calls
            // still skip the whole block.
            registered = 1;

            MaskingOptionsSerializer maskingOptionsSerializer = new MaskingOptionsSerializer();
            SerializerFactory.register(MaskingOptions.class, maskingOptionsSerializer);
            SerializerFactory.register(GraphCutMaskingOptions.class, maskingOptionsSerializer);
            SerializerFactory.register(AutoMaskingGraphCutOptions.class, maskingOptionsSerializer);
            SerializerFactory.register(AutoMaskingArgs.class, new AutoMaskingArgsSerializer());
            SerializerFactory.register(ManualMaskingArgs.class, new ManualMaskingArgsSerializer());
            SerializerFactory.register(AssumedObjectData.class, new AssumedObjectDataSerializer());
        }
    }

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static method.
     */
    private MaskingSerializerRegistry()
	{
	}
}
