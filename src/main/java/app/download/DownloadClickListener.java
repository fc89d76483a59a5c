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

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

/**
 * One listener class serves several buttons of a download row. `action` selects the behaviour: 0
 * pauses or resumes, 1 deletes the record, 2 removes the task, and any other value acts on a
 * finished item.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final int action;
    public final DownloadAdapter.DownloadViewHolder holder;
    public final int position;
    public final DownloadAdapter adapter;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                DownloadAdapter.DownloadViewHolder downloadViewHolder = this.holder;
                int pos = this.position;
                DownloadAdapter this$0 = this.adapter;
                Intrinsics.checkNotNullParameter(downloadViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(this$0, "this$1");
                // The position is read again at click time. A negative result means the row has
                // left the list, and the click is ignored: the captured position may hold another
                // item by now, or none.
                int adapterPosition = downloadViewHolder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                DownloadBean downloadBean = this$0.differ.getCurrentList().get(adapterPosition);
                if (!downloadBean.isStart()) {   // not running: resume the task
                    DownloadManager.INSTANCE.resumeTask(downloadBean.getTaskId());
                } else {  // running
                    // stop downloading
                    long taskId = downloadBean.getTaskId();
                    // The running task is stopped first. Its cached copy is then marked not
                    // started so the stored state matches.
                    Aria.download(DownloadManager.INSTANCE).load(taskId).ignoreCheckPermissions().stop();

                    // Only the first cached entry with this task id is updated. If none matches,
                    // the list is still re-serialised and stored unchanged.
                    DownloadBean stream = null;
                    for (DownloadBean element : AdStore.downloads) {
                        if (element.getTaskId() == taskId) {
                            stream = element;
                            break;
                        }
                    }
                    if (stream != null) {
                        stream.setStart(false);
                        if (stream.getType() == DownloadType.URL) {
                            EventBus.getDefault().post(new DownloadEventBus(taskId, DownloadType.URL, false));
                        }
                    }

                    // The whole cached list is written back as JSON after every pause, so the
                    // stored copy keeps the cleared start flag.
                    AdStore store = AdStore.INSTANCE;
                    String json =
                            new Gson().toJson(AdStore.downloads);
                    Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(CacheDataUtils.loadingDownload)");
                    store.setDonwloads(json);
                }
                // Each branch ends by resubmitting fresh copies of the cache. Locking on the
                // differ keeps this submission from interleaving with other code that locks the
                // same object.
                synchronized (this$0.differ) {
                    this$0.differ.submitList(AdStore.INSTANCE.getDownloadCopies());
                }
                break;
            }
            case 1: {
                DownloadAdapter.DownloadViewHolder downloadViewHolder = this.holder;
                int pos = this.position;
                DownloadAdapter this$0 = this.adapter;
                Intrinsics.checkNotNullParameter(downloadViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(this$0, "this$1");
                int adapterPosition = downloadViewHolder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                DownloadBean downloadBean = this$0.differ.getCurrentList().get(adapterPosition);
                long taskId = downloadBean.getTaskId();

                // The library record is dropped before the cached entry, so the task is gone even
                // if no cached entry matches.
                Aria.download(DownloadManager.INSTANCE).load(taskId).ignoreCheckPermissions().removeRecord();

                // remove media from memory list
                DownloadBean streamOpt = null;
                // The search runs over a snapshot of the list, and the removal happens only after
                // the loop.
                for (DownloadBean element : new ArrayList<>(AdStore.downloads)) {
                    if (element.getTaskId() == taskId) {
                        streamOpt = element;
                        break;
                    }
                }

                if (streamOpt != null) {
                    AdStore store = AdStore.INSTANCE;
                    // The entry is removed before serialising, so the stored JSON no longer
                    // contains it. The event is posted only for URL-type entries.
                    AdStore.downloads.remove(streamOpt);
                    String json =
                            new Gson().toJson(AdStore.downloads);
                    Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(CacheDataUtils.loadingDownload)");
                    store.setDonwloads(json);

                    if (streamOpt.getType() == DownloadType.URL) {
                        EventBus.getDefault().post(new DownloadEventBus(taskId, DownloadType.URL, false));
                    }
                }

                synchronized (this$0.differ) {
                    this$0.differ.submitList(AdStore.INSTANCE.getDownloadCopies());
                }
                break;
            }
            case 2: {
                DownloadAdapter.DownloadViewHolder downloadViewHolder = this.holder;
                int pos = this.position;
                DownloadAdapter this$0 = this.adapter;
                Intrinsics.checkNotNullParameter(downloadViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(this$0, "this$1");
                int adapterPosition = downloadViewHolder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                DownloadBean downloadBean = this$0.differ.getCurrentList().get(adapterPosition);
                DownloadManager.INSTANCE.removeTask(downloadBean.getTaskId());
                synchronized (this$0.differ) {
                    this$0.differ.submitList(AdStore.INSTANCE.getDownloadCopies());
                }
                break;
            }
            default: {
                DownloadAdapter.DownloadViewHolder downloadViewHolder = this.holder;
                int pos = this.position;
                DownloadAdapter this$0 = this.adapter;
                Intrinsics.checkNotNullParameter(downloadViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(this$0, "this$1");
                int adapterPosition = downloadViewHolder.getAdapterPosition();
                if (adapterPosition < 0) {
                    break;
                }
                DownloadBean downloadBean = this$0.differ.getCurrentList().get(adapterPosition);
                // Clicks on items that are not complete are ignored.
                if (downloadBean.isComplete()) {
                    this$0.getOnItemAction().invoke(downloadBean);
                }
                break;
            }
        }
    }

    public DownloadClickListener(DownloadAdapter.DownloadViewHolder holder, int position, DownloadAdapter adapter, int action) {
        this.action = action;
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
    }

}
