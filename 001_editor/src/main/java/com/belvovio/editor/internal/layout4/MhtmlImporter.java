/*
 * Converts a MIME message into a Document by turning the input into a string, parsing it into a
 * tree of FragmentNode parts and adding HTML, text or image content through a DocumentBuilder.
 * load must run first, because it creates the resource store, builder and render context that
 * every other method uses. mapContentIds runs before the main walk, so image parts are already in
 * the resource store and in embeddedImageParts before any HTML is read. processPart then walks the
 * tree recursively. Parts collected in parts during a multipart walk decide the root part, and
 * insertedContent puts a horizontal rule between successive inserts.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class MhtmlImporter {
    private HtmlLoadOptions loadOptions;
    /**
     * Parts registered as images by mapContentIds; processLeafPart checks membership so an
     * embedded part in this set is inserted as a picture rather than text.
     */
    private com.belvovio.editor.internal.support.internal.ObjectSet<FragmentNode> embeddedImageParts =
            new com.belvovio.editor.internal.support.internal.ObjectSet<FragmentNode>();
    private DocumentBuilder documentBuilder;
    /**
     * Stays false until the first insert, so insertSeparator adds no rule before the first piece
     * of content.
     */
    private boolean insertedContent;
    /**
     * Candidate root parts gathered while one multipart's children are walked; processMultipart
     * reads and then clears it.
     */
    private ArrayList<FragmentNode> parts = new ArrayList<FragmentNode>();
    /**
     * Maps keys ("cid:" ids, locations, aliases, relative paths) to part bytes so the HTML reader
     * can resolve references to them.
     */
    private ResourceCache resourceStore;
    private FontStyleFlags renderContext;

    MhtmlImporter(HtmlLoadOptions loadOptions) {
        this.loadOptions = loadOptions;
    }

    final void load(com.belvovio.editor.internal.support.internal.DataStream input, Document document) throws Exception {
        String content = readStreamAsString(input);

        // The store must exist before mapContentIds, which already writes resources into it.
        resourceStore = new ResourceCache(loadOptions.getResourceLoadingCallback(), document.getWarningCallback());
        resourceStore.setWebRequestTimeout(loadOptions.getWebRequestTimeout());

        this.renderContext = loadOptions.getRenderContext();

        FragmentNode rootNode = MimeParser.parse(content);

        documentBuilder = new DocumentBuilder(document);
        // Builder creation comes before mapContentIds and processPart, which both use state set up
        // here.
        mapContentIds(rootNode);

        processPart(rootNode);
    }

    /**
     * Only the first matching branch runs, so the order of the tests matters. A part with nonzero
     * depth always recurses, even if it is also related or HTML. A part matching no branch is
     * ignored.
     */
    private void processPart(FragmentNode node) throws Exception {
        if (node.getRange().getDepth() != 0) {
            processMultipart(node);
        }
        else if (node.getRange().isRelated()) {
            processRelatedPart(node);
        }
        else if (node.getRange().isHtml() && node.getParent().getRange().isMultipart()) {
            collectAttachment(node);
        }
        else if (node.getParent().getRange().isMultipart() || node.getParent().getRange().isMultipartRelated()) {
            writeResource(node, null);
        }
        else if (node.getParent().getRange().isRoot()) {
            processLeafPart(node);
        }
    }

    private void processMultipart(FragmentNode node) throws Exception {
        // Children are processed first so that related and HTML children fill parts before the
        // root part is chosen below.
        for (FragmentNode grandChild : node.getChildren()) {
            if (grandChild.getRange().isContainer()) {
                processPart(grandChild);
            }
        }

        // Root selection and insertion happen only for a multipart or multipart-related node whose
        // parent is the root or a signed part; nested multiparts return here and leave their
        // candidates in parts.
        if (!(node.getParent().getRange().isRoot() || node.getParent().getRange().isSigned()) ||
            !(node.getRange().isMultipart() || node.getRange().isMultipartRelated())) {
            return;
        }

        if (parts.size() == 0) {
            throw new IllegalStateException("Root resource is not found in a multipart structure.");
        }

        // The root is looked up before parts is cleared, so the next top-level multipart starts
        // with an empty candidate list.
        FragmentNode root = findRootPart(node.getRange().getStartId());
        parts.clear();
        if (node.getRange().getLocation().length() != 0) {
            node.getParent().setValue(root.getRange().getLocation());
        }

        if (root.getRange().isRelated()) {
            insertHtmlPart(root);
        } else if (root.getRange().isHtml()) {
            insertHtmlContent(root);
        }
    }

    /**
     * Picks the root by priority: a part whose content id equals startId, then the first related
     * part, then the first part collected. For example, with parts [HTML part with cid "x",
     * related part R] and an empty startId, R is returned. The caller guarantees parts is not
     * empty.
     */
    private FragmentNode findRootPart(String startId) {
        parts.size();
        // prefer the part whose content id matches the start id
        if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(startId)) {
            for (FragmentNode part : parts) {
                if (com.belvovio.editor.internal.support.internal.StringFormatter.equals(part.getRange().getContentId(), startId)) {
                    return part;
                }
            }
        }

        // otherwise the first related part
        for (FragmentNode part : parts) {
            if (part.getRange().isRelated()) {
                return part;
            }
        }

        return parts.get(0);
    }

    /**
     * Related parts are always registered as resources. At top level (root or signed parent) they
     * are inserted as HTML at once, while under a multipart they become root candidates.
     */
    private void processRelatedPart(FragmentNode node) throws Exception {
        // skip attachments
        if ("attachment".equals(node.getRange().getDisposition())) {
            return;
        }

        writeResource(node, null);
        FragmentNode parent = node.getParent();

        // Records the part's location on the parent when the part is at top level or is the first
        // candidate, provided the location is non-empty.
        if ((parent.getRange().isRoot() || parts.size() == 0) && node.getRange().getLocation().length() != 0) {
            node.getParent().setValue(node.getRange().getLocation());
        }

        if (parent.getRange().isMultipart() || parent.getRange().isMultipartRelated()) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(parts, node);
        }

        if (parent.getRange().isRoot() || parent.getRange().isSigned()) {
            insertHtmlPart(node);
        }
    }

    /**
     * Despite the name, only parts that are not attachments are kept, and they become root
     * candidates.
     */
    private void collectAttachment(FragmentNode node) {
        // skip attachments
        if ("attachment".equals(node.getRange().getDisposition())) {
            return;
        }

        com.belvovio.editor.internal.support.internal.ListUtil.add(parts, node);
    }

    /**
     * Only linked parts are examined. For each base id, the location of the first text/html part
     * with a non-blank location is remembered, and later image parts under that base take it as
     * their value before their bytes are registered. Non-HTML embedded parts whose bytes pass the
     * image check are registered too.
     */
    private void mapContentIds(FragmentNode node) throws Exception {
        Map<String, String> locationMap = new HashMap<String, String>();

        for (FragmentNode part : node.getDescendants()) {
            if (part.getRange().isLinked()) {
                MimeHeader range = part.getRange();
                String baseId = part.getParent().getRange().getBaseId();
                if ("text/html".equals(range.getContentType()) &&
                    !com.belvovio.editor.internal.support.internal.StringFormatter.isBlank(range.getLocation())) {
                    if (!locationMap.containsKey(baseId)) {
                        com.belvovio.editor.internal.support.internal.MapUtil.put(locationMap, baseId, range.getLocation());
                    }
                } else {
                    if (range.isImage()) {
                        if (locationMap.containsKey(baseId)) {
                            part.setValue(locationMap.get(baseId));
                        }

                        writeResource(part, null);
                        this.embeddedImageParts.add(part);
                    }
                    com.belvovio.editor.internal.support.internal.ByteStream2 stream;
                    if (range.isEmbedded() && range.hasData() &&
                        NodeTypeChecker.isImageData(stream = part.toRange())) {
                        writeResource(part, stream);
                        this.embeddedImageParts.add(part);
                    }
                }
            }
        }
    }

    /**
     * Stores the same bytes under several keys: "cid:" plus the content id, the location, a
     * different location alias, the location without the resolved base prefix, a relative path and
     * a different content location. Parts without data, or whose stream cannot be produced, are
     * skipped.
     */
    private void writeResource(FragmentNode node, com.belvovio.editor.internal.support.internal.ByteStream2 data) throws Exception {
        if (!node.getRange().hasData()) {
            return;
        }

        if (data == null) {
            data = node.toRange();
        }

        if (data == null) {
            return;
        }

        // The backing buffer can be longer than the data, so the bytes are read out exactly when
        // the lengths differ.
        data.seek(0L);
        byte[] resource = data.getBuffer();
        if (resource.length != data.getLength()) {
            resource = data.readBytes();
        }

        String contentId = node.getRange().getContentId();
        if (contentId.length() != 0) {
            resourceStore.putResource("cid:" + node.getRange().getContentId(), resource);
        }

        if (node.getRange().getLocation().length() != 0) {
            resourceStore.putResource(node.getRange().getLocation(), resource);
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.equals(node.getRange().getLocation(), node.getRange().getLocationAlias())) {
                resourceStore.putResource(node.getRange().getLocationAlias(), resource);
            }

            if (node.resolveValue().length() != 0) {
                if (com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(node.getRange().getLocation(),
                        node.resolveValue(), com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL)) {
                    // Strips the base prefix and any slashes after it. For example, with base
                    // "base/dir" and location "base/dir/img.png", the index moves past "/" and the
                    // key is "img.png". If nothing is left after the prefix, no key is added.
                    int index = node.resolveValue().length();
                    int length = node.getRange().getLocation().length();
                    while (index < length && node.getRange().getLocation().charAt(index) == '/') {
                        index++;
                    }
                    if (index < length) {
                        String newKey = node.getRange().getLocation().substring(index);
                        resourceStore.putResource(newKey, resource);
                    }
                }
            }

            String relPath;
            if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(relPath = relativePath(node.resolveValue(), node.getRange().getLocation()))) {
                resourceStore.putResource(relPath, resource);
            }
        }

        if (node.getRange().getContentLocation().length() != 0 &&
            !com.belvovio.editor.internal.support.internal.StringFormatter.equals(node.getRange().getContentLocation(), node.getRange().getLocation())) {
            resourceStore.putResource(node.getRange().getContentLocation(), resource);
        }
    }

    /**
     * An attachment is inserted only when it is an image in a supported format. Other parts are
     * skipped when their content type is present but not supported. An empty content type still
     * goes on to HTML insertion.
     */
    private void processLeafPart(FragmentNode node) throws Exception {
        if (!node.getParent().getRange().isRoot()) {
            node.getParent().getRange().isMultipart();
        }
        // skip attachments or resolve attachments as images
        boolean isEmbeddedImage = node.getRange().isImage()
                                  || (node.getRange().isEmbedded() && this.embeddedImageParts.contains(node));
        if ("attachment".equals(node.getRange().getDisposition())) {
            if (!isEmbeddedImage || !NodeTypeChecker.isSupportedFormat(node.toRange()))
                return;
        }

        // skip parts whose content type is not supported
        if (!isEmbeddedImage && node.getRange().getContentType().length() != 0 && !node.getRange().isSupported()) {
            return;
        }

        if (isEmbeddedImage) {
            insertImagePart(node);
        } else {
            insertHtmlContent(node);
        }
    }

    /**
     * The paragraph break is added only when the current paragraph has content, so the rule sits
     * on its own line. Clearing the format keeps following content from taking on the rule
     * paragraph's formatting.
     */
    private void insertSeparator() throws Exception {
        if (insertedContent) {
            if (documentBuilder.getCurrentParagraph().hasChildNodes()) {
                documentBuilder.insertParagraphBreak(0, false);
            }
            documentBuilder.insertHorizontalRule();
            documentBuilder.getParagraphFormat().clearFormatting();
        }
    }

    private void insertHtmlPart(FragmentNode node) throws Exception {
        String baseUri;
        // An absolute base URI is normalized before the document takes it, and a relative one is
        // kept as it is, so that resource references in the HTML resolve against it.
        if ((baseUri = node.resolveValue()).length() != 0) {
            documentBuilder.getDocument().setBaseUri(
                    com.belvovio.editor.internal.support.internal.UriHelper.isAbsolute(baseUri)
                            ? com.belvovio.editor.internal.support.internal.UriHelper.normalize(baseUri)
                            : baseUri);
        }

        com.belvovio.editor.internal.support.internal.CodePage codePage = node.detectCharset();
        com.belvovio.editor.internal.support.internal.ByteStream2 source;
        if ((source = node.toRange()) != null) {
            insertSeparator();
            // The resource store is passed so that cid and location references in the HTML find
            // the bytes registered earlier.
            HtmlDocumentReader htmlReader = new HtmlDocumentReader(
                    renderContext,
                    51,
                    resourceStore);
            htmlReader.readWithBuilder(source, codePage, documentBuilder, false);
            insertedContent = true;
        }
    }

    /**
     * Decodes the part with the charset from its header when TransferDecoder recognizes it, and
     * with the decoder's default otherwise, then writes the text through the builder.
     */
    private void insertHtmlContent(FragmentNode node) throws Exception {
        com.belvovio.editor.internal.support.internal.ByteStream2 body;
        if ((body = node.toRange()) != null) {
            insertSeparator();
            com.belvovio.editor.internal.support.internal.CodePage codePage;
            com.belvovio.editor.internal.support.internal.ByteStringDecoder decoder = (codePage = TransferDecoder.tryParse(
                    node.getRange().getCharset())) != null
                    ? new com.belvovio.editor.internal.support.internal.ByteStringDecoder(body, codePage)
                    : new com.belvovio.editor.internal.support.internal.ByteStringDecoder(body);
            documentBuilder.write(decoder.decodeBytes());
            insertedContent = true;
        }
    }

    private void insertImagePart(FragmentNode node) throws Exception {
        com.belvovio.editor.internal.support.internal.ByteStream2 imageData;
        if ((imageData = node.toRange()) != null) {
            Shape imageShape = null;
            if (NodeTypeChecker.isImageData(imageData)) {
                insertSeparator();
                // Data that passes the image check but has an invalid size is replaced with a
                // placeholder image instead of failing the load.
                try {
                    imageShape = documentBuilder.insertShapeFromData(imageData);
                } catch (com.belvovio.editor.internal.support.internal.InvalidSizeException e) {
                    byte[] placeholder = com.belvovio.editor.internal.support.internal.ImageUtil.getPlaceholderImage();
                    imageShape = documentBuilder.insertImage(placeholder);
                }
            } else {
                // Data that fails the image check raises a warning and is still shown as a
                // placeholder, so the part stays visible in the document.
                WarningHelper.warn(getWarningCallback(), 16777216, 16, "Unsupported image format.");
                insertSeparator();
                byte[] placeholder = com.belvovio.editor.internal.support.internal.ImageUtil.getPlaceholderImage();
                imageShape = documentBuilder.insertImage(placeholder);
            }
            imageShape.getParentParagraph();
            // Every inserted image or placeholder is centered in its own paragraph.
            imageShape.getParentParagraph().getFormat().setAlignment(
                    ParagraphAlignment.CENTER);
            insertedContent = true;
        }
    }

    /**
     * Reads 4096-byte chunks until read returns zero or less. Each byte becomes the char with the
     * same value from 0 to 255, so the MIME parser receives the raw bytes without any charset
     * decoding.
     */
    private static String readStreamAsString(com.belvovio.editor.internal.support.internal.DataStream input) throws Exception {
        StringBuilder content = new StringBuilder();
        byte[] buffer = new byte[4096];
        for (int i = input.read(buffer, 0, buffer.length); i > 0; i = input.read(buffer, 0, buffer.length)) {
            for (int j = 0; j < i; j++) {
                content.append((char)(buffer[j] & 0xff));
            }
        }
        return content.toString();
    }

    /**
     * Works only when both URIs are relative, and returns null otherwise. Matching leading
     * segments form a prefix with a "/" after each one. For example, root "a/b/page.htm" and
     * target "a/b/img/x.png" give the prefix "a/b/" and return "img/x.png". With no common first
     * segment, null is returned.
     */
    private static String relativePath(String rootUri, String targetUri) {
        if (com.belvovio.editor.internal.support.internal.UriHelper.isRelativeUri(rootUri) &&
            com.belvovio.editor.internal.support.internal.UriHelper.isRelativeUri(targetUri)) {
            String[] rootPath = com.belvovio.editor.internal.support.internal.StringFormatter.split(rootUri, '/');
            String[] targetPath = com.belvovio.editor.internal.support.internal.StringFormatter.split(targetUri, '/');
            int length = 0;
            StringBuilder result = new StringBuilder();
            while (length < rootPath.length && length < targetPath.length &&
                    com.belvovio.editor.internal.support.internal.StringFormatter.equals(rootPath[length], targetPath[length])) {
                com.belvovio.editor.internal.support.internal.MapUtil.append(result, rootPath[length]);
                result.append('/');
                length++;
            }

            String path;
            if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(path = result.toString())) {
                return null;
            }

            // If the prefix is as long as the target or longer, the whole target is returned.
            if (path.length() < targetUri.length()) {
                return targetUri.substring(path.length());
            }

            return targetUri;
        }

        return null;
    }

    private IWarningCallback getWarningCallback() {
        return documentBuilder.getDocument().getWarningCallback();
    }
}
