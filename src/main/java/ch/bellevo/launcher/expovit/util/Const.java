/*
 * Shared constants for separators, file extensions, property keys, millisecond time spans and
 * fixed codes used across the program.
 */
package ch.bellevo.launcher.expovit.util;

public class Const {

    /**
     * A regular expression, not a date pattern: it matches exactly two digits, a colon and two
     * digits, such as 08:30.
     */
    public static final String SHORT_TIME_FORMAT = "\\d\\d\\:\\d\\d";

    public static final String DOT = ".";
    public static final String COMMA = ",";
    public static final String COLON = ":";
    public static final String SEMICOLON = ";";
    public static final String SLASH = "/";
    public static final String SPACE = " ";
    public static final String NOW = "now";
    /**
     * NL is always a line feed, whereas NEW_LINE below is the running platform's separator.
     */
    public static final String NL = "\n";
    public static final String EMPTY = "";
    public static final String DASH = "-";
    public static final String UNDERSCORE = "_";
    public static final String UTF8 = "utf-8";
    public static final String CHF = "CHF";
    public static final String EXPOVIT_LANGUAGE = "--";

    public static final String NEW_LINE = System.getProperty("line.separator");
    public static final String XML_EXTENSION = "xml";
    public static final String GZIP_EXTENSION = "gz";
    public static final String XML_GZIP_EXTENSION = "xml.gz";
    public static final String EDEC_EXTENSION = "edec";
    public static final String PDF_EXTENSION = "pdf";
    public static final String TXT_EXTENSION = "txt";

    public static final String SCHEMA_VERSION = "schemaVersion";
    public static final String ENABLED = "enabled";

    /**
     * Not final, so unlike its neighbours it can be reassigned at runtime and is not a
     * compile-time constant.
     */
    public static String referenceNumber = "referenceNumber";

    public static final String DOC_TYPE_EUR1 = "954";

    public static final int MS = 1000;
    /**
     * MS_HOUR is 3600 times MS and MS_DAY is 24 times MS_HOUR; DateUtil.add widens MS_DAY to long
     * before multiplying.
     */
    public static final int MS_HOUR = 3600000;
    public static final int MS_DAY = 86400000;

    public static final String MALE = "male";
    public static final String FEMALE = "female";

    public static final String Cross = "x";

    public static final String DEFAULT_CUSTOMS_DECLARATION_VERSION = "1";
    public static final String MULTIPLE_CUSTOMS_DECLARATION_VERSION = "X";

}
