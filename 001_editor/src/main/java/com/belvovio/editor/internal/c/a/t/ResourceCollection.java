package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.components.formats.project.private_.lang.TypeCheck;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.components.formats.project.private_.ms.System.DisposableEnumerator;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Comparator;
import java.util.Iterator;

public class ResourceCollection extends CollectionBase
{
	private final Project project;
	private IGenericList<Resource> resources = new List<Resource>();
	private UidSequence uidGenerator;
	private UidSequence idGenerator;
	/** 
	 A key is a UID.
	 
	*/
	private IGenericDictionary<Integer, Resource> byUid = new Dictionary<Integer, Resource>();
	private IGenericDictionary<Integer, Resource> byId = new Dictionary<Integer, Resource>();

	
	ResourceCollection(IGenericList<Resource> resources, Project parent)
	{
		this.project = parent;
		this.resources = resources;
		this.rebuildIndexes();
	}
	
	ResourceCollection(Project parent)
	{
		this.project = parent;
		this.idGenerator = new UidSequence(1);
		this.uidGenerator = new UidSequence(1);
	}
	
	/** 
	 Adds a new resource to the project. 
	 
	 @return The instance of the added resource.
	*/
	public final Resource add()
	{
		return this.add(StringExtensions.EMPTY);
	}
	
	/** 
	 Adds a new resource to the project. 
	 
	 @param name The name of the resource.
	 @return The instance of the added resource.
	*/
	public final Resource add(String name)
	{
		final Resource resource = new Resource(name, this.project);
		resource.setAs(Integer.class, Rsc.UID.Clone(), this.uidGenerator.Next());
		resource.setAs(Integer.class, Rsc.ID.Clone(), this.idGenerator.Next());
		this.resources.addItem(resource);
		this.byId.addItem(resource.getAs(Integer.class, Rsc.ID.Clone()), resource);
		this.byUid.addItem(resource.getAs(Integer.class, Rsc.UID.Clone()), resource);
		// Notifies the resource is added to the collection.
		this.notifyAdded(resource);
		return resource;
	}
	
	/** 
	 Adds a new resource to the project  at the position corresponding to the specified ID. 
	 
	 @param name The name of the resource.
	 @param id An ID of the resource or 0.
	 @return The instance of the added resource.
	*/
	public final Resource add(String name, int id)
	{
		// Can't be negative ID
		if (id < 0)
		{
			throw new ArgumentNullException(dfi.a(new byte[]{}));
		}
		// If there is no resource with the specified ID, ...
		if (this.getById(id) == null)
		{
			// ... add the resource with an auto assigned ID
			return this.add(name);
		}
		// Create a new resource
		final Resource resource = new Resource(name, this.project);
		// Insert the new resource at the position given by the ID.
		this.resources.insertItem((id == 0 ? 0 : id), resource);
		resource.setAs(Integer.class, Rsc.UID.Clone(), this.uidGenerator.Next());
		// Reset the IDs
		this.resetIdGenerator();
		// Update the collection by UID>Resource
		this.byUid.addItem(resource.getAs(Integer.class, Rsc.UID.Clone()), resource);
		// Notifies the resource is added to the collection.
		this.notifyAdded(resource);
		return resource;
	}
	
	public final boolean add(Resource resource)
	{
		// Not supported to keep the indexes consistent; add(String) is used instead.
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}
	
	/** 
	 Notify an observer that the resource added to the collection. 
	*/
	private void notifyAdded(Resource resource)
	{
		// Notifies the resource is added to the collection.
		new ResourceObserver().onAdded(resource);
	}
	
	/** 
	 Adds an empty resource to the collection. 
	 
	 Does not increment IDs and UIDs.
	*/
	final void addEmptyResource()
	{
		final Resource empty = new ResourceFactory(this.getParentProject()).create(true);
		// Field 'UID' should be assigned to suppress the incrementing
		empty.setAs(Integer.class, Rsc.UID.Clone(), new UidSequence(0).Next());
		// Field 'ID' should be assigned to suppress the incrementing
		empty.setAs(Integer.class, Rsc.ID.Clone(), new UidSequence(0).Next());
		empty.setAs(String.class, Rsc.GUID.Clone(), GuidFormatter.format(Resource.EMPTY_GUID.copy()));
		this.resources.addItem(empty);
		this.byId.addItem(empty.getAs(Integer.class, Rsc.ID.Clone()), empty);
		this.byUid.addItem(empty.getAs(Integer.class, Rsc.UID.Clone()), empty);
		// Notifies the resource is added to the collection.
		this.notifyAdded(empty);
	}
	
	/** 
	 Resets the IDs of the resources and the ID generator. 
	*/
	final void resetIdGenerator()
	{
		// Decides whether the IDs are shifted.
		final boolean idShift = this.needsIdShift();
		// Reindexes the resource IDs.
		this.reindexIds(idShift ? 0 : 1);
		this.idGenerator = new UidSequence(idShift ? this.resources.size() : this.resources.size() + 1);
	}
	
	/** 
	 Reindexes the resource IDs starting from the given ID. 
	 
	 @param startIndex Is a start ID to raise.
	*/
	private void reindexIds(int startIndex)
	{
		ListFinder.find(this.resources, new MaxUidTracker(startIndex, Rsc.ID.getKeyType()), 0);
		// Rebuild indexes
		this.rebuildIdIndex();
	}
	
	/** 
	 Reindexes the resource UIDs ascending. 
	*/
	final void reindexUids()
	{
		ListFinder.find(this.resources, new MaxUidTracker(1, Rsc.UID.getKeyType()), 0);
		// Rebuild indexes
		this.rebuildUidIndex();
	}
	
	/** 
	 Clears the collection.
	*/
	@Override
	public final void clear()
	{
		// Not supported to keep the indexes consistent.
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}
	
	/** 
	 Removes all resources from the underlying list.
	*/
	final void clearResources()
	{
		this.resources.clear();
	}
	
	/** 
	 Returns a value indicating whether the specified resource occurs within the collection. 
	 
	 @param resource The resource to be checked resource for presence.
	 @return true, if the resource presents in the collection; otherwise, false.
	*/
	@Override
	public final boolean contains(Object resource)
	{
		return this.resources.containsItem((Resource) resource);
	}
	
	/** 
	 Decides whether the resource IDs are shifted. 
	 
	 @return True, the resource IDs are shifted; otherwise, false.
	*/
	private boolean needsIdShift()
	{
		for (int i = 0; i < this.resources.size(); i++)
		{
			if (this.resources.getItemAt(i).isDeletionPrevented())
			{
				return true;
			}
		}
		return false;
	}
	
	/** 
	 Copies the elements of the collection to an array, starting at a particular array index. 
	 
	 @param array The array that is the destination of the elements copied from the collection. The array must have zero-based indexing.
	 @param arrayIndex The zero-based index in the source array at which copying begins.
	*/
	final void copyToArray(Resource[] array, int arrayIndex)
	{
		this.resources.copyToTArray(array, arrayIndex);
	}
	
	/** 
	 Returns the resource which is indexed by the specified ID. 
	 
	 @param id The ID of the resource to locate in the collection.
	 @return The resource which ID is equal to the specified one or null, if the resource is not in the collection.
	*/
	public final Resource getById(int id)
	{
		return this.byId.containsKey(id) ? this.byId.get_Item(id) : null;
	}
	
	/** 
	 Returns the resource which is indexed by the specified UID. 
	 
	 @param uid The UID of the resource in the collection.
	 @return The resource found by UID or null, if the resource is not in the collection.
	*/
	public final Resource getByUid(int uid)
	{
		return this.byUid.containsKey(uid) ? this.byUid.get_Item(uid) : null;
	}
	
	public final Project getParentProject()
	{
		return this.project;
	}
	
	/** 
	 Iterates the collection and returns a list of non-null resources. 
	 
	 @return The list of non-null resources.
	*/
	final List<Resource> getNonNullResources()
	{
		final List<Resource> copy = new List<Resource>();
		Iterator<Resource> iterator = this.resources.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Resource element = iterator.next();
				if (!element.getAs(NullableBool.class, Rsc.IS_NULL.Clone()).getValue() && element.getAs(Integer.class, Rsc.UID.Clone()) != 0)
				{
					copy.addItem(element);
				}
			}
		}
		finally
		{
			// Releases the enumerator if it is disposable
			if (TypeCheck.isInstanceOf(iterator, DisposableEnumerator.class))
			{
				((DisposableEnumerator) iterator).dispose();
			}
		}
		return copy;
	}
	
	/** 
	 Returns the resource which is located at the specified position in the collection. 
	 
	 @param position The position of the resource in the collection.
	 @return The resource at the specified position.
	*/
	final Resource getResourceAt(int position)
	{
		return this.resources.getItemAt(position);
	}
	
	/** 
	 Determines whether the specified resource occurs within the collection. 
	 
	 @param resource The resource to locate in the collection.
	 @return The index of resource if found in the list; otherwise, -1.
	*/
	@Override
	public final int indexOf(Object resource)
	{
		return this.resources.indexOfItem((Resource) resource);
	}
	
	private void rebuildIndexes()
	{
		// Init indexes
		int maxId = 0;
		int maxUid = 0;
		boolean duplicateId = false;
		this.initAssignments();
		// For each resource from the list
		Iterator<Resource> iterator = this.resources.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Resource resource = iterator.next();
				// Read the UID
				final int uid = resource.getAs(Integer.class, Rsc.UID.Clone());
				// Read the ID
				final int id = resource.getAs(Integer.class, Rsc.ID.Clone());
				// Find maximal UID and ID
				if (uid > maxUid)
				{
					maxUid = uid;
				}
				if (id > maxId)
				{
					maxId = id;
				}
				// An ID or UID is duplicated.
				if (this.byId.containsKey(id) || this.byUid.containsKey(uid))
				{
					duplicateId = true;
					break;
				}
				// Index by ID and UID
				this.byId.addItem(id, resource);
				this.byUid.addItem(uid, resource);
			}
		}
		finally
		{
			if (TypeCheck.isInstanceOf(iterator, DisposableEnumerator.class))
			{
				((DisposableEnumerator) iterator).dispose();
			}
		}
		this.idGenerator = new UidSequence(maxId + 1);
		this.uidGenerator = new UidSequence(maxUid + 1);
		if (duplicateId)
		{
			this.byId = new Dictionary<Integer, Resource>();
			this.byUid = new Dictionary<Integer, Resource>();
			// Find maximal UID
			int maxUidIndex = 0;
			int idIndex = 1;
			Iterator<Resource> itemIterator = this.resources.iterator();
			try
			{
				while (itemIterator.hasNext())
				{
					Resource item = itemIterator.next();
					// Read the UID
					final int uid = item.getAs(Integer.class, Rsc.UID.Clone());
					if (uid > maxUidIndex)
					{
						maxUidIndex = uid;
					}
					// Index a resource with a new ID
					item.setAs(Integer.class, Rsc.ID.Clone(), idIndex);
					this.byId.addItem(idIndex, item);
					// Index a resource with the not changed UID
					this.byUid.addItem(uid, item);
					idIndex++;
				}
			}
			finally
			{
				if (TypeCheck.isInstanceOf(itemIterator, DisposableEnumerator.class))
				{
					((DisposableEnumerator) itemIterator).dispose();
				}
			}
			this.idGenerator = new UidSequence(idIndex);
			this.uidGenerator = new UidSequence(maxUidIndex + 1);
		}
	}
	
	private void rebuildIdIndex()
	{
		this.byId = new Dictionary<Integer, Resource>(this.resources.size());
		for (int index = 0; index < this.resources.size(); index++)
		{
			// Get next resource
			final Resource resource = this.resources.getItemAt(index);
			this.byId.addItem(resource.getAs(Integer.class, Rsc.ID.Clone()), resource);
		}
	}
	
	/** 
	 Initializes the parent project and the assignments collection of the 'Resource' objects. 
	*/
	private void initAssignments()
	{
		// For each resource from the list
		Iterator<Resource> iterator = this.resources.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Resource resource = iterator.next();
				// Init the 'ParentProject'
				resource.setParentProject(this.project);
				// If there are no assignments for a resource
				if (resource.getAssignments() == null)
				{
					// Create new assignments
					resource.setAssignments(new ResourceAssignmentCollection(this.project, true));
				}
			}
		}
		finally
		{
			if (TypeCheck.isInstanceOf(iterator, DisposableEnumerator.class))
			{
				((DisposableEnumerator) iterator).dispose();
			}
		}
	}
	
	/** 
	 Adds a resource to the project. 
	 
	 @param resource The resource to add to the collection.
	*/
	final void addInternal(Resource resource)
	{
		// Update UID
		final int uid = this.uidGenerator.Next();
		resource.setAs(Integer.class, Rsc.UID.Clone(), uid);
		// Update Id
		final int id = this.idGenerator.Next();
		resource.setAs(Integer.class, Rsc.ID.Clone(), id);
		// Add resource to the list
		this.resources.addItem(resource);
		// Add the resource to the dictionaries
		this.byId.addItem(id, resource);
		this.byUid.addItem(uid, resource);
		// Notifies the resource is added to the collection.
		this.notifyAdded(resource);
	}
	
	private void rebuildUidIndex()
	{
		this.byUid = new Dictionary<Integer, Resource>();
		// For each resource from the list
		Iterator<Resource> iterator = this.resources.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Resource resource = iterator.next();
				this.byUid.addItem(resource.getAs(Integer.class, Rsc.UID.Clone()), resource);
			}
		}
		finally
		{
			if (TypeCheck.isInstanceOf(iterator, DisposableEnumerator.class))
			{
				((DisposableEnumerator) iterator).dispose();
			}
		}
	}
	
	/** 
	 Returns a value indicating if the collection is read-only. 
	 
	 @return Always false.
	*/
	@Override
	public final boolean isReadOnly()
	{
		return false;
	}
	
	/** 
	 Returns an enumerator that iterates through a collection. 
	 
	 @return An enumerator object that can be used to iterate through the collection.
	*/
	@Override
	public final Iterator<Resource> iterator()
	{
		return this.resources.iterator();
	}
	
	/** 
	 Removes resource from the collection. Not supported.
	 
	 @param resource The resource to remove from the collection.
	*/
	@Override
	public final boolean remove(Object resource)
	{
		// Not supported to keep the indexes consistent.
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}
	
	/** 
	 Removes resource form the collection at the specified position. Not supported.
	 
	 @param position The position of the resource which needs to be removed.
	*/
	@Override
	final void removeAt(int position)
	{
		// Not supported to keep the indexes consistent.
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}
	
	/** 
	 Removes resource from the collection.
	 
	 @param resource The resource instance to remove.
	 @return True, if the resource is removed; otherwise - false.
	*/
	final boolean removeResource(Resource resource)
	{
		final boolean result = this.resources.removeItem(resource);
		// Remove the resource from the indexes
		this.byId.removeItemByKey(resource.getAs(Integer.class, Rsc.ID.Clone()));
		this.byUid.removeItemByKey(resource.getAs(Integer.class, Rsc.UID.Clone()));
		return result;
	}
	
	/** 
	 Returns the number of elements in the collection. 
	 
	 @return The number of elements in the collection.
	*/
	@Override
	public final int size()
	{
		return this.resources.size();
	}
	
	@Override
	public final void sort(Comparator comparer)
	{
		final List<Resource> comparableResources = new List<Resource>(this.resources);
		comparableResources.sort(comparer);
		this.resources = comparableResources;
	}
	
	public final java.util.List<Resource> toList()
	{
		return List.toJavaList(this.copyList());
	}
	
	/** 
	 Returns a copy of the collection. 
	 
	 @return A copy of the collection.
	*/
	List<Resource> copyList()
	{
		return new List<Resource>(this.resources);
	}

	@Override
	public Resource get(int index) {
		return resources.getItemAt(index);
	}

	@Override
	void copyTo(Object[] array, int arrayIndex) {
		this.copyToArray((Resource[])array, arrayIndex);
	}

	@Override
	Object getAt(int index) {
		return getResourceAt(index);
	}

	@Override
	public boolean add(Object resource) {
		return add((Resource) resource);
	}
}
