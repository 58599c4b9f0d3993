/*
 * One release callback, which Disposables runs for every registered element.
 */
package ch.bellevo.launcher.expovit.util.disposable;

public interface IDisposable {

	void dispose();

}
