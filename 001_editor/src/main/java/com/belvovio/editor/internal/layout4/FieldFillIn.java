/*
 * Delegates every member of this field to static helpers in FieldPromptResolver, passing the field
 * itself and keeping no state of its own. Result creation, switch typing, and the reads and writes
 * of the prompt text, the mail-merge flag and the default response all depend on that resolver's
 * handling of this field's switches.
 */
package com.belvovio.editor.internal.layout4;

public class FieldFillIn extends Field implements SwitchTypeProvider
{
	@Override
	final FieldTask createResult() {
		return FieldPromptResolver.resolveResult(this);
	}
	@Override
	@ReservedForInternalUse
	@Deprecated
	public int getSwitchType(String name) {
		return FieldPromptResolver.getSwitchType(name);
	}
	public String getPromptText() {
		return FieldPromptResolver.getSwitchValue(this);
	}
	public void setPromptText(String value) throws Exception {
		FieldPromptResolver.setSwitchValue(this, value);
	}
	public boolean getPromptOnceOnMailMerge() {
		return FieldPromptResolver.hasMailMergeSwitch(this);
	}
	public void setPromptOnceOnMailMerge(boolean value) throws Exception {
		FieldPromptResolver.setSwitchFlag(this, value);
	}
	public String getDefaultResponse() {
		return FieldPromptResolver.getPromptSwitch(this);
	}
	public void setDefaultResponse(String value) throws Exception {
		FieldPromptResolver.setPromptSwitch(this, value);
	}
}
