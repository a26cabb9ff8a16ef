/*
 * Container of type 61443 for a group of shapes. Its shape getters read from the first child, cast
 * to EscherContainer, except getTheme, which returns null. Writing filters the children:
 * writeChildren and computeChildrenSize apply the same skip rules. The IntArrayRecord flag of the
 * first child switches on the picture-effect rule in both, so getRecordSize matches the bytes
 * writeData writes when that record exists.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/// <summary>
/// Represents the shape contains a group of shapes
/// </summary>
public class ShapeGroupContainer extends ShapeRecordBase {
    public ShapeGroupContainer() {
        super(61443);
    }

    @Override
    public RectangleRecord2 getRectangleRecord() {
        // Assumes the first child exists and is an EscherContainer; the other delegating getters
        // share this precondition.
        return ((EscherContainer) getChildren().get_Item(0)).getRectangleRecord();
    }

    @Override
    public EscherShapeRecord getShapeRecord() {
        return ((EscherContainer) getChildren().get_Item(0)).getShapeRecord();
    }

    @Override
    public PictureEffectRecord getPictureEffect() {
        return ((EscherContainer) getChildren().get_Item(0)).getPictureEffect();
    }

    @Override
    public ThemeRecord getTheme() {
        return ((ThemeRecord) null);
    }

    @Override
    public IntArrayRecord getIntArrayRecord() {
        return ((EscherContainer) getChildren().get_Item(0)).getIntArrayRecord();
    }

    /// <summary>
    /// ChildAnchor Record
    /// </summary>
    @Override
    public ChildAnchor getAnchor() {
        return ((EscherContainer) getChildren().get_Item(0)).getAnchor();
    }

    @Override
    public RectangleRecord3 getRectangleRecord3() {
        return ((EscherContainer) getChildren().get_Item(0)).getRectangleRecord3();
    }

    @Override
    public MainContainer getMainContainer() {
        return ((EscherContainer) getChildren().get_Item(0)).getMainContainer();
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // When an IntArrayRecord exists, its flag decides whether the picture-effect filter
        // applies; when it does not, the base class writes the children.
        if (getIntArrayRecord() != null)
            writeChildren(writer, getIntArrayRecord().isFlagSet());
        else
            super.writeData(writer);
    }

    @Override
    public int getRecordSize() {
        // Passes false when there is no IntArrayRecord, so only empty main containers are left out
        // of the size.
        return computeChildrenSize(getIntArrayRecord() != null && getIntArrayRecord().isFlagSet());
    }

    /// <summary>
    /// Writes own childs to the stream, excluding the container header.
    /// </summary>
    /// <param name="writer">The binary writer positioned on the desired destination of the
    /// content.</param>
    /// <returns>Number of bytes written.</returns>
    final int writeChildren(BinaryWriter writer, boolean normalWrite) {
        // Write children one by one
        long startPos = writer.getOutput().getPosition();

        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Record child = (Record) iterator.next();
                final MainContainer mainContainer = TypeHelper.asType(child, MainContainer.class);
                // A main container counts as empty when it has no children, or exactly one
                // ParentNode child that has no children of its own.
                if (mainContainer != null && (mainContainer.getChildren().size() == 0 || (mainContainer.getChildren().size() == 1 && TypeHelper.isInstance(mainContainer.getChildren().get_Item(0), ParentNode.class) && ((ParentNode) mainContainer.getChildren().get_Item(0)).getChildren().size() == 0))) // skip empty
                    continue;

                final EscherContainer oec = TypeHelper.asType(child, EscherContainer.class);
                // In normal mode, a shape container whose shape record header version is 0x14 is
                // written only if its picture effect has an effect list whose entry 511 is a
                // ShapeOption with bit 0x8 set; if any of these is missing, the child is skipped.
                if (normalWrite && oec != null && oec.getShapeRecord().getHeaderVersion() == 0x14) {
                    if (oec.getPictureEffect() == null || oec.getPictureEffect().getEffectList() == null)
                        continue;

                    final ShapeOption test = TypeHelper.asType(oec.getPictureEffect().getEffectList().get(511), ShapeOption.class);
                    if (test == null || (test.getValue() & 0x00000008) == 0)
                        continue;
                }
                // Write each one.
                child.writeRecord(writer);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Return value is cal'ed by subtracting start from end positions of stream
        long endPos = writer.getOutput().getPosition();
        // The byte count comes from the output stream position, so it includes each child's own
        // header.
        return (int) (endPos - startPos);
    }

    /**
     * Repeats the skip rules of writeChildren and must stay in step with them, or the length
     * written in this container's header would differ from its content.
     */
    private int computeChildrenSize(boolean flag) {
        int size = 0;
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                Record child = (Record) iterator.next();
                // Get the size of the content of each child record.
                if (TypeHelper.isInstance(child, MainContainer.class)) {
                    MainContainer mainContainer = (MainContainer) child;
                    if (mainContainer.getChildren().size() == 0 || (mainContainer.getChildren().size() == 1 && TypeHelper.isInstance(mainContainer.getChildren().get_Item(0), ParentNode.class) && ((ParentNode) mainContainer.getChildren().get_Item(0)).getChildren().size() == 0)) // skip empty
                        continue;
                }

                // The version 0x14 rule runs only when flag is true, just as writeChildren runs it
                // only when normalWrite is true.
                if (flag && TypeHelper.isInstance(child, EscherContainer.class)) {
                    final EscherContainer oec = (EscherContainer) child;
                    if (oec.getShapeRecord().getHeaderVersion() == 0x14) {
                        if (oec.getPictureEffect() == null || oec.getPictureEffect().getEffectList() == null)
                            continue;

                        final ShapeOption test = TypeHelper.asType(oec.getPictureEffect().getEffectList().get(511), ShapeOption.class);
                        if (test == null || (test.getValue() & 0x00000008) == 0)
                            continue;
                    }
                }

                // add the size of header (in bytes)
                size += child.getRecordSize() + 8;
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Each kept child adds its record size plus an 8-byte header, so two kept children of 10
        // and 20 bytes give 46.
        return size;
    }
}
