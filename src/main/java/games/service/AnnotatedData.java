package games.service;

/**
 * Holds loaded data together with a flag.
 */
public class AnnotatedData<T> {
    private final T getData;
    private final boolean stale;

    /**
     * Both values are fixed at construction and cannot change afterwards.
     */
    public AnnotatedData(T data, boolean stale) {
        getData = data;
        this.stale = stale;
    }

    public T getData() {
        return getData;
    }
}
