// Stands in for androidx.lifecycle.LiveData: holds a value and hands each change to its observers,
// to lifecycle-bound ones only while their owner is at least STARTED (the latest value on becoming
// active), dropping them when the owner is destroyed; postValue delivers on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
    private Object data = NOT_SET;
    private int version = -1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // An observer already added returns quietly here, even under another owner, where the
        // library throws IllegalArgumentException.
        if (observers.containsKey(observer)) {
            return;
        }
        BoundWrapper wrapper = new BoundWrapper(owner, observer);
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void observeForever(Observer<? super T> observer) {
        // A repeat also returns quietly, even if the observer was first added with a lifecycle,
        // which the library rejects with an exception.
        if (observers.containsKey(observer)) {
            return;
        }
        Wrapper wrapper = new Wrapper(observer);
        observers.put(observer, wrapper);
        wrapper.setActive(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper wrapper = observers.remove(observer);
        if (wrapper != null) {
            wrapper.detach();
            wrapper.active = false;
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Map.Entry<Observer<? super T>, Wrapper> entry : new java.util.ArrayList<>(observers.entrySet())) {
            if (entry.getValue() instanceof LiveData.BoundWrapper && ((BoundWrapper) entry.getValue()).owner == owner) {
                removeObserver(entry.getKey());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    /**
     * There is no main-thread check, whereas the library throws when setValue runs on another
     * thread.
     */
    protected void setValue(T value) {
        version++;
        data = value;
        for (Wrapper wrapper : new java.util.ArrayList<>(observers.values())) {
            wrapper.considerNotify();
        }
    }

    protected void postValue(T value) {
        // Each call posts its own setValue, so every posted value reaches observers, whereas the
        // library keeps only the latest pending value.
        mainHandler.post(() -> setValue(value));
    }

    private class Wrapper {
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        Wrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return true;
        }

        void detach() {
        }

        void setActive(boolean newActive) {
            active = newActive;
            if (active) {
                considerNotify();
            }
        }

        @SuppressWarnings("unchecked")
        void considerNotify() {
            if (!active || !shouldBeActive() || lastVersion >= version || data == NOT_SET) {
                return;
            }
            lastVersion = version;
            observer.onChanged((T) data);
        }
    }

    private class BoundWrapper extends Wrapper implements LifecycleEventObserver {
        final LifecycleOwner owner;

        BoundWrapper(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.owner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        void detach() {
            owner.getLifecycle().removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(shouldBeActive());
        }
    }
}
