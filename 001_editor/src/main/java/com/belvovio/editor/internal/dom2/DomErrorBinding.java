/*
 * Presents a NodeData object to scripts as an error record with six read-only properties. Each
 * property is a get_ name that dispatchCall maps, by its position in methodNames, to one NodeData
 * getter. The args array is never read.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.NodeContext;
import com.belvovio.editor.internal.dom.NodeData;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class DomErrorBinding extends ScriptBridge {
	private static final RuntimeType scriptClass = TypeHelper.getTypeInfo(NodeData.class);
	private static final NameIndex methodNames = new NameIndex("get_severity", "get_message", "get_type", "get_relatedException", "get_relatedData", "get_location");

	@Override
	public void execute() {
		this.defineVariable("severity", 1);
		this.defineVariable("message", 1);
		this.defineVariable("type", 1);
		this.defineVariable("relatedException", 1);
		this.defineVariable("relatedData", 1);
		this.defineVariable("location", 1);
	}

	@Override
	public RuntimeType createHost() {
		return scriptClass;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args) {
		NodeData error = (NodeData) target.unwrap();
		RuntimeType type;
		// Case indices follow the order of methodNames.
		switch (methodNames.indexOf(name)) {
		case 0:
			// The mask keeps only the low eight bits, so severity always falls between 0 and 255.
			// A kind of -1 reads as 255, and one of -128 reads as 128.
			return this.newNumber(error.getKind() & 255);
		case 1:
			return this.newString(error.getLocalName());
		case 2:
			return this.newString(error.getNamespaceUri());
		case 3:
			// relatedException is returned as the string from getData, not as a wrapped exception
			// object. relatedData, by contrast, wraps getExtra without a fixed type.
			return this.newString(error.getData());
		case 4:
			return this.wrapObject(error.getExtra());
		case 5:
			type = TypeHelper.getTypeInfo(NodeContext.class);
			return this.newValue(error.getNodeContext(), type);
		default:
			throw new ScriptException("unknown function");
		}
	}
}
