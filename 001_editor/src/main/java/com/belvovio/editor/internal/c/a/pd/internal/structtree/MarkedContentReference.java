/*
 * Represents a marked-content reference in the structure tree, holding an MCID and optional stream
 * references. It can be built from a PDF dictionary or from a GlyphProperty, whose value supplies
 * the MCID.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

public class MarkedContentReference extends TypedStructureNode {
	/**
	 * Stays 0 when the dictionary has no "MCID" key, so a real MCID of 0 looks the same as a
	 * missing entry.
	 */
	private int mcid;
	private com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef stream;
	private com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef streamOwner;

	public MarkedContentReference(PdfObject dictionary, StructureNode parent) {
		super(dictionary, parent, 0);
		PdfDictionary dict = dictionary.asDictionary();
		if (dict.containsKey("MCID"))
			mcid = Convert2.parseInt(dict.get("MCID").toString());
		if (dict.containsKey("Stm"))
			stream = dict.get("Stm").asReference();
		if (dict.containsKey("StmOwn"))
			streamOwner = dict.get("StmOwn").asReference();
	}

	public MarkedContentReference(GlyphProperty property, StructureNode parent) {
		super(property, parent, 0);
		// On this path stream and streamOwner stay null.
		mcid = property.getValue();
	}

	public int getMcid() {
		return mcid;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef getStream() {
		return stream;
	}

	public com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef getStreamOwner() {
		return streamOwner;
	}
}
