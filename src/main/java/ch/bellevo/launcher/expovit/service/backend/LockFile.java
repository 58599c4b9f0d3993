/*
 * Serializable record of a lock file's owner, a user name and a guid, written with Java
 * serialization and read back during the lock challenge. read and write each retry once after a
 * 100 ms pause if the first attempt throws. Reading accepts only this class in the stream. A
 * missing file, an unreadable stream header or an early end of stream counts as no lock and yields
 * null.
 */
package ch.bellevo.launcher.expovit.service.backend;

import ch.bellevo.launcher.expovit.util.Check;
import ch.bellevo.launcher.expovit.util.FileUtil;
import ch.bellevo.launcher.expovit.util.ThreadUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class LockFile implements Serializable {
    /**
     * These two fields are the whole persisted state; BackendWorker compares only the guid.
     */
    private String user;
    private String guid;

    public LockFile(String user, String guid) {
        this.user = user;
        this.guid = guid;
    }

    /**
     * The retry is not guarded, so a second failure reaches the caller.
     */
    public static LockFile read(File file) {
        try {
            return internalRead(file);
        } catch (Exception e) {
            ThreadUtil.sleep (100);
            return internalRead(file);
        }
    }

    /**
     * Returns null for a missing file, a bad stream header or a stream that ends early. Any other
     * failure, including a class other than LockFile, is turned into Check.fail's exception, which
     * read then retries once.
     */
    public static LockFile internalRead(File file) {
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Any class descriptor other than LockFile is rejected before it is loaded.
                    if (!LockFile.class.getName().equals(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "unexpected class in lock file");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Proxy classes are refused outright.
                    throw new InvalidClassException("proxy", "unexpected class in lock file");
                }
            };
            return (LockFile) in.readObject();
        } catch (FileNotFoundException e) {
            return null;
        } catch (StreamCorruptedException e) {
            return null;
        } catch (EOFException e) {
            return null;
        }catch (Exception e) {
            throw Check.fail(e);
        } finally {
            FileUtil.close(in);
            // The header read of an empty or truncated file throws before in is assigned.
            FileUtil.close(fileIn);
        }
    }

    /**
     * A failed first write is retried once after 100 ms; a second failure propagates, and
     * BackendWorker reports a FileNotFoundException to the user once.
     */
    public void write(File file) throws IOException {
        try {
            internalWrite(file);
        } catch (Exception e) {
            ThreadUtil.sleep (100);
            internalWrite(file);
        }
    }

    public void internalWrite(File file) throws IOException {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so each write replaces the previous
            // owner's entry.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(this);
        } finally {
            FileUtil.close(out);
        }
    }

    public String getUser() {
        return user;
    }

    public String getGuid() {
        return guid;
    }
}
