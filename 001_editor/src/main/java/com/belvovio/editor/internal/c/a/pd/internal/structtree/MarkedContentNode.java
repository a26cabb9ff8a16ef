/*
 * Models a marked-content section opened by a BMC or BDC operator as a container node. The
 * constructor records the opening operator as the first child and copies the tag, and for BDC also
 * the properties dictionary and name. The getters read MCID, Lang, Alt, E and ActualText from that
 * dictionary and return null when the dictionary or the key is missing. The MCID links the section
 * to an entry of its structure element, which drives the artifact type and the language fallback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.BMC;

/**
 * Represents marked content container in the content structure tree
 */
public class MarkedContentNode extends ContentContainer implements  MarkedContent {
    private String tag;
    private PdfDictionary propertiesDictionary;
    private PdfName propertiesName;

    /**
     * Initializes the marked content node, storing the tag name and its properties.
     *
     */
    public MarkedContentNode(Operator tagOperator, ContainerNode parent) {
        super(parent);
        // Storing the opening operator here keeps the BMC/BDC, like the closing EMC added later,
        // inside the section it belongs to.
        super.getChildren().addItem(new OperatorNode(tagOperator, this));
        if (TypeHelper.is(tagOperator, BMC.class)) {
            tag = TypeHelper.<BMC>asOf(tagOperator, BMC.class).getTag();
            propertiesDictionary = null;
            propertiesName = null;
        } else if (TypeHelper.is(tagOperator, BDC.class)) {
            tag = TypeHelper.<BDC>asOf(tagOperator, BDC.class).getTag();
            propertiesDictionary = TypeHelper.<BDC>asOf(tagOperator, BDC.class).getPropertiesDictionary();
            propertiesName = TypeHelper.<BDC>asOf(tagOperator, BDC.class).getPropertiesName();
        } else {
            tag = null;
            propertiesDictionary = null;
            propertiesName = null;
        }
    }

    /**
     * Certain tags (Artifact and MCID) denote the artifact or specify the Logical Structure content of the tag.
     *
     */
    @Override
    public int getArtifactType() {
        // Result is 2 for the tag Artifact, 3 for another non-empty tag whose MCID resolves to a
        // structure item, 1 for any other non-empty tag, and 0 for a null or empty tag; Artifact
        // is tested first, so it gives 2 even with an MCID.
        int type = 0;
        if ("Artifact".equals(getTag())) {
            type = 2;
        } else if (!StringUtil.isNullOrEmpty(getTag()) && getMcid() != null && getMcidElement() !=null) {
            type = 3;
        } else if (!StringUtil.isNullOrEmpty(getTag())) {
            type = 1;
        }
        return type;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public PdfDictionary getPropertiesDictionary() {
        return propertiesDictionary;
    }

    @Override
    public PdfName getPropertiesName() {
        return propertiesName;
    }

    @Override
    public Integer getMcid() {
        Integer mcidValue = null;
        if (getPropertiesDictionary() !=null && getPropertiesDictionary().containsKey("MCID")) {
            // getDirect resolves the entry before its value is read.
            mcidValue = getPropertiesDictionary().get("MCID").getDirect().getValue();
        }
        return mcidValue;
    }

    @Override
    public String getLang() {
        String langValue = null;
        if (getPropertiesDictionary() !=null && getPropertiesDictionary().containsKey("Lang")) {
            langValue = getPropertiesDictionary().get("Lang").asString().getValue();
        }
        return langValue;
    }

    @Override
    public String getAlt() {
        String altValue = null;
        if (getPropertiesDictionary() !=null && getPropertiesDictionary().containsKey("Alt")) {
            altValue = getPropertiesDictionary().get("Alt").asString().getValue();
        }
        return altValue;
    }

    @Override
    public String getExpansion() {
        String expValue = null;
        if (getPropertiesDictionary() !=null && getPropertiesDictionary().containsKey("E")) {
            expValue = getPropertiesDictionary().get("E").asString().getValue();
        }
        return expValue;
    }

    @Override
    public String getActualText() {
        String expValue = null;
        if (getPropertiesDictionary() !=null && getPropertiesDictionary().containsKey("ActualText")) {
            expValue = getPropertiesDictionary().get("ActualText").asString().getValue();
        }
        return expValue;    }

    @Override
    public StructItem getMcidElement() {
        StructItem mcidElement = null;
        StructElement element = getStructElement();
        // The MCID is used as an index into the structure element's entries; e.g. MCID 2 with
        // three entries selects the third, while MCID 3 gives null.
        if (getMcid() !=null && element !=null && element.hasEntries() && element.getEntries().size() > getMcid()) {
            mcidElement = TypeHelper.<StructItem>asOf(element.getEntries().get_Item(getMcid().intValue()), StructItem.class);
        }
        return mcidElement;
    }

    @Override
    public String getEffectiveLang() {
        String lang = getLang();
        // The section's own Lang wins; when it is null or empty, the Lang of the linked structure
        // item is used.
        if (StringUtil.isNullOrEmpty(lang) && getMcidElement() !=null) {
            lang = getMcidElement().getLang();
        }
        return lang;
    }


}
