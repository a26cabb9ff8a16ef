/*
 * Gathers export output as text and hands it back as a byte block. The no-argument constructor
 * resets the processor, creates an XmlBuffer and installs a CsvWriter over that buffer as the
 * visitor, so text written during processing collects there until saveToBytes reads it out.
 * Scripts reach the buffer through the "csv" property and call "saveToBytesAndClose" or "close"
 * through invokeMethod.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.Context;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlockBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.stream.WriteOptions;

public class CsvExporter extends ContentProcessor {
	
	public XmlBuffer csvData;
	
	@Override public Object setProperty(String name, Object value, boolean fromJs){
		if (name != null) {
			switch (name) {
			case "csv":
				// The value is cast to XmlBuffer, so a value of any other type throws
				// ClassCastException, while null is stored as is.
				return this.csvData = (XmlBuffer)value;
			default : 
				break;
			}
		}
		return super.setProperty(name, value, fromJs);
	}
	@Override public Object getProperty(String name, boolean fromJs, boolean ts, boolean go){
		if (name != null) {
			switch (name) {
			case "csv":
				return this.csvData;
			case "saveToBytesAndClose":
				return new DynamicInvoker(this, "saveToBytesAndClose");
			case "close":
				return new DynamicInvoker(this, "close");
			default : 
				break;
			}
		}
		return super.getProperty(name, fromJs, ts, go);
	}
	@Override public void collectPropertyNames(ObjectList<String> names){
		names.add("csv");
		super.collectPropertyNames(names);
	}
	@Override public Object invokeMethod(String name, Object[] args){
		if (name != null) {
			switch (name) {
			case "saveToBytesAndClose":
				// Only the byte conversion runs here; onClose is reached through "close".
				return this.saveToBytes();
			case "close":
				this.onClose();
				return null;
			default : 
				break;
			}
		}
		return super.invokeMethod(name, args);
	}
	
	// The context argument is not used; the base always gets the empty context.
	public CsvExporter(Context c){ super(Context.EMPTY); }
	public CsvExporter(){
		super(Context.EMPTY);
		processImage(this);
	}
	/**
	 * Resets the base state before creating the buffer, then builds the writer from that same
	 * buffer so that the writer and csvData share one instance.
	 */
	protected static void processImage(CsvExporter t){
		ContentProcessor.reset(t);
		t.csvData=new XmlBuffer();
		t.visitor=new CsvWriter(t.csvData);
	}
	
	public void onClose() { }
	
	public ByteBlock saveToBytes(){
		ByteBlockBuilder blockStream = new ByteBlockBuilder();
		// saveToBytes reads whatever buffer csvData holds when it is called, including one
		// replaced through the "csv" property.
		blockStream.append(csvData.toString(), (WriteOptions) null);
		return blockStream.build();
	}
}
