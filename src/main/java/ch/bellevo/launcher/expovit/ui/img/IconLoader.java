package ch.bellevo.launcher.expovit.ui.img;

import ch.bellevo.launcher.expovit.util.Check;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Caches icons for the lifetime of the class; entries are never evicted.
 */
public class IconLoader {

    private final static Map<String, ImageIcon> iconCache = new HashMap<>();

    /**
     * Loads each resource name once; later calls return the same ImageIcon instance. A missing
     * resource throws, and since nothing is cached, the next call tries again.
     */
    public static ImageIcon getIcon(String name) {
        ImageIcon result = iconCache.get(name);
        if(result == null){
            result = loadIcon(name);
            iconCache.put(name, result);
        }
        return result;
    }

    private static ImageIcon loadIcon(String name) {
        URL imageURL = getUrl(name);
        Check.assertNotNull(imageURL, "icon not found: ", name);
        return new ImageIcon(imageURL);
    }

    /**
     * Class.getResource resolves a name without a leading slash against this class's package, and
     * one with a slash from the classpath root.
     */
    public static URL getUrl(String name) {
        return IconLoader.class.getResource(name);
    }

    /**
     * Cached under the colour and the size, so equal colours of one size share one icon.
     */
    public static ImageIcon getMonochromaticIcon(Color color, int width, int height) {
        String name = color + " " + width + "x" + height;
        ImageIcon result = iconCache.get(name);
        if(result == null){
            result = createMonochromaticIcon(color, width, height);
            iconCache.put(name, result);
        }
        return result;
    }

    /**
     * Creates a new monochromatic icon with the given color, width and height
     *
     * @param color
     *    The color of the icon
     * @param width
     *    The width of the icon
     * @param height
     *    The height of the icon
     * @return
     *    A monochromatic ImageIcon
     */
    private static ImageIcon createMonochromaticIcon(Color color, int width, int height) {
        // Create RGB image
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Get Graphics object, to fill the image
        Graphics2D graphics = image.createGraphics();
        // Fill the Graphics with the given color
        graphics.setPaint(color);
        graphics.fillRect(0, 0, width, height);
        // Now that the graphics in the image is done, dispose the
        // Graphics
        graphics.dispose();
        // Create the Icon with the Image
        return new ImageIcon(image);
    }
}
