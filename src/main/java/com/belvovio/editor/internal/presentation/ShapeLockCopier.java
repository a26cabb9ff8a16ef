/*
 * Moves shape-lock flags between markup lock elements and the lock objects for groups, auto
 * shapes, picture frames, graphical objects and connectors. The copy methods read a markup element
 * into a lock object, and a null element leaves the lock object untouched. The apply methods get a
 * fresh element from a factory delegate and write the lock flags into it. Both directions carry
 * the extension list, which lives on the lock properties. Each flag maps one-to-one by name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;

class ShapeLockCopier {
    public static void copyGroupShapeLock(IGroupShapeLock table,
                                          com.belvovio.editor.internal.markup.elements.ShapeLocks baseItem) {
        // A null element leaves every flag and the extension list on the lock object as they were.
        if (baseItem == null) {
            return;
        }

        // The extension list is set before the flags, through the shared base helper.
        copyBaseShapeLock(table, baseItem.getExtensionList());
        table.setAspectRatioLocked(baseItem.isNoChangeAspect());
        table.setGroupingLocked(baseItem.isNoGroup());
        table.setPositionLocked(baseItem.isNoMove());
        table.setRotationLocked(baseItem.isNoRotate());
        table.setSelectLocked(baseItem.isNoSelect());
        table.setSizeLocked(baseItem.isNoResize());
        table.setUngroupingLocked(baseItem.isNoUngroup());
    }

    /**
     * Same pattern for auto shapes, which add adjust-handle, arrowhead, shape-type, edit-point and
     * text-edit flags.
     */
    public static void copyAutoShapeLock(IAutoShapeLock table, com.belvovio.editor.internal.markup.elements.ShapeLocks3
            baseItem) {
        if (baseItem == null) {
            return;
        }

        copyBaseShapeLock(table, baseItem.getExtLst());
        table.setAdjustHandlesLocked(baseItem.isNoAdjustHandles());
        table.setArrowheadsLocked(baseItem.isNoChangeArrowheads());
        table.setAspectRatioLocked(baseItem.isNoChangeAspect());
        table.setShapeTypeLocked(baseItem.isNoChangeShapeType());
        table.setEditPointsLocked(baseItem.isNoEditPoints());
        table.setGroupingLocked(baseItem.isNoGroup());
        table.setPositionLocked(baseItem.isNoMove());
        table.setSizeLocked(baseItem.isNoResize());
        table.setRotateLocked(baseItem.isNoRotation());
        table.setSelectLocked(baseItem.isNoSelect());
        table.setTextLocked(baseItem.isNoTextEdit());
    }

    /**
     * Same pattern for picture frames; crop is the flag the other shape kinds do not have.
     */
    public static void copyPictureFrameLock(IPictureFrameLock table,
                                            com.belvovio.editor.internal.markup.elements.ShapeLocks5 baseItem) {
        if (baseItem == null) {
            return;
        }

        copyBaseShapeLock(table, baseItem.getExtensionList());

        table.setAdjustHandlesLocked(baseItem.getNoAdjustHandles());
        table.setArrowheadsLocked(baseItem.getNoChangeArrowheads());
        table.setAspectRatioLocked(baseItem.getNoChangeAspect());
        table.setCropLocked(baseItem.getNoCrop());
        table.setEditPointsLocked(baseItem.getNoEditPoints());
        table.setGroupingLocked(baseItem.getNoGroup());
        table.setPositionLocked(baseItem.getNoMove());
        table.setRotationLocked(baseItem.getNoRotation());
        table.setSelectLocked(baseItem.getNoSelect());
        table.setShapeTypeLocked(baseItem.getNoChangeShapeType());
        table.setSizeLocked(baseItem.getNoResize());
    }

    /**
     * Same pattern for graphical objects, which carry drilldown but no rotation or text flags.
     */
    public static void copyGraphicalObjectLock(IGraphicalObjectLock table,
                                               com.belvovio.editor.internal.markup.elements.ShapeLocks4 baseItem) {
        if (baseItem == null) {
            return;
        }

        copyBaseShapeLock(table, baseItem.getExtLst());

        table.setAspectRatioLocked(baseItem.isNoChangeAspect());
        table.setDrilldownLocked(baseItem.isNoDrilldown());
        table.setGroupingLocked(baseItem.isNoGroup());
        table.setPositionLocked(baseItem.isNoMove());
        table.setSelectLocked(baseItem.isNoSelect());
        table.setSizeLocked(baseItem.isNoResize());
    }

    /**
     * Same pattern for connectors, whose no-move flag goes through setPositionMove rather than
     * setPositionLocked.
     */
    public static void copyConnectorLock(IConnectorLock table,
                                         com.belvovio.editor.internal.markup.elements.ShapeLocks6 baseItem) {
        if (baseItem == null) {
            return;
        }

        copyBaseShapeLock(table, baseItem.getExtLst());

        table.setAdjustHandlesLocked(baseItem.getNoAdjustHandles());
        table.setArrowheadsLocked(baseItem.getNoChangeArrowheads());
        table.setAspectRatioLocked(baseItem.getNoChangeAspect());
        table.setEditPointsLocked(baseItem.getNoEditPoints());
        table.setGroupingLocked(baseItem.getNoGroup());
        table.setPositionMove(baseItem.getNoMove());
        table.setRotateLocked(baseItem.getNoRot());
        table.setSelectLocked(baseItem.getNoSelect());
        table.setShapeTypeLocked(baseItem.getNoChangeShapeType());
        table.setSizeLocked(baseItem.getNoResize());
    }

    /**
     * The table must be a BaseShapeLock at runtime, because the cast throws ClassCastException
     * otherwise. The list is stored on its lock properties, where the apply methods read it back.
     */
    private static void copyBaseShapeLock(IBaseShapeLock table,
                                          com.belvovio.editor.internal.markup.elements.ItemGroup extensionList) {
        ((BaseShapeLock) table).getLockProperties().setExtensionList(extensionList);
    }

    public static void applyGroupShapeLock(GroupShapeLock table,
                                           NoArgDelegate<com.belvovio.editor.internal.markup.elements.ShapeLocks>
                                                   createItem) {
        // A null lock object writes nothing and never invokes the factory.
        if (table == null) {
            return;
        }
        com.belvovio.editor.internal.markup.elements.ItemGroup extensionList =
                table.getLockProperties().getExtensionList();

        // If no locks are set and there is no extension list, no element is created at all.
        if (table.getNoLocks() && extensionList == null) {
            return;
        }

        // The element comes from the delegate and is filled in place. The method returns nothing,
        // so the result reaches the caller only through the object the delegate hands out.
        com.belvovio.editor.internal.markup.elements.ShapeLocks baseItem = createItem.invoke();
        // When no locks are set but an extension list exists, the element gets only the list, and
        // its flags keep whatever values the delegate produced.
        if (!table.getNoLocks()) {
            baseItem.setNoChangeAspect(table.getAspectRatioLocked());
            baseItem.setNoGroup(table.getGroupingLocked());
            baseItem.setNoMove(table.getPositionLocked());
            baseItem.setNoRotate(table.getRotationLocked());
            baseItem.setNoSelect(table.getSelectLocked());
            baseItem.setNoResize(table.getSizeLocked());
            baseItem.setNoUngroup(table.getUngroupingLocked());
        }

        // Set in both cases, so an existing extension list always reaches the markup.
        baseItem.setExtensionList(extensionList);
    }

    /**
     * Mirrors applyGroupShapeLock with the auto-shape flags. The element is skipped when no locks
     * are set and there is no extension list.
     */
    public static void applyAutoShapeLock(AutoShapeLock table,
                                          NoArgDelegate<com.belvovio.editor.internal.markup.elements.ShapeLocks3>
                                                  createItem) {
        if (table == null) {
            return;
        }
        com.belvovio.editor.internal.markup.elements.ItemGroup extensionList =
                table.getLockProperties().getExtensionList();

        if (table.getNoLocks() && extensionList == null) {
            return;
        }

        com.belvovio.editor.internal.markup.elements.ShapeLocks3 baseItem = createItem.invoke();
        if (!table.getNoLocks()) {
            baseItem.setNoAdjustHandles(table.getAdjustHandlesLocked());
            baseItem.setNoChangeArrowheads(table.getArrowheadsLocked());
            baseItem.setNoChangeAspect(table.getAspectRatioLocked());
            baseItem.setNoChangeShapeType(table.getShapeTypeLocked());
            baseItem.setNoEditPoints(table.getEditPointsLocked());
            baseItem.setNoGroup(table.getGroupingLocked());
            baseItem.setNoMove(table.getPositionLocked());
            baseItem.setNoResize(table.getSizeLocked());
            baseItem.setNoRotation(table.getRotateLocked());
            baseItem.setNoSelect(table.getSelectLocked());
            baseItem.setNoTextEdit(table.getTextLocked());
        }

        baseItem.setExtLst(extensionList);
    }

    /**
     * Mirrors applyGroupShapeLock with the graphical-object flags, including drilldown.
     */
    public static void applyGraphicalObjectLock(GraphicalObjectLock table,
                                                NoArgDelegate<com.belvovio.editor.internal.markup.elements.ShapeLocks4> createItem) {
        if (table == null) {
            return;
        }

        com.belvovio.editor.internal.markup.elements.ItemGroup extensionList =
                table.getLockProperties().getExtensionList();
        if (table.getNoLocks() && extensionList == null) {
            return;
        }

        com.belvovio.editor.internal.markup.elements.ShapeLocks4 baseItem = createItem.invoke();
        if (!table.getNoLocks()) {
            baseItem.setNoChangeAspect(table.getAspectRatioLocked());
            baseItem.setNoDrilldown(table.getDrilldownLocked());
            baseItem.setNoGroup(table.getGroupingLocked());
            baseItem.setNoMove(table.getPositionLocked());
            baseItem.setNoSelect(table.getSelectLocked());
            baseItem.setNoResize(table.getSizeLocked());
        }

        baseItem.setExtLst(extensionList);
    }

    /**
     * Mirrors applyGroupShapeLock for connectors; the no-move flag is read through
     * getPositionMove.
     */
    public static void applyConnectorLock(ConnectorLock table,
                                          NoArgDelegate<com.belvovio.editor.internal.markup.elements.ShapeLocks6>
                                                  createItem) {
        if (table == null) {
            return;
        }

        com.belvovio.editor.internal.markup.elements.ItemGroup extensionList =
                table.getLockProperties().getExtensionList();
        if (table.getNoLocks() && extensionList == null) {
            return;
        }

        com.belvovio.editor.internal.markup.elements.ShapeLocks6 baseItem = createItem.invoke();
        if (!table.getNoLocks()) {
            baseItem.setNoAdjustHandles(table.getAdjustHandlesLocked());
            baseItem.setNoChangeArrowheads(table.getArrowheadsLocked());
            baseItem.setNoChangeAspect(table.getAspectRatioLocked());
            baseItem.setNoEditPoints(table.getEditPointsLocked());
            baseItem.setNoGroup(table.getGroupingLocked());
            baseItem.setNoMove(table.getPositionMove());
            baseItem.setNoRot(table.getRotateLocked());
            baseItem.setNoSelect(table.getSelectLocked());
            baseItem.setNoChangeShapeType(table.getShapeTypeLocked());
            baseItem.setNoResize(table.getSizeLocked());
        }

        baseItem.setExtLst(extensionList);
    }

    /**
     * Mirrors applyGroupShapeLock for picture frames, including crop. The extension list is set
     * through setExtensionList rather than setExtLst.
     */
    public static void applyPictureFrameLock(PictureFrameLock table,
                                             NoArgDelegate<com.belvovio.editor.internal.markup.elements.ShapeLocks5>
                                                     createItem) {
        if (table == null) {
            return;
        }
        com.belvovio.editor.internal.markup.elements.ItemGroup extensionList =
                table.getLockProperties().getExtensionList();

        if (table.getNoLocks() && extensionList == null) {
            return;
        }

        com.belvovio.editor.internal.markup.elements.ShapeLocks5 baseItem = createItem.invoke();
        if (!table.getNoLocks()) {
            baseItem.setNoAdjustHandles(table.getAdjustHandlesLocked());
            baseItem.setNoChangeArrowheads(table.getArrowheadsLocked());
            baseItem.setNoChangeAspect(table.getAspectRatioLocked());
            baseItem.setNoCrop(table.getCropLocked());
            baseItem.setNoEditPoints(table.getEditPointsLocked());
            baseItem.setNoGroup(table.getGroupingLocked());
            baseItem.setNoMove(table.getPositionLocked());
            baseItem.setNoRotation(table.getRotationLocked());
            baseItem.setNoSelect(table.getSelectLocked());
            baseItem.setNoChangeShapeType(table.getShapeTypeLocked());
            baseItem.setNoResize(table.getSizeLocked());
        }

        baseItem.setExtensionList(extensionList);
    }
}
