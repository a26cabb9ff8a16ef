/*
 * Exposes an AttributeNode to scripts as an object with six properties. execute registers the
 * property names. Each read or write of a property reaches dispatchCall as a get_ or set_ name,
 * which is looked up in methodNames and forwarded to the unwrapped node. createHost returns the
 * AttributeNode type info held in scriptClass.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.dom.AttributeNode;
import com.belvovio.editor.internal.dom.NodeReference;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class AttrBinding extends ScriptBridge {
	private static final RuntimeType scriptClass = TypeHelper.getTypeInfo(AttributeNode.class);
	/**
	 * Position matters here, because each name's index selects the case in dispatchCall. Inserting
	 * a name anywhere but the end shifts every later case. value is the only property with both a
	 * get_ and a set_ entry.
	 */
	private static final NameIndex methodNames = new NameIndex("get_name", "get_specified", "get_value", "set_value", "get_ownerElement", "get_schemaTypeInfo", "get_isId");

	@Override
	public void execute() {
		this.defineVariable("name", 1);
		this.defineVariable("specified", 1);
		this.defineVariable("value", 3);
		this.defineVariable("ownerElement", 1);
		this.defineVariable("schemaTypeInfo", 1);
		this.defineVariable("isId", 1);
	}

	@Override
	public RuntimeType createHost() {
		return scriptClass;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args) {
		AttributeNode attribute = (AttributeNode) target.unwrap();
		RuntimeType type;
		Element2 ownerElement;
		// Case indices follow the order of methodNames.
		switch (methodNames.indexOf(name)) {
		case 0:
			return this.newString(attribute.getData());
		case 1:
			return this.newBoolean(attribute.isValueSet());
		case 2:
			return this.newString(attribute.getNodeValue());
		case 3:
			// set_value stores the first argument's string form through setData and ignores any
			// further arguments.
			attribute.setData(args[0].toString());
			// The write returns undefined to the script, not the new value.
			return this.getUndefined();
		case 4:
			ownerElement = attribute.getValueNode();
			// The owner may be absent, and a null owner becomes script undefined instead of a
			// wrapped null.
			if (ownerElement == null) {
				return this.getUndefined();
			}

			// The element is typed by its own runtime class rather than a fixed one, unlike the
			// NodeReference wrapping in the next case.
			return this.newValue(ownerElement, ObjectHelper.getType(ownerElement));
		case 5:
			type = TypeHelper.getTypeInfo(NodeReference.class);
			return this.newValue(attribute.createNodeReference(), type);
		case 6:
			return this.newBoolean(attribute.isWhitespace());
		default:
			throw new ScriptException("unknown function");
		}
	}

	@Override
	protected RuntimeType getSourceObject() {
		return TypeHelper.getTypeInfo(XmlNode2.class);
	}
}
