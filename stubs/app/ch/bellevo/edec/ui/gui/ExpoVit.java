// Stand-in for the main application that the launcher starts (ch.bellevo.edec.ui.gui.ExpoVit):
// prints the JVM arguments, java.library.path, java.class.path and the files in the library folders.
package ch.bellevo.edec.ui.gui;

import java.io.File;
import java.lang.management.ManagementFactory;

public class ExpoVit {

    public static void main(String[] args) {
        System.out.println("JVM arguments: " + ManagementFactory.getRuntimeMXBean().getInputArguments());
        String libraryPath = System.getProperty("java.library.path");
        System.out.println("java.library.path: " + libraryPath);
        System.out.println("java.class.path: " + System.getProperty("java.class.path"));
        for (String folder : libraryPath.split(File.pathSeparator)) {
            File[] files = new File(folder).listFiles();
            if (files != null) {
                for (File file : files) {
                    System.out.println("library file: " + file);
                }
            }
        }
        System.exit(0);
    }

}
