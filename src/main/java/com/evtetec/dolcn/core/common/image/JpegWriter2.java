/*
 * Draws text onto a JPEG in the same way as JpegWriter, but decodes and encodes with the
 * com.sun.image.codec.jpeg codec. The input must therefore be JPEG data, and the output is written
 * without an explicit quality setting. Neither stream is closed here, and scale does nothing.
 */
package com.evtetec.dolcn.core.common.image;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <b>类／接口说明</b>
 * 
 * <p>
 * 类／接口所属包：com.evtetec.dolcn.core.common.image JpegWriter2
 * 
 */
public final class JpegWriter2 implements IImageWriter {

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

		JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(imageIn);

		// 创建内存中的 image
		BufferedImage image = decoder.decodeAsBufferedImage();
		Graphics g = image.getGraphics();
		// The colour is hexadecimal RGB, so "00FF00" is green, and non-hex text throws
		// NumberFormatException.
		g.setColor(new Color(Integer.parseInt(fontColor, HEX_NUM)));

		Font mFont = new Font(fontName, Font.PLAIN, fontSize);
		// An unrecognised style falls back to PLAIN, and the style is compared case-insensitively.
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
		g.drawString(text, x, y);
		// The encoder writes straight to imageOut, and the caller must close or flush that stream
		// afterwards.
		JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(imageOut);
		encoder.encode(image);
	}

	@Override
	public void scale() {
	}
}
