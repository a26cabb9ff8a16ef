package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

public class VertexListWithExtrusion extends VertexList {
    private Vector3D extrusion;

    public VertexListWithExtrusion(byte[] data) {
        super(data);
        setFlags(6);
        extrusion = Vector3D.of(10, 20, 30);
    }

    public final Vector3D getExtrusion() {
        return extrusion;
    }

    public final void setExtrusion(Vector3D value) {
        extrusion = value;
    }

    @Override
    public void readData() {
        // The vertex count and triples must be consumed first, because the extrusion follows them
        // in the data.
        super.readData();

        extrusion.getXHandle().setValue(readDouble());
        extrusion.getYHandle().setValue(readDouble());
        extrusion.getStorage().setValue(readDouble());
    }
}
