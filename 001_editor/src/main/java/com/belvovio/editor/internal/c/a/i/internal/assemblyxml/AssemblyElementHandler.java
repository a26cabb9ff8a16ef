/*
 * Fills one assembly record, held as a MetadataType, from the child elements of an Assembly
 * element. AssemblyXmlParser.parseAssembly creates the empty record and passes this handler to
 * forEachChildElement, which calls handle once for each child element in document order. An
 * AssemblyName child becomes a name record with an optional version, and an Attributes child
 * becomes an array of custom attributes. A Modules child becomes an array of modules, each linked
 * back to this record. Any other child name stops the parse with MetadataFormatException.
 */
package com.belvovio.editor.internal.c.a.i.internal.assemblyxml;

import com.belvovio.editor.internal.c.a.i.internal.core.Version2;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataAssemblyName;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataAttribute;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataMember;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataType;

import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Element;

final class AssemblyElementHandler implements AssemblyXmlParser.ElementHandler {
    /**
     * Record being filled. It is shared with parseAssembly, which returns it once the child walk
     * ends, so each assignment made here is part of the parse result.
     */
    final MetadataType assembly;

    AssemblyElementHandler(MetadataType assem) {
        assembly = assem;
    }

    @Override
    public void handle(Element node) {
        Set<MetadataMember> modules;
        // Each case assigns a whole field, so a repeated child of the same name replaces what the
        // earlier one stored instead of merging with it.
        switch (AssemblyXmlParser.indexOfName(node.getNodeName(), "AssemblyName", "Attributes", "Modules")) {
            case 0: // AssemblyName
                assembly.name = parseAssemblyName(node);
                break;
            case 1: // Attributes
                Set<MetadataAttribute> attributes = AssemblyXmlParser.parseAttributes(node);
                assembly.customAttributes = attributes.toArray(new MetadataAttribute[attributes.size()]);
                break;
            case 2: // Modules
                modules = AssemblyXmlParser.parseModules(node);
                Iterator<MetadataMember> mI = modules.iterator();
                // parseModules builds modules without knowing their assembly, so the owning
                // assembly is filled in here before the modules are stored.
                while (mI.hasNext()) {
                    MetadataMember sm = mI.next();
                    sm.assembly = assembly;
                }
                assembly.modules = modules.toArray(new MetadataMember[modules.size()]);
                break;
            default:
                AssemblyXmlParser.throwUnexpectedNode(node);
        }
    }

    private MetadataAssemblyName parseAssemblyName(Element el) {
        AssemblyXmlParser.requireNodeName(el, "AssemblyName");

        final MetadataAssemblyName assemblyName = new MetadataAssemblyName();
        assemblyName.name = AssemblyXmlParser.getRequiredAttribute(el, "Name");
        assemblyName.publicKeyToken = AssemblyXmlParser.getRequiredAttribute(el, "PublicKeyToken");
        // Only Version children are accepted. A missing Version element leaves version unset,
        // while a missing Name or PublicKeyToken attribute has already thrown above.
        AssemblyXmlParser.forEachChildElement(el.getChildNodes(), new AssemblyXmlParser.ElementHandler() {
            @Override
            public void handle(Element node) {
                switch (AssemblyXmlParser.indexOfName(node.getNodeName(), "Version")) {
                    case 0: // Version
                        assemblyName.version = parseVersion(node);
                        break;
                    default:
                        AssemblyXmlParser.throwUnexpectedNode(node);
                }
            }

            private Version2 parseVersion(Element el) {
                AssemblyXmlParser.requireNodeName(el, "Version");

                int major = AssemblyXmlParser.getIntAttribute(el, "Major");
                int minor = AssemblyXmlParser.getIntAttribute(el, "Minor");
                int revision = AssemblyXmlParser.getIntAttribute(el, "Revision");
                int build = AssemblyXmlParser.getIntAttribute(el, "Build");
                // The attributes are read as Major, Minor, Revision, Build, but build is passed
                // third and revision fourth. For example, Major 1, Minor 0, Revision 3 and Build 7
                // give Version2(1, 0, 7, 3).
                return new Version2(major, minor, build, revision);
            }
        });
        return assemblyName;
    }
}
