package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class VertexList extends DwgBinaryReader {
    private ObjectList<Vector3D> vertices;

    public VertexList(byte[] data) {
        super(data);
        setFlags(6);
        vertices = new ObjectList<>();
    }

    public final ObjectList<Vector3D> getVertices() {
        return vertices;
    }

    public final void setVertices(ObjectList<Vector3D> value) {
        vertices = value;
    }

    @Override
    public void readData() {
        // A count of zero or less skips the loop. Existing entries are never cleared, so reading
        // twice appends a second copy.
        int num = readInt();
        for (int i = 0; i < num; i++) {
            Vector3D point = Vector3D.of(10, 20, 30);

            point.getXHandle().setValue(readDouble());
            point.getYHandle().setValue(readDouble());
            point.getStorage().setValue(readDouble());

            getVertices().addItem(point);
        }
    }
}
