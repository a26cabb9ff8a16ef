package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ls.SerializerFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.DOMSerializationSettings;

/**
 * The public interface of the DOM fragment serializer.
 *
 */
@DocReference(id = "T:Aspose.Web.DOM.LS.IFragmentSerializer")
@ApiType
public interface IFragmentSerializer {
    /**
     * Serializes the node and its children.
     *
     * @param node The root of the fragment to serialize.
     * @param writer The destination of the serialized contents.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.Serialize(Node,TextWriter)")
    void serialize(Node node, BaseTextWriter writer);

    /**
     * Serializes the node and its children.
     *
     * @param node The root of the fragment to serialize.
     * @param writer The destination of the serialized contents.
     * @param settings The configuration to apply for this serialization.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.Serialize(Node,TextWriter,DOMSerializationSettings)")
    void serialize(Node node, BaseTextWriter writer, DOMSerializationSettings settings);

    /**
     * Serializes the node and its children.
     *
     * @param node The root of the fragment to serialize.
     * @param writer The destination of the serialized contents.
     * @param filter The filter applied to the output.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.Serialize(Node,TextWriter,ILSSerializerFilter)")
    void serialize(Node node, BaseTextWriter writer, SerializerFilter filter);

    /**
     * Serializes the node and its children.
     *
     * @param node The root of the fragment to serialize.
     * @param writer The destination of the serialized contents.
     * @param filter The filter applied to the output.
     * @param preserveMarkup Whether to keep the markup's whitespace as it is.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.Serialize(Node,TextWriter,ILSSerializerFilter,bool)")
    void serialize(Node node, BaseTextWriter writer, SerializerFilter filter, boolean preserveMarkup);

    /**
     * Serializes the node and its children.
     *
     * @param node The root of the fragment to serialize.
     * @param writer The destination of the serialized contents.
     * @param preserveMarkup Whether to keep the markup's whitespace as it is.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.Serialize(Node,TextWriter,bool)")
    void serialize(Node node, BaseTextWriter writer, boolean preserveMarkup);

    /**
     * Serializes the node and its children to a string.
     *
     * @param node The root of the fragment to serialize.
     * @return Returns a string of the serialized contents.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.SerializeToString(Node)")
    String serializeToString(Node node);

    /**
     * Serializes the node and its children to a string.
     *
     * @param node The root of the fragment to serialize.
     * @param settings The configuration to apply for this serialization.
     * @return Returns a string of the serialized contents.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.SerializeToString(Node,DOMSerializationSettings)")
    String serializeToString(Node node, DOMSerializationSettings settings);

    /**
     * Serializes the node and its children to a string.
     *
     * @param node The root of the fragment to serialize.
     * @param filter The filter applied to the output.
     * @return Returns a string of the serialized contents.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.SerializeToString(Node,ILSSerializerFilter)")
    String serializeToString(Node node, SerializerFilter filter);

    /**
     * Serializes the node and its children to a string.
     *
     * @param node The root of the fragment to serialize.
     * @param filter The filter applied to the output.
     * @param preserveMarkup Whether to keep the markup's whitespace as it is.
     * @return Returns a string of the serialized contents.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.SerializeToString(Node,ILSSerializerFilter,bool)")
    String serializeToString(Node node, SerializerFilter filter, boolean preserveMarkup);

    /**
     * Serializes the node and its children to a string.
     *
     * @param node The root of the fragment to serialize.
     * @param preserveMarkup Whether to keep the markup's whitespace as it is.
     * @return Returns a string of the serialized contents.
     */
    @DocReference(id = "M:Aspose.Web.DOM.LS.IFragmentSerializer.SerializeToString(Node,bool)")
    String serializeToString(Node node, boolean preserveMarkup);
}
