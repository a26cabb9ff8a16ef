/*
 * Registers with SerializerFactory a writer delegate and a matching reader delegate for each
 * supported value type: the primitives under both wrapper and primitive classes, Guid2, String,
 * byte[] and several point, size and rectangle types. Each writer emits fields through
 * BinaryWriter and its reader consumes the same fields in the same order through BinaryReader2, so
 * a value written by one pair is rebuilt from identical fields. This class adds the handlers only
 * when registerHandlers runs; it keeps no state of its own.
 */
package com.belvovio.editor.internal.c.a.i.internal.serialization2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.SerializerFactory;
import com.belvovio.editor.internal.shaded.vendor.engine.internal.util.TypeHelper;

public final class SerializerRegistry {

    /**
     * Private constructor: the class offers only the static registerHandlers and cannot be
     * instantiated.
     */
    private SerializerRegistry() {
    }

    /**
     * Registers every pair in one pass; the order of register calls does not matter because each
     * type's writer and reader depend only on each other.
     */
    public static void registerHandlers() {
        // Boolean is registered under the wrapper class here and under Boolean.TYPE next, with
        // identical delegates; every primitive below follows the same two-step pattern.
        SerializerFactory.register(Boolean.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                // unboxTo turns the incoming Object into a Boolean whose primitive value is
                // written.
                writer.writeBoolean(TypeHelper.unboxTo(obj, boolean.class).booleanValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // The read primitive is boxed with valueOf because the reader delegate returns
                // Object.
                return Boolean.valueOf(reader.readBoolean());
            }
        });
        // Same delegates as the wrapper entry, so both class objects produce and accept the same
        // bytes.
        SerializerFactory.register(Boolean.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeBoolean(TypeHelper.unboxTo(obj, boolean.class).booleanValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Boolean.valueOf(reader.readBoolean());
            }
        });
        // char values go through the writer's and reader's char methods in both wrapper and
        // primitive entries.
        SerializerFactory.register(Character.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeChar(TypeHelper.unboxTo(obj, char.class).charValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Character.valueOf(reader.readChar());
            }
        });
        // Primitive char entry, identical to the Character.class one.
        SerializerFactory.register(Character.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeChar(TypeHelper.unboxTo(obj, char.class).charValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Character.valueOf(reader.readChar());
            }
        });
        // byte values are written and read as a single byte.
        SerializerFactory.register(Byte.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeByte(TypeHelper.unboxTo(obj, byte.class).byteValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Byte.valueOf(reader.readByte());
            }
        });
        // Primitive byte entry, identical to the Byte.class one.
        SerializerFactory.register(Byte.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeByte(TypeHelper.unboxTo(obj, byte.class).byteValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Byte.valueOf(reader.readByte());
            }
        });
        // short values use the 16-bit writeInt16 and readInt16 pair.
        SerializerFactory.register(Short.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeInt16(TypeHelper.unboxTo(obj, short.class).shortValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Short.valueOf(reader.readInt16());
            }
        });
        // Primitive short entry, identical to the Short.class one.
        SerializerFactory.register(Short.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeInt16(TypeHelper.unboxTo(obj, short.class).shortValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Short.valueOf(reader.readInt16());
            }
        });
        // int values use the 32-bit writeInt32 and readInt32 pair, the same calls later used for
        // array lengths and integer coordinates.
        SerializerFactory.register(Integer.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeInt32(TypeHelper.unboxTo(obj, int.class).intValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Integer.valueOf(reader.readInt32());
            }
        });
        // Primitive int entry, identical to the Integer.class one.
        SerializerFactory.register(Integer.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeInt32(TypeHelper.unboxTo(obj, int.class).intValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Integer.valueOf(reader.readInt32());
            }
        });
        // long values use the 64-bit writeInt64 and readInt64 pair.
        SerializerFactory.register(Long.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeInt64(TypeHelper.unboxTo(obj, long.class).longValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Long.valueOf(reader.readInt64());
            }
        });
        // Primitive long entry, identical to the Long.class one.
        SerializerFactory.register(Long.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeInt64(TypeHelper.unboxTo(obj, long.class).longValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Long.valueOf(reader.readInt64());
            }
        });
        // float values use writeSingle and readSingle, the same pair used for the float coordinate
        // types below.
        SerializerFactory.register(Float.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeSingle(TypeHelper.unboxTo(obj, float.class).floatValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Float.valueOf(reader.readSingle());
            }
        });
        // Primitive float entry, identical to the Float.class one.
        SerializerFactory.register(Float.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeSingle(TypeHelper.unboxTo(obj, float.class).floatValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Float.valueOf(reader.readSingle());
            }
        });
        // double values use writeDouble and readDouble.
        SerializerFactory.register(Double.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeDouble(TypeHelper.unboxTo(obj, double.class).doubleValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Double.valueOf(reader.readDouble());
            }
        });
        // Primitive double entry, identical to the Double.class one.
        SerializerFactory.register(Double.TYPE, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeDouble(TypeHelper.unboxTo(obj, double.class).doubleValue());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return Double.valueOf(reader.readDouble());
            }
        });
        // Guid2 is handed whole to the writer's and reader's own Guid methods; the reader's result
        // is returned unchanged.
        SerializerFactory.register(Guid2.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                writer.writeGuid(TypeHelper.unboxTo(obj, Guid2.class));
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                return reader.readGuid();
            }
        });
        SerializerFactory.register(String.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                // A leading flag tells the reader whether a value follows.
                if (obj == null) {
                    // null is encoded as a lone false, so the reader stops after the flag.
                    writer.writeBoolean(false);
                    return;
                }
                // Any non-null string is written as true followed by writeString's encoding.
                writer.writeBoolean(true);
                writer.writeString((String) obj);
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Mirrors the writer: false yields null without reading further, true means a
                // string follows.
                if (!reader.readBoolean()) {
                    return null;
                }
                return reader.readString();
            }
        });
        // byte[] layout is flag, int32 length, raw bytes; for example {7, 8, 9} becomes true, 3,
        // then the three bytes, while null is a lone false.
        SerializerFactory.register(byte[].class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                if (obj == null) {
                    writer.writeBoolean(false);
                    return;
                }
                writer.writeBoolean(true);
                // castTo rather than unboxTo, since an array is a reference type with no primitive
                // form.
                byte[] array = TypeHelper.castTo(obj, byte[].class);
                // The length goes before the bytes so the reader knows how many to consume.
                writer.writeInt32(array.length);
                writer.writeBytes(array);
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                if (!reader.readBoolean()) {
                    return null;
                }
                // The length is read first and passed to readBytes, consuming the bytes in the
                // order written.
                return reader.readBytes(reader.readInt32());
            }
        });
        // IntPoint is two int32 fields, x then y.
        SerializerFactory.register(IntPoint.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                IntPoint p = TypeHelper.unboxTo(obj, IntPoint.class);
                writer.writeInt32(p.getX());
                writer.writeInt32(p.getY());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // x is read before y, matching the write order; swapping them would transpose
                // every point.
                int x = reader.readInt32();
                int y = reader.readInt32();
                return new IntPoint(x, y);
            }
        });
        // PointF2 is two float fields, x then y.
        SerializerFactory.register(PointF2.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                PointF2 p = TypeHelper.unboxTo(obj, PointF2.class);
                writer.writeSingle(p.getX());
                writer.writeSingle(p.getY());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Read in write order, x then y.
                float x = reader.readSingle();
                float y = reader.readSingle();
                return new PointF2(x, y);
            }
        });
        // Extent2D is two int32 fields, width then height.
        SerializerFactory.register(Extent2D.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                Extent2D p = TypeHelper.unboxTo(obj, Extent2D.class);
                writer.writeInt32(p.getWidth());
                writer.writeInt32(p.getHeight());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Read as width then height, matching the writer, and passed to the constructor in
                // that order.
                int cx = reader.readInt32();
                int cy = reader.readInt32();
                return new Extent2D(cx, cy);
            }
        });
        // SizeF2 is two float fields, width then height.
        SerializerFactory.register(SizeF2.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                SizeF2 s = TypeHelper.unboxTo(obj, SizeF2.class);
                writer.writeSingle(s.getWidth());
                writer.writeSingle(s.getHeight());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Read in write order, width then height.
                float width = reader.readSingle();
                float height = reader.readSingle();
                return new SizeF2(width, height);
            }
        });
        // Rectangle2 is four int32 fields in the order left, bottom, right, top, which is also the
        // constructor's argument order, so top comes last, not second.
        SerializerFactory.register(Rectangle2.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                Rectangle2 r = TypeHelper.unboxTo(obj, Rectangle2.class);
                writer.writeInt32(r.getLeft());
                writer.writeInt32(r.getBottom());
                writer.writeInt32(r.getRight());
                writer.writeInt32(r.getTop());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Read in exactly the order written; a rectangle written as 0, 10, 20, 30 comes
                // back with left 0, bottom 10, right 20, top 30.
                int left = reader.readInt32();
                int bottom = reader.readInt32();
                int right = reader.readInt32();
                int top = reader.readInt32();
                return new Rectangle2(left, bottom, right, top);
            }
        });
        // RectangleF2 uses the same left, bottom, right, top order as Rectangle2, with float
        // fields.
        SerializerFactory.register(RectangleF2.class, new SerializerFactory.WriterDelegate() {
            @Override
            public void invoke(Object obj, BinaryWriter writer) {
                RectangleF2 r = TypeHelper.unboxTo(obj, RectangleF2.class);
                writer.writeSingle(r.getLeft());
                writer.writeSingle(r.getBottom());
                writer.writeSingle(r.getRight());
                writer.writeSingle(r.getTop());
            }
        }, new SerializerFactory.ReaderDelegate() {
            @Override
            public Object invoke(BinaryReader2 reader) {
                // Read in write order and passed to the constructor as left, bottom, right, top.
                float left = reader.readSingle();
                float bottom = reader.readSingle();
                float right = reader.readSingle();
                float top = reader.readSingle();
                return new RectangleF2(left, bottom, right, top);
            }
        });
    }
}
