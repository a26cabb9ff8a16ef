/*
 * Holds at most one PageMetrics child, created on demand when a handler is requested for type id
 * 0x08 or 0x20. It also links the character infos that end at its tail to a ParentPath.
 * linkMarkers walks backward from the tail's last character, then forward over the same
 * characters, chaining their parent infos through a ContainerPredicate. Finally it joins the last
 * parent info with the path in both directions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PathElement extends DocumentStory2
{
    private PageMetrics pathData;

    @Override
    final LayoutNode3 copy()
    {
        return new PathElement();
    }

    @Override
    final ContainerNode3 findHandler(ActionContext ctx) throws Exception
    {
        switch (ctx.getTypeId())
        {
            case 0x08:
            case 0x20:
                // The child is created lazily and attached once; both type ids share the same
                // instance, and any other id throws.
                if (pathData == null)
                {
                    pathData = new PageMetrics();
                    pathData.attach(this);
                }

                return pathData;

            default:
                throw new IllegalStateException("Unexpected part type.");
        }
    }

    @Override
    final ActionContext getFirstChild()
    {
        // Both ends return the single child, which is null until findHandler has created it.
        return pathData;
    }

    @Override
    final ActionContext getLastChild()
    {
        return pathData;
    }

    final ParentPath getParentPath()
    {
        return (ParentPath) getTextFrame();
    }

    final void linkMarkers(ParentPath path) throws Exception
    {
        // Works on a copy of the owner's node cursor, placed on the tail's last character.
        ListCursor parentCursor = ((ActionOwner) getOwner()).getNodes().copy();
        parentCursor.requireMember(((ContainerNode5) getTail()).getLastCharacter());
        HashMap<CharacterInfo, CharacterInfo> map = new HashMap<CharacterInfo, CharacterInfo>();
        List<CharacterInfo> parentInfos = new ArrayList<CharacterInfo>();

        CharacterInfo previousParentInfo = null;
        // The do-while always records the tail character, so previousParentInfo is non-null after
        // the forward loop. The walk stops at the start of the list or on reaching a note-code
        // character, which is not recorded.
        do
        {
            CharacterInfo info = (CharacterInfo) parentCursor.getCurrent();
            CharacterInfo parentInfo = info.getParentInfo();
            ListUtil.add(parentInfos, parentInfo);
            MapUtil.put(map, info, parentInfo);
        }
        while (parentCursor.movePrevious() &&
                !CharacterClassifier.isNoteCode(((CharacterInfo) parentCursor.getCurrent()).getCharCode()));

        int nodeCount = parentInfos.size();

        ContainerPredicate pathController = new ContainerPredicate((ActionOwner) getOwner());
        // Index size-1 holds the earliest recorded character, so counting i down while moving the
        // cursor forward pairs each character with its own parent info in text order; the first
        // connect receives null as the previous info.
        for (int i = parentInfos.size() - 1; i >= 0; --i)
        {
            parentCursor.moveNext();
            CharacterInfo info = (CharacterInfo) parentCursor.getCurrent();
            CharacterInfo parentInfo = parentInfos.get(i);

            pathController.connect(previousParentInfo, parentInfo);
            parentInfo.remap(map, info);

            previousParentInfo = parentInfo;
        }
        // After the loop, previousParentInfo belongs to the tail character, which becomes the end
        // joined to the path.
        previousParentInfo.link(path);
        path.link(previousParentInfo);

        // finish is called once, after every connect.
        pathController.finish();
    }
}
