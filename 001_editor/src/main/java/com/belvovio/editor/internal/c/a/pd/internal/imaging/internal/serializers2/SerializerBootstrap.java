/*
 * Registers the package's six serializer bindings with SerializerFactory, guarded by a static flag
 * so the registration runs at most once however often registerAll is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.LayerObject;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.RasterHolder;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.SegmentRegion;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.Segmenter;

// Registers the serializers of this package once.
public final class SerializerBootstrap {
    /**
     * Zero until the first registerAll call sets it to one; it is never reset, so every later call
     * does nothing.
     */
    private static int initialized;

    /**
     * Being synchronized, concurrent first calls register only once: a second caller waits for the
     * lock and then finds the flag already set.
     */
    public static synchronized void registerAll() {
        if (initialized == 0) {
            initialized = 1;
            // One PageRecordSerializer instance serves ObjectBase, LayerObject and Segmenter,
            // because its serialize checks the runtime type and writes the subclass parts itself.
            PageRecordSerializer flatPage = new PageRecordSerializer();
            SerializerFactory.registerSerializer(ObjectBase.class, flatPage);
            SerializerFactory.registerSerializer(LayerObject.class, flatPage);
            SerializerFactory.registerSerializer(Segmenter.class, flatPage);
            SerializerFactory.registerSerializer(ClusteringSettings.class, new ArrayRecordSerializer());
            SerializerFactory.registerSerializer(RasterHolder.class, new ListRecordSerializer());
            SerializerFactory.registerSerializer(SegmentRegion.class, new ItemRecordSerializer());
        }
    }

    private SerializerBootstrap() {
    }
}
