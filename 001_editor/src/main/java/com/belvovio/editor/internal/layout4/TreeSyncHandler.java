/*
 * Builds two geometries, each wrapped in its own Path2 and added to the secondary and quaternary
 * style slots, then fills them with points taken from geometries passed to onStyleChanged. The
 * constructor runs init, so both fields exist before any point is appended.
 */
package com.belvovio.editor.internal.layout4;

final class TreeSyncHandler extends LazyStyleSlots
{
    private com.belvovio.editor.internal.support.internal.Geometry secondaryGeometry;
    private com.belvovio.editor.internal.support.internal.Geometry quaternaryGeometry;

    TreeSyncHandler()
    {
        init();
    }

    @Override
    final void onStyleChanged(int index, com.belvovio.editor.internal.support.internal.Geometry obj)
    {
        // Index 0 needs at least six points: points 5, 0 and 1 go to the quaternary geometry and
        // points 3, 4 and 5 to the secondary one. Index 1 appends point 1 to both, and other
        // indexes add nothing.
        switch (index)
        {
            case 0:
                quaternaryGeometry.getPoints().add(obj.getPoints().get(5));
                quaternaryGeometry.getPoints().add(obj.getPoints().get(0));
                quaternaryGeometry.getPoints().add(obj.getPoints().get(1));
                secondaryGeometry.getPoints().add(obj.getPoints().get(3));
                secondaryGeometry.getPoints().add(obj.getPoints().get(4));
                secondaryGeometry.getPoints().add(obj.getPoints().get(5));
                break;

            case 1:
                quaternaryGeometry.getPoints().add(obj.getPoints().get(1));
                secondaryGeometry.getPoints().add(obj.getPoints().get(1));
                break;
        }
    }

    private void init()
    {
        secondaryGeometry = new com.belvovio.editor.internal.support.internal.Geometry();
        com.belvovio.editor.internal.support.internal.Path2 tempVar = new com.belvovio.editor.internal.support.internal.Path2();
        com.belvovio.editor.internal.support.internal.Path2 path = tempVar;
        // The geometry stays in a field after it is placed in the path, so onStyleChanged can
        // append to it later.
        com.belvovio.editor.internal.support.internal.ListUtil.add(path.getSegments(), secondaryGeometry);
        com.belvovio.editor.internal.support.internal.ListUtil.add(getSecondarySlot().getPaths(), path);
        quaternaryGeometry = new com.belvovio.editor.internal.support.internal.Geometry();
        com.belvovio.editor.internal.support.internal.Path2 tempVar2 = new com.belvovio.editor.internal.support.internal.Path2();
        com.belvovio.editor.internal.support.internal.Path2 path2 = tempVar2;
        com.belvovio.editor.internal.support.internal.ListUtil.add(path2.getSegments(), quaternaryGeometry);
        com.belvovio.editor.internal.support.internal.ListUtil.add(getQuaternarySlot().getPaths(), path2);
    }
}
