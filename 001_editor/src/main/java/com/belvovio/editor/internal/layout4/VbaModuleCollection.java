package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ItemList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/** 
 Represents a collection of modules in a {@link VbaProject}.
*/
public final class VbaModuleCollection implements Iterable<VbaModule>
{
	/**
	 * The list keeps insertion order for index access, and the index maps names to the same
	 * modules. Both must be changed together.
	 */
	private java.util.ArrayList<VbaModule> modules = new java.util.ArrayList<VbaModule>();
	private ItemList<VbaModule> index = new ItemList<VbaModule>();
	private VbaProject project;

	VbaModuleCollection(VbaProject project)
	{
		this.project = project;
	} 
	/** 
	 Adds a module to the collection.
	 
	 @param module The module to add.
	 
	*/
	public void add(VbaModule module)
	{
		// Unlike addModule, this marks the project modified. copy() uses addModule, so building a
		// copy marks nothing.
		addModule(module);
		project.markModified();
	} 

	/** 
	 Gets a module at a specific index in the collection.
	 
	 @param index The zero-based index of the module to get.
	 
	 @return The module at the specified index.
	 
	*/
	public VbaModule get(int index)
	{
		return modules.get(index);
	} 

	/** 
	 Gets a module from the collection by its name.
	 
	 @param name The name of the module to get.
	 
	 @return The module with the specified name.
	 
	*/
	public VbaModule get(String name)
	{
		return MapUtil.getValue(index, name);
	} 


	/** 
	 Gets the number of modules in the collection.
	*/
	public int getCount()
	{
		return modules.size();
	} 

	/** 
	 Removes a module from the collection.
	 
	 @param module The module to remove.
	 
	*/
	public void remove(VbaModule module)
	{
		if (module == null)
		{
			// Null and modules not in the list both throw. Membership is checked against the list,
			// not by name.
			throw new NullPointerException("Value cannot be null.\r\nParameter name: module");
		} 

		if (modules.indexOf(module) >= 0)
		{
			index.remove(module.getName());
			modules.remove(module);
			project.markModified();
		}
		else
		{
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: module");
		} 
	} 

		final VbaModuleCollection copy(VbaProject newProject)
	{
		VbaModuleCollection moduleCollection = new VbaModuleCollection(newProject);
		for (VbaModule module : this.modules)
		{
			moduleCollection.addModule(module.deepClone());
		} 

		return moduleCollection;
	}

		final void addModule(VbaModule module)
	{
		// A null or empty name is rejected before the duplicate-name check.
		if (!StringUtils.hasChars(module.getName()))
		{
			throw new IllegalArgumentException("A module name must be specified before adding to the VBA Project.");
		} 
		if (index.containsKey(module.getName()))
		{
			throw new IllegalArgumentException("Cannot add a VbaModule because a module with the same name already exists.");
		} 

		// Attaching before storing lets later setName and setSourceCode calls mark this
		// collection's project.
		module.attach(project);
		ListUtil.add(modules, module);
		index.put(module.getName(), module);
	}


	/** 
	 Returns an iterator over the modules in the collection.
	 
	 @return An iterator over the modules.
	 
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public java.util.Iterator<VbaModule> iterator()
	{
		return modules.iterator();
	}

} // end class VbaModuleCollection
