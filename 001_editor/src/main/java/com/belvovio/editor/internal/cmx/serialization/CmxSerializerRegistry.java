/*
 * Registers the CMX serializers with SerializerFactory once, mapping each CMX document-model class
 * to the serializer that handles it, so that factory lookups such as those in
 * CmxObjectSpecSerializer resolve to them. Several classes share one serializer instance: one
 * ObjectSerializer covers objects, groups, layers and procedures, and one CmxObjectSpecSerializer
 * covers the seven spec types, which it tells apart by the type name it writes into the stream.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxGroup;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxLayer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxGradient;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxImageFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxParagraphStyle;

/**
 * CMX serializers registry
 */
public final class CmxSerializerRegistry
{
    /**
     * Only read and written inside the synchronized registerSerializers, so concurrent first calls
     * cannot both pass the check and register twice.
     */
    private static boolean initialized = false;

    /**
     * The private constructor leaves the class with only its static entry point.
     */
    private CmxSerializerRegistry() {}

    /**
     * Once a full pass has finished, later calls return at once. The flag is set only after the
     * last registration, so if any register call throws, the flag stays false and the next call
     * runs the whole sequence again from the start.
     */
    public static synchronized void registerSerializers()
    {
        if (initialized)
        {
            return;
        }

        SerializerFactory.register(CmxDocument.class, new DocumentSerializer());
        SerializerFactory.register(CmxPage.class, new PageSerializer());
        ObjectSerializer objectSerializer = new ObjectSerializer();
        SerializerFactory.register(CmxObject.class, objectSerializer);
        SerializerFactory.register(CmxGroup.class, objectSerializer);
        SerializerFactory.register(CmxLayer.class, objectSerializer);
        SerializerFactory.register(CmxProcedure.class, objectSerializer);
        // The same instance serves all seven spec classes. The concrete class travels in the
        // stream as a qualified name, so one serializer can rebuild any of them.
        CmxObjectSpecSerializer specSerializer = new CmxObjectSpecSerializer();
        SerializerFactory.register(CmxArrowSpec.class, specSerializer);
        SerializerFactory.register(CmxEllipseSpec.class, specSerializer);
        SerializerFactory.register(CmxPathSpec.class, specSerializer);
        SerializerFactory.register(CmxRectangleSpec.class, specSerializer);
        SerializerFactory.register(CmxTextBlockSpec.class, specSerializer);
        SerializerFactory.register(CmxImageSpec.class, specSerializer);
        SerializerFactory.register(CmxRasterImage.class, specSerializer);
        SerializerFactory.register(CmxColor.class, new ColorSerializer());
        SerializerFactory.register(CmxFillStyle.class, new FillStyleSerializer());
        SerializerFactory.register(CmxGradient.class, new GradientSerializer());
        SerializerFactory.register(CmxImageFill.class, new ImageFillSerializer());
        SerializerFactory.register(CmxOutline.class, new OutlineSerializer());
        SerializerFactory.register(CmxParagraphStyle.class, new ParagraphStyleSerializer());

        initialized = true;
    }
}
