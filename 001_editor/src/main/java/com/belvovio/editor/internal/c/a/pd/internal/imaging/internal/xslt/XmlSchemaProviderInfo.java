/*
 * Gathers the XML schema details exported for a type, all inside the constructor, by one of two
 * paths. If the type carries an XmlSchemaProviderAttribute, the method the attribute names is
 * looked up and checked, then invoked statically with a new XmlSchemaCollector. The object that
 * method returns sets the qualified name and possibly the schema type, and the first collected
 * schema is kept. Without the attribute, the type is instantiated as an XmlSchemaProvider, and the
 * schema its getSchema returns is kept after an Id check. The getters only return what the
 * constructor stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.AttributeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MethodInfo3;

/**
 * XmlSchemaProviderInfo contains information about the XML schema exported for a type,
 * taken either from its schema provider attribute or from the {@link XmlSchemaProvider} interface.
 */
class XmlSchemaProviderInfo extends XmlSchemaMemberBase {
    /**
     * Holds the first schema from the collector on the attribute path, or the provider's schema on
     * the interface path; it stays null when neither yields one.
     */
    private XmlSchema schema;
    /**
     * Set only when the provider method returned an XmlSchemaType; null otherwise.
     */
    private XmlSchemaType schemaType;
    /**
     * Assigned only on the attribute path, so getQualifiedName returns null for types handled
     * through XmlSchemaProvider.
     */
    private XmlQualifiedName qualifiedName;

    XmlSchemaProviderInfo(SchemaSource source, String typeName, String typeNs, TypeInfo typeInfo, String typeNameDefault, String typeNsDefault) {
        super(typeName, typeNs, typeInfo, typeNameDefault, typeNsDefault);
        // Whether this attribute is present is the only thing that chooses between the two paths
        // below.
        XmlSchemaProviderAttribute schemaProviderAtt = (XmlSchemaProviderAttribute) AttributeHelper.getCustomAttribute(typeInfo.getType(), TypeHelper.typeOf(XmlSchemaProviderAttribute.class));

        if (schemaProviderAtt != null) {
            String getSchema = schemaProviderAtt.getMethodName();
            MethodInfo3 mi = typeInfo.getType().findMethod(getSchema, 88);
            // A failed method lookup aborts construction with this error.
            if (mi == null) {
                throw new InvalidOperationException(StringUtils.format("Type '{0}' must implement public static method '{1}'", new Object[]{typeInfo.getType(), getSchema}));
            }

            // The method is accepted when getAttributeSource on it yields a type assignable to
            // XmlQualifiedName or to XmlSchemaType; anything else is rejected before the method is
            // ever invoked.
            if (!TypeHelper.typeOf(XmlQualifiedName.class).isAssignableFrom(mi.getAttributeSource()) &&
                    !TypeHelper.typeOf(XmlSchemaType.class).isAssignableFrom(mi.getAttributeSource())) {
                throw new InvalidOperationException(StringUtils.format("Method '{0}' indicated by XmlSchemaProviderAttribute must have its return type as XmlQualifiedName", new Object[]{getSchema}));
            }

            XmlSchemaCollector collector = new XmlSchemaCollector();
            // The null target makes this a static call; the collector is its only argument and
            // gathers the schemas the method adds, which are read back further down.
            Object obj = mi.invoke(null, new Object[]{collector});

            // Starts empty so that a null return skips the whole block, leaving the name empty and
            // schema and schemaType null.
            qualifiedName = XmlQualifiedName.Empty;
            if (obj != null) {
                if (obj instanceof XmlSchemaType) {
                    schemaType = (XmlSchemaType) obj;

                    // A schema type that carries its own name wins; an unnamed one falls back to
                    // the default name and namespace passed to the constructor.
                    if (!schemaType.getQualifiedName().isEmpty()) {
                        qualifiedName = schemaType.getQualifiedName();
                    } else {
                        qualifiedName = new XmlQualifiedName(typeNameDefault, typeNsDefault);
                    }
                } else if (obj instanceof XmlQualifiedName) {
                    qualifiedName = (XmlQualifiedName) obj;
                } else {
                    // Reached when the method returned an object of neither accepted type.
                    throw new InvalidOperationException(StringUtils.format("Method {0}.{1}() specified by XmlSchemaProviderAttribute has invalid signature: return type must be compatible with System.Xml.XmlQualifiedName.", new Object[]{typeInfo.getType().getName(), getSchema}));
                }

                // the source's name and namespace take precedence over the provider's
                setQualifiedName(new XmlQualifiedName((source != null) ? source.getName() : qualifiedName.getName(),
                        (source != null) ? source.getNamespace() : (this.getNamespace() != null) ? this.getNamespace() : qualifiedName.getNamespace()));
                // set the namespace
                setNamespace(qualifiedName.getNamespace());
                // The base member's name and namespace are taken from the provider's qualified
                // name, separately from the qualified name set just above.
                setName(qualifiedName.getName());


                // Only the first collected schema is kept: with three schemas collected, the array
                // has length 3 and schema becomes element 0. An empty name or an empty collector
                // leaves schema null.
                if (!qualifiedName.isEmpty() && collector.getCount() > 0) {
                    XmlSchema[] arrayInst = new XmlSchema[collector.getCount()];
                    collector.copyTo(arrayInst, 0);
                    schema = arrayInst[0];
                }
            }
        } else {
            // A type without the attribute must be instantiable and must be an XmlSchemaProvider,
            // or the cast throws ClassCastException.
            XmlSchemaProvider iProvider = (XmlSchemaProvider) Activator.newInstance(typeInfo.getType(), true);
            try {
                // This library's Exception thrown from getSchema is swallowed, leaving schema null
                // so the Id check below is skipped.
                schema = iProvider.getSchema();
            } catch (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception e) {
                // a failing provider leaves the schema unset
            }

            // A returned schema must carry a non-empty Id; a null schema passes without error.
            if (schema != null && (schema.getId() == null || schema.getId().length() == 0)) {
                throw new InvalidOperationException(StringUtils.concat(new String[]{
                        "Schema Id is missing. The schema returned from ", typeInfo.getType().getFullName(), ".GetSchema() must have an Id."}));
            }
        }
    }

    XmlSchema getSchema() {
        return schema;
    }

    XmlSchemaTypeBase getSchemaType() {
        return schemaType;
    }

    XmlQualifiedName getQualifiedName() {
        return qualifiedName;
    }
}
