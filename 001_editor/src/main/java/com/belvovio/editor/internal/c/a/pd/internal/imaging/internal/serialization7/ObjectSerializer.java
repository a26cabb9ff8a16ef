/*
 * Base for serializers that walk an object graph by identity. getObjectId gives each object an id
 * and queues it the first time it is seen, and dequeueObject later takes queued objects back out
 * together with their ids. writeNamedValue sends a value to the typed write hook that matches its
 * runtime type. Subclasses supply those hooks, the stream-level serialize and deserialize, and the
 * scope, context and selector properties.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.ObjectQueue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

@ClsCompliant(false)
@Attribute2
public abstract class ObjectSerializer implements Point3 {

    /**
     * Both fields belong to one serialization pass and must stay in step: an object is queued only
     * after objectIds has given it an id.
     */
    protected RawDataSettings2 objectIds;
    protected ObjectQueue pendingObjects;

    protected ObjectSerializer() {
        this.objectIds = new RawDataSettings2();
        this.pendingObjects = new ObjectQueue();
    }

    @Override
    public abstract Scope getScope();

    @Override
    public abstract void setScope(Scope value);

    @Override
    public abstract KeyValue getContext();

    @Override
    public abstract void setContext(KeyValue value);

    @Override
    public abstract DeserializationContext getSelector();

    @Override
    public abstract void setSelector(DeserializationContext value);

    @Override
    public abstract Object deserialize(Stream2 source);

    /**
     * objectId is an out parameter whose first slot receives the id. It receives 0 when the queue
     * is empty, and then null is returned. The id is read with getId rather than assigned, because
     * getObjectId already assigned it when the object was queued.
     */
    protected Object dequeueObject(long[] objectId) {
        if (this.pendingObjects.size() == 0) {
            objectId[0] = 0;
            return null;
        } else {
            Object nextObject = this.pendingObjects.dequeue();

            boolean dummy[] = {false};
            objectId[0] = this.objectIds.getId(nextObject, dummy);
            boolean firstOccurence = (dummy[0] == true);

            return nextObject;
        }
    }

    /**
     * Null maps to id 0 and is never queued. The object is queued only when assignId reports a
     * first occurrence through the one-slot flag array. Example: if object a is passed twice and
     * the first call is reported as the first occurrence, a is queued once and dequeueObject
     * yields it once.
     */
    protected long getObjectId(Object obj) {
        if (obj == null) {
            return 0;
        }

        boolean dummy[] = {false};
        long objectId = this.objectIds.assignId(obj, dummy);
        boolean firstOccurence = (dummy[0] == true);

        if (firstOccurence) {
            this.pendingObjects.enqueue(obj);
        }

        return objectId;
    }

    @Override
    public abstract void serialize(Stream2 target, Object graph);

    /**
     * Typed write hooks: each writes one named member of its kind, and writeNamedValue chooses
     * among them.
     */
    protected abstract void writeTypedObject(Object value, String name, RuntimeType type);

    protected abstract void writeBoolean(boolean value, String name);

    protected abstract void writeByte(byte value, String name);

    protected abstract void writeChar(char value, String name);

    protected abstract void writeEnum(DateTimeValue value, String name);

    protected abstract void writeStructure(DecimalNumber value, String name);

    protected abstract void writeDouble(double value, String name);

    protected abstract void writeShort(short value, String name);

    protected abstract void writeInt(int value, String name);

    protected abstract void writeLong(long value, String name);

    /**
     * The type tests run in order and the first match wins, so generic types go to
     * writeTypedObject before any primitive check. DateTimeValue is written as its tick count
     * through writeLong, DecimalNumber goes to writeStructure, and TimeSpan2 is written as a copy
     * through writeTypedValue. Other value types go to writeArray.
     */
    protected void writeNamedValue(String name, Object value) {
        if (value == null) {
			this.writeObjectBody(value, name, TypeHelper.typeOf(Object.class));
        }
        RuntimeType type = TypeResolver.getTypeOf(value);
        if (type.isGenericType()) {
            this.writeTypedObject(value, name, type);
        } else if (type == TypeHelper.typeOf(boolean.class)) {
            this.writeBoolean((boolean) value, name);
        } else if (type == TypeHelper.typeOf(byte.class)) {
            this.writeByte((byte) value, name);
        } else if (type == TypeHelper.typeOf(char.class)) {
            this.writeChar((char) value, name);
        } else if (type == TypeHelper.typeOf(DateTimeValue.class)) {
            this.writeLong(((DateTimeValue) value).getTicks(), name);
        } else if (type == TypeHelper.typeOf(DecimalNumber.class)) {
            this.writeStructure((DecimalNumber) value, name);
        } else if (type == TypeHelper.typeOf(double.class)) {
            this.writeDouble((double) value, name);
        } else if (type == TypeHelper.typeOf(short.class)) {
            this.writeShort((short) value, name);
        } else if (type == TypeHelper.typeOf(int.class)) {
            this.writeInt((int) value, name);
        } else if (type == TypeHelper.typeOf(long.class)) {
            this.writeLong((long) value, name);
        } else if (type == TypeHelper.typeOf(byte.class)) {
            this.writeUnsignedByte((byte) value, name);
        } else if (type == TypeHelper.typeOf(float.class)) {
            this.writeFloat((float) value, name);
        } else if (type == TypeHelper.typeOf(TimeSpan2.class)) {
            this.writeTypedValue(((TimeSpan2) value).copy(), name);
        } else if (type == TypeHelper.typeOf(int.class)) {
            this.writeUnsignedInt((int) value, name);
        } else if (type == TypeHelper.typeOf(long.class)) {
            this.writeUnsignedLong((long) value, name);
        } else if (type == TypeHelper.typeOf(long.class)) {
            this.writeTicks((long) value, name);
        } else if (type.isValueType()) {
            this.writeArray(value, name, type);
        }
        this.writeObjectBody(value, name, type);
    }

    protected abstract void writeFloat(float value, String name);

    protected abstract void writeTypedValue(TimeSpan2 value, String name);

    @ClsCompliant(false)
    protected abstract void writeUnsignedByte(byte value, String name);

    @ClsCompliant(false)
    protected abstract void writeUnsignedInt(int value, String name);

    @ClsCompliant(false)
    protected abstract void writeUnsignedLong(long value, String name);

    @ClsCompliant(false)
    protected abstract void writeTicks(long value, String name);

    protected abstract void writeObjectBody(Object value, String name, RuntimeType type);

    protected abstract void writeArray(Object value, String name, RuntimeType type);
}
