/*
 * Maps node types to ContentOperation classes and builds a fresh operation for a given node. A
 * static table, filled once when the class is initialised, pairs each registered Node2 subtype
 * with one operation class. getFactory resolves the node's type with TypeResolver, looks it up,
 * and instantiates the matching class with no arguments. An unregistered type gets a new
 * EmptyOperation, so that case never yields null. The class keeps no per-call state and cannot be
 * instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundsFlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PayloadBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot17;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot22;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryMarker;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrshapes.GeometryNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.AlignedTextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.ClipPathProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.ConditionalRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.ContentOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.EmptyOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.GraphicsStateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.ImagePainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.MatrixOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.MatrixRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.NullPathProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.PathClipOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.PathClipRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.RectanglePathProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.ShapeClipOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.ShapePathProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint2.TextLayoutRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/// <summary>
/// Class describes mapping between factories and elements
/// </summary>
public final class FactoryMap {
    /**
     * Keys are node runtime types and values are operation classes, not instances. The reference
     * is final, but the table can still take entries, and any added at run time would affect every
     * later getFactory call. Each value class must be assignable to ContentOperation, since
     * getFactory casts the created object to that type.
     */
    public final static Dictionary2<RuntimeType, RuntimeType> factoryTable = new Dictionary2<RuntimeType, RuntimeType>();

    static {
        // Runs once during class initialisation, before any getFactory call can read the table.
        // Every key here is a distinct type, and apart from Section2 each one also has an entry in
        // HandlerMap.
        factoryTable.addItem(TypeHelper.typeOf(cachedSlot17.class), TypeHelper.typeOf(MatrixOperation.class));
        factoryTable.addItem(TypeHelper.typeOf(BoundingBox.class), TypeHelper.typeOf(MatrixRenderer.class));
        factoryTable.addItem(TypeHelper.typeOf(BoundsFlagRecord.class), TypeHelper.typeOf(ShapeClipOperation.class));
        factoryTable.addItem(TypeHelper.typeOf(AffineMatrix.class), TypeHelper.typeOf(ShapePathProvider.class));
        factoryTable.addItem(TypeHelper.typeOf(Section2.class), TypeHelper.typeOf(ConditionalRenderer.class));
        factoryTable.addItem(TypeHelper.typeOf(DataBlock2.class), TypeHelper.typeOf(PathClipOperation.class));
        factoryTable.addItem(TypeHelper.typeOf(ImageContent.class), TypeHelper.typeOf(RectanglePathProvider.class));
        factoryTable.addItem(TypeHelper.typeOf(PayloadBlock.class), TypeHelper.typeOf(ClipPathProvider.class));
        factoryTable.addItem(TypeHelper.typeOf(GeometryNode.class), TypeHelper.typeOf(ImagePainter.class));
        factoryTable.addItem(TypeHelper.typeOf(ReferenceRecord.class), TypeHelper.typeOf(TextLayoutRenderer.class));
        factoryTable.addItem(TypeHelper.typeOf(Glyphs.class), TypeHelper.typeOf(PathClipRenderer.class));
        factoryTable.addItem(TypeHelper.typeOf(Frame.class), TypeHelper.typeOf(GraphicsStateOperation.class));
        factoryTable.addItem(TypeHelper.typeOf(cachedSlot22.class), TypeHelper.typeOf(AlignedTextRenderer.class));
        factoryTable.addItem(TypeHelper.typeOf(GeometryMarker.class), TypeHelper.typeOf(NullPathProvider.class));
    }

    /**
     * Private so the class is used only through its static members.
     */
    private FactoryMap() {
    }

    /// <summary>
    /// Returns a new factory registered for the node's type. If there is no factory returns empty operation.
    /// </summary>
    /// <param name="node">Requested node</param>
    /// <returns>Factory for node</returns>
    public static ContentOperation getFactory(Node2 node) {
        // The node's type is resolved through TypeResolver and matched against the table's keys.
        // No search over supertypes happens here, so a type needs its own entry to get anything
        // other than EmptyOperation.
        if (!factoryTable.containsKey(TypeResolver.getTypeOf(node))) {
            return new EmptyOperation();
        } else {
            // The type is resolved a second time for get_Item, and the registered class is created
            // with an empty argument array. Each call therefore returns a new object; for example,
            // a node resolved to Frame yields a new GraphicsStateOperation every time.
            return (ContentOperation)Activator.newInstanceWithArgs(factoryTable.get_Item(TypeResolver.getTypeOf(node)), new Object[0]);
        }
    }
}
