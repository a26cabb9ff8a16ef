/*
 * Serializes the CMX element tree to a binary stream and back. write emits a presence flag, then
 * the element's type name, then a payload chosen by exact name match among four element kinds.
 * read reads the name back and dispatches to the matching reader, which rebuilds the element,
 * using the Default implementations for layers, groups and procedures. Those three container kinds
 * end with their child list, handled by ElementListSerializer. Each write/read pair must list
 * fields in the same order, because the fields are read back purely by position.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxserializers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxGroup;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxLayer;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxProcedure;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.ICmxDocElement;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.ICmxObjectSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxFillStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.defaults.DefaultGroup;
import com.belvovio.editor.internal.c.a.i.internal.defaults.DefaultLayer;
import com.belvovio.editor.internal.c.a.i.internal.defaults.DefaultProcedure;
import com.belvovio.editor.internal.c.a.i.internal.listserialization.ElementListSerializer;
import com.belvovio.editor.internal.c.a.i.internal.listserialization.ElementProxy;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.serializerhelpers.BrushSerializerHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class CmxElementSerializer implements Serializer {
    /**
     * Writes object to the stream.
     *
     * @param instance Object for serialization.
     * @param writer   Binary stream writer.
     */
    @Override
    public final void write(Object instance, BinaryWriter writer) {
        writer.writeBoolean(instance != null); /// isNull
        if (instance == null)
            return;

        String instanceTypeName;
        // A proxy is recorded under its superclass name, so it is written, and later read back, as
        // the plain element type it extends rather than as a proxy.
        if (instance instanceof ElementProxy)
            instanceTypeName = instance.getClass().getSuperclass().getName();
        else
            instanceTypeName = instance.getClass().getName();

        // The type name must come before the payload, since read needs it to choose which payload
        // reader to run.
        writer.writeString(instanceTypeName); /// Type.Name

        final ICmxDocElement element = (ICmxDocElement) instance;
        // Matching is by exact class name, so a subclass of these types that is not an
        // ElementProxy falls through to NotSupportedException after the flag and name have already
        // been written.
        if (instanceTypeName.equals(CmxObject.class.getName()))
            CmxElementSerializer.writeObject((CmxObject) element, writer);
        else if (instanceTypeName.equals(CmxLayer.class.getName()))
            CmxElementSerializer.writeLayer((CmxLayer) element, writer);
        else if (instanceTypeName.equals(CmxGroup.class.getName()))
            CmxElementSerializer.writeGroup((CmxGroup) element, writer);
        else if (instanceTypeName.equals(CmxProcedure.class.getName()))
            CmxElementSerializer.writeProcedure((CmxProcedure) element, writer);
        else
            throw new NotSupportedException(StringFormatter.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{this.getClass().getName(), instanceTypeName}));
    }


    /**
     * Reads object from the stream.
     *
     * @param reader Binary stream reader.
     * @return Deserialized object.
     */
    @Override
    public final Object read(BinaryReader reader) {
        /// isNull
        if (!reader.readBoolean())
            return null;

        // Names are compared against the same four class names that write produces; an unknown
        // name throws before any payload is consumed.
        final String typeName = reader.readString(); /// Type.Name
        ICmxDocElement result = null;
        if (typeName.equals(CmxObject.class.getName()))
            result = CmxElementSerializer.readObject(reader);
        else if (typeName.equals(CmxLayer.class.getName()))
            result = CmxElementSerializer.readLayer(reader);
        else if (typeName.equals(CmxGroup.class.getName()))
            result = CmxElementSerializer.readGroup(reader);
        else if (typeName.equals(CmxProcedure.class.getName()))
            result = CmxElementSerializer.readProcedure(reader);
        else
            throw new NotSupportedException(StringFormatter.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{this.getClass().getName(), typeName}));

        return result;
    }

    /**
     * Field order is fill style, outline, object spec; readObject reads them back in exactly this
     * order.
     */
    private static void writeObject(CmxObject instance, BinaryWriter writer) {
        // Nested styles go through whatever serializer the registry holds for their type, so their
        // byte layout is defined there.
        SerializerRegistry.getSerializer(TypeHelper.typeOf(CmxFillStyle.class)).write(instance.getFillStyle(), writer); /// FillStyle
        SerializerRegistry.getSerializer(TypeHelper.typeOf(CmxOutline.class)).write(instance.getOutline(), writer); /// Outline
        // The spec goes through BrushSerializerHelper with the ICmxObjectSpec type rather than
        // through the registry; readObject uses the same helper and type.
        BrushSerializerHelper.write(instance.getObjectSpec(), TypeHelper.typeOf(ICmxObjectSpec.class), writer); /// ObjectSpec
    }

    private static CmxObject readObject(BinaryReader reader) {
        final CmxFillStyle fillStyle = (CmxFillStyle) SerializerRegistry.getSerializer(TypeHelper.typeOf(CmxFillStyle.class)).read(reader); /// FillStyle
        final CmxOutline outline = (CmxOutline) SerializerRegistry.getSerializer(TypeHelper.typeOf(CmxOutline.class)).read(reader); /// Outline
        final ICmxObjectSpec spec = (ICmxObjectSpec) BrushSerializerHelper.read(TypeHelper.typeOf(ICmxObjectSpec.class), reader); /// ObjectSpec

        // Unlike the container kinds, an object is rebuilt as a plain CmxObject and filled in
        // through setters.
        final CmxObject result = new CmxObject();
        result.setFillStyle(fillStyle);
        result.setOutline(outline);
        result.setObjectSpec(spec);

        return result;
    }

    /**
     * Layout is flags as a long, the name via the registered String serializer, the number,
     * visibility, then the child list; readLayer mirrors this order.
     */
    private static void writeLayer(CmxLayer instance, BinaryWriter writer) {
        writer.writeLong(instance.getFlags()); /// Flags
        SerializerRegistry.getSerializer(TypeHelper.typeOf(String.class)).write(instance.getName(), writer); /// Name
        writer.writeInt(instance.getNumber()); /// Number
        writer.writeBoolean(instance.isVisible()); /// Visible
        // writeContainer emits only the child list, which readElements consumes on the way back.
        writeContainer(instance, writer); /// Container
    }

    private static CmxLayer readLayer(BinaryReader reader) {
        final long flags = reader.readLong(); /// Flags
        final String name = (String) SerializerRegistry.getSerializer(TypeHelper.typeOf(String.class)).read(reader); /// Name
        final int number = reader.readInt(); /// Number
        final boolean visible = reader.readBoolean(); /// Visible
        final IGenericList<ICmxDocElement> elements = CmxElementSerializer.readElements(reader); /// Elements

        // Children go into the constructor, while the scalar fields read earlier are applied
        // afterwards through setters.
        final DefaultLayer result = new DefaultLayer(elements);
        result.setFlags(flags);
        result.setName(name);
        result.setNumber(number);
        result.setVisible(visible);

        return result;
    }

    /**
     * Groups and procedures share one layout, a bounding box then the child list, so only the type
     * name written by write tells them apart on read.
     */
    private static void writeGroup(CmxGroup instance, BinaryWriter writer) {
        SerializerRegistry.getSerializer(TypeHelper.typeOf(RectangleF.class)).write(instance.getBoundBox(), writer); /// BoundBox
        writeContainer(instance, writer); /// Container
    }

    private static CmxGroup readGroup(BinaryReader reader) {
        // The registry's read returns an Object, which passes through TypeHelper.cast to
        // RectangleF before it is stored.
        final RectangleF boundBox = TypeHelper.cast(SerializerRegistry.getSerializer(TypeHelper.typeOf(RectangleF.class)).read(reader), RectangleF.class); /// BoundBox
        final IGenericList<ICmxDocElement> elements = CmxElementSerializer.readElements(reader); /// Elements

        final DefaultGroup result = new DefaultGroup(elements);
        result.setBoundBox(boundBox);

        return result;
    }

    /**
     * Writes the same bytes as writeGroup; readProcedure must stay in step with it.
     */
    private static void writeProcedure(CmxProcedure instance, BinaryWriter writer) {
        SerializerRegistry.getSerializer(TypeHelper.typeOf(RectangleF.class)).write(instance.getBoundBox(), writer); /// BoundBox
        writeContainer(instance, writer); /// Container
    }

    private static CmxProcedure readProcedure(BinaryReader reader) {
        final RectangleF boundBox = TypeHelper.cast(SerializerRegistry.getSerializer(TypeHelper.typeOf(RectangleF.class)).read(reader), RectangleF.class); /// BoundBox
        final IGenericList<ICmxDocElement> elements = CmxElementSerializer.readElements(reader); /// Elements

        // Rebuilt as a DefaultProcedure over the children, then given the bound box.
        final DefaultProcedure result = new DefaultProcedure(elements);
        result.setBoundBox(boundBox);

        return result;
    }

    /**
     * Shared by all three container kinds; the null final argument is passed unchanged to
     * ElementListSerializer.writeList.
     */
    private static void writeContainer(CmxContainer instance, BinaryWriter writer) {
        ElementListSerializer.writeList(ICmxDocElement.class, instance.getElements(), writer, null); /// Elements
    }

    /**
     * Reads a list written by writeContainer, using the same ICmxDocElement element type.
     */
    private static IGenericList<ICmxDocElement> readElements(BinaryReader reader) {
        return ElementListSerializer.readList(ICmxDocElement.class, reader); /// Elements
    }
}
