package com.brinovel.allvideodownloader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.taldavik.anyvideodownloader.R;
import com.brinovel.allvideodownloader.Listeners.Listeners;
import com.brinovel.allvideodownloader.core.Download_Object;
import com.brinovel.allvideodownloader.util.DB;
import com.brinovel.allvideodownloader.util.Down_Manager;
import com.brinovel.allvideodownloader.util.Downloader_Constants;
import com.brinovel.allvideodownloader.util.Hasher;

/**
 * Rows of the running tasks in TASK_LIST, keyed by task id. The left button asks for the command
 * that fits the task's status, the right one for its removal.
 */
public class Downloads_List_Adapter extends BaseAdapter implements Downloader_Constants {

    /** Left button commands, as Downloads.init_list reads them. */
    static final int LEFT_NOTHING = 0;
    static final int LEFT_PAUSE = 1;
    static final int LEFT_RESUME = 2;
    static final int LEFT_RETRY = 4;

    Context context;
    LayoutInflater inflater;
    Hasher Tasks;
    Listeners.onButton_Listener listener;

    public Downloads_List_Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        Tasks = Down_Manager.get_All_Downloads(context);
    }

    public void set_onButton_ClickListener(Listeners.onButton_Listener listener) {
        this.listener = listener;
    }

    /** Re-reads the task's record into its row, adds a row for a task not listed yet, or drops the
     * row of a task no longer in TASK_LIST. The caller calls notifyDataSetChanged. */
    public void update(String id) {
        if (!DB.check_List_For_Value_From_Shared_Preferences(context, TASK_LIST, id, TASK_LIST)) {
            Tasks.remove(id);
            return;
        }
        Download_Object object = Down_Manager.get_Download_Object(context, id);
        int index = Tasks.Kindex(id);
        if (index == -1) {
            Tasks.add(id, object);
        } else {
            Tasks.set(index, id, object);
        }
    }

    /** Drops the task's row, and tells the list its count changed (the caller only redraws it). */
    public void remove(String id) {
        Tasks.remove(id);
        notifyDataSetChanged();
    }

    public int getCount() {
        return Tasks.size();
    }

    public Object getItem(int position) {
        return Tasks.getValue(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.downloads_task_item, parent, false);
        }
        final String id = Tasks.getKey(position);
        final Download_Object object = Tasks.getValue(position);
        final int command = get_Left_Command(object.getStatus());

        ((TextView) convertView.findViewById(R.id.Task_Name)).setText(object.getFileName());
        ((TextView) convertView.findViewById(R.id.Task_Progress)).setText(object.getProgress());
        ((TextView) convertView.findViewById(R.id.Task_State)).setText(get_State_Text(object.getStatus()));

        Button Left = convertView.findViewById(R.id.Task_Left_Button);
        Left.setText(get_Left_Text(object.getStatus(), command));
        // A task that is resuming or retrying already has a request in the service, so its button
        // only says so and sends nothing.
        Left.setEnabled(command != LEFT_NOTHING);
        Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && command != LEFT_NOTHING) {
                    listener.onLeft_Click(id, command);
                }
            }
        });
        convertView.findViewById(R.id.Task_Right_Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRight_Click(id, object.getStatus());
                }
            }
        });
        return convertView;
    }

    /** Pause a running task, resume a paused one or one whose state was lost on a restart, retry
     * a failed or cancelled one. */
    int get_Left_Command(int status) {
        switch (status) {
            case STATUS_PREPARED:
            case STATUS_STARTED:
                return LEFT_PAUSE;
            case STATUS_SUSPENDED:
            case STATUS_NOTHING:
                return LEFT_RESUME;
            case STATUS_TERMINATED:
            case STATUS_EXCEPTION_THROWN:
                return LEFT_RETRY;
            default:
                return LEFT_NOTHING;
        }
    }

    String get_Left_Text(int status, int command) {
        if (command == LEFT_PAUSE) {
            return "Pause";
        } else if (command == LEFT_RESUME) {
            return "Resume";
        } else if (command == LEFT_RETRY) {
            return "Retry";
        }
        return status == STATUS_FINISHED ? "Done" : "Wait..";
    }

    String get_State_Text(int status) {
        switch (status) {
            case STATUS_PREPARED:
                return "Starting";
            case STATUS_STARTED:
                return "Downloading";
            case STATUS_SUSPENDED:
                return "Paused";
            case STATUS_TERMINATED:
                return "Cancelled";
            case STATUS_EXCEPTION_THROWN:
                return "Failed";
            case STATUS_FINISHED:
                return "Finished";
            case STATUS_RESUMING:
                return "Resuming";
            case STATUS_RETRYING:
                return "Retrying";
            default:
                return "Stopped";
        }
    }
}
