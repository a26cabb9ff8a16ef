/*
 * Base class for PCL6 commands. A parser hands parsed attributes to applyAttributes, which feeds
 * each one to the subclass's applyAttribute. The subclass later serializes itself through write,
 * using the protected helpers that emit each attribute as a type-tag byte, then its payload, then
 * an attribute-id tag and id, in DataOutput's big-endian order. The to* converters coerce
 * attributes of several numeric shapes into the int or float form a command needs, and throw
 * IllegalArgumentException when the shape does not fit. toRectangle turns an x1,y1,x2,y2 box into
 * a Rectangle2D and, for one canvas type, enlarges boxes too thin to show.
 */
package com.belvovio.editor.internal.pcl.commands;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.ByteArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.IntAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PatternAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclIntegerArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclIntegerBoxAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealBoxAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclRealXyAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclTag;
import com.belvovio.editor.internal.c.a.pd.internal.core.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GraphicsState;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.awt.geom.Rectangle2D;
import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class PclCommand extends com.belvovio.editor.internal.c.a.pd.internal.core.PclCommandBase {
    /**
     * Subclasses emit their full byte form here, including their own opcode and any attributes
     * before it.
     */
    public abstract void write(DataOutput out) throws IOException;

    /**
     * Called once per attribute, in list order, by applyAttributes.
     */
    protected abstract void applyAttribute(PclAttribute attribute);

    /**
     * Pops from the head until the list is empty, so the caller's list ends up consumed and each
     * attribute is seen exactly once.
     */
    public void applyAttributes(LinkedList<? extends PclAttribute> attributes) {
        while (attributes.size() != 0) {
            applyAttribute(attributes.pop());
        }
    }
    
    /**
     * By default a command expands to a list holding only itself; subclasses return longer
     * sequences when other operators must run first.
     */
    public List<PclCommand2> getCommands(){
		List<PclCommand2> commands = new ArrayList<>();
		commands.add(this);
		return commands;
	}
    
    /**
     * Lower-case hex with no padding or prefix, e.g. 191 gives "bf" and 10 gives "a".
     */
    public String toHex(int n){
    	return Integer.toHexString(n);
    }
    
    @Override
	public int getAttributeId(String key) {
		// PCL6 commands carry typed attribute objects rather than string keys, so this lookup
		// always throws.
		throw new UnsupportedOperationException("Method is not implemented in PCL6 commands");
	}
    
    /**
     * The default does nothing; only subclasses that change composer state override it.
     */
    @Override
    public void execute(PclComposer2 composer){
    }
    
    @Override
	public String toString() {
		return "";
	}

    /**
     * Writes nothing for a null attribute; otherwise the tag byte, the payload chosen by tag, and
     * then the attribute id. Each branch casts to the concrete attribute class for that tag, so a
     * mismatched pair fails with ClassCastException.
     */
    protected void writeAttribute(PclAttribute attribute, DataOutput out) throws IOException {
        if (attribute == null) {
            return;
        }

        PclTag tag = attribute.getValueType();

        // Only the low 8 bits of the tag code are written.
        out.writeByte((byte)tag.getCode());

        // REAL32 values go out as 4-byte IEEE floats.
        if (tag.equals(PclTag.REAL32)) {
            out.writeFloat(((PclRealAttribute)attribute).getValue());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.REAL32_ARRAY)) {
            float[] value = ((PclRealArrayAttribute)attribute).getValues();
            // Arrays carry their element count, with its own size tag, before the elements.
            writeCount(value.length, out);
            for (float f : value) {
                out.writeFloat(f);
            }
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.REAL32_BOX)) {
            PclRealBoxAttribute box = (PclRealBoxAttribute)attribute;
            out.writeFloat(box.getX1());
            out.writeFloat(box.getY1());
            out.writeFloat(box.getX2());
            out.writeFloat(box.getY2());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.REAL32_XY)) {
            PclRealXyAttribute coord = (PclRealXyAttribute)attribute;
            out.writeFloat(coord.getX());
            out.writeFloat(coord.getY());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT16)) {
            // The short cast keeps only the low 16 bits, e.g. 70000 is written as 4464.
            out.writeShort((short) ((IntAttribute)attribute).getValue());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT16_ARRAY)) {
            int[] value = ((PclIntegerArrayAttribute)attribute).getValues();
            writeCount(value.length, out);
            for (int i : value) {
                out.writeShort((short)i);
            }
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT16_BOX)) {
            PclIntegerBoxAttribute box = (PclIntegerBoxAttribute)attribute;
            out.writeShort((short) box.getX1());
            out.writeShort((short) box.getY1());
            out.writeShort((short) box.getX2());
            out.writeShort((short) box.getY2());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT16_XY)) {
            // All XY integer forms read their coordinates through PatternAttribute and differ only
            // in the width written.
            PatternAttribute patternAttribute= (PatternAttribute)attribute;
            out.writeShort((short)patternAttribute.getX());
            out.writeShort((short)patternAttribute.getY());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT32)) {
            out.writeInt(((IntAttribute)attribute).getValue());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT32_ARRAY)) {
            int[] value = ((PclIntegerArrayAttribute)attribute).getValues();
            writeCount(value.length, out);
            for (int i : value) {
                out.writeInt(i);
            }
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT32_BOX)) {
            PclIntegerBoxAttribute box = (PclIntegerBoxAttribute)attribute;
            out.writeInt(box.getX1());
            out.writeInt(box.getY1());
            out.writeInt(box.getX2());
            out.writeInt(box.getY2());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.SINT32_XY)) {
            PatternAttribute patternAttribute= (PatternAttribute)attribute;
            out.writeInt(patternAttribute.getX());
            out.writeInt(patternAttribute.getY());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UBYTE)) {
            // Only the low 8 bits are kept, e.g. 300 is written as 44.
            out.writeByte((byte) ((IntAttribute)attribute).getValue());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UBYTE_ARRAY)) {
            byte[] value = ((ByteArrayAttribute)attribute).getBytes();
            writeCount(value.length, out);
            for (byte b : value) {
                out.writeByte(b);
            }
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UBYTE_BOX)) {
            PclIntegerBoxAttribute box = (PclIntegerBoxAttribute)attribute;
            out.writeByte((byte) box.getX1());
            out.writeByte((byte) box.getY1());
            out.writeByte((byte) box.getX2());
            out.writeByte((byte) box.getY2());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UBYTE_XY)) {
            PatternAttribute patternAttribute= (PatternAttribute)attribute;
            out.writeByte((byte)patternAttribute.getX());
            out.writeByte((byte)patternAttribute.getY());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT16)) {
            // Unsigned 16-bit values are written with the same bits as signed ones, so 40000 comes
            // out as 0x9C40.
            out.writeShort((short)((IntAttribute)attribute).getValue());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT16_ARRAY)) {
            int[] value = ((PclIntegerArrayAttribute)attribute).getValues();
            writeCount(value.length, out);
            for (int i : value) {
                out.writeShort((short)i);
            }
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT16_BOX)) {
            PclIntegerBoxAttribute box = (PclIntegerBoxAttribute)attribute;
            out.writeShort((short) box.getX1());
            out.writeShort((short) box.getY1());
            out.writeShort((short) box.getX2());
            out.writeShort((short) box.getY2());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT16_XY)) {
            PatternAttribute patternAttribute= (PatternAttribute)attribute;
            out.writeShort((short)patternAttribute.getX());
            out.writeShort((short)patternAttribute.getY());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT32)) {
            // UINT32 shares the SINT32 encoding; the tag byte alone tells them apart.
            out.writeInt(((IntAttribute)attribute).getValue());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT32_ARRAY)) {
            int[] value = ((PclIntegerArrayAttribute)attribute).getValues();
            writeCount(value.length, out);
            for (int i : value) {
                out.writeInt(i);
            }
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT32_BOX)) {
            PclIntegerBoxAttribute box = (PclIntegerBoxAttribute)attribute;
            out.writeInt(box.getX1());
            out.writeInt(box.getY1());
            out.writeInt(box.getX2());
            out.writeInt(box.getY2());
            writeAttributeName(attribute, out);
        } else if (tag.equals(PclTag.UINT32_XY)) {
            PatternAttribute patternAttribute= (PatternAttribute)attribute;
            out.writeInt(patternAttribute.getX());
            out.writeInt(patternAttribute.getY());
            writeAttributeName(attribute, out);
        } else {
            // By this point the tag byte is already in the output.
            throw  new RuntimeException("Invalid attribute value type: " +  Integer.toHexString(attribute.getValueType().getCode()));
        }
    }

    /**
     * Raw embedded data gets a length prefix but no attribute id, e.g. 10 bytes become the byte
     * tag, 0x0A, then the 10 bytes.
     */
    protected void writeBytes(byte[] value, DataOutput out) throws IOException {
        writeEmbeddedLength(value.length, out);
        out.write(value);
    }

    /**
     * Ids up to 255 take one byte after the ATTR_UBYTE tag; larger ids take two, e.g. 300 gives
     * the ATTR_UINT16 tag then 0x01 0x2C.
     */
    protected void writeAttributeName(PclAttribute attribute, DataOutput out) throws IOException {
        if (attribute.getAttributeName().getCode() <= 0xFF) {
            out.writeByte((byte)PclTag.ATTR_UBYTE.getCode());
            out.writeByte((byte)attribute.getAttributeName().getCode());
        } else {
            out.writeByte((byte)PclTag.ATTR_UINT16.getCode());
            out.writeShort((short)attribute.getAttributeName().getCode());
        }
    }

    /**
     * Counts up to 255 use a UBYTE tag and one byte; larger counts use a UINT16 tag and two bytes,
     * e.g. 256 gives 0x01 0x00.
     */
    protected void writeCount(int count, DataOutput out) throws IOException {
        if (count <= 0xFF) {
            out.writeByte((byte)PclTag.UBYTE.getCode());
            out.writeByte((byte)count);
        } else {
            out.writeByte((byte)PclTag.UINT16.getCode());
            out.writeShort((short)count);
        }
    }

    /**
     * Lengths up to 255 use the one-byte embedded form; larger ones use a four-byte int, e.g. 1000
     * gives 0x00 0x00 0x03 0xE8.
     */
    protected void writeEmbeddedLength(int length, DataOutput out) throws IOException {
        if (length <= 0xFF) {
            out.writeByte((byte)PclTag.EMBEDDED_DATA_BYTE.getCode());
            out.writeByte((byte)length);
        } else {
            out.writeByte((byte)PclTag.EMBEDDED_DATA.getCode());
            out.writeInt(length);
        }
    }

    /**
     * Yields components in 0..255 from either a REAL32 array in 0..1 or a UBYTE byte array; other
     * shapes throw.
     */
    protected int[] toColorComponents(PclAttribute attribute) {
        if (attribute instanceof PclRealArrayAttribute) {
            float[] real = ((PclRealArrayAttribute) attribute).getValues();
            int[] intValue = new int[real.length];
            int i = 0;
            for (float realValue : real) {
                // The negated range test also rejects NaN, because every comparison with NaN is
                // false.
                if(!(realValue >= 0 && realValue <= 1)) {
                    throw new IllegalArgumentException("Float Color Component must be greater than 0 and less then 1, but it is " + realValue);
                }
                // Scaling by 255 truncates, e.g. 0.5 gives 127 and 1.0 gives 255.
                intValue[i++] = (int)(realValue * 0xff);
            }
            return intValue;
        } else if (attribute instanceof ByteArrayAttribute && attribute.getValueType() == PclTag.UBYTE_ARRAY) {
            byte[] bytes = ((ByteArrayAttribute) attribute).getBytes();
            int[] intValue = new int[bytes.length];
            int i = 0;
            for (byte color : bytes) {
                // Masking reads bytes as unsigned, so -1 becomes 255.
                intValue[i++] = color & 0xff;
            }
            return intValue;
        } else {
            throw new IllegalArgumentException("Color components must has REAL32_ARRAY or UBYTE_ARRAY value type, but has: " + attribute.getValueType().name());
        }
    }

    /**
     * Single-value form of toColorComponents with the same 0..1 rule for reals; a UBYTE int is
     * returned as stored, without masking.
     */
    protected int toColorComponent(PclAttribute attribute) {
        if (attribute instanceof PclRealAttribute) {
            float real = ((PclRealAttribute) attribute).getValue();
            if(real >= 0 && real <= 1) {
                return (int) (real * 0xff);
            }
            else {
                throw new IllegalArgumentException("Float Color Component must be greater than 0 and less then 1, but it is " + real);
            }
        } else if (attribute instanceof IntAttribute && attribute.getValueType() == PclTag.UBYTE) {
            return ((IntAttribute) attribute).getValue();
        } else {
            throw new IllegalArgumentException("Color component must has REAL32 or UBYTE value type, but has: " + attribute.getValueType().name());
        }
    }

    /**
     * Accepts a real or an int attribute of any integer tag; ints are widened to float.
     */
    protected float toFloat(PclAttribute attribute) {
        if(attribute instanceof PclRealAttribute) {
            return ((PclRealAttribute) attribute).getValue();
        } else if (attribute instanceof IntAttribute) {
            return ((IntAttribute) attribute).getValue();
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE), but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * Reals are truncated toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
     */
    protected int toInt(PclAttribute attribute) {
        if(attribute instanceof PclRealAttribute) {
            return (int)((PclRealAttribute) attribute).getValue();
        } else if (attribute instanceof IntAttribute) {
            return ((IntAttribute) attribute).getValue();
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE), but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * Returns {x, y} from a real XY or from any integer XY held as PatternAttribute.
     */
    protected float[] toFloatXY(PclAttribute attribute) {
        if(attribute instanceof PclRealXyAttribute) {
            return new float[] {((PclRealXyAttribute) attribute).getX(), ((PclRealXyAttribute) attribute).getY()} ;
        } else if (attribute instanceof PatternAttribute) {
            return new float[] {((PatternAttribute) attribute).getX(), ((PatternAttribute) attribute).getY()} ;
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE) XY, but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * Same as toFloatXY, but real coordinates are truncated toward zero.
     */
    protected int[] toIntXY(PclAttribute attribute) {
        if(attribute instanceof PclRealXyAttribute) {
            return new int[] {(int) ((PclRealXyAttribute) attribute).getX(), (int)((PclRealXyAttribute) attribute).getY()} ;
        } else if (attribute instanceof PatternAttribute) {
            return new int[] {((PatternAttribute) attribute).getX(), ((PatternAttribute) attribute).getY()} ;
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE) XY, but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * Keeps the x1, y1, x2, y2 order that toRectangle expects.
     */
    protected float[] toFloatBox(PclAttribute attribute) {
        if(attribute instanceof PclRealBoxAttribute) {
            PclRealBoxAttribute box = (PclRealBoxAttribute)attribute;
            return new float[] {box.getX1(), box.getY1(), box.getX2(), box.getY2()};
        } else if (attribute instanceof PclIntegerBoxAttribute) {
            PclIntegerBoxAttribute box = (PclIntegerBoxAttribute)attribute;
            return new float[] {box.getX1(), box.getY1(), box.getX2(), box.getY2()};
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE) box, but it is a " + attribute.getValueType().name());
        }
    }

    protected int[] toIntBox(PclAttribute attribute) {
        if(attribute instanceof PclRealBoxAttribute) {
            PclRealBoxAttribute box = (PclRealBoxAttribute)attribute;
            return new int[] {(int)box.getX1(), (int)box.getY1(), (int)box.getX2(), (int)box.getY2()};
        } else if (attribute instanceof PclIntegerBoxAttribute) {
            PclIntegerBoxAttribute box = (PclIntegerBoxAttribute)attribute;
            return new int[] {box.getX1(), box.getY1(), box.getX2(), box.getY2()};
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE) box, but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * A real array is returned as getValues gives it, without a copy made here; integer and byte
     * arrays are copied into a new float array.
     */
    protected float[] toFloatArray(PclAttribute attribute) {
        if(attribute instanceof PclRealArrayAttribute) {
            return ((PclRealArrayAttribute)attribute).getValues();
        } else if (attribute instanceof PclIntegerArrayAttribute) {
            PclIntegerArrayAttribute array = (PclIntegerArrayAttribute)attribute;
            float[] result = new float[array.getValues().length];
            for (int i = 0; i < result.length; i++) {
                result[i] = array.getValues()[i];
            }
            return result;
        } else if (attribute instanceof ByteArrayAttribute) {
            ByteArrayAttribute array = (ByteArrayAttribute)attribute;
            float[] result = new float[array.getBytes().length];
            for (int i = 0; i < result.length; i++) {
                // Bytes are read as unsigned, so 0xFF becomes 255.0.
                result[i] = (array.getBytes()[i] & 0xFF);
            }
            return result;
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE) array, but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * Integer counterpart of toFloatArray: reals truncate toward zero, and bytes are read as
     * unsigned.
     */
    protected int[] toIntArray(PclAttribute attribute) {
        if(attribute instanceof PclRealArrayAttribute) {
            PclRealArrayAttribute array = (PclRealArrayAttribute)attribute;
            int[] result = new int[array.getValues().length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (int)array.getValues()[i];
            }
            return result;
        } else if (attribute instanceof PclIntegerArrayAttribute) {
            // Returned as getValues gives it, without a copy made here.
            return ((PclIntegerArrayAttribute)attribute).getValues();
        } else if (attribute instanceof ByteArrayAttribute) {
            ByteArrayAttribute array = (ByteArrayAttribute)attribute;
            int[] result = new int[array.getBytes().length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (array.getBytes()[i] & 0xFF);
            }
            return result;
        } else {
            throw  new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number (REAL32, SINT, UINT, UBYTE) array, but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * Byte arrays are decoded with the platform default charset; an int becomes a generated name,
     * e.g. 12 gives "Font12".
     */
    protected String toStringValue(PclAttribute attribute) {
        if (attribute instanceof ByteArrayAttribute) {
            byte[] bytes = ((ByteArrayAttribute)attribute).getBytes();
            return new String(bytes);
        } else if (attribute instanceof IntAttribute) {
            int value = ((IntAttribute)attribute).getValue();
            return "Font" + value;
        } else {
            throw new IllegalArgumentException(attribute.getAttributeName().name() + " must be a number a byte array, but it is a " + attribute.getValueType().name());
        }
    }

    /**
     * coordinates holds x1, y1, x2, y2; width and height are the differences, e.g. {10, 20, 40,
     * 25} gives x 10, y 20, width 30, height 5. Reversed corners give a negative size, which is
     * not normalized here.
     */
    protected Rectangle2D.Float toRectangle(float[] coordinates, GraphicsContext2 context) {
    	Rectangle2D.Float result = new Rectangle2D.Float(coordinates[0], coordinates[1], coordinates[2] - coordinates[0], coordinates[3] - coordinates[1]);
    	
    	// The loop climbs the class chain to the first class whose generic superclass is
    	// parameterized, and the first type argument of that superclass names the canvas type. The
    	// context's hierarchy must contain such a class.
    	Class clazz = context.getClass();
    	while(!(clazz.getGenericSuperclass() instanceof ParameterizedType))
    		clazz = clazz.getSuperclass();
    	// on an ApsCanvas target the scaled box is kept at least 0.72 wide or high
    	if(((Class)((ParameterizedType)clazz.getGenericSuperclass()).getActualTypeArguments()[0]).getSimpleName().equals("ApsCanvas")){
    		// On this path the context must also be a GraphicsState, or the cast throws.
    		GraphicsState state = (GraphicsState)context;
    		float width = (float)result.getWidth();
    		float height = (float) result.getHeight();
    		// Width is tested first, and height is tested only when width passes, so at most one
    		// side is enlarged. For example, width 0.5 with both scales at 1 becomes 0.72.
    		if(result.getWidth() * state.getScaleX() * state.getUnitScaleX() < 0.72f)
    			width = 0.72f / state.getScaleX() / state.getUnitScaleX();
    		else if(result.getHeight() * state.getScaleY() * state.getUnitScaleY() < 0.72f)
    			height = 0.72f / state.getScaleY() / state.getUnitScaleY();
    		// The origin is kept; only the size may change.
    		result = new Rectangle2D.Float(result.x, result.y, width, height);
    	}
    	
    	return result;
    }
}
