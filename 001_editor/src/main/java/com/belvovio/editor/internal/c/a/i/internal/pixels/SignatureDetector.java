/*
 * Checks each name on a license entry in turn. A name whose XOR-transformed UTF-8 bytes equal one
 * of the stored tables yields 0. A name the product catalog reports as configured also yields 0,
 * after the entry's attributes are activated. Otherwise, or on any error, the result is 3.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.codec2.XorCipher;
import com.belvovio.editor.internal.licensing.metering.LicenseManager;
import com.belvovio.editor.internal.licensing.metering.ProductCatalog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

class SignatureDetector implements Detector {
	@Override
	public int detect(LicenseData.EntryInfo entryInfo) {
		try {
			String[] names = entryInfo.names;
			if (names != null) {
				byte[] key = LicenseBlacklist.decryptionKey;
				for (String name: names) {
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					XorCipher.encrypt(
						new ByteArrayInputStream(name.getBytes("UTF-8")), output, key);

					// the transformed name matches one of the stored byte sequences
					for (int digest = 0; digest < ColorLookupTables.tables.length; digest++) {
						if (Arrays.equals(output.toByteArray(), ColorLookupTables.tables[digest])) {
							return 0;
						}
					}

					if (ProductCatalog.isConfigured(name)) {
						LicenseManager.activateModel(entryInfo.attributes);
						return 0;
					}
				}
			}
			return 3;
		} catch (Throwable ex) {
			return 3;
		}
	}
}
