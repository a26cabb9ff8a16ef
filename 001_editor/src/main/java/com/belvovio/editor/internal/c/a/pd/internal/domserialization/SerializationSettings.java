/*
 * Carries the options for one DOM serialization; DomSerializer fills it from overload arguments,
 * and SerializationContext reads it once when it builds the root context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.domserialization;

import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.markup.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.markup.WriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.resources2.ResourceWriter;

public class SerializationSettings {

	private SerializerFilter nodeFilter;
	private boolean writeToFile;
	private String outputPath;
	private LookupTable writerFactory;
	private boolean reuseContext;
	private ResourceWriter context;

	public SerializationSettings() {
		// Defaults are no file output, no context reuse, the current directory as output path and
		// a new WriterFactory. Filter and resource writer start null, and a null filter accepts
		// every node.
		this.setWriteToFile(false);
		this.setReuseContext(false);
		this.setOutputPath(Directory.getCurrentDirectory());
		this.setWriterFactory(new WriterFactory());
	}

	public SerializerFilter getNodeFilter() {
		return nodeFilter;
	}

	public void setNodeFilter(SerializerFilter nodeFilter) {
		this.nodeFilter = nodeFilter;
	}

	public boolean isWriteToFile() {
		return writeToFile;
	}

	public void setWriteToFile(boolean writeToFile) {
		this.writeToFile = writeToFile;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public LookupTable getWriterFactory() {
		return writerFactory;
	}

	public void setWriterFactory(LookupTable writerFactory) {
		this.writerFactory = writerFactory;
	}

	public boolean isReuseContext() {
		return reuseContext;
	}

	public void setReuseContext(boolean reuseContext) {
		this.reuseContext = reuseContext;
	}

	/**
	 * When null, SerializationContext creates its own resource writer and begins a save session,
	 * ending it on dispose; a supplied one is used as is and never ended by the context.
	 */
	public ResourceWriter getContext() {
		return context;
	}

	public void setContext(ResourceWriter context) {
		this.context = context;
	}
}
