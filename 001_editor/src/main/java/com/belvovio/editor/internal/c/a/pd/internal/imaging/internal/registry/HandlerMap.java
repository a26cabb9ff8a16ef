/*
 * Maps node types to RecordHandler classes and creates a new handler for a given node. The static
 * table is filled once at class initialisation. getHandler resolves the node's type with
 * TypeResolver, looks it up and instantiates the registered class with no arguments. Unlike
 * FactoryMap, which falls back to an EmptyOperation, an unregistered type here yields null, so
 * every caller must check the result. Every key is a node class that TypeRegistry can create from
 * a type code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundsFlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BufferRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ByteArrayBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ElementProperties;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PayloadBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceHolder;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Resource;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.document4.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ExtraInfo;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot17;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot22;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot29;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot37;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryMarker;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrshapes.GeometryNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ArrayRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.BitmapBlockReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.BitmapRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.BoundsFlagReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ByteArrayReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ColorMatrixReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.DataRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.DibBitmapRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.FontRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.GeometryHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ImageDataRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ImageHeaderRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ImageInfoReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.PaletteReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.PaletteRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.PathBezierReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.PointArrayRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.PointRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.PolyPolygonRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ReferenceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ReferenceRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ShapeRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.SizeRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.StyleRecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.TextStyleParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.TransformReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle.ViewportRecordReader;

/**
 * Static-only holder: the private constructor stops instantiation, and all behaviour goes through
 * handlerTable and getHandler.
 */
public final class HandlerMap {
    /**
     * Keys are node runtime types; values are handler classes rather than instances, one class per
     * key. The reference is final but the table can still take entries, which would then be
     * visible to every later getHandler call. Each value class must be assignable to RecordHandler
     * for the cast in getHandler to succeed.
     */
    public final static Dictionary2<RuntimeType, RuntimeType> handlerTable = new Dictionary2<RuntimeType, RuntimeType>();

    static {
        // Runs once when the class is first initialised. Every key here is a distinct type, so
        // registration order does not affect lookups. All 27 keys are classes that TypeRegistry
        // maps from type codes.
        handlerTable.addItem(TypeHelper.typeOf(cachedSlot37.class), TypeHelper.typeOf(ImageInfoReader.class));
        // cachedSlot17 is also a FactoryMap key, so such a node gets a PointRecordHandler here and
        // a MatrixOperation there. Of FactoryMap's keys, only Section2 has no entry in this table.
        handlerTable.addItem(TypeHelper.typeOf(cachedSlot17.class), TypeHelper.typeOf(PointRecordHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(StyleRecord.class), TypeHelper.typeOf(StyleRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(ParagraphStyle.class), TypeHelper.typeOf(BitmapRecordHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(ElementProperties.class), TypeHelper.typeOf(ImageDataRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(ByteArrayBlock.class), TypeHelper.typeOf(ByteArrayReader.class));
        handlerTable.addItem(TypeHelper.typeOf(BoundingBox.class), TypeHelper.typeOf(ColorMatrixReader.class));
        handlerTable.addItem(TypeHelper.typeOf(Frame.class), TypeHelper.typeOf(ShapeRecordHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(Glyphs.class), TypeHelper.typeOf(PolyPolygonRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(GraphicsState.class), TypeHelper.typeOf(PathBezierReader.class));
        handlerTable.addItem(TypeHelper.typeOf(BoundsFlagRecord.class), TypeHelper.typeOf(BoundsFlagReader.class));
        handlerTable.addItem(TypeHelper.typeOf(AffineMatrix.class), TypeHelper.typeOf(ImageHeaderRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(DataBlock2.class), TypeHelper.typeOf(PaletteReader.class));
        handlerTable.addItem(TypeHelper.typeOf(ImageContent.class), TypeHelper.typeOf(ArrayRecordHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(PayloadBlock.class), TypeHelper.typeOf(PointArrayRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(BufferRecord.class), TypeHelper.typeOf(BitmapBlockReader.class));
        handlerTable.addItem(TypeHelper.typeOf(GeometryNode.class), TypeHelper.typeOf(TransformReader.class));
        handlerTable.addItem(TypeHelper.typeOf(Resource.class), TypeHelper.typeOf(TextStyleParser.class));
        handlerTable.addItem(TypeHelper.typeOf(ReferenceRecord.class), TypeHelper.typeOf(ReferenceRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(cachedSlot22.class), TypeHelper.typeOf(SizeRecordHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(NamedRecord.class), TypeHelper.typeOf(FontRecordHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(cachedSlot29.class), TypeHelper.typeOf(PaletteRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(ReferenceHolder.class), TypeHelper.typeOf(ReferenceHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(Bitmap2.class), TypeHelper.typeOf(DibBitmapRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(ExtraInfo.class), TypeHelper.typeOf(DataRecordHandler.class));
        handlerTable.addItem(TypeHelper.typeOf(Group2.class), TypeHelper.typeOf(ViewportRecordReader.class));
        handlerTable.addItem(TypeHelper.typeOf(GeometryMarker.class), TypeHelper.typeOf(GeometryHandler.class));
    }

    private HandlerMap() {
    }

    /**
     * Returns a newly created handler on each call, so handler objects are never shared between
     * calls. An unregistered type returns null instead of a fallback object.
     */
    public static RecordHandler getHandler(Node2 node) {
        // PlaceholderRecord, IntValueRecord, cachedSlot15, cachedSlot30, cachedSlot34 and
        // cachedSlot35 are registered in TypeRegistry but have no key here. A node resolved to one
        // of them makes this branch return null.
        if (!handlerTable.containsKey(TypeResolver.getTypeOf(node))) {
            return null;
        } else {
            // The type is resolved again for the lookup, and the class is created with an empty
            // argument array. For example, a node resolved to GraphicsState produces a new
            // PathBezierReader on every call.
            return (RecordHandler)Activator.newInstanceWithArgs(handlerTable.get_Item(TypeResolver.getTypeOf(node)), new Object[0]);
        }
    }
}
