/*
 * Sends a request id to the registered observers. setChanged must come first, because Observable
 * sends nothing otherwise.
 */
package com.fentetix.android.fentetix.response;

import java.util.Observable;

public class TaskNotifier extends Observable {
    public void notifyUpdate(Integer requestId) {
        setChanged();
        notifyObservers(requestId);
    }
}
