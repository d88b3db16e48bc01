/* Part of the stand-in server (see StandInServer): the small solid images it sends with content. */
package standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class Images {

    private static final int[] COLOURS = {0xFF1E88E5, 0xFF43A047, 0xFFF4511E, 0xFF8E24AA, 0xFFFDD835};

    private Images() {
    }

    /** A 64x36 PNG of one colour, chosen by the id. */
    static byte[] png(long id) {
        return solid(COLOURS[(int) (id % COLOURS.length)]);
    }

    /** A 64x36 PNG of one colour. */
    static byte[] solid(int colour) {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
