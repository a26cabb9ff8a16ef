/*
 * Reads and writes the document-settings element of an OpenDocument settings part. readSettings
 * stores each matching element in the presentation's settings holder, so the last one wins.
 * writeSettings takes the stored settings or new ones and evaluates several signature comparisons.
 * It may add a configuration-settings set holding a LoadReadonly item, then writes the element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ConfigItemCollection;
import com.belvovio.editor.internal.markup.elements.ConfigItemElement;
import com.belvovio.editor.internal.markup.elements.ConfigItemSet;
import com.belvovio.editor.internal.markup.elements.OfficeSettings;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.imaging.util.EncodedConstants;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.ObjectHolder;
import com.belvovio.editor.internal.c.a.s.internal.util.SignatureData;
import com.belvovio.editor.internal.c.a.s.internal.util.SignatureState;
import com.belvovio.editor.internal.imaging.util.SignatureTables;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Arrays;

class WordCountField extends AbstractOdpElement {
    public WordCountField(PartEntry fileEntry, MediaResourceLoader mediaLoader) {
        super(fileEntry, mediaLoader);
    }

    public WordCountField(PartEntry entry, OdpSerializationContext inputPres) {
        super(entry, inputPres);
    }

    final void readSettings(Presentation presentation) {
        // Reading starts through parse with an empty argument array rather than a begin call, but
        // still ends with endRead.
        parse(new String[0]);

        while(getReader().read()) {
            if (getReader().nodeType() == 1 && "document-settings".equals(getReader().localName())) {
                OfficeSettings settings = new OfficeSettings(getReader());
                presentation.getSettingsHolder().setOfficeSettings(settings);
            }
        }

        endRead();
    }

    final void writeSettings(Presentation presentation) {
        beginWrite();
        OfficeSettings settings = presentation.getSettingsHolder().getOfficeSettings();
        if (settings == null) {
            settings = new OfficeSettings();
        }

        // Single-element arrays act as out parameters: readSignature fills wordsubtable[0] with a
        // byte buffer.
        String[][] wordarray = new String[][]{null};
        byte[][] wordsubtable = new byte[][]{null};
        int[] cacheSignature = Presentation.readSignature((CacheEntry)presentation.getCacheEntry(), wordsubtable);
        byte[] bufferPrt = wordsubtable[0];
        wordarray[0] = SignatureData.emptyLines();
        // The buffer is decoded and split into lines only when the cache signature equals
        // guideTable and the buffer is non-empty. Otherwise wordarray keeps the empty lines.
        if (Arrays.equals(cacheSignature, PresetTables2.guideTable) && bufferPrt != null && bufferPrt.length > 0) {
            String text = Presentation.decodeBytes(bufferPrt);
            wordarray[0] = StringHelper.splitWithSeparators(text, new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }

        // signature starts as DEFAULT_TABLE. It is replaced only when the current table after
        // activation is ALT_TABLE, and falls back to the default if reactivation throws
        // IllegalStateException.
        int[] signature = SignatureTables.DEFAULT_TABLE;
        SignatureState.activate();
        if (SignatureState.getCurrent() == SignatureTables.ALT_TABLE) {
            try {
                SignatureState.activate().close();
                SignatureState.activate();
                signature = SignatureState.getCurrent();
            } catch (IllegalStateException e) {
                signature = SignatureTables.DEFAULT_TABLE;
                MiscUtils.ignoreException(e);
            }
        }

        // The LoadReadonly item is added only when none of three checks holds. The checks are: a
        // signature matching EXPECTED with a SignatureData held in ObjectHolder; a cache signature
        // equal to pathTable; or a signature equal to ALT_TABLE.
        if (!(Arrays.equals(SignatureData.signature(), EncodedConstants.EXPECTED) && ObjectHolder.getValue() != null && ObjectHolder.getValue() instanceof SignatureData || Arrays.equals(cacheSignature, PresetTables2.pathTable) || Arrays.equals(signature, SignatureTables.ALT_TABLE))) {
            ConfigItemCollection collection;
            // A missing collection is created on the settings. An existing one is replaced by a
            // new empty collection, which drops its earlier items.
            if (settings.getSettings() == null) {
                collection = settings.createSettings();
            } else {
                collection = new ConfigItemCollection();
                settings.setSettings(collection);
            }

           this.writeLoadReadonlyItem(this.createConfigurationSettings(collection), true);
        }

        settings.writeElement(null, getWriter(), "document-settings");
        endWrite();
    }

    private ConfigItemSet createConfigurationSettings(ConfigItemCollection collection) {
        ConfigItemSet item = collection.addEntry();
        item.setConfigName("ooo:configuration-settings");
        return item;
    }

    /**
     * The value is stored as the text "true" or "false", not as a boolean.
     */
    private void writeLoadReadonlyItem(ConfigItemSet item, boolean value) {
        ConfigItemElement loadReadonly = (ConfigItemElement) item.addElement("config-item").getElement();
        loadReadonly.setName("LoadReadonly");
        loadReadonly.setType(1);
        loadReadonly.setValue(value ? "true" : "false");
    }
}
