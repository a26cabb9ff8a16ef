/*
 * Holds break-point data as a nested list of DbEntity lists. The constructor sets the mode and
 * creates three tags under the "AcDbBreakData" group. acceptForward sends visitors to the
 * BreakData overload of visit.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class BreakData extends DwgVertexEntity {

    private List<List<DbEntity>> breakPoints;

    public BreakData() {
        this.setMode(30);

        // The factory's return values are thrown away, so none of these three tags is kept in a
        // field on this class.
        TagFactory.create(70, this, "AcDbBreakData");
        TagFactory.create(330, this, "AcDbBreakData");
        TagFactory.create(90, this, "AcDbBreakData");
        this.breakPoints = new List<List<DbEntity>>();
    }

    public final List<List<DbEntity>> getBreakPoints() {
        return breakPoints;
    }

    public final void setBreakPoints(List<List<DbEntity>> breakPoints) {
        this.breakPoints = breakPoints;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
