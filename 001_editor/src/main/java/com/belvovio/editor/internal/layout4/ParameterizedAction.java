/*
 * Abstract action whose subclasses implement process against an ActionContext.
 */
package com.belvovio.editor.internal.layout4;

abstract class ParameterizedAction {
	ParameterizedAction(ActionOwner owner) {
	}

	abstract void process(ActionContext context) throws Exception;
}
