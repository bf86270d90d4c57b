/*
 * Stand-in for the JPEG codec that the JDK no longer has: it hands the work on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Creates JPEG decoders and encoders over streams; the streams are left open.
 */
public final class JPEGCodec {

    private JPEGCodec() {
    }

    public static JPEGImageDecoder createJPEGDecoder(final InputStream input) {
        return new JPEGImageDecoder() {
            public BufferedImage decodeAsBufferedImage() throws IOException {
                BufferedImage image = ImageIO.read(input);
                if (image == null) {
                    throw new IOException("No readable image in the stream");
                }
                return image;
            }
        };
    }

    public static JPEGImageEncoder createJPEGEncoder(final OutputStream output) {
        return new JPEGImageEncoder() {
            public void encode(BufferedImage image) throws IOException {
                if (!ImageIO.write(image, "jpeg", output)) {
                    throw new IOException("No JPEG writer for this image");
                }
            }
        };
    }
}
