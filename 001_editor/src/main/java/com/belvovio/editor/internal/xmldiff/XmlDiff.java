/*
 * Compares two XML inputs node by node and records differences into a DiffResult. compare opens a
 * reader per input, walks both in lockstep through Cursor objects, and checks node types, element
 * names, attributes and text. Each difference goes through raise into the result; reportable codes
 * then throw DiffException, which compareNodes catches to end the walk, while codes 4 and 22 let
 * it continue. Differing OriginX, OriginY, RenderTransform and Data attribute values are not
 * reported but add their numeric gaps to distance.
 */
package com.belvovio.editor.internal.xmldiff;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.NumberParser;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlReaderSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlTextReader;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeType;

public class XmlDiff
{
    private final DiffOptions options;

    private final XmlInput control;

    private final XmlInput test;

    private DiffResult result;

    /**
     * Grows by the absolute gap each time an OriginX, OriginY, RenderTransform or Data value
     * differs, even when no difference is reported.
     */
    public float distance;

    public final String getName()
    {
        return options.getName();
    }

    public XmlDiff(XmlInput control, XmlInput test, DiffOptions options)
    {
        this.options = options;
        this.control = control;
        this.test = test;
        distance = 0.0f;
    }

    /**
     * Each call loads the input again through its translator; the level option applies only when
     * the reader is an XmlTextReader, and ignore-order only when the reader exposes settings.
     */
    private XmlReader2 parseDocument(XmlInput document)
    {
        XmlReader2 xmlReader = XmlReader2.create(document.load(), new XmlReaderSettings());
        XmlTextReader textReader = TypeHelper.asType(xmlReader, XmlTextReader.class);
        if (textReader != null)
        {
            textReader.setMode(options.getLevel());
        }

        if (options.isIgnoreOrder() && xmlReader.getSettings() != null)
        {
            xmlReader.getSettings().setMode(4);
        }

        return xmlReader;
    }

    /**
     * Built once and cached, so repeated calls return the same DiffResult without reading the
     * inputs again.
     */
    public final DiffResult compare()
    {
        if (result == null)
        {
            result = new DiffResult();
            XmlReader2 controlReader = null;
            XmlReader2 testReader = null;

            try
            {
                controlReader = parseDocument(control);
                testReader = parseDocument(test);
                // Inputs with equal sources skip the walk and the result stays identical; both
                // readers are still opened and closed.
                if (!control.equals(test))
                {
                    compareNodes(result, controlReader, testReader);
                }
            }
            finally
            {
                // Nested finally blocks close the test reader first and still close the control
                // reader if that close throws.
                try
                {
                    if (testReader != null)
                    {
                        testReader.close();
                    }
                }
                finally
                {
                    if (controlReader != null)
                    {
                        controlReader.close();
                    }
                }
            }
        }

        return result;
    }

    /**
     * Advances both cursors one node at a time and compares each pair, stopping as soon as either
     * side runs out. A reportable difference throws DiffException out of the nested calls;
     * catching it here ends the walk after the first such difference, which is already in the
     * result.
     */
    private void compareNodes(DiffResult result, XmlReader2 control, XmlReader2 test)
    {
        try
        {
            Cursor controlNode = new Cursor(control);
            Cursor testNode = new Cursor(test);

            do
            {
                controlNode.advance();
                testNode.advance();
                compareChildren(result, controlNode, testNode);
            } while (controlNode.hasNode && testNode.hasNode);

        }
        catch (DiffException ignored)
        {
        }
    }

    /**
     * A control node with no test counterpart reports 19; when the control is exhausted nothing is
     * reported here.
     */
    private void compareChildren(DiffResult result, Cursor control, Cursor test)
    {
        if (control.hasNode)
        {
            if (test.hasNode)
            {
                compareNodeTypes(result, control, test);
                compareMovement(result, control, test);
            }
            else
            {
                report(19, result);
            }
        }
    }

    /**
     * Matching types are examined further only for type 1 (name and attributes) and type 3
     * (value); other matching types pass unchecked.
     */
    private void compareNodeTypes(DiffResult result, Cursor control, Cursor test)
    {
        int controlType = control.reader.nodeType();
        int testType = test.reader.nodeType();
        if (!EnumFormatter.sameValue(XmlNodeType.class, controlType, XmlNodeType.class, testType))
        {
            handleMismatch(controlType, testType, result, control, test);
        }
        else if (controlType == 1)
        {
            compareElements(result, control, test);
        }
        else if (controlType == 3)
        {
            compareText(result, control, test);
        }
    }

    /**
     * If either node has type 17, control checked first, code 22 is recorded without throwing,
     * that side moves one node forward and the types are compared again, repeating while such
     * nodes appear. Any other mismatch records code 17, which throws and ends the walk.
     */
    private void handleMismatch(int controlType, int testType, DiffResult result, Cursor control, Cursor test)
    {
        Cursor skip = null;
        if (EnumFormatter.sameValue(XmlNodeType.class, controlType, XmlNodeType.class, 17L))
        {
            skip = control;
        }
        else if (EnumFormatter.sameValue(XmlNodeType.class, testType, XmlNodeType.class, 17L))
        {
            skip = test;
        }

        if (skip != null)
        {
            reportWithValues(22, controlType, testType, result);
            skip.advance();
            compareNodeTypes(result, control, test);
        }
        else
        {
            reportWithValues(17, controlType, testType, result);
        }
    }

    /**
     * Code 11 also throws, so compareAttributes only runs with arrays of equal length.
     */
    private void compareElements(DiffResult result, Cursor control, Cursor test)
    {
        if (!StringHelper.equals(control.reader.getName(), test.reader.getName()))
        {
            report(10, result);
        }
        else
        {
            XmlAttribute[] controlAttributes = collectAttributes(control);
            XmlAttribute[] testAttributes = collectAttributes(test);
            if (controlAttributes.length != testAttributes.length)
            {
                report(11, result);
            }

            compareAttributes(result, controlAttributes, testAttributes);
        }
    }

    /**
     * Matches each control attribute to a test attribute by qualified name, plus namespace URI
     * when the control attribute has one. Matches leave the list of remaining test attributes; a
     * missing match reports 2, as does each leftover after the loop, though the first such report
     * throws.
     */
    private void compareAttributes(DiffResult result, XmlAttribute[] controlAttributes, XmlAttribute[] testAttributes)
    {
        List list = new List();
        list.addRange(ArrayHelper2.toList(testAttributes));
        for (int i = 0; i < controlAttributes.length; i++)
        {
            boolean hasNamespace = hasNamespace(controlAttributes[i]);
            String qName = qualifiedName(controlAttributes[i]);
            XmlAttribute testAttribute;
            if (!hasNamespace)
            {
                testAttribute = findByName(testAttributes, qName);
            }
            else
            {
                testAttribute = findByNameAndNamespace(testAttributes, qName,
                        controlAttributes[i].getNamespaceURI());
            }

            if (testAttribute != null)
            {
                list.removeItem(testAttribute);
                // With strict off, a match at another index records 4 without stopping; the equal
                // lengths guaranteed by compareElements keep testAttributes[i] in range.
                if (!options.isStrict() && testAttribute != testAttributes[i])
                {
                    report(4, result);
                }
                
                if (!StringHelper.equals(controlAttributes[i].getValue(), testAttribute.getValue()))
                {
                    String oc = controlAttributes[i].getValue();
                    String ot = testAttribute.getValue();
                    float fc = 0;
                    float ft = 0;
                    // Parsed as floats and added to distance instead of reported; 1.5 against 2
                    // adds 0.5.
                    if ("OriginX".equals(controlAttributes[i].getLocalName()) || "OriginY".equals(controlAttributes[i].getLocalName()))
                    {
                        fc = NumberParser.parseSingle(oc);
                        ft = NumberParser.parseSingle(ot);
                        distance = MathHelper.add(distance, MathHelper.abs(fc - ft));
                    }
                    else if ("RenderTransform".equals(controlAttributes[i].getLocalName()))
                    {
                        // Only the fifth comma-separated value counts, so "1,0,0,1,10,20" against
                        // "1,0,0,1,12,20" adds 2.
                        fc = NumberParser.parseSingle(StringHelper.split(oc, ',')[4]);
                        ft = NumberParser.parseSingle(StringHelper.split(ot, ',')[4]);
                        distance = MathHelper.add(distance, MathHelper.abs(fc - ft));
                    }
                    else if ("Data".equals(controlAttributes[i].getLocalName()))
                    {
                        // Values split into space-separated x,y tokens; each visited pair adds
                        // both coordinate gaps. The last control token is never visited and the
                        // loop stops early if the test has fewer tokens. "M0,0 L3,4 Z" against
                        // "M0,0 L3,6 Z" adds 0 then 2.
                        String[] cv = StringHelper.split(oc, ' ');
                        String[] tv = StringHelper.split(ot, ' ');

                        for (int j = 0, k = 0; j < cv.length - 1; j++)
                        {
                            if (k >= tv.length) // different array length
                                break;

                            // path command letters are stripped before parsing the x coordinate
                            fc = NumberParser.parseSingle(StringHelper.trim(StringHelper.split(cv[k], ',')[0], 'M', 'L'));
                            ft = NumberParser.parseSingle(StringHelper.trim(StringHelper.split(tv[k], ',')[0], 'M', 'L'));
                            distance = MathHelper.add(distance, MathHelper.abs(fc - ft));
                            
                            fc = NumberParser.parseSingle(StringHelper.split(cv[k], ',')[1]);
                            ft = NumberParser.parseSingle(StringHelper.split(tv[k], ',')[1]);
                            distance = MathHelper.add(distance, MathHelper.abs(fc - ft));

                            k++;
                        }
                    }
                    else
                    {
                        // Any other differing value reports 3 and ends the walk.
                        report(3, result);
                    }
                }
            }
            else
            {
                report(2, result);
            }
        }

        for (int i = 0; i < list.size(); i++)
        {
            report(2, result);
        }
    }

    private void compareText(DiffResult result, Cursor control, Cursor test)
    {
        if (!StringHelper.equals(control.reader.getValue(), test.reader.getValue()))
        {
            report(14, result);
        }
    }

    private void report(int type, DiffResult result)
    {
        raise(new DiffNode(type), result);
    }

    /**
     * Records the node first, then throws for reportable codes; codes 4 and 22 return normally so
     * the walk continues.
     */
    private void raise(DiffNode node, DiffResult result)
    {
        result.addDifference(this, node);
        if (!isFatal(node))
        {
            throw new DiffException(node);
        }
    }

    private void reportWithValues(int type, int controlNode, int testNode, DiffResult result)
    {
        raise(new DiffNode(type, controlNode, testNode), result);
    }

    /**
     * Pairs a reader with its last read; hasAttributes is set on type 1 nodes, cleared on type 15
     * nodes, and kept from earlier reads on any other type.
     */
    private static class Cursor
    {
        public final XmlReader2 reader;
        public boolean hasNode;
        public boolean hasAttributes;

        public Cursor(XmlReader2 reader)
        {
            this.reader = reader;
            hasNode = false;
            hasAttributes = false;
        }

        public final boolean advance()
        {
            hasNode = reader.read();
            if (hasNode)
            {
                switch (reader.nodeType())
                {
                    case 1:
                        hasAttributes = reader.hasAttributes();
                        break;
                    case 15:
                        hasAttributes = false;
                        break;
                }
            }

            return hasNode;
        }
    }

    /**
     * True exactly for the non-reportable codes 4 and 22, the ones raise does not throw for.
     */
    private static boolean isFatal(DiffNode node)
    {
        return !node.isReportable();
    }

    /**
     * When only one side's current element carries attributes, the other side is advanced and must
     * land on a type 15 node, or code 19 is reported.
     */
    private void compareMovement(DiffResult result, Cursor control, Cursor test)
    {
        if (control.hasAttributes)
        {
            if (!test.hasAttributes)
            {
                checkNodeEnd(test, result);
            }
        }
        else if (test.hasAttributes)
        {
            checkNodeEnd(control, result);
        }
    }

    /**
     * Copies the current element's attributes into a new XmlDocument, skipping xmlns declarations
     * so they never count toward the totals compared in compareElements; the reader is moved onto
     * the attributes while copying.
     */
    private static XmlAttribute[] collectAttributes(Cursor node)
    {
        List attributes = new List();
        int attrCount = node.reader.getAttributeCount();
        if (attrCount > 0)
        {
            XmlDocument ownerDoc = new XmlDocument();
            node.reader.moveToFirstAttribute();

            for (int i = 0; i < attrCount; i++)
            {
                XmlAttribute attribute = ownerDoc.createAttribute(node.reader.getName(), node.reader.getNamespaceUri());
                if (!isNamespaceDeclaration(attribute))
                {
                    attribute.setValue(node.reader.getValue());
                    attributes.addItem(attribute);
                }

                node.reader.moveToNextAttribute();
            }
        }

        return (XmlAttribute[]) attributes.toArray(new XmlAttribute[0]);
    }

    /**
     * Matches both prefixed declarations such as xmlns:a and a bare xmlns.
     */
    private static boolean isNamespaceDeclaration(XmlAttribute attribute)
    {
        return "xmlns".equals(attribute.getPrefix()) || "xmlns".equals(attribute.getName());
    }

    private static XmlAttribute findByName(XmlAttribute[] attributes, String name)
    {
        for (XmlAttribute current : attributes)
        {
            if (StringHelper.equals(qualifiedName(current), name))
            {
                return current;
            }
        }

        return null;
    }

    private static XmlAttribute findByNameAndNamespace(XmlAttribute[] attributes, String name, String namespaceUri)
    {
        for (XmlAttribute current : attributes)
        {
            if (StringHelper.equals(qualifiedName(current), name) && StringHelper.equals(current.getNamespaceURI(), namespaceUri))
            {
                return current;
            }
        }

        return null;
    }

    /**
     * Namespaced nodes compare by local name, so a prefixed a:x matches as x and the prefix is
     * ignored.
     */
    private static String qualifiedName(XmlNode node)
    {
        return nameFor(node, hasNamespace(node));
    }

    private static String nameFor(XmlNode node, boolean local)
    {
        if (local)
        {
            return node.getLocalName();
        }
        return node.getName();
    }

    /**
     * A null or empty URI both count as no namespace.
     */
    private static boolean hasNamespace(XmlNode node)
    {
        String namespaceUri = node.getNamespaceURI();
        return namespaceUri != null && namespaceUri.length() > 0;
    }

    private void checkNodeEnd(Cursor node, DiffResult result)
    {
        // Code 19 also results when the reader has no further node.
        if (!node.advance() || node.reader.nodeType() != 15)
        {
            report(19, result);
        }
    }

    /**
     * Carries the node's text as its message and only serves to unwind the comparison up to
     * compareNodes.
     */
    private static class DiffException extends ApplicationException
    {
        public DiffException(DiffNode node)
        {
            super(node.toString());
        }
    }
}
