/*
 * Checks both JPEG text writers by drawing red text on a white image and scanning the result for a
 * strongly red pixel. It also checks that JpegWriter leaves nothing in the ImageIO cache
 * directory. Finally, it checks that JpegWriter raises IOException for an image that no JPEG
 * writer takes.
 */
package com.evtetec.dolcn.core.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class JpegWriterTest {

    private static byte[] whiteImage(int type, String format) throws Exception {
        // 80 by 40 pixels filled white, so any strongly red pixel found afterwards comes from the
        // drawn text.
        BufferedImage white = new BufferedImage(80, 40, type);
        Graphics g = white.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 40);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        ImageIO.write(white, format, image);
        return image.toByteArray();
    }

    private static byte[] writeText(IImageWriter writer, byte[] image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The text WW is drawn in colour FF0000, the red that drawsRedTextOnAJpeg looks for.
        writer.writeText(new ByteArrayInputStream(image), out, "WW", 5, 35, "Dialog", "bold", 36, "FF0000");
        return out.toByteArray();
    }

    private static boolean drawsRedTextOnAJpeg(IImageWriter writer) throws Exception {
        byte[] out = writeText(writer, whiteImage(BufferedImage.TYPE_INT_RGB, "jpeg"));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out));
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                // Loose thresholds allow for JPEG compression shifting colours, so a pixel only
                // has to be mostly red.
                if (c.getRed() > 200 && c.getGreen() < 80 && c.getBlue() < 80) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void bothWritersDrawTextAndWriteAJpeg() throws Exception {
        assertTrue(drawsRedTextOnAJpeg(new JpegWriter()));
        assertTrue(drawsRedTextOnAJpeg(new JpegWriter2()));
    }

    @Test
    public void jpegWriterRemovesItsCacheFile() throws Exception {
        File cache = Files.createTempDirectory("imageio").toFile();
        // A fresh empty directory, so any file left after the write comes from this call; the
        // setting is reset in finally because ImageIO keeps it globally.
        ImageIO.setCacheDirectory(cache);
        try {
            writeText(new JpegWriter(), whiteImage(BufferedImage.TYPE_INT_RGB, "jpeg"));
            assertEquals(0, cache.list().length);
        } finally {
            ImageIO.setCacheDirectory(null);
            cache.delete();
        }
    }

    @Test(expected = IOException.class)
    public void jpegWriterRaisesWhenNoJpegWriterTakesTheImage() throws Exception {
        // A PNG written from an ARGB image keeps its alpha channel, which is the case expected to
        // find no JPEG writer.
        writeText(new JpegWriter(), whiteImage(BufferedImage.TYPE_INT_ARGB, "png"));
    }
}
