/*
 * Keeps an ordered list of motion path commands. The public add and insert take Point2D.Float
 * arrays, convert them with MiscUtils.toNativePoints and hand the result to addCommand or
 * insertCommand, which build a MotionCmdPath that clones the converted array. Counting, removal,
 * indexing, clearing and iteration go straight to the underlying list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

import java.awt.geom.Point2D;

/**
 * Represents the path of motion.
 */
public class MotionPath implements IMotionPath {
    List<IMotionCmdPath> commands;

    public MotionPath()
    {
        commands = new List<IMotionCmdPath>();
    }

    @Override
    public final IMotionCmdPath add(int commandType, Point2D.Float[] points, int type, boolean relative) {
        return addCommand(commandType, MiscUtils.toNativePoints(points), type, relative);
    }

    /**
     * Appends at the end and returns the new command so the caller can change its settings
     * afterwards; right after the call its index is getCount() minus one.
     */
    IMotionCmdPath addCommand(int commandType, PointF2[] points, int type, boolean relative) {
        MotionCmdPath command = new MotionCmdPath(commandType, points, type, relative);
        commands.addItem(command);
        return command;
    }

    @Override
    public final int getCount() {
        return commands.size();
    }

    @Override
    public final void insert(int index, int commandType, Point2D.Float[] points, int type, boolean relative) {
        insertCommand(index, commandType, MiscUtils.toNativePoints(points), type, relative);
    }

    /**
     * Unlike addCommand this returns nothing, so a caller reaches the new command through
     * get_Item(index).
     */
    void insertCommand(int index, int commandType, PointF2[] points, int type, boolean relative)
    {
        commands.insertItem(index, new MotionCmdPath(commandType, points, type, relative));
    }

    @Override
    public final void clear() {
        commands.clear();
    }

    @Override
    public final void remove(IMotionCmdPath item) {
        commands.removeItem(item);
    }

    @Override
    public final void removeAt(int index) {
        commands.removeAt(index);
    }

    @Override
    public final IMotionCmdPath get_Item(int index) {
        return commands.get_Item(index);
    }

    @Override
    public final IGenericEnumerator<IMotionCmdPath> iterator() {
        return commands.iterator();
    }

    public final IGenericEnumerator<IMotionCmdPath> iteratorJava() {
        return commands.iteratorJava();
    }
}
