/*
 * Writes the slide master's layout list as input for an XSLT template. beginMaster opens the
 * template and a master element, writeLayoutEntry adds one slydeLayout element per layout, and
 * endMaster closes both. getTemplatePath names the SlideMaster XSLT resource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;

class SlideMasterWriter extends XsltPartWriter {
    public void beginMaster() {
        writer.beginTemplate();
        writer.startElement("master");
    }

    public void writeLayoutEntry(long id, String relationshipId) {

        writer.startElement("slydeLayout");
        // The id is formatted with the invariant culture, so its digits do not depend on the
        // locale.
        writer.writeAttributeIfNotEmpty("id", LongFormatter.format(id, CultureInfo2.getInvariant()));
        writer.writeAttributeIfNotEmpty("rId", relationshipId);
        writer.closeElement();
    }

    public void endMaster() {

        writer.closeElement();
        writer.endTemplate();
    }

    @Override
    public String getTemplatePath()
    {
        return "/com/belvovio/editor/internal/c/a/pd/internal/pptx/Xslt/SlideMaster.xslt";
    }
}
