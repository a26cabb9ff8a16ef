/*
 * Eagerly created singleton, reached through getInstance, that reports a fixed runtime name;
 * getRuntimeTypes throws NotImplementedException.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

@Attribute2
public class RuntimeProvider {
	/**
	 * Created during class initialization, so every getInstance call returns this one object.
	 */
	private static RuntimeProvider instance = new RuntimeProvider();

	private RuntimeProvider() {

	}

	public static RuntimeProvider getInstance() {
		return instance;
	}

	public String getRuntimeName() {
		return "MS";
	}

	public RuntimeType[] getRuntimeTypes() {
		throw new NotImplementedException();
	}

}
