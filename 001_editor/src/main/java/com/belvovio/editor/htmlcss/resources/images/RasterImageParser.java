package com.belvovio.editor.htmlcss.resources.images;

import com.belvovio.editor.internal.c.a.i.internal.cJ.c;
import com.belvovio.editor.a.a.c_2;
import com.belvovio.editor.a.a.d_2;
import com.belvovio.editor.htmlcss.d.d;
import com.belvovio.editor.htmlcss.d.e;
import com.belvovio.editor.htmlcss.d.l;
import com.belvovio.editor.htmlcss.d.o;
import com.belvovio.editor.htmlcss.d.p;
import com.belvovio.editor.htmlcss.resources.images.raster.BmpImage;
import com.belvovio.editor.htmlcss.resources.images.raster.GifImage;
import com.belvovio.editor.htmlcss.resources.images.raster.IconImage;
import com.belvovio.editor.htmlcss.resources.images.raster.JpegImage;
import com.belvovio.editor.htmlcss.resources.images.raster.PngImage;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.internal.c.a.ms.a.S;
import com.belvovio.editor.internal.c.a.ms.a.ab;
import com.belvovio.editor.internal.c.a.ms.a.e.f;
import com.belvovio.editor.internal.c.a.ms.a.e.j;
import com.belvovio.editor.internal.c.a.ms.a.e.m;

/**
 * Provides methods to parse raster images of different types 
 */
public class RasterImageParser
{

	/// Parses content of an image file into the object of a specific implementation based on its file extension.
	/// Returns initialized image resource, or NULL, if image type is not supported or information is corrupted.
	public static RasterImageResourceBase parseFromFile(String fullFilePath) throws Exception
	{
		// Loads an image file. Unlike FontParser.fromFile, a missing file throws here instead of
		// returning null.
		if (o.fS(fullFilePath))
		{
			throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "Full file path"), "fullFilePath");
		}
		if (!d.fQ(fullFilePath))
		{
			throw new c_2("Specified file path is invalid", "fullFilePath");	
		}

		final f file = new f(fullFilePath);
		if (!file.exists())
		{
			throw new c("Specified file is not found", fullFilePath);
		}

		// The type comes from the file extension. If it is not recognised, the stream overload
		// falls back to probing the content.
		return parse(file.coF(), file.getName(), ImageType.parseFromFilenameWithExtension(file.getName()));
	}


	/// Parses base64-encoded URI into the object of a specific implementation based on image MIME-type.	
	/// Returns initialized image resource, or NULL, if image type is not supported or information is corrupted.
	/// If MIME-type is empty or unspecified, the type is taken from the name.
	public static RasterImageResourceBase parse(String dataUri, String name) throws Exception
	{
		if (o.fS(dataUri))
		{
			throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "String with base64-encoded content"), "dataUri");
		}
		if (name == null)
		{
			throw new d_2("name");
		}
		if (o.fS(name))
		{
			throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "Name"), "name");
		}

		final String trimmedUri = ab.trim(dataUri);
		// Input that does not start with "data:" is not treated as an error; the method returns
		// null.
		if (!ab.equals(p.j(trimmedUri, 0, 5).getValue(), "data:", (short)5))
		{
			return null;
		}
		// Holds the text between "data:" and ";base64,", which is the MIME part. It is null when
		// ";base64," is absent, so only base64 data URIs are accepted.
		final p prefixMatch = o.a(trimmedUri, "data:", ";base64,", 0, 0, false, (byte)0, 5);
		if (prefixMatch == null)
		{
			return null;
		}

		// Everything after "base64," is treated as the encoded payload. For
		// "data:image/png;base64,AAAA" this is "AAAA" and the MIME part is "image/png".
		final String base64Content = o.a(trimmedUri, "base64,", false, (byte)1, 5);

		ImageType undefined = ImageType.getUndefined();
		// A MIME part of at most one character is ignored. For example, "data:;base64,AAAA" leaves
		// the type undefined, so the type is resolved from the name.
		if (prefixMatch.getLength() > 1)
		{
			undefined = ImageType.parseFromMime(prefixMatch.getValue());
		}

		return parse(base64Content, name, undefined);
	}


	/// Parses Base64-encoded image content into the object of a specific implementation based on its name and type.
	/// Returns initialized image resource, or NULL, if image type is not supported or information is corrupted.
	/// If <paramref name="type "/> is undefined, the type is taken from the extension in the name.
	/// If name doesn't contain type-specifying extension and <paramref name="type "/> was not set up explicitly, 
	/// content parsing sequence starts for JPEG images, followed by GIF, PNG, BMP and then ICO.
	public static RasterImageResourceBase parse(String base64Content, String name, ImageType type) throws Exception
	{
		if (o.fS(base64Content))
		{
			throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "String with base64-encoded content"), "base64Content");
		}
		if (name == null)
		{
			throw new d_2("name");
		}
		if (o.fS(name))
		{
			throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "Name"), "name");
		}

		final j memoryStream = new j();
		// The content is decoded into an in-memory stream, which is then parsed by the stream
		// overload.
		e.a(base64Content, memoryStream, true);

		final RasterImageResourceBase image = parse(memoryStream, name, type);
		// The stream is closed only on failure. On success the image is built from
		// binaryContent.toInputStream() and the stream stays open.
		if (image == null)
		{
			memoryStream.close();
		}

		return image;
	}


	/// Parses image resource from the <paramref name="binaryContent "/> stream into the object of a specific implementation 
	/// based on its name and type.
	/// Returns initialized image resource, or NULL, if image type is not supported or information is corrupted.
	/// If <paramref name="type "/> is undefined, the type is taken from the extension in the name.
	/// If name doesn't contain type-specifying extension and <paramref name="type "/> was not set up explicitly, 
	/// content parsing sequence starts for JPEG images, followed by GIF, PNG, BMP and then ICO. 
	public static RasterImageResourceBase parse(final m binaryContent, final String name, ImageType type) throws Exception
	{
		if (binaryContent == null)
		{
			throw new d_2("binaryContent");
		}
		if (!binaryContent.canRead())
		{
			throw new c_2("Stream should be readable", "binaryContent");
		}
		if (!binaryContent.canSeek())
		{
			throw new c_2("Stream should be seakable", "binaryContent");
		}
		// An empty stream yields null before the name is validated, so an empty stream with a null
		// name returns null.
		if (binaryContent.getLength() < 1)
		{
			return null;
		}
		// At least two bytes must remain from the current position. For example, with length 10,
		// position 9 throws and position 8 is accepted.
		if (binaryContent.getPosition() >= binaryContent.getLength() - 1)
		{
			throw new c_2("Stream position points to the last byte", "binaryContent");
		}
		if (name == null)
		{
			throw new d_2("name");
		}
		if (o.fS(name))
		{
			throw new c_2(ab.format("{0} cannot be NULL, empty or whitespaces", "Name"), "name");
		}

		//If user has not set up a type explicitly then parse it from filename.
		if (ImageType.op_Equality(type, ImageType.getUndefined()))
		{
			// An explicitly supplied type takes precedence over the extension in the name.
			type = ImageType.parseFromFilenameWithExtension(name);
		}

		//If imageType is GIF, then check sequentially if stream contains GIF, PNG, BMP, ICO, JPEG.
		if (ImageType.op_Equality(type, ImageType.getGif()))
		{
			// The first validator that accepts the content decides the image class. The declared
			// type is tried first, then the others, so content with a misleading extension still
			// parses.
			if (GifImage.isValidInternal(binaryContent))
				return new GifImage(name, binaryContent.toInputStream());
			if (PngImage.isValidInternal(binaryContent))
				return new PngImage(name, binaryContent.toInputStream());
			if (BmpImage.isValidInternal(binaryContent))
				return new BmpImage(name, binaryContent.toInputStream());
			if (IconImage.isValidInternal(binaryContent))
				return new IconImage(name, binaryContent.toInputStream());
			if (JpegImage.isValidInternal(binaryContent))
				return new JpegImage(name, binaryContent.toInputStream());
		}

		//If imageType is PNG, then check sequentially if stream contains PNG, GIF, BMP, ICO, JPEG.
		else if (ImageType.op_Equality(type, ImageType.getPng()))
		{
			if (PngImage.isValidInternal(binaryContent))
				return new PngImage(name, binaryContent.toInputStream());
			if (GifImage.isValidInternal(binaryContent))
				return new GifImage(name, binaryContent.toInputStream());
			if (BmpImage.isValidInternal(binaryContent))
				return new BmpImage(name, binaryContent.toInputStream());
			if (IconImage.isValidInternal(binaryContent))
				return new IconImage(name, binaryContent.toInputStream());
			if (JpegImage.isValidInternal(binaryContent))
				return new JpegImage(name, binaryContent.toInputStream());
		}

		//If imageType is BMP, then check sequentially if stream contains BMP, GIF, PNG, ICO, JPEG.
		else if (ImageType.op_Equality(type, ImageType.getBmp()))
		{
			if (BmpImage.isValidInternal(binaryContent))
				return new BmpImage(name, binaryContent.toInputStream());
			if (GifImage.isValidInternal(binaryContent))
				return new GifImage(name, binaryContent.toInputStream());
			if (PngImage.isValidInternal(binaryContent))
				return new PngImage(name, binaryContent.toInputStream());
			if (IconImage.isValidInternal(binaryContent))
				return new IconImage(name, binaryContent.toInputStream());
			if (JpegImage.isValidInternal(binaryContent))
				return new JpegImage(name, binaryContent.toInputStream());
		}

		//If imageType is ICO, then check sequentially if stream contains ICO, GIF, PNG, BMP, JPEG.
		else if (ImageType.op_Equality(type, ImageType.getIcon()))
		{
			if (IconImage.isValidInternal(binaryContent))
				return new IconImage(name, binaryContent.toInputStream());
			if (GifImage.isValidInternal(binaryContent))
				return new GifImage(name, binaryContent.toInputStream());
			if (PngImage.isValidInternal(binaryContent))
				return new PngImage(name, binaryContent.toInputStream());
			if (BmpImage.isValidInternal(binaryContent))
				return new BmpImage(name, binaryContent.toInputStream());
			if (JpegImage.isValidInternal(binaryContent))
				return new JpegImage(name, binaryContent.toInputStream());
		}

		//If imageType is JPEG, then check sequentially if stream contains JPEG, GIF, PNG, BMP, ICO.
		else if (ImageType.op_Equality(type, ImageType.getJpeg()))
		{
			if (JpegImage.isValidInternal(binaryContent))
				return new JpegImage(name, binaryContent.toInputStream());
			if (GifImage.isValidInternal(binaryContent))
				return new GifImage(name, binaryContent.toInputStream());
			if (PngImage.isValidInternal(binaryContent))
				return new PngImage(name, binaryContent.toInputStream());
			if (BmpImage.isValidInternal(binaryContent))
				return new BmpImage(name, binaryContent.toInputStream());
			if (IconImage.isValidInternal(binaryContent))
				return new IconImage(name, binaryContent.toInputStream());
		}

		//Otherwise use special image info parsers to determine if name and content are of the one image format.
		//Start with JPEG, then GIF, PNG, BMP, and for ICO finish.
		else
		{
			// This branch covers an undefined type and any type not listed above. JPEG is probed
			// first and ICO last.
			if (JpegImage.isValidInternal(binaryContent))
				return new JpegImage(name, binaryContent.toInputStream());
			if (GifImage.isValidInternal(binaryContent))
				return new GifImage(name, binaryContent.toInputStream());
			if (PngImage.isValidInternal(binaryContent))
				return new PngImage(name, binaryContent.toInputStream());
			if (BmpImage.isValidInternal(binaryContent))
				return new BmpImage(name, binaryContent.toInputStream());
			if (IconImage.isValidInternal(binaryContent))
				return new IconImage(name, binaryContent.toInputStream());
		}

		return null;
	}

	/// Determines, whether compared resources are identical. A resource is considered equal to other, 
	/// if both are of the same class and have equal length, dimensions and byte-representations. The name is skipped.
	static boolean areEqualByContent(RasterImageResourceBase first, RasterImageResourceBase second)
	{
		// If both references are the same object, including both null, the result is true. If
		// exactly one is null, the following checks return false.
		if (S.referenceEquals(first, second))
			return true;

		if (S.referenceEquals(first, null))
			return false;

		if (S.referenceEquals(null, second))
			return false;

		// Resources of different classes are never equal, even when their bytes match.
		if (S.cl(first) != S.cl(second))
			return false;

		// Length and dimensions are compared before the byte content, so a mismatch is rejected
		// without comparing all the bytes.
		if (first.getLength() != second.getLength())
			return false;

		if (Dimensions.op_Inequality(first.getLinearDimensions(),second.getLinearDimensions()))
			return false;

		return l.a(first.getByteContentInternal(), second.getByteContentInternal(),true);		
	}

}
