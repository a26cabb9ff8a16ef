/*
 * Turns integer element type codes into new Node2 instances. Each instance owns a code-to-class
 * table that registerEntries rebuilds from scratch; the constructor fills it for version 1700.
 * createItem looks a code up and instantiates its class with no arguments, returning null for
 * unknown codes. The version only moves the six basic codes: they run 1 to 6 at version 400 and
 * above, and 0 to 5 below it. Calling registerEntries again with another version replaces the
 * whole table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.registry;

import com.belvovio.editor.internal.c.a.pd.internal.document4.AffineMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundsFlagRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ByteArrayBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document4.BufferRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ElementProperties;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ExtraInfo;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Frame;
import com.belvovio.editor.internal.c.a.pd.internal.document4.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ImageContent;
import com.belvovio.editor.internal.c.a.pd.internal.document4.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PayloadBlock;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ParagraphStyle;
import com.belvovio.editor.internal.c.a.pd.internal.document4.PlaceholderRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceHolder;
import com.belvovio.editor.internal.c.a.pd.internal.document4.ReferenceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Resource;
import com.belvovio.editor.internal.c.a.pd.internal.document4.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot15;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot17;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot22;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot29;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot30;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot34;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot35;
import com.belvovio.editor.internal.c.a.pd.internal.document4.cachedSlot37;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.GeometryMarker;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrshapes.GeometryNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/// <summary>
/// Maps element type codes to the node classes that represent them.
/// </summary>
public class TypeRegistry {
    /**
     * Per-instance table from type code to node class. Several codes may share one class, but each
     * code maps to exactly one class. It is changed only through registerEntries and read only by
     * createItem.
     */
    private final HashDictionary<RuntimeType> entries = new HashDictionary<RuntimeType>();

    /// <summary>
    /// Initializes new instance of <see cref="TypeRegistry"/> registered for version 1700.
    /// </summary>
    public TypeRegistry() {
        // 1700 is at least 400, so a default instance numbers the basic codes from 1 and treats
        // code 0 as unknown.
        registerEntries(1700);
    }

    /// <summary>
    /// Fills the instance with the element type codes; the numbering of the basic codes depends on the version.
    /// </summary>
    /// <param name="version">Version of source file.</param>
    public final void registerEntries(int version) {
        // Clearing first makes a repeat call a full rebuild. Without it, switching from version
        // 1700 to 300 would leave code 6 mapped to cachedSlot22, and codes 1 to 5 would already be
        // present when they are added again under the older numbering.
        this.entries.clear();
        this.entries.add(1853059702, TypeHelper.typeOf(cachedSlot37.class));
        this.entries.add(1734763373, TypeHelper.typeOf(cachedSlot17.class));
        // Several codes share one node class: StyleRecord has two, ByteArrayBlock three and Frame
        // two. createItem builds the same class for each of them and does not pass the code to the
        // new node.
        this.entries.add(1684826470, TypeHelper.typeOf(StyleRecord.class));
        this.entries.add(1819044198, TypeHelper.typeOf(StyleRecord.class));
        this.entries.add(1819571567, TypeHelper.typeOf(ParagraphStyle.class));
        this.entries.add(1953657441, TypeHelper.typeOf(ByteArrayBlock.class));
        this.entries.add(2003989089, TypeHelper.typeOf(ByteArrayBlock.class));
        this.entries.add(2020766305, TypeHelper.typeOf(ByteArrayBlock.class));
        this.entries.add(2020565602, TypeHelper.typeOf(BoundingBox.class));
        this.entries.add(1633972076, TypeHelper.typeOf(Frame.class));
        this.entries.add(1784835948, TypeHelper.typeOf(Frame.class));
        this.entries.add(1952739440, TypeHelper.typeOf(Glyphs.class));
        this.entries.add(1684435572, TypeHelper.typeOf(GraphicsState.class));
        this.entries.add(544238946, TypeHelper.typeOf(BufferRecord.class));
        this.entries.add(1818850406, TypeHelper.typeOf(ReferenceHolder.class));
        this.entries.add(1953394534, TypeHelper.typeOf(NamedRecord.class));
        this.entries.add(1684959347, TypeHelper.typeOf(cachedSlot29.class));
        this.entries.add(1953264755, TypeHelper.typeOf(ElementProperties.class));
        this.entries.add(1836284020, TypeHelper.typeOf(Resource.class));
        this.entries.add(1952542838, TypeHelper.typeOf(ExtraInfo.class));
        this.entries.add(1718644066, TypeHelper.typeOf(Bitmap2.class));
        // 11000 is small next to the other fixed codes but still above the basic range, so it
        // never collides with the version-dependent codes 0 to 6.
        this.entries.add(11000, TypeHelper.typeOf(Group2.class));
        this.entries.add(1347635524, TypeHelper.typeOf(PlaceholderRecord.class));
        this.entries.add(1936157798, TypeHelper.typeOf(IntValueRecord.class));
        this.entries.add(1684235113, TypeHelper.typeOf(cachedSlot15.class));
        this.entries.add(1685681267, TypeHelper.typeOf(cachedSlot30.class));
        this.entries.add(1635017845, TypeHelper.typeOf(cachedSlot34.class));
        this.entries.add(1919183221, TypeHelper.typeOf(cachedSlot35.class));
        this.entries.add(1786017908, TypeHelper.typeOf(GeometryMarker.class));
        // Worked case: createItem(1) gives AffineMatrix under version 1700 but BoundsFlagRecord
        // under version 300. createItem(6) gives cachedSlot22 only for version 400 and above, and
        // returns null for lower versions.
        if (version >= 400) {
            this.entries.add(1, TypeHelper.typeOf(AffineMatrix.class));
            this.entries.add(2, TypeHelper.typeOf(BoundsFlagRecord.class));
            this.entries.add(3, TypeHelper.typeOf(DataBlock2.class));
            this.entries.add(4, TypeHelper.typeOf(ReferenceRecord.class));
            this.entries.add(5, TypeHelper.typeOf(GeometryNode.class));
            this.entries.add(6, TypeHelper.typeOf(cachedSlot22.class));
        } else {
            this.entries.add(0, TypeHelper.typeOf(AffineMatrix.class));
            this.entries.add(1, TypeHelper.typeOf(BoundsFlagRecord.class));
            this.entries.add(2, TypeHelper.typeOf(DataBlock2.class));
            this.entries.add(3, TypeHelper.typeOf(ReferenceRecord.class));
            this.entries.add(4, TypeHelper.typeOf(GeometryNode.class));
            this.entries.add(5, TypeHelper.typeOf(cachedSlot22.class));
        }
        // Added after the branch so they apply to every version. 0x25 is 37 and 0x14 is 20, both
        // outside the basic range 0 to 6.
        this.entries.add(0x25, TypeHelper.typeOf(ImageContent.class));
        this.entries.add(0x14, TypeHelper.typeOf(PayloadBlock.class));
    }

    /// <summary>
    /// Returns new instance of <see cref="Node2"/> derived class with respect to specified <paramref name="elementType"/>.
    /// </summary>
    /// <param name="elementType">Type code of the element</param>
    /// <returns>New instance of <see cref="Node2"/> derived class, or null if the type code is not registered.</returns>
    public final Node2 createItem(int elementType) {
        // Unknown codes, including 0 under version 400 and above, return null rather than
        // throwing, so callers must handle a missing node.
        if (!this.entries.containsKey(elementType)) {
            return null;
        } else {
            // Each call creates a new node using an empty argument array. The result is cast to
            // Node2, so every registered class must derive from it.
            return (Node2)Activator.newInstanceWithArgs(this.entries.get(elementType), new Object[0]);
        }
    }
}
