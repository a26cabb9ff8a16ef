/*
 * Declares the operations a binder implementation supplies. These include several methods taking a
 * Frame, attempts to write bytes, streams or objects into a target, positional setters, named
 * member accessors, and helpers over plain Object values. Only the methods declaring throws
 * Exception may raise checked exceptions; the rest must report failure through results or
 * unchecked exceptions. getBinder, getRuntimeClass, isSupported, getMissingMemberMessage and
 * getTarget take no arguments.
 */
package com.belvovio.editor.internal.cmap;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Map;

public interface DynamicBinder
{
    void configure(boolean unused, boolean unused2, String unused3);

    String getTypeName(Frame frame);

    void applyProperties(Frame frame, Map map) throws Exception;

    void assignValue(Object target, Object key, boolean unsigned, boolean whole) throws Exception;

    /**
     * The three tryWrite variants share their trailing arguments and differ only in the source:
     * byte array, RandomAccessStream or any object.
     */
    boolean tryWriteBytes(Object target, byte[] data, int length, boolean unsigned, boolean whole, Object key) throws Exception;

    boolean tryWriteStream(Object target, RandomAccessStream stream, int length, boolean unsigned, boolean whole, Object name) throws Exception;

    boolean tryWriteObject(Object target, Object obj, int length, boolean unsigned, boolean whole, Object name) throws Exception;

    byte getByteMember(Object target, String name, int width, boolean unsigned, boolean unused, Object key) throws Exception;

    /**
     * These positional setters differ only in payload: byte array, stream or BufferedImage.
     */
    void setByteArrayAt(Object target, int units, byte[] data) throws Exception;

    void setStreamAt(Object target, int units, RandomAccessStream stream) throws Exception;

    void setImageAt(Object target, int units, BufferedImage image) throws Exception;

    boolean tryGetAt(Object target, int units, String area) throws Exception;

    void setStringMember(Object target, String area, String value) throws Exception;

    /**
     * Unlike setStringMember, this declares no checked exception.
     */
    void putStringMember(Object target, String key, String value);

    void setNamed(Frame frame, String text) throws Exception;

    void setIterable(Iterable objects, boolean specialized) throws Exception;

    void setBoolean(Object flag, boolean mark) throws Exception;

    void setIntArray(Object emitter, int[] indices);

    void drawColored(int count, Object parent, Object child, Object rule, Color bgColor);

    void setColor(int rest, Color color);

    void reset();

    void setIndex(int index);

    void flushBuffer();

    void closeSection();

    Object getAt(int start, Object count) throws Exception;

    void putMember(Object target, Object observer) throws Exception;

    void push(Frame frame) throws Exception;

    void pop(Frame frame) throws Exception;

    void setColorOf(Frame frame, Color color) throws Exception;

    void setColorNamed(Frame frame, Color color) throws Exception;

    void finishWriting() throws Exception;

    /**
     * From here through ordinalOf, the methods work on plain Object values and declare no checked
     * exceptions.
     */
    Object wrapValue(Object item);

    Object unwrapValue(Object wrapper);

    Object combine(Object first, Object second);

    Object boxBoolean(Object value, boolean negate);

    Object sliceRange(Object reference, int units, int count);

    boolean isNull(Object receiver);

    void release(Object output);

    void retain(Object id);

    void assignPair(Object instance, Object key, boolean rgb);

    String toText(Object watch);

    int lengthOf(Object target);

    int indexOf(Object buffer);

    boolean isEmpty(Object watch);

    boolean isSpecial(Object watch);

    int hashOf(Object watch);

    int sizeOf(Object object);

    Object copyValue(Object listener);

    Object getElement(Object config, int index);

    int ordinalOf(Object object);

    /**
     * writeMember is the one method after ordinalOf that declares Exception.
     */
    void writeMember(Object target, String key) throws Exception;

    boolean isReady(Frame frame);

    boolean equalsValue(Object object, Object ptr);

    Binder getBinder();

    Class getRuntimeClass();

    boolean isSupported();

    String getMissingMemberMessage();

    Object getTarget();
}
