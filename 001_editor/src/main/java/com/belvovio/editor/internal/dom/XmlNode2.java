package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.Collections.ObjectModel.Collection;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ChangeListener;
import com.belvovio.editor.internal.c.a.s.internal.events.EventRoute;
import com.belvovio.editor.internal.c.a.s.internal.events.RouteKey;
import com.belvovio.editor.internal.c.a.s.internal.events.RoutedEventArgs;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Represents a single node in the XML document.
 * 
 */
public abstract class XmlNode2 implements com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2, com.belvovio.editor.internal.c.a.s.internal.events2.Token	{
	/**
	 * Children form a singly linked list: the parent holds firstChild and each child holds
	 * nextSibling. There is no back link, so finding a previous sibling walks from the first
	 * child.
	 */
	private XmlNode2 parentNode;
	private XmlNode2 firstChild;
	private XmlNode2 nextSibling;
	private List<UserData> userDataList;
	private final Object userDataLock = new Object();
	/**
	 * Guarded by listenerLock in every read shown here.
	 */
	private final Collection<RouteKey> listeners;
	private final Object listenerLock = new Object();
	protected static class UserData	{
		private final String name;
		private Object value;
		private ChangeListener handler;

		public UserData(String name, Object value, ChangeListener handler)	{
			this.name = name;
			this.value = value;
			this.handler = handler;
		}

		/**
		 * Gets the name.
		 * 
		 */
		public final String getName()	{
			return this.name;
		}

		/**
		 * Gets the value.
		 * 
		 */
		public final Object getValue()	{
			return this.value;
		}

	}


	/**
	 * Leaves the parent null. Methods that reach getOwnerDocument need the node to be attached
	 * first.
	 */
	public XmlNode2()	{
		this.listeners = new Collection<RouteKey>();
	}

	/**
	 * Rejects null so that a node built this way always has a parent to resolve its document
	 * through.
	 */
	public XmlNode2(DomDocument parentNode)	{
		if (parentNode == null)
		{
			throw new ArgumentException();
		}
		this.listeners = new Collection<RouteKey>();
		this.parentNode = parentNode;
	}

	/**
	 * Gets the name of the node.
	 * 
	 */
	@Override
	public abstract String getName();

	/**
	 * Gets the value of the node.
	 * 
	 */
	@Override
	public String getValue()	{
		return null;
	}

	/**
	 * Sets the value of the node.
	 * 
	 */
	@Override
	public void setValue(String value)	{
	}

	/**
	 * Gets the type of the current node.
	 * 
	 */
	@Override
	public abstract byte getKind();

	/**
	 * Gets the parent of this node (for nodes that can have parents).
	 * 
	 */
	public final XmlNode2 getParentNode()	{
		return this.parentNode;
	}

	/**
	 * Gets the collection of child nodes of the node.
	 * 
	 */
	@Override
	public final com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet getTypeInfo()	{
		// A new ChildNodes view is built on each call.
		return new ChildNodes(this);
	}

	/**
	 * Gets the first child of the node.
	 * 
	 */
	public final XmlNode2 getFirstChild()	{
		return this.firstChild;
	}

	/**
	 * Gets the last child of the node.
	 * 
	 */
	public final XmlNode2 getLastChild()	{
		return getLastChildInternal();
	}

	/**
	 * Gets the node immediately preceding this node.
	 * 
	 */
	public final XmlNode2 getPreviousSibling()	{
		// Linear in the number of earlier siblings. Returns null for the first child, and also
		// when this node is not in its parent's list.
		XmlNode2 parent = this.getParentNode();
		if (parent == null)
		{
			return null;
		}

		XmlNode2 current = parent.getFirstChild();

		while (current != null)
		{
			XmlNode2 next = current.getNextSibling();

			if (next == this)
			{
				return current;
			}

			current = next;
		}

		return current;
	}

	/**
	 * Gets the node immediately following this node.
	 * 
	 */
	public final XmlNode2 getNextSibling()	{
		// A detached node reports no next sibling, even if the field still holds a stale link.
		if (this.getParentNode() != null)
		{
			return this.nextSibling;
		}
		return null;
	}

	/**
	 * Gets the attribute map of the node; null by default.
	 * 
	 */
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.nodes2.AttributeMap getFormat()	{
		return null;
	}

	/**
	 * Gets the document to which this node belongs.
	 * 
	 */
	public DomDocument getOwnerDocument()	{
		// Resolves by walking up the parents, so the node must be attached.
		return this.getParentNode().getOwnerDocument();
	}

	/**
	 * Inserts the first node into the set of child nodes immediately before the second node or fails if the second node is not a child node.
	 * 
	 */
	@Override
	public final com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 merge(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 newNode, com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 refNode)	{
		return this.insertBeforeNode(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(newNode, XmlNode2.class), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(refNode, XmlNode2.class));
	}

	/**
	 * Inserts the first node into the set of child nodes immediately before the second node or fails if the second node is not a child node.
	 * 
	 */
	public final XmlNode2 insertBeforeNode(XmlNode2 newChild, XmlNode2 refChild)	{
		// isAncestor(newChild) tests whether newChild is above this node. Inserting it here would
		// close a cycle in the tree.
		if (this == newChild || this.isAncestor(newChild))
		{
			throw new ArgumentException();
		}

		if (refChild == null)
		{
			return this.appendChildNode(newChild);
		}

		if (refChild.getParentNode() != this)
		{
			throw new ArgumentException();
		}

		if (newChild == refChild)
		{
			return newChild;
		}

		DomDocument childDocument = newChild.getOwnerDocument();
		DomDocument thisDocument = this.getOwnerDocument();
		if (childDocument != null && childDocument != thisDocument)
		{
			throw new ArgumentException();
		}

		// Detaching must happen before the first-child test and the previous-sibling lookup below.
		// If newChild was refChild's predecessor in this same list, removing it changes both.
		if (newChild.getParentNode() != null)
		{
			newChild.getParentNode().removeChildNode(newChild);
		}

		// The tail does not change here, so onChildAdded is not called.
		if (refChild == this.getFirstChild())
		{
			this.firstChild = newChild;
			newChild.nextSibling = refChild;
			newChild.setParentNode(this);
		}
		else
		{
			// Non-null because refChild is a child here but not the first one.
			XmlNode2 prev = refChild.getPreviousSibling();
			newChild.nextSibling = refChild;
			prev.nextSibling = newChild;
			newChild.setParentNode(this);
		}

		return newChild;
	}

	/**
	 * Inserts the first node into the set of child nodes immediately after the second node, or appends it when the second node is null.
	 * 
	 */
	@Override
	public final com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 replace(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 newNode, com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 oldNode)	{
		return this.replaceChildNode(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(newNode, XmlNode2.class), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(oldNode, XmlNode2.class));
	}

	/**
	 * Inserts the first node into the set of child nodes immediately after the second node, or appends it when the second node is null.
	 * 
	 */
	public final XmlNode2 replaceChildNode(XmlNode2 newChild, XmlNode2 oldChild)	{
		if (this == newChild || this.isAncestor(newChild))
		{
			throw new ArgumentException();
		}

		if (oldChild == null)
		{
			return this.appendChildNode(newChild);
		}

		if (oldChild.getParentNode() != this)
		{
			throw new ArgumentException();
		}

		if (newChild == oldChild)
		{
			return newChild;
		}

		DomDocument childDocument = newChild.getOwnerDocument();
		DomDocument thisDocument = this.getOwnerDocument();
		if (childDocument != null && childDocument != thisDocument)
		{
			throw new ArgumentException();
		}

		// Removing first also clears newChild's old nextSibling, so it cannot drag a chain of
		// siblings along.
		if (newChild.getParentNode() != null)
		{
			newChild.getParentNode().removeChildNode(newChild);
		}

		// Inserting after the tail makes newChild the new tail, so the hook is told. Inserting in
		// the middle leaves the tail unchanged.
		if (oldChild == this.getLastChildInternal())
		{
			oldChild.nextSibling = newChild;
			newChild.nextSibling = null;
			this.onChildAdded(newChild);
			newChild.setParentNode(this);
		}
		else
		{
			XmlNode2 next = oldChild.nextSibling;
			oldChild.nextSibling = newChild;
			newChild.nextSibling = next;
			newChild.setParentNode(this);
		}

		return newChild;
	}

	/**
	 * Replaces the child node, oldChild with newChild node in the list of children, and returns the oldChild node.
	 * 
	 */
	@Override
	public final com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 insertAt(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 newNode, com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 oldNode)	{
		return this.replaceChildPairNode(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(newNode, XmlNode2.class), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(oldNode, XmlNode2.class));
	}

	/**
	 * Replaces the child node, oldChild with newChild node in the list of children, and returns the oldChild node.
	 * 
	 */
	public final XmlNode2 replaceChildPairNode(XmlNode2 newChild, XmlNode2 refChild)	{
		// Captured before removal, because removeChildNode clears refChild.nextSibling. If it is
		// null, insertBeforeNode appends instead.
		XmlNode2 next = refChild.getNextSibling();
		this.removeChildNode(refChild);
		this.insertBeforeNode(newChild, next);
		return refChild;
	}

	/**
	 * Removes a child node of the node.
	 * 
	 */
	@Override
	public final com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 remove(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 oldChild)	{
		return this.removeChildNode(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(oldChild, XmlNode2.class));
	}

	/**
	 * Removes a child node of the node.
	 * 
	 */
	public final XmlNode2 removeChildNode(XmlNode2 oldChild)	{
		if (oldChild.getParentNode() != this)
		{
			throw new ArgumentException();
		}

		// onChildAdded always receives the node that is now last, or null when the list becomes
		// empty. Removing a middle child leaves the tail unchanged and skips the hook.
		if (oldChild == this.getFirstChild())
		{
			if (oldChild == this.getLastChildInternal())
			{
				this.firstChild = null;
				this.onChildAdded(null);
			}
			else
			{
				this.firstChild = oldChild.nextSibling;
			}
		}
		else
		{
			// We know there is a previous sibling,
			// because firstChild is the first child but it's not this child.
			if (oldChild == this.getLastChildInternal())
			{
				XmlNode2 prev = oldChild.getPreviousSibling();
				prev.nextSibling = null;
				this.onChildAdded(prev);
			}
			else
			{
				// This child has a previous sibling and a next sibling:

				if (oldChild.getPreviousSibling() != null)
				{
					oldChild.getPreviousSibling().nextSibling = oldChild.nextSibling;
				}
			}
		}

		// Clears the detached node's links so it no longer points into this list.
		oldChild.nextSibling = null;
		oldChild.setParentNode(null);
		return oldChild;
	}

	/**
	 * Adds the node newChild to the end of the list of children of this node.
	 * 
	 */
	@Override
	public final com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 append(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 newNode)	{
		return this.appendChildNode(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(newNode, XmlNode2.class));
	}

	/**
	 * Adds a node to the end of the list of children of this node.
	 * 
	 */
	public final XmlNode2 appendNode(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 newChild)	{
		return this.appendChildNode(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(newChild, XmlNode2.class));
	}

	/**
	 * Adds a node to the end of the list of children of this node.
	 * 
	 */
	public final XmlNode2 appendChildNode(XmlNode2 newChild)	{
		if (this == newChild || this.isAncestor(newChild))
		{
			throw new ArgumentException();
		}

		com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2 newChildDocument;

		// Removing first means a node that is already a child here is moved to the end rather than
		// linked twice.
		if (newChild.getParentNode() != null)
		{
			newChild.getParentNode().removeChildNode(newChild);
		}

		// Only a newChild that is itself a DomDocument is compared with this node's document.
		newChildDocument = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(newChild, DomDocument.class);
		DomDocument thisDocument = this.getOwnerDocument();
		if (newChildDocument != null && newChildDocument != thisDocument)
		{
			throw new ArgumentException();
		}

		// In this class getLastChildInternal returns null, so the tail comes from overriding
		// classes. Null here means there are no children.
		XmlNode2 last = this.getLastChildInternal();

		if (last == null)
		{
			newChild.nextSibling = null;
			this.firstChild = newChild;
			this.onChildAdded(newChild);
			newChild.setParentNode(this);
		}
		else
		{
			newChild.nextSibling = null;
			last.nextSibling = newChild;
			this.onChildAdded(newChild);
			newChild.setParentNode(this);
		}
		return newChild;
	}

	/**
	 * Returns true if the node has at least one child.
	 * 
	 */
	@Override
	public final boolean isEmpty()	{
		// The test goes through getLastChildInternal, not firstChild. The result is true when a
		// child exists.
		XmlNode2 child = this.getLastChildInternal();
		if (child != null)
		{
			return true;
		}
		return false;
	}

	@Override
	public abstract com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 setFlag(boolean flag);

	/**
	 * Not supported; always throws.
	 * 
	 */
	@Override
	public void clearChildren()	{
		throw new NotImplementedException();
	}

	/**
	 * Asks the owner document whether the given attribute is present.
	 * 
	 */
	@Override
	public final boolean hasAttribute(String name, String namespaceName)	{
		return this.getOwnerDocument().hasAttribute(name, namespaceName);
	}

	/**
	 * Gets the alias of the current node.
	 * 
	 */
	@Override
	public String getAlias()	{
		return null;
	}

	/**
	 * Gets the namespace of the node.
	 * 
	 */
	@Override
	public String getNamespace()	{
		return null;
	}

	/**
	 * Adds text to the node; does nothing by default.
	 * 
	 */
	@Override
	public void addText(String value)	{
	}

	/**
	 * Gets the display text; null by default.
	 * 
	 */
	@Override
	public String getDisplayText()	{
		return null;
	}

	/**
	 * Returns true if the node has an attribute map with a non-zero count.
	 * 
	 */
	@Override
	public final boolean isVisible()	{
		if (this.getFormat() != null && this.getFormat().getCount() != 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns the identifier taken from the owner document.
	 * 
	 */
	@Override
	public String getIdentifier()	{
		return this.getOwnerDocument().getIdentifier();
	}

	/**
	 * Not supported; always throws.
	 * 
	 */
	@Override
	public final short compareTo(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 other)	{
		throw new NotImplementedException();
	}

	/**
	 * Gets the value for kinds 8 and 7, null for kinds 9, 10 and 12, and otherwise
	 * the concatenated text of the children of kinds 4, 3 and 1.
	 * 
	 */
	@Override
	public String getSource()	{
		// Checked before looking at children, so nodes of these kinds never concatenate child
		// text.
		if (getKind() == 8 || getKind() == 7)
			return getValue();

		if (getKind() == 9 || getKind() == 10 || getKind() == 12)
			return null;

		XmlNode2 child = getFirstChild();
		// With no children the result is an empty string, not null.
		if (child == null)
			return StringHelper.EMPTY;

		TextBuilder2 textBuilder = new TextBuilder2();
		while (child != null) {
			if (child.getKind() == 4 || child.getKind() == 3 || child.getKind() == 1)
			{
				// Recursive, so nested children of the listed kinds add their text in document
				// order.
				textBuilder.append(child.getSource());
			}
			child = child.getNextSibling();
		}

		return textBuilder.toString();
	}

	/**
	 * Passes the value to a single child of kind 3, or else replaces all children with a new node created from the value.
	 * 
	 */
	@Override
	public void setSource(String value)	{
		XmlNode2 child = this.getFirstChild();
		// Only a lone child of kind 3 is updated in place. Any other layout is rebuilt as a single
		// new child.
		if (child != null && child.getNextSibling() == null && child.getKind() == 3)
		{
			child.setSource(value);
		}
		else
		{
			this.removeAllChildren();
			this.appendNode(this.getOwnerDocument().createEntityReference(value));
		}
	}

	/**
	 * Tests whether the argument is the same as this node.
	 * 
	 */
	@Override
	public boolean isAncestorOf(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 childNode)	{
		// Compares identity only. equalsNode delegates here, so overriding this changes equality
		// too.
		return ObjectHelper.areSame(this, childNode);
	}

	/**
	 * Gets the value defined for a key.
	 * 
	 */
	@Override
	public final String lookupValue(String key)	{
		return this.getOwnerDocument().getDomWriter().getValueForKey(key);
	}

	/**
	 * Tests whether the key is defined.
	 * 
	 */
	@Override
	public final boolean isDefined(String key)	{
		return StringHelper.stringEquals(this.getOwnerDocument().getDomWriter().getCurrentKey(), key);
	}

	/**
	 * Resolves a relative path through the owner document.
	 * 
	 */
	@Override
	public final String resolvePath(String relativePath)	{
		return this.getOwnerDocument().getDomWriter().resolve(relativePath);
	}

	/**
	 * Tests whether two nodes are equal.
	 * 
	 */
	@Override
	public final boolean equalsNode(com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 other)	{
		return this.isAncestorOf(other);
	}

	/**
	 * Gets the value of an attribute given a namespace and attribute name.
	 * 
	 */
	@Override
	public final Object getAttributeValue(String namespaceName, String attribute)	{
		DomDocument document = this.getOwnerDocument();
		return document.getAttributeValue(namespaceName, attribute);
	}

	/**
	 * Stores a user data value under the given name and returns the previous value, or null.
	 * 
	 */
	@Override
	public final Object setAttribute(String name, Object value, ChangeListener handler)	{
		// Reading also creates the user data list if it does not exist yet.
		int index = this.indexOfName(name);

		if (index == -1)
		{
			this.getUserDataList().addItem(new UserData(name, value, handler));
			return null;
		}
		else
		{
			UserData old = this.getUserDataList().get_Item(index);
			// Replaces the entry at the same index instead of changing it, so the list order stays
			// the same and the old handler is dropped.
			this.getUserDataList().set_Item(index, new UserData(name, value, handler));
			return old.getValue();
		}
	}

	/**
	 * Returns the user data value stored under the given name, or null.
	 * 
	 */
	@Override
	public final Object getAttribute(String name)	{
		int index = this.indexOfName(name);
		if (index != -1)
		{
			return this.getUserDataList().get_Item(index).getValue();
		}

		return null;
	}

	/**
	 * Base version reports no last child. The child-list operations use it to find the tail.
	 */
	public XmlNode2 getLastChildInternal()	{
		return null;
	}

	/**
	 * Hook called with the new last child, or with null when the last child is removed.
	 */
	public void onChildAdded(XmlNode2 child)	{
	}

	public final boolean isAncestor(XmlNode2 node)	{
		XmlNode2 p = this.getParentNode();
		// Starts at the parent, so a node is not counted as its own ancestor. Callers test
		// equality separately.
		while (p != null)
		{
			if (p == node)
			{
				return true;
			}
			p = p.getParentNode();
		}
		return false;
	}

	public void setParentNode(XmlNode2 parentNode)	{
		this.parentNode = parentNode;
	}

	public final void removeAllChildren()	{
		XmlNode2 next;
		XmlNode2 first = this.getFirstChild();
		while (first != null)
		{
			// The next sibling is read before removal, because removeChildNode clears nextSibling.
			next = first.getNextSibling();
			this.removeChildNode(first);
			first = next;
		}
	}

	protected final List<UserData> getUserDataList()	{
		// The check is repeated inside the lock so that two callers who both saw null do not each
		// create a list.
		if (this.userDataList == null)
		{
			synchronized (this.userDataLock)
			{
				if (this.userDataList == null)
				{
					this.userDataList = new List<UserData>();
				}
			}
		}
		return this.userDataList;
	}

	private int indexOfName(final String name)	{
		return this.getUserDataList().findIndex(new Predicate()
		{
			@Override
			public boolean invoke(Object obj)   {
				return this.match((UserData) obj);
			}

			// The first entry with a matching name wins, and setAttribute keeps names unique.
			public boolean match(final UserData w)	{
				return StringHelper.stringEquals(w.getName(), name);
			}
		});
	}

	/**
	 * Splits a qualified name at its first colon into prefix and local name; without a usable colon the prefix is empty.
	 * 
	 */
	public static void splitQualifiedName(String qname, String[] prefix, String[] localname)	{
		// Each output array must have at least one slot. Examples: "a:b" gives "a" and "b";
		// "a:b:c" gives "a" and "b:c"; ":b" and "a:" give an empty prefix and the whole name.
		int index = StringHelper.indexOf(qname, ':');

		if (-1 == index || index == 0 || qname.length() - 1 == index)
		{
			prefix[0] = StringHelper.EMPTY;
			localname[0] = qname;
		}
		else
		{
			prefix[0] = StringHelper.substring(qname, 0, index);
			localname[0] = StringHelper.substring(qname, index + 1);
		}
	}

	/**
	 * Returns a string representation of the object.
	 * 
	 */
	@Override
	public String toString()	{
		return StringHelper.format("{0}, Value=\"{1}\"", new Object[]{getName(), getValue()});
	}

	/**
	 * Routes the given event from this node and returns false when the route was cancelled.
	 * 
	 */
	public boolean matchesFilter(com.belvovio.editor.internal.c.a.s.internal.events2.Labeled filter)	{
		// The filter must be a RoutedEventArgs or the cast throws. Strategy 2 is passed to the
		// route.
		EventRoute route = new EventRoute(this, (RoutedEventArgs) filter, 2);
		// Called for its routing effect; the returned value is not used.
		route.isDispatchable();
		return !route.isCancelled();
	}

	/**
	 * Returns the owners of the listeners that carry the filter's label and match the routing strategy (2 for all, 1 for enabled, 0 for disabled).
	 * 
	 */
	public final IGenericCollection<com.belvovio.editor.internal.c.a.s.internal.events2.Receiver> getFilteredNodes(com.belvovio.editor.internal.c.a.s.internal.events2.Labeled filter, int routingStrategy)	{
		synchronized (this.listenerLock)
		{
			// A new collection is built, so callers can use it after the lock is released.
			Collection<com.belvovio.editor.internal.c.a.s.internal.events2.Receiver> result = new Collection<com.belvovio.editor.internal.c.a.s.internal.events2.Receiver>();
			Iterator<RouteKey> iterator = this.listeners.iterator();
			try
			{
				while (iterator.hasNext())
				{
					RouteKey key = iterator.next();
					// A routingStrategy other than 0, 1 or 2 matches no listener.
					if (StringHelper.stringEquals(key.getName(), filter.getLabel()) && ((routingStrategy == 2)
						|| (key.isEnabled() && routingStrategy == 1)
						|| (!key.isEnabled() && routingStrategy == 0)))
					{
						result.addItem(key.getOwner());
					}
				}
			}
			finally
			{
				// The finally block also runs on the early return in hasFilteredNode, so the
				// iterator is always disposed when it supports disposal.
				if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
			return result;
		}
	}

	/**
	 * Tests whether any listener carries the label of the given filter.
	 * 
	 */
	public final boolean hasFilteredNode(com.belvovio.editor.internal.c.a.s.internal.events2.Labeled filter)	{
		synchronized (this.listenerLock)
		{
			Iterator<RouteKey> iterator = this.listeners.iterator();
			try
			{
				while (iterator.hasNext())
				{
					RouteKey key = iterator.next();
					if (StringHelper.stringEquals(key.getName(), filter.getLabel()))
					{
						return true;
					}
				}
			}
			finally
			{
				if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
			return false;
		}
	}

	/**
	 * Gets the owner document.
	 * 
	 */
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2 getStyle()	{
		return this.getOwnerDocument();
	}

	/**
	 * Gets the next sibling of the node.
	 * 
	 */
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 getChild()	{
		return this.getNextSibling();
	}

	/**
	 * Gets the previous sibling of the node.
	 * 
	 */
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 getOwner()	{
		return this.getPreviousSibling();
	}

	/**
	 * Gets the last child of the node.
	 * 
	 */
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 getPrevious()	{
		return this.getLastChild();
	}

	/**
	 * Gets the first child of the node.
	 * 
	 */
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 getNext()	{
		return this.getFirstChild();
	}

	/**
	 * Gets the parent node of the node.
	 * 
	 */
	@Override
	public com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2 getTarget()	{
		return this.getParentNode();
	}
}
