package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;

public class LeaderRecord extends EntityBaseRecord {
    private CursorState context;
    private int flags;
    private Vector3D dimensionPoint;

    public LeaderRecord(byte[] data, CursorState context) {
        super(data);
        this.context = context;
        // This sets the inherited reader flags. The private flags field behind getTextFlags is
        // separate and is filled only by readData.
        setFlags(38);
        dimensionPoint = Vector3D.of(10, 20, 30);
    }

    public final int getTextFlags() {
        return flags;
    }

    public final void setTextFlags(int value) {
        flags = value;
    }

    public final Vector3D getDimensionPoint() {
        return dimensionPoint;
    }

    public final void setDimensionPoint(Vector3D value) {
        dimensionPoint = value;
    }

    @Override
    public void readData() {
        super.readData();
        setStyleName(readUnicodeString(context));
        // read and discarded
        readInt();
        setTextFlags(readInt());

        setThickness(readDouble());
        setScaleX(readDouble());
        setScaleY(readDouble());

        getDimensionPoint().getXHandle().setValue(readDouble());
        getDimensionPoint().getYHandle().setValue(readDouble());
        getDimensionPoint().getStorage().setValue(readDouble());

        // read and discarded
        readInt();
        setFontName(readUnicodeString(context));
    }
}
