/*
 * Handles a click on a download row. The action code given at construction picks the behaviour: 0
 * starts or stops the task, 1 deletes its record and its stored entry, 2 hands removal to
 * DownloadManager, and any other value opens a finished item. Each path reads the row's position
 * at click time and looks up the bean in the adapter's current list. Changes to the shared
 * AdStore.downloads list are saved back as JSON through setDonwloads. The first three paths then
 * resubmit AdStore's download list to the adapter so the rows redraw.
 */
package app.download;

import android.view.View;

import app.ads2.AdStore;
import app.ads2.DownloadManager;
import app.ads2.DownloadType;

import com.arialyy.aria.core.Aria;
import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.bean.DownloadEventBus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import com.google.gson.Gson;

public final class DownloadClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0, 1, 2, or any other value for the default branch.
     */
    public final int action;
    public final DownloadAdapter.DownloadViewHolder holder;
    public final DownloadAdapter adapter;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The position is read at click time. A negative result means the row has left the
                // list, and the click is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                // The bean comes from the list the adapter is showing, not from AdStore.downloads.
                // The entry in AdStore that gets changed is found separately by matching taskId.
                DownloadBean downloadBean = adapter.differ.getCurrentList().get(adapterPosition);
                if (!downloadBean.isStart()) {   // not running: resume the task
                    DownloadManager.INSTANCE.resumeTask(downloadBean.getTaskId());
                } else {  // running
                    // stop downloading
                    long taskId = downloadBean.getTaskId();
                    // Stops the Aria task with this id, skipping Aria's permission check.
                    Aria.download(DownloadManager.INSTANCE).load(taskId).ignoreCheckPermissions().stop();

                    DownloadBean found = null;
                    // Linear search for the first stored bean with the same taskId. If none
                    // matches, no flag is cleared and no event is posted, but the list is still
                    // saved and resubmitted.
                    for (DownloadBean element : AdStore.downloads) {
                        if (element.getTaskId() == taskId) {
                            found = element;
                            break;
                        }
                    }
                    if (found != null) {
                        found.setStart(false);
                        if (found.getType() == DownloadType.URL) {
                            // Only URL-type downloads announce the stop on the event bus, with
                            // false as the event's flag.
                            EventBus.getDefault().post(new DownloadEventBus(taskId, DownloadType.URL, false));
                        }
                    }

                    AdStore store = AdStore.INSTANCE;
                    // Serialises the whole list, so the stored JSON keeps the cleared start flag
                    // of the stopped task.
                    String json =
                            new Gson().toJson(AdStore.downloads);
                    store.setDonwloads(json);
                }
                // Submits while holding the differ's lock, the same lock the other branches take
                // before submitting.
                synchronized (adapter.differ) {
                    adapter.differ.submitList(AdStore.INSTANCE.getDownloadCopies());
                }
                break;
            }
            case 1: {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                DownloadBean downloadBean = adapter.differ.getCurrentList().get(adapterPosition);
                long taskId = downloadBean.getTaskId();

                // Removes Aria's record for this task before the app's own entry is dropped.
                Aria.download(DownloadManager.INSTANCE).load(taskId).ignoreCheckPermissions().removeRecord();

                // remove media from memory list
                DownloadBean found = null;
                // Searches a snapshot of the list. The matching bean is then removed from the live
                // list.
                for (DownloadBean element : new ArrayList<>(AdStore.downloads)) {
                    if (element.getTaskId() == taskId) {
                        found = element;
                        break;
                    }
                }

                // With no match, nothing is saved and no event is posted, yet the list below is
                // still resubmitted.
                if (found != null) {
                    AdStore store = AdStore.INSTANCE;
                    AdStore.downloads.remove(found);
                    String json =
                            new Gson().toJson(AdStore.downloads);
                    store.setDonwloads(json);

                    if (found.getType() == DownloadType.URL) {
                        EventBus.getDefault().post(new DownloadEventBus(taskId, DownloadType.URL, false));
                    }
                }

                synchronized (adapter.differ) {
                    adapter.differ.submitList(AdStore.INSTANCE.getDownloadCopies());
                }
                break;
            }
            case 2: {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                DownloadBean downloadBean = adapter.differ.getCurrentList().get(adapterPosition);
                // Removal is left to DownloadManager.removeTask. This branch neither saves JSON
                // nor posts an event itself.
                DownloadManager.INSTANCE.removeTask(downloadBean.getTaskId());
                synchronized (adapter.differ) {
                    adapter.differ.submitList(AdStore.INSTANCE.getDownloadCopies());
                }
                break;
            }
            default: {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                DownloadBean downloadBean = adapter.differ.getCurrentList().get(adapterPosition);
                // Clicks on unfinished downloads are ignored. Only complete ones reach the
                // adapter's item callback.
                if (downloadBean.isComplete()) {
                    adapter.getOnItemAction().invoke(downloadBean);
                }
                break;
            }
        }
    }

    public DownloadClickListener(DownloadAdapter.DownloadViewHolder holder, DownloadAdapter adapter, int action) {
        this.action = action;
        this.holder = holder;
        this.adapter = adapter;
    }

}
