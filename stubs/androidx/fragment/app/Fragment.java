// Stands in for androidx.fragment.app.Fragment: a piece of screen whose lifecycle its FragmentManager
// drives (onCreate, onCreateView into its container, onViewCreated, onStart/onResume and back down to
// onDestroyView/onDestroy), with arguments, a view LifecycleOwner, a child FragmentManager following
// it, and its own ViewModelStore; registerForActivityResult launches through its activity's
// ActivityResultRegistry.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private final LifecycleRegistry lifecycleRegistry = LifecycleRegistry.createUnsafe(this);
    private ViewModelStore viewModelStore;
    private ViewModelProvider.Factory defaultFactory;
    private Bundle arguments;
    private View view;
    private ViewLifecycleOwner viewOwner;
    private FragmentManager children;

    int id;
    String tag;
    FragmentManager manager;
    ViewGroup container;
    boolean fromLayout;
    boolean detached;
    int state = INITIALIZING;

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Created here even before the fragment is added to a manager. The library throws
        // IllegalStateException when a detached fragment asks for its ViewModels.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (defaultFactory == null) {
            // Built from the application alone. The library also passes the fragment and its
            // arguments, which become the default state of each SavedStateHandle.
            defaultFactory = new SavedStateViewModelFactory(requireActivity().getApplication());
        }
        return defaultFactory;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    public final int getId() {
        return id;
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        return viewOwner;
    }

    public final FragmentManager getChildFragmentManager() {
        // Created even before the fragment is added to a manager. The library throws
        // IllegalStateException when this is called before the fragment is attached.
        if (children == null) {
            children = new FragmentManager(null, this);
        }
        return children;
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    public final Fragment getParentFragment() {
        return manager == null ? null : manager.getParent();
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.getActivity();
    }

    public final FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final boolean isAdded() {
        return getActivity() != null;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    /** The activity's inflater, building the fragments a layout declares into the child manager. */
    public final LayoutInflater getLayoutInflater() {
        LayoutInflater inflater = requireActivity().getLayoutInflater().cloneInContext(requireActivity());
        inflater.setFactory2(getChildFragmentManager().getLayoutFactory());
        return inflater;
    }

    /** Registered before the fragment is attached; each launch goes through the activity's registry. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Each launch registers the contract and callback again. The library registers them once,
        // when the fragment attaches, and delivers results under the fragment's lifecycle.
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                requireActivity().getActivityResultRegistry().register(contract, callback).launch(input);
            }
        };
    }

    public void startActivity(Intent intent) {
        requireContext().startActivity(intent);
    }

    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** Creates the view once (a fragment declared in a layout gets it while that layout inflates). */
    void ensureView() {
        if (view != null) {
            return;
        }
        ViewGroup parent = container != null ? container : (manager != null ? manager.findContainer(id) : null);
        container = parent;
        // As in the library, the view's lifecycle owner exists while onCreateView runs.
        viewOwner = new ViewLifecycleOwner();
        View created = onCreateView(getLayoutInflater(), parent, null);
        if (created == null) {
            viewOwner = null;
            return;
        }
        // Only a view without an id gets the id from the tag here. The library sets the tag's id
        // on the fragment's view whenever one is given.
        if (fromLayout && created.getId() == View.NO_ID) {
            created.setId(id);
        }
        view = created;
        if (!fromLayout && parent != null) {
            parent.addView(created);
        }
        onViewCreated(created, null);
        viewOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /** Moves this fragment step by step to target, its child fragments following it. */
    void moveTo(int target) {
        while (state < target) {
            switch (state) {
                case INITIALIZING:
                    // The saved state is always null here. The library passes the state that was
                    // saved before the fragment was recreated.
                    onCreate(null);
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    break;
                case CREATED:
                    ensureView();
                    break;
                case VIEW_CREATED:
                    onStart();
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    viewEvent(Lifecycle.Event.ON_START);
                    break;
                default:
                    onResume();
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    viewEvent(Lifecycle.Event.ON_RESUME);
                    break;
            }
            state++;
            if (children != null) {
                children.moveTo(state);
            }
        }
        while (state > target) {
            if (children != null) {
                children.moveTo(state - 1);
            }
            switch (state) {
                case RESUMED:
                    viewEvent(Lifecycle.Event.ON_PAUSE);
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    onPause();
                    break;
                case STARTED:
                    viewEvent(Lifecycle.Event.ON_STOP);
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    onStop();
                    break;
                case VIEW_CREATED:
                    viewEvent(Lifecycle.Event.ON_DESTROY);
                    onDestroyView();
                    if (view != null && !fromLayout && container != null) {
                        container.removeView(view);
                    }
                    view = null;
                    viewOwner = null;
                    break;
                default:
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    onDestroy();
                    // Cleared on every destroy. The library keeps the store through a
                    // configuration change of the activity.
                    if (viewModelStore != null) {
                        viewModelStore.clear();
                    }
                    break;
            }
            state--;
        }
    }

    private void viewEvent(Lifecycle.Event event) {
        if (viewOwner != null) {
            viewOwner.registry.handleLifecycleEvent(event);
        }
    }

    private static final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
