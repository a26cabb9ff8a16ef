/*
 * Serializes four kinds of graph tree node: GroupNode, LayerNode, BoundedElement and Path2. Each
 * node is written as a presence flag, the node's type name and a type-specific body produced by a
 * private write/read pair. Deserialize turns the stored name back into a RuntimeType and
 * dispatches on it to rebuild a node. Layers, bounded elements and paths come back as
 * NamedLayerNode, BoundedShape and BoundedPath, built around their child list. Children are
 * streamed through StreamBackedList keyed by Element2. Group style, fill and effect go through
 * other serializers and ObjectDispatcher.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamBackedList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graph.BoundedPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graph.BoundedShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graph.NamedLayerNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.BoundedElement;
import com.belvovio.editor.internal.c.a.pd.internal.model2.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.LayerNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.cdr.model.CdrObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Effect;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;

/**
 * Serializes graph tree elements (groups, layers, bounded elements and paths).
 */
public class GraphObjectSerializer implements Serializer {
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        writer.write(value != null);
        if (value == null) {
            return;
        }

        // Container instances are recorded under their parent type.
        RuntimeType type = TypeHelper.isInstance(value, ElementContainer.class) ? TypeResolver.getTypeOf(value).getParentType() : TypeResolver.getTypeOf(value);
        // A subclass of one of the four types passes the isInstance checks below when written. On
        // read, though, its own name is compared by identity against the four exact types, so it
        // is rejected unless that name resolves to one of them.
        writer.write(type.toDisplayString());

        // The cast comes before the type checks, so a value that is not an Element2 raises
        // ClassCastException rather than the NotSupportedException below. The flag and type name
        // are already written either way.
        Element2 element = (Element2) value;
        // Checks run in this order and the first match wins. An object that is an instance of more
        // than one of these types is written with the body of the earliest one.
        if (TypeHelper.isInstance(element, GroupNode.class)) {
            writeBlock((GroupNode) element, writer);
        } else if (TypeHelper.isInstance(element, LayerNode.class)) {
            writeTextItem((LayerNode) element, writer);
        } else if (TypeHelper.isInstance(element, BoundedElement.class)) {
            writeShape((BoundedElement) element, writer);
        } else if (TypeHelper.isInstance(element, Path2.class)) {
            writeImageShape((Path2) element, writer);
        } else
        {
            // Unsupported types are rejected after the flag and name are in the writer, so the
            // stream holds a partial entry when this throws.
            throw new NotSupportedException(StringUtils.format("The {0} does not supported serialize operation for objects with type {1}.", new Object[]{TypeResolver.getTypeOf(this).getFullName(), type.getFullName()}));        }
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        RuntimeType type = RuntimeType.getType(reader.readString());

        // Types are compared by reference against the exact classes. Only a stored name resolving
        // to one of these four types is accepted; any other name ends in NotSupportedException.
        if (type == TypeHelper.typeOf(GroupNode.class)) {
            return readBlock(reader);
        } else if (type == TypeHelper.typeOf(LayerNode.class)) {
            return readTextItem(reader);
        } else if (type == TypeHelper.typeOf(BoundedElement.class)) {
            return readShape(reader);
        } else if (type == TypeHelper.typeOf(Path2.class)) {
            return readImageShape(reader);
        } else
        {
            throw new NotSupportedException(StringUtils.format("The {0} does not supported deserialize operation for objects with type {1}.", new Object[]{TypeResolver.getTypeOf(this).getFullName(), type.getFullName()}));        }
    }

    /**
     * Group body: the style record, the fill data, then the effect dispatched as Effect. readBlock
     * reads them in the same order before building the GroupNode.
     */
    private  static void writeBlock(GroupNode block, BinaryWriter writer) {
        SerializerFactory.getSerializer(TypeHelper.typeOf(CdrObjectRecord.class)).serialize(block.getStyle(), writer);
        SerializerFactory.getSerializer(TypeHelper.typeOf(CdrObjectData.class)).serialize(block.getFill(), writer);
        ObjectDispatcher.dispatch(block.getEffect(), TypeHelper.typeOf(Effect.class), writer);
    }

    private static GroupNode readBlock(BinaryReader2 reader) {
        CdrObjectRecord style = (CdrObjectRecord) SerializerFactory.getSerializer(TypeHelper.typeOf(CdrObjectRecord.class)).deserialize(reader);
        CdrObjectData fill = (CdrObjectData) SerializerFactory.getSerializer(TypeHelper.typeOf(CdrObjectData.class)).deserialize(reader);
        Effect effect = (Effect) ObjectDispatcher.resolve(TypeHelper.typeOf(Effect.class), reader);

        GroupNode block = new GroupNode();
        block.setStyle(style);
        block.setFill(fill);
        block.setEffect(effect);
        return block;
    }

    /**
     * Layer body: flags, then the name through the String serializer, number, visibility and
     * finally the child elements. readTextItem reads the flags back as an unsigned 32-bit value
     * held in a long.
     */
    private static void writeTextItem(LayerNode layer, BinaryWriter writer) {
        writer.write(layer.getFlags());
        SerializerFactory.getSerializer(TypeHelper.typeOf(String.class)).serialize(layer.getName(), writer);
        writer.write(layer.getNumber());
        writer.write(layer.isVisible());
        writeElements((DocumentNode) layer, writer);
    }

    private static LayerNode readTextItem(BinaryReader2 reader) {
        long flags = reader.readUInt32();
        String name = (String) SerializerFactory.getSerializer(TypeHelper.typeOf(String.class)).deserialize(reader);
        int number = reader.readInt32();
        boolean visible = reader.readBoolean();
        ItemList elements = readElements(reader);
        // The children come last in the stream but are passed to the NamedLayerNode constructor.
        // The scalar fields read earlier are set afterwards.
        NamedLayerNode item = new NamedLayerNode(elements);
        item.setFlags(flags);
        item.setName(name);
        item.setNumber(number);
        item.setVisible(visible);
        return item;
    }

    /**
     * Bounded elements and paths share one layout: a bounding rectangle followed by the child
     * list. Only the type name written in serialize tells them apart on read.
     */
    private static void writeShape(BoundedElement shape, BinaryWriter writer) {
        SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).serialize(shape.getBoundBox(), writer);
        writeElements((DocumentNode) shape, writer);
    }

    private static BoundedElement readShape(BinaryReader2 reader) {
        RectangleF2 boundBox = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).deserialize(reader), RectangleF2.class);
        ItemList elements = readElements(reader);
        BoundedShape shape = new BoundedShape(elements);
        shape.setBoundBox(boundBox);
        return shape;
    }

    private static void writeImageShape(Path2 path, BinaryWriter writer) {
        SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).serialize(path.getBoundBox(), writer);
        writeElements((DocumentNode) path, writer);
    }

    /**
     * Paths are rebuilt as BoundedPath whatever concrete Path2 class was written, so the object
     * read back may differ in class from the original.
     */
    private static Path2 readImageShape(BinaryReader2 reader) {
        RectangleF2 boundBox = TypeHelper.cast(SerializerFactory.getSerializer(TypeHelper.typeOf(RectangleF2.class)).deserialize(reader), RectangleF2.class);
        ItemList elements = readElements(reader);
        BoundedPath path = new BoundedPath(elements);
        path.setBoundBox(boundBox);
        return path;
    }

    /**
     * Writes the node's children as a StreamBackedList of Element2. readElements reads the
     * matching list back, so both sides must use the same element type.
     */
    private static void writeElements(DocumentNode document, BinaryWriter writer) {
        StreamBackedList.createList(Element2.class, document.getElements(), writer);
    }

    private static ItemList<Element2> readElements(BinaryReader2 reader) {
        return StreamBackedList.createFromStream(Element2.class, reader);
    }
}
