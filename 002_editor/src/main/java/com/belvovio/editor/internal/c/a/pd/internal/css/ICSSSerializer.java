package com.belvovio.editor.internal.c.a.pd.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;

/**
 * Represents interface of CSS serializer.
 */
@ApiMember
@DocReference("T:Aspose.Html.CSS.ICSSSerializer")
public interface ICSSSerializer
{
    /**
     * Serializes the specified CSS rule.
     * 
     * @param rule Instance of rule to serialize.
     * @param w Writer used to output text.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.Serialize(ICSSRule,TextWriter)")
	void serialize(ICSSRule rule, BaseTextWriter w);
    
    /**
     * Serializes the specified CSS rule.
     * 
     * @param rule Instance of rule to serialize.
     * @param w Writer used to output text.
     * @param settings Serialization settings.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.Serialize(ICSSRule,TextWriter,ICSSSerializationSettings)")
	void serialize(ICSSRule rule, BaseTextWriter w, ICSSSerializationSettings settings);

    /**
     * Serializes the CSS rule list.
     * 
     * @param rules Instance of rule list to serialize.
     * @param w Writer used to output text.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.Serialize(ICSSRuleList,TextWriter)")
	void serialize(ICSSRuleList rules, BaseTextWriter w);

    /**
     * Serializes the CSS rule list.
     * 
     * @param rules Instance of rule list to serialize.
     * @param w Writer used to output text.
     * @param settings Serialization settings.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.Serialize(ICSSRuleList,TextWriter,ICSSSerializationSettings)")
	void serialize(ICSSRuleList rules, BaseTextWriter w, ICSSSerializationSettings settings);

    /**
     * Serializes the CSS style sheet.
     * 
     * @param sheet Instance of style sheet to serialize.
     * @param w Writer used to output text.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.Serialize(ICSSStyleSheet,TextWriter)")
	void serialize(ICSSStyleSheet sheet, BaseTextWriter w);

    /**
     * Serializes the CSS style sheet.
     * 
     * @param sheet Instance of style sheet to serialize.
     * @param w Writer used to output text.
     * @param settings Serialization settings.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.Serialize(ICSSStyleSheet,TextWriter,ICSSSerializationSettings)")
	void serialize(ICSSStyleSheet sheet, BaseTextWriter w, ICSSSerializationSettings settings);

    /**
     * Serializes the style attribute.
     * 
     * @param attribute Instance of style attribute.
     * @param w Writer used to output text.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.SerializeStyleAttribute(Attr,TextWriter)")
	void serializeStyleAttribute(Attr attribute, BaseTextWriter w);

    /**
     * Serializes the style attribute.
     * 
     * @param attribute Instance of style attribute.
     * @param w Writer used to output text.
     * @param settings Serialization settings.
     */
	@DocReference("M:Aspose.Html.CSS.ICSSSerializer.SerializeStyleAttribute(Attr,TextWriter,ICSSSerializationSettings)")
	void serializeStyleAttribute(Attr attribute, BaseTextWriter w, ICSSSerializationSettings settings);
}
