/*
 * Holds a drawing's header record and its content record, and reads or writes them in that order.
 * It also works on the shape group container inside the content record. markPosition and
 * resetPosition share markIndex: the first stores the index of the group's last child, and the
 * second later removes the children before that index. findShape looks through the group's direct
 * children for a shape with a given identifier, and looks one level into nested groups. When the
 * content has no group container, all three methods return at once, and findShape returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

/**
 * Drawing Container
 */
public class DrawingContainer extends BaseXmlWriter
{
    private DggContainer header = new DggContainer();
    private OfficeArtOptionalContentRecord drawingContainer = new OfficeArtOptionalContentRecord();
    
    public void markPosition()
    {
        OfficeArtSpgrContainer spgr = drawingContainer.getContent().spgrContainer;
        if (spgr == null)
            return;
        // The value is size minus one, so a group with five children stores 4 and an empty group
        // stores -1.
        markIndex = spgr.getChildren().size() - 1;
    }
    
    public void resetPosition()
    {
        OfficeArtSpgrContainer spgr = drawingContainer.getContent().spgrContainer;
        if (spgr == null)
            return;
        // Clears the range from index 0 up to, but not including, markIndex in the live child
        // list. With markIndex 4, the children at 0 to 3 are removed; with the default of 0,
        // nothing is removed.
        spgr.getChildren().subList(0, markIndex).clear();
    }
    
    private int markIndex;
    
    public DggContainer getHeader()
    {
        return header;
    }

    public OfficeArtOptionalContentRecord getDrawingContainer()
    {
        return drawingContainer;
    }

    /**
     * Reads the header and the content record from a reader.
     * @param reader
     */
    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        this.header.writeValue(reader);
        this.drawingContainer.writeValue(reader);
    }

    /**
     * Writes the header and the content record to a writer.
     *
     * @param writer
     */
    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        this.header.writeValue(writer);
        this.drawingContainer.writeValue(writer);
    }
    
    /**
     * Finds the shape with the given identifier, or the group whose first shape has it.
     */
    public Object findShape(int shapeId)
    {
        OfficeArtSpgrContainer spgr = drawingContainer.getContent().spgrContainer;
        if (spgr == null)
            return null;
        
        // Index 0 is skipped, so only children from the second one on are checked.
        for(int index = 1; index < spgr.getChildren().size(); index++)
        {
            SpgrContainerFileBlock record = TypeHelper.cast(spgr.getChildren().get(index), SpgrContainerFileBlock.class);
            if (record == null || record.getChild() == null)
                continue;
            
            OfficeArtSpContainer shape = TypeHelper.cast(record.getChild(), OfficeArtSpContainer.class);
            if (shape != null && shape.getShapeInfo().getShapeId() == shapeId)
                return shape;
            
            // A nested group matches only through its first child, and the group itself is
            // returned. The group must have at least one child, since get(0) is called without a
            // check. Groups nested deeper than this are not searched.
            if (shape == null)
            {
                OfficeArtSpgrContainer cast = TypeHelper.cast(record.getChild(), OfficeArtSpgrContainer.class);
                if (cast == null)
                    continue;
                        
                shape = TypeHelper.cast(cast.getChildren().get(0), OfficeArtSpContainer.class);
                if (shape != null && shape.getShapeInfo().getShapeId() == shapeId)
                    return cast;
            }                    
        }
        
        return null;
    }
}
