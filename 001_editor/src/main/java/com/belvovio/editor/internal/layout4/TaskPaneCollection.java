/*
 * A typed collection of TaskPane items; all its behaviour comes from the base class.
 */
package com.belvovio.editor.internal.layout4;

public class TaskPaneCollection extends BaseWebExtensionCollection<TaskPane> {

	TaskPaneCollection() {
	}
}
