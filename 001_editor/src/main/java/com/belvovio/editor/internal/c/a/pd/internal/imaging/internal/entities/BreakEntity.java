/*
 * Holds break data as a list of lists of block entries and passes itself to a visitor for
 * processing. The constructor sets the object type and registers this instance with
 * DxfValueFactory under three codes, all with the same subclass name. It then starts with an empty
 * outer list, so getBreakData returns a usable list until a caller replaces it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * Break data object (AcDbBreakData).
 */
public class BreakEntity extends CadObject {
    private ObjectList<ObjectList<BlockEntry>> breakData;

    public BreakEntity() {
        setObjectType(0x1e);
        // Each registration passes this instance, so every new object repeats all three calls.
        DxfValueFactory.register(0x46, this, "AcDbBreakData");
        DxfValueFactory.register(0x14a, this, "AcDbBreakData");
        DxfValueFactory.register(90, this, "AcDbBreakData");
        setBreakData(new ObjectList<ObjectList<BlockEntry>>());
    }

    /// <summary>
    /// Gets or sets the break data.
    /// </summary>
    public final ObjectList<ObjectList<BlockEntry>> getBreakData() {
        return breakData;
    }
    public final void setBreakData(ObjectList<ObjectList<BlockEntry>> value) {
        breakData = value;
    }

    /**
     * Applies visitor for this entity.
     *
     * @param visitor The {@link DxfEntityVisitor}
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
