// Stands in for androidx.fragment.app.FragmentManager: keeps the fragments of an activity (or of a
// parent fragment), runs transactions on them (at once with commitNow, else on the main thread or at
// the next state change), moves them along with its host's state, and builds the fragments that a
// layout declares with <fragment> or FragmentContainerView android:name.
package androidx.fragment.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final FragmentActivity host;
    private final Fragment parent;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = Fragment.INITIALIZING;
    private boolean moving;
    /** What a pop of the back stack does: the navigation host owning this manager sets it (the
     * library's NavController follows the manager's back stack the same way). */
    public Runnable onPopBackStack;

    private final LayoutInflater.Factory2 layoutFactory = new LayoutInflater.Factory2() {
        @Override
        public View onCreateView(View parentView, String name, Context context, AttributeSet attrs) {
            return inflateTag(parentView, name, context, attrs);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return inflateTag(null, name, context, attrs);
        }
    };

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
    }

    FragmentActivity getActivity() {
        return host != null ? host : parent.getActivity();
    }

    Fragment getParent() {
        return parent;
    }

    LayoutInflater.Factory2 getLayoutFactory() {
        return layoutFactory;
    }

    public List<Fragment> getFragments() {
        // Detached fragments stay in this list. The library leaves them out of getFragments.
        return new ArrayList<>(fragments);
    }

    public Fragment findFragmentById(int id) {
        Fragment found = null;
        for (Fragment fragment : fragments) {
            if (fragment.id == id && (found == null || found.detached || !fragment.detached)) {
                found = fragment;
            }
        }
        return found;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public void popBackStack() {
        // This only runs onPopBackStack and reverses no transaction. The library pops this
        // manager's own back stack of transactions.
        handler.post(() -> {
            if (onPopBackStack != null) {
                onPopBackStack.run();
            }
        });
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.post(this::executePendingTransactions);
    }

    public boolean executePendingTransactions() {
        boolean ran = !pending.isEmpty();
        while (!pending.isEmpty()) {
            execute(pending.remove(0));
        }
        return ran;
    }

    void execute(FragmentTransaction transaction) {
        ArrayList<Fragment> touched = new ArrayList<>();
        for (FragmentTransaction.Op op : transaction.ops) {
            Fragment fragment = op.fragment;
            switch (op.kind) {
                case FragmentTransaction.ADD:
                    fragment.manager = this;
                    fragment.id = op.containerId;
                    fragment.tag = op.tag;
                    // A fragment that is added twice is listed twice here. The library throws
                    // IllegalStateException instead.
                    fragments.add(fragment);
                    break;
                case FragmentTransaction.REMOVE:
                    fragment.moveTo(Fragment.INITIALIZING);
                    fragments.remove(fragment);
                    fragment.manager = null;
                    break;
                case FragmentTransaction.DETACH:
                    fragment.detached = true;
                    break;
                default:
                    fragment.detached = false;
                    break;
            }
            if (!touched.contains(fragment)) {
                touched.add(fragment);
            }
        }
        for (Fragment fragment : touched) {
            if (fragment.manager == this) {
                fragment.moveTo(targetOf(fragment));
            }
        }
    }

    private int targetOf(Fragment fragment) {
        return fragment.detached ? Math.min(state, Fragment.CREATED) : state;
    }

    /** Moves every fragment here to newState, running the transactions that wait first. */
    void moveTo(int newState) {
        state = newState;
        if (moving) {
            return;
        }
        moving = true;
        executePendingTransactions();
        for (Fragment fragment : new ArrayList<>(fragments)) {
            if (fragment.manager == this) {
                fragment.moveTo(targetOf(fragment));
            }
        }
        moving = false;
    }

    /** The view with this id that a fragment of this manager goes into. */
    ViewGroup findContainer(int id) {
        if (parent != null) {
            View parentView = parent.getView();
            return parentView == null ? null : parentView.findViewById(id);
        }
        return host.findViewById(id);
    }

    View inflateTag(View parentView, String name, Context context, AttributeSet attrs) {
        boolean isContainer = FragmentContainerView.class.getName().equals(name);
        if (!"fragment".equals(name) && !isContainer) {
            return null;
        }
        String className = attrs.getAttributeValue(ANDROID_NS, "name");
        if (className == null) {
            className = attrs.getAttributeValue(null, "class");
        }
        // A <fragment> with neither id nor tag is accepted here. The library throws
        // IllegalArgumentException unless that tag's parent has an id.
        int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID_NS, "tag");
        if (isContainer) {
            FragmentContainerView containerView = new FragmentContainerView(context, attrs);
            Fragment existing = findFragmentById(id);
            if (existing != null) {
                // A layout inflated again (the host's view recreated) gets the same fragment back.
                existing.container = containerView;
            } else if (className != null) {
                Fragment fragment = instantiate(context, className);
                fragment.container = containerView;
                fragment.onInflate(context, attrs, null);
                beginTransaction().add(id, fragment, tag).commitNow();
            }
            return containerView;
        }
        Fragment fragment = findFragmentById(id);
        if (fragment == null) {
            fragment = instantiate(context, className);
            fragment.fromLayout = true;
            fragment.onInflate(context, attrs, null);
            beginTransaction().add(id, fragment, tag).commitNow();
        }
        fragment.container = parentView instanceof ViewGroup ? (ViewGroup) parentView : null;
        fragment.moveTo(Math.max(fragment.state, Fragment.CREATED));
        fragment.ensureView();
        return fragment.getView();
    }

    private static Fragment instantiate(Context context, String className) {
        try {
            return (Fragment) Class.forName(className, true, context.getClassLoader())
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // The library throws Fragment.InstantiationException here, not IllegalStateException.
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
    }
}
