/*
 * Reads a plane surface record: load takes a position, an origin and a normal from the first nine
 * values and an optional label from the third sub-block. Direction, bounds and frame change only
 * through their setters. equals compares position, origin, normal and direction, but not label,
 * bounds or frame.
 */
package com.belvovio.editor.internal.sat.surfaces;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.common.engine.internal.entities.FrameEntity;
import com.belvovio.editor.internal.cad.entities.ModelerGeometryEntity;
import com.belvovio.editor.internal.ext.lib.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.sat.keywords.SatTokens;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.shaded.common.engine.internal.math3d.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PlaneSurface extends Surface {
    private Vector4 origin;

    private Vector4 normal;

    private Point3D direction;

    public PlaneSurface() {
        // Starts at Point3D.origin so direction is non-null before any setter call, which equals
        // relies on when it calls direction.equals.
        this.direction = Point3D.origin;
    }

    private String label3;

    public final String getLabel3() {
        return this.label3;
    }

    /**
     * Writes label3, the value getLabel3 returns.
     */
    public final void setLabel(String value) {
        this.label3 = value;
    }

    public final Point3D getDirection() {
        return this.direction;
    }

    public final void setDirection(Point3D value) {
        this.direction = value;
    }


    private ModelerGeometryEntity bounds;

    /**
     * Gets or sets the bounds.
     */
    public final ModelerGeometryEntity getBounds() {
        return this.bounds;
    }

    public final void setBounds(ModelerGeometryEntity value) {
        this.bounds = value;
    }


    private FrameEntity frame;

    /**
     * Gets or sets the frame.
     */
    public final FrameEntity getFrame() {
        return this.frame;
    }

    public final void setFrame(FrameEntity value) {
        this.frame = value;
    }


    @Override
    public String getKind() {
        return SatTokens.PLANE_SURFACE;
    }

    @Override
    public void load(String name, IntList flags, FloatList values, List<String> subblocks) {
        super.load(name, flags, values, subblocks);
        setPosition(new Vector4(values.get(0), values.get(1), values.get(2), 1.0));
        // Slots are 0–2 position, 3–5 origin and 6–8 normal, each with w = 1, so at least nine
        // values are needed.
        this.origin = new Vector4(values.get(3), values.get(4), values.get(5), 1.0);
        this.normal = new Vector4(values.get(6), values.get(7), values.get(8), 1.0);

        // A missing or empty third sub-block leaves label3 at its previous value rather than
        // clearing it.
        if (subblocks.size() > 2 && !StringHelper.isNullOrEmpty(subblocks.get_Item(2))) {
            this.label3 = subblocks.get_Item(2);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        PlaneSurface s = TypeHelper.as(obj, PlaneSurface.class);
        if (s == null) {
            return false;
        }

        return Vector4.areEqual(this.origin, s.origin) &&
                Vector4.areEqual(this.normal, s.normal) &&
                this.direction.equals(s.direction);
    }

    @Override
    public int hashCode() {
        // Uses only the base hash, which stays consistent with the extra fields compared in
        // equals.
        return super.hashCode();
    }
}
