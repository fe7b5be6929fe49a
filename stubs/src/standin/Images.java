/*
 * Part of the app's server stand-in: stores an uploaded photo in the four sizes that the app asks
 * for (TINY, HEAD, MAIN, LARGE), scaled down from the upload with javax.imageio.
 */
package standin;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

class Images {
    static final String[] SIZES = { "TINY", "HEAD", "MAIN", "LARGE" };
    private static final int[] WIDTHS = { 80, 160, 480, 0 };

    /** Writes <id>_<size>.jpg for each size, or only <id>.jpg when sized is false. */
    static void store(File dir, String id, byte[] data, boolean sized) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            throw new IOException("not an image");
        }
        if (!sized) {
            Files.write(new File(dir, id + ".jpg").toPath(), data);
            return;
        }
        for (int i = 0; i < SIZES.length; i++) {
            ImageIO.write(scaled(image, WIDTHS[i]), "jpg", new File(dir, id + "_" + SIZES[i] + ".jpg"));
        }
    }

    private static BufferedImage scaled(BufferedImage image, int width) {
        if (width == 0 || image.getWidth() <= width) {
            width = image.getWidth();
        }
        int height = Math.max(1, image.getHeight() * width / image.getWidth());
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }
}
