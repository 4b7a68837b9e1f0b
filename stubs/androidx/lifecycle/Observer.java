// Stands in for androidx.lifecycle.Observer: the callback LiveData hands each new value to.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
