// Stand-in for Play Games: loaded data and whether it is stale.
package com.google.android.gms.games;

/**
 * Holds loaded data together with a flag.
 */
public class AnnotatedData<T> {
    private final T data;
    private final boolean stale;

    /**
     * Both values are fixed at construction and cannot change afterwards.
     */
    public AnnotatedData(T data, boolean stale) {
        this.data = data;
        this.stale = stale;
    }

    public T get() {
        return data;
    }
}
