package com.evtetec.dolcn.core.common.image;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <b>类／接口说明</b>
 *
 * <p>
 * 类／接口所属包：com.evtetec.dolcn.core.common.image
 *
 *
 */
public interface IImageWriter {
	/**
	 * 给图片添加文字
	 */
	void writeText(InputStream imageIn, OutputStream imageOut, String text,
			int x, int y, String fontName, String fontStyle, int fontSize,
			String fontColor) throws IOException;

	/**
	 * 进行图片缩放
	 */
	void scale();
}
