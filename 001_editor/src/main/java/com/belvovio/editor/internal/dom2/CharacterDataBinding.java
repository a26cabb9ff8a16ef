/*
 * Lets scripts read and edit a CharacterData node. execute declares five methods and the data and
 * length properties. dispatchCall maps each name, by its position in methodNames, onto the node's
 * getValue, setData, getLength, substring, insert, remove and replace calls.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.CharacterData;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class CharacterDataBinding extends ScriptBridge {
	private static final RuntimeType scriptClass = TypeHelper.getTypeInfo(CharacterData.class);
	private static final NameIndex methodNames = new NameIndex("get_data", "set_data", "get_length", "substringData", "appendData", "insertData", "deleteData", "replaceData");

	@Override
	public void execute() {
		this.runStatement("substringData");
		this.runStatement("appendData");
		this.runStatement("insertData");
		this.runStatement("deleteData");
		this.runStatement("replaceData");
		this.defineVariable("data", 3);
		this.defineVariable("length", 1);
	}

	@Override
	public RuntimeType createHost() {
		return scriptClass;
	}

	@Override
	protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args) {
		CharacterData characterData = (CharacterData) target.unwrap();
		// Case indices follow the order of methodNames.
		switch (methodNames.indexOf(name)) {
		case 0:
			return this.newString(characterData.getValue());
		case 1:
			// set_data takes the first argument's string form with no argument-count check, unlike
			// the methods below.
			characterData.setData(args[0].toString());
			break;
		case 2:
			return this.newNumber(characterData.getLength());
		case 3:
			// Each method checks the exact argument count before reading args, so a call with too
			// few or too many arguments raises a ScriptException. Numeric arguments are converted
			// with toInt.
			if (args.length != 2) {
				throw new ScriptException("invalid arguments count.");
			}

			return this.newString(characterData.substring(args[0].toInt(), args[1].toInt()));
		case 4:
			if (args.length != 1) {
				throw new ScriptException("invalid arguments count.");
			}

			// Appending is an insert at the current length, which is the end of the text. For data
			// of length 3, appendData("d") becomes insert(3, "d").
			characterData.insert(characterData.getLength(), args[0].toString());
			break;
		case 5:
			if (args.length != 2) {
				throw new ScriptException("invalid arguments count.");
			}

			characterData.insert(args[0].toInt(), args[1].toString());
			break;
		case 6:
			if (args.length != 2) {
				throw new ScriptException("invalid arguments count.");
			}

			characterData.remove(args[0].toInt(), args[1].toInt());
			break;
		case 7:
			if (args.length != 3) {
				throw new ScriptException("invalid arguments count.");
			}

			characterData.replace(args[0].toInt(), args[1].toInt(), args[2].toString());
			break;
		default:
			throw new ScriptException("unknown function");
		}

		// set_data and the four editing methods reach this point through break, so each returns
		// undefined to the script.
		return this.getUndefined();
	}

	@Override
	protected RuntimeType getSourceObject() {
		return TypeHelper.getTypeInfo(XmlNode2.class);
	}
}
