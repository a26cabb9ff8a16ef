package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;

/**
 * Bundles the dynamic context, resolver, function library and the per-result-type lookup tables
 * used during evaluation. Every field is set once by the constructor and has no setter.
 */
class ExpressionContext
{
	/**
	 The dynamic context.

	*/
	private DynamicContext context;

	/**
	 Caches the node-set functions.

	*/
	private Hashtable2 nodeSets;

	/**
	 Caches the string functions.

	*/
	private Hashtable2 strings;

	/**
	 The namespace resolver to use.

	*/
	private RdfDocument resolver;

	/**
	 Caches the numeric functions.

	*/
	private Hashtable2 numbers;

	/**
	 Caches the boolean functions.

	*/
	private Hashtable2 booleans;

	/**
	 Caches the object functions.

	*/
	private Hashtable2 objects;

	/**
	 The function library to resolve user-defined functions.

	*/
	private FunctionLibrary functions;


	/**
	 Initializes a new instance of the {@link ExpressionContext} class.

	*/
	public ExpressionContext(DynamicContext context, Hashtable2 nodeSets,
             Hashtable2 strings, RdfDocument resolver, Hashtable2 numbers, Hashtable2 booleans,
             Hashtable2 objects, FunctionLibrary functions)
    {
        this.context = context;
        this.nodeSets = nodeSets;
        this.strings = strings;
        this.resolver = resolver;
        this.numbers = numbers;
        this.booleans = booleans;
        this.objects = objects;
        this.functions = functions;
    }

	/**
	 Gets the node-set functions.

	*/
	public Hashtable2 getNodeSets()
    {
        // The table itself is returned, so a change made through it is seen by every holder of
        // this context.
        return nodeSets;
    }


	/**
	 Gets the dynamic context.

	*/
	public DynamicContext getContext()
    {
        return context;
    }


	/**
	 Gets the runtime namespace resolver.

	*/
	public RdfDocument getResolver()
    {
        return resolver;
    }


	/**
	 Gets numeric functions.

	*/
	public Hashtable2 getNumbers()
    {
        return numbers;
    }


	/**
	 Gets the boolean functions.

	*/
	public Hashtable2 getBooleans()
    {
        return booleans;
    }


	/**
	 Gets the function library.

	*/
	public FunctionLibrary getFunctions()
    {
        return functions;
    }


	/**
	 Resolves the specified type into a node set.

	 @param type The type reference.
	 @return The node set or <b>null</b>.
	*/
	public NodeSet resolveObject(SchemaTypeRef type)
    {
        // A missing entry and an entry that is not a NodeSet both give null here.
        Object o = objects.lookup(type);
        NodeSet nodeSet = (o instanceof NodeSet) ? (NodeSet) o : null;

		// When nothing usable is registered but the type is assignable to a node set, the shared
		// empty set is returned, so node-set types never resolve to null.
		if (nodeSet == null && SchemaTypeRef.isAssignable(type, SchemaTypeRef.NODE_SET))
		{
			return NodeSet.EMPTY;
		}

		return nodeSet;
	}


	/**
	 Resolves the specified type into a node-set function.

	 @param type The type reference.
	 @return The function or <b>null</b>.
	*/
	public NodeSetFunction resolveNodeSet(SchemaTypeRef type)
    {
        return (NodeSetFunction) nodeSets.lookup(type);
    }


	/**
	 Resolves the specified type into a list from the numeric table.

	 @param type The type reference.
	 @return The list or <b>null</b>.
	*/
	public ListBuilder resolveString(SchemaTypeRef type)
    {
        return (ListBuilder) numbers.lookup(type);
    }


	/**
	 Resolves the specified type into a string function.

	 @param type The type reference.
	 @return The function or <b>null</b>.
	*/
	public StringFunction resolveNumber(SchemaTypeRef type)
    {
        return (StringFunction) strings.lookup(type);
    }
}
