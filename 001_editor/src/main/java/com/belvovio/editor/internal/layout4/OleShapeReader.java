package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.ByteStream2;

final class OleShapeReader
{
    private static final com.belvovio.editor.internal.support.internal.KeywordTable attributeNames =
        new com.belvovio.editor.internal.support.internal.KeywordTable("id", "shapeid", "name", "persistPropertyBag", "persistStorage", "persistStream", "persistStreamInit", "data", "classid", "class", "w", "h", "align", "iPersistPropertyBag", "Type", "ProgID", "ShapeID", "DrawAspect", "ObjectID", "Moniker", "UpdateMode", "LinkType", "LockedField", "WordFieldCodes", "FieldCodes");

    static Shape readOleObject(HtmlImportHost importer) throws Exception
    {
        String shapeId = "", relId = "", name = "";
        OoxmlReader vmlReader = importer.getSpanBuilder();
        while (vmlReader.moveToNextAttribute())
        {
            String value = vmlReader.getValue();
            switch (attributeNames.indexOf(vmlReader.getLocalName()))
            {
                case 0: // id
                    relId = value;
                    break;
                case 1: // shapeid
                    shapeId = value;
                    break;
                case 2: // name
                    name = value;
                    break;
                default:
                    throw new IllegalArgumentException(
                        new StringBuilder("Specified argument was out of the range of valid values.\r\nParameter name: ").append(vmlReader.getLocalName()).toString());
            }
        }

        Shape shape = (Shape)importer.getShapeById(shapeId);
        if (shape == null)
        {
            shape = new Shape(importer.getDocument());
            shape.setWrapType(0);
        }

        shape.setShapeType(201);
        EmbeddedFontPart objectPart = ((DocumentReader)importer).findPart(importer.lookupString(relId));
        OoxmlReader xmlReader = new OoxmlReader(objectPart.getStream());

        String persistence = xmlReader.getAttribute("persistence", null);
        String clsidAttr = xmlReader.getAttribute("classid", null);

        switch (attributeNames.indexOf(persistence))
        {
            case 3: // persistPropertyBag
                OleEmbeddedFile embFile = new OleEmbeddedFile(objectPart.getStream(), "application/vnd.ms-office.activeX+xml", name,
                    new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(clsidAttr));
                shape.getOleFormat().setOleHolder(embFile);
                break;
            case 4: // persistStorage
            case 5: // persistStream
                EmbeddedFontPart binaryPart = ((DocumentReader)importer).findPart(objectPart.resolveTarget("rId1"));
                CompoundFile oleStorage;
                if ("persistStorage".equals(persistence))
                {
                    oleStorage = new CompoundFile(binaryPart.getStream());
                }
                else
                {
                    oleStorage = new CompoundFile(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(clsidAttr));
                    oleStorage.getRootStorage().addStream("\u0003OCXDATA", binaryPart.getStream());
                }

                OcxNameEntry nameEntry = new OcxNameEntry(name);
                nameEntry.writeTo(oleStorage.getRootStorage());

                ObjInfoRecord objectInfo = ObjInfoRecord.createDefault();
                objectInfo.writeTo(oleStorage.getRootStorage());

                // Complete creating embedded OLE object.
                OleEmbedding oleObject = new OleEmbedding(shape.getId(), oleStorage.getRootStorage());
                shape.getOleFormat().setOleHolder(oleObject);
                break;
            case 6: // persistStreamInit
                vmlReader.warnElement(1, 4, StringFormatter.format("Import of element '{0}' is not supported upon reading OLE specific elements by Aspose.Words.", vmlReader.getLocalName()));
                break;
            default:
                throw new IllegalStateException("Invalid persistence value.");
        }

        return shape;
    }

    static Shape readEmbeddedObject(HtmlImportHost importer) throws Exception
    {
        String data = "", name = "", shapeId = "", width = "", height = "", classId = "";
        OoxmlReader vmlReader = importer.getSpanBuilder();
        while (vmlReader.moveToNextAttribute())
        {
            String value = vmlReader.getValue();
            switch (attributeNames.indexOf(vmlReader.getLocalName()))
            {
                case 0: // id
                case 9: // class
                    break;
                case 1: // shapeid
                    shapeId = value;
                    break;
                case 2: // name
                    name = value;
                    break;
                case 7: // data
                    data = value;
                    break;
                case 8: // classid
                    classId = value;
                    break;
                case 10: // w
                    width = value;
                    break;
                case 11: // h
                    height = value;
                    break;
                case 12: // align
                    vmlReader.emitWarning(65536, 4, StringFormatter.format("Import of element '{0}' is not supported upon reading OLE specific elements by Aspose.Words.", vmlReader.getLocalName()));
                    break;
                case 13: // iPersistPropertyBag
                    vmlReader.emitWarning(65536, 4, StringFormatter.format("Import of element '{0}' is not supported upon reading OLE specific elements by Aspose.Words.", vmlReader.getLocalName()));
                    break;
                default:
                    vmlReader.emitWarning(65536, 4, StringFormatter.format("Import of element '{0}' is not supported upon reading OLE specific elements by Aspose.Words.",
                        vmlReader.getLocalName()));
                    break;
            }
        }

        Shape shape = (Shape)importer.getShapeById(shapeId);
        if (shape == null)
        {
            shape = new Shape(importer.getDocument());
            shape.setWrapType(0);
        }

        shape.setShapeType(201);

        if (StringUtils.hasValue(width))
        {
            shape.setWidthOnly(ConvertUtil.pixelToPoint(NumberFormatter.parseDouble(width)));
        }

        if (StringUtils.hasValue(height))
        {
            shape.setHeightOnly(ConvertUtil.pixelToPoint(NumberFormatter.parseDouble(height)));
        }

        CompoundFile oleStorage = null;
        // Inline base64 data gets a new storage; any other data value is looked up by the importer.
        if (StringFormatter.startsWith(data, "DATA:application/x-oleobject;BASE64,", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL))
        {
            String itemBodyStr = data.substring(36);
            byte[] storageData = MapUtil.decodeBase64(itemBodyStr);
            if (StringFormatter.startsWith(classId, "CLSID:", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL))
            {
                classId = classId.substring(6);
            }

            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2 gid = StringUtils.hasValue(classId) ? new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(classId) : com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2.EMPTY;
            oleStorage = new CompoundFile(new OleStorage(gid));
            oleStorage.getRootStorage().addStream("\u0003OCXDATA", new ByteStream2(storageData));
        }
        else
        {
            byte[] storageData = importer.getBinaryPart(data);
            if (storageData != null)
            {
                oleStorage = new CompoundFile(new com.belvovio.editor.internal.support.internal.ByteStream2(storageData));
            }
        }

        if (oleStorage != null)
        {
            OcxNameEntry nameEntry = new OcxNameEntry(name);
            nameEntry.writeTo(oleStorage.getRootStorage());

            ObjInfoRecord objectInfo = ObjInfoRecord.createDefault();
            objectInfo.writeTo(oleStorage.getRootStorage());

            // Complete creating embedded OLE object.
            OleEmbedding oleObject = new OleEmbedding(shape.getId(), oleStorage.getRootStorage());
            shape.getOleFormat().setOleHolder(oleObject);
        }

        return shape;
    }

    static void readOleFormat(HtmlImportHost importer) throws Exception
    {
        boolean isLink = false, alwaysUpdate = false;
        String progId = null, shapeId = null, isLinkedStr = "";
        boolean icon = false;
        String objectId = null, relId = null;

        OoxmlReader vmlReader = importer.getSpanBuilder();
        while (vmlReader.moveToNextAttribute())
        {
            switch (attributeNames.indexOf(vmlReader.getLocalName()))
            {
                case 0: // id
                    relId = vmlReader.getValue();
                    break;
                case 14: // type
                    isLink = StringUtils.areEqual(vmlReader.getValue(), "Link");
                    break;
                case 15: // progid
                    progId = vmlReader.getValue();
                    break;
                case 16: // shapeid
                    shapeId = vmlReader.getValue();
                    break;
                case 17: // drawaspect
                    icon = StringUtils.areEqual(vmlReader.getValue(), "Icon");
                    break;
                case 18: // objectid
                    objectId = vmlReader.getValue();
                    break;
                case 19: // moniker
                    isLinkedStr = vmlReader.getValue();
                    break;
                case 20: // update
                    alwaysUpdate = StringUtils.areEqual(vmlReader.getValue(), "Always");
                    break;
                default:
                    vmlReader.emitWarning(65536, 4, StringFormatter.format("Import of element '{0}' is not supported upon reading OLE specific elements by Aspose.Words.",
                        vmlReader.getLocalName()));
                    break;
            }
        }

        Shape shape = (Shape)importer.getShapeById(shapeId);
        if (shape == null)
        {
            return;
        }

        shape.setShapeType(-2);

        OleFormat format = shape.getOleFormat();
        format.setAutoUpdate(alwaysUpdate);
        format.setOleIcon(icon);
        if (progId != null)
        {
            format.setProgId(progId);
        }

        // Linked object: set the link source.
        if (isLink)
        {
            if (StringUtils.hasValue(relId))
            {
                isLinkedStr = importer.lookupString(relId);
            }

            if (StringUtils.hasValue(isLinkedStr))
            {
                String[] split = StringFormatter.split(isLinkedStr, new char[] { '!' }, 2);
                format.setSourceFullName(split[0]);
                if (split.length > 1)
                {
                    format.setSourceItem(split[1]);
                }
            }
        }
        else
        {
            DocumentBuilderBase builderBase = MapUtil.asType(importer, DocumentBuilderBase.class);
            String oleDataName = StringUtils.hasValue(relId) ? relId : objectId;
            OleEmbedding2 oleData;
            if (builderBase == null || !builderBase.getLoadOptions().getIgnoreOleData())
            {
                if ((oleData = importer.getEmbedding(oleDataName)) != null)
                {
                    int originalId = RtfValueHelper.parseTrailingNumber(objectId);
                    if (originalId != Integer.MIN_VALUE)
                    {
                        oleData.setId(originalId);
                    }

                    format.setOleHolder(oleData);
                }
            }
        }

        while (vmlReader.readChild("OLEObject"))
        {
            // eat the rest of the elements.
            switch (attributeNames.indexOf(vmlReader.getLocalName()))
            {
                case 21: // LinkType
                    format.setBorderStyle(AttributeValueParser.parse(vmlReader.readElementText()));
                    break;
                case 22: // LockedField
                    boolean locked = vmlReader.readBoolAttr(true);
                    format.isLocked(locked);
                    break;
                case 23: // WordFieldCodes
                case 24: // FieldCodes
                    String displayModeStr = vmlReader.readElementText();
                    if (displayModeStr.length() > 0)
                    {
                        // The last character holds the display mode digit.
                        char modeVal = displayModeStr.charAt(displayModeStr.length() - 1);
                        if (modeVal >= '0' && modeVal <= '5')
                        {
                            format.setDisplayMode(modeVal - '0');
                        }
                    }
                    else
                    {
                        format.setDisplayMode(0);
                    }
                    break;
                default:
                    vmlReader.warnElement(65536, 4, StringFormatter.format("Import of element '{0}' is not supported upon reading OLE specific elements by Aspose.Words.",
                        vmlReader.getLocalName()));
                    break;
            }
        }
    }
}
