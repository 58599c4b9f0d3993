package ch.bellevo.launcher.expovit.util.disposable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Iteration runs over a snapshot, so a listener may add or remove listeners while being
 * notified.
 */
public class ListenerList<T> implements Iterable<T> {

	private final List<T> fListeners = new CopyOnWriteArrayList<>();

	/**
	 * Disposing the result removes the listener again.
	 */
	public IDisposable add(T listener) {
		fListeners.add(listener);
		return () -> fListeners.remove(listener);
	}

	@Override
	public Iterator<T> iterator() {
		return fListeners.iterator();
	}

}
