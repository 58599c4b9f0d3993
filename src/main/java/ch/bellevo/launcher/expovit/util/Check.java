/*
 * Assertion and failure helpers that turn broken expectations into unchecked exceptions, with
 * messages built by joining the given parts with spaces. Every fail and fatal variant throws;
 * their RuntimeException return type only lets callers write throw Check.fail(e), so the compiler
 * sees that branch end.
 */
package ch.bellevo.launcher.expovit.util;

import javax.swing.SwingUtilities;

public class Check {

    /**
     * Same as fail, but throws a FatalException instead of a plain RuntimeException.
     */
    public static RuntimeException fatal(Throwable t){
        throw new FatalException(t);
    }

    public static RuntimeException fatal(Throwable t, Object... message){
        throw new FatalException(createMessage(message), t);
    }

    public static RuntimeException fatal(Object... message){
        throw new FatalException(createMessage(message));
    }

    public  static RuntimeException fail(Throwable t){
        throw new RuntimeException(t);
    }

    public static RuntimeException fail(Throwable t, Object... message){
        throw new RuntimeException(createMessage(message), t);
    }

    public static RuntimeException fail(Object... message){
        throw new RuntimeException(createMessage(message));
    }

    /**
     * The message is built here and passed to fail as a single part, which createMessage then
     * returns unchanged.
     */
    public static void assertTrue(boolean condition, Object...messages){
        if(!condition)
            fail(createMessage(messages));
    }

    public static void assertFalse(boolean condition, Object...messages){
        if(condition)
            fail(createMessage(messages));
    }

    public static void assertNull(Object obj) {
        if(obj!=null)
            fail("null expected but was "+obj);
    }

    public static void assertNotNull(Object obj){
        assertNotNull(obj,"object is null");
    }

    public static void assertNotNull(Object obj, Object...messages){
        if(obj==null)
            fail(createMessage(messages));
    }

    /**
     * A null array gives an empty string; otherwise the elements are appended with one space
     * between them, null elements as the text null, so the parts expected and 3 give expected 3.
     */
    public static String createMessage(Object[] message) {
        if(message==null)
            return "";
        StringBuilder result = new StringBuilder();
        for(int i=0;i<message.length;i++){
            if(i!=0)
                result.append(" ");
            result.append(message[i]);
        }
        return result.toString();
    }

    public static void equals(Object expected, Object actual) {
        if(!(expected.equals(actual)))
            fail(expected+" != "+actual);
    }

    public static RuntimeException illegalState(){
        throw new IllegalStateException();
    }

    public static void assertEquals(Object o1, Object o2) {
        if(!(o1.equals(o2)))
            fail(o1, "expected but was", o2);
    }

    public static void assertSame(Object o1, Object o2) {
        if(o1 != o2)
            fail(o1, " != ", o2);
    }

    public static void assertNotSame(Object o1, Object o2) {
        if(o1 == o2)
            fail(o1, " == ", o2);
    }

    /**
     * Fails unless called on the Swing event dispatch thread, naming the current thread in the
     * message.
     */
    public static void checkEDT() {
        assertTrue(SwingUtilities.isEventDispatchThread(),"not inside EDT but ", Thread.currentThread().getName());
    }

    public static RuntimeException unsupportedOperation() {
        return fail("unsupported operation");
    }
}
