// Stands in for androidx.fragment.app.DialogFragment: a fragment added to its manager without a
// container whose view is shown in a platform Dialog while it is started; dismiss() (or cancelling
// the dialog) removes the fragment.
package androidx.fragment.app;

import android.app.Dialog;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // No Dialog without a view; the library builds one from onCreateDialog even then.
        if (dialog == null && getView() != null) {
            dialog = new Dialog(requireContext());
            dialog.setContentView(getView());
            dialog.setOnCancelListener(d -> dismiss());
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        if (dialog != null) {
            dialog.hide();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroyView();
    }

    public void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
