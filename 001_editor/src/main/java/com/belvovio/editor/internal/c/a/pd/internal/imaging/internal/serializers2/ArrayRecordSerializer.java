/*
 * Writes a ClusteringSettings as a presence flag, two Int32 values, a double and three arrays
 * handed to ObjectDispatcher, and reads them back in that order into a new instance. serialize and
 * deserialize must stay in step: each value is read where the other method wrote it, so adding,
 * removing or reordering a field in one method without the other shifts every later read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ObjectDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;

// Serializes ClusteringSettings: three scalar values followed by the centers, samples and points arrays.
public class ArrayRecordSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        // The flag comes first so a null settings object costs only this one boolean; deserialize
        // returns null when it reads false.
        writer.writeBoolean(obj != null);
        if (obj == null) {
            return;
        }
        ClusteringSettings data = (ClusteringSettings)obj;
        writer.writeInt32(data.getMaxIterations());
        writer.writeInt32(data.getClusterCount());
        writer.writeDouble(data.getTolerance());
        // The arrays go through ObjectDispatcher under their declared array types, so how each
        // element is encoded is left to whatever is registered for that type.
        ObjectDispatcher.dispatch(data.getCenters(), TypeHelper.typeOf(Rectangle2[].class), writer);
        ObjectDispatcher.dispatch(data.getSamples(), TypeHelper.typeOf(Point2[][].class), writer);
        ObjectDispatcher.dispatch(data.getPoints(), TypeHelper.typeOf(Point2[].class), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }
        // Reads follow the write order exactly: max iterations, cluster count, tolerance, then
        // centers, samples and points.
        int maxIterations = reader.readInt32();
        int clusterCount = reader.readInt32();
        double tolerance = reader.readDouble();
        Rectangle2[] centers = TypeHelper.cast(ObjectDispatcher.resolve(TypeHelper.typeOf(Rectangle2[].class), reader), Rectangle2[].class);
        Point2[][] samples = TypeHelper.cast(ObjectDispatcher.resolve(TypeHelper.typeOf(Point2[][].class), reader), Point2[][].class);
        Point2[] points = TypeHelper.cast(ObjectDispatcher.resolve(TypeHelper.typeOf(Point2[].class), reader), Point2[].class);
        // The instance is created and filled only after the whole record has been consumed, so a
        // read that throws midway never leaves a partly built object.
        ClusteringSettings obj = new ClusteringSettings();
        obj.setMaxIterations(maxIterations);
        obj.setClusterCount(clusterCount);
        obj.setTolerance(tolerance);
        obj.setCenters(centers);
        obj.setSamples(samples);
        obj.setPoints(points);
        return obj;
    }
}
