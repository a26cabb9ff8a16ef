/*
 * Reads shape entries from an encoding table by fixed identifiers between 18 and 25: a Color2
 * binding, two enumerated ints and three raw entries, each wrapped in its own node type.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.nodes.EdgeNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeShapeRef;
import com.belvovio.editor.internal.c.a.s.internal.nodes.LinearGradientValue;
import com.belvovio.editor.internal.c.a.s.internal.Reference.ShapeTypeKind;
import com.belvovio.editor.internal.c.a.s.internal.Reference.ShapeFlagsKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;

/// <summary>
/// Reads values from the underlying table by fixed identifiers.
/// </summary>
public class ShapeAccessor extends NativeObjectBase
{
    public ShapeAccessor(EncodingTable context)
    {
        super(context);
    }

    /**
     * The binding comes from the table's getGlyphMap lookup for identifier 20.
     */
    public final Color2 getShapeBinding()
    {
        return this.getNativeBinding(20);
    }

    public final LinearGradientValue getShapeNode()
    {
        return new LinearGradientValue(this.getNativeNode(21));
    }

    public final NativeShapeRef getShapeGeometry()
    {
        return new NativeShapeRef(this.getNativeNode(23));
    }

    /**
     * Type and flags are both ints from computeFlags but are typed by different enums,
     * ShapeTypeKind at 24 and ShapeFlagsKind at 18.
     */
    public final int getShapeType()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(ShapeTypeKind.class), 24);
    }

    public final int getShapeFlags()
    {
        return this.getNativeInt(TypeHelper.getTypeInfo(ShapeFlagsKind.class), 18);
    }

    /**
     * Entry 25 is wrapped in a new EdgeNode on every call.
     */
    public final EdgeNode getShapeFill()
    {
        return new EdgeNode(this.getNativeNode(25));
    }
}
