package com.brinovel.allvideodownloader.Directory_Dialog;
import android.app.DialogFragment;
import android.support.annotation.NonNull;
public class DirectoryChooserFragment extends DialogFragment {
    public static DirectoryChooserFragment newInstance(String path, int selection) { throw new UnsupportedOperationException("STUB"); }
    public interface OnFragmentInteractionListener {
        void onSelectDirectory(@NonNull String path);
        void onCancelChooser();
    }
}
