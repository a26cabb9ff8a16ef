/*
 * Gives each distinct owner object a 1-based index and remembers the storing location the
 * controller chose for it. Repeat calls for the same owner return the first index and location
 * without calling the controller again.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class ObjectIndexTable
{

    private final Dictionary<Object, Integer> indexByObject = new Dictionary<Object, Integer>();
    private final List<Integer> storedLocations = new List<Integer>();

    public final int getOrAddIndex(ILinkEmbedController controller, Object owner, byte[] data, String fileName, String contentType, String localName, int[] location)
    {
        Integer index;
        Integer[] valueHolder = new Integer[] { 0 };
        boolean found = indexByObject.tryGetValue(owner, valueHolder);
        index = valueHolder[0];
        if (found)
        {
            location[0] = storedLocations.get_Item(index - 1);
            return index;
        }

        // The new index is the list size plus one, so the first owner gets 1 and the second gets
        // 2. On a later hit, index - 1 reads the location back.
        location[0] = controller.getObjectStoringLocation(storedLocations.size() + 1, data, fileName, contentType, localName);
        storedLocations.addItem(location[0]);
        indexByObject.set_Item(owner, storedLocations.size());

        return storedLocations.size();
    }
}
