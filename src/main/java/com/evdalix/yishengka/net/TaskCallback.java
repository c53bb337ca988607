/*
 * Interface with no methods, held by NetworkTask as its callback; when it is null, results are
 * ignored.
 */
package com.evdalix.yishengka.net;

public interface TaskCallback {

}
