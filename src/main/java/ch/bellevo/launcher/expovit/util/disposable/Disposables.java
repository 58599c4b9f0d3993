/*
 * Collects IDisposable objects and disposes each in insertion order on dispose(), then empties the
 * list so a repeat call disposes nothing twice.
 */
package ch.bellevo.launcher.expovit.util.disposable;

import ch.bellevo.launcher.expovit.util.Check;

import java.util.LinkedList;
import java.util.List;

public class Disposables implements IDisposable {

	private final List<IDisposable> fDisposables = new LinkedList<>();

	/**
	 * Returns its argument unchanged, so a resource can be created, registered and assigned in one
	 * expression.
	 */
	public <T extends IDisposable> T add(T disposable) {
		Check.assertNotNull(disposable);
		fDisposables.add(disposable);
		return disposable;
	}

	@Override
	public void dispose() {
		for (IDisposable disposable : fDisposables) {
			disposable.dispose();
		}
		fDisposables.clear();
	}

}
