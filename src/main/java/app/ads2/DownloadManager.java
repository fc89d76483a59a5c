/*
 * Starts, resumes and removes file downloads run by the Aria library, and keeps two download lists
 * in AdStore, downloads and localDownloads, each saved back as Gson JSON after a change.
 * startDownload creates a task only when the URL is in neither list, records it in downloads and
 * writes the file under the "Download" cache folder. resumeTask restarts an Aria task and marks
 * its entry in downloads. removeTask deletes the Aria record and the matching entry in
 * localDownloads only.
 */
package app.ads2;

import com.arialyy.aria.core.Aria;
import com.dornerio.vediophoto.App;
import com.dornerio.vediophoto.bean.DownloadBean;
import com.dornerio.vediophoto.bean.DownloadEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;

public final class DownloadManager {
    public static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Mask bit 2 forces type WEB, and bit 4 selects the "Download" directory; without bit 4,
     * the given name is used. The file itself is always written under getDownloadDir("Download").
     */
    public static void startDownload(DownloadManager downloadManager, String url, DownloadType downloadType, String name, int mask) {
        // For example, mask 6 with name "Videos" gives type WEB and folder "Download", while mask
        // 0 keeps both the given type and "Videos".
        DownloadType type = (mask & 2) != 0 ? DownloadType.WEB : downloadType;
        String dirName = (mask & 4) != 0 ? "Download" : name;
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(dirName, "name");
        // mkdir creates only the last folder level and its result is not checked; for name
        // "Videos" the path is the cache path plus "Videos/".
        File file = new File(downloadManager.getDownloadDir(dirName));
        if (!file.exists()) {
            file.mkdir();
        }
        DownloadBean next = null;
        DownloadBean downloadBean = null;
        // The first pass looks for the URL in downloads; next is null after the loop only when no
        // entry matched.
        Iterator<DownloadBean> it = AdStore.downloads.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Intrinsics.areEqual(next.getUrl(), url)) {
                break;
            }
        }
        // localDownloads is searched only when downloads had no match, so a URL found in both
        // lists reports "Task already exists".
        if (next == null) {
            Iterator<DownloadBean> localIt = AdStore.localDownloads.iterator();
            while (true) {
                if (!localIt.hasNext()) {
                    break;
                }
                DownloadBean localNext = localIt.next();
                if (Intrinsics.areEqual(localNext.getUrl(), url)) {
                    downloadBean = localNext;
                    break;
                }
            }
            if (downloadBean == null) {
                StringBuilder sb = new StringBuilder();
                sb.append(System.currentTimeMillis());
                // The file name is the current millis plus an extension taken from the last path
                // segment with the query dropped. For example, ".../clip.mp4?x=1" at time 1700
                // gives "1700.mp4". A name without a dot gets ".mp4", and the last piece is used,
                // so "a.b.mp4" gives ".mp4".
                String path = StringsKt.split(url, new String[]{"?"}, false, 0).get(0);
                String lastSegment = path.substring(path.lastIndexOf("/") + 1);
                List<String> parts = StringsKt.split(lastSegment, new String[]{"."}, false, 0);
                String fileName = sb.append(parts.size() > 1 ? "." + parts.get(parts.size() - 1) : ".mp4").toString();
                String filePath = downloadManager.getDownloadDir("Download") + fileName;
                long taskId = Aria.download(downloadManager).load(url).ignoreCheckPermissions().setFilePath(filePath).create();
                // A negative id means Aria did not create the task; then nothing is recorded, no
                // toast is shown and the method just returns.
                if (taskId >= 0) {
                    AdStore adStore = AdStore.INSTANCE;
                    adStore.setDownload(true);
                    UtilsKt.showToast("Start downloading");
                    List<DownloadBean> downloads = AdStore.downloads;
                    downloads.add(new DownloadBean(url, taskId, filePath, false, true, false, 0L, 0L, type, 0L));
                    // The whole list is serialized again, so the stored JSON matches the in-memory
                    // list after the add.
                    String json = new Gson().toJson(downloads);
                    adStore.setDonwloads(json);
                }
                return;
            }
            UtilsKt.showToast("Already downloaded");
            return;
        }
        UtilsKt.showToast("Task already exists");
    }

    public final void removeTask(long taskId) {
        // The Aria record is removed even when no list entry has this id.
        Aria.download(this).load(taskId).ignoreCheckPermissions().removeRecord();
        // Iterating a copy keeps the later remove away from the list being walked; only the first
        // entry with the id is removed.
        Iterator<DownloadBean> it = new ArrayList<>(AdStore.localDownloads).iterator();
        DownloadBean found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            DownloadBean next = it.next();
            if (next.getTaskId() == taskId) {
                found = next;
                break;
            }
        }
        // With no match, the stored JSON is left unchanged.
        if (found != null) {
            AdStore adStore = AdStore.INSTANCE;
            AdStore.localDownloads.remove(found);
            Gson gson = new Gson();
            String json = gson.toJson(AdStore.localDownloads);
            adStore.setLocalDownload(json);
        }
    }

    public final void resumeTask(long taskId) {
        Aria.download(this).load(taskId).ignoreCheckPermissions().resume();
        Iterator<DownloadBean> it = AdStore.downloads.iterator();
        DownloadBean found = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            DownloadBean next = it.next();
            if (next.getTaskId() == taskId) {
                found = next;
                break;
            }
        }
        if (found != null) {
            found.setStart(true);
            // Only URL-type entries post a DownloadEventBus; a WEB entry is marked started with no
            // event.
            if (found.getType() == DownloadType.URL) {
                EventBus.getDefault().post(new DownloadEventBus(taskId, DownloadType.URL, false));
            }
        }
        // The list is saved even when no entry matched the id.
        AdStore adStore = AdStore.INSTANCE;
        Gson gson = new Gson();
        String json = gson.toJson(AdStore.downloads);
        adStore.setDonwloads(json);
    }

    public final String getDownloadDir(String name) {
        // The trailing separator lets callers append a file name directly; with cache dir /c and
        // name Download the result is /c/Download/.
        return App.getInstance().getExternalCacheDir() + File.separator + name + File.separator;
    }

}
