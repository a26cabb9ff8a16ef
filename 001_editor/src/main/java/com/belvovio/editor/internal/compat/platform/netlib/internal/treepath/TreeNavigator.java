/*
 * Walks a tree of opaque nodes through a NodeAccessor, which supplies each node's integer code,
 * string value and ordered children, to find nodes by code and to match subtrees against patterns
 * parsed from path strings. visitAt does a depth-first, parent-before-children walk and hands
 * every node whose code equals the target to a TreeVisitor. selectPath and visitPath parse a path
 * into a PathPattern tree, walk for nodes carrying the pattern root's code, and keep only those
 * that matchNode accepts in full. The values map turns labels into integer codes for indexOf and
 * is passed to the parser along with this navigator.
 */
package com.belvovio.editor.internal.compat.platform.netlib.internal.treepath;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.collections2.IList;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.compat.platform.netlib.internal.parsing.Token;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TreeNavigator
{
	protected NodeAccessor accessor;
	protected IDictionary2 values;
	
	public TreeNavigator(NodeAccessor acc)
	{
		accessor = acc;
	}
	
	public TreeNavigator(NodeAccessor acc, IDictionary2 b) 
	{
		accessor = acc;
		values = b;
	}
	
	public TreeNavigator(NodeAccessor acc, String[] labels)
	{
		accessor = acc;
		values = buildMap(labels);
	}
	
	public TreeNavigator(String[] labels)
	{
		this((NodeAccessor)null, labels);
	}
	
	/**
	 * Maps each label from index 4 onward to its own index; for {"a","b","c","d","X","Y"} this
	 * gives X→4 and Y→5, and a null array gives an empty map.
	 */
	public static IDictionary2 buildMap(String[] labels)
	{
		IDictionary2 map = new Hashtable2();
		if(labels == null)
			return map;
		
		// labels below index 4 are not mapped
		for (int i = 4; i < labels.length; i++) 
		{
			map.add(labels[i], i);
		}
		return map;
	}
	
	/**
	 * Returns 0 both when no map is set and when the label is absent, so 0 doubles as "not found";
	 * a map from buildMap never holds 0.
	 */
	public int indexOf(String label)
	{
		if(values == null)
			return 0;
		
		Object lab = values.get(label);
		if(lab != null)
			return TypeHelper.unbox(lab, int.class);
		else
			return 0;
	}
	
	public IDictionary2 collect(Object node)
	{
		IDictionary2 lists = new Hashtable2();
		collectInto(node, lists);
		return lists;
	}
	
	/**
	 * Groups every node by code in visit order; a root of code 7 with children of codes 3 and 7
	 * yields {7:[root, second child], 3:[first child]}.
	 */
	protected void collectInto(Object node, IDictionary2 lists)
	{
		if (node == null)
			return;
		int code0 = accessor.getCode(node);
		IList nodes = TypeHelper.asType(lists.get(code0), IList.class);
		if (nodes == null)
		{
			nodes = new ArrayList();
			lists.set(code0, nodes);
		}
		nodes.addItem(node);
		int count = accessor.getChildCount(node);
		for (int i = 0; i < count; i++)
			collectInto(accessor.getChild(node, i), lists);
	}
	
	public IList selectNode(Object node, int code)
	{
		IList nodes = new ArrayList();
		this.visitAt(node, code, new StoringVisitor(nodes));
		return nodes;
	}
	
	public IList selectPath(Object node, String path)
	{
		IList nodes = new ArrayList();
		PathReader input = new PathReader(path);
		PathParser parser = new PathParser(input, this, new PathPatternFactory());
		PathPattern pattern = (PathPattern) parser.parse();
		// Returns null rather than an empty list when the pattern is empty or its root is a
		// wildcard, because visitAt needs a concrete root code to search for.
		if (pattern == null || pattern.isEmpty())
			return null;
		if (ReferenceHelper.getType(pattern) == TypeHelper.typeOf(WildcardPathPattern.class))
			return null;
		// The root code only prefilters candidates; CollectingVisitor still runs the full
		// matchNode check on each one.
		this.visitAt(node, pattern.getCode(), new CollectingVisitor(this, pattern, nodes));
		return nodes;
	}
	
	public static Object getChild(Object node, int code)
	{
	    return null;
	}
	
	public static Object getNamedChild(Object node, String name)
	{
	    return null;
	}
	
	public void visitAt(Object node, int code, TreeVisitor visitor)
	{
		this.visitTree(node, null, 0, code, visitor);
	}
	
	/**
	 * The first argument is the node being examined and the second is its parent, so visitors
	 * receive (node, parent, index among siblings); the root is reported with a null parent and
	 * position 0.
	 */
	protected void visitTree(Object parent, Object node, int position, int code, TreeVisitor visitor)
	{
		if (parent == null)
			return;
		
		int code0 = accessor.getCode(parent);
		if (code0 == code)
			visitor.visit(parent, node, position, null);
		
		int count = accessor.getChildCount(parent);
		for (int i = 0; i < count; i++)
			this.visitTree(accessor.getChild(parent, i), parent, i, code, visitor);
	}
	
	public void visitPath(Object node, String path, TreeVisitor visitor)
	{
		PathReader input = new PathReader(path);
		PathParser parser = new PathParser(input, this, new PathPatternFactory());
		PathPattern pattern = (PathPattern) parser.parse();
		if (pattern == null || pattern.isEmpty())
			return;
		if (ReferenceHelper.getType(pattern) == TypeHelper.typeOf(WildcardPathPattern.class))
			return;
		this.visitAt(node, pattern.getCode(), new MatchingVisitor(this, pattern, visitor));
	}
	
	public boolean matchPath(Object node, String path, IDictionary2 result)
	{
		PathReader input = new PathReader(path);
		PathParser parser = new PathParser(input, this, new PathPatternFactory());
		return matchNode(node, (PathPattern) parser.parse(), result);
	}
	
	public boolean isMatch(Object node, String path)
	{
		return this.matchPath(node, path, null);
	}
	
	/**
	 * A node matches when its code equals the pattern's, its value equals the pattern's value if
	 * checkValue is set, and it has exactly as many children as the pattern, each matching in
	 * order. Wildcard patterns skip the code and value tests but still require the same child
	 * count.
	 */
	private boolean matchNode(Object node, PathPattern pattern, IDictionary2 match)
	{
		if (node == null || pattern == null)
			return false;
		if (ReferenceHelper.getType(pattern) != TypeHelper.typeOf(WildcardPathPattern.class))
		{
			int code0 = accessor.getCode(node);
			if (code0 != pattern.getCode())
				return false;
			if (pattern.checkValue && !StringHelper.areEqual(accessor.getValue(node), pattern.getValue()))
				return false;
		}
		// The label is recorded before the child checks, so a failed match can leave entries in
		// the dictionary; callers that reuse one must clear it first.
		if (pattern.label != null && match != null)
		{
			match.set(pattern.label, node);
		}
		int count = accessor.getChildCount(node);
		if (count != pattern.getChildCount())
			return false;
		for (int i = 0; i < count; i++)
		{
			if (!matchNode(accessor.getChild(node, i), (PathPattern) pattern.getChild(i), match))
				return false;
		}
		return true;
	}
	
	/**
	 * Adapts TreeVisitor to a single-argument callback and drops the parent, position and match
	 * arguments.
	 */
	public abstract static class ValueVisitor implements TreeVisitor
	{	
		public abstract void accept(Object node);
		
		@Override
		public void visit(Object node, Object parent, int position, IDictionary2 match)
		{
			this.accept(node);
		}
	}
	
	private static final class StoringVisitor extends ValueVisitor
	{
		private IList nodes; 
		
		public StoringVisitor(IList nodes)
		{
			this.nodes = nodes;
		}
		
		@Override
		public void accept(Object node)
		{
			nodes.addItem(node);
		}
	}
	
	private static final class CollectingVisitor implements TreeVisitor
	{
		private TreeNavigator owner;
		private PathPattern pattern;
		private IList nodes;
		
		public CollectingVisitor(TreeNavigator treeNavigator, PathPattern pathPattern, IList nodes2)
		{
			owner = treeNavigator;
			pattern = pathPattern;
			nodes = nodes2;
		}
		
		@Override
		public void visit(Object node, Object parent, int position, IDictionary2 match)
		{
			if (owner.matchNode(node, pattern, null))
			{
				nodes.addItem(node);
			}
		}
	}
	
	private static final class MatchingVisitor implements TreeVisitor
	{
		private TreeNavigator owner;
		private PathPattern pattern;
		private TreeVisitor target;
		/**
		 * One dictionary is reused for every candidate and passed to the target as is; the next
		 * visit clears it, so a target that keeps matches must copy them.
		 */
		private Hashtable2 matches = new Hashtable2();
		
		public MatchingVisitor(TreeNavigator treeNavigator, PathPattern pathPattern, TreeVisitor visitor)
		{
			owner = treeNavigator;
			pattern = pathPattern;
			target = visitor;
		}
		
		@Override
		public void visit(Object node, Object parent, int position, IDictionary2 match)
		{
			matches.clear();
			if (owner.matchNode(node, pattern, matches))
			{
				target.visit(node, parent, position, matches);
			}
		}
	}
	
	public interface TreeVisitor
	{
		void visit(Object node, Object parent, int position, IDictionary2 match);
	}
	
	static class PathPattern extends PatternNode
	{
		public String label;
		public boolean checkValue;
		
		public PathPattern(Token token)
	    {
			super(token);
	    }
		
		@Override
		public String toString()
		{
			if (label != null)
			{
				// A label "x" renders as "%x:" followed by the base text.
				return StringHelper.concat(new String[]{"%", label, ":", super.toString()});
			}
			return super.toString();
		}
	}
	
	static class WildcardPathPattern extends PathPattern
	{	
		public WildcardPathPattern(Token token)
	    {
			super(token);
	    }
	}
	
	/**
	 * Creates a PathPattern for every token, so the trees parsed with this factory can be cast to
	 * PathPattern.
	 */
	private static class PathPatternFactory extends NodeFactory
	{	
		@Override
		public Object create(Token token)
		{
			return new PathPattern(token);
		}
	}
	
	public Object evaluate(String path)
	{
		PathReader path1 = new PathReader(path);
		// Hands the parser the accessor instead of a PathPatternFactory and returns the parse
		// result without casting it.
		PathParser parser = new PathParser(path1, this, accessor);
		return parser.parse();
	}
	
	public static boolean deepEquals(Object node, Object peer, NodeAccessor accessor)
	{
		return TreeNavigator.treesEqual(node, peer, accessor);
	}
	
	public boolean deepEquals(Object node, Object peer)
	{
		return TreeNavigator.treesEqual(node, peer, this.accessor);
	}
	
	/**
	 * Either side being null gives false, so two null trees are not equal; otherwise code, value,
	 * child count and each child in order must agree.
	 */
	protected static boolean treesEqual(Object node, Object peer, NodeAccessor accessor)
	{
		if (node == null || peer == null)
			return false;
		if (accessor.getCode(node) != accessor.getCode(peer))
			return false;
		if (!StringHelper.areEqual(accessor.getValue(node), accessor.getValue(peer)))
			return false;
		int count = accessor.getChildCount(node);
		if (count != accessor.getChildCount(peer))
			return false;
		for (int i = 0; i < count; i++)
		{
			if (!TreeNavigator.treesEqual(accessor.getChild(node, i), accessor.getChild(peer, i), accessor))
				return false;
		}
		return true;
	}
}
