/*
 * Gathers static helpers for turning scene graph content into LaTeX/TikZ output and for running
 * pdflatex on the result. A class initializer fills a font settings cache from an embedded XML
 * resource and loads an embedded placeholder PNG. Colour helpers build stable text keys and float
 * colour triples. Scene queries read stroke colours, child positions and clip shapes by walking
 * parent links up to the page. File helpers read templates, write bytes and images, and hash
 * streams, while convertTex checks the .tex file, runs pdflatex in a given directory and derives
 * the output file path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex;

import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.DigestBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineAnnotation2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.WindowStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing4.TikzColor;
import com.belvovio.editor.internal.c.a.pd.internal.interop.MarshalUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imagehash.ImageHash;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/// Class with LatexUtils operations.
/**
 * Class with LatexUtils operations.
 
*/
public final class LatexUtils
{
    /**
     * The position of each name matters: loadFontMap switches on fontKeys.indexOf, and its cases
     * 0, 1 and 2 line up with name, encoding and family in this order.
     */
    private static final KeywordTable fontKeys = new KeywordTable("name", "encoding", "family");
    /// Default culture info
    public static final com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2 defaultContext = com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2.getDefault();
    /**
     * Cache from font name to a settings map holding ENCODING_KEY and FAMILY_KEY. loadFontMap
     * fills it from XML when the class loads, and fontSettings adds default entries for names it
     * has not seen.
     */
    private static final Map<String, HashMap<String, String>> fontMaps = new HashMap<String, HashMap<String, String>>();
    /// Dummy png content.
    public static byte[] dummyPng;
    /// Path to temp directory
    public static final String tempDir = "../../test-out/latex/Temp";
    /// Path to template.tex if works access to the file system directly
    public static final String templatePath = "dependencies/template_in.tex";
    /// Name of the encoding parameter
    public static final String ENCODING_KEY = "ENCODING";
    /// Name of the family parameter
    public static final String FAMILY_KEY = "FAMILY";
    /// Path to template.tex if it has embedded resource type
    public static final String templateResourcePath = "/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/template_in.tex";
    /// Temporary file name
    public static final String tempTexFile = "./Temp.tex";
    //Eps value for point's coordinates comparison
    private static final double EPSILON = 0.0001;
    private static final boolean ENABLED = true;
    /**
     * Scale factor between 0..1 float colour components and 0..255 byte components, used by the
     * TikzColor overload of colorKey.
     */
    private static final int MAX_COLOR_VALUE = 255;
    
    static
    {
        // The font map is loaded before the placeholder image, so fontSettings already sees XML
        // entries by the time any other static member can be used.
        loadFontMap();
        Stream stream = EmbeddedResourceLoader.open(
                "/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/dummy.png");
        try
        {
            // The whole resource is read into one array sized from the stream length, so dummyPng
            // holds the complete PNG bytes.
            dummyPng = new byte[(int)stream.getLength()];
            stream.read(dummyPng, 0, (int)stream.getLength());
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }
    
    /// Calculates integer for specified color. 
    /**
     * Calculates integer for specified color. 
     
     <param name="color">Color for calculation.</param> 
     <returns>Color key.</returns>
     */
    public static String colorKey(Color2 color)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(color, "color");
        // Applies the usual 31-multiplier hash to the three byte channels. For red 255, green 0,
        // blue 0: 31*1+255=286, 286*31+0=8866, 8866*31+0=274846, giving "color_274846". Alpha is
        // ignored, so colours differing only in alpha share a key.
        final int prime = 31;
        int result = 1;
        result = prime * result + color.getRed();
        result = prime * result + color.getGreen();
        result = prime * result + color.getBlue();
        return "color_" + result;
    }
    
    /// Calculates integer for specified color. 
    /**
     * Calculates integer for specified color. 
     
     <param name="color">Color for calculation.</param> 
     <returns>Color key.</returns>
     */
    public static String colorKey(com.belvovio.editor.internal.c.a.pd.internal.drawing4.TikzColor color)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(color, "color");
        final int prime = 31;
        int result = 1;
        // Each float component is scaled to 0..255 and truncated toward zero, so 0.5 becomes 127.
        // When the scaled values are whole numbers, this gives the same key as the Color2
        // overload, e.g. (1.0, 0, 0) also yields "color_274846".
        result = prime * result + (int)(color.getRed() * MAX_COLOR_VALUE);
        result = prime * result + (int)(color.getGreen() * MAX_COLOR_VALUE);
        result = prime * result + (int)(color.getBlue() * MAX_COLOR_VALUE);
        return StringUtil.concat(new String[]{"color_", Int32Helper.toText(result)});
    }
    
    /// Check if file contains new line. 
    /**
     * Check if file contains new line. 
     
     <param name="lines">List of lines in file.</param> 
     <param name="newLine">New line.</param> 
     <returns>True if file contains new line, otherwise returns false.</returns>
     */
    public static boolean containsLine(java.util.List<String> lines, String newLine)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(lines, "lines");
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) newLine, "newLine");
        // Uses exact, case-sensitive equals. An empty list returns false, and a null element in
        // the list throws on the call.
        for (String line : lines)
        {
            if (line.equals(newLine))
            {
                return true;
            }
            
        }
        return false;
    }
    
    /// Saves byte array into the file. 
    /**
     * Saves byte array into the file. 
     
     <param name="name">File name.</param> 
     <param name="bytes">File content.</param>
     */
    public static FileInfo2 writeFile(String name, byte[] bytes) throws IOException {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) name, "name");
        // The FileInfo2 is created first and returned at the end, so the caller gets a handle to
        // the written file.
        FileInfo2 file = new FileInfo2(name);
        file.create();
        FileStream2 stream = FileAccess.create(name);
        try
        {
            // The writer wraps the stream and is disposed in the inner finally, before the
            // stream's own finally runs, so buffered bytes are flushed and released in order.
            BinaryWriter writer = new BinaryWriter(stream);
            try
            {
                writer.write(bytes);
                writer.flush();
            }
            finally
            {
                if (writer != null) writer.dispose();
            }
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
        return file;
    }
    
    /// Add image to saving directory. In case if image already exists in dir, it will not been added. 
    /**
     * Add image to saving directory. In case if image already exists in dir, it will not been added. 
     
     <param name="target">Full path of the image to save including image name.</param> 
     <param name="content">Image byte array content</param> 
     <param name="imageFormat">Format the image will be saved into
     <see cref="ImageFormat"/></param>
     */
    public static void addImage(String target, byte[] content, ImageFormat2 imageFormat)
    {
        // An existing file at the target is left untouched, so for a given path the first content
        // saved wins and later calls are no-ops.
        if (FileAccess.exists(target))
        {
            return;
        }
        
        MemoryStream2 stream = new MemoryStream2(content);
        try
        {
            // The bytes are decoded into a bitmap and then re-encoded in imageFormat, so the saved
            // file can differ in format from the input bytes.
            Bitmap2 image = Bitmap2.fromStream(stream);
            try
            {
                image.save(target, imageFormat);
            }
            finally
            {
                if (image != null) image.dispose();
            }
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }
    
    /// Get cubic Bezier curve by points. 
    /**
     * Get cubic Bezier curve by points. 
     
     <param name="bezierPoints">Bezier points for cubic.</param> 
     <param name="color">Color to set.</param> 
     <returns>Return shape node.</returns>
     */
    public static ShapeNode cubicBezierFromPoints(PointF2[] bezierPoints, Color2 color)
    {
        // Raises a quadratic Bezier (start, control, end in bezierPoints[0..2]) to a cubic with
        // the same shape. The input needs at least three points.
        PointF2[] cubicBezierPoints = new PointF2[4];
        for (int i = 0; i < cubicBezierPoints.length; i++)
        {
            // Fresh objects are needed at indices 1 and 2 because their x and y are set field by
            // field below. Indices 0 and 3 are then replaced by the input's own point objects, not
            // copies.
            cubicBezierPoints[i] = new PointF2();
        }
        cubicBezierPoints[0] = bezierPoints[0];
        // Each inner control point is one third of the nearer endpoint plus two thirds of the
        // quadratic control point. For (0,0), (3,3), (6,0) the cubic controls become (2,2) and
        // (4,2).
        cubicBezierPoints[1].x = bezierPoints[0].x / 3 + ((float)2 * bezierPoints[1].x / 3);
        cubicBezierPoints[1].y = bezierPoints[0].y / 3 + ((float)2 * bezierPoints[1].y / 3);
        cubicBezierPoints[2].x = bezierPoints[2].x / 3 + ((float)2 * bezierPoints[1].x / 3);
        cubicBezierPoints[2].y = bezierPoints[2].y / 3 + ((float)2 * bezierPoints[1].y / 3);
        cubicBezierPoints[3] = bezierPoints[2];
        return new ShapeNode(cubicBezierPoints, color);
    }
    
    /// Detect an image type based on image content 
    /**
     * Detect an image type based on image content 
     
     <param name="imagePath">image source path</param> 
     <returns>Image format, or null if the content is not a recognized image</returns>
     */
    public static ImageFormat2 readImageType(String imagePath)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) imagePath, "file");
        Stream stream = FileAccess.openRead(imagePath);
        try
        {
            // The stream is disposed in finally whether detection returns a format or null.
            return detectImageType(stream);
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }
    
    /// Detect an image type based on image content 
    /**
     * Detect an image type based on image content 
     
     <param name="imageStream">image source stream</param> 
     <returns>Image format, or null if the content is not a recognized image</returns>
     */
    public static ImageFormat2 readImageType(InputStream imageStream)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(imageStream, "stream");
        // The caller's InputStream is wrapped and not closed here, so the caller keeps ownership
        // of it.
        return detectImageType(Stream.fromJava(imageStream));
    }
    
    /// Creates fontMaps for specified resource if it doesn't exists. Does nothing in other case 
    /**
     * Creates fontMaps for specified resource if it doesn't exists. Does nothing in other case 
     
     <param name="resourceName">Embedded resource.</param> 
     <returns>Return a map for specified resource.</returns>
     */
    public static Map<String, String> fontSettings(String resourceName)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) resourceName, "name");
        // Returns the cached map instance itself. Changes a caller makes to it are visible to
        // every later call for the same name.
        HashMap map = fontMaps.get(resourceName);
        if (map != null)
            return map;
        // For an unknown name, a default of T1 encoding and cmr family is created and cached under
        // that name, so later calls return the same object.
        map = new HashMap();
        //default mapping
        map.put(ENCODING_KEY, "T1");
        map.put(FAMILY_KEY, "cmr");
        fontMaps.put(resourceName, map);
        return map;
    }
    
    /// Checks if file empty. 
    /**
     * Checks if file empty. 
     
     <param name="fileName">Full name of the file to be checked.</param>
     * @throws IOException
     */
    public static boolean isEmptyFile(String fileName) throws IOException {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) fileName, "fileName");
        InputStream input = null;
        try
        {
            input = new BufferedInputStream(new FileInputStream(fileName));
            // Only one byte is read: a file counts as empty exactly when its first read hits end
            // of stream. A missing file throws FileNotFoundException instead of returning.
            return input.read() == -1;
        }
        finally
        {
            if (input != null)
                input.close();
        }
    }
    
    /// Checks whether line is horizontal or not. 
    /**
     * Checks whether line is horizontal or not. 
     
     <param name="line">Specified line object.</param>
     <returns>Return true if line is horizontal, in other case - false</returns>
     */
    public static boolean isHorizontalLine(LineElement line)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(line, "line");
        // A line with no points is rejected, because the first point's y is used as the reference
        // below.
        if (line.getPoints().isEmpty())
            throw new IllegalArgumentException("Specified line can't has zero points");
        //compare all y-coordinates within specified eps value
        float basePoint = line.getPoints().get(0).y;
        // Every point, including the first, is compared against the first y with a tolerance of
        // EPSILON. For y values 10 and 10.00005 the line counts as horizontal, while 10 and 10.001
        // does not.
        for (PointF2 point : line.getPoints())
        {
            if (Math.abs(point.y - basePoint) > EPSILON)
                return false;
        }
        return true;
    }
    
    /// Read list of strings from file. 
    /**
     * Read list of strings from file. 
     
     <param name="inFileName">File name.</param> 
     <returns>Method returns list of strings.</returns>
     */
    public static List<String> readLines(String inFileName)
    {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) inFileName, "inFileName");
        List<String> lines = new LinkedList<String>();
        StreamReader streamReader = null;
        try
        {
            Stream fileResource = null;
            try
            {
                // The name is first tried as an embedded resource. Any exception here, including a
                // missing resource, switches to opening the same name as a file path.
                fileResource = EmbeddedResourceLoader.open(inFileName);
                streamReader = new StreamReader(fileResource);
            }
            catch(Exception e)
            {
                // not an embedded resource: read from the file system
                streamReader = new StreamReader(inFileName);
            }
            String line;
            while ((line = streamReader.readLine()) != null)
            {
                // Each line read is followed by a separate newline entry, so the list holds two
                // entries per source line. Joining the list with an empty delimiter restores the
                // text with platform line endings.
                lines.add(line);
                lines.add(Environment2.getNewLine());
            }
        }
        catch(FontException e)
        {
            // A FontException from the reader is turned into an unchecked IllegalStateException
            // without a message or cause.
            throw new IllegalStateException();
        }
        finally
        {
            if (streamReader != null) streamReader.dispose();
        }
        return lines;
    }
    
    /**
     * Returns the lines of the stream that contain the level's text, each ending in "\n". The
     * stream is read to its end and is not closed here.
     */
    static String filterLinesContaining(InputStream inputStream, LogLevel logLevel) throws IOException
    {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder sb = new StringBuilder();
        while ((line = br.readLine()) != null)
        {
            
            // The line is lowercased before searching, and the LogLevel values are lowercase, so
            // "Warning" and "WARNING" both match WARNING.
            if (line.toLowerCase().indexOf(logLevel.getValue()) != -1)
            {
                sb.append(line).append("\n");
            }
        }
        return sb.toString();
    }
    
    /// Run pdflatex tool for specified file. 
    /**
     * Run pdflatex tool for specified file. 
     
     <param name="texFileName">Tex file name.</param> 
     <param name="dir">Working directory.</param>
     <returns>Null on success, otherwise an error description.</returns>
     */
    public static String runPdfLatex(String texFileName, FileInfo2 dir)
    {
        LookupTable process = new LookupTable();
        process.getStartInfo().setFileName("pdflatex.exe");
        // The file name is wrapped in double quotes so that paths with spaces reach pdflatex as
        // one argument.
        process.getStartInfo().setArguments(StringUtil.concat(new String[]{"\"", texFileName, "\""}));
        process.getStartInfo().setRedirectStandardOutput(true);
        process.getStartInfo().setUseShellExecute(false);
        process.getStartInfo().setRedirectStandardError(true);
        process.getStartInfo().setCreateNoWindow(true);
        process.getStartInfo().setRedirectStandardInput(true);
        process.getStartInfo().setWindowStyle(WindowStyle.Hidden);
        // pdflatex runs in the full path of dir, so relative paths in the .tex file and the output
        // files resolve against that directory.
        process.getStartInfo().setWorkingDirectory(dir.getFullName());
        process.start();
        // The output is read to its end before waitForExit, so the child process cannot stall on a
        // full output pipe while this thread waits for it.
        String outputStr = process.getStandardOutput().readToEnd();
        String errorOutputStr = process.getStandardOutput().readToEnd();
        process.waitForExit();
        // Success is decided only by exit code 0. Any other code returns the captured text to the
        // caller (convertTex puts it into its exception message).
        if (process.getExitCode() == 0)
            return null;
        else
            return StringUtil.concat(new String[]{"Some error has occurred. \nOuput: ", outputStr, "\nError = ", errorOutputStr});
    }
    
    /// Returns appropriate file extension for specified image 
    /**
     * Returns appropriate file extension for specified image 
     
     <param name="imageFormat">Image format</param> 
     <returns>Image extension without &#39;.&#39;</returns>
     */
    public static String imageExtension(ImageFormat2 imageFormat)
    {
        // Formats are compared with equals against the known constants. MemoryBmp shares "bmp"
        // with Bmp, and any format not listed falls back to "png".
        if (ImageFormat2.getPng().equals(imageFormat))
        {
            return "png";
        }
        else if (ImageFormat2.getTiff().equals(imageFormat))
        {
            return "tiff";
        }
        else if (ImageFormat2.getJpeg().equals(imageFormat))
        {
            return "jpeg";
        }
        else if (ImageFormat2.getGif().equals(imageFormat))
        {
            return "gif";
        }
        else if (ImageFormat2.getBmp().equals(imageFormat))
        {
            return "bmp";
        }
        else if (ImageFormat2.getEmf().equals(imageFormat))
        {
            return "emf";
        }
        else if (ImageFormat2.getWmf().equals(imageFormat))
        {
            return "wmf";
        }
        else if (ImageFormat2.getMemoryBmp().equals(imageFormat))
        {
            return "bmp";
        }
        else
        {
            return "png";
        }
    }
    
    private static ImageFormat2 detectImageType(Stream stream)
    {
        try
        {
            // An ArgumentException2 while decoding, meaning the content is not a readable image,
            // turns into a null result instead of an exception.
            return getImageType(Bitmap2.fromStream(stream));
        }
        catch(com.belvovio.editor.internal.dotnet.System.ArgumentException2 ex)
        {
            return null;
        }
    }
    
    public static ImageFormat2 getImageType(Bitmap2 image)
    {
        // Returns the format the bitmap reports for its raw data.
        ImageFormat2 format = image.getRawFormat();
        return format;
    }
    
    /// Renders image pixels to bytes. 
    /**
     * Renders image pixels to bytes. 
     
     <param name="image">Instance of Bitmap to render.</param> 
     <returns>Rendered image data.</returns>
     */
    public static byte[] renderToBytes(BitmapImage image)
    {
        return renderPixels(image);
    }
    
    private static byte[] renderPixels(BitmapImage image)
    {
        byte[] pixels;
        BitmapBuffer bufferPixels = null;
        // The lock rectangle covers the whole image, from (0,0) to its full width and height.
        Rectangle3 rect = new Rectangle3(0,0, image.getWidth(), image.getHeight());
        try
        {
            bufferPixels = image.lockPixels(rect, 1, 139273);
            // The size uses stride rather than width times bytes per pixel, so any row padding in
            // the locked buffer is copied too and the array length is height*stride.
            int sizeOfArray = bufferPixels.getHeight() * bufferPixels.getStride();
            pixels = new byte[sizeOfArray];
            MarshalUtil.readArray(bufferPixels.getBuffer(), pixels, 0, sizeOfArray);
        }
        finally
        {
            // Unlock runs only when the lock call returned a buffer. If locking throws, there is
            // nothing to release.
            if (bufferPixels != null)
            {
                image.unlock(bufferPixels);
            }
            
        }
        return pixels;
    }
    
    private static void loadFontMap()
    {
        XmlDocument doc = new XmlDocument();
        doc.load(EmbeddedResourceLoader.open(
                "/com/belvovio/editor/internal/c/a/pd/internal/latex/dependencies/fonts_map.xml"));
        // A resource with no root element leaves fontMaps empty of XML entries, and fontSettings
        // then serves only defaults.
        if (doc.getDocumentElement() == null)
            return;
        for (XmlNode fontNode : (Iterable<XmlNode>) doc.getDocumentElement().getChildNodes())
        {
            // Only "font" children of the root are read. Other elements and text nodes are
            // skipped.
            if (!"font".equals(fontNode.getName()))
                continue;
            HashMap<String, String> map = new HashMap<String, String>();
            for (XmlNode node : (Iterable<XmlNode>) fontNode.getChildNodes())
            {
                // Elements with no children carry no value and are skipped, so an empty element
                // does not overwrite a setting.
                if (node.getChildNodes().getCount() == 0)
                    continue;
                String value = node.getChildNodes().item(0).getInnerText();
                switch(fontKeys.indexOf(node.getName()))
                {
                    case 2:
                      map.put(FAMILY_KEY, value);
                      break;
                    case 1:
                      map.put(ENCODING_KEY, value);
                      break;
                    case 0:
                      // The map is stored under the font name as soon as the name element is seen.
                      // Because it is the same object, family and encoding elements after the name
                      // still end up in the cached entry. A font with no name element is dropped,
                      // and a repeated name replaces the earlier font.
                      fontMaps.put(value, map);
                      break;
                }
            }
        }
    }
    
    public static Color2 brushColor(Brush2 brush) throws UnknownBrushException
    {
        // Only solid brushes have a single colour. Every other brush type raises the checked
        // UnknownBrushException, which carries the brush name.
        if ((brush instanceof SolidBrush2))
        {
            return ((SolidBrush2)brush).getColor();
        }
        throw new UnknownBrushException(StringUtil.concat(new Object[]{"Unknown brush specified: ", brush.getName()}));
    }
    
    public static String joinLines(List<String> lines)
    {
        // '#' is the delimiter used when none is given.
        return joinLines(lines, '#');
    }
    
    public static String joinLines(List<String> lines, char delimiter)
    {
        return joinLines(lines, CharHelper.charToString(delimiter));
    }
    
    public static String joinLines(List<String> lines, String delimiter)
    {
        // The list is copied to an array and joined with the delimiter between elements only, not
        // after the last one.
        return StringUtil.join(delimiter, (lines.toArray(new String[0])));
    }
    
    public static Color2 getColor(TextLine textLine, int direction)
    {
        if (textLine == null)
        {
            return null;
        }
        Color2 result = null;
        try
        {
            // direction 2 takes the colour from the line's style brush, and direction 1 from the
            // brush of its metrics. Any other value, or a missing style or metrics, leaves the
            // result null.
            switch(direction)
            {
                case 2:
                  if (textLine.getStyle() != null)
                  {
                    result = brushColor(textLine.getStyle());
                  }
                  break;
                case 1:
                  if (textLine.getMetrics() != null)
                  {
                    result = brushColor(textLine.getMetrics().getBrush());
                  }
                  break;
            }
        }
        catch(UnknownBrushException e)
        {
            // an unknown brush yields no color
        }
        // Null comes back for a null text line, an unhandled direction or a non-solid brush, so
        // callers must handle it.
        return result;
    }
    
    public static boolean isClipped(SceneNode node)
    {
        // A node counts as clipped only when its direct parent is a LineAnnotation2 holding more
        // than one entry.
        if ((node.getParent() instanceof LineAnnotation2))
        {
            return ((LineAnnotation2)node.getParent()).getCount() > 1;
        }
        return false;
    }
    
    public static boolean isFirstChild(GroupNode element, SceneNode firstChild)
    {
        // Uses reference identity, not equals. A null or empty group always gives false.
        return (element != null) && (element.size() > 0) && (element.getChild(0) == firstChild);
    }
    
    public static boolean isLastChild(GroupNode element, SceneNode lastChild)
    {
        return (element != null) && (element.size() > 0) && (element.getChild(element.size() - 1) == lastChild);
    }
    
    /**
     * Decides whether a figure traces the page border. Each segment must be a two-point
     * axis-aligned BezierSegment2 whose both ends lie within 1 unit of a page corner.
     */
    private static boolean isRectangularPath(PathFigure text, Page2 page)
    {
        int segmentCount = text.getSegmentCount();
        // Allowed shapes are four segments, or three segments when the figure is closed, with the
        // closing edge supplying the fourth side.
        if (((segmentCount != 3) || (!text.isClosed())) && (segmentCount != 4))
        {
            return false;
        }
        // Builds the four page corners in the order (0,0), (0,h), (w,0), (w,h) from the x and y
        // pairs.
        float[] x = new float[]{0.0F, page.getWidth()};
        float[] y = new float[]{0.0F, page.getHeight()};
        PointF[] pagePoints = new PointF[4];
        int p = 0;
        for (int i = 0; i < x.length; i++) {
            for (int j = 0; j < y.length; j++) {
                pagePoints[(p++)] = new PointF(x[i], y[j]);
            }
        }
        for (int i = 0; i < text.getSegmentCount(); i++)
        {
            BezierSegment2 segment = (BezierSegment2)TypeHelper.as(text.getSegment(i), BezierSegment2.class);
            if ((segment == null) || (segment.getPoints().size() != 2)) {
                return false;
            }
            PointF start = ((PointF)segment.getPoints().get(0)).getLocation();
            PointF end = ((PointF)segment.getPoints().get(1)).getLocation();
            // A segment passes when its start and end share either x or y, meaning it is
            // horizontal or vertical. A diagonal edge ends the check with false.
            if ((!Single.isEqual(start.getX(), end.getX())) && (!Single.isEqual(start.getY(), end.getY()))) {
                return false;
            }
            boolean startFound = false;
            for (PointF pagePoint : pagePoints)
            {
                
                // Corner matching allows 1 unit of slack on each axis. On a 600x800 page, a start
                // at (0.5, 799.4) matches the corner (0, 800).
                if ((Math.abs(pagePoint.getX() - start.getX()) > 1.0F) || (Math.abs(pagePoint.getY() - start.getY()) > 1.0F)) {
                    continue;
                }
                startFound = true;
                break;
            }
            if (!startFound) {
                return false;
            }
            boolean endFound = false;
            for (PointF pagePoint : pagePoints)
            {
                
                if ((Math.abs(pagePoint.getX() - end.getX()) > 1.0F) || (Math.abs(pagePoint.getY() - end.getY()) > 1.0F)) {
                    continue;
                }
                endFound = true;
                break;
            }
            if (!endFound) {
                return false;
            }
        }
        return true;
    }
    
    public static boolean isRectangularClip(ContainerNode node)
    {
        PathFigure figure = null;
        // Accepts either a figure directly or a path object, in which case the path's first child
        // is used when it is a figure.
        if ((node instanceof PathFigure))
        {
            figure = (PathFigure)node;
        }
        else
        {
            ContainerNode path = (node instanceof PathObject) ? (PathObject)node : null;
            if (path == null)
            {
                throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2("Specified node '" + node + "' should be of ApsPath or ApsPathFigure type.");
            }
            if (path.getChildCount() > 0)
            {
                if ((path.getChild(0) instanceof PathFigure))
                {
                    figure = (PathFigure)path.getChild(0);
                }
            }
        }
        ContainerNode parent = (ContainerNode)TypeHelper.as(figure.getParent(), ContainerNode.class);
        // clip is the figure's direct parent when that parent is a path object. Every canvas found
        // on the way up must use it as its graphics.
        PathObject clip = (parent instanceof PathObject) ? (PathObject)parent : null;
        boolean clipFound = false;
        while (parent != null)
        {
            // Walks up one ancestor per step and stops at the first Page2. The first Canvas met
            // must reference clip as its graphics. After that, clipFound stays true and other
            // canvases higher up are accepted.
            parent = (ContainerNode)TypeHelper.as(parent.getParent(), ContainerNode.class);
            if ((parent instanceof Page2)) {
                break;
            }
            if ((parent instanceof Canvas))
            {
                Canvas canvas = (Canvas)parent;
                if ((clipFound) || (canvas.getGraphics() == clip)) {
                    clipFound = true;
                } else {
                    throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2("Specified node '" + node + "' or its parent should be a Clip path of a canvas.");
                }
            }
        }
        // Reaching the top without meeting a Page2 leaves parent null, so the node does not belong
        // to a page and an exception is thrown.
        if (parent == null) {
            throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2("Specified node '" + node + "' should have an ApsPage at the root.");
        }
        return isRectangularPath(figure, (Page2)parent);
    }
    
    public static Color2 getStrokeColor(SceneNode node, int direction)
    {
        // Nodes whose grandparent is a TextLine take their colour from that line's brushes, chosen
        // by direction as in getColor.
        if (node.getParent() != null)
        {
            if ((node.getParent().getParent() instanceof TextLine))
            {
                TextLine textLine = (TextLine)node.getParent().getParent();
                return getColor(textLine, direction);
            }
        }
        Color2 result;
        if ((node instanceof LineElement))
        {
            result = ((LineElement)node).getColor();
        }
        else
        {
            // Any node that is not a LineElement is cast to ShapeNode and its fill mode colour is
            // returned. A node of another type throws ClassCastException here.
            result = ((ShapeNode)node).getFillMode();
        }
        return result;
    }
    
    public static TikzColor toColorF(Color2 color)
    {
        // Each byte channel is divided by 255 into the 0..1 range TikzColor expects. For 128 that
        // gives about 0.50196. Alpha is not carried over.
        float red = (float)color.getRed() / 255.0F;
        float green = (float)color.getGreen() / 255.0F;
        float blue = (float)color.getBlue() / 255.0F;
        TikzColor floatColor = new TikzColor(red, green, blue);
        return floatColor;
    }
    
    /// Runs pdflatex on the tex file and returns the path of the produced file.
    public static String convertTex(String texFile, OutputFormat fileType, FileInfo2 dir) throws IOException {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) texFile, "texFile");
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(dir, "dir");
        // fileType is checked indirectly, through its runtime type.
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(TypeHelper.typeOf(fileType), "fileType");
        // An empty .tex file returns null without starting pdflatex, so callers must treat null as
        // "nothing produced".
        if (isEmptyFile(texFile)) {
            return null;
        }
        // pdflatex runs before the format switch, so it has already run in dir when an unsupported
        // format value throws below.
        String result = runPdfLatex(texFile, dir);
        if (result != null) {
            throw new InvalidOperationException(StringUtil.concat(new String[]{"File ", texFile, " can't be interpreted. Maybe it has some errors. ", result}));
        }
        String extension;
        switch (fileType)
        {
            case PDF: 
                extension = "pdf";
                break;
            case DVI: 
                extension = "dvi";
                break;
            default: 
                throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2("Specified fileType does not supported");
        }
        // Keeps only the file name after the last path separator, then puts it directly after
        // dir's directory path with no separator added. The extension after the last '.' is
        // swapped, so with a directory path of "C:/w/" the file "out/Temp.tex" and PDF give
        // "C:/w/Temp.pdf".
        String fileName = StringUtil.substring(texFile, StringUtil.lastIndexOf(texFile, PathUtil.separatorChar) + 1);
        String directoryPath = dir.getDirectoryPath();
        String fileFullName = StringUtil.concat(new String[]{directoryPath, fileName});
        return StringUtil.concat(new String[]{StringUtil.substring(fileFullName, 0, StringUtil.lastIndexOf(fileFullName, '.')), ".", extension});
    }
    
    public static String convertToPdf(String texFile, FileInfo2 dir) throws IOException {
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull((Object) texFile, "texFile");
        com.belvovio.editor.internal.c.a.pd.internal.validation.Guard.checkNotNull(dir, "dir");
        // Shortcut for convertTex with PDF output. It has the same null return for an empty file
        // and the same exception on a pdflatex error.
        return convertTex(texFile, OutputFormat.PDF, dir);
    }
    
    public static int getPageCount(BitmapImage image)
    {
        // Returns whatever ImageHash.computeHash yields for the image.
        return ImageHash.computeHash(image);
    }
    
    /// Compute hash for the stream 
    /**
     * Compute hash for the stream 
     
     <param name="stream">stream to hash</param> 
     <returns>Hashed stream as a hex string</returns>
     */
    public static String hashStream(Stream stream)
    {
        // Rewinds to the start before hashing and again afterwards, so the whole stream is hashed
        // and the caller gets it back at position 0. The stream must therefore support seeking.
        stream.seek(0L, 0);
        byte[] hash = new DigestBuffer().computeHash(stream);
        stream.seek(0L, 0);
        ManagedStringBuilder result = new ManagedStringBuilder();
        for (int i = 0; i < hash.length; i++)
        {
            
            // Each digest byte becomes exactly two lowercase hex digits, with a leading zero for
            // values under 16, so the text is twice the digest length.
            result.append(ByteHelper.formatByte(hash[i], "x2"));
        }
        String temp = result.toString();
        return temp;
    }
    
    /// Supported document formats
    /** Supported document formats */
    
    
    public enum OutputFormat
    {
        /**
         * convertTex maps DVI to the "dvi" extension and PDF to "pdf".
         */
        DVI,
        PDF;
    }
    
    /// Tex log levels
    /** Tex log levels */
    
    
    enum LogLevel
    {
        /**
         * The values are lowercase because filterLinesContaining lowercases each log line before
         * searching for them.
         */
        WARNING("warning"),
        ERROR("error");
        
        private final String value;
        
        LogLevel(String value)
        {
            this.value = value;
        }
        
        private String getValue()
        {
            return value;
        }
    }
    
    /// An exception thrown when a needed brush is not known.
    /**
     * An exception thrown when a needed brush is not known.
     
    */
    static class UnknownBrushException extends Exception
    {
        /// Creates an instance of this class.
        /**
         * Creates an instance of this class.
         
         <param name="message">Description of an error caused the exception to be thrown.</param>
         */
        public UnknownBrushException(String message)
        {
            super(message);
        }
    }
    

}
