/*
 * Tracks numbered layer groups with two linked maps: one from a layer's unique id to its group id,
 * and one from a group id to its member list. Group id 0 means "ungrouped", and only positive ids
 * are stored as groups. New ids come from lastGroupId, which follows the highest id in use and
 * goes back to 0 when no groups are left. A group that drops to a single member is dissolved, so
 * every stored group has at least two layers.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.lookup.NameLookupTable;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.lookup.ShortKeyMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class LayerGroupManager 
{
	private final ShortKeyMap<List<PsdLayer>> groupMembers = new ShortKeyMap<List<PsdLayer>>();
	private NameLookupTable<String> layerGroupIds = new NameLookupTable<String>();
	private short lastGroupId = 0;

    public LayerGroupManager()
    {
    }

	public int getGroupCount()
	{
		return groupMembers.count();
	}

	/**
	 * The out-array starts at 0, and callers treat 0 as no group.
	 */
	public short getGroupId(PsdLayer layer)
	{
		short[] result = new short[1];
		layerGroupIds.tryGetValue(layer.getUniqueId(), result);
		return result[0];
	}

	public void setGroupId(PsdLayer layer, short id)
	{
		layerGroupIds.set(layer.getUniqueId(), id);
	}

	public short groupLayers(PsdLayer[] layers)
	{
		// Each call takes a fresh id; for example, with groups 1 and 2 in use, the next group is
		// 3.
		short groupId = ++lastGroupId;
		for (PsdLayer layer : layers)
		{
			// Ungrouping can dissolve an old group and even reset lastGroupId to 0; the addToGroup
			// call below raises it back to groupId.
			ungroupLayer(layer);
			setGroupId(layer, groupId);
			addToGroup(layer, groupId);
		}
		return groupId;
	}

	public void ungroupLayer(PsdLayer layer)
	{
		int groupId = getGroupId(layer);
		if (groupId <= 0)
		{
			return;
		}

		removeFromGroup(layer);
		setGroupId(layer, (short)0);
	}

	public PsdLayer[] getGroupLayers(short groupId)
	{
		List<PsdLayer>[] result = new List[1];
		if (groupMembers.tryGetValue(groupId, result))
		{
			return (PsdLayer[])result[0].toArray(new PsdLayer[0]);
		}
		else
		{
			return new PsdLayer[0];
		}
	}

	public void resetGroups(PsdLayer[] newLayers)
	{
		groupMembers.clear();
		lastGroupId = 0;

		// The id table is rebuilt from only the given layers, so ids for layers not in newLayers
		// are dropped. With null or fewer than two layers, every id is cleared.
		NameLookupTable<String> groupIdsByLayerName = new NameLookupTable<String>();
		if (newLayers != null && newLayers.length > 1)
		{
			for (PsdLayer layer : newLayers)
			{
				short groupId = getGroupId(layer);
				addToGroup(layer, groupId);
				groupIdsByLayerName.set(layer.getUniqueId(), groupId);
			}
		}

		layerGroupIds = groupIdsByLayerName;
	}

	private void addToGroup(PsdLayer layer, short groupId)
	{
		if (groupId > 0L)
		{
			// Keeps lastGroupId at the largest id seen, so ids carried over by resetGroups are not
			// issued again.
			lastGroupId = (groupId > lastGroupId ? groupId : lastGroupId);

			List<PsdLayer>[] members = new List[1];
			if (!groupMembers.tryGetValue(groupId, members))
			{
				members[0] = new List<PsdLayer>();
				groupMembers.add(groupId, members[0]);
			}

			if (!members[0].containsItem(layer))
			{
				members[0].addItem(layer);
			}
		}
	}

	private void removeFromGroup(PsdLayer layer)
	{
		short groupId = 0;
		for (ShortKeyMap.Entry<List<PsdLayer>> item : groupMembers)
		{
			final List<PsdLayer> l = item.getValue();
			if (l.containsItem(layer))
			{
				l.removeItem(layer);
				// Example: group 3 holds A and B; removing A leaves [B], so B's id becomes 0 and
				// group 3 is deleted.
				if (l.size() <= 1)
				{
					groupId = item.getKey();
				}
				break;
			}
		}

		// A group left with at most one member is dissolved
		if (groupId > 0)
		{
			List<PsdLayer> members = groupMembers.get(groupId);
			if (members.size() > 0)
			{
				setGroupId(members.get_Item(0), (short)0);
			}

			groupMembers.remove(groupId);
		}

		if (groupMembers.count() == 0)
		{
			lastGroupId = 0;
		}
	}
}
