/*
 * Single-method callback that receives one typed result; it extends Serializable.
 */
package app.util;

import java.io.Serializable;

public interface Listener<T> extends Serializable {
	void onResult(T parameter);
}
