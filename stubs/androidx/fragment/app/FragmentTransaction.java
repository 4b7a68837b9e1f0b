// Stands in for androidx.fragment.app.FragmentTransaction: add/remove/detach/attach operations that
// its FragmentManager runs together.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    static final int ADD = 1;
    static final int REMOVE = 2;
    static final int DETACH = 3;
    static final int ATTACH = 4;

    static final class Op {
        final int kind;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int kind, Fragment fragment, int containerId, String tag) {
            this.kind = kind;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    private final FragmentManager manager;
    final ArrayList<Op> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(ADD, fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment, 0, null));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(DETACH, fragment, 0, null));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(ATTACH, fragment, 0, null));
        return this;
    }

    public int commit() {
        manager.enqueue(this);
        // Always returns 0. The library returns a negative number unless the transaction was added
        // to the back stack.
        return 0;
    }

    public void commitNow() {
        manager.execute(this);
    }
}
