/*
 * Serializes the CMX document element tree polymorphically. After a presence flag, serialize
 * writes the element's qualified type name, then a body chosen by element kind: shape object,
 * layer, group or procedure. deserialize reads the name back, resolves it with ManagedType.getType
 * and dispatches to the matching reader. Layers, groups and procedures share one container path
 * that sends their child elements through StreamBackedList. They are rebuilt as ElementLayer,
 * ElementGroup and ElementProcedure over the opened list. Shape objects carry a fill style, an
 * outline and an object spec.
 */
package com.belvovio.editor.internal.cmx.serialization;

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
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamBackedList;
import com.belvovio.editor.internal.cmxcontainers.ElementGroup;
import com.belvovio.editor.internal.cmxcontainers.ElementLayer;
import com.belvovio.editor.internal.cmxcontainers.ElementProcedure;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.c.a.i.internal.typed.TypedSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class ObjectSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);

        if (obj == null) {
            return;
        }

        // Container instances are recorded under their declaring type
        ManagedType type = TypeHelper.isInstance(obj, ElementContainer.class)
                ? ReferenceHelper.getType(obj).getDeclaringType()
                : ReferenceHelper.getType(obj);
        // This name is the only discriminator in the stream. deserialize compares the resolved
        // type with == against exactly CmxObject, CmxLayer, CmxGroup and CmxProcedure. A name for
        // any other type, such as a subclass the declaring-type rule does not map, is rejected
        // there with NotSupportedException.
        writer.writeString(type.getQualifiedName());

        // The cast requires obj to implement ICmxDocElement. Otherwise a ClassCastException is
        // thrown after the flag and type name have already been written.
        ICmxDocElement docElement = ((ICmxDocElement) obj);

        // These checks use isInstance, so subclasses are accepted. CmxObject is tested first, then
        // CmxLayer, CmxGroup and CmxProcedure, and the first match chooses the body writer.
        if (TypeHelper.isInstance(docElement, CmxObject.class)) {
            writeObject((CmxObject) docElement, writer);
        } else if (TypeHelper.isInstance(docElement, CmxLayer.class)) {
            writeLayer((CmxLayer) docElement, writer);
        } else if (TypeHelper.isInstance(docElement, CmxGroup.class)) {
            writeGroup((CmxGroup) docElement, writer);
        } else if (TypeHelper.isInstance(docElement, CmxProcedure.class)) {
            writeProcedure((CmxProcedure) docElement, writer);
        } else {
            throw new NotSupportedException(StringHelper.format(
                    "The {0} does not supported serialize operation for objects with type {1}.",
                    new Object[]{ReferenceHelper.getType(this).getName(),
                    type.getName()}));
        }
    }

    @Override
    public final Object deserialize(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        String name = reader.readString();
        ManagedType type = ManagedType.getType(name);

        Object result;

        // Unlike serialize, matching here is by exact type identity against the resolved name.
        if (type == TypeHelper.typeOf(CmxObject.class)) {
            result = (Object) readObject(reader);
        } else if (type == TypeHelper.typeOf(CmxLayer.class)) {
            result = (Object) readLayer(reader);
        } else if (type == TypeHelper.typeOf(CmxGroup.class)) {
            result = (Object) readGroup(reader);
        } else if (type == TypeHelper.typeOf(CmxProcedure.class)) {
            result = (Object) readProcedure(reader);
        } else {
            throw new NotSupportedException(StringHelper.format(
                    "The {0} does not supported deserialize operation for objects with type {1}.",
                    new Object[]{ReferenceHelper.getType(this).getName(),
                    type.getName()}));
        }

        return result;
    }

    /**
     * Body of a shape object: fill style, then outline, then the object spec. The spec is passed
     * to TypedSerializer with the ICmxObjectSpec interface type rather than its concrete type, and
     * readObject reads it back with the same type argument.
     */
    private static void writeObject(CmxObject obj, BinaryWriter writer) {
        Serializer fillStyleSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxFillStyle.class));
        fillStyleSerializer.serialize(obj.getFillStyle(), writer);

        Serializer outlineSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxOutline.class));
        outlineSerializer.serialize(obj.getOutline(), writer);

        TypedSerializer.write(obj.getObjectSpec(), TypeHelper.typeOf(ICmxObjectSpec.class), writer);
    }

    /**
     * Mirrors writeObject item for item. The rebuilt element is a plain CmxObject.
     */
    private static CmxObject readObject(BinaryReader reader) {
        Serializer fillStyleSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxFillStyle.class));
        CmxFillStyle fillStyle = (CmxFillStyle) fillStyleSerializer.deserialize(reader);

        Serializer outlineSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(CmxOutline.class));
        CmxOutline outline = (CmxOutline) outlineSerializer.deserialize(reader);

        ICmxObjectSpec objectSpec = (ICmxObjectSpec) TypedSerializer.read(TypeHelper.typeOf(ICmxObjectSpec.class), reader);

        CmxObject obj = new CmxObject();
        obj.setFillStyle(fillStyle);
        obj.setOutline(outline);
        obj.setObjectSpec(objectSpec);
        return obj;
    }

    /**
     * Layer body: flags as a long, the name through the String serializer, the number through
     * writeIndex, and visibility. The child elements follow through writeContainer; they must come
     * last because readLayer reads the element list after these scalar fields.
     */
    private static void writeLayer(CmxLayer obj, BinaryWriter writer) {
        writer.writeLong(obj.getFlags());
        SerializerFactory.getSerializer(TypeHelper.typeOf(String.class)).serialize(obj.getName(), writer);

        writer.writeIndex(obj.getNumber());
        writer.writeBoolean(obj.isVisible());

        writeContainer(obj, writer);
    }

    /**
     * Builds an ElementLayer over the element list opened from the reader, then sets the scalar
     * fields through setters.
     */
    private static CmxLayer readLayer(BinaryReader reader) {
        long flags = reader.readLong();

        Serializer stringSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(String.class));
        String name = (String) stringSerializer.deserialize(reader);
        int num = reader.readIndex();
        boolean visible = reader.readBoolean();

        IGenericList<ICmxDocElement> elements;
        elements = readElements(reader);

        ElementLayer obj = new ElementLayer(elements);
        obj.setFlags(flags);
        obj.setName(name);
        obj.setNumber(num);
        obj.setVisible(visible);
        return obj;
    }

    /**
     * Groups and procedures share one layout: a RectangleF bounding box followed by the element
     * list.
     */
    private static void writeGroup(CmxGroup obj, BinaryWriter writer) {
        Serializer rectangleSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class));
        rectangleSerializer.serialize(obj.getBoundBox(), writer);

        writeContainer(obj, writer);
    }

    private static CmxGroup readGroup(BinaryReader reader) {
        Serializer rectangleSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class));
        // TypeHelper.unbox converts the deserialized object into a RectangleF value for the
        // bounding box.
        RectangleF bounds = TypeHelper.unbox(rectangleSerializer.deserialize(reader), RectangleF.class);

        IGenericList<ICmxDocElement> elements;
        elements = readElements(reader);

        ElementGroup obj = new ElementGroup(elements);
        obj.setBoundBox(bounds);
        return obj;
    }

    private static void writeProcedure(CmxProcedure obj, BinaryWriter writer) {
        Serializer rectangleSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class));
        rectangleSerializer.serialize(obj.getBoundBox(), writer);

        writeContainer(obj, writer);
    }

    /**
     * Same layout as readGroup; only the constructed type differs, an ElementProcedure.
     */
    private static CmxProcedure readProcedure(BinaryReader reader) {
        Serializer rectangleSerializer = SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF.class));
        RectangleF bounds = TypeHelper.unbox(rectangleSerializer.deserialize(reader), RectangleF.class);

        IGenericList<ICmxDocElement> elements;
        elements = readElements(reader);

        ElementProcedure obj = new ElementProcedure(elements);
        obj.setBoundBox(bounds);
        return obj;
    }

    /**
     * Shared by layers, groups and procedures. It hands the container's elements to
     * StreamBackedList.create as ICmxDocElement items, right after the container's own fields in
     * the stream.
     */
    private static void writeContainer(CmxContainer container, BinaryWriter writer) {
        StreamBackedList.create(ICmxDocElement.class, container.getElements(), writer, null);
    }

    /**
     * Counterpart of writeContainer. Each container reader passes the opened list straight to its
     * ElementLayer, ElementGroup or ElementProcedure constructor.
     */
    private static IGenericList<ICmxDocElement> readElements(BinaryReader reader) {
        return StreamBackedList.open(ICmxDocElement.class, reader);
    }
}
