/*
 * Draws one line of text onto an image and writes the result as JPEG. ImageIO decodes the input
 * stream, the text is drawn with the given font, style and hex colour, and a JPEG ImageWriter
 * chosen for the image's type encodes it at quality 1.0 with explicit compression. The caller
 * keeps ownership of both streams, and scale does nothing.
 */
package com.evtetec.dolcn.core.common.image;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * <b>类／接口说明</b>
 * 
 * <p>
 * 类／接口所属包：com.evtetec.dolcn.core.common.image JpegWriter
 * 
 */
public final class JpegWriter implements IImageWriter {

	/**
	 * 16进制数字
	 */
	private static final int HEX_NUM = 16;

	/**
	 * 给图片添加文字
	 */
	@Override
	public void writeText(final InputStream imageIn,
			final OutputStream imageOut, final String text, final int x,
			final int y, final String fontName, final String fontStyle,
			final int fontSize, final String fontColor) throws IOException {

		// 创建内存中的 image
		BufferedImage image = ImageIO.read(imageIn);
		// ImageIO.read returns null when no reader recognises the input, and getGraphics then
		// throws NullPointerException.
		Graphics g = image.getGraphics();
		// fontColor is read as hexadecimal RGB, so "FF0000" gives 0xFF0000, which is red, and text
		// that is not hex throws NumberFormatException.
		g.setColor(new Color(Integer.parseInt(fontColor, HEX_NUM)));
		Font mFont = new Font(fontName, Font.PLAIN, fontSize);
		// The style is matched case-insensitively, and any value other than italic or bold keeps
		// the PLAIN font from the line above, so only one style can apply at a time.
		if (fontStyle.equalsIgnoreCase("italic")) {
			mFont = new Font(fontName, Font.ITALIC, fontSize);
		}
		if (fontStyle.equalsIgnoreCase("bold")) {
			mFont = new Font(fontName, Font.BOLD, fontSize);
		}
		if (fontStyle.equalsIgnoreCase("plain")) {
			mFont = new Font(fontName, Font.PLAIN, fontSize);
		}
		g.setFont(mFont);
		// (x, y) is the baseline start of the text in image pixels, so a y smaller than the font's
		// ascent cuts off the top of the glyphs.
		g.drawString(text, x, y);

		String formatName = "JPEG";
		// 保存图片
		ImageWriter writer = null;
		ImageOutputStream out = ImageIO.createImageOutputStream(imageOut);
		try {
			ImageTypeSpecifier type = ImageTypeSpecifier
					.createFromRenderedImage(image);
			// An image type that no JPEG writer accepts, such as one with alpha, raises
			// IOException.
			Iterator<ImageWriter> iter = ImageIO.getImageWriters(type, formatName);
			if (iter.hasNext()) {
				writer = iter.next();
			}
			if (writer != null) {
				ImageWriteParam iwp = writer.getDefaultWriteParam();
				// Explicit mode must be set before setCompressionQuality, and 1.0 asks for the
				// highest quality with the least compression.
				iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				iwp.setCompressionQuality(1.0f);
				writer.setOutput(out);
				writer.write(null, new IIOImage(image, null, null), iwp);
				out.flush();
				writer.dispose();
			} else {
				throw new IOException("No JPEG writer for this image type");
			}
		} finally {
			// Closing out releases its cache file; imageOut is not closed, so the caller keeps
			// ownership of it.
			out.close();
		}
	}

	@Override
	public void scale() {
	}
}
