/*
 * Reads a LayerSettings record: first a 16-bit value, then a mask whose layout depends on two
 * flags of the record. The 16-bit value is passed as the first argument to whichever mask reader
 * is chosen, so it must be read before the branch.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers2;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.core.engine.runtime.internal.emfplus.RecordParser;
import com.belvovio.editor.internal.c.a.s.internal.properties.LayerSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.emfplus.read.CoordinatePairReader;
import com.belvovio.editor.internal.emfplus.read.EntryArrayReader;
import com.belvovio.editor.internal.emfplus.read.EntryListReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class EncryptedRecordFilter extends RecordParser {
	@Override
	public boolean parse(PropertyRecord[] record, SeekableStream stream) {
		LayerSettings layerSettings = new LayerSettings(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		layerSettings.setLayer(reader.readInt16());

		// isHidden is tested before isEnabled, so when both hold the entry-list form wins, and
		// when neither holds the mask is read as coordinate pairs. Each result is wrapped with
		// ArrayHelper2.toArray before it is stored.
		if (layerSettings.isHidden()) {
			layerSettings.setMask(ArrayHelper2.toArray((Object) EntryListReader.readEntryList(layerSettings.getLayer(), reader)));
		} else if (layerSettings.isEnabled()) {
			layerSettings.setMask(ArrayHelper2.toArray((Object) EntryArrayReader.readEntries(layerSettings.getLayer(), reader)));
		} else {
			layerSettings.setMask(ArrayHelper2.toArray((Object) CoordinatePairReader.readCoordinatePairs(layerSettings.getLayer(), reader)));
		}

		record[0] = layerSettings;
		return true;
	}
}
