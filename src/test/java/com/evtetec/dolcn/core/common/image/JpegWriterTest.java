package com.evtetec.dolcn.core.common.image;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class JpegWriterTest {

    private static boolean drawsRedTextOnAJpeg(IImageWriter writer) throws Exception {
        BufferedImage white = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = white.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 40);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(white, "jpeg", jpeg);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.writeText(new ByteArrayInputStream(jpeg.toByteArray()), out, "WW", 5, 35, "Dialog", "bold", 36,
                "FF0000");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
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
}
