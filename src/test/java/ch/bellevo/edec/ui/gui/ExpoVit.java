package ch.bellevo.edec.ui.gui;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the main application: writes the JVM arguments, library path and class path it
 * received to the file named by -Dexpovit.record.
 */
public class ExpoVit {

    public static void main(String[] args) throws Exception {
        List<String> lines = new ArrayList<>(ManagementFactory.getRuntimeMXBean().getInputArguments());
        lines.add("java.library.path=" + System.getProperty("java.library.path"));
        lines.add("java.class.path=" + System.getProperty("java.class.path"));
        Files.write(Path.of(System.getProperty("expovit.record")), lines);
    }
}
