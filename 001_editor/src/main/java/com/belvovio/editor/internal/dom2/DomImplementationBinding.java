/*
 * Lets scripts look up DOM implementations from an ImplementationRegistry. execute declares two
 * methods, and dispatchCall sends each one, by its position in methodNames, to findFirst or getAll
 * on the unwrapped registry. Both results are wrapped with an explicit type: DomImplementation for
 * the single match and ItemCollection for the list.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.DomImplementation;
import com.belvovio.editor.internal.dom.ImplementationRegistry;
import com.belvovio.editor.internal.dom.ItemCollection;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class DomImplementationBinding extends ScriptBridge {
	private static final RuntimeType scriptClass = TypeHelper.getTypeInfo(ImplementationRegistry.class);
	private static final NameIndex methodNames = new NameIndex("getDOMImplementation", "getDOMImplementationList");

	@Override
	public void execute() {
		this.runStatement("getDOMImplementation");
		this.runStatement("getDOMImplementationList");
	}

	@Override
	public RuntimeType createHost() {
		return scriptClass;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args) {
		ImplementationRegistry registry = (ImplementationRegistry) target.unwrap();
		RuntimeType type;
		// Case indices follow the order of methodNames.
		switch (methodNames.indexOf(name)) {
		case 0:
			// Each lookup takes exactly one argument, converted to a string before the registry
			// sees it. Any other count raises a ScriptException.
			if (args.length != 1) {
				throw new ScriptException("invalid arguments count.");
			}

			type = TypeHelper.getTypeInfo(DomImplementation.class);
			return this.newValue(registry.findFirst(args[0].toString()), type);
		case 1:
			if (args.length != 1) {
				throw new ScriptException("invalid arguments count.");
			}

			type = TypeHelper.getTypeInfo(ItemCollection.class);
			return this.newValue(registry.getAll(args[0].toString()), type);
		// Names outside the two lookups, including property-style get_ names, fall to this case
		// and throw.
		default:
			throw new ScriptException("unknown function");
		}
	}
}
