/*
 * Fills SerializerFactory with a write delegate and a read delegate for each built-in value type:
 * booleans, chars, the integer and floating widths, DecimalNumber, String, byte arrays and the
 * integer and float point, size and rectangle types. Each writer puts fields on the BinaryWriter
 * in a fixed order, and the matching reader must take them off the BinaryReader2 in exactly that
 * order, since nothing in the stream tags a field. The two reference types String and byte[] lead
 * with a boolean presence flag; the other types carry no flag. Nothing is registered until
 * registerSerializers is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization6;

import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.SerializerFactory;

public final class BuiltInSerializers {

    /**
     * The private constructor leaves the class usable only through its static method.
     */
    private BuiltInSerializers() {
    }

    // Registers write/read delegates for primitive, string, byte array and geometry types.
    public static void registerSerializers() {

        // Boolean.class and boolean.class are different Class objects in Java, so each primitive
        // type is registered twice, once for the wrapper and once for the primitive, with
        // identical delegates.
        SerializerFactory.registerSerializerWithDelegates(Boolean.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeBoolean(TypeHelper.<Boolean>cast(value, boolean.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readBoolean();
            }
        });

        // Primitive twin of the Boolean entry; both go through writeBoolean and readBoolean, so a
        // value written under one class reads back under the other.
        SerializerFactory.registerSerializerWithDelegates(boolean.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeBoolean(TypeHelper.<Boolean>cast(value, boolean.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readBoolean();
            }
        });

        // Characters go through writeChar and readChar; as with every pair here, a reader that
        // consumes more or less than its writer produced shifts every later field in the stream.
        SerializerFactory.registerSerializerWithDelegates(Character.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeChar(TypeHelper.<Character>cast(value, char.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readChar();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(char.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeChar(TypeHelper.<Character>cast(value, char.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readChar();
            }
        });

        // Byte entries write and read a single value through writeByte and readByte.
        SerializerFactory.registerSerializerWithDelegates(Byte.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeByte(TypeHelper.<Byte>cast(value, byte.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readByte();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(byte.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeByte(TypeHelper.<Byte>cast(value, byte.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readByte();
            }
        });

        // Short maps to the Int16 calls; writing it with a wider call would no longer match
        // readInt16 on the way back.
        SerializerFactory.registerSerializerWithDelegates(Short.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeInt16(TypeHelper.<Short>cast(value, short.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readInt16();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(short.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeInt16(TypeHelper.<Short>cast(value, short.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readInt16();
            }
        });

        // Integer maps to writeInt32 and readInt32, the same calls that IntPoint, Size2,
        // Rectangle2 and the byte-array length below use.
        SerializerFactory.registerSerializerWithDelegates(Integer.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeInt32(TypeHelper.<Integer>cast(value, int.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readInt32();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(int.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeInt32(TypeHelper.<Integer>cast(value, int.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readInt32();
            }
        });

        // Long maps to the Int64 calls on both sides.
        SerializerFactory.registerSerializerWithDelegates(Long.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeInt64(TypeHelper.<Long>cast(value, long.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readInt64();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(long.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeInt64(TypeHelper.<Long>cast(value, long.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readInt64();
            }
        });

        // Float maps to the Single calls, the same ones PointF2, SizeF2 and RectangleF2 use for
        // their fields.
        SerializerFactory.registerSerializerWithDelegates(Float.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeSingle(TypeHelper.<Float>cast(value, float.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readSingle();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(float.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeSingle(TypeHelper.<Float>cast(value, float.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readSingle();
            }
        });

        // Double keeps its own writeDouble and readDouble pair, separate from the Single calls
        // used for float.
        SerializerFactory.registerSerializerWithDelegates(Double.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeDouble(TypeHelper.<Double>cast(value, double.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readDouble();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(double.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                writer.writeDouble(TypeHelper.<Double>cast(value, double.class));
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readDouble();
            }
        });

        SerializerFactory.registerSerializerWithDelegates(DecimalNumber.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                // The four Decimal.GetBits ints (the layout readGuid reads back) are written with no
                // length prefix and no presence flag.
                for (int bits : DecimalNumber.getBits(TypeHelper.<DecimalNumber>cast(value, DecimalNumber.class))) writer.writeInt(bits);
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                return reader.readGuid();
            }
        });

        // Strings carry a leading boolean: false alone stands for null, while true is followed by
        // the writeString payload, so null and a present string stay distinct on read.
        SerializerFactory.registerSerializerWithDelegates(String.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                if (value == null) {
                    writer.writeBoolean(false);
                } else {
                    writer.writeBoolean(true);
                    writer.writeString((String) value);
                }
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                // Reading false returns null at once without touching a payload, mirroring the
                // writer, which writes nothing after false.
                if (!reader.readBoolean()) {
                    return null;
                }

                return reader.readString();
            }
        });

        // Byte arrays are framed as presence flag, Int32 length, then the raw bytes; for {7, 8, 9}
        // the stream holds true, 3 and three bytes, and for null it holds only false.
        SerializerFactory.registerSerializerWithDelegates(byte[].class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                if (value == null) {
                    writer.writeBoolean(false);
                } else {
                    writer.writeBoolean(true);
                    byte[] rgb = TypeHelper.cast(value, byte[].class);
                    // The length goes first because the reader needs the count before it can ask
                    // readByteArray for that many bytes.
                    writer.writeInt32(rgb.length);
                    writer.writeBytes(rgb);
                }
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                if (!reader.readBoolean()) {
                    return null;
                }
                // readInt32 runs as the argument, so the length is read before the bytes; an array
                // written with length 0 asks for zero bytes here.
                return reader.readByteArray(reader.readInt32());
            }
        });

        // IntPoint is written as X then Y, two Int32 values with no header.
        SerializerFactory.registerSerializerWithDelegates(IntPoint.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                IntPoint point = TypeHelper.cast(value, IntPoint.class);
                writer.writeInt32(point.getX());
                writer.writeInt32(point.getY());
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                // Reading into locals keeps the stream order explicit: x must be read before y to
                // match the writer.
                int x = reader.readInt32();
                int y = reader.readInt32();

                return new IntPoint(x, y);
            }
        });

        // PointF2 mirrors IntPoint's X-then-Y order with Single values.
        SerializerFactory.registerSerializerWithDelegates(PointF2.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                PointF2 point = TypeHelper.cast(value, PointF2.class);
                writer.writeSingle(point.getX());
                writer.writeSingle(point.getY());
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                float x = reader.readSingle();
                float y = reader.readSingle();

                return new PointF2(x, y);
            }
        });

        // Size2 writes width then height as Int32.
        SerializerFactory.registerSerializerWithDelegates(Size2.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                Size2 size = TypeHelper.cast(value, Size2.class);
                writer.writeInt32(size.getWidth());
                writer.writeInt32(size.getHeight());
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                // The locals named x and y hold width and height in that order and go to the Size2
                // constructor in the same order.
                int x = reader.readInt32();
                int y = reader.readInt32();

                return new Size2(x, y);
            }
        });

        // SizeF2 follows the Size2 width-then-height order with Single values.
        SerializerFactory.registerSerializerWithDelegates(SizeF2.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                SizeF2 size = TypeHelper.cast(value, SizeF2.class);
                writer.writeSingle(size.getWidth());
                writer.writeSingle(size.getHeight());
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                float x = reader.readSingle();
                float y = reader.readSingle();

                return new SizeF2(x, y);
            }
        });

        // Rectangle2 takes four Int32 values in the order x, y, width, height; a rectangle at (10,
        // 20) sized 30 by 40 goes out as 10, 20, 30, 40.
        SerializerFactory.registerSerializerWithDelegates(Rectangle2.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                Rectangle2 rect = TypeHelper.cast(value, Rectangle2.class);
                writer.writeInt32(rect.getX());
                writer.writeInt32(rect.getY());
                writer.writeInt32(rect.getWidth());
                writer.writeInt32(rect.getHeight());
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                // The four values are read in writer order into named locals before the rectangle
                // is built, so the argument order stays visible.
                int x = reader.readInt32();
                int y = reader.readInt32();
                int width = reader.readInt32();
                int height = reader.readInt32();

                return new Rectangle2(x, y, width, height);
            }
        });

        // RectangleF2 keeps the Rectangle2 field order of x, y, width, height with Single values,
        // so both rectangle types share one layout apart from the value width.
        SerializerFactory.registerSerializerWithDelegates(RectangleF2.class, new SerializerFactory.Serializer() {
            @Override
            public void writeObject(Object value, BinaryWriter writer) {
                RectangleF2 rect = TypeHelper.cast(value, RectangleF2.class);
                writer.writeSingle(rect.getX());
                writer.writeSingle(rect.getY());
                writer.writeSingle(rect.getWidth());
                writer.writeSingle(rect.getHeight());
            }
        }, new SerializerFactory.Deserializer() {
            @Override
            public Object readObject(BinaryReader2 reader) {
                float x = reader.readSingle();
                float y = reader.readSingle();
                float width = reader.readSingle();
                float height = reader.readSingle();

                return new RectangleF2(x, y, width, height);
            }
        });
    }
}
