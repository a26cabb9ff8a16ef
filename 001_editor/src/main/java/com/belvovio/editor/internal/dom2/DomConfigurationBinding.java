/*
 * Exposes a WriterSettings object to scripts as a parameter store. execute declares three methods
 * and a parameterNames property that has only a get_ entry. dispatchCall forwards each name,
 * chosen by its position in methodNames, to setOption, getItem, isValidOption or getValidNames.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.WriterSettings;
import com.belvovio.editor.internal.dom.NameList;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class DomConfigurationBinding extends ScriptBridge {
	private static final RuntimeType scriptClass = TypeHelper.getTypeInfo(WriterSettings.class);
	private static final NameIndex methodNames = new NameIndex("setParameter", "getParameter", "canSetParameter", "get_parameterNames");

	@Override
	public void execute() {
		this.runStatement("setParameter");
		this.runStatement("getParameter");
		this.runStatement("canSetParameter");
		this.defineVariable("parameterNames", 1);
	}

	@Override
	public RuntimeType createHost() {
		return scriptClass;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args) {
		WriterSettings settings = (WriterSettings) target.unwrap();
		RuntimeType type;
		// Case indices follow the order of methodNames.
		switch (methodNames.indexOf(name)) {
		case 0:
			// setParameter and canSetParameter both need exactly two arguments: a name converted
			// to a string, and a value passed as a plain Java object through toObject.
			if (args.length != 2) {
				throw new ScriptException("invalid arguments count.");
			}

			settings.setOption(args[0].toString(), args[1].toObject());
			return this.getUndefined();
		case 1:
			if (args.length != 1) {
				throw new ScriptException("invalid arguments count.");
			}

			// The stored value comes back through wrapObject, which takes no type argument.
			// parameterNames, below, names NameList explicitly instead.
			return this.wrapObject(settings.getItem(args[0].toString()));
		case 2:
			if (args.length != 2) {
				throw new ScriptException("invalid arguments count.");
			}

			return this.newBoolean(settings.isValidOption(args[0].toString(), args[1].toObject()));
		case 3:
			type = TypeHelper.getTypeInfo(NameList.class);
			// Each read of parameterNames calls getValidNames again.
			return this.newValue(settings.getValidNames(), type);
		default:
			throw new ScriptException("unknown function");
		}
	}
}
