package com.brinovel.allvideodownloader.Directory_Dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Folder browser: lists the sub-folders of the current folder, a tap enters one and Up leaves it.
 * Select and Cancel are reported to the hosting Activity, which must implement
 * OnFragmentInteractionListener and is left to dismiss the dialog.
 */
public class DirectoryChooserFragment extends DialogFragment {

    private static final String ARG_PATH = "PATH";
    private static final String ARG_SELECTION = "SELECTION";

    OnFragmentInteractionListener listener;
    File current;
    TextView pathText;
    ArrayAdapter<String> folders;

    /**
     * selection is 0 when the video folder is chosen and anything else for the audio folder; it
     * only names the dialog.
     */
    public static DirectoryChooserFragment newInstance(String path, int selection) {
        DirectoryChooserFragment fragment = new DirectoryChooserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putInt(ARG_SELECTION, selection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.directory_chooser, container, false);
        ((TextView) view.findViewById(R.id.Chooser_Title)).setText(getArguments().getInt(ARG_SELECTION) == 0 ? "Video Folder" : "Audio Folder");
        pathText = view.findViewById(R.id.Chooser_Path);
        folders = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = view.findViewById(R.id.Chooser_List);
        list.setAdapter(folders);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                open(new File(current, folders.getItem(position)));
            }
        });
        view.findViewById(R.id.Chooser_Up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root has no parent, so Up stays there.
                if (current.getParentFile() != null) {
                    open(current.getParentFile());
                }
            }
        });
        view.findViewById(R.id.Chooser_Select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelectDirectory(current.getAbsolutePath());
            }
        });
        view.findViewById(R.id.Chooser_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelChooser();
            }
        });

        // The saved folder may not exist yet (it is made on the first download), so browsing
        // starts at its nearest existing parent.
        File start = new File(getArguments().getString(ARG_PATH)).getAbsoluteFile();
        while (!start.isDirectory() && start.getParentFile() != null) {
            start = start.getParentFile();
        }
        open(start);
        return view;
    }

    void open(File folder) {
        current = folder;
        pathText.setText(folder.getAbsolutePath());
        folders.clear();
        File[] children = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        // listFiles gives null for a folder that cannot be read; it is shown empty.
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                folders.add(child.getName());
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onSelectDirectory(@NonNull String path);

        void onCancelChooser();
    }
}
