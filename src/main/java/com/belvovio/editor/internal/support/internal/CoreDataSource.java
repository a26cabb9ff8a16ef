package com.belvovio.editor.internal.support.internal;

/**
 * The core data source a public data source wrapper hands to the reporting engine (CoreConvertible.toCore):
 * the CSV, JSON and XML readers. The engine only passes these objects on, so the type has no members.
 */
public interface CoreDataSource {
}
