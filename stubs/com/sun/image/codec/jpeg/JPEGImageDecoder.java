/*
 * Stand-in for the JPEG codec that the JDK no longer has: only the member that JpegWriter2 calls.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Decodes one JPEG stream.
 */
public interface JPEGImageDecoder {

    BufferedImage decodeAsBufferedImage() throws IOException;
}
