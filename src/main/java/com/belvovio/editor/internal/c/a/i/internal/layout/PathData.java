/*
 * Stores per-entry path values compactly: PathDataBuilder writes one flag byte per entry and
 * appends only the values present, build packs the lists into arrays, write and read move those
 * arrays through a binary stream, and PathDataIndex maps each entry back to its values through the
 * flag bits. Because absent values take no slot, reads must go through the index rather than index
 * the arrays directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PathData {
  
  /**
   * Parallel only through the flag bytes: xs takes the builder's points, ys its xs and ws its ys,
   * each in the order added.
   */
  private float[] xs;
  private float[] ys;
  private float[] ws;
  private PathSegment[] segments;
  /**
   * One byte per added entry; bit 0x1 marks a value in xs, 0x2 in ys, 0x4 in ws and 0x8 a segment.
   */
  private byte[] flags;

  public PathData() {
  }

  private PathData(PathDataBuilder builder) {
    this.xs = builder.getPoints().toArray();
    this.ys = builder.getXs().toArray();
    this.ws = builder.getYs().toArray();
    this.segments = builder.getSegments().toArray(new PathSegment[0]);
    this.flags = builder.getFlags().toArray();
  }

  /**
   * Layout is an int count followed by that many floats; a null array is written as count 0, which
   * readFloats turns back into null.
   */
  private static void writeFloats(float[] values, BinaryWriter bw) {
    if (values != null) {
      bw.writeInt(values.length);
      for (float p : values) {
        bw.writeFloat(p);
      }
    } else {
      bw.writeInt(0);
    }
  }

  private static void readFloats(float[][] values, BinaryReader2 bw) {
    values[0] = null;
    int valuesLength = bw.readInt();
    if (valuesLength == 0) {
      return;
    }
    values[0] = new float[valuesLength];
    for (int i = 0; i < valuesLength; i++) {
      values[0][i] = bw.readFloat();
    }
  }

  /**
   * Writes sections in the fixed order read expects: the three float arrays, then the segment
   * count with kind, weight and extra per segment, then the flag count and the raw bytes.
   */
  public void write(Stream stream) {
    BinaryWriter bw = new BinaryWriter(stream);

    writeFloats(xs, bw);
    writeFloats(ys, bw);
    writeFloats(ws, bw);

    if (segments != null) {
      bw.writeInt(segments.length);
      for (PathSegment s : segments) {
        bw.writeInt(s.getKind());
        bw.writeInt(s.getWeight());
        bw.writeInt(s.getExtra());
      }
    } else {
      bw.writeInt(0);
    }

    if (flags != null) {
      bw.writeInt(flags.length);
      bw.writeBytes(flags);
    } else {
      bw.writeInt(0);
    }
  }

  /**
   * True while no flag bytes are assigned, as for an instance from the public constructor;
   * PathDataIndex needs the flags.
   */
  public boolean isEmpty() {
    return flags == null;
  }

  /**
   * Reads the sections in the order write produced them; a zero count for a float array leaves
   * that array null.
   */
  public void read(Stream stream) {
    BinaryReader2 bw = new BinaryReader2(stream);

    // float
    float[][] arr = new float[1][];
    arr[0] = xs;
    readFloats(arr, bw);
    this.xs = arr[0];
    arr[0] = this.ys;
    readFloats(arr, bw);
    this.ys = arr[0];
    arr[0] = this.ws;
    readFloats(arr, bw);
    this.ws = arr[0];

    int logicalPathCount = bw.readInt();
    if (logicalPathCount != 0) {
      this.segments = new PathSegment[logicalPathCount];
      for (int i = 0; i < logicalPathCount; i++) {
        PathSegment s = new PathSegment();
        s.setKind(bw.readInt());
        s.setWeight(bw.readInt());
        s.setExtra(bw.readInt());
        this.segments[i] = s;
      }
    }

    // byte
    int lenBytes = bw.readInt();
    if (lenBytes != 0) {
      this.flags = bw.readBytes(lenBytes);
    }
  }

  public static class PathDataBuilder {
    
      final private FloatList points;
      final private FloatList xs;
      final private FloatList ys;
      final private List<PathSegment> segments;
      final private MemoryStream flags;
      
      public PathDataBuilder() {
        points = new FloatList();
        xs = new FloatList();
        ys = new FloatList();
        segments = new List<PathSegment>();
        flags = new MemoryStream();
      }
      
      public List<PathSegment> getSegments() {
        return this.segments;
      }

      public FloatList getPoints() {
        return this.points;
      }

      public FloatList getXs() {
        return this.xs;
      }

      public FloatList getYs() {
        return this.ys;
      }

      public MemoryStream getFlags() {
        return this.flags;
      }

      /**
       * Records a point-only entry; a point of zero or less stores nothing but a zero flag byte.
       */
      public void add(float point) {
        add(null, point, 0f, 0f);
      }

      /**
       * Keeps point only when positive, x and y only when nonzero and segment only when not null,
       * and writes one flag byte per call; for example add(null, 2.5f, 0f, 3f) appends 2.5 to
       * points and 3 to ys and writes 0x1 | 0x4 = 5.
       */
      public void add(PathSegment segment, float point, float x, float y) {
        byte flag = 0;
        if (point > 0) {
          points.add(point);
          flag = (byte) (0xFF & flag | 0x1);
        }
        if (x != 0) {
          xs.add(x);
          flag = (byte) (0xFF & flag | 0x2);
        }
        if (y != 0) {
          ys.add(y);
          flag = (byte) (0xFF & flag | 0x4);
        }
        if (segment != null) {
          segments.add(segment);
          flag = (byte) (0xFF & flag | 0x8);
        }
        this.flags.writeByte(flag);
      }

      public PathData build() {
        return new PathData(this);
      }
      
    }
    
  public static class PathDataIndex {

    final private int[] xIndex;
    final private int[] yIndex;
    final private int[] widthIndex;
    final private int[] segmentIndex;
    final private PathData data;

    /**
     * One pass over the flags counts how many values of each kind came earlier, so entry i finds
     * its value at that running position, or -1 when its bit is clear; with flags {1, 0, 1},
     * xIndex becomes {0, -1, 1}.
     */
    public PathDataIndex(PathData data) {
      this.data = data;
      xIndex = new int[data.flags.length];
      yIndex = new int[data.flags.length];
      widthIndex = new int[data.flags.length];
      segmentIndex = new int[data.flags.length];

      int xI = 0;
      int yI = 0;
      int wI = 0;
      int sI = 0;
      for (int i = 0; i < data.flags.length; i++) {
        byte f = data.flags[i];
        if ((0xFF & f & 0x1) == 0x1) {
          xIndex[i] = xI;
          xI++;
        } else {
          xIndex[i] = -1;
        }
        if ((0xFF & f & 0x2) == 0x2) {
          yIndex[i] = yI;
          yI++;
        } else {
          yIndex[i] = -1;
        }
        if ((0xFF & f & 0x4) == 0x4) {
          widthIndex[i] = wI;
          wI++;
        } else {
          widthIndex[i] = -1;
        }
        if ((0xFF & f & 0x8) == 0x8) {
          segmentIndex[i] = sI;
          sI++;
        } else {
          segmentIndex[i] = -1;
        }
      }
    }

    public int count() {
      return this.data.flags.length;
    }

    /**
     * A missing value returns -1 here, while getY and getWidth return 0.
     */
    public float getX(int index) {
      if (xIndex[index] == -1) {
        return -1f;
      } else {
        return data.xs[xIndex[index]];
      }
    }

    public float getY(int index) {
      if (yIndex[index] == -1) {
        return 0;
      } else {
        return data.ys[yIndex[index]];
      }
    }

    public float getWidth(int index) {
      if (widthIndex[index] == -1) {
        return 0;
      } else {
        return data.ws[widthIndex[index]];
      }
    }

    public PathSegment getSegment(int index) {
      if (segmentIndex[index] == -1) {
        return null;
      } else {
        return data.segments[segmentIndex[index]];
      }
    }
  }

  public static class PathSegment {

    private int kind;
    private int weight;
    private int extra;

    /**
     * New segments default to kind 1 and weight 1, with extra 0.
     */
    public PathSegment() {
      this.kind = 1;
      this.weight = 1;
    }

    public int getKind() {
      return this.kind;
    }

    public void setKind(int kind) {
      this.kind = kind;
    }

    public int getWeight() {
      return this.weight;
    }

    public void setWeight(int weight) {
      this.weight = weight;
    }

    public int getExtra() {
      return this.extra;
    }

    public void setExtra(int extra) {
      this.extra = extra;
    }
  }
}
