/*
 * Registers five status constants with values 0 through 4, the set that MapiTask.setStatus accepts
 * through Enum.isDefinedValue.
 */
package com.belvovio.editor.internal.mail;

/**
 * Indicates the status of a task.
 */
public final class MapiTaskStatus extends com.belvovio.editor.internal.c.a.e.system.Enum {
	static {
		// Registration runs once, when the class loads, before any status check can look up these
		// values.
		register(
				new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(MapiTaskStatus.class, Integer.class) {
					{
						this.addConstant(StringDecoder.decode(new byte[] {}), 0L);
						this.addConstant(StringDecoder.decode(new byte[] {}), 1L);
						this.addConstant(StringDecoder.decode(new byte[] {}), 2L);
						this.addConstant(StringDecoder.decode(new byte[] {}), 3L);
						this.addConstant(StringDecoder.decode(new byte[] {}), 4L);
					}
				});
	}
}
