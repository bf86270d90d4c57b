/*
 * Stand-in for the JPEG codec that the JDK no longer has: only the member that JpegWriter2 calls.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Encodes an image as JPEG to one stream.
 */
public interface JPEGImageEncoder {

    void encode(BufferedImage image) throws IOException;
}
